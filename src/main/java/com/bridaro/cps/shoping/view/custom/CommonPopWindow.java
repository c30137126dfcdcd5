/*
 * Builds a focusable PopupWindow from a layout resource and can dim the host activity while it
 * shows. The Builder collects the layout id, the size (wrap content both ways by default), the dim
 * flag and an optional listener. build runs the private constructor, which inflates the layout,
 * sets up the popup and hands the content view to the listener once, so callers can find and wire
 * child views. showAsDown dims the window if asked and drops the popup below the anchor. The
 * dismiss listener always restores full opacity.
 */
package com.bridaro.cps.shoping.view.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow built from a layout. Usage:
 * CommonPopWindow.newBuilder().setView(layout).setSize(w, h).setBackgroundDarkEnable(true)
 * .setViewOnClickListener(listener).build(context).showAsDown(anchor).
 * The listener receives the inflated layout once in build, to wire its views. With the dark
 * background on, the activity window is dimmed while the popup is showing.
 */
public class CommonPopWindow {

    /**
     * Receives the popup, its inflated content and the layout id it was inflated from.
     */
    public interface ViewClickListener {
        /**
         * Called synchronously inside build, before any show, so views can be wired before
         * display; the popup is passed so handlers can dismiss it.
         */
        void getChildView(PopupWindow mPopupWindow, View view, int mLayoutResId);
    }

    /**
     * Window alpha while dimmed: the activity stays at 70% opacity behind the popup.
     */
    private static final float DARK_ALPHA = 0.7f;

    private final Context context;
    private final PopupWindow popupWindow;
    private final boolean backgroundDark;

    public static Builder newBuilder() {
        return new Builder();
    }

    private CommonPopWindow(Builder builder, Context context) {
        this.context = context;
        this.backgroundDark = builder.backgroundDark;
        // Inflated without a parent, so the root's layout_width and layout_height are not applied
        // and the popup size comes only from the builder; setView must be called before build.
        View contentView = LayoutInflater.from(context).inflate(builder.layoutResId, null);
        // The focusable flag lets the popup take touch and key input, including back to close it.
        popupWindow = new PopupWindow(contentView, builder.width, builder.height, true);
        // On older Android versions a PopupWindow closes on outside touch or back only when it has
        // a background, so a fully transparent one is set.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs however the popup closed; when dimming is off, setWindowAlpha returns at
                // once and this does nothing.
                setWindowAlpha(1f);
            }
        });
        if (builder.listener != null) {
            builder.listener.getChildView(popupWindow, contentView, builder.layoutResId);
        }
    }

    /**
     * Shows the popup right below anchor, left edges aligned.
     */
    public CommonPopWindow showAsDown(View anchor) {
        if (backgroundDark) {
            setWindowAlpha(DARK_ALPHA);
        }
        popupWindow.showAsDropDown(anchor);
        return this;
    }

    private void setWindowAlpha(float alpha) {
        // A non-Activity context, such as the application context, has no window to dim, so the
        // popup shows undimmed.
        if (!backgroundDark || !(context instanceof Activity)) {
            return;
        }
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        // The changed attributes take effect only once written back with setAttributes.
        window.setAttributes(params);
    }

    public static class Builder {
        private int layoutResId;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean backgroundDark;
        private ViewClickListener listener;

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        /**
         * Size in pixels, or MATCH_PARENT / WRAP_CONTENT.
         */
        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setBackgroundDarkEnable(boolean dark) {
            this.backgroundDark = dark;
            return this;
        }

        public Builder setViewOnClickListener(ViewClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call inflates a new layout and creates a new popup.
         */
        public CommonPopWindow build(Context context) {
            return new CommonPopWindow(this, context);
        }
    }
}
