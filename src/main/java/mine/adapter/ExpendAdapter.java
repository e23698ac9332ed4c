package mine.adapter;

import android.content.Context;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.BillBean;

import app.util.AppUtils;
import h.j.a.b.c_2;
import h.j.a.b.e_2;

import java.util.List;

/**
 * Binds expense bill rows.
 */
public class ExpendAdapter extends e_2<BillBean> {
    public Context context;
    public ExpendAdapter(Context context, List<BillBean> items) {
        super(context, items);
        this.context = context;
    }

    @Override
    public void N(c_2 holder, BillBean item, int position) {
        // A "+" is prefixed only when the balance parses above zero. For example, 12.5 gets "+"
        // before the formatted amount, while 0 gets no sign.
        holder.r0(R.id.tv_remark, AppUtils.nullToEmpty(item.getRemark()))
                .r0(R.id.tv_income, (AppUtils.parseNumber(item.getBalance()).floatValue()>0?"+":"")+AppUtils.formatAmount(item.getBalance()))
                .r0(R.id.tv_withdraw_time, AppUtils.nullToEmpty(item.getCreateTime()));
    }

    @Override
    public int T(int viewType, BillBean item) {
        return R.layout.item_expend;
    }
}
