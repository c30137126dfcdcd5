/*
 * A plain dialog that inflates a fixed layout with a transparent window background and exposes its
 * two text views, so callers can set their text or listeners after the dialog is created.
 */
package com.bridaro.cps.shoping.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Window;
import android.widget.TextView;

import com.bridaro.cps.shoping.R;

public class WharfSecDialog extends Dialog {

    private TextView tv_know_vip;
    private TextView tv_des;
    /**
     * Set only by the one-argument constructor; the other constructors leave it null.
     */
    private Context context;

    public WharfSecDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public WharfSecDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }
    protected WharfSecDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up here, which runs when the dialog is first created or shown, so both
        // getters return null before that.
        setContentView(R.layout.dialog_wharfsec);

        tv_know_vip = findViewById(R.id.tv_know_vip);
        tv_des = findViewById(R.id.tv_des);
        //透明背景
        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);

    }

    public TextView getTv_des() {
        return tv_des;
    }

    public TextView getTv_know_vip() {
        return tv_know_vip;
    }
}
