/*
 * Clickable span that draws linked text in a fixed blue and, when tapped, opens
 * UserProtocolActivity on the privacy-policy page under the configured base URL.
 */
package com.bridaro.cps.shoping.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.view.activity.UserProtocolActivity;
import com.bridaro.cps.shoping.view.dialog.AgreementHomeDialog;

/**
 * 隐私政策超链接
 */
public class WxinxinSpan extends ClickableSpan {
    private Context context;
    private String text;
    AgreementHomeDialog thisagreementHomeDialog;
    public WxinxinSpan(Context context, String text, AgreementHomeDialog agreementHomeDialog) {
        this.context = context;
        this.text = text;
        this.thisagreementHomeDialog =agreementHomeDialog;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Only the colour is set; because the superclass method is not called, the default link
        // underline is not applied.
        ds.setColor(context.getResources().getColor(R.color.color_339BFF));
    }

    @Override
    public void onClick(View widget) {
        // Started from the stored context; a non-Activity context would need
        // FLAG_ACTIVITY_NEW_TASK for startActivity.
        Intent intent=new Intent(context, UserProtocolActivity.class);
        intent.putExtra("title","隐私政策");
        // The page URL is BASE_URL followed by "privacyPolicy.html" and is passed under the extra
        // key "url".
        intent.putExtra("url",com.bridaro.cps.shoping.Constant.AppConfig.BASE_URL + "privacyPolicy.html");
        context.startActivity(intent);
    }
}
