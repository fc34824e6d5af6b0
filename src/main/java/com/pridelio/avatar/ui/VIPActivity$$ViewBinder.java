/*
 * Connects a VIPActivity's views and clicks to a source view hierarchy. bind finds each required
 * view by id, casts it to the field's declared type and stores it on the target. It then sends
 * clicks on the sync button and the bottom line to target.onClick through debouncing listeners,
 * and unbind sets the fields back to null. The text passed with each lookup names the field or
 * method that needs the view, so the finder can report which one failed. bind must run after the
 * activity's layout is set, or the required ids cannot be found.
 */
package com.pridelio.avatar.ui;

import android.view.View;

import com.pridelio.avatar.R;

public class VIPActivity$$ViewBinder<T extends com.pridelio.avatar.ui.VIPActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * target is final so the anonymous click listeners below can still call target.onClick after
   * bind has returned.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.forever_money, "field 'foreverMoney'");
    target.foreverMoney = finder.castView(view, R.id.forever_money, "field 'foreverMoney'");
    view = finder.findRequiredView(source, R.id.device_money, "field 'deviceMoney'");
    target.deviceMoney = finder.castView(view, R.id.device_money, "field 'deviceMoney'");
    view = finder.findRequiredView(source, R.id.location_money, "field 'locationMoney'");
    target.locationMoney = finder.castView(view, R.id.location_money, "field 'locationMoney'");
    view = finder.findRequiredView(source, R.id.model_money, "field 'modelMoney'");
    target.modelMoney = finder.castView(view, R.id.model_money, "field 'modelMoney'");
    view = finder.findRequiredView(source, R.id.app_money, "field 'appMoney'");
    target.appMoney = finder.castView(view, R.id.app_money, "field 'appMoney'");
    view = finder.findRequiredView(source, R.id.lock_money, "field 'lockMoney'");
    target.lockMoney = finder.castView(view, R.id.lock_money, "field 'lockMoney'");
    view = finder.findRequiredView(source, R.id.vip_buy, "field 'vipBuy'");
    target.vipBuy = finder.castView(view, R.id.vip_buy, "field 'vipBuy'");
    view = finder.findRequiredView(source, R.id.item_model, "field 'textModel'");
    target.textModel = finder.castView(view, R.id.item_model, "field 'textModel'");
    view = finder.findRequiredView(source, R.id.item_app, "field 'textApp'");
    target.textApp = finder.castView(view, R.id.item_app, "field 'textApp'");
    view = finder.findRequiredView(source, R.id.item_lock, "field 'textLock'");
    target.textLock = finder.castView(view, R.id.item_lock, "field 'textLock'");
    // shengLine is declared as a plain View, so the found view is stored directly with no cast.
    view = finder.findRequiredView(source, R.id.sheng_line, "field 'shengLine'");
    target.shengLine = view;
    view = finder.findRequiredView(source, R.id.all_money, "field 'allMoney'");
    target.allMoney = finder.castView(view, R.id.all_money, "field 'allMoney'");
    view = finder.findRequiredView(source, R.id.time_money, "field 'timeMoney'");
    target.timeMoney = finder.castView(view, R.id.time_money, "field 'timeMoney'");
    view = finder.findRequiredView(source, R.id.yuan_text, "field 'yuanText'");
    target.yuanText = finder.castView(view, R.id.yuan_text, "field 'yuanText'");
    view = finder.findRequiredView(source, R.id.shengqian_relative, "field 'shengqian'");
    target.shengqian = finder.castView(view, R.id.shengqian_relative, "field 'shengqian'");
    view = finder.findRequiredView(source, R.id.discounts_images, "field 'discounts'");
    target.discounts = finder.castView(view, R.id.discounts_images, "field 'discounts'");
    // This one view backs both the vipSyncBtn field and the click handler, so its description
    // names both uses.
    view = finder.findRequiredView(source, R.id.vip_sync_btn, "field 'vipSyncBtn' and method 'onClick'");
    target.vipSyncBtn = finder.castView(view, R.id.vip_sync_btn, "field 'vipSyncBtn'");
    // DebouncingOnClickListener filters rapid repeat clicks before handing the click to doClick,
    // so a double tap reaches onClick only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    // bottom_line has no field on the activity; it is looked up only to attach the listener, which
    // is why unbind never touches it.
    view = finder.findRequiredView(source, R.id.bottom_line, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Clears every field that bind set, so the activity no longer holds its views; the click
   * listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.foreverMoney = null;
    target.deviceMoney = null;
    target.locationMoney = null;
    target.modelMoney = null;
    target.appMoney = null;
    target.lockMoney = null;
    target.vipBuy = null;
    target.textModel = null;
    target.textApp = null;
    target.textLock = null;
    target.shengLine = null;
    target.allMoney = null;
    target.timeMoney = null;
    target.yuanText = null;
    target.shengqian = null;
    target.discounts = null;
    target.vipSyncBtn = null;
  }
}
