// Stand-in for the app's RxEasyHttp variant (com.zhouyou.http, not served by Maven Central): only the members the app calls.
package com.zhouyou.http.model;

import java.io.File;
import java.util.LinkedHashMap;

/** Request parameters: plain values (strings and numbers) and files. */
public class HttpParams {

    /** Values keep their type, so a JSON body sends numbers as numbers. */
    public final LinkedHashMap<String, Object> urlParamsMap = new LinkedHashMap<>();
    public final LinkedHashMap<String, FileWrapper> fileParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) urlParamsMap.put(key, value);
    }

    public void put(String key, Number value) {
        if (key != null && value != null) urlParamsMap.put(key, value);
    }

    /** A file sent as a multipart part; the listener (upload progress) is not reported by this stand-in. */
    public void put(String key, File file, String fileName, Object listener) {
        if (key != null && file != null) {
            fileParamsMap.put(key, new FileWrapper(file, fileName == null ? file.getName() : fileName));
        }
    }

    public void put(HttpParams params) {
        if (params != null) {
            urlParamsMap.putAll(params.urlParamsMap);
            fileParamsMap.putAll(params.fileParamsMap);
        }
    }

    public boolean hasFiles() {
        return !fileParamsMap.isEmpty();
    }

    public static class FileWrapper {
        public final File file;
        public final String fileName;

        public FileWrapper(File file, String fileName) {
            this.file = file;
            this.fileName = fileName;
        }
    }
}
