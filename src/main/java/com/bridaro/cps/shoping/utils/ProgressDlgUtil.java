package com.bridaro.cps.shoping.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * One shared progress dialog for network work. stopProgressDlg closes it from anywhere, e.g. when
 * a request fails.
 */
public class ProgressDlgUtil {

    private static Dialog progressDlg;

    public static void showProgressDlg(Context context, String message) {
        stopProgressDlg();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        progressDlg = dialog;
    }

    /**
     * Makes a screen's own progress dialog (BaseActivity's) the one stopProgressDlg closes, so a
     * failed request does not leave it up.
     */
    public static void setProgressDlg(Dialog dialog) {
        progressDlg = dialog;
    }

    /**
     * Closes the dialog if one is showing; does nothing otherwise.
     */
    public static void stopProgressDlg() {
        if (progressDlg != null) {
            try {
                if (progressDlg.isShowing()) {
                    progressDlg.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // The activity of the dialog is already gone.
            }
            progressDlg = null;
        }
    }
}
