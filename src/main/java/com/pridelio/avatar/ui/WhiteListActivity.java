package com.pridelio.avatar.ui;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.pridelio.avatar.R;
import com.pridelio.avatar.ui.base.BaseRequestActivity;

/**
 * Explains why the app should be kept out of battery optimisation and opens that system list.
 */
public class WhiteListActivity extends BaseRequestActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setBackHomeVisible(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_white_list);
        setTitleRes(R.string.white_list_title);
        findViewById(R.id.white_list_open).setOnClickListener(
                v -> startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)));
    }
}
