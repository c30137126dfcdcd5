/*
 * Binds the three views that ShakeGoodsVideoActivity declares with @Bind, looking each one up by
 * id in bind and clearing the references in unbind.
 */
package com.bridaro.cps.shoping.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;

public class ShakeGoodsVideoActivity$$ViewBinder<T extends ShakeGoodsVideoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, and castView converts the found View to
        // the target field's type; the quoted text names the field in those error messages.
        view = finder.findRequiredView(source, R.id.video_recyclerview, "field 'videoRecyclerView'");
        target.videoRecyclerView = finder.castView(view, R.id.video_recyclerview, "field 'videoRecyclerView'");
        view = finder.findRequiredView(source, R.id.view, "field 'view'");
        // The field is a plain View, so no cast step is needed.
        target.view = view;
        view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
        target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the three fields releases the activity's references to the views.
        target.videoRecyclerView = null;
        target.view = null;
        target.webView = null;
    }
}
