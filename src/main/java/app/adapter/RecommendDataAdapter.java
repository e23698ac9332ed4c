package app.adapter;

import android.content.Context;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.RecommendDataBean;

import app.util.AppUtils;
import h.j.a.b.c_2;
import h.j.a.b.e_2;

import java.util.List;

/**
 * Rows for recommendation records. Every item uses item_recommend_data, whatever its position.
 */
public class RecommendDataAdapter extends e_2<RecommendDataBean.RecommendData> {

    public Context context;

    public RecommendDataAdapter(Context context, List<RecommendDataBean.RecommendData> data) {
        super(context, data);
        this.context = context;
    }

    @Override
    public int T(int position, RecommendDataBean.RecommendData recommendData) {
        return R.layout.item_recommend_data;
    }

    @Override
    public void N(c_2 viewHolder, RecommendDataBean.RecommendData recommendData, int position) {
        // Account and creation time pass through AppUtils.trimSafe before reaching their views.
        viewHolder
                .r0(R.id.tv_account, AppUtils.trimSafe(recommendData.getMobile()))
                .r0(R.id.tv_date_time, AppUtils.trimSafe(recommendData.getCreate_time()));
    }
}
