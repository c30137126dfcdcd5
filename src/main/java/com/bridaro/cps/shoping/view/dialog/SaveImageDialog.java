/*
 * A loading dialog whose image spins without end while the dialog is visible. onCreate builds the
 * rotation animator, onStart starts it and onStop cancels it. This order is needed because onStart
 * uses the animator created in onCreate, and the first show() runs onCreate before onStart.
 */
package com.bridaro.cps.shoping.view.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.widget.ImageView;

import com.bridaro.cps.shoping.R;

/**
 * 加载框
 */

public class SaveImageDialog extends Dialog {


    private ImageView iv_save_image;
    ObjectAnimator objectAnimator;

    public SaveImageDialog(@NonNull Context context) {
        super(context);
    }

    public SaveImageDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected SaveImageDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_saveimage);

        this.iv_save_image = findViewById(R.id.iv_save_image);





        // With one value, the rotation runs from the view's current rotation to 360. The repeat
        // count is infinite, so it turns every 2000 ms while the dialog is shown.
        objectAnimator= ObjectAnimator.ofFloat(iv_save_image, "rotation", 360);
        objectAnimator.setDuration(2000);
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts the spin each time the dialog becomes visible, including after an earlier onStop
        // cancelled it.
        objectAnimator.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // An infinite animator would otherwise keep running after the dialog is hidden. Cancelling
        // here ties the spin to visibility.
        objectAnimator.cancel();
    }


}
