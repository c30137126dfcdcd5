/*
 * A dialog with no title bar whose content is the explain_two_dialog layout. onCreate builds it
 * when first shown, and tv_know's click dismisses it.
 */
package com.bridaro.cps.shoping.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;

import com.bridaro.cps.shoping.R;

/**
 * Explains the payment count and estimated commission figures of the profit screen. The button closes it.
 */
public class ExplainTwoDialog extends Dialog {

    public ExplainTwoDialog(@NonNull Context context) {
        super(context);
    }

    public ExplainTwoDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to come before setContentView; requesting a feature after content has been
        // added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.explain_two_dialog);
        // A transparent window background lets the layout's own drawing show in place of the
        // default dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        findViewById(R.id.tv_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
