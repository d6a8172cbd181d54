/*
 * Builds and sends one HTTP request synchronously: the constructor opens and configures a
 * connection, and addParams collects form params. execute sends the request on the calling thread
 * and hands the joined response body, or the exception, to the callback before returning. A
 * multipart body is written when any text or file part is present, with files streamed in 8 KiB
 * chunks and progress reported to an UploadProgressTracker. Params are written as a form-encoded
 * body for POST. The connection is disconnected at the end of execute.
 */
package com.tortatix.activity.net;

import android.graphics.BitmapFactory;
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

public class HttpRequest {

    public static enum RequestMethod {
        POST,
        GET
    }

    private static final String MULTIPART_NEWLINE = "\r\n";

    private HttpURLConnection mHttpURLCon;
    /**
     * Created once per instance and never replaced. Each pair is (form field name, local file
     * path).
     */
    private final List<Pair<String, String>> fileParams = new ArrayList<Pair<String, String>>();
    private final List<Pair<String, String>> textParams = new ArrayList<Pair<String, String>>();
    /**
     * Insertion-ordered form params, which may hold duplicate keys until getParams collapses them.
     */
    private final List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();

    /* Upload progress tracking */
    private long uploadedBytes = 0;
    private UploadProgressTracker progressTracker;

    /**
     * Failures are only printed, so mHttpURLCon stays null. execute then throws
     * NullPointerException on its first use of the connection, and its catch passes that to
     * onError.
     */
    public HttpRequest(String urlPath, RequestMethod method) {
        try {

            mHttpURLCon = openConnection(urlPath, method);

            if(method == RequestMethod.GET) {
                mHttpURLCon.setRequestMethod("GET");
                mHttpURLCon.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            } else {
                mHttpURLCon.setRequestMethod("POST");
            }
            mHttpURLCon.setRequestProperty("contentType", "utf-8");
            mHttpURLCon.setUseCaches(false);
            // Chunked streaming sends the body without buffering it to learn its length first, so
            // large file uploads are not held in memory.
            // Only POST has a body: a GET in streaming mode would open a request body on the JVM's
            // HttpURLConnection (Android's ignores the mode for GET).
            if (method != RequestMethod.GET) {
                mHttpURLCon.setChunkedStreamingMode(-1); // -1 means use default
            }

            progressTracker = new UploadProgressTracker();

        } catch (IOException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Encodes sixteen random bytes as Base64 without line breaks, giving a 24-character boundary
     * that is new for each request.
     */
    private static String generateBoundary() {
        Random r = new Random();
        byte[] bytes = new byte[16];
        r.nextBytes(bytes);
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Reads only the image header to get the MIME type and drops its first six characters, so
     * "image/png" gives "png". When the file is not a decodable image, it returns ".jpg".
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
     * Only POST gets doOutput, which getOutputStream requires. Connect and read each time out
     * after 10 seconds.
     */
    private HttpURLConnection openConnection(String urlPath, RequestMethod method) throws IOException {
        HttpURLConnection httpConnection = (HttpURLConnection) new URL(urlPath).openConnection();
        if(method == RequestMethod.POST)
            httpConnection.setDoOutput(true);
        httpConnection.setDoInput(true);
        httpConnection.setRequestProperty("Connection", "Keep-Alive");
        httpConnection.setRequestProperty("Cache-Control", "no-cache");

        httpConnection.setConnectTimeout(10000);
        httpConnection.setReadTimeout(10000);

        return httpConnection;
    }

    /**
     * UTF-8 keeps every byte of non-ASCII text, which DataOutputStream.writeBytes would truncate
     * to one byte per char.
     */
    private void writeString(DataOutputStream ds, String content) throws IOException {
        byte[] bytes = content.getBytes("utf8");
        ds.write(bytes);
    }

    /**
     * Each pair becomes a part made of the boundary line, a Content-Disposition line with the
     * name, a blank line, the value and CRLF.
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
     * Streams each file in 8 KiB reads under a part header with a random UUID filename. After
     * every chunk it reports cumulative uploadedBytes. Example: files of 100 and 300 bytes report
     * 0.25 once the first is done.
     */
    private void writeFileParts(String boundary, DataOutputStream ds) throws IOException {
        final int fileCount = fileParams.size();
        for(int i = 0; i < fileCount; i++) {
            Pair<String, String> filePart = fileParams.get(i);
            File uploadFile = new File(filePart.second);
            FileInputStream fis = new FileInputStream(uploadFile);

            writeString(ds, "--" + boundary + MULTIPART_NEWLINE);
            // A null name falls back to "pic" plus the 1-based index, so the first file gives
            // "pic1".
            String fileType = (filePart.first != null ? filePart.first : "pic" + (i + 1));
            String fileExt = getFileExtension(filePart.second);
            String uploadFilePath = java.util.UUID.randomUUID().toString() + "." + fileExt;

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

            ds.writeBytes(MULTIPART_NEWLINE);
            ds.flush();

            fis.close();
        }
    }

    /**
     * Produces "k1=v1&k2=v2" with UTF-8 URL encoding, mapping null keys or values to an empty
     * string. Order follows HashMap iteration, not the order params were added.
     */
    private String encodeParams() {
        StringBuilder esb = new StringBuilder();
        boolean first = true;
        for(Map.Entry<String, String> entry : getParams().entrySet()) {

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
     * Copies each entry as a pair in the map's iteration order and returns this for chaining. A
     * null map throws NullPointerException.
     */
    public HttpRequest addParams(Map<String, String> params2) {
        for(Map.Entry<String, String> entry : params2.entrySet()) {
            params.add(new Pair<String, String>(entry.getKey(), entry.getValue()));
        }
        return this;
    }

    /**
     * Blocks until the body is read or a failure occurs, and the callback may be null. Android
     * throws NetworkOnMainThreadException for network I/O on the main thread, and that lands in
     * the catch as an error.
     */
    public void execute(ResponseCallback<String> callback) {
        try {

            Logger.d("CosHttpEngine Http request %s sent:%s", mHttpURLCon.getRequestMethod(),
                    mHttpURLCon.getURL().toString());

            List<String> allFilePaths = new ArrayList<String>();
            for(int i = 0, I = fileParams.size(); i < I; i++) {
                allFilePaths.add(fileParams.get(i).second);
            }
            // File sizes are summed before writing, so progress is a fraction of all file bytes.
            progressTracker.computeTotalSize(allFilePaths);

            boolean needMultipart = fileParams.size() > 0 || textParams.size() > 0;
            if (needMultipart) {
                String boundary = generateBoundary();

                // Must come before getOutputStream, because obtaining the stream sends the
                // headers.
                mHttpURLCon.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                DataOutputStream dos = new DataOutputStream(mHttpURLCon.getOutputStream());
                //1 write text part
                writeTextParts(boundary, dos);

                //2 write filepart
                writeFileParts(boundary, dos);

                //3 write ending part
                writeString(dos, "--" + boundary + "--");
                dos.flush();
            }

            // Params become a form body only for POST, and for GET they are not sent at all.
            if (params.size() > 0 && "POST".equals(mHttpURLCon.getRequestMethod())) {
                mHttpURLCon.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                DataOutputStream dos = new DataOutputStream(mHttpURLCon.getOutputStream());
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(dos, "UTF-8"));
                writer.write(encodeParams());
                writer.flush();
                writer.close();
                dos.close();
            }
            Logger.d("CosHttpEngine [" + mHttpURLCon.getURL().toString() + " params] " + (params != null ? params.toString() : null));
            // Sends the request if needed and waits for the status line, up to the read timeout.
            int responseCode = mHttpURLCon.getResponseCode();
            Logger.d("CosHttpEngine [" + mHttpURLCon.getURL().toString() + " responseCode] " + responseCode);


            // getInputStream throws IOException for status 400 and above, so error statuses go to
            // onError.
            BufferedReader is = new BufferedReader(new InputStreamReader(mHttpURLCon.getInputStream()));
            String readLine;
            StringBuilder data = new StringBuilder();
            // readLine strips line breaks, so lines are concatenated.
            while ((readLine = is.readLine()) != null ) {
                data.append(readLine);
            }
            Logger.d("CosHttpEngine [" + mHttpURLCon.getURL().toString() + " response] " + data.toString());

            if(callback != null) {
                callback.onResult(data.toString());
            }

        } catch (IOException e) {
            if(callback != null) {
                callback.onError(e);
            }
            e.printStackTrace();
        } catch (Exception e) {
            if(callback != null) {
                callback.onError(e);
            }
            e.printStackTrace();
        }
        finally {
            // Runs after success or failure.
            if(mHttpURLCon != null) {
                mHttpURLCon.disconnect();
            }
        }
    }

    /**
     * Builds a fresh map, and for a duplicate key the last value added wins.
     */
    public HashMap<String,String> getParams() {
        HashMap<String,String> pMap=new HashMap<String, String>();
        for(int i=0,N=params.size(); i<N; i++) {
            Pair<String, String> entry = params.get(i);
            pMap.put(entry.first, entry.second);
        }
        return pMap;
    }

}
