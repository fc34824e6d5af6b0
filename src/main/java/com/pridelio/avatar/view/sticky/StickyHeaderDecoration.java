/*
 * Extends SuspensionDecoration to compute how far the canvas should shift when the next group's
 * item reaches the top. The constructor looks up the list and title height held in the fields
 * named mDatas and mTitleHeight. onDrawOver takes the first visible item and, when the next item's
 * tag differs and the current item's bottom has risen above titleHeight, shifts the canvas by that
 * gap between save and restore.
 */
package com.pridelio.avatar.view.sticky;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.mcxtzhang.indexlib.suspension.ISuspensionInterface;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.pridelio.avatar.utils.Logger;
import com.pridelio.avatar.utils.reflect.Reflect;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于分类索引的头文件
 */
public class StickyHeaderDecoration extends SuspensionDecoration {
	private List<? extends ISuspensionInterface> datas;
	
	private int titleHeight;
	
	public StickyHeaderDecoration(Context context, List<? extends ISuspensionInterface> datas) {
		super(context, datas);
		try {
			this.datas = Reflect.forObject(this).getField("mDatas");
			this.titleHeight = Reflect.forObject(this).getField("mTitleHeight");
		} catch (Exception e) {
			e.printStackTrace();
			Logger.log(e.toString());
			// With an empty list onDrawOver returns at once, so titleHeight left at 0 is never
			// used.
			this.datas = new ArrayList<>();
		}
	}
	
	@Override
	public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
		//取出目前RecyclerView中在最上面的一个view
		int position = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition() - getHeaderViewCount();
		if (datas == null || datas.isEmpty())
			return;
		// Header views are subtracted to index datas: first visible 3 with one header gives
		// position 2, and realPos adds the header back to 3.
		if (position > datas.size() - 1 || position < 0)
			return;
		
		if (!datas.get(position).isShowSuspension())
			return;
		String tag = datas.get(position).getSuspensionTag();
		//取出当前这个item在RecyclerView中真正的数据源position
		int realPos = position + getHeaderViewCount();
		//根据真正的数据来源获取ViewHolder，进而拿到ViewHolder中的itemView
		RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(realPos);
		View underView = holder.itemView;
		//是否需要移动View
		boolean needMove = false;
		
		//下一项的标签与当前项不同
		if (position + 1 < datas.size() && tag != null && !tag.equals(datas.get(position + 1).getSuspensionTag())) {
			//itemView已经移动到了最上方
			Log.d("StickyHeader", "onDrawOver() called with: c = [" + underView.getTop());
			if (underView.getHeight() + underView.getTop() < titleHeight) {
				needMove = true;
				//画布移动到负数的位置
				c.save();
				// With titleHeight 60 and an item whose top is -30 and height 80, its bottom is at
				// 50, so the canvas moves by -10.
				c.translate(0, underView.getHeight() + underView.getTop() - titleHeight);
			}
		}
		
		if (needMove)
			c.restore();
	}
}
