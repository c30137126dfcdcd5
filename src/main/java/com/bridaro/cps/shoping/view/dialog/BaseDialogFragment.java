package com.bridaro.cps.shoping.view.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Base of the app's dialog fragments: no title, a transparent window so the layout's own shape
 * shows, and mMainView, the content view that subclasses inflate once in onCreateView and reuse.
 */
public class BaseDialogFragment extends DialogFragment {

    protected View mMainView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    /**
     * The reused mMainView is detached from its old container, or showing the dialog again would
     * fail with "The specified child already has a parent".
     */
    @Override
    public void onDestroyView() {
        if (mMainView != null && mMainView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mMainView.getParent()).removeView(mMainView);
        }
        super.onDestroyView();
    }
}
