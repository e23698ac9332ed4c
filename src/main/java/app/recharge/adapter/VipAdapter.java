/*
 * Binds VIP plan options into items sized three to a row, showing the price and the trimmed
 * description, and tracks one selected plan. A tap calls RechargeActivity.selectVip with the
 * item's position, and setSelectedPosition redraws all items so the selection mark moves to the
 * new plan.
 */
package app.recharge.adapter;

import android.view.ViewGroup;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.BalanceConfigBean;
import com.valviro.ljh.recharge.activity.RechargeActivity;

import app.util.AppUtils;
import app.util.ScreenUtils;

import app.lib.adapter.recycler.ViewHolder;
import app.lib.adapter.recycler.BaseListAdapter;

import java.util.List;

public class VipAdapter extends BaseListAdapter<BalanceConfigBean> {

    public RechargeActivity activity;
    public int selectedPosition = -1;
    public int itemWidth = 0;

    public VipAdapter(RechargeActivity activity, List<BalanceConfigBean> data) {
        super(activity, data);
        this.activity = activity;
        // Uses the same sizing as the recharge items, (activity width - 46dp) / 3; for instance,
        // 314px when the width is 1080px and 46dp is 138px.
        itemWidth = (ScreenUtils.getInstance().getActivityWidth(activity) - ScreenUtils.getInstance().dp2px(activity, 46.0F))/3;
    }

    @Override
    public void convert(ViewHolder viewHolder, BalanceConfigBean rechargeBean, int position) {
        ViewGroup.LayoutParams params = viewHolder.getView(R.id.ll_root).getLayoutParams();
        params.width = itemWidth;
        viewHolder.getView(R.id.ll_root).setLayoutParams(params);

        if (selectedPosition == position) {
            viewHolder.getView(R.id.ll_root).setSelected(true);
        } else {
            viewHolder.getView(R.id.ll_root).setSelected(false);
        }
        viewHolder.setText(R.id.tv_price, "¥" + AppUtils.formatNumber(rechargeBean.getAmount()))
                .setText(R.id.tv_time, AppUtils.trimSafe(rechargeBean.getDes()));
        // The listener captures the position at bind time; the notifyDataSetChanged in
        // setSelectedPosition rebinds the items and so refreshes it.
        viewHolder.getView(R.id.ll_root).setOnClickListener(view -> activity.selectVip(position));
    }

    @Override
    public int getItemLayoutId(int position, BalanceConfigBean rechargeBean) {
        return R.layout.item_vip;
    }

    public BalanceConfigBean getSelectedItem() {
        // Returns null when nothing is selected or when the stored position lies past the end of
        // dataList.
        if (selectedPosition >= 0 && selectedPosition <= dataList.size() - 1) {
            return dataList.get(selectedPosition);
        }
        return null;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
