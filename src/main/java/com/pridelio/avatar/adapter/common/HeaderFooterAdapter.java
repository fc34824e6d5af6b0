package com.pridelio.avatar.adapter.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list, with header views shown before the items. Each item row is
 * inflated from one layout and filled by convert.
 */
public abstract class HeaderFooterAdapter<T> extends RecyclerView.Adapter<ItemViewHolder> {
    /**
     * View types of headers start here; an item row has type 0.
     */
    private static final int TYPE_HEADER = 1000;

    protected final Context context;
    protected final List<T> datas;
    private final int layoutId;
    private final List<View> headerViews = new ArrayList<>();

    public HeaderFooterAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.datas = datas;
        this.layoutId = layoutId;
    }

    public abstract void convert(ItemViewHolder holder, T t);

    public List<View> getHeaderViews() {
        return headerViews;
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        notifyDataSetChanged();
    }

    public void removeHeaderViews() {
        headerViews.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerViews.size()) {
            return TYPE_HEADER + position;
        }
        return 0;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER) {
            return new ItemViewHolder(headerViews.get(viewType - TYPE_HEADER));
        }
        return new ItemViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        if (position < headerViews.size()) {
            return;
        }
        convert(holder, datas.get(position - headerViews.size()));
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + datas.size();
    }
}
