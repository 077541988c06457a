package com.briverex.leshan.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示
 */
public class TimeUtils {

    private static final long MINUTE = 60 * 1000;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 发布时间（"yyyy-MM-dd HH:mm:ss" 或毫秒数）显示为 刚刚 / N分钟前 / N小时前 / N天前 / 日期
     */
    public static String getTimeFormatText(String time) {
        if (TextUtils.isEmpty(time))
            return "";
        Date date;
        try {
            // Digits only means epoch milliseconds; otherwise the text is parsed as a full
            // date-time.
            date = TextUtils.isDigitsOnly(time) ? new Date(Long.parseLong(time))
                    : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
        } catch (ParseException e) {
            // Unparsable text is shown unchanged.
            return time;
        }
        // A future time gives a negative diff and shows 刚刚.
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < MINUTE)
            return "刚刚";
        if (diff < HOUR)
            return diff / MINUTE + "分钟前";
        if (diff < DAY)
            return diff / HOUR + "小时前";
        if (diff < 30 * DAY)
            return diff / DAY + "天前";
        // 30 days or more shows only the date.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
