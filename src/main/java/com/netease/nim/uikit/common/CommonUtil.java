/*
 * Static helpers that each stand alone: bitmap to PNG bytes, a timestamped tag, a clipboard copy,
 * and a location-provider check.
 */
package com.netease.nim.uikit.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.LocationManager;

import java.io.ByteArrayOutputStream;

/**
 * The app's small helpers for sharing, the clipboard and location services.
 */
public class CommonUtil {
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 is ignored; the full bitmap is encoded into
        // memory.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        // The bitmap is recycled only after compress has written its bytes, and a caller passing
        // true must not use it again.
        if (needRecycle) bitmap.recycle();
        return output.toByteArray();
    }

    public static String buildTransaction(String type) {
        // The type is followed by the current millisecond clock, so two calls in the same
        // millisecond with the same type return equal strings.
        return type + System.currentTimeMillis();
    }

    public static void copyContentToClipboard(String content, Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText("text", content));
    }

    public static boolean isLocServiceEnable(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Returns true if either the GPS or the network provider is enabled.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
