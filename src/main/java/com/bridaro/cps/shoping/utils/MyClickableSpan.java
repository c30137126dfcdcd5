/*
 * Span that colors its text with color_f91d46 and, when tapped, opens UserProtocolActivity with a
 * privacy-policy title and a URL built from AppConfig.BASE_URL.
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

public class MyClickableSpan extends ClickableSpan{

    private Context context;
    private String text;
    AgreementHomeDialog thisagreementHomeDialog;
    public MyClickableSpan(Context context, String text, AgreementHomeDialog agreementHomeDialog){
        this.context=context;
        this.text=text;
        this.thisagreementHomeDialog=agreementHomeDialog;
    }
    /**
     * Overrides without calling super, so only the color is applied and the default link underline
     * is not drawn.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(context.getResources().getColor(R.color.color_f91d46));
    }

    @Override
    public void onClick(View widget) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so the stored context needs to be an Activity.
        Intent intent = new Intent(context, UserProtocolActivity.class);
        intent.putExtra("title", "隐私政策");
        intent.putExtra("url", com.bridaro.cps.shoping.Constant.AppConfig.BASE_URL + "privacyPolicy.html");
        context.startActivity(intent);
    }
}
