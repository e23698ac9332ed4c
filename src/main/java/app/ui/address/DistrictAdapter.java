/*
 * Shows districts as a single-choice list whose selection lives in each DistrictBean's flag rather
 * than in the adapter. A tap clears the flag on all items in dataList, sets it on the tapped
 * district, redraws the whole list and then, only if the activity is not finishing and a
 * DistrictListener is set, reports the district.
 */
package app.ui.address;

import android.app.Activity;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.DistrictBean;

import app.util.AppUtils;
import app.lib.adapter.recycler.BaseListAdapter;
import app.lib.adapter.recycler.ViewHolder;

import java.util.List;

public class DistrictAdapter extends BaseListAdapter<DistrictBean> {

    public DistrictListener districtListener;
    public Activity activity;

    public DistrictAdapter(Activity context, List<DistrictBean> dataList) {
        super(context, dataList);
        activity = context;
    }

    @Override
    public int getItemLayoutId(int viewType, DistrictBean pricesBean) {
        return R.layout.item_district;
    }

    @Override
    public void convert(ViewHolder holder, DistrictBean area, int position) {
        holder.setText(R.id.tv_name, AppUtils.trimSafe(area.getDname()));

        // Setting the state in both directions keeps recycled rows from showing a stale highlight.
        if (area.isSelected()) {
            holder.getView(R.id.tv_name).setSelected(true);
        } else {
            holder.getView(R.id.tv_name).setSelected(false);
        }

        holder.setOnClickListener(R.id.tv_name, v -> {
            for (DistrictBean bean : dataList) {
                bean.setSelected(false);
            }

            area.setSelected(true);
            notifyDataSetChanged();

            // The selection change still happens when the activity is finishing; only the callback
            // is skipped.
            if (activity != null && !activity.isFinishing()) {
                //返回页面数据
                if (districtListener != null) {
                    districtListener.setDistrict(area);
                }
            }
        });
    }

    public void setDistrictListener(DistrictListener districtListener) {
        this.districtListener = districtListener;
    }

    public interface DistrictListener {
        void setDistrict(DistrictBean resultBean);
    }
}
