package com.pridelio.avatar.utils.helper;

import com.pridelio.avatar.ui.base.PridelioApp;
import com.pridelio.avatar.utils.PrefUtil;

/**
 * Rows and columns of the home grid, chosen in HomeChangeDialog (3 or 4 each). Default: 4 rows,
 * 3 columns.
 */
public class PagerPrefs {

    public static int getPagerRowCount() {
        return PrefUtil.getInt2(PridelioApp.getInstance(), "PagerRowCount", 4);
    }

    public static void setPagerRowCount(int rows) {
        PrefUtil.putInt2(PridelioApp.getInstance(), "PagerRowCount", rows);
    }

    public static int getPagerColCount() {
        return PrefUtil.getInt2(PridelioApp.getInstance(), "PagerColCount", 3);
    }

    public static void setPagerColCount(int columns) {
        PrefUtil.putInt2(PridelioApp.getInstance(), "PagerColCount", columns);
    }
}
