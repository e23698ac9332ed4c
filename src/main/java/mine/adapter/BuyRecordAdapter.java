package mine.adapter;

import android.content.Context;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.BuyRecordBean;

import app.util.AppUtils;
import app.util.DateUtils;
import h.j.a.b.c_2;
import h.j.a.b.e_2;

import java.util.List;

/**
 * Binds purchase-record rows: title, price and purchase time.
 */
public class BuyRecordAdapter extends e_2<BuyRecordBean> {
    public Context context;
    public BuyRecordAdapter(Context context, List<BuyRecordBean> items) {
        super(context, items);
        this.context = context;
    }

    @Override
    public void N(c_2 holder, BuyRecordBean item, int position) {
        // create_time is in seconds and is multiplied by 1000 for milliseconds, e.g. 1600000000
        // becomes 1600000000000. The price is inserted into the R.string.rmb format.
        holder.r0(R.id.tv_title, AppUtils.nullToEmpty(item.getUnit_title()))
                .r0(R.id.tv_amount, context.getString(R.string.rmb, AppUtils.nullToEmpty(item.getPrice())))
                .r0(R.id.tv_time, DateUtils.getInstance().formatTimestamp(AppUtils.parseLong(item.getCreate_time()) * 1000L));
    }

    @Override
    public int T(int viewType, BuyRecordBean item) {
        return R.layout.item_buy_record;
    }
}
