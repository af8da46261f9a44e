// Stand-in for com.yuntongxun.ecdemo.common.utils.DateUtil (the yuntongxun IM demo): dates in
// "yyyy-MM-dd HH:mm:ss"; text it can't parse gives null, and null formats as "".
package com.yuntongxun.ecdemo.common.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    private static final String LONG = "yyyy-MM-dd HH:mm:ss";

    public static Date strToDateLong(String text) {
        return text == null ? null : new SimpleDateFormat(LONG).parse(text, new ParsePosition(0));
    }

    public static String dateToStrLong(Date date) {
        return date == null ? "" : new SimpleDateFormat(LONG).format(date);
    }
}
