package com.wellevia.cos.xml.listener;

/**
 * STAND-IN for the COS XML SDK fork (closed, modified and obfuscated; not served): bytes sent so
 * far of a transfer.
 */
public interface CosXmlProgressListener {
    void onProgress(long complete, long target);
}
