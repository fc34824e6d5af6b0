package com.pridelio.avatar.view.pager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pridelio.avatar.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Page indicator: fills the group with one dot per page and marks the selected page's dot.
 */
public class DotPageListener implements ViewPager.OnPageChangeListener {
    private final List<ImageView> dots = new ArrayList<>();
    private int currentPosition = 0;

    public DotPageListener(ViewGroup group, Context context, int count) {
        int margin = (int) (4 * context.getResources().getDisplayMetrics().density);
        group.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(context);
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            dot.setImageResource(i == currentPosition ? R.drawable.dot_selected : R.drawable.dot_normal);
            group.addView(dot, params);
            dots.add(dot);
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (currentPosition < dots.size()) {
            dots.get(currentPosition).setImageResource(R.drawable.dot_normal);
        }
        currentPosition = position;
        if (position < dots.size()) {
            dots.get(position).setImageResource(R.drawable.dot_selected);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
