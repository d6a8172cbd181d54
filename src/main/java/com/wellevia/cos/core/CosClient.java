package com.wellevia.cos.core;

import android.content.Context;
import android.text.TextUtils;

import com.wellevia.cos.config.CosConfig;
import com.wellevia.cos.upload.FileEncoder;
import com.wellevia.cos.xml.transfer.COSXMLUploadTask;
import com.wellevia.qcloud.a.a.f;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Uploads objects to the config's upload host with its credentials. With an encryption key the
 * file or bytes are encrypted first (the encrypted copy is noted on the uploader, which removes it
 * when the upload has ended); metadata headers are given as "name:value".
 */
public class CosClient {
    private final Context context;
    private final CosConfig config;
    private final f credentialProvider;

    CosClient(Context context, CosConfig config, f credentialProvider) {
        this.context = context;
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    public CosConfig getConfig() {
        return config;
    }

    public void uploadBytes(String cosPath, byte[] data, String contentType, String contentMD5, String encryptKey,
                            com.wellevia.cos.xml.c.d uploader) {
        if (data == null) {
            uploader.a("data", null);
            return;
        }
        if (!TextUtils.isEmpty(encryptKey)) {
            data = new FileEncoder().a(data, encryptKey);
            if (data == null) {
                uploader.a("encrypted data", null);
                return;
            }
            contentMD5 = null;
        }
        new COSXMLUploadTask(objectUrl(cosPath), null, data, headers(contentType, null, contentMD5), credentialProvider, uploader).start();
    }

    public void uploadFile(String cosPath, String srcPath, String contentType, String[] metaHeaders, String contentMD5,
                           String encryptKey, com.wellevia.cos.xml.c.d uploader) {
        File source = TextUtils.isEmpty(srcPath) ? null : new File(srcPath);
        if (source == null || !source.isFile()) {
            uploader.a("srcPath", null);
            return;
        }
        if (!TextUtils.isEmpty(encryptKey)) {
            String encrypted = new FileEncoder().a(FileSaver.getRootDir(context), srcPath, encryptKey);
            if (encrypted == null) {
                uploader.a("encrypted file", null);
                return;
            }
            uploader.a(encrypted);
            source = new File(encrypted);
            contentMD5 = null;
        }
        new COSXMLUploadTask(objectUrl(cosPath), source, null, headers(contentType, metaHeaders, contentMD5), credentialProvider, uploader).start();
    }

    /** The upload host (https unless it names a scheme) and the object key. */
    private String objectUrl(String cosPath) {
        String host = config.getUploadHost();
        String base = host.contains("://") ? host : "https://" + host;
        return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + "/" + cosPath;
    }

    private static Map<String, String> headers(String contentType, String[] metaHeaders, String contentMD5) {
        Map<String, String> headers = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(contentType)) {
            headers.put("Content-Type", contentType);
        }
        if (!TextUtils.isEmpty(contentMD5)) {
            headers.put("Content-MD5", contentMD5);
        }
        if (metaHeaders != null) {
            for (String header : metaHeaders) {
                int colon = header.indexOf(':');
                if (colon > 0) {
                    headers.put(header.substring(0, colon).trim(), header.substring(colon + 1).trim());
                }
            }
        }
        return headers;
    }
}
