package com.dravelin.CTID.facelivedetection.utils;

import java.io.IOException;

/**
 * Writes the device log into a file while a session runs: a logcat process started on the file
 * and stopped at the session's end.
 */
public class LogcatFileManager {

    private Process mProcess;

    public synchronized void start(String filePath) {
        stop();
        try {
            mProcess = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time", "-f", filePath});
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized void stop() {
        if (mProcess != null) {
            mProcess.destroy();
            mProcess = null;
        }
    }
}
