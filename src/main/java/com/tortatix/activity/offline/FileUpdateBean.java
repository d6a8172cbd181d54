/*
 * Holds a file's version, download URL and MD5, and converts them to and from a flat JSON object
 * keyed fileversion, fileurl and filemd5.
 */
package com.tortatix.activity.offline;

import com.tortatix.activity.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUpdateBean {

    private static final String FILE_VERSION = "fileversion";
    private static final String FILE_URL = "fileurl";
    private static final String FILE_MD5 = "filemd5";

    private String filemd5;
    private String fileurl;
    private String fileversion;

    public String getFilemd5() {
        return filemd5;
    }

    public String getFileurl() {
        return fileurl;
    }

    public String getFileversion() {
        return fileversion;
    }

    public void setFilemd5(String filemd5) {
        this.filemd5 = filemd5;
    }

    public void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }

    public void setFileversion(String fileversion) {
        this.fileversion = fileversion;
    }

    /**
     * Absent keys leave their fields null, and getString converts non-string values to text. Input
     * that cannot be parsed is logged and yields null rather than an empty bean, so callers must
     * check for null.
     */
    public static FileUpdateBean fromJson(String json) {

        FileUpdateBean BuildUpdateInfo = null;
        try {
            BuildUpdateInfo = new FileUpdateBean();

            JSONObject jsonObject = new JSONObject(json);

            if (jsonObject.has(FILE_VERSION))
                BuildUpdateInfo.setFileversion(jsonObject.getString(FILE_VERSION));
            if (jsonObject.has(FILE_URL))
                BuildUpdateInfo.setFileurl(jsonObject.getString(FILE_URL));
            if (jsonObject.has(FILE_MD5))
                BuildUpdateInfo.setFilemd5(jsonObject.getString(FILE_MD5));


            return BuildUpdateInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Android's JSONObject.put removes a key whose value is null, so unset fields are left out of
     * the output.
     */
    private void writeJson(JSONObject jsonObject) throws JSONException {
        jsonObject.put(FILE_VERSION, fileversion);
        jsonObject.put(FILE_URL, fileurl);
        jsonObject.put(FILE_MD5, filemd5);
    }

    /**
     * A JSON error is logged, and whatever was written before it is still returned.
     */
    public String toJson(){
        JSONObject jsonObject = new JSONObject();
        try {
            writeJson(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.e(e.toString());
        }
        return jsonObject.toString();
    }

}
