/*
 * Binds CKPhoto items into the item_choose_photo row of a QUIAdapter list. An item with no image
 * path shows an add-image icon with the delete button hidden. An item with a path loads its image
 * through xUtils and routes taps on its delete button to the Interactive callback given at
 * construction.
 */
package com.bridaro.cps.shoping.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.alnotia.ui.adapter.QUIAdapterBinder;
import cn.alnotia.ui.adapter.QUIAdapterHolder;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.CKPhoto;

import org.xutils.x;

public class MerchantCKPhotoBinder implements QUIAdapterBinder {


   public interface Interactive {
        void onDel(CKPhoto chosePhotoFile);
    }

    private Interactive mCall;

    public MerchantCKPhotoBinder(Interactive call) {
        this.mCall = call;
    }

    @Override
    public boolean accept(int position, Object object) {
        // Exact class comparison, so subclasses of CKPhoto are rejected; a null object would throw
        // here.
        return object.getClass() == CKPhoto.class;
    }

    @Override
    public int getBinderContentView() {
        return R.layout.item_choose_photo;
    }

    @Override
    public void bindDataToView(Context context, QUIAdapterHolder holder, int position, Object object) {
        final CKPhoto file = (CKPhoto) object;
        if (file.getImgpath() == null) {
            ImageView imageView = (ImageView) holder.findView(R.id.choose_photo_iv);
            imageView.setImageResource(R.mipmap.icon_addimg);
            holder.findView(R.id.choose_photo_del).setVisibility(View.GONE);
        } else {
            ImageView imageView = (ImageView) holder.findView(R.id.choose_photo_iv);
            x.image().bind(imageView, file.getImgpath());
            View view = holder.findView(R.id.choose_photo_del);
            view.setVisibility(View.VISIBLE);
            // The listener is set or cleared on every bind because row views are reused, which
            // keeps an old item's delete handler from surviving.
            if (mCall != null)
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCall.onDel(file);
                    }
                });
            else
                view.setOnClickListener(null);
        }
    }
}
