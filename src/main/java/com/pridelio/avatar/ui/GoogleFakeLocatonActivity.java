/*
 * Shows the activity_google_fake_locaton layout; onCreate only sets that content view and adds no
 * other behavior.
 */
package com.pridelio.avatar.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pridelio.avatar.R;

public class GoogleFakeLocatonActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_fake_locaton);
    }
}
