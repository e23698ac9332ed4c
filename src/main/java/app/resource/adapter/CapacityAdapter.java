/*
 * Shows capacity values in fixed-width cells, each a third of the activity width minus a margin.
 * Taps toggle each value on its own, so any number of values can be selected at once.
 * clearSelection deselects all of them and refreshes.
 */
package app.resource.adapter;

import android.view.ViewGroup;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.CapacityBean;
import com.valviro.ljh.resource.activity.ResourceActivity;

import app.util.AppUtils;
import app.util.ScreenUtils;
import app.lib.adapter.recycler.BaseListAdapter;
import app.lib.adapter.recycler.ViewHolder;

import java.util.List;

/**
 * 容量适配器
 */
public class CapacityAdapter extends BaseListAdapter<CapacityBean> {

    public ResourceActivity activity;
    public int itemWidth;

    public CapacityAdapter(ResourceActivity activity, List<CapacityBean> dataList) {
        super(activity, dataList);
        this.activity = activity;
        int screenWidth = ScreenUtils.getInstance().getActivityWidth(activity);
        // 110 - 100 gives 10 dp, which is passed to dp2px. With a 1080 px activity width and dp2px
        // returning 30, itemWidth is (1080 - 30) / 3 = 350 px, and integer division drops any
        // remainder.
        int screenMargin = 110 - 100;
        int containerMargin = ScreenUtils.getInstance().dp2px(activity, screenMargin);
        itemWidth = (screenWidth - containerMargin) / 3;
    }

    @Override
    public int getItemLayoutId(int viewType, CapacityBean item) {
        return R.layout.item_model;
    }

    /**
     * 绑定数据
     *
     * @param viewHolder ViewHolder
     * @param item       CapacityBean
     */
    @Override
    public void convert(ViewHolder viewHolder, final CapacityBean item, int position) {
        // The width is reapplied on every bind, so recycled cells always use the computed
        // itemWidth.
        ViewGroup.LayoutParams params = viewHolder.getView(R.id.ll_root).getLayoutParams();
        params.width = itemWidth;
        viewHolder.getView(R.id.ll_root).setLayoutParams(params);

        viewHolder.setText(R.id.tv_name, AppUtils.trimSafe(item.getVal()));
        if (item.isSelected()) {
            viewHolder.getView(R.id.tv_name).setSelected(true);
        } else {
            viewHolder.getView(R.id.tv_name).setSelected(false);
        }
        viewHolder.setOnClickListener(R.id.tv_name, v -> {
            // Only the tapped item changes, since this list allows several selections.
            item.setSelected(!item.isSelected());
            notifyDataSetChanged();
        });
    }

    /**
     * 清空选择
     */
    public void clearSelection() {
        // Only flags that are set get changed, and a single notifyDataSetChanged redraws the list
        // afterwards.
        for (CapacityBean bean : dataList) {
            if (bean.isSelected()) {
                bean.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }
}
