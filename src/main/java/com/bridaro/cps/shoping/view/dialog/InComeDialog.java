/*
 * A dialog fragment that shows a title and body text read from its arguments. Its OK button opens
 * WebActivity with that title and a URL, then dismisses. The inflated view is cached in mMainView,
 * a field the base class provides, so a later onCreateView returns the same view instead of
 * building it again. The window is sized to 80% of the screen width the first time the view is
 * built.
 */
package com.bridaro.cps.shoping.view.dialog;

import android.content.Context;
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

public class InComeDialog extends BaseDialogFragment implements View.OnClickListener{

    private String url = "";
    private String title = "";

    /**
     * Arguments are read under the keys "title", "content" and "url".
     */
    public static InComeDialog newInstance(Bundle args) {
        InComeDialog dialog = new InComeDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup paramViewGroup, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // SystemConfig is initialised first, because SystemConfig.getWidth() is used below to size
        // the window.
        SystemConfig.init(context);
        Bundle bundle = getArguments();
        // The view is built only once. Later calls skip the sizing and the argument reading and
        // return the cached view.
        if (this.mMainView == null) {
            View dialog = inflater.inflate(R.layout.dialog_incom, paramViewGroup, false);
            //设置宽度
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            //设置宽度
            lp.width = (int) (SystemConfig.getWidth() * 0.8f);
            lp.y = 0;
            window.setAttributes(lp);

            TextView title = dialog.findViewById(R.id.tv_title);
            TextView content = dialog.findViewById(R.id.tv_content);

            if(bundle != null) {
                // The assignment also stores the title in the field. The local TextView named
                // title hides that field, which is why the OK listener reads it as
                // InComeDialog.this.title.
                title.setText(this.title = bundle.getString("title"));
                content.setText(bundle.getString("content"));
                // With no bundle, url and title keep their initial "". With a bundle that lacks a
                // key, getString yields null for it.
                url = bundle.getString("url");
            }

            dialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("title", InComeDialog.this.title);
                    intent.putExtra("url", url);
                    startActivity(intent);
                    // The web page is started before the dialog closes, so the user lands on it
                    // directly.
                    dismiss();
                }
            });
            dialog.findViewById(R.id.iv_dialog_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InComeDialog.this.dismiss();
                }
            });
            mMainView = dialog;

        }

        return mMainView;
    }


    @Override
    public void onClick(View v) {

    }
}
