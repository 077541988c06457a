package com.briverex.leshan.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateFormatUtils {

    /** 毫秒数显示为 yyyy-MM-dd HH:mm */
    public static String getDateString(long time) {
        // A new SimpleDateFormat on each call, because one shared instance is not thread-safe. The
        // device time zone applies.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
