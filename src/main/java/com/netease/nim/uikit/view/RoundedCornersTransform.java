/*
 * A Glide bitmap transformation that center-crops the source to the target aspect ratio and draws
 * it with rounded corners, optionally keeping chosen corners square. transform sizes the crop
 * inside the source bitmap, scales the radius to that crop, and paints the crop through a shader
 * into a bitmap taken from Glide's pool. It then paints square patches over the corners that
 * setNeedCorner did not enable.
 */
package com.netease.nim.uikit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

public class RoundedCornersTransform implements Transformation<Bitmap> {

    /**
     * Radius in output pixels; transform rescales it to the crop size.
     */
    private float radius;
    private boolean isLeftTop;
    private boolean isRightTop;
    private boolean isLeftBottom;
    private boolean isRightBotoom;
    private final BitmapPool mBitmapPool;

    public RoundedCornersTransform(Context context, float radius) {
        mBitmapPool = Glide.get(context)
                .getBitmapPool();
        this.radius = radius;
    }

    /**
     * All four flags start false, so without this call every corner is drawn square.
     */
    public void setNeedCorner(boolean isLeftTop,boolean isRightTop,
                              boolean isLeftBottom, boolean isRightBotoom) {
        this.isLeftTop = isLeftTop;
        this.isRightTop = isRightTop;
        this.isLeftBottom = isLeftBottom;
        this.isRightBotoom = isRightBotoom;
    }



    @NonNull
    @Override
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        // 获取resource中bitmap的宽高，根据这个来计算目标变换的宽高
        Bitmap bitmap = resource.get();
        int width, height;
        // Picks the largest crop of the source with the output aspect ratio. For a 200x100 target
        // on a 400x300 source, width stays 400 and height becomes 400 * 0.5 = 200, which fits; a
        // crop taller than the source would instead keep the full height and shrink the width.
        if (outWidth > outHeight) {
            float scale = (float) outHeight / (float) outWidth;
            width = bitmap.getWidth();
            height = (int) ((float) bitmap.getWidth() * scale);
            if (height > bitmap.getHeight()) {
                width = (int) ((float) bitmap.getHeight() * ((float) outWidth / (float) outHeight));
                height = bitmap.getHeight();
            }
        } else if (outWidth < outHeight) {
            float scale = (float) outWidth / (float) outHeight;
            width = (int) ((float) bitmap.getHeight() * scale);
            height = bitmap.getHeight();
            if (width > bitmap.getWidth()) {
                width = bitmap.getWidth();
                height = (int) ((float) bitmap.getWidth() * ((float) outHeight / (float) outWidth));
            }
        } else {
            // Square targets take the shorter side of the source.
            width = Math.min(bitmap.getWidth(), bitmap.getHeight());
            height = width;
        }
        // Scaled by crop height over output height so the corner keeps the same proportion of the
        // image; in the example above, 200 / 100 doubles it.
        float radius = this.radius * ((float) height / outHeight);

        // 从pool中取bitmap，没有则创建一个新的
        Bitmap clipBitmap = mBitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        if (clipBitmap == null) {
            clipBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        // 初始化Canvas，将Bitmap与Canvas进行绑定，保证变换后的数据能够画到新的Bitmap里面
        Canvas canvas = new Canvas(clipBitmap);
        Paint paint = new Paint();
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Centers the crop: with the 400x300 source and a 200-high crop, offsetY is (300 - 200) /
        // 2 = 50, so the shader is shifted up by 50.
        int offsetX = (bitmap.getWidth() - width) / 2;
        int offsetY = (bitmap.getHeight() - height) / 2;
        if (offsetX != 0 || offsetY != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-offsetX, -offsetY);
            bitmapShader.setLocalMatrix(matrix);
        }
        paint.setShader(bitmapShader);
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // 左上
        if (!isLeftTop) {
            // Each square patch uses the same shader paint, so it fills a rounded corner back in
            // with image pixels.
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        // 右上
        if (!isRightTop) {
            canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, paint);
        }
        // 左下
        if (!isLeftBottom) {
            canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
        }
        // 右下
        if (!isRightBotoom) {
            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius,
                    canvas.getWidth(), canvas.getHeight(), paint);
        }
        // 将clipBitmap封装成resource返回
        return BitmapResource.obtain(clipBitmap, mBitmapPool);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
