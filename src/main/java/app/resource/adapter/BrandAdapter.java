/*
 * Lists brands as single-choice entries. Tapping an unselected brand makes it the only selected
 * one and passes its children to ResourceActivity.setModel. clearSelection deselects every brand's
 * children while leaving brand flags unchanged, then hands the activity the selected brand's
 * children again.
 */
package app.resource.adapter;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.BrandBean;
import com.valviro.ljh.resource.activity.ResourceActivity;

import app.util.AppUtils;
import app.lib.adapter.recycler.BaseListAdapter;
import app.lib.adapter.recycler.ViewHolder;

import java.util.List;

/**
 * 品牌适配器
 */
public class BrandAdapter extends BaseListAdapter<BrandBean> {

    public ResourceActivity activity;

    public BrandAdapter(ResourceActivity activity, List<BrandBean> dataList) {
        super(activity, dataList);
        this.activity = activity;
    }

    @Override
    public int getItemLayoutId(int viewType, BrandBean item) {
        return R.layout.item_brand;
    }

    /**
     * 绑定数据
     *
     * @param viewHolder ViewHolder
     * @param item       BrandBean
     */
    @Override
    public void convert(ViewHolder viewHolder, final BrandBean item, int position) {
        viewHolder.setText(R.id.tv_name, AppUtils.trimSafe(item.getName()));
        // Both states are set explicitly because RecyclerView reuses holders, which may still show
        // a previous item's state.
        if (item.isSelected()) {
            viewHolder.getView(R.id.tv_name).setSelected(true);
        } else {
            viewHolder.getView(R.id.tv_name).setSelected(false);
        }
        viewHolder.setOnClickListener(R.id.tv_name, v -> {
            // Tapping the brand that is already selected does nothing. Otherwise every flag is
            // cleared first, so exactly one brand ends up selected.
            if (!item.isSelected()) {
                for (BrandBean bean : dataList) {
                    bean.setSelected(false);
                }
                item.setSelected(true);
                notifyDataSetChanged();
                // A finishing activity is not updated.
                if (activity != null && !activity.isFinishing()) {
                    activity.setModel(item.getChildren());
                }
            }
        });
    }

    /**
     * 清空选择
     */
    public void clearSelection() {
        // The loop leaves this at the last selected index it sees, or at 0 when no brand is
        // selected.
        int firstSelected = 0; //选中品牌的位置
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).isSelected()) {
                firstSelected = i;
            }
            // The null check sits in the loop condition, so brands without children are skipped.
            for (int j = 0; dataList.get(i).getChildren() != null && j < dataList.get(i).getChildren().size(); j++) {
                dataList.get(i).getChildren().get(j).setSelected(false);
            }
        }
        notifyDataSetChanged();
        if (activity != null && !activity.isFinishing()) {
            activity.setModel(dataList.get(firstSelected).getChildren());
        }
    }
}
