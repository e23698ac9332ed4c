package app.adapter;

import android.content.Context;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.CommissionBean;

import app.util.AppUtils;
import h.j.a.b.c_2;
import h.j.a.b.e_2;

import java.util.List;

/**
 * Rows for commission records. Every item uses item_commission, whatever its position.
 */
public class CommissionAdapter extends e_2<CommissionBean> {

    public Context context;

    public CommissionAdapter(Context context, List<CommissionBean> data) {
        super(context, data);
        this.context = context;
    }

    @Override
    public int T(int position, CommissionBean commissionBean) {
        return R.layout.item_commission;
    }

    @Override
    public void N(c_2 viewHolder, CommissionBean commissionBean, int position) {
        // Mobile, order price, commission and creation time each pass through AppUtils.trimSafe
        // before reaching their view.
        viewHolder
        .r0(R.id.tv_mobile, AppUtils.trimSafe(commissionBean.getMobile()))
        .r0(R.id.tv_amount, AppUtils.trimSafe(commissionBean.getOrder_price()))
        .r0(R.id.tv_commission, AppUtils.trimSafe(commissionBean.getCommission()))
        .r0(R.id.tv_create_time, AppUtils.trimSafe(commissionBean.getCreate_time()));
    }
}
