package com.bridaro.cps.shoping.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Window;
import android.widget.TextView;

import com.bridaro.cps.shoping.R;

/**
 * Asks the user to authorise the PDD account before buying. The caller wires cancel and confirm
 * through the getters, which return null until the dialog has been shown.
 */
public class BindPddDialog extends Dialog {

    private TextView tv_cancle;
    private TextView tv_confirm;

    public BindPddDialog(@NonNull Context context) {
        super(context);
    }

    public BindPddDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bind_pdd_dialog);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        tv_cancle = findViewById(R.id.tv_cancle);
        tv_confirm = findViewById(R.id.tv_confirm);
    }

    public TextView getTv_cancle() {
        return tv_cancle;
    }

    public TextView getTv_confirm() {
        return tv_confirm;
    }
}
