// Stand-in for the Once library (not served here): marks a tag as done, keeping the time of its
// last mark in SharedPreferences. initialise(context) must run first, at app start.
package jonathanfinerty.once;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class Once {
    /** The only scope served here: done at any time since the app was installed. */
    public static final int THIS_APP_INSTALL = 0;

    private static SharedPreferences marks;

    private Once() {
    }

    public static void initialise(Context context) {
        marks = context.getSharedPreferences("once_marks", Context.MODE_PRIVATE);
    }

    /** Whether the tag was marked within the last amount of timeUnit. */
    public static boolean beenDone(TimeUnit timeUnit, long amount, String tag) {
        Date last = lastDone(tag);
        return last != null && System.currentTimeMillis() - last.getTime() <= timeUnit.toMillis(amount);
    }

    /** Whether the tag was ever marked; every scope is answered as THIS_APP_INSTALL. */
    public static boolean beenDone(int scope, String tag) {
        return marks.contains(tag);
    }

    /** Time of the tag's last mark, or null when never marked. */
    public static Date lastDone(String tag) {
        return marks.contains(tag) ? new Date(marks.getLong(tag, 0L)) : null;
    }

    public static void markDone(String tag) {
        marks.edit().putLong(tag, System.currentTimeMillis()).apply();
    }
}
