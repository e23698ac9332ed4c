/*
 * Shows each MenuBean's name in a row and hides the divider under the last row. A tap anywhere on
 * a row passes that item to the owning QueryActivity's childMenuClick.
 */
package app.query.adapter;

import android.view.View;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.MenuBean;
import com.valviro.ljh.query.activity.QueryActivity;

import app.util.AppUtils;
import app.lib.adapter.recycler.BaseListAdapter;
import app.lib.adapter.recycler.ViewHolder;

import java.util.List;

public class MenuAdapter extends BaseListAdapter<MenuBean> {

    public QueryActivity activity;

    public MenuAdapter(QueryActivity activity, List<MenuBean> mList) {
        super(activity, mList);
        this.activity = activity;
    }

    @Override
    public int getItemLayoutId(int position, MenuBean item) {
        return R.layout.item_query_item;
    }

    @Override
    public void convert(ViewHolder holder, final MenuBean item, int position) {
        holder.setText(R.id.tv_item, AppUtils.trimSafe(item.getName()));
        // Only the final position hides its divider. The else branch is required because a
        // recycled holder may still carry GONE from a former last row.
        if (position == dataList.size() - 1) {
            holder.getView(R.id.vw_line).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.vw_line).setVisibility(View.VISIBLE);
        }
        holder.getView(R.id.ll_root).setOnClickListener(v -> activity.childMenuClick(item));
    }

}
