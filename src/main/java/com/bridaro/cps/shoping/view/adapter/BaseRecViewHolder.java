/*
 * A plain RecyclerView view holder that only hands its item view to the superclass.
 */
package com.bridaro.cps.shoping.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseRecViewHolder extends RecyclerView.ViewHolder {

    public BaseRecViewHolder(View itemView) {
        super(itemView);
    }

}
