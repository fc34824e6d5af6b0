/*
 * Shows the about screen with one click handler for three views. The share view starts the share
 * flow with this activity, and the Facebook view opens a fixed page URL through ActivityLauncher.
 * The QQ-group entry is bound but its case does nothing.
 */
package com.pridelio.avatar.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pridelio.avatar.R;
import com.pridelio.avatar.flavor.share.DefaultShareApi;
import com.pridelio.avatar.ui.base.BaseRequestActivity;
import com.pridelio.avatar.utils.ActivityLauncher;

public class AboutUsActivity extends BaseRequestActivity {


    @Bind(R.id.qq_group)
    TextView qqGroup;
    @Bind(R.id.facebook)
    TextView facebook;

    @JavascriptInterface
    public void aaa() {
        // No-op JavaScript interface method.
    }

    @OnClick({R.id.qq_group, R.id.facebook,R.id.share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qq_group:
                break;
            case R.id.share:
                DefaultShareApi.getApi().onStart(this);
                break;
            case R.id.facebook:
                ActivityLauncher.openUrl(this, "https://www.facebook.com/ExampleStudio");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setBackHomeVisible(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Binding must come after setContentView, since the binder looks the views up in the
        // inflated layout and fails when they are absent.
        ButterKnife.bind(this);
        setTitleRes(R.string.about_us);
    }
}
