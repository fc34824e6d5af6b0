package com.pridelio.avatar.ui;

import android.os.Bundle;

import com.pridelio.avatar.R;
import com.pridelio.avatar.ui.base.BaseRequestActivity;

/**
 * Static help texts.
 */
public class HelpActivity extends BaseRequestActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setBackHomeVisible(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        setTitleRes(R.string.help_title);
    }
}
