/*
 * Shows an image with a close button in a dialog. The caller gets the image view through the
 * getter after show(), once onCreate has inflated the layout, and loads its content there. Tapping
 * the close icon dismisses the dialog.
 */
package com.bridaro.cps.shoping.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.ImageView;

import com.bridaro.cps.shoping.R;

public class HomeImageCloseDialog extends Dialog {


    private ImageView iv_collage_bg;
    private ImageView iv_dialog_close;

    public HomeImageCloseDialog(@NonNull Context context) {
        super(context);
    }

    public HomeImageCloseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected HomeImageCloseDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.dialog_home_image_close);
        // Both views come from the layout here, so they stay null until the first show() runs
        // onCreate.
        this.iv_collage_bg = findViewById(R.id.iv_collage_bg);
        this.iv_dialog_close = findViewById(R.id.iv_dialog_close);
        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Returns null before onCreate, so content should be set only after the dialog has been shown.
     */
    public ImageView getIv_collage_bg() {
        return iv_collage_bg;
    }
}
