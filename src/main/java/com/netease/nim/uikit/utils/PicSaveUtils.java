/*
 * Downloads an image by url with Glide and saves it as a PNG in shared storage, showing a toast
 * for success or failure. save chooses the path by API level. From Android 11 it inserts a pending
 * MediaStore entry and fills it. Below that it writes a file to the external storage root and asks
 * the media scanner to index it. Both writes happen in a Glide callback after save has returned.
 */
package com.netease.nim.uikit.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import toast.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

public class PicSaveUtils {

    private static void normalSave(Context context, String url) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdir();
        }
        // The file name comes from the current local date and time in the default locale's format.
        String fileName = "" + new Date().toLocaleString() + ".png";
        File file = new File(dir, fileName);
        // Only a successful load reaches onResourceReady; the file write and the toasts all happen
        // there.
        Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    // PNG is lossless, so the quality argument of 100 has no effect; compress
                    // returns false if the bitmap could not be written.
                    boolean isSuccess = resource.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                    Uri uri = Uri.fromFile(file);
                    // The scan broadcast lets gallery apps list the new file; it is sent even when
                    // compress returned false.
                    context.getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    if (isSuccess){
                        ToastUtil.success(context,"保存成功").show();
                    } else {
                        ToastUtil.error(context,"保存失败").show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.error(context,"保存失败").show();
                }
            }
        });

    }

    public static void save(Context context, String url) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            save4Android11( context,  url);
        } else {
            normalSave(context, url);
        }
    }
    @RequiresApi(api = Build.VERSION_CODES.R)
    private static void save4Android11(Context context, String url) {
        Long currentTime = System.currentTimeMillis();

        String fileName  = "" + new Date().toLocaleString() + ".png";
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "");
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
        // MediaStore dates are in seconds, hence the division: 5_000 ms becomes 5, and the expiry
        // one day later becomes (5_000 + 86_400_000) / 1000 = 86_405.
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, currentTime / 1000);
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, currentTime / 1000);
        values.put(MediaStore.Images.ImageColumns.DATE_EXPIRES, (currentTime + DateUtils.DAY_IN_MILLIS) / 1000);
        // IS_PENDING hides the row from other apps until it is cleared after the bytes are
        // written. The expiry lets the system remove the entry if it is never finished.
        values.put(MediaStore.Images.ImageColumns.IS_PENDING, 1);

        ContentResolver resolver = context.getContentResolver();
        final Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                try (OutputStream outputStream = resolver.openOutputStream(uri)) {
                    if (!resource.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
                        throw new IOException("Failed to compress");
                    }
                    outputStream.close();
                    // The same values object is reused for the update, so it is cleared first to
                    // avoid resending the insert columns.
                    values.clear();
                    values.put(MediaStore.Images.ImageColumns.IS_PENDING, 0);
                    values.putNull(MediaStore.Images.ImageColumns.DATE_EXPIRES);
                    resolver.update(uri, values, null, null);
                    ToastUtil.success(context,"保存成功").show();
                } catch (IOException e) {
                    ToastUtil.error(context,"保存失败").show();
                    // Removes the half-written entry so no empty image stays in the gallery.
                    resolver.delete(uri, null);
                }

            }
        });


    }
}
