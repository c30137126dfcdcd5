package com.bridaro.cps.shoping.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridaro.cps.shoping.R;

/**
 * New-version dialog: title, change log, update button and a close icon. Type "1" is an optional
 * update; type "2" is a forced update, whose close icon is hidden. The caller fills the texts and
 * wires the buttons through the getters, which return null until the dialog has been shown.
 */
public class UpdateDialog extends Dialog {

    private final String type;
    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_ok;
    private ImageView iv_dialog_close;

    public UpdateDialog(@NonNull Context context, String type) {
        super(context);
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.update_dialog);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_ok = findViewById(R.id.tv_ok);
        iv_dialog_close = findViewById(R.id.iv_dialog_close);
        iv_dialog_close.setVisibility("2".equals(type) ? View.GONE : View.VISIBLE);
    }

    public TextView getTv_title() {
        return tv_title;
    }

    public TextView getTv_content() {
        return tv_content;
    }

    public TextView getTv_ok() {
        return tv_ok;
    }

    public ImageView getIv_dialog_close() {
        return iv_dialog_close;
    }
}
