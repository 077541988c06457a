package com.briverex.leshan.utils;

import java.util.Arrays;
import java.util.List;

/**
 * 按扩展名判断文件类型
 */
public class MediaFileUtil {

    private static final List<String> IMAGE_TYPES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");

    public static boolean isImageFileType(String path) {
        if (path == null || path.lastIndexOf('.') < 0)
            return false;
        // Compares the text after the last dot, ignoring case: "a.JPG" passes, and a trailing dot
        // gives "" and fails.
        return IMAGE_TYPES.contains(path.substring(path.lastIndexOf('.') + 1).toLowerCase());
    }
}
