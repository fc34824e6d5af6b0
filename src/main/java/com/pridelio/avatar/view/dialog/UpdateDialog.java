package com.pridelio.avatar.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.pridelio.avatar.R;
import com.pridelio.avatar.db.json.Update;

import java.util.Locale;

/**
 * Shows a new version's name and description; the update button hands the dialog to the listener.
 */
public class UpdateDialog extends Dialog {

    public interface OnUpdateListener {
        void onUpdate(UpdateDialog dialog);
    }

    private final Update update;
    private final OnUpdateListener listener;

    public UpdateDialog(Activity activity, Update update, OnUpdateListener listener) {
        super(activity, R.style.dialog_full);
        this.update = update;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        ((TextView) findViewById(R.id.update_version)).setText(
                getContext().getString(R.string.update_dialog_version, update.getVersion_name()));
        // Chinese description for a Chinese locale, English otherwise.
        boolean chinese = Locale.CHINESE.getLanguage().equals(
                getContext().getResources().getConfiguration().locale.getLanguage());
        ((TextView) findViewById(R.id.update_content)).setText(
                chinese ? update.getUp_des_cn() : update.getUp_des_en());
        findViewById(R.id.update_button).setOnClickListener(v -> listener.onUpdate(this));
    }
}
