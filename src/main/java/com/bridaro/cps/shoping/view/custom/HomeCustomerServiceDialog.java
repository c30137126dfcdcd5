/*
 * Dialog that inflates dialog_customer_service and binds its views in onCreate, wiring only the
 * close icon to dismiss. Its getters expose the other views so the caller can attach its own
 * behaviour. Because binding happens in onCreate, the getters return null until the dialog has
 * been created, for example by show().
 */
package com.bridaro.cps.shoping.view.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridaro.cps.shoping.R;

public class HomeCustomerServiceDialog extends Dialog {
    private TextView tv_copy_weixin;
    private LinearLayout llt_save_ivcode;
    private LinearLayout llt_goto_weixin;
    private LinearLayout llt_tips;
    private ImageView iv_tips;
    private ImageView iv_dialog_close;
    /**
     * With no theme given, the search_dialog style is used.
     */
    public HomeCustomerServiceDialog(@NonNull Context context) {
        super(context, R.style.search_dialog);
    }

    public HomeCustomerServiceDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Takes the cancelable flag and cancel listener instead of a theme.
     */
    protected HomeCustomerServiceDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_customer_service);
        tv_copy_weixin = findViewById(R.id.tv_copy_weixin);
        llt_save_ivcode = findViewById(R.id.llt_save_ivcode);
        llt_goto_weixin =findViewById(R.id.llt_goto_weixin);
        llt_tips = findViewById(R.id.llt_tips);
        iv_tips = findViewById(R.id.iv_tips);
        iv_dialog_close = findViewById(R.id.iv_dialog_close);
        // The close icon is the only view wired here; it has no getter.
        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Valid only after onCreate has run.
     */
    public TextView getTv_copy_weixin() {
        return tv_copy_weixin;
    }

    public LinearLayout getLlt_save_ivcode() {
        return llt_save_ivcode;
    }

    public LinearLayout getLlt_goto_weixin() {
        return llt_goto_weixin;
    }

    public LinearLayout getLlt_tips() {
        return llt_tips;
    }

    public ImageView getIv_tips() {
        return iv_tips;
    }
}
