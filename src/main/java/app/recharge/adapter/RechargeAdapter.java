/*
 * Binds recharge options into fixed-width list items, three to a row of the activity's width, and
 * tracks one selected item. A tap calls RechargeActivity.selectRecharge with the item's position.
 * setSelectedPosition stores the choice and redraws every item, so only the chosen one is marked
 * selected.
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

public class RechargeAdapter extends BaseListAdapter<BalanceConfigBean> {

    public RechargeActivity activity;
    /**
     * -1 means nothing is selected.
     */
    public int selectedPosition = -1;
    public int itemWidth = 0;

    public RechargeAdapter(RechargeActivity activity, List<BalanceConfigBean> data) {
        super(activity, data);
        this.activity = activity;
        // Each item's width is the activity width minus 46dp, split three ways; for a 1080px
        // activity where 46dp converts to 138px, (1080 - 138) / 3 = 314px.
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
        viewHolder.setText(R.id.tv_price, "¥" + AppUtils.formatNumber(rechargeBean.getAmount()));
        // When toInt turns the given amount into 0 or less, the no_given text is shown instead.
        if (AppUtils.toInt(rechargeBean.getGivenAmount()) > 0) {
            viewHolder.setText(R.id.tv_shipping_price, activity.getString(R.string.given_amount, AppUtils.formatNumber(rechargeBean.getGivenAmount())));
        } else {
            viewHolder.setText(R.id.tv_shipping_price, activity.getString(R.string.no_given));
        }
        viewHolder.getView(R.id.ll_root).setOnClickListener(view -> activity.selectRecharge(position));
    }

    @Override
    public int getItemLayoutId(int position, BalanceConfigBean rechargeBean) {
        return R.layout.item_recharge;
    }

    public BalanceConfigBean getSelectedItem() {
        // Returns null for -1, or for a stale position past the end of the current list, such as
        // after the data shrank.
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
