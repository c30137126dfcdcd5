/*
 * Dialog showing a loading layout with an optional message. The message is kept in a field, so
 * setMessage works before the view exists; onCreate then finds the text view and applies the
 * stored message.
 */
package com.bridaro.cps.shoping.view.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bridaro.cps.shoping.R;

/**
 * Spinner with a short message, shown while a request runs. setMessage works before and after
 * show(); touching outside does not close it.
 */
public class LoadingDialog extends Dialog {

    private TextView tvMessage;
    private CharSequence message;

    public LoadingDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.loading_dialog);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(false);
        tvMessage = findViewById(R.id.tv_loading_message);
        showMessage();
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        showMessage();
    }

    private void showMessage() {
        // tvMessage stays null until onCreate runs on the first show, so until then the message is
        // only stored; a null or empty message hides the text view.
        if (tvMessage != null) {
            tvMessage.setText(message);
            tvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }
}
