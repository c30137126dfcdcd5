/*
 * DialogFragment that shows a title and content taken from its arguments Bundle. Tapping the hint
 * area opens WebActivity with the stored title and url, then dismisses the dialog. The view is
 * inflated once and cached in the inherited mMainView. The window width is set to a fraction of
 * the screen width. The listener field is static, so every instance shares the value from the
 * latest newInstance call.
 */
package com.bridaro.cps.shoping.view.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.utils.SystemConfig;
import com.bridaro.cps.shoping.view.activity.WebActivity;

public class CollageDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Static, so assigning it through an instance in newInstance overwrites the single value seen
     * by all CollageDialog instances.
     */
    private static View.OnClickListener listener;
    /**
     * Stay empty when no arguments exist; Bundle.getString yields null for a missing key, and that
     * null then goes into the Intent extras.
     */
    private String url = "", title = "";

    public static CollageDialog newInstance(Bundle bundle, View.OnClickListener listener) {

        CollageDialog dialog = new CollageDialog();
        dialog.setArguments(bundle);
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        SystemConfig.init(inflater.getContext());
        Bundle b = getArguments();
        // A cached view skips this whole block, so arguments and window sizing are applied only on
        // first inflation.
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.dialog_collage_act, container, false);
            TextView tv_title = mMainView.findViewById(R.id.tv_title);
            TextView tv_content = mMainView.findViewById(R.id.tv_content);
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            // Takes 80% of SystemConfig's width, truncated to int; for example, 1080 becomes 864.
            // SystemConfig.init above must run before this read.
            wl.width = (int) (SystemConfig.getWidth() * 0.8f);
            wl.y = 0;
            if (b != null) {
                title = b.getString("title");
                tv_title.setText(title);
                tv_content.setText(b.getString("content"));
                url = b.getString("url");
            }
            // Writes the changed width and y offset back to the dialog window.
            window.setAttributes(wl);
            mMainView.findViewById(R.id.layout_collage_hint).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads title and url at tap time, so it uses whatever the arguments set
                    // during inflation.
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("url", url);
                    startActivity(intent);
                    dismiss();
                }
            });
        }
        return mMainView;
    }

    @Override
    public void onClick(View view) {

    }
}
