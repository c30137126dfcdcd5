/*
 * Base dialog that applies the CommDialog style and stops touches outside from closing it. Each
 * time the dialog starts, its window is placed at the gravity from getDialogPosition and set to
 * full width.
 */
package cn.alnotia.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import cn.alnotia.ui.R;

/**
 * <p>Dialog交互窗口的基类</p>
 */
public class CommDialog extends Dialog {

    public CommDialog(Context context) {
        super(context, R.style.CommDialog);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        initWindow();
    }

    protected void initWindow() {
        Window window = getWindow();
        window.setGravity(getDialogPosition());
        window.getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Bottom by default; subclasses override this to move the dialog.
     */
    protected int getDialogPosition() {
        return Gravity.BOTTOM;
    }

}
