/*
 * A dialog whose content comes from a layout resource chosen by the caller. The constructor
 * inflates that layout, sets it as content and registers this dialog as click listener on each
 * listed view id. Clicks are forwarded to the OnCenterItemClickListener set afterwards. Nothing
 * here dismisses the dialog, so closing it is left to the listener.
 */
package com.bridaro.cps.shoping.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * Dialog showing a caller-given layout. The views whose ids are listed report their clicks to the
 * OnCenterItemClickListener. The layout is inflated in the constructor, so getCustomView works
 * before show().
 */
public class NetPathDialog extends Dialog implements View.OnClickListener {

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(NetPathDialog dialog, View view);
    }

    private final View customView;
    private OnCenterItemClickListener listener;

    /**
     * Everything runs in the constructor, so all of it is done before show().
     */
    public NetPathDialog(Context context, int layoutResID, int[] listenedItems) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout is inflated with no parent, so its root layout parameters are not applied
        // until setContentView.
        customView = LayoutInflater.from(context).inflate(layoutResID, null);
        setContentView(customView);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        if (listenedItems != null) {
            for (int id : listenedItems) {
                View item = customView.findViewById(id);
                // Ids that are not present in the layout are skipped without an error.
                if (item != null) {
                    item.setOnClickListener(this);
                }
            }
        }
    }

    public View getCustomView() {
        return customView;
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Clicks that arrive before a listener has been set are ignored.
        if (listener != null) {
            listener.OnCenterItemClick(this, view);
        }
    }
}
