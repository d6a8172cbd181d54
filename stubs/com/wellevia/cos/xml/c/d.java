package com.wellevia.cos.xml.c;

import com.wellevia.cos.xml.transfer.COSXMLUploadTask;

/**
 * STAND-IN for the COS XML SDK fork (closed, modified and obfuscated; not served): the product's
 * uploader hook. The upload task hands itself back through a(task) before it starts when a(true)
 * was set, reports a missing or bad argument through a(name, error), and calls a() when it has
 * ended; a(path) and c() keep the path of an encrypted copy made for the upload.
 */
public abstract class d {
    private volatile boolean handBack;
    private volatile String encryptedPath;

    public abstract void a();

    public abstract void a(COSXMLUploadTask task);

    public abstract void a(String attribute, Throwable e);

    public void a(boolean handBack) {
        this.handBack = handBack;
    }

    public boolean b() {
        return handBack;
    }

    public void a(String encryptedPath) {
        this.encryptedPath = encryptedPath;
    }

    public String c() {
        return encryptedPath;
    }
}
