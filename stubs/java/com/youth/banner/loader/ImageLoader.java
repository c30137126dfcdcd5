// Stand-in for the youth banner library's loader.ImageLoader (its 1.x API is not served on Maven
// Central): the app's subclasses load one banner picture into the ImageView that Banner gives them.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** Loads the picture at path (a URL, a resource id, ...) into imageView. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** The view one banner page shows its picture in; subclasses may return their own kind. */
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
