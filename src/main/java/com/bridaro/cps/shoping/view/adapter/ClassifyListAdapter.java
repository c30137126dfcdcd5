/*
 * Binds each menu category to a cell with its icon and name. The constructor fixes the layout to
 * item_classify_list, so callers pass only the list.
 */
package com.bridaro.cps.shoping.view.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.MenuEntity;

import java.util.List;

public class ClassifyListAdapter extends BaseQuickAdapter<MenuEntity, BaseViewHolder> {

    public ClassifyListAdapter(@Nullable List<MenuEntity> data) {
        super(R.layout.item_classify_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuEntity item) {
        // The icon fades in over the placeholder image once it has loaded.
        Glide.with(mContext)
                .load(item.getIconUrl())
                .placeholder(R.drawable.timg)
                .crossFade()
                .into((ImageView) helper.getView(R.id.iv_item_album));

        helper.setText(R.id.tv_item_name, item.getName());
    }

}
