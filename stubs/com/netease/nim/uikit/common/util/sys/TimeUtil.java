// Stand-in for the NetEase UI kit's TimeUtil: a message time as shown in lists.
package com.netease.nim.uikit.common.util.sys;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    public static String getTimeShowString(long milliseconds, boolean abbreviate) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(milliseconds);
        String clock = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(milliseconds));
        if (now.get(Calendar.YEAR) == time.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == time.get(Calendar.DAY_OF_YEAR)) return clock;
        now.add(Calendar.DAY_OF_YEAR, -1);
        String day = now.get(Calendar.YEAR) == time.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == time.get(Calendar.DAY_OF_YEAR)
                ? "昨天" : new SimpleDateFormat(now.get(Calendar.YEAR) == time.get(Calendar.YEAR) ? "M月d日" : "yyyy年M月d日", Locale.CHINA).format(new Date(milliseconds));
        return abbreviate ? day : day + " " + clock;
    }
}
