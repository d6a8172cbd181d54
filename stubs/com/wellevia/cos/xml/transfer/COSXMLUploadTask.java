package com.wellevia.cos.xml.transfer;

import com.wellevia.cos.xml.exception.CosXmlClientException;
import com.wellevia.cos.xml.exception.CosXmlServiceException;
import com.wellevia.cos.xml.listener.CosXmlProgressListener;
import com.wellevia.cos.xml.listener.CosXmlResultListener;
import com.wellevia.cos.xml.model.CosXmlRequest;
import com.wellevia.okhttp3.HttpUrl;
import com.wellevia.okhttp3.MediaType;
import com.wellevia.okhttp3.OkHttpClient;
import com.wellevia.okhttp3.Request;
import com.wellevia.okhttp3.RequestBody;
import com.wellevia.okhttp3.Response;
import com.wellevia.okio.BufferedSink;
import com.wellevia.okio.Okio;
import com.wellevia.okio.Source;
import com.wellevia.qcloud.a.a.e;
import com.wellevia.qcloud.a.a.f;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for the COS XML SDK fork (closed, modified and obfuscated; not served): the upload of
 * one object, a signed HTTP PUT of a file or of bytes to the object's address (a local stand-in
 * storage server answers it). Runs on the foundation's command executor; listeners hear progress
 * and the end; the uploader hook gets the task before it starts and a() when it has ended.
 */
public class COSXMLUploadTask {
    private static final OkHttpClient HTTP = new OkHttpClient();

    public static class COSXMLUploadTaskResult extends com.wellevia.cos.xml.d.b.b_2 {
    }

    private final String url;
    private final File file;
    private final byte[] data;
    private final Map<String, String> headers;
    private final f credentialProvider;
    private final com.wellevia.cos.xml.c.d uploader;
    private CosXmlProgressListener progressListener;
    private CosXmlResultListener resultListener;

    public COSXMLUploadTask(String url, File file, byte[] data, Map<String, String> headers, f credentialProvider,
                            com.wellevia.cos.xml.c.d uploader) {
        this.url = url;
        this.file = file;
        this.data = data;
        this.headers = headers == null ? Collections.<String, String>emptyMap() : headers;
        this.credentialProvider = credentialProvider;
        this.uploader = uploader;
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        this.progressListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        this.resultListener = listener;
    }

    public void start() {
        if (uploader != null && uploader.b()) {
            uploader.a(this);
        }
        com.wellevia.qcloud.a.e.c.a.execute(new Runnable() {
            @Override
            public void run() {
                upload();
                if (uploader != null) {
                    uploader.a();
                }
            }
        });
    }

    private void upload() {
        CosXmlRequest request = new CosXmlRequest(url);
        try {
            HttpUrl httpUrl = HttpUrl.get(url);
            String host = httpUrl.host() + (httpUrl.port() == HttpUrl.defaultPort(httpUrl.scheme()) ? "" : ":" + httpUrl.port());
            Map<String, String> all = new LinkedHashMap<>(headers);
            all.put("host", host);
            Request.Builder builder = new Request.Builder().url(httpUrl).put(body());
            for (Map.Entry<String, String> header : all.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            if (credentialProvider != null) {
                e credentials = credentialProvider.b();
                long start = com.wellevia.qcloud.a.c.d.now();
                Map<String, List<String>> signed = new LinkedHashMap<>();
                for (Map.Entry<String, String> header : all.entrySet()) {
                    List<String> values = new ArrayList<>();
                    values.add(header.getValue());
                    signed.put(header.getKey(), values);
                }
                builder.header("Authorization", com.wellevia.qcloud.a.a.b.sign("PUT", httpUrl.encodedPath(), signed, credentials,
                        new com.wellevia.qcloud.a.a.c(), start + ";" + (start + 600)));
                String token = new com.wellevia.qcloud.a.a.b().a();
                if (credentials.token != null) {
                    builder.header(token, credentials.token);
                }
            }
            try (Response response = HTTP.newCall(builder.build()).execute()) {
                if (!response.isSuccessful()) {
                    String message = response.body() == null ? response.message() : response.body().string().trim();
                    resultListener.onFail(request, null, new CosXmlServiceException(response.code(), message));
                    return;
                }
                COSXMLUploadTaskResult result = new COSXMLUploadTaskResult();
                result.httpCode = response.code();
                result.accessUrl = url;
                result.eTag = response.header("ETag");
                resultListener.onSuccess(request, result);
            }
        } catch (com.wellevia.qcloud.a.b.b ex) {
            resultListener.onFail(request, new CosXmlClientException(10002, ex.getMessage(), ex), null);
        } catch (IOException | IllegalArgumentException ex) {
            resultListener.onFail(request, new CosXmlClientException(10001, String.valueOf(ex), ex), null);
        }
    }

    /** The file or the bytes, counted out to the progress listener as they are written. */
    private RequestBody body() {
        final long length = file != null ? file.length() : data.length;
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                String type = headers.get("Content-Type");
                return MediaType.parse(type == null ? "application/octet-stream" : type);
            }

            @Override
            public long contentLength() {
                return length;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                Source source = file != null ? Okio.source(file) : Okio.source(new java.io.ByteArrayInputStream(data));
                try {
                    com.wellevia.okio.Buffer buffer = new com.wellevia.okio.Buffer();
                    long written = 0;
                    long read;
                    while ((read = source.read(buffer, 8192)) != -1) {
                        sink.write(buffer, read);
                        written += read;
                        if (progressListener != null) {
                            progressListener.onProgress(written, length);
                        }
                    }
                } finally {
                    source.close();
                }
            }
        };
    }
}
