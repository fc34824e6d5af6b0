/*
 * Shows VIP prices and lets the user buy or restore VIP through DefaultPayApi. onCreate binds the
 * views, sets the title, picks the discount image by locale, then calls refreshItems and
 * refreshVipState, and refreshItems runs again in onResume. When isVip is true, both refresh
 * methods replace each price with the bought label and hide the discount views. A click on the
 * bottom line starts a handler that re-checks VIP state every 1.2 s until onDestroy removes its
 * messages, and it starts a purchase when the user is not VIP yet. The sync button sends a restore
 * request and reads the state again 1200 ms later.
 */
package com.pridelio.avatar.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pridelio.avatar.R;
import com.pridelio.avatar.db.json.PayGood;
import com.pridelio.avatar.flavor.flavor.DefaultPayApi;
import com.pridelio.avatar.ui.base.BaseActivity;
import com.pridelio.avatar.ui.base.UiHelper;
import com.pridelio.avatar.utils.helper.AlertHelper;

public class VIPActivity extends BaseActivity {
    @Bind(R.id.forever_money)
    TextView foreverMoney; //永久
    @Bind(R.id.device_money)
    TextView deviceMoney;  //三台
    @Bind(R.id.location_money)
    TextView locationMoney;   //应急
    @Bind(R.id.model_money)
    TextView modelMoney;    //伪装
    @Bind(R.id.app_money)
    TextView appMoney;      //分身
    @Bind(R.id.lock_money)
    TextView lockMoney;     //隐私锁
    @Bind(R.id.vip_buy)
    TextView vipBuy;

    @Bind(R.id.item_model)
    TextView textModel;  //伪装
    @Bind(R.id.item_app)
    TextView textApp;   //分身
    @Bind(R.id.item_lock)
    TextView textLock;  //隐私锁
    @Bind(R.id.sheng_line)
    View shengLine;     //打叉斜线
    @Bind(R.id.all_money)
    TextView allMoney;

    @Bind(R.id.time_money)
    TextView timeMoney;   //限时
    @Bind(R.id.yuan_text)
    TextView yuanText;
    @Bind(R.id.shengqian_relative)
    RelativeLayout shengqian;
    @Bind(R.id.discounts_images)
    ImageView discounts;

    @Bind(R.id.vip_sync_btn)
    TextView vipSyncBtn;

    private ImageView discountImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        ButterKnife.bind(this);
        showTitle(R.string.vip_title);
        // Uses the same id as the bound discounts field, so both names refer to the view found in
        // the current layout.
        discountImage =findViewById(R.id.discounts_images);
        // yuanText is made visible only for the CN country; elsewhere it keeps the visibility set
        // in the layout.
        if (getResources().getConfiguration().locale.getCountry().equals("CN")) {
            yuanText.setVisibility(View.VISIBLE);
            discountImage.setImageResource(R.drawable.discount_image);
        }
        else
            discountImage.setImageResource(R.drawable.discount_image1);

        refreshItems();
        refreshVipState();
    }

    /**
     * Depends on the current layout having both textTitle and title_image; it shows the text title
     * and hides the image title.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void showTitle(@StringRes int title) {
        TextView textTitle = findViewById(R.id.textTitle);
        textTitle.setText(title);
        textTitle.setVisibility(View.VISIBLE);
        View imageTitle = findViewById(R.id.title_image);
        imageTitle.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending poll so the handler stops calling refreshVipState after the activity
        // is gone.
        handler.removeMessages(1);
        DefaultPayApi.getApi().release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshItems();
        DefaultPayApi.getApi().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every result to the pay API, whatever its request code.
        DefaultPayApi.getApi().onActivityResult(requestCode, resultCode, data);
    }

    //刷新vip状态
    private void refreshVipState() {
        // Acts only when the user is VIP; otherwise the prices set by refreshItems are left as
        // they are.
        if (DefaultPayApi.getApi().isVip()) {
            // Goes further than refreshItems: it also changes the buy button text and hides the
            // struck-through full price.
            vipBuy.setText(R.string.opening_vip);
            allMoney.setVisibility(View.GONE);
            markAsBought(foreverMoney);
            markAsBought(deviceMoney);
            markAsBought(locationMoney);
            markAsBought(modelMoney);
            markAsBought(appMoney);
            markAsBought(lockMoney);
            markAsBought(timeMoney);
            shengqian.setVisibility(View.GONE);
            discounts.setVisibility(View.GONE);
            vipSyncBtn.setVisibility(View.INVISIBLE);
        }
    }

    private void refreshItems() {
        // Sets the back listener again on each call; the new listener replaces the old one.
        findViewById(R.id.backHome).setOnClickListener(view -> finish());

        // Outside CN, a space separates the label from the item name; for CN the two strings are
        // joined directly.
        if (!getResources().getConfiguration().locale.getCountry().equals("CN")) {
            textModel.setText(getString(R.string.unlimited_item) + " " + getString(R.string.model_guise));
            textApp.setText(getString(R.string.unlimited_item) + " " + getString(R.string.avatar_success));
            textLock.setText(getString(R.string.unlimited_item) + " " + getString(R.string.setting_safe_lock));
        }
        else {
            textModel.setText(getString(R.string.unlimited_item) + getString(R.string.model_guise));
            textApp.setText(getString(R.string.unlimited_item) + getString(R.string.avatar_success));
            textLock.setText(getString(R.string.unlimited_item) + getString(R.string.setting_safe_lock));
        }
        // Rotates the line by -45 degrees so it shows as the diagonal strike mark.
        shengLine.setRotation(-45);
        // The OR keeps the existing paint flags, and repeated calls just set the same strike bit
        // again.
        allMoney.setPaintFlags(allMoney.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Same VIP handling as refreshVipState, except that the buy button text and allMoney are
        // left unchanged.
        if (DefaultPayApi.getApi().isVip()) {
            markAsBought(foreverMoney);
            markAsBought(deviceMoney);
            markAsBought(locationMoney);
            markAsBought(modelMoney);
            markAsBought(appMoney);
            markAsBought(lockMoney);
            markAsBought(timeMoney);
            shengqian.setVisibility(View.GONE);
            discounts.setVisibility(View.GONE);
            vipSyncBtn.setVisibility(View.INVISIBLE);
        } else {
            if ("oPPO".equals("google")) {
                setPrice(foreverMoney, "4.99");
                setPrice(deviceMoney, "5.99");
                setPrice(locationMoney, "6.99");
                setPrice(modelMoney, "0.99");
                setPrice(appMoney, "0.99");
                setPrice(lockMoney, "0.99");
                setPrice(timeMoney, "??");
            }
            else {
                // Prices are passed as bare numbers and setPrice adds the currency sign; for
                // example, "29" becomes "29元" when the country is CN.
                setPrice(foreverMoney, "29");
                setPrice(deviceMoney, "39");
                setPrice(locationMoney, "49");
                setPrice(modelMoney, "9.9");
                setPrice(appMoney, "6.6");
                setPrice(lockMoney, "8.9");
                setPrice(timeMoney, "9??");
            }
        }
    }

    //vip价钱
    private void setPrice(TextView textView, String price) {
        // The color is reset on every call, so a view that was earlier marked as bought gets the
        // price color back.
        textView.setTextColor(getResources().getColor(R.color.model_write));
        if ("oPPO".equals("google")) {
            textView.setText(price + "$");
        }
        else {
            if (!getResources().getConfiguration().locale.getCountry().equals("CN"))
                textView.setText("￥" + price);
            else
                textView.setText(price + "元");
        }
    }

    //标记成已经购买
    private void markAsBought(TextView textView) {
        // Replaces the price with the bought label and shows it in the sync title color.
        textView.setTextColor(getResources().getColor(R.color.sync_buy_title_color));
        textView.setText(R.string.buy_ed_vip);
    }

    //每隔1.2s轮询vip状态的handler
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 1 is handled. Each pass posts the next one, so polling continues until
            // removeMessages(1) in onDestroy.
            switch (msg.what) {
                case 1:
                    refreshVipState();
                    handler.sendEmptyMessageDelayed(1, 1200);
                    break;
            }
        }
    };

    @OnClick({R.id.bottom_line, R.id.vip_sync_btn})
    public void onClick(View view) {
        // Both ids listed in the annotation reach this method, and the view id decides which
        // branch runs.
        switch (view.getId()) {
            case R.id.vip_sync_btn:
                if ("oPPO".equals("google")) {
                    AlertHelper.getInstance().showMessage(this, R.string.resume_get_order);
                    DefaultPayApi.getApi().login(this, "");
                } else {
                    // The callback is empty; the result shows up through the delayed refresh below.
                    DefaultPayApi.getApi().confirmPay(VIPActivity.this, "PaySync", () -> {
                    });
                }
                // Re-reads isVip 1200 ms after the request, matching the polling interval,
                // whichever branch ran; refreshVipState also swaps the buy button.
                UiHelper.runOnMainThreadDelayed(() -> {
                    refreshItems();
                    refreshVipState();
                }, 1200);
                break;
            case R.id.bottom_line:
                // Polling starts before the VIP check, so it runs even when no purchase is made.
                handler.sendEmptyMessage(1);
                if (!DefaultPayApi.getApi().isVip()) {
                    // Builds the product "iap_vip" at the price reported by the pay API and passes
                    // no callback; the polling above picks up the result.
                    PayGood iap_vip = new PayGood(DefaultPayApi.getApi().getVipPrice(), "iap_vip");
                    DefaultPayApi.getApi().pay(VIPActivity.this, iap_vip, null);
                }
                break;
        }
    }
}
