/*
 * Shows a screen of four paid feature toggles (location, safe lock, model guise, device guise)
 * plus a VIP entry, and keeps their look in step with purchase state and the lock setting.
 * refreshBoxes reads DefaultPayApi, SpecialControlHelper and AvatarSettings to set backgrounds,
 * the lock check mark and the VIP text. It runs on create, on resume, after lock results and from
 * a self-repeating handler. Lock changes go out to SafetyLockActivity with a request code and come
 * back through onActivityResult, which updates AvatarSettings; other results are passed to the pay
 * API.
 */
package com.pridelio.avatar.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.pedant.SweetAlert.FunctionDialog;

import com.orm.SugarRecord;
import com.pridelio.avatar.R;
import com.pridelio.avatar.db.suger.PhoneKind_Model;
import com.pridelio.avatar.db.suger.PhoneMore_Model;
import com.pridelio.avatar.flavor.flavor.DefaultPayApi;
import com.pridelio.avatar.ui.base.BaseRequestActivity;
import com.pridelio.avatar.ui.base.UiHelper;
import com.pridelio.avatar.utils.ActivityLauncher;
import com.pridelio.avatar.utils.Logger;
import com.pridelio.avatar.utils.helper.AvatarPrefs;
import com.pridelio.avatar.utils.helper.AvatarSettings;
import com.pridelio.avatar.utils.helper.SpecialControlHelper;
import com.pridelio.avatar.utils.ListUtils;

import java.util.List;

public class FunctionActivity extends BaseRequestActivity {

    @Bind(R.id.function_back)  View        backManager;
    @Bind(R.id.function_vip_btn) View        vipBtn;
    @Bind(R.id.function_location) CheckBox locationBox;
    @Bind(R.id.function_safe_lock) CheckBox lockBox;
    @Bind(R.id.function_model_guise) CheckBox modelBox;
    @Bind(R.id.function_device_guise) CheckBox deviceBox;
    @Bind(R.id.vip_bottom)
    TextView vipBottom;
    /**
     * Message 1 makes the handler redraw the boxes and post itself again 1200 ms later. After the
     * first send, the boxes are redrawn about every 1.2 s, so state changed elsewhere shows up
     * without a resume, until onDestroy removes the pending message.
     */
    private Handler refreshHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any other message code is ignored.
            if (msg.what != 1) return;
            refreshBoxes();
            Logger.log("FunctionActivity_正在不停的刷新");
            refreshHandler.sendEmptyMessageDelayed(1,1200);
        }
    };

    /**
     * 开启按钮动画
     * @param view 需要开启动画的view
     * @param duration 动画的时间
     * @param clock 选择动画 true->anim_round_rotate1，false->anim_round_rotate2
     */
    private void startRotateAnimation(View view ,long duration , boolean clock){
        // clock picks which of the two rotation resources is loaded. duration overrides whatever
        // the resource sets, and the linear interpolator keeps the spin at a constant speed.
        Animation rotation = AnimationUtils.loadAnimation(this,clock ? R.anim.anim_round_rotate1 : R.anim.anim_round_rotate2);
        rotation.setDuration(duration);
        rotation.setInterpolator(new LinearInterpolator());
        if (rotation != null) {
            view.startAnimation(rotation);
        }
    }

    /**
     * A feature's background only switches to its unlocked art when it is bought or everything is
     * free; otherwise the layout's default stays. The check state of the location, model and
     * device boxes is not set here.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void refreshBoxes() {
        lockBox.setChecked(AvatarSettings.isAvatarOpenLock());//是否勾选此框,根据用户是否开锁来确定

        //根据用户是否购买此功能来确定背景
        if (DefaultPayApi.getApi().hasBoughtLocation() || SpecialControlHelper.isAllFree()) {
            locationBox.setBackground(ContextCompat.getDrawable(this, R.drawable.dingwei));
        }

        if (DefaultPayApi.getApi().hasBoughtSafeLock() || SpecialControlHelper.isAllFree()) {
            // The safe-lock art also follows the lock setting: anquans when the lock is on,
            // anquansuo_no when it is off.
            if (AvatarSettings.isAvatarOpenLock()) {
                lockBox.setBackground(ContextCompat.getDrawable(this, R.drawable.anquans));
            } else {
                lockBox.setBackground(ContextCompat.getDrawable(this, R.drawable.anquansuo_no));
            }
        }

        if (DefaultPayApi.getApi().hasBoughtModelGuise() || SpecialControlHelper.isAllFree()) {
            modelBox.setBackground(ContextCompat.getDrawable(this, R.drawable.jixingweizhuang));
        }

        if (DefaultPayApi.getApi().hasBoughtDeviceGuise() || SpecialControlHelper.isAllFree()) {
            deviceBox.setBackground(ContextCompat.getDrawable(this, R.drawable.shebei));
        }
        if (DefaultPayApi.getApi().hasBoughtVip() || SpecialControlHelper.isAllFree()){
            vipBottom.setText(R.string.function_vip_open);
        }

        // A CheckBox toggles before its click listener runs, so isChecked here is the state the
        // user just asked for. Ticking leads to setting or changing a password; unticking asks for
        // the password to turn the lock off. The listener is replaced on every refresh.
        lockBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshHandler.sendEmptyMessage(1);
                CheckBox c = (CheckBox) v;
                String action;
                int requestCode;
                if (c.isChecked()){
                    // When the purchase flow is still needed, the box is unticked again and no
                    // lock screen opens.
                    if (DefaultPayApi.getApi().needsPurchase(FunctionActivity.this, "iap_safe_lock")){
                        lockBox.setChecked(false);
                        return;
                    }
                    if (AvatarPrefs.pwdSet.isPwdSet()){//已设置密码
                        //跳转到修改页面
                        action = "com.pridelio.avatar.va.ALTER_PWD";
                        requestCode = 103;
                    }else {//未设置密码
                        action = "com.pridelio.avatar.va.SETTING_PWD";
                        requestCode = 101;
                    }
                }else {
                    action = "com.pridelio.avatar.va.INPUT_PWD";
                    requestCode = 300;
                }
                // The request code chosen here selects the branch in onActivityResult: 101 for
                // setting, 103 for changing and 300 for turning the lock off.
                ActivityLauncher.start(SafetyLockActivity.class, action, requestCode);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Example: after SETTING_PWD (101) returns 201, the lock is turned on; any other result
        // code, a back press included, turns it off.
        switch (requestCode){
            case 101://用户未设置密码
                if (resultCode != 201){//取消设置密码
                    UiHelper.showToast(getString(R.string.close_safe_lock));
                    AvatarSettings.setAvatarOpenLock(false);
                }else {//正常设置密码了
                    UiHelper.showToast(getString(R.string.open_safe_lock));
                    AvatarSettings.setAvatarOpenLock(true);
                }
                break;
            // Only RESULT_OK turns the lock off. A cancelled password entry leaves the setting
            // unchanged, and the refresh below re-ticks the box from it.
            case 300:
                if (resultCode == Activity.RESULT_OK){
                    UiHelper.showToast(getString(R.string.close_safe_lock));
                    AvatarSettings.setAvatarOpenLock(false);
                }
                break;
            // Changing the password follows the same rule as setting one: only 201 leaves the lock
            // on.
            case 103:
                if (resultCode != 201){//取消设置密码
                    UiHelper.showToast(getString(R.string.close_safe_lock));
                    AvatarSettings.setAvatarOpenLock(false);
                }else {//正常设置密码了
                    UiHelper.showToast(getString(R.string.open_safe_lock));
                    AvatarSettings.setAvatarOpenLock(true);
                }
                break;
            // Any other code belongs to the purchase flow, and it returns early so refreshBoxes
            // does not run for it.
            default:
                DefaultPayApi.getApi().onActivityResult(requestCode, resultCode, data);
                return;
        }
        // Redraw so the check mark and lock art match the setting just saved.
        refreshBoxes();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @OnCheckedChanged({R.id.function_location  ,
            R.id.function_safe_lock ,
            R.id.function_model_guise ,
            R.id.function_device_guise})
    public void onCheckedChanged(CompoundButton button , boolean isChecked){
        // isPressed is only true while the user is touching the box, so setChecked calls made in
        // code, such as the one in refreshBoxes, do not run the feature logic.
        if (!button.isPressed()) return;
        // The safe lock id has no case here; its taps are handled by the click listener set in
        // refreshBoxes.
        switch (button.getId()){
            case R.id.function_location:
                refreshHandler.sendEmptyMessage(1);
                // If the feature still needs buying, refreshBoxes restores the box's look and no
                // dialog opens. Otherwise the info dialog shows and the box gets its unlocked art.
                if (DefaultPayApi.getApi().needsPurchase(this,"iap_virtual_location")){
                    refreshBoxes();
                    return;
                }
                showLocationDialog();
                locationBox.setBackground(ContextCompat.getDrawable(this , R.drawable.dingwei));
                break;
            // Model and device guise follow the same pattern as location, each with its own
            // purchase key and dialog.
            case R.id.function_model_guise:
                refreshHandler.sendEmptyMessage(1);
                if (DefaultPayApi.getApi().needsPurchase(this,"iap_model_guise")){
                    refreshBoxes();
                    return;
                }
                showModelGuiseDialog();
                modelBox.setBackground(ContextCompat.getDrawable(this ,R.drawable.jixingweizhuang));
                break;
            case R.id.function_device_guise:
                refreshHandler.sendEmptyMessage(1);
                if (DefaultPayApi.getApi().needsPurchase(this,"iap_device_guise")){
                    refreshBoxes();
                    return;
                }
                showDeviceGuiseDialog();
                deviceBox.setBackground(ContextCompat.getDrawable(this , R.drawable.shebei));
                break;
        }

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(Bundle savedInstanceState) {
        setBackHomeVisible(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function);
        // Binding must come before refreshBoxes, which reads the bound fields.
        ButterKnife.bind(this);

        //数据库查找

        List<PhoneKind_Model> xiaomiKinds = SugarRecord.find(PhoneKind_Model.class, "PHONE_KIND_NAME=?", "小米");
        for (PhoneKind_Model m : xiaomiKinds) {
        }
        List<PhoneMore_Model> xiaomiModels = SugarRecord.find(PhoneMore_Model.class, "PHONE_NAME_EN=?", "Xiaomi");
        for (PhoneMore_Model m : xiaomiModels) {
        }
        List<PhoneKind_Model> allKinds = ListUtils.toList(SugarRecord.findAll(PhoneKind_Model.class));
        for (PhoneKind_Model p :allKinds) {
        }
        List<PhoneMore_Model> allModels = ListUtils.toList(SugarRecord.findAll(PhoneMore_Model.class));
        for (PhoneMore_Model p :allModels) {
        }
        refreshBoxes();
        // When everything is free there is nothing to sell, so the VIP button is hidden.
        if (SpecialControlHelper.isAllFree()){
            vipBtn.setVisibility(View.GONE);
        }
        startVipAnimations();
        setTitleRes(R.string.function_title);
    }

    /**
     * vip_btn1 gets anim_round_rotate1 and vip_btn2 gets anim_round_rotate2, each stretched to
     * 4000 ms per cycle.
     */
    private void startVipAnimations() {
        View bt1 = findViewById(R.id.vip_btn1);
        View bt2 = findViewById(R.id.vip_btn2);
        startRotateAnimation(bt1 ,4000,true);
        startRotateAnimation(bt2,4000,false);
    }

    @OnClick({R.id.function_back , R.id.function_vip_btn})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.function_back:
                // The back control opens BackAppsActivity instead of finishing this screen.
                ActivityLauncher.start(BackAppsActivity.class);
                break;
            case R.id.function_vip_btn:
                // The periodic refresh starts before leaving for the VIP screen.
                refreshHandler.sendEmptyMessage(1);
                ActivityLauncher.start(VIPActivity.class);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending message stops the handler from posting itself again once the
        // activity is gone.
        refreshHandler.removeMessages(1);
        DefaultPayApi.getApi().release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraw on every return to this screen, for example coming back from the VIP or lock
        // screens.
        refreshBoxes();
        DefaultPayApi.getApi().onDestroy();
    }

    /**
     * Each dialog pairs a picture with a title and a text resource, and is shown as soon as it is
     * built.
     */
    private void showLocationDialog() {
        new FunctionDialog(this ,R.drawable.tanchuang_dingwei,R.string.virtual_location_title,R.string.virtual_location_content2).show();
    }

    private void showModelGuiseDialog() {
        new FunctionDialog(this , R.drawable.jixing , R.string.model_guise_title , R.string.model_guise_content).show();
    }

    private void showDeviceGuiseDialog() {
        new FunctionDialog(this , R.drawable.shebei2 , R.string.device_guise_title , R.string.devide_guise_content).show();
    }
}
