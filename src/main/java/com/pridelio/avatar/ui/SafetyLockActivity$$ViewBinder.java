/*
 * Copies four views from the activity's layout into a SafetyLockActivity's fields and clears them
 * again. bind looks up each id, failing with the quoted field name if the view is absent, then
 * casts it. The id textFlag goes to lockTitle and password_text_flag goes to textFlag. unbind
 * nulls the same four fields.
 */
package com.pridelio.avatar.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.pridelio.avatar.R;

public class SafetyLockActivity$$ViewBinder<T extends com.pridelio.avatar.ui.SafetyLockActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textFlag, "field 'lockTitle'");
    target.lockTitle = finder.castView(view, R.id.textFlag, "field 'lockTitle'");
    view = finder.findRequiredView(source, R.id.password_text_flag, "field 'textFlag'");
    target.textFlag = finder.castView(view, R.id.password_text_flag, "field 'textFlag'");
    view = finder.findRequiredView(source, R.id.patternView_pwd, "field 'mPatternView'");
    target.mPatternView = finder.castView(view, R.id.patternView_pwd, "field 'mPatternView'");
    view = finder.findRequiredView(source, R.id.forget_pwd, "field 'forgetPwd'");
    target.forgetPwd = finder.castView(view, R.id.forget_pwd, "field 'forgetPwd'");
  }

  /**
   * After this, the activity must not touch these views until bind runs again.
   */
  @Override public void unbind(T target) {
    target.lockTitle = null;
    target.textFlag = null;
    target.mPatternView = null;
    target.forgetPwd = null;
  }
}
