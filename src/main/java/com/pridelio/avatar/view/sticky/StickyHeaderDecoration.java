package com.pridelio.avatar.view.sticky;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.mcxtzhang.indexlib.a.b;
import com.mcxtzhang.indexlib.a.a_2;
import com.pridelio.avatar.utils.Logger;
import com.pridelio.avatar.utils.reflect.Reflect;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于分类索引的头文件
 */
public class StickyHeaderDecoration extends b {
	private List<? extends a_2> datas;
	
	private int titleHeight;
	
	/**
	 * Reads the superclass fields mDatas and mTitleHeight by reflection. If that fails, datas
	 * becomes empty, so onDrawOver returns early, and titleHeight stays 0.
	 */
	public StickyHeaderDecoration(Context context, List<? extends a_2> datas) {
		super(context, datas);
		try {
			this.datas = (List<? extends a_2>) Reflect.on(this).get("mDatas");
			this.titleHeight = (Integer) Reflect.on(this).get("mTitleHeight");
		} catch (Exception e) {
			e.printStackTrace();
			Logger.log(e.toString());
			this.datas = new ArrayList<>();
		}
	}
	
	@Override
	public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
		//取出目前RecyclerView中在最上面的一个view
		int position = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition() - a();
		if (datas == null || datas.isEmpty())
			return;
		// Positions outside datas, such as extra leading rows, draw nothing.
		if (position > datas.size() - 1 || position < 0)
			return;
		
		if (!datas.get(position).c())
			return;
		String tag = datas.get(position).b();
		//取出当前这个item在RecyclerView中真正的数据源position
		int realPos = position + a();
		//根据真正的数据来源获取ViewHolder，进而拿到ViewHolder中的itemView
		RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(realPos);
		View underView = holder.itemView;
		//是否需要移动View
		boolean needMove = false;
		
		//下一项的标签与当前项不同
		if (position + 1 < datas.size() && tag != null && !tag.equals(datas.get(position + 1).b())) {
			//itemView已经移动到了最上方
			Log.d("StickyHeader", "onDrawOver() called with: c = [" + underView.getTop());
			// When the item's bottom rises above titleHeight, the canvas shifts up by the gap:
			// height 60, top -30 and titleHeight 80 give a shift of -50.
			if (underView.getHeight() + underView.getTop() < titleHeight) {
				needMove = true;
				//画布移动到负数的位置
				c.save();
				c.translate(0, underView.getHeight() + underView.getTop() - titleHeight);
			}
		}
		
		// Restore runs only when save ran, keeping the canvas stack balanced.
		if (needMove)
			c.restore();
	}
}
