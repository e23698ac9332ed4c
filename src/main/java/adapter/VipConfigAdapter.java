/*
 * Shows VIP plans as tiles, each a third of the usable screen width, and tracks one selected
 * position. If nothing is selected yet, the first plan bound with is_activity equal to 1 becomes
 * the default choice. A tap moves the selection, redraws all tiles and notifies an optional
 * listener, and getSelectedConfig reads the current choice back.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.VipInfoBean;

import app.util.AppUtils;
import app.util.LinkTouchListener;
import app.util.ScreenUtils;
import app.lib.adapter.recycler.BaseListAdapter;
import app.lib.adapter.recycler.ViewHolder;

import java.util.List;

public class VipConfigAdapter extends BaseListAdapter<VipInfoBean.VipConfig> {

    public Context context;
    /**
     * Computed as (screen width - 42dp) / 3 with integer division; at 1080px and density 3 this
     * gives (1080 - 126) / 3 = 318.
     */
    public int itemWidth = 0;
    /**
     * The value -1 means nothing is selected.
     */
    public int selectedPosition = -1;
    public OnVipSelectListener listener;

    public VipConfigAdapter(Context context, List<VipInfoBean.VipConfig> data) {
        super(context, data);
        this.context = context;
        itemWidth = (ScreenUtils.getInstance().getScreenWidthSafe(this.context) - ScreenUtils.getInstance().dp2px(this.context, 42.0F)) / 3;
    }

    @Override
    public int getItemLayoutId(int position, VipInfoBean.VipConfig item) {
        return R.layout.item_report_vip;
    }

    @Override
    public void convert(ViewHolder holder, final VipInfoBean.VipConfig item, final int position) {
        ViewGroup.LayoutParams lp = holder.getView(R.id.ll_root).getLayoutParams();
        lp.width = itemWidth;
        holder.getView(R.id.ll_root).setLayoutParams(lp);
        if (AppUtils.trimSafe(item.getIs_activity()).equals("1")) {
            holder.setVisible(R.id.iv_activity, true);
            // Only fills an empty selection, so an earlier choice is kept. The default is the
            // first such plan to be bound, which is not necessarily the first in the list.
            if (selectedPosition == -1) {
                selectedPosition = position;
            }
        } else {
            holder.setVisible(R.id.iv_activity, false);
        }
        if (selectedPosition == position) {
            holder.getView(R.id.ll_root).setSelected(true);
        } else {
            holder.getView(R.id.ll_root).setSelected(false);
        }

        holder.setText(R.id.tv_title, AppUtils.trimSafe(item.getUnit_title()))
                .setText(R.id.tv_price, context.getString(R.string.rmb, AppUtils.trimSafe(item.getPrice())))
                .setText(R.id.tv_des, AppUtils.trimSafe(item.getDesc()));
        // Replaces the plain description set above with an italic spannable. Touches go to
        // LinkTouchListener, and a transparent highlight colour means no tint is drawn behind
        // touched text.
        holder.setText(R.id.tv_des, AppUtils.createItalicSpannable(context, AppUtils.trimSafe(item.getDesc())));
        holder.getView(R.id.tv_des).setOnTouchListener(new LinkTouchListener());
        ((TextView) holder.getView(R.id.tv_des)).setHighlightColor(Color.TRANSPARENT);


        holder.getView(R.id.ll_root).setOnClickListener(v -> {
            // The position was captured at bind time; the full redraw clears the previously
            // selected tile's state.
            selectedPosition = position;
            notifyDataSetChanged();
            if (listener != null) {
                listener.onSelect(item);
            }
        });
    }

    public VipInfoBean.VipConfig getSelectedConfig() {
        // With three plans, positions 0 to 2 return a plan, while -1 or a position past a shrunk
        // list returns null.
        if (selectedPosition >= 0 && selectedPosition <= data.size() - 1) {
            return data.get(selectedPosition);
        }
        return null;
    }

    public interface OnVipSelectListener {
        void onSelect(VipInfoBean.VipConfig item);
    }

    public void setOnVipSelectListener(OnVipSelectListener listener) {
        this.listener = listener;
    }
}
