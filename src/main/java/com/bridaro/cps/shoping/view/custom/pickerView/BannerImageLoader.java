package com.bridaro.cps.shoping.view.custom.pickerView;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bridaro.cps.shoping.view.custom.GlideRoundTransform;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner image loader for the home banner: Glide with source and result cached on disk, 5dp
 * rounded corners.
 */
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context)
                .load(path)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideRoundTransform(context, 5))
                .into(imageView);
    }
}
