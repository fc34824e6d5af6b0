/*
 * Wires AboutUsActivity to its layout. The QQ-group and Facebook views are looked up by id, cast
 * and stored in the activity's fields. Those two views and the share view each send clicks to the
 * activity's single onClick through debouncing listeners, and unbind clears the two stored fields.
 */
package com.pridelio.avatar.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pridelio.avatar.R;

public class AboutUsActivity$$ViewBinder<T extends com.pridelio.avatar.ui.AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from the layout, so
    // the layout must hold all three views.
    view = finder.findRequiredView(source, R.id.qq_group, "field 'qqGroup' and method 'onClick'");
    target.qqGroup = finder.castView(view, R.id.qq_group, "field 'qqGroup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.facebook, "field 'facebook' and method 'onClick'");
    target.facebook = finder.castView(view, R.id.facebook, "field 'facebook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.qqGroup = null;
    target.facebook = null;
  }
}
