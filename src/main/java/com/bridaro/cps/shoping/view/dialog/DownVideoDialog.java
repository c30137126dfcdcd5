/*
 * Wraps the dialog_down_video layout in a plain Dialog and exposes its save label, progress label
 * and custom progress bar through getters, so the caller can update them. The views are looked up
 * in onCreate, which the platform runs when the dialog is first created or shown, so each getter
 * returns null before that. The constructors only pass their arguments on to Dialog.
 */
package com.bridaro.cps.shoping.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.view.myview.CustomHorizontalProgresNoNum;

public class DownVideoDialog extends Dialog {
    private TextView tv_save_video;
    private TextView tv_progress;
    private CustomHorizontalProgresNoNum horizontalProgress01;

    public DownVideoDialog(@NonNull Context context) {
        super(context);
    }

    public DownVideoDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DownVideoDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_down_video);
        tv_save_video = findViewById(R.id.tv_save_video);
        tv_progress = findViewById(R.id.tv_progress);
        horizontalProgress01 = findViewById(R.id.horizontalProgress01);
        // A transparent window background replaces the theme's default window background, so only
        // the layout's own drawing is visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public TextView getTv_save_video() {
        return tv_save_video;
    }

    public TextView getTv_progress() {
        return tv_progress;
    }

    public CustomHorizontalProgresNoNum getHorizontalProgress01() {
        return horizontalProgress01;
    }
}
