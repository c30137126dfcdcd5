/*
 * A DialogFragment built on BaseDialogFragment. newInstance stores the title and text arguments,
 * and onCreateView inflates help_dialog once, sizes the window to 80% of the SystemConfig width
 * and fills the two text views. Because mMainView is kept, a later onCreateView returns the same
 * view without reading the arguments again. The base class detaches that view in onDestroyView so
 * it can be attached again.
 */
package com.bridaro.cps.shoping.view.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.utils.SystemConfig;

/**
 * Explains one figure of the profit screen. Argument keys: "title" and "url", the latter holding
 * the explanation text. The button closes it.
 */
public class HelpDialog extends BaseDialogFragment {

    /**
     * The Bundle is passed as the arguments unchanged, so the caller has to put "title" and "url"
     * into it.
     */
    public static HelpDialog newInstance(Bundle args) {
        HelpDialog dialog = new HelpDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This runs before SystemConfig.getWidth is read below, on every onCreateView call.
        SystemConfig.init(inflater.getContext());
        // Built once; a later call returns the same view.
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.help_dialog, container, false);
            // getDialog() is non-null here because DialogFragment creates its dialog before it
            // asks for the content view.
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // The width is truncated to an int, for example 1080 * 0.8f gives 864 pixels.
            lp.width = (int) (SystemConfig.getWidth() * 0.8f);
            window.setAttributes(lp);
            Bundle bundle = getArguments();
            // With no arguments, both text views keep the texts from the layout.
            if (bundle != null) {
                ((TextView) mMainView.findViewById(R.id.tv_title)).setText(bundle.getString("title"));
                ((TextView) mMainView.findViewById(R.id.tv_content)).setText(bundle.getString("url"));
            }
            mMainView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        return mMainView;
    }
}
