/*
 * Shows models in two columns with multiple selection. An item whose id is "-1" is mutually
 * exclusive with all other items. Cell width comes from the activity width rather than the screen
 * width. Rows are bound in convert and reset by clearSelection, and each tap or clear ends in
 * notifyDataSetChanged.
 */
package app.resource.adapter;

import android.view.ViewGroup;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.ModelBean;
import com.valviro.ljh.resource.activity.ResourceActivity;

import app.util.AppUtils;
import app.util.ScreenUtils;
import app.lib.adapter.recycler.BaseListAdapter;
import app.lib.adapter.recycler.ViewHolder;

import java.util.List;

/**
 * 机型适配器
 */
public class ModelAdapter extends BaseListAdapter<ModelBean> {

    public ResourceActivity activity;
    public int itemWidth;

    public ModelAdapter(ResourceActivity activity, List<ModelBean> dataList) {
        super(activity, dataList);
        this.activity = activity;
        // The activity width minus the 110 dp margin is halved. For 720 px with dp2px returning
        // 220, each cell is (720 - 220) / 2 = 250 px.
        int screenWidth = ScreenUtils.getInstance().getActivityWidth(activity);
        int screenMargin = 110;
        int containerMargin = ScreenUtils.getInstance().dp2px(activity, screenMargin);
        itemWidth = (screenWidth - containerMargin) / 2;
    }

    @Override
    public int getItemLayoutId(int viewType, ModelBean item) {
        return R.layout.item_model;
    }

    /**
     * 绑定数据
     *
     * @param viewHolder ViewHolder
     * @param item       ModelBean
     */
    @Override
    public void convert(ViewHolder viewHolder, final ModelBean item, int position) {
        // Layout params are rewritten on every bind because holders are recycled across positions.
        ViewGroup.LayoutParams params = viewHolder.getView(R.id.ll_root).getLayoutParams();
        params.width = itemWidth;
        viewHolder.getView(R.id.ll_root).setLayoutParams(params);
        viewHolder.setText(R.id.tv_name, AppUtils.trimSafe(item.getName()));
        if (item.isSelected()) {
            viewHolder.getView(R.id.tv_name).setSelected(true);
        } else {
            viewHolder.getView(R.id.tv_name).setSelected(false);
        }
        viewHolder.setOnClickListener(R.id.tv_name, v -> {
            // The toggle happens before exclusivity is enforced. Selecting a regular model drops
            // "-1", and selecting "-1" drops every regular model. With models A and B selected,
            // tapping "-1" leaves only "-1" selected.
            item.setSelected(!item.isSelected());
            if (!item.getId().equals("-1")) {
                for (ModelBean bean : dataList) {
                    if (bean.getId().equals("-1")) {
                        bean.setSelected(false);
                        // The break stops at the first "-1" item, so only that one is cleared.
                        break;
                    }
                }
            } else {
                for (ModelBean bean : dataList) {
                    if (!bean.getId().equals("-1")) {
                        bean.setSelected(false);
                    }
                }
            }
            notifyDataSetChanged();
        });
    }

    /**
     * 清空选择
     */
    public void clearSelection() {
        // Only set flags are cleared, and then the whole list is redrawn once.
        for (ModelBean bean : dataList) {
            if (bean.isSelected()) {
                bean.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }
}
