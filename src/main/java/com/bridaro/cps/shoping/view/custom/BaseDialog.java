package com.bridaro.cps.shoping.view.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * Dialog with the given theme and content layout. The layout is set in the constructor, so
 * findViewById works before show().
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int theme, int layoutResId) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutResId);
    }
}
