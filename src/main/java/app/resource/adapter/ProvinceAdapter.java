/*
 * Lists provinces for ResourceActivity and keeps a single one selected. Tapping an unselected
 * province makes it the only selected one, refreshes the list and passes its city list to the
 * activity's setCity. restoreSelection finds the selected province again after the data changes,
 * clears every city's selected flag and publishes that province's cities.
 */
package app.resource.adapter;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.ProvinceBean;
import com.valviro.ljh.resource.activity.ResourceActivity;

import app.util.AppUtils;
import app.lib.adapter.recycler.ViewHolder;
import app.lib.adapter.recycler.BaseListAdapter;

import java.util.List;

public class ProvinceAdapter extends BaseListAdapter<ProvinceBean> {
    
    public ResourceActivity activity;
    
    public ProvinceAdapter(ResourceActivity activity, List<ProvinceBean> datas) {
        super(activity, datas);
        this.activity = activity;
    }
    
    @Override
    public int getItemLayoutId(int type, ProvinceBean item) {
        return R.layout.item_brand;
    }
    
    @Override
    public void convert(ViewHolder holder,
                                         final ProvinceBean bean,
                                         int pos) {
        holder.setText(R.id.tv_name,
            AppUtils.trimSafe(bean.getPname()));
        // Both states are written because reused rows would otherwise keep another province's
        // highlight.
        if (bean.isSelected()) {
            holder.getView(R.id.tv_name).setSelected(true);
        } else {
            holder.getView(R.id.tv_name).setSelected(false);
        }
        holder.setOnClickListener(R.id.tv_name,
            v -> {
                // Tapping the province that is already selected does nothing, so the city list
                // shown by the activity is not reset.
                if (!bean.isSelected()) {
                    for(ProvinceBean p : data){
                        p.setSelected(false);
                    }
                    bean.setSelected(true);
                    notifyDataSetChanged();
                    if (activity != null && !activity.isFinishing()) {
                        activity.setCity(bean.getCities());
                    }
                }
            });
    }
    
    /**
     * 还原地址选中状态
     */
    public void restoreSelection(){
        // pos stays 0 when nothing is selected, so the first province's cities are shown. When
        // several are selected, the last one wins. With an empty list, data.get(0) below throws
        // IndexOutOfBoundsException.
        int pos=0;
        for(int i=0;i<data.size();i++){
            if(data.get(i).isSelected()){
                pos=i;
            }
            // The loop condition skips provinces whose city list is null, and every city in the
            // other provinces is cleared.
            for(int j=0;data.get(i).getCities()!=null&&j<data.get(i).getCities().size();j++){
                data.get(i).getCities().get(j).setSelected(false);
            }
        }
        notifyDataSetChanged();
        if (activity != null && !activity.isFinishing()) {
            activity.setCity(data.get(pos).getCities());
        }
    }
}
