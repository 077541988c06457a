package com.galnolio.sea01;

import android.util.Log;

import com.fort.andJni.JniLib1748400817;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Logger {
    public static void log(int priority, String tag, Object message) {
        String logTag;
        if (tag == null)
            logTag = "Controller ";
        else
            logTag = "Controller ." + tag;
        // Android log tags are limited to 23 characters
        if (logTag.length() > 23) {
            logTag = logTag.substring(0, 23);
        }

        String logMessage = null;
        if (message instanceof String) {
            logMessage = (String) message;
        } else if (message instanceof Throwable) {
            Throwable throwable = (Throwable) message;
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            throwable.printStackTrace(printWriter);
            logMessage = stringWriter.getBuffer().toString();
        }
        if (logMessage == null)
            return;

        if (logMessage.length() < 4000) {
            Log.println(priority, logTag, logMessage);
        } else {
            int chunkIndex = 0;
            while (chunkIndex < logMessage.length()) {
                int chunkEnd = chunkIndex + 4000;
                if (chunkEnd >= logMessage.length()) {
                    chunkEnd = logMessage.length();
                }
                Log.println(priority, logTag, logMessage.substring(chunkIndex, chunkEnd));
                chunkIndex += 4000;
            }
        }
    }

    public static void reportError(String errorMessage) {
        JniLib1748400817.cV(errorMessage, 159);
    }
}
