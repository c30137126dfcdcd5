// Stand-in for TakePhoto's app.TakePhoto (not served on Maven Central): starts picking a picture;
// the result reaches TakePhotoActivity.takeSuccess / takeFail / takeCancel.
package com.jph.takephoto.app;

import android.content.Intent;

public interface TakePhoto {

    /** Opens the system's picture picker. */
    void onPickFromGallery();

    /** Hands the picker's answer over; TakePhotoActivity forwards its onActivityResult here. */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
