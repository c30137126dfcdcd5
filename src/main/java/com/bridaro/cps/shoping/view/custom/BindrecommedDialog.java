package com.bridaro.cps.shoping.view.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridaro.cps.shoping.R;

/**
 * Asks for an invite code. The caller reads the code from getEt_name and wires the save button;
 * the close icon dismisses. The getters return null until the dialog has been shown.
 */
public class BindrecommedDialog extends Dialog {

    private EditText et_name;
    private TextView tv_save;

    public BindrecommedDialog(@NonNull Context context) {
        super(context);
    }

    public BindrecommedDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bindrecommed_dialog);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        et_name = findViewById(R.id.et_name);
        tv_save = findViewById(R.id.tv_save);
        ImageView iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public EditText getEt_name() {
        return et_name;
    }

    public TextView getTv_save() {
        return tv_save;
    }
}
