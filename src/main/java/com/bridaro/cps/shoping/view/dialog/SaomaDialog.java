package com.bridaro.cps.shoping.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridaro.cps.shoping.R;

/**
 * Shows a QR code to scan. The caller loads the code into getIv_code and wires the confirm button;
 * the getters return null until the dialog has been shown.
 */
public class SaomaDialog extends Dialog {

    private ImageView iv_code;
    private TextView tv_confrim;

    public SaomaDialog(@NonNull Context context) {
        super(context);
    }

    public SaomaDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.saoma_dialog);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        iv_code = findViewById(R.id.iv_code);
        tv_confrim = findViewById(R.id.tv_confrim);
    }

    public ImageView getIv_code() {
        return iv_code;
    }

    public TextView getTv_confrim() {
        return tv_confrim;
    }
}
