package com.pridelio.avatar.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.pridelio.avatar.R;
import com.pridelio.avatar.flavor.flavor.DefaultPayApi;
import com.pridelio.avatar.ui.base.BaseRequestActivity;

/**
 * Restores purchases from the backend. The pay flavor reports back through onSyncResult; only a
 * successful sync returns RESULT_OK.
 */
public class SyncBuyInfoActivity extends BaseRequestActivity {

    private TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setBackHomeVisible(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync_buy_info);
        setTitleRes(R.string.sync_buy_title);

        statusText = findViewById(R.id.sync_buy_status);
        statusText.setText(R.string.sync_pay_running);
        // The runnable runs when the backend has answered, before the result is applied.
        DefaultPayApi.getApi().confirmPay(this, "", () -> statusText.setText(R.string.sync_pay_answered));
    }

    /**
     * Called by the pay flavor when the sync has ended.
     */
    public void onSyncResult(boolean ok) {
        if (ok) {
            setResult(RESULT_OK);
            finish();
        } else {
            statusText.setText(R.string.sync_pay_fail);
        }
    }
}
