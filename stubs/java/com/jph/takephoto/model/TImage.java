// Stand-in for TakePhoto's model.TImage (not served on Maven Central): one picked picture, as a
// file of the app's own.
package com.jph.takephoto.model;

public class TImage {

    private final String path;

    public TImage(String path) {
        this.path = path;
    }

    /** Absolute path of the picture's file. */
    public String getPath() {
        return path;
    }
}
