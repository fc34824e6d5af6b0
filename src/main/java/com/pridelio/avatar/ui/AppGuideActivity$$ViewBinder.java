/*
 * Wires AppGuideActivity to its layout. The pager, the dot container and the start button are
 * looked up by id and stored in the activity's fields. No click listener is attached, and unbind
 * nulls all three.
 */
package com.pridelio.avatar.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.ButterKnife;

import com.pridelio.avatar.R;

public class AppGuideActivity$$ViewBinder<T extends com.pridelio.avatar.ui.AppGuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.dotGroup, "field 'dotGroup'");
    target.dotGroup = finder.castView(view, R.id.dotGroup, "field 'dotGroup'");
    view = finder.findRequiredView(source, R.id.startMain, "field 'startMain'");
    target.startMain = finder.castView(view, R.id.startMain, "field 'startMain'");
  }

  @Override
  public void unbind(T target) {
    target.viewPager = null;
    target.dotGroup = null;
    target.startMain = null;
  }
}
