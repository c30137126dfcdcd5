package com.bridaro.cps.shoping.view.custom;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

/**
 * Video view for the short-video list: a VideoView with a cover picture (thumbImageView) on top
 * that hides once the video is ready. Only one player plays at a time: the static calls act on
 * the player started last.
 */
public class MyVideoPlayer extends FrameLayout {

    /**
     * The player started last, or null once released.
     */
    private static MyVideoPlayer currentPlayer;

    public ImageView thumbImageView;
    private final VideoView videoView;
    private String url;
    /**
     * Playback position kept while paused, in milliseconds.
     */
    private int pausedPosition;

    public MyVideoPlayer(Context context) {
        this(context, null);
    }

    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
        videoView = new VideoView(context);
        LayoutParams videoParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        videoParams.gravity = Gravity.CENTER;
        addView(videoView, videoParams);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
                thumbImageView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sets the video address; the title becomes the view's content description. A different
     * address stops what this player played.
     */
    public void setUp(String url, String title) {
        if (!TextUtils.equals(this.url, url)) {
            release();
        }
        this.url = url;
        setContentDescription(title);
    }

    /**
     * Plays this player's video from the start, looping. Does nothing without an address.
     */
    public void startVideo() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (currentPlayer != null && currentPlayer != this) {
            currentPlayer.release();
        }
        currentPlayer = this;
        pausedPosition = 0;
        thumbImageView.setVisibility(View.VISIBLE);
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    private void release() {
        videoView.stopPlayback();
        pausedPosition = 0;
        thumbImageView.setVisibility(View.VISIBLE);
        if (currentPlayer == this) {
            currentPlayer = null;
        }
    }

    /**
     * Stops the playing video, if any, and shows its cover again.
     */
    public static void releaseAllVideos() {
        if (currentPlayer != null) {
            currentPlayer.release();
        }
    }

    /**
     * Pauses the current video, keeping its position.
     */
    public static void goOnPlayOnPause() {
        if (currentPlayer != null && currentPlayer.videoView.isPlaying()) {
            currentPlayer.pausedPosition = currentPlayer.videoView.getCurrentPosition();
            currentPlayer.videoView.pause();
        }
    }

    /**
     * Continues the current video where it was paused.
     */
    public static void goOnPlayOnResume() {
        if (currentPlayer != null && !currentPlayer.videoView.isPlaying()) {
            if (currentPlayer.pausedPosition > 0) {
                currentPlayer.videoView.seekTo(currentPlayer.pausedPosition);
            }
            currentPlayer.videoView.start();
        }
    }

    /**
     * Handles the back key for the player. The player has no full-screen or floating mode to
     * leave, so there is nothing to close and the key is left to the screen (false).
     */
    public static boolean backPress() {
        return false;
    }
}
