package com.bridaro.cps.shoping.view.custom;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner image loader: loads each banner picture with Glide, centre-cropped with 10dp rounded
 * corners.
 */
public class GlideImageRoundLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).transform(new GlideRoundTransform(context, 10)).into(imageView);
    }
}
