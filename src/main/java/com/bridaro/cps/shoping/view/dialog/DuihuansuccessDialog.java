/*
 * Inflates the dialog_duihuan layout into a plain Dialog and exposes its two text views through
 * getters, so the caller can set their text and click handling. The views are found in onCreate,
 * which runs when the dialog is first created or shown, so the getters return null before then;
 * the constructors just forward to Dialog.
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

public class DuihuansuccessDialog extends Dialog {
     private TextView tv_save;

      private TextView tv_des;

    public DuihuansuccessDialog(@NonNull Context context) {
        super(context);
    }

    public DuihuansuccessDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DuihuansuccessDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_duihuan);
        tv_save=findViewById(R.id.tv_save);
        tv_des=findViewById(R.id.tv_des);
    }

    public TextView getTv_save() {
        return tv_save;
    }

    public TextView getTv_des() {
        return tv_des;
    }
}
