/*
 * Shows cities as a single-choice list. Each row displays the trimmed city name and mirrors the
 * bean's selected flag; tapping a row clears every flag in dataList, selects the tapped city,
 * redraws the list and, while the activity is not finishing, passes the city to the registered
 * CityListener.
 */
package app.ui.address;

import android.app.Activity;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.CityBean;

import app.util.AppUtils;
import app.lib.adapter.recycler.BaseListAdapter;
import app.lib.adapter.recycler.ViewHolder;

import java.util.List;

public class CityAdapter extends BaseListAdapter<CityBean> {

    public CityListener cityListener;
    public Activity activity;

    public CityAdapter(Activity context, List<CityBean> dataList) {
        super(context, dataList);
        activity = context;
    }

    @Override
    public int getItemLayoutId(int viewType, CityBean pricesBean) {
        return R.layout.item_city;
    }

    @Override
    public void convert(ViewHolder holder, CityBean area, int position) {
        holder.setText(R.id.tv_name, AppUtils.trimSafe(area.getCname()));

        // Both branches are needed because rows are recycled; without the false case a reused row
        // would keep a previous item's highlight.
        if (area.isSelected()) {
            holder.getView(R.id.tv_name).setSelected(true);
        } else {
            holder.getView(R.id.tv_name).setSelected(false);
        }

        holder.setOnClickListener(R.id.tv_name, v -> {
            for (CityBean bean : dataList) {
                bean.setSelected(false);
            }

            area.setSelected(true);
            // Refreshes every row, since the previously selected city may sit anywhere in the
            // list.
            notifyDataSetChanged();

            if (activity != null && !activity.isFinishing()) {
                //返回页面数据
                if (cityListener != null) {
                    cityListener.setCity(area);
                }
            }
        });
    }

    public void setCityListener(CityListener cityListener) {
        this.cityListener = cityListener;
    }

    public interface CityListener {
        void setCity(CityBean resultBean);
    }
}
