package com.bridaro.cps.shoping.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bridaro.cps.shoping.R;

/**
 * Confirm dialog of the withdraw screen: a title, a message and cancel/confirm buttons. Confirm
 * calls the OnCloseListener with true and leaves closing to it; cancel calls it with false and
 * closes the dialog. setCancelVisible(false) (after onCreate) leaves only the confirm button.
 */
public class WithdrawDialog extends Dialog implements View.OnClickListener {

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    private final String content;
    private final OnCloseListener listener;
    private String title;
    private TextView tvTitle;
    private TextView tvCancel;
    private View viewDivider;

    public WithdrawDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    /**
     * Sets the title shown above the message; returns this dialog for chaining.
     */
    public WithdrawDialog setTitle(String title) {
        this.title = title;
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        return this;
    }

    /**
     * Shows or hides the cancel button. The views exist once onCreate has run.
     */
    public void setCancelVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        tvCancel.setVisibility(visibility);
        viewDivider.setVisibility(visibility);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.withdraw_dialog);
        setCanceledOnTouchOutside(false);
        tvTitle = findViewById(R.id.tv_title);
        tvCancel = findViewById(R.id.tv_cancel);
        viewDivider = findViewById(R.id.view_divider);
        tvTitle.setText(title);
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        tvCancel.setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_submit) {
            if (listener != null) {
                listener.onClick(this, true);
            } else {
                dismiss();
            }
        } else {
            if (listener != null) {
                listener.onClick(this, false);
            }
            dismiss();
        }
    }
}
