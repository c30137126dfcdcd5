package com.bridaro.cps.shoping.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Window;
import android.widget.TextView;

import com.bridaro.cps.shoping.R;

/**
 * Tells the user the pictures are saved and offers to open WeChat to post them to Moments. The
 * caller wires the button from getTv_go_wxcircle, which returns null until the dialog has been
 * shown.
 */
public class ShareWxCircleDialog extends Dialog {

    private TextView tv_go_wxcircle;

    public ShareWxCircleDialog(@NonNull Context context) {
        super(context);
    }

    public ShareWxCircleDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.share_wx_circle_dialog);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        tv_go_wxcircle = findViewById(R.id.tv_go_wxcircle);
    }

    public TextView getTv_go_wxcircle() {
        return tv_go_wxcircle;
    }
}
