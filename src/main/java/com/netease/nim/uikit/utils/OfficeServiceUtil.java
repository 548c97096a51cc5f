/*
 * Reads and writes three string entries in Prefs: two service values and a saved date.
 */
package com.netease.nim.uikit.utils;

import android.text.TextUtils;

import storage.Prefs;

public class OfficeServiceUtil {

    /**
     * Returns the stored value, or an empty string when it is null or empty, so callers never get
     * null.
     */
    public static String getRealService1() {
        String service1 = getSavedService1();
        if (!TextUtils.isEmpty(service1)) {
            return service1;
        }
        return "";
    }

    public static String getRealService2() {
        String service2 = getSavedService2();
        if (!TextUtils.isEmpty(service2)) {
            return service2;
        }
        return "";
    }


    /**
     * Unlike the service getters, this returns whatever Prefs.get yields, without substituting an
     * empty string.
     */
    public static String getSavedDate() {
        return Prefs.get("save_date");
    }

    private static String getSavedService1() {
        return Prefs.get("service1");
    }

    private static String getSavedService2() {
        return Prefs.get("service2");
    }

    public static void setSavedDate(String dateStr) {
        Prefs.put("save_date", dateStr);
    }

    public static void setSavedService1(String service1) {
        Prefs.put("service1", service1);
    }

    public static void setSavedService2(String service2) {
        Prefs.put("service2", service2);
    }

}
