/*
 * Glide transformation that centre-crops a bitmap to the target size, then paints it through a
 * shader onto a same-sized bitmap with rounded corners. Intermediate bitmaps are taken from
 * Glide's BitmapPool and returned to it.
 */
package com.bridaro.cps.shoping.view.custom;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Glide transformation: centre-crops the image to the target size and rounds all four corners.
 * The radius is given in dp.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private final float radius;

    public GlideRoundTransform(Context context, int dp) {
        super(context);
        // The dp value is converted with the system display density; for example, 10 dp at density
        // 3 gives a radius of 30 px.
        this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap recycled = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Bitmap cropped = TransformationUtils.centerCrop(recycled, toTransform, outWidth, outHeight);
        // centerCrop can return toTransform itself when the sizes already match, leaving the
        // pooled bitmap unused; it is then returned to the pool, or recycled if the pool refuses
        // it.
        if (recycled != null && recycled != cropped && !pool.put(recycled)) {
            recycled.recycle();
        }
        Bitmap result = roundCrop(pool, cropped);
        // The centre-cropped copy is only an intermediate; the pool may reuse it.
        if (cropped != null && cropped != toTransform && !pool.put(cropped)) {
            cropped.recycle();
        }
        return result;
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        // Pooled memory is reused where possible; a new bitmap is created only when the pool has
        // none of this size.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The CLAMP shader fills the rounded rectangle with the source pixels, so the corners
        // outside the arc stay transparent.
        canvas.drawRoundRect(new RectF(0f, 0f, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The cache key includes the rounded radius, so results for different radii are cached
        // apart; a 30 px radius gives the class name followed by 30.
        return getClass().getName() + Math.round(radius);
    }
}
