/*
 * Shows capacity values as equal-width cells, three across the activity, and keeps one of them
 * selected. The constructor that is used stores its activity in the matching field. A tap clears
 * the selected flag on every bean, marks the tapped one, redraws the list and passes the bean to
 * that activity's selectCapacity. The label comes from the bean's getVal, and the highlight
 * follows the bean's own isSelected flag.
 */
package app.resource.adapter;

import android.view.ViewGroup;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.CapacityBean;
import com.valviro.ljh.resource.activity.ReleaseBuyingActivity;
import com.valviro.ljh.resource.activity.ReleaseResourceActivity;
import com.valviro.ljh.resource.activity.ResubmitResourceActivity;

import app.util.AppUtils;
import app.util.ScreenUtils;
import app.lib.adapter.recycler.ViewHolder;
import app.lib.adapter.recycler.BaseListAdapter;

import java.util.List;

public class CapacityAdapter2 extends BaseListAdapter<CapacityBean> {
    // 支持发布资源、重新提交资源和发布求购页面
    public ReleaseResourceActivity releaseActivity;
    public ResubmitResourceActivity resubmitActivity;
    public ReleaseBuyingActivity buyingActivity;
    /**
     * Pixel width of one cell, computed once in the constructor and applied to every bound row.
     */
    public int itemWidth = 0;
    
    public CapacityAdapter2(ReleaseResourceActivity activity, List<CapacityBean> datas) {
        super(activity, datas);
        this.releaseActivity = activity;
        // The activity width minus a 10dp gutter, divided by three; for example, 720 px at density
        // 2 gives (720 - 20) / 3 = 233 px, with the remainder dropped.
        itemWidth = (ScreenUtils.getInstance().getActivityWidth(activity) - ScreenUtils.getInstance().dp2px(
                activity, 10)) / 3;
        
    }
    
    public CapacityAdapter2(ResubmitResourceActivity activity, List<CapacityBean> datas) {
        super(activity, datas);
        this.resubmitActivity = activity;
        itemWidth = (ScreenUtils.getInstance().getActivityWidth(activity) - ScreenUtils.getInstance().dp2px(
                activity, 10)) / 3;
        
    }
    
    public CapacityAdapter2(ReleaseBuyingActivity activity, List<CapacityBean> datas) {
        super(activity, datas);
        this.buyingActivity = activity;
        itemWidth = (ScreenUtils.getInstance().getActivityWidth(activity) - ScreenUtils.getInstance().dp2px(
                activity, 10)) / 3;
        
    }
    
    @Override
    public int getItemLayoutId(int type, CapacityBean item) {
        return R.layout.item_model;
    }
    
    @Override
    public void convert(ViewHolder holder,
                                         final CapacityBean bean,
                                         int pos) {
        // The row root's params are mutated and set back so that the layout takes the computed
        // width instead of the XML one.
        ViewGroup.LayoutParams layoutParams = holder.getView(R.id.ll_root).getLayoutParams();
        layoutParams.width = itemWidth;
        holder.getView(R.id.ll_root).setLayoutParams(layoutParams);
        holder.setText(R.id.tv_name,
            AppUtils.trimSafe(bean.getVal()));
        // Selected state is written in both cases because recycled views would otherwise keep the
        // highlight from a previous capacity.
        if (bean.isSelected()) {
            holder.getView(R.id.tv_name).setSelected(true);
        } else {
            holder.getView(R.id.tv_name).setSelected(false);
        }
        holder.setOnClickListener(R.id.tv_name,
            v -> {
                // Every bean is cleared first, so only one capacity is selected;
                // notifyDataSetChanged then refreshes all rows to match.
                for(CapacityBean b : data){
                    b.setSelected(false);
                }
                bean.setSelected(true);
                notifyDataSetChanged();

                // The choice goes only to the first activity in the order resubmit, release,
                // buying that is non-null and not finishing.
                if (resubmitActivity != null&&!resubmitActivity.isFinishing()) {
                    resubmitActivity.selectCapacity(bean);
                } else if (releaseActivity != null&&!releaseActivity.isFinishing()) {
                    releaseActivity.selectCapacity(bean);
                }else if(buyingActivity != null&&!buyingActivity.isFinishing()){
                    buyingActivity.selectCapacity(bean);
                }
            });
    }
}
