/*
 * Shows provinces as a single-choice list. convert binds the trimmed province name and its
 * selected flag to the row; a tap deselects every ProvinceBean in dataList, selects the tapped
 * one, calls notifyDataSetChanged and hands the province to the ProvinceListener when one is set
 * and the activity is not finishing.
 */
package app.ui.address;

import android.app.Activity;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.ProvinceBean;

import app.util.AppUtils;
import app.lib.adapter.recycler.BaseListAdapter;
import app.lib.adapter.recycler.ViewHolder;

import java.util.List;

public class ProvinceAdapter extends BaseListAdapter<ProvinceBean> {

    public ProvinceListener provinceListener;
    public Activity activity;

    public ProvinceAdapter(Activity context, List<ProvinceBean> dataList) {
        super(context, dataList);
        activity = context;
    }

    @Override
    public int getItemLayoutId(int viewType, ProvinceBean pricesBean) {
        return R.layout.item_province;
    }

    @Override
    public void convert(ViewHolder holder, ProvinceBean area, int position) {
        holder.setText(R.id.tv_name, AppUtils.trimSafe(area.getPname()));

        if (area.isSelected()) {
            holder.getView(R.id.tv_name).setSelected(true);
        } else {
            holder.getView(R.id.tv_name).setSelected(false);
        }

        holder.setOnClickListener(R.id.tv_name, v -> {
            // After a tap exactly one province is selected, e.g. tapping the third after the first
            // leaves only the third flag set.
            for (ProvinceBean bean : dataList) {
                bean.setSelected(false);
            }

            area.setSelected(true);
            notifyDataSetChanged();

            if (activity != null && !activity.isFinishing()) {
                //返回页面数据
                if (provinceListener != null) {
                    provinceListener.setProvince(area);
                }
            }
        });
    }

    public void setProvinceListener(ProvinceListener provinceListener) {
        this.provinceListener = provinceListener;
    }

    public interface ProvinceListener {
        void setProvince(ProvinceBean provinceBean);
    }
}
