/*
 * Checks the first-run guide. It must be the package's launcher activity, show six pages with one
 * dot each, and open the main activity only on a left swipe from the last page, finishing itself
 * then. A second test checks that a guide built after another was destroyed still has bitmaps that
 * are not recycled. swipeLeft sends the gesture both tests rely on.
 */
package com.pridelio.avatar.ui;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.pridelio.avatar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    @Test
    public void launcherGuideOpensMainOnSwipeLeftPastLastPage() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Asks the package manager for this package's MAIN and LAUNCHER activities; the first
        // match must be the guide.
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        assertEquals(AppGuideActivity.class.getName(), launchers.get(0).activityInfo.name);

        AppGuideActivity guide = Robolectric.buildActivity(AppGuideActivity.class, main).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewPager);
        int pages = pager.getAdapter().getCount();
        assertEquals(6, pages);
        assertEquals(pages, ((android.view.ViewGroup) guide.findViewById(R.id.dotGroup)).getChildCount());

        // On the first page the swipe only turns the page, so no activity starts.
        swipeLeft(pager);
        assertEquals(null, shadowOf(guide).getNextStartedActivity());

        // Jumping without animation puts the pager on the last page before the swipe.
        pager.setCurrentItem(pages - 1, false);
        swipeLeft(pager);
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // Setting up the main activity from the captured intent checks that the intent alone is
        // enough to open it.
        Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    @Test
    public void guideOpenedAgainAfterDestroyStillHasItsPictures() {
        // The first guide is destroyed before the second is built, so pictures released on destroy
        // must not be reused.
        Robolectric.buildActivity(AppGuideActivity.class).setup().destroy();
        AppGuideActivity guide = Robolectric.buildActivity(AppGuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewPager);
        ImageView page = (ImageView) pager.getChildAt(0);
        assertFalse(((BitmapDrawable) page.getDrawable()).getBitmap().isRecycled());
    }

    /**
     * Down at x 600 and up at x 100 on the same y, 50 ms apart: a 500-pixel leftward fling, enough
     * for the pager to turn a page or, on the last page, to go past it.
     */
    static void swipeLeft(ViewPager pager) {
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 300, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 300, 0));
    }
}
