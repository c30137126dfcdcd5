package com.bridaro.cps.shoping.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * One shared progress dialog for network work. stopProgressDlg closes it from anywhere, e.g. when
 * a request fails.
 */
public class ProgressDlgUtil {

    private static ProgressDialog progressDlg;

    public static void showProgressDlg(Context context, String message) {
        stopProgressDlg();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        progressDlg = new ProgressDialog(context);
        progressDlg.setMessage(message);
        progressDlg.setCancelable(true);
        progressDlg.setCanceledOnTouchOutside(false);
        progressDlg.show();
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
