package com.midanor.dtbase.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * A millisecond timestamp as "yyyy-MM-dd HH:mm:ss" in the device's time zone; null gives "".
     */
    public static String dateToSecondString(Long time) {
        if (time == null) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }
}
