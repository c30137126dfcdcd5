package com.bridaro.cps.shoping.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Window;
import android.widget.TextView;

import com.bridaro.cps.shoping.R;

/**
 * Text popup of the home screen: title, content, cancel and confirm. The caller fills the texts
 * and wires both buttons through the getters, which return null until the dialog has been shown.
 */
public class HomeDailog extends Dialog {

    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_home_dialog_cancle;
    private TextView tv_home_dialog_confrim;

    public HomeDailog(@NonNull Context context) {
        super(context);
    }

    public HomeDailog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.home_dailog);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        tv_home_dialog_cancle = findViewById(R.id.tv_home_dialog_cancle);
        tv_home_dialog_confrim = findViewById(R.id.tv_home_dialog_confrim);
    }

    public TextView getTv_title() {
        return tv_title;
    }

    public TextView getTv_content() {
        return tv_content;
    }

    public TextView getTv_home_dialog_cancle() {
        return tv_home_dialog_cancle;
    }

    public TextView getTv_home_dialog_confrim() {
        return tv_home_dialog_confrim;
    }
}
