/*
 * Adapts a data list to RecyclerView, with optional header and footer views around the data rows.
 * Adapter positions run through headers first, then dataList entries, then footers.
 * getItemViewType encodes which region a position belongs to through the sign and range of the
 * view type, and onCreateViewHolder decodes the type back into a header view, a footer view or an
 * inflated layout. Subclasses supply a layout id per item and bind in convert using the data
 * index, not the adapter position. dataList, data, items and datas are one list, so a change made
 * through any of them appears after a notify call.
 */
package app.lib.adapter.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表 Adapter 基类：子类给出每一项的布局（getItemLayoutId）并绑定数据（convert）。
 * 支持在列表前后加头部、尾部 View。数据列表以 dataList 为准，data/items/datas 是同一个列表。
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    /**
     * 头部 View 的类型从 -1 往下数，尾部从 FOOTER_TYPE_BASE 往下数；列表项的类型是它的布局 id（正数）。
     */
    private static final int HEADER_TYPE_BASE = -1;
    /**
     * Types at or below this value are footers; header types count down from -1, so the two ranges
     * meet only past 99,999 headers.
     */
    private static final int FOOTER_TYPE_BASE = -100000;

    public final List<T> dataList;
    public final List<T> data;
    public final List<T> items;
    public final List<T> datas;

    protected final LayoutInflater inflater;

    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    /**
     * Kept parallel to footerViews: the entry at each index is the fixed view type of the footer
     * at the same index.
     */
    private final List<Integer> footerTypes = new ArrayList<>();
    /**
     * Decremented after every add and never reused, so a new footer never receives the type of one
     * that was removed.
     */
    private int nextFooterType = FOOTER_TYPE_BASE;

    public BaseListAdapter(Context context, List<T> list) {
        this.inflater = LayoutInflater.from(context);
        // A null list is replaced by an empty one; otherwise the caller's list object itself is
        // stored, so the caller's changes show up after a notify.
        this.dataList = list == null ? new ArrayList<T>() : list;
        this.data = dataList;
        this.items = dataList;
        this.datas = dataList;
    }

    /**
     * 第 position 项（数据下标）的布局
     */
    public abstract int getItemLayoutId(int position, T item);

    /**
     * 绑定第 position 项（数据下标）
     */
    public abstract void convert(ViewHolder holder, T item, int position);

    @Override
    public int getItemViewType(int position) {
        if (position < headerViews.size()) {
            // Header 0 gets type -1 and header 2 gets type -3.
            return HEADER_TYPE_BASE - position;
        }
        int dataPosition = position - headerViews.size();
        if (dataPosition >= dataList.size()) {
            // With 1 header and 3 items, position 4 gives dataPosition 3, which is footer index 0
            // and type -100000 for the first footer added.
            return footerTypes.get(dataPosition - dataList.size());
        }
        // The layout id serves as the view type so onCreateViewHolder can inflate it directly; it
        // must be positive so it is never mistaken for a header or footer type.
        return getItemLayoutId(dataPosition, dataList.get(dataPosition));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The footer check comes first because footer types are negative too and would otherwise
        // fall into the header branch.
        if (viewType <= FOOTER_TYPE_BASE) {
            return new ViewHolder(detach(footerViews.get(footerTypes.indexOf(viewType))));
        }
        if (viewType < 0) {
            // This reverses the header encoding: type -3 gives header index 2.
            return new ViewHolder(detach(headerViews.get(HEADER_TYPE_BASE - viewType)));
        }
        return new ViewHolder(inflater.inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int dataPosition = position - headerViews.size();
        // Header and footer positions are not bound; their content belongs to whoever created
        // those views.
        if (dataPosition < 0 || dataPosition >= dataList.size()) {
            return;
        }
        convert(holder, dataList.get(dataPosition), dataPosition);
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + dataList.size() + footerViews.size();
    }

    public int getCount() {
        return getItemCount();
    }

    public void addHeaderView(View view) {
        if (view != null && !headerViews.contains(view)) {
            headerViews.add(view);
            notifyDataSetChanged();
        }
    }

    public void addFooterView(View view) {
        if (view != null && !footerViews.contains(view)) {
            footerViews.add(view);
            // Post-decrement: the first footer gets -100000, the next -100001.
            footerTypes.add(nextFooterType--);
            notifyDataSetChanged();
        }
    }

    public void removeFooterView(View view) {
        int index = footerViews.indexOf(view);
        if (index >= 0) {
            footerViews.remove(index);
            // remove(int) removes by index, not by Integer value, which keeps footerTypes aligned
            // with footerViews.
            footerTypes.remove(index);
            notifyDataSetChanged();
        }
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void refreshItems() {
        notifyDataSetChanged();
    }

    /**
     * 头部/尾部 View 被重新创建 ViewHolder 时，先从原来的父容器里取下
     */
    private static View detach(View view) {
        // Each header or footer is a single View instance; if RecyclerView creates a new holder
        // for it while it is still attached to an old parent, adding it again would throw, so it
        // is removed from that parent first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }
}
