/*
 * Builds one HTTP request, sends it on a shared cached thread pool, and hands the response body or
 * the error to the callback on the main thread. The constructor opens and configures the
 * connection, and chainable adders collect headers, form params, multipart text parts and file
 * parts. execute stores the callback and queues executeRequest. That method writes a multipart
 * body when any text or file part exists, and otherwise a form-encoded body for a POST with
 * params. File parts are streamed in 8 KiB chunks while an UploadProgressTracker reports the share
 * of total file bytes sent. fetchBitmap and downloadBitmap fetch images over a separate, bare
 * connection.
 */
package com.tortatix.activity.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.tortatix.activity.utils.Logger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AsyncHttpRequest {

    /**
     * Shared by every instance and by downloadBitmap. A cached pool starts a new thread when none
     * is idle, so concurrent requests do not queue behind each other.
     */
    private static Executor executor = Executors.newCachedThreadPool();

    public static enum AsyncRequestMethod {
        POST,
        GET
    }

    /**
     * Multipart header lines and part endings must use CRLF, as the multipart format requires.
     */
    private static final String MULTIPART_NEWLINE = "\r\n";

    private HttpURLConnection connection;
    /**
     * Each pair is (form field name, local file path). A null name is replaced by "picN" when the
     * part is written.
     */
    private List<Pair<String, String>> fileParams = new ArrayList<>();
    private List<Pair<String, String>> textParams = new ArrayList<>();
    /**
     * Plain params. They are sent as a form-encoded body for a non-multipart POST. When the body
     * is multipart they are appended to textParams and sent as text parts.
     */
    private List<Pair<String, String>> params = new ArrayList<>();
    private ResponseCallback<String> callback;

    /* Upload progress tracking */
    private long uploadedBytes = 0;
    /**
     * Works with uploadedBytes, which counts file bytes written across all file parts of this
     * instance and is never reset, to turn bytes sent into a fraction of the total.
     */
    private UploadProgressTracker progressTracker;
    /**
     * Bound to the main looper, so runnables posted through postToMain run on the UI thread
     * whichever thread built the request.
     */
    private Handler mainHandler;

    /**
     * Any failure while opening or configuring is only logged, which leaves connection and
     * progressTracker null. executeRequest checks for that and reports an IOException instead of
     * sending. For example, a malformed URL makes new URL throw, and nothing is sent.
     */
    public AsyncHttpRequest(String urlPath, AsyncRequestMethod method) {
        try {
            mainHandler = new Handler(Looper.getMainLooper());
            Logger.d("FairyHttpEngine mHandler = " + mainHandler);
            connection = openConnection(urlPath, method);

            if(method == AsyncRequestMethod.GET) {
                connection.setRequestMethod("GET");
                // For GET this header is set although no body is ever written.
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            } else {
                connection.setRequestMethod("POST");
            }
            connection.setRequestProperty("contentType", "utf-8");
            connection.setUseCaches(false);
            // Chunked streaming sends the body without first buffering it to learn its length. Only
            // POST has a body: a GET in streaming mode would open a request body on the JVM's
            // HttpURLConnection (Android's ignores the mode for GET).
            if (method != AsyncRequestMethod.GET) {
                connection.setChunkedStreamingMode(-1); // -1 means use default
            }

            progressTracker = new UploadProgressTracker();

        } catch (IOException e) {
            Logger.d("FairyHttpEngine e = " + e.getMessage());
            e.printStackTrace();
        }
        catch (Exception e) {
            Logger.d("FairyHttpEngine e = " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Sixteen random bytes, Base64-encoded without line breaks, give a 24-character boundary. A
     * new one is made for each multipart request.
     */
    private static String generateBoundary() {
        Random r = new Random();
        byte[] bytes = new byte[16];
        r.nextBytes(bytes);
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Decodes only the image header (inJustDecodeBounds) to read the MIME type without allocating
     * pixels, then drops its first six characters, so "image/jpeg" gives "jpeg". When the file is
     * not a decodable image, outMimeType stays null and ".jpg" is returned.
     */
    public static String getFileExtension(String filePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        String mimeType = options.outMimeType;
        if(!TextUtils.isEmpty(mimeType))
            return mimeType.substring(6, mimeType.length()); //image/jpeg
        else
            return ".jpg";
    }

    /**
     * doOutput is enabled only for POST, so only a POST may later call getOutputStream. Connecting
     * and reading each time out after 10 seconds.
     */
    private HttpURLConnection openConnection(String urlPath, AsyncRequestMethod method) throws IOException {
        HttpURLConnection httpConnection = (HttpURLConnection) new URL(urlPath).openConnection();
        if(method == AsyncRequestMethod.POST)
            httpConnection.setDoOutput(true);
        httpConnection.setDoInput(true);
        httpConnection.setRequestProperty("Connection", "Keep-Alive");
        httpConnection.setRequestProperty("Cache-Control", "no-cache");

        httpConnection.setConnectTimeout(10000);
        httpConnection.setReadTimeout(10000);

        return httpConnection;
    }

    /**
     * Encodes as UTF-8 so non-ASCII names and values keep all their bytes.
     * DataOutputStream.writeBytes would keep only the low byte of each char.
     */
    private void writeString(DataOutputStream ds, String content) throws IOException {
        byte[] bytes = content.getBytes("utf8");
        ds.write(bytes);
    }

    /**
     * Queues the runnable on the main thread, and the calling pool thread continues at once.
     */
    private void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * Runs fetchBitmap on the shared pool. The callback then runs on that pool thread, not on the
     * main thread as with execute.
     */
    public static void downloadBitmap(final String url, final ResponseCallback<Bitmap> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                fetchBitmap(url, callback);
            }
        });
    }

    /**
     * Writes each pair as one part: the boundary line, a Content-Disposition line with the name, a
     * blank line, the value, then CRLF. By the time this runs, textParams already holds params as
     * well.
     */
    private void writeTextParts(String boundary, DataOutputStream ds) throws IOException {
        final int textCount = textParams.size();

        for(int i = 0; i < textCount; i++) {
            Pair<String, String> textPart = textParams.get(i);

            writeString(ds, "--" + boundary + MULTIPART_NEWLINE);
            writeString(ds, "Content-Disposition: form-data; name=\"" + textPart.first + "\"" + MULTIPART_NEWLINE);
            writeString(ds, MULTIPART_NEWLINE);
            writeString(ds, textPart.second);
            writeString(ds, MULTIPART_NEWLINE);
            ds.flush();
        }
    }

    /**
     * Blocks the calling thread. onResult fires only for status 200 with a decodable image, and
     * any exception goes to onError. No timeouts are set on this connection.
     */
    public static void fetchBitmap(String url, ResponseCallback<Bitmap> callback) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestProperty("Connection", "Keep-Alive");
            int responseCode = connection.getResponseCode();
            Logger.e("FairyHttpEngine [" + url + " request responseCode]", responseCode);
            if (responseCode == 200) {
                Bitmap bitmap = BitmapFactory.decodeStream(connection.getInputStream());
                if (bitmap != null) {
                    callback.onResult(bitmap);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            callback.onError(e);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(e);
        }
    }

    /**
     * For each file, opens it and writes a part header with a random UUID filename plus the
     * detected extension. It then copies the file in 8 KiB reads, flushing and reporting the
     * cumulative uploadedBytes after every chunk. Example: with files of 100 and 300 bytes,
     * progress after the first file is 100/400 = 0.25.
     */
    private void writeFileParts(String boundary, DataOutputStream ds) throws IOException {
        final int fileCount = fileParams.size();
        for(int i = 0; i < fileCount; i++) {
            Pair<String, String> filePart = fileParams.get(i);
            File uploadFile = new File(filePart.second);
            FileInputStream fis = new FileInputStream(uploadFile);

            writeString(ds, "--" + boundary + MULTIPART_NEWLINE);
            // A null field name becomes "pic" plus the 1-based index, so the second file gives
            // "pic2".
            String fileType = (filePart.first != null ? filePart.first : "pic" + (i + 1));
            String fileExt = getFileExtension(filePart.second);
            String uploadFilePath = UUID.randomUUID().toString() + "." + fileExt;

            writeString(ds, "Content-Disposition: form-data; name=\"" + fileType
                    + "\"; filename=\"" + uploadFilePath + "\"" + MULTIPART_NEWLINE);
            writeString(ds, MULTIPART_NEWLINE);

            int bytesRead;
            byte[] buffer = new byte[8192]; //8KiB
            while ((bytesRead = fis.read(buffer)) != -1) {
                ds.write(buffer, 0, bytesRead);
                ds.flush();
                uploadedBytes += bytesRead;
                progressTracker.notifyProgress(uploadedBytes);
            }
            ds.flush();

            // This CRLF ends the file data before the next boundary. writeBytes is enough here
            // because the string is ASCII.
            ds.writeBytes(MULTIPART_NEWLINE);
            ds.flush();

            fis.close();
        }
    }

    /**
     * Builds "k1=v1&k2=v2" from getParams, URL-encoding keys and values as UTF-8 and turning null
     * into an empty string. Pair order follows HashMap iteration, not insertion order.
     */
    private String encodeParams() {
        StringBuilder esb = new StringBuilder();
        boolean first = true;
        for(Map.Entry<String, String> entry : getParams().entrySet()) {

            // The flag puts "&" only between pairs, never before the first one.
            if(first)
                first=false;
            else
                esb.append("&");
            try {
                esb.append(URLEncoder.encode(entry.getKey()!=null?entry.getKey():"","UTF-8")).
                        append("=").
                        append(URLEncoder.encode(entry.getValue()!=null?entry.getValue():"","UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return esb.toString();
    }


    /**
     * Runs on a pool thread. Each outcome reaches the callback through postToMain. Once the try
     * block is entered, the connection is disconnected in finally whether sending succeeded or
     * failed.
     */
    private void executeRequest() {
        // Both are null only when the constructor failed, so there is nothing to send.
        if (connection == null || progressTracker == null) {
            final IOException error = new IOException("Connection could not be opened");
            postToMain(new Runnable() {
                @Override
                public void run() {
                    callback.onError(error);
                }
            });
            return;
        }
        Logger.d("FairyHttpEngine Http request %s sent:%s", connection.getRequestMethod(),
                connection.getURL().toString());
        for (String key : connection.getRequestProperties().keySet()) {
            Logger.d("FairyHttpEngine getRequestProperties [" + key + " params] " + connection.getRequestProperties().get(key));
        }

        List<String> allFilePaths = new ArrayList<String>();
        for(int i = 0, I = fileParams.size(); i < I; i++) {
            allFilePaths.add(fileParams.get(i).second);
        }
        // File sizes are summed before any byte is written, so each progress report is a fraction
        // of the whole upload.
        progressTracker.computeTotalSize(allFilePaths);

        try {

            // Any text or file part forces a multipart body, and params then travel as text parts
            // too.
            boolean needMultipart = fileParams.size() > 0 || textParams.size() > 0;
            if (needMultipart) {
                String boundary = generateBoundary();

                // Headers must be set before getOutputStream, because obtaining the stream sends
                // them. The stream exists only for POST, where doOutput was enabled.
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
                //1 write text part
                textParams.addAll(params);
                // params were just appended to textParams, so every param goes out here as a text
                // part, ahead of the file parts.
                writeTextParts(boundary, dos);

                //2 write filepart
                writeFileParts(boundary, dos);

                //3 write ending part
                writeString(dos, "--" + boundary + "--");
                dos.flush();
            }

            // Params become a form body only for a non-multipart POST (a multipart body carries
            // them as text parts); for GET they are not sent at all.
            if (!needMultipart && params.size() > 0 && "POST".equals(connection.getRequestMethod())) {
                // Set before getOutputStream for the same reason as the multipart header, since
                // the headers leave with the first body write.
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(dos, "UTF-8"));
                String result = encodeParams();
                writer.write(result);
                Logger.d("result = " + result);
                writer.flush();
                writer.close();
                dos.close();
            }
            Logger.d("FairyHttpEngine [" + connection.getURL().toString() + " params] " + (params != null ? params.toString() : null));
            // Sends the request if it has not been sent yet, then waits for the status line,
            // bounded by the 10 second read timeout.
            int responseCode = connection.getResponseCode();
            Logger.d("FairyHttpEngine [" + connection.getURL().toString() + " responseCode] " + responseCode);

            // HttpURLConnection throws IOException from getInputStream for status 400 and above,
            // so error statuses reach onError rather than onResult.
            BufferedReader is = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String readLine;
            StringBuilder data = new StringBuilder();
            // readLine drops line terminators, so a multi-line body is delivered as one joined
            // string.
            while ((readLine = is.readLine()) != null ) {
                data.append(readLine);
            }
            Logger.d("FairyHttpEngine [" + connection.getURL().toString() + " response] " + data.toString());

            // The body is read on the pool thread and delivered on the main thread.
            postToMain(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(data.toString());
                }
            });

        } catch (final IOException e) {
            // The exception is declared final so the runnable can hand it to the callback on the
            // main thread, where the stack trace is also printed.
            postToMain(new Runnable() {
                @Override
                public void run() {
                    callback.onError(e);
                    e.printStackTrace();
                }
            });
        } catch (final Exception e) {
            postToMain(new Runnable() {
                @Override
                public void run() {
                    callback.onError(e);
                    e.printStackTrace();
                }
            });
        }
        finally {
            if(connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Keeps insertion order and duplicates. getParams collapses duplicate keys later, but the
     * multipart path sends every pair.
     */
    public AsyncHttpRequest addParam(String key, String value) {
        params.add(new Pair<String, String>(key, value));
        return this;
    }

    /**
     * Returns immediately, and the request runs on the shared pool. The callback must be non-null,
     * because executeRequest calls it without a check.
     */
    public void execute(final ResponseCallback<String> callback) {
        this.callback = callback;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                executeRequest();
            }
        });
    }

    public AsyncHttpRequest addTextPart(String key, String value) {
        textParams.add(new Pair<String, String>(key, value));
        return this;
    }

    /**
     * Copies params into a new map, and for a repeated key the last value wins. For example,
     * ("a","1") then ("a","2") gives a=2.
     */
    public HashMap<String,String> getParams() {
        HashMap<String,String> pMap=new HashMap<String, String>();
        for(int i=0,N=params.size(); i<N; i++) {
            Pair<String, String> entry = params.get(i);
            pMap.put(entry.first, entry.second);
        }
        return pMap;
    }

    /**
     * Headers go straight onto the connection, so they must be added before execute. They are
     * dropped silently when the constructor failed.
     */
    public AsyncHttpRequest addHeader(String key, String value) {
        if (connection != null) {
            connection.addRequestProperty(key, value);
        }
        return this;
    }

    /**
     * The path is only stored here. The file is opened, sized and read during execute, so it must
     * still exist and be readable then.
     */
    public AsyncHttpRequest addFilePart(String key, String path) {
        if(fileParams == null) {
            fileParams = new ArrayList<>();
        }
        fileParams.add(new Pair<String, String>(key, path));
        return this;
    }
}
