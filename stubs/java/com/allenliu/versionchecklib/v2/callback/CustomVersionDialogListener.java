// Stand-in for AllenLiu's CheckVersionLib v2 CustomVersionDialogListener (not served on Maven Central):
// the app builds its own update dialog. Its confirm view has the id versionchecklib_version_dialog_commit
// and an optional cancel view the id versionchecklib_version_dialog_cancel.
package com.allenliu.versionchecklib.v2.callback;

import android.app.Dialog;
import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.UIData;

public interface CustomVersionDialogListener {

    Dialog getCustomVersionDialog(Context context, UIData versionBundle);
}
