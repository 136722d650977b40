package com.dravelin.CTID.facelivedetection.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The current time as text, in one of the screen's formats: 1 date, 2 date and time, 3 a
 * compact stamp fit for file and folder names (e.g. "20261217_093000").
 */
public class TimeUtils {

    public static String getDateFormat(int type) {
        String pattern;
        switch (type) {
            case 1:
                pattern = "yyyy-MM-dd";
                break;
            case 2:
                pattern = "yyyy-MM-dd HH:mm:ss";
                break;
            default:
                pattern = "yyyyMMdd_HHmmss";
                break;
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
