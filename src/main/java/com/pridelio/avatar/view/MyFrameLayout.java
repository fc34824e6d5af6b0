/*
 * Stacks every child in the top-left corner at its own measured size, one over another. onMeasure
 * lets the base class size this view from the incoming specs and then measures each child against
 * those same specs; onLayout then places each child using that measured size, so it relies on the
 * measure pass having run first.
 */
package com.pridelio.avatar.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class MyFrameLayout extends ViewGroup {
	public MyFrameLayout( Context context ) {
		super(context);
	}
	
	public MyFrameLayout( final Context context, final AttributeSet attrs ) {
		super(context, attrs);
	}
	
	public MyFrameLayout( final Context context, final AttributeSet attrs, final int defStyleAttr ) {
		super(context, attrs, defStyleAttr);
	}
	
	@RequiresApi( api = Build.VERSION_CODES.LOLLIPOP )
	public MyFrameLayout( final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes ) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}
	
	@Override
	protected void onLayout( final boolean changed, final int l, final int t, final int r, final int b ) {
		final int childCount = this.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = this.getChildAt(i);
			// Coordinates are relative to this view and ignore padding and l, t, r, b, so a child
			// measured 200 by 100 gets the box (0, 0, 200, 100).
			child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
		}
	}
	
	@Override
	protected void onMeasure( final int widthMeasureSpec, final int heightMeasureSpec ) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int childCount = this.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = this.getChildAt(i);
			this.measureChild(child, widthMeasureSpec, heightMeasureSpec);
		}
	}
}
