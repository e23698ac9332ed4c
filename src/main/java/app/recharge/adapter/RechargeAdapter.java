package app.recharge.adapter;

import android.view.ViewGroup;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.BalanceConfigBean;
import com.valviro.ljh.recharge.activity.RechargeActivity;

import app.util.AppUtils;
import app.util.ScreenUtils;

import h.j.a.b.c_2;
import h.j.a.b.e_2;

import java.util.List;

public class RechargeAdapter extends e_2<BalanceConfigBean> {

    public RechargeActivity activity;
    public int selectedPosition = -1;
    public int itemWidth = 0;

    public RechargeAdapter(RechargeActivity activity, List<BalanceConfigBean> data) {
        super(activity, data);
        this.activity = activity;
        // Three columns across the activity width minus 46dp, integer-divided; e.g. (1080 - 138) /
        // 3 = 314 px.
        itemWidth = (ScreenUtils.getInstance().getActivityWidth(activity) - ScreenUtils.getInstance().dp2px(activity, 46.0F))/3;
    }

    @Override
    public void N(c_2 viewHolder, BalanceConfigBean rechargeBean, int position) {
        ViewGroup.LayoutParams params = viewHolder.O(R.id.ll_root).getLayoutParams();
        params.width = itemWidth;
        viewHolder.O(R.id.ll_root).setLayoutParams(params);

        // Set in both branches so the selected state always matches selectedPosition, whatever the
        // view showed before.
        if (selectedPosition == position) {
            viewHolder.O(R.id.ll_root).setSelected(true);
        } else {
            viewHolder.O(R.id.ll_root).setSelected(false);
        }
        viewHolder.r0(R.id.tv_price, "¥" + AppUtils.formatNumber(rechargeBean.getAmount()));
        // Only a positive given amount is shown; zero or negative values show the no-given text.
        if (AppUtils.toInt(rechargeBean.getGivenAmount()) > 0) {
            viewHolder.r0(R.id.tv_shipping_price, activity.getString(R.string.given_amount, AppUtils.formatNumber(rechargeBean.getGivenAmount())));
        } else {
            viewHolder.r0(R.id.tv_shipping_price, activity.getString(R.string.no_given));
        }
        // The click only reports the position to the activity; this adapter does not change
        // selectedPosition here.
        viewHolder.O(R.id.ll_root).setOnClickListener(view -> activity.selectRecharge(position));
    }

    @Override
    public int T(int position, BalanceConfigBean rechargeBean) {
        return R.layout.item_recharge;
    }

    /**
     * Returns null while nothing is selected (selectedPosition is -1 initially) or when the
     * position is beyond the list.
     */
    public BalanceConfigBean getSelectedItem() {
        if (selectedPosition >= 0 && selectedPosition <= c.size() - 1) {
            return c.get(selectedPosition);
        }
        return null;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        h();
    }
}
