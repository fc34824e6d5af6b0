package com.pridelio.avatar.utils;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class ViewUtil {

    /**
     * Inflates the layout with no parent.
     */
    public static View inflate(@LayoutRes int layout, Context context) {
        return LayoutInflater.from(context).inflate(layout, null);
    }

    /**
     * Sets the text of the TextView with the given id inside parent.
     */
    public static void setViewText(View parent, String text, @IdRes int id) {
        ((TextView) parent.findViewById(id)).setText(text);
    }
}
