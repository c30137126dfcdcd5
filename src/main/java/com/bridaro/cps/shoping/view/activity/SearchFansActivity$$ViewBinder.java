/*
 * Binds a SearchFansActivity's search box and result list by id, with the rcl id filling the rlv
 * field. It also makes the iv_return view call onViewClicked through a debouncing click listener.
 */
package com.bridaro.cps.shoping.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridaro.cps.shoping.R;

public class SearchFansActivity$$ViewBinder<T extends com.bridaro.cps.shoping.view.activity.SearchFansActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    View view = (View)finder.findRequiredView(source, R.id.et_input, "field 'etInput'");
    target.etInput = ((EditText)finder.castView(view, R.id.et_input, "field 'etInput'"));
    view = (View)finder.findRequiredView(source, R.id.rcl, "field 'rlv'");
    target.rlv = ((RecyclerView)finder.castView(view, R.id.rcl, "field 'rlv'"));
    view = (View)finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    // The debouncing listener filters out repeat taps that come in quick succession, so a fast
    // double tap finishes the screen only once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onViewClicked();
      }
    });
  }

  /**
   * Only the two fields are cleared; the click listener stays attached to the return view.
   */
  @Override
  public void unbind(T target)
  {
    target.etInput = null;
    target.rlv = null;
  }
}
