/*
 * Thread that posts a map of crash report byte arrays through ZXApplication.postCrashReport. Read
 * getResult only after join, because the result stays false until run finishes.
 */
package com.brimemex.tzyxmznew;

import java.util.HashMap;

class PostCrashReportFiles extends Thread {
    private HashMap<String, byte[]> files;
    private boolean result = false;

    public PostCrashReportFiles(HashMap<String, byte[]> files) {
        this.files = files;
    }

    public void run() {
        result = ZXApplication.postCrashReport(files);
    }

    public boolean getResult() { return result; }
}
