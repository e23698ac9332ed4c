/*
 * Lays out VIP plans as item_report_vip cells, each a third of the usable width, and tracks one
 * selected plan. selectedPosition starts at -1. The first bound plan with is_activity "1" becomes
 * selected if nothing is selected yet. Tapping a cell selects it and rebinds every row.
 * getSelectedConfig returns the plan at selectedPosition, or null while nothing valid is selected.
 */
package mine.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.VipInfoBean;
import com.valviro.ljh.mine.activity.OpenVipActivity;

import app.util.AppUtils;
import app.util.LinkTouchListener;
import app.util.ScreenUtils;
import app.lib.adapter.recycler.ViewHolder;
import app.lib.adapter.recycler.BaseListAdapter;

import java.util.List;

public class VipAdapter extends BaseListAdapter<VipInfoBean.VipConfig> {
    /**
     * 与 dataList 是同一个列表
     */
    public final List<VipInfoBean.VipConfig> configs = dataList;
    public OpenVipActivity activity;
    public int itemWidth = 0;
    public int selectedPosition = -1;
    public VipAdapter(OpenVipActivity context, List<VipInfoBean.VipConfig> items) {
        super(context, items);
        this.activity = context;
        // The screen width minus 15dp, divided by three. At density 3, a 1080px width gives (1080
        // - 45) / 3 = 345px.
        itemWidth = (ScreenUtils.getInstance().getActivityWidth(context)-ScreenUtils.getInstance().dp2px(context,15.0F))/3;
    }

    @Override
    public void convert(ViewHolder holder, final VipInfoBean.VipConfig item, final int position) {
        ViewGroup.LayoutParams itemParams = holder.getView(R.id.ll_root).getLayoutParams();
        itemParams.width = itemWidth;
        holder.getView(R.id.ll_root).setLayoutParams(itemParams);

        if (AppUtils.nullToEmpty(item.getIs_activity()).equals("1")){
            holder.setVisible(R.id.iv_activity, true);
            // The automatic choice happens only when a row is bound, so it depends on bind order
            // and never overrides a selection already made.
            if (selectedPosition == -1){
                selectedPosition = position;
            }
        }else {
            holder.setVisible(R.id.iv_activity, false);
        }

        // Selection is set on every bind, so recycled cells drop a stale selected state.
        if (selectedPosition == position){
            holder.getView(R.id.ll_root).setSelected(true);
        }else {
            holder.getView(R.id.ll_root).setSelected(false);
        }

        holder.setText(R.id.tv_title, AppUtils.nullToEmpty(item.getUnit_title()))
                .setText(R.id.tv_price, activity.getString(R.string.rmb, AppUtils.nullToEmpty(item.getPrice())));

        holder.setText(R.id.tv_des, AppUtils.nullToEmpty(item.getDesc()));
        holder.setText(R.id.tv_des, AppUtils.buildLinkText(activity,AppUtils.nullToEmpty(item.getDesc())));
        holder.getView(R.id.tv_des).setOnTouchListener(new LinkTouchListener());
        ((TextView)(holder.getView(R.id.tv_des))).setHighlightColor(0);
        holder.getView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                // A full refresh rebinds all rows, which clears the highlight on the cell that was
                // selected before.
                notifyDataSetChanged();
            }
        });
    }

    public VipInfoBean.VipConfig getSelectedConfig(){
        // The bounds check covers both -1 and a position left beyond a shrunken list.
        if (selectedPosition >= 0 && selectedPosition <= dataList.size()-1){
            return dataList.get(selectedPosition);
        }
        return null;
    }

    @Override
    public int getItemLayoutId(int viewType, VipInfoBean.VipConfig item) {
        return R.layout.item_report_vip;
    }
}
