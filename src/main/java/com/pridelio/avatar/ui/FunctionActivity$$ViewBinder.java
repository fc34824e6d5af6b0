/*
 * Connects the views of FunctionActivity's layout to its fields and forwards their events to its
 * methods, following the ButterKnife ViewBinder contract. bind looks up each required view by id
 * from source through the Finder and stores it, casting it when the field is a CheckBox or
 * TextView. It then attaches a listener, and unbind clears the same seven fields. bind must run
 * after the layout is set, because findRequiredView fails when an id is missing.
 */
package com.pridelio.avatar.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pridelio.avatar.R;

public class FunctionActivity$$ViewBinder<T extends FunctionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only shows up in the error raised when this id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.function_back, "field 'backManager' and method 'onClick'");
    target.backManager = (View) view;
    // DebouncingOnClickListener filters out rapid repeat clicks before forwarding to onClick, so a
    // fast double tap on back or VIP is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.function_vip_btn, "field 'vipBtn' and method 'onClick'");
    target.vipBtn = (View) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.function_location, "field 'locationBox' and method 'onCheckedChanged'");
    target.locationBox = finder.castView(view, R.id.function_location, "field 'locationBox'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckedChanged(button, isChecked);
      }
    });
    view = finder.findRequiredView(source, R.id.function_safe_lock, "field 'lockBox' and method 'onCheckedChanged'");
    target.lockBox = finder.castView(view, R.id.function_safe_lock, "field 'lockBox'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckedChanged(button, isChecked);
      }
    });
    view = finder.findRequiredView(source, R.id.function_model_guise, "field 'modelBox' and method 'onCheckedChanged'");
    target.modelBox = finder.castView(view, R.id.function_model_guise, "field 'modelBox'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckedChanged(button, isChecked);
      }
    });
    view = finder.findRequiredView(source, R.id.function_device_guise, "field 'deviceBox' and method 'onCheckedChanged'");
    target.deviceBox = finder.castView(view, R.id.function_device_guise, "field 'deviceBox'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckedChanged(button, isChecked);
      }
    });
    // vipBottom is only looked up and stored; it gets no listener.
    view = finder.findRequiredView(source, R.id.vip_bottom, "field 'vipBottom'");
    target.vipBottom = finder.castView(view, R.id.vip_bottom, "field 'vipBottom'");
  }

  /**
   * Only the fields are cleared; listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.backManager = null;
    target.vipBtn = null;
    target.locationBox = null;
    target.lockBox = null;
    target.modelBox = null;
    target.deviceBox = null;
    target.vipBottom = null;
  }
}
