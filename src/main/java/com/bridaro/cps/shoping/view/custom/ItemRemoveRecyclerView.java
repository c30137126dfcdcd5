package com.bridaro.cps.shoping.view.custom;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView for lists whose rows the screen removes one by one (the adapter's remove); its
 * callers use only the plain RecyclerView API.
 */
public class ItemRemoveRecyclerView extends RecyclerView {

    public ItemRemoveRecyclerView(Context context) {
        super(context);
    }

    public ItemRemoveRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemRemoveRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
