/*
 * Declares a media controller: show with or without a timeout or once over a view, hide, query
 * visibility, enable, set the anchor and set the player control.
 */
package com.bridaro.cps.shoping.ijkplayer.widget.media;

import android.view.View;
import android.widget.MediaController;

public interface IMediaController {
    void hide();

    boolean isShowing();

    void setAnchorView(View view);

    void setEnabled(boolean enabled);

    void setMediaPlayer(MediaController.MediaPlayerControl player);

    void show(int timeout);

    void show();

    void showOnce(View view);
}
