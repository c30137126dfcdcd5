package com.bridaro.cps.shoping.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.bridaro.cps.shoping.R;

/**
 * Asks for the team WeChat id. The caller reads getEt_name and wires the save button; the getters
 * return null until the dialog has been shown.
 */
public class BindWxDialog extends Dialog {

    private EditText et_name;
    private TextView tv_save;

    public BindWxDialog(@NonNull Context context) {
        super(context);
    }

    public BindWxDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bind_wx_dialog);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        et_name = findViewById(R.id.et_name);
        tv_save = findViewById(R.id.tv_save);
    }

    public EditText getEt_name() {
        return et_name;
    }

    public TextView getTv_save() {
        return tv_save;
    }
}
