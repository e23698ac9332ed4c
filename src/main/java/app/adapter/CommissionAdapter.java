/*
 * Binds commission records to rows of R.layout.item_commission. The base adapter holds the data
 * list and asks getItemLayoutId and convert for each row.
 */
package app.adapter;

import android.content.Context;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.CommissionBean;

import app.util.AppUtils;
import app.lib.adapter.recycler.ViewHolder;
import app.lib.adapter.recycler.BaseListAdapter;

import java.util.List;

public class CommissionAdapter extends BaseListAdapter<CommissionBean> {

    public Context context;

    public CommissionAdapter(Context context, List<CommissionBean> data) {
        super(context, data);
        this.context = context;
    }

    @Override
    public int getItemLayoutId(int position, CommissionBean commissionBean) {
        // Every position and record gets this same layout, so rows never differ in shape.
        return R.layout.item_commission;
    }

    @Override
    public void convert(ViewHolder viewHolder, CommissionBean commissionBean, int position) {
        // The mobile number, order price, commission and creation time each pass through trimSafe
        // before display, in one chain of setText calls on the same holder.
        viewHolder
        .setText(R.id.tv_mobile, AppUtils.trimSafe(commissionBean.getMobile()))
        .setText(R.id.tv_amount, AppUtils.trimSafe(commissionBean.getOrder_price()))
        .setText(R.id.tv_commission, AppUtils.trimSafe(commissionBean.getCommission()))
        .setText(R.id.tv_create_time, AppUtils.trimSafe(commissionBean.getCreate_time()));
    }
}
