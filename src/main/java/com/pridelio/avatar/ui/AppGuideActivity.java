/*
 * Shows a swipeable image guide and moves on to MainActivity. setupPages builds the ImageView list
 * that the pager adapter, the dot indicator and the touch listener all read, so its final size
 * sets the page count. A long enough leftward swipe on the last page opens MainActivity and closes
 * the guide, and onDestroy detaches the drawables from every page view.
 */
package com.pridelio.avatar.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pridelio.avatar.R;
import com.pridelio.avatar.adapter.common.RecyclingPagerAdapter;
import com.pridelio.avatar.utils.ActivityLauncher;
import com.pridelio.avatar.utils.Logger;
import com.pridelio.avatar.utils.helper.ChannelHelper;
import com.pridelio.avatar.utils.helper.SpecialControlHelper;
import com.pridelio.avatar.view.pager.DotPageListener;

import java.util.ArrayList;
import java.util.List;

public class AppGuideActivity extends AppCompatActivity {

    @Bind(R.id.viewPager)
    ViewPager viewPager;

    @Bind(R.id.dotGroup)
    ViewGroup dotGroup;
    @Bind(R.id.startMain)
    Button startMain;

    private DotPageListener pageIndicator;
    /**
     * Built once in setupPages; the adapter returns these same views by position instead of
     * inflating new ones.
     */
    private List<ImageView> imageViews = new ArrayList<>();

    private void setupPages() {
        ImageView view1 = new ImageView(this);
        view1.setImageResource(R.drawable.app_guide_1);
        ImageView view2 = new ImageView(this);
        view2.setImageResource(R.drawable.app_guide_2);
        ImageView view3 = new ImageView(this);
        view3.setImageResource(R.drawable.app_guide_3);
        ImageView view4 = new ImageView(this);
        view4.setImageResource(R.drawable.app_guide_4);
        imageViews.add(view1);
        imageViews.add(view2);
        imageViews.add(view3);
        imageViews.add(view4);

        ImageView view5 = new ImageView(this);
        view5.setImageResource(R.drawable.app_guide_5);
        ImageView view6 = new ImageView(this);
        view6.setImageResource(R.drawable.app_guide_6);

        // Pages five and six are added unless ChannelHelper hides them, then removed again when
        // isShowFunction is false, so the guide has four or six pages; removing pages that were
        // never added does nothing.
        if (!ChannelHelper.isViewGone()) {
            Logger.print("欢迎界面 isViewGone："+ChannelHelper.isViewGone());
            imageViews.add(view5);
            imageViews.add(view6);
        }
        if (!SpecialControlHelper.isShowFunction()) {
            imageViews.remove(view5);
            imageViews.remove(view6);
        }
        viewPager.setAdapter(new GuidePagerAdapter());
        // Created after the list is final, since the dot count is fixed here.
        pageIndicator = new DotPageListener(dotGroup, this, imageViews.size());
        viewPager.addOnPageChangeListener(pageIndicator);

        viewPager.setOnTouchListener(new View.OnTouchListener() {
            private float lastX;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the last page listens; a swipe counts when the finger moves left by more
                // than dpToPx(80). Example: if that is 240, down at x 600 and up at x 300 gives
                // 300 and opens MainActivity.
                if (pageIndicator.getCurrentPosition() == imageViews.size() - 1) {
                    if(event.getAction() == MotionEvent.ACTION_DOWN) {
                        lastX = event.getX();
                    } else if(event.getAction() == MotionEvent.ACTION_UP) {
                        //当左右滑动的距离大于80时，跳转到首页
                        if((lastX-event.getX())>ActivityLauncher.dpToPx(80.0F)) {
                            startActivity(new Intent(AppGuideActivity.this, MainActivity.class));
                            finish();
                        }
                    }
                }
                // Returning false leaves the event to the pager, so paging still works during the
                // check.
                return false;
            }
        });
    }

    private class GuidePagerAdapter extends RecyclingPagerAdapter {
        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            // convertView is ignored, so the same view object always backs a given position.
            return imageViews.get(position);
        }
        @Override
        public int getCount() {
            return imageViews.size();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the intent says an existing task was brought to the front, the guide closes at once
        // without a layout, so setupPages never runs.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        setupPages();

    }

    /**
     * 释放图片资源
     * @param imageView
     */
    private void recycleImage(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // The bitmaps belong to the shared resource cache, which later loads reuse, so the view
        // only lets go of its own reference.
        imageView.setImageDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (ImageView imageView : imageViews) {
            recycleImage(imageView);
        }
        System.gc();
    }
}
