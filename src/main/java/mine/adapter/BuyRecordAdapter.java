/*
 * Shows purchase records as item_buy_record rows with a title, a price formatted through the rmb
 * string resource, and a creation time.
 */
package mine.adapter;

import android.content.Context;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.BuyRecordBean;

import app.util.AppUtils;
import app.util.DateUtils;
import app.lib.adapter.recycler.ViewHolder;
import app.lib.adapter.recycler.BaseListAdapter;

import java.util.List;

public class BuyRecordAdapter extends BaseListAdapter<BuyRecordBean> {
    public Context context;
    public BuyRecordAdapter(Context context, List<BuyRecordBean> items) {
        super(context, items);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, BuyRecordBean item, int position) {
        // create_time is read as seconds and multiplied by 1000 before formatting, so "1600000000"
        // becomes 1600000000000 milliseconds.
        holder.setText(R.id.tv_title, AppUtils.nullToEmpty(item.getUnit_title()))
                .setText(R.id.tv_amount, context.getString(R.string.rmb, AppUtils.nullToEmpty(item.getPrice())))
                .setText(R.id.tv_time, DateUtils.getInstance().formatTimestamp(AppUtils.parseLong(item.getCreate_time()) * 1000L));
    }

    @Override
    public int getItemLayoutId(int viewType, BuyRecordBean item) {
        return R.layout.item_buy_record;
    }
}
