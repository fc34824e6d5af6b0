// Stand-in for SuspensionIndexBar's SuspensionDecoration (not served here): a RecyclerView item
// decoration that draws a title row with the group tag above the first item of each tag group.
// Subclasses read the fields mDatas and mTitleHeight by reflection.
package com.mcxtzhang.indexlib.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import java.util.List;

public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    private List<? extends ISuspensionInterface> mDatas;
    private int mTitleHeight;
    private int mTitleBackgroundColor = Color.LTGRAY;
    private int mTitleTextColor = Color.DKGRAY;
    /** Adapter rows before the first data item; none here. */
    private int mHeaderViewCount = 0;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBounds = new Rect();

    public SuspensionDecoration(Context context, List<? extends ISuspensionInterface> datas) {
        mDatas = datas;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, metrics);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, metrics));
    }

    public SuspensionDecoration setDatas(List<? extends ISuspensionInterface> datas) {
        mDatas = datas;
        return this;
    }

    public SuspensionDecoration setTitleHeight(int titleHeight) {
        mTitleHeight = titleHeight;
        return this;
    }

    public SuspensionDecoration setTitleBackgroundColor(int color) {
        mTitleBackgroundColor = color;
        return this;
    }

    public SuspensionDecoration setTitleTextColor(int color) {
        mTitleTextColor = color;
        return this;
    }

    public int getHeaderViewCount() {
        return mHeaderViewCount;
    }

    /** Data position of the view, or -1 outside the data. */
    private int dataPosition(View view) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition()
                - mHeaderViewCount;
        return mDatas == null || position < 0 || position >= mDatas.size() ? -1 : position;
    }

    /** Whether a title row goes above this data position: the first shown item of its tag. */
    private boolean startsGroup(int position) {
        ISuspensionInterface item = mDatas.get(position);
        String tag = item.getSuspensionTag();
        if (!item.isShowSuspension() || tag == null) {
            return false;
        }
        return position == 0 || !tag.equals(mDatas.get(position - 1).getSuspensionTag());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = dataPosition(view);
        if (position >= 0 && startsGroup(position)) {
            outRect.set(0, mTitleHeight, 0, 0);
        }
    }

    /**
     * Titles are drawn only above the first item of each group as it scrolls; unlike the library,
     * which also pins the current group's title at the top of the list in onDrawOver, this stub
     * draws no floating title.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = dataPosition(child);
            if (position < 0 || !startsGroup(position)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int bottom = child.getTop() - params.topMargin;
            int top = bottom - mTitleHeight;
            mPaint.setColor(mTitleBackgroundColor);
            c.drawRect(left, top, right, bottom, mPaint);
            String tag = mDatas.get(position).getSuspensionTag();
            mPaint.setColor(mTitleTextColor);
            mPaint.getTextBounds(tag, 0, tag.length(), mBounds);
            c.drawText(tag, child.getPaddingLeft(), bottom - (mTitleHeight - mBounds.height()) / 2f, mPaint);
        }
    }
}
