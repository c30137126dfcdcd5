/*
 * Attaches the notification list's RecyclerView to the activity's field. bind finds it by id,
 * fails if it is absent, and casts it; unbind sets the field back to null.
 */
package com.bridaro.cps.shoping.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;

public class SystemNotificationActivity$$ViewBinder<T extends com.bridaro.cps.shoping.view.activity.SystemNotificationActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.recy_systemnotification, "field 'recySystemnotification'");
		target.recySystemnotification = finder.castView(view, R.id.recy_systemnotification,
				"field 'recySystemnotification'");
	}

	@Override
	public void unbind(T target) {
		target.recySystemnotification = null;
	}
}
