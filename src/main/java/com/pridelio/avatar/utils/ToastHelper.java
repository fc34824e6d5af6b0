package com.pridelio.avatar.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

    /**
     * Makes a short toast; the caller shows it.
     */
    public static Toast show(Context context, String text) {
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }
}
