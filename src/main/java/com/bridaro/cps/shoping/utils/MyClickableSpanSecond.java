/*
 * A clickable text span that draws its text in a fixed color and, when tapped, opens
 * UserProtocolActivity to show the agreement page bundled in the app's assets.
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

public class MyClickableSpanSecond extends ClickableSpan {
    private String text;
    private Context context;
    AgreementHomeDialog thisagreementHomeDialog;

    public MyClickableSpanSecond(Context context, String text, AgreementHomeDialog agreementHomeDialog) {
        this.context = context;
        this.text = text;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Only the color is set and super is not called, so ClickableSpan's default link styling,
        // which also underlines the text, is not applied.
        ds.setColor(context.getResources().getColor(R.color.color_f91d46));
    }

    @Override
    public void onClick(View widget) {
        // The activity gets its page title and the asset URL through the title and url extras.
        Intent intent = new Intent(context, UserProtocolActivity.class);
        intent.putExtra("title", "用户协议");
        intent.putExtra("url", "file:///android_asset/protocol.html");
        context.startActivity(intent);
    }

}
