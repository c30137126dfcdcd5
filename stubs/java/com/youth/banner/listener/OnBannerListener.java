// Stand-in for the youth banner library's listener.OnBannerListener (its 1.x API is not served on
// Maven Central): told which picture of a Banner was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** position: index of the tapped picture in the list given to Banner.setImages. */
    void OnBannerClick(int position);
}
