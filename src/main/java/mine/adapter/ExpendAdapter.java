/*
 * Shows bill records as item_expend rows with the remark, a signed amount and the creation time.
 */
package mine.adapter;

import android.content.Context;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.BillBean;

import app.util.AppUtils;
import app.lib.adapter.recycler.ViewHolder;
import app.lib.adapter.recycler.BaseListAdapter;

import java.util.List;

public class ExpendAdapter extends BaseListAdapter<BillBean> {
    public Context context;
    public ExpendAdapter(Context context, List<BillBean> items) {
        super(context, items);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, BillBean item, int position) {
        // A "+" is added only when the balance parses above zero. A balance of "12.5" gets the
        // prefix, while zero and negative values get no added prefix.
        holder.setText(R.id.tv_remark, AppUtils.nullToEmpty(item.getRemark()))
                .setText(R.id.tv_income, (AppUtils.parseNumber(item.getBalance()).floatValue()>0?"+":"")+AppUtils.formatAmount(item.getBalance()))
                .setText(R.id.tv_withdraw_time, AppUtils.nullToEmpty(item.getCreateTime()));
    }

    @Override
    public int getItemLayoutId(int viewType, BillBean item) {
        return R.layout.item_expend;
    }
}
