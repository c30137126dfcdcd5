/*
 * Attaches the splash layout's image view and countdown text view to the activity's fields. bind
 * finds each view by id, fails if it is absent, and casts it. unbind clears both fields so the
 * activity no longer holds them.
 */
package com.bridaro.cps.shoping.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;

public class SplashActivity$$ViewBinder<T extends com.bridaro.cps.shoping.view.activity.SplashActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.iv_splash, "field 'ivSplash'");
		target.ivSplash = finder.castView(view, R.id.iv_splash, "field 'ivSplash'");
		view = finder.findRequiredView(source, R.id.tv_time_jump, "field 'tv_time'");
		target.tv_time = finder.castView(view, R.id.tv_time_jump, "field 'tv_time'");
	}

	@Override
	public void unbind(T target) {
		target.ivSplash = null;
		target.tv_time = null;
	}
}
