/*
 * Binds promotion records to rows of R.layout.item_recommend_data. The base adapter holds the list
 * and calls getItemLayoutId and convert for each row.
 */
package app.adapter;

import android.content.Context;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.RecommendDataBean;

import app.util.AppUtils;
import app.lib.adapter.recycler.ViewHolder;
import app.lib.adapter.recycler.BaseListAdapter;

import java.util.List;

public class RecommendDataAdapter extends BaseListAdapter<RecommendDataBean.RecommendData> {

    public Context context;

    public RecommendDataAdapter(Context context, List<RecommendDataBean.RecommendData> data) {
        super(context, data);
        this.context = context;
    }

    @Override
    public int getItemLayoutId(int position, RecommendDataBean.RecommendData recommendData) {
        // One layout is used for every position, whatever the record.
        return R.layout.item_recommend_data;
    }

    @Override
    public void convert(ViewHolder viewHolder, RecommendDataBean.RecommendData recommendData, int position) {
        // Only the mobile number and creation time are shown, each passed through trimSafe first.
        viewHolder
                .setText(R.id.tv_account, AppUtils.trimSafe(recommendData.getMobile()))
                .setText(R.id.tv_date_time, AppUtils.trimSafe(recommendData.getCreate_time()));
    }
}
