/*
 * Wires AddAppActivity to its layout. Seven views are looked up by id and stored in the activity's
 * fields. The search box and the cancel and confirm buttons of the multi-select bar also send
 * clicks to the activity's single onClick through debouncing listeners, and unbind nulls every
 * field that bind set.
 */
package com.pridelio.avatar.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pridelio.avatar.R;
import com.pridelio.avatar.view.text.IndexBar;

public class AddAppActivity$$ViewBinder<T extends com.pridelio.avatar.ui.AddAppActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The layout id appList fills the field appListAll; the description string names the field, so
    // a missing view is reported under that name.
    view = finder.findRequiredView(source, R.id.appList, "field 'appListAll'");
    target.appListAll = finder.castView(view, R.id.appList, "field 'appListAll'");
    view = finder.findRequiredView(source, R.id.indexBar, "field 'indexBar'");
    target.indexBar = finder.castView(view, R.id.indexBar, "field 'indexBar'");
    view = finder.findRequiredView(source, R.id.tvSideBarHint, "field 'tvSideBarHint'");
    target.tvSideBarHint = finder.castView(view, R.id.tvSideBarHint, "field 'tvSideBarHint'");
    view = finder.findRequiredView(source, R.id.appSearchEdit, "field 'searchEdit' and method 'onClick'");
    target.searchEdit = finder.castView(view, R.id.appSearchEdit, "field 'searchEdit'");
    // Debouncing drops a second click that follows too closely, so a quick double tap on the
    // search box reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.moreAvatarFlag, "field 'moreAvatarFlag'");
    target.moreAvatarFlag = finder.castView(view, R.id.moreAvatarFlag, "field 'moreAvatarFlag'");
    view = finder.findRequiredView(source, R.id.cancelMoreAvatar, "field 'cancelMoreAvatar' and method 'onClick'");
    target.cancelMoreAvatar = finder.castView(view, R.id.cancelMoreAvatar, "field 'cancelMoreAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.okMoreAvatar, "field 'okMoreAvatar' and method 'onClick'");
    target.okMoreAvatar = finder.castView(view, R.id.okMoreAvatar, "field 'okMoreAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clearing the fields lets the activity drop its view references; it must not touch them after
   * unbind.
   */
  @Override
  public void unbind(T target) {
    target.appListAll = null;
    target.indexBar = null;
    target.tvSideBarHint = null;
    target.searchEdit = null;
    target.moreAvatarFlag = null;
    target.cancelMoreAvatar = null;
    target.okMoreAvatar = null;
  }
}
