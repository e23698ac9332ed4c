/*
 * Binds each report group to one list row: a title with a left icon, then a flow layout holding
 * one inflated tile per quote entry. Tile width is fixed in the constructor, and each tile click
 * is passed to the hosting MainActivity with its quote and view.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.util.AppUtils;
import app.util.ScreenUtils;

import app.lib.adapter.recycler.BaseListAdapter;
import app.lib.adapter.recycler.ViewHolder;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.RecycleReportBean;
import com.valviro.ljh.bean.SecondQuoteBean;
import com.valviro.ljh.main.activity.MainActivity;
import com.valviro.ljh.view.FlowLayout;

import java.util.List;

public class ReportAdapter extends BaseListAdapter<RecycleReportBean> {
    public Fragment fragment;
    /**
     * Tile width in pixels: a 1080 px activity where 46 dp is 138 px gives (1080 - 138) / 4 = 235,
     * and the integer division drops the remainder.
     */
    public int itemWidth;

    public ReportAdapter(Fragment fragment, List<RecycleReportBean> list) {
        super(fragment.getActivity(), list);
        this.fragment = fragment;
        // four items per row
        itemWidth = (ScreenUtils.getInstance().getActivityWidth(fragment.getActivity())
                - ScreenUtils.getInstance().dp2px(fragment.getActivity(), 46.0F)) / 4;
    }

    @Override
    public int getItemLayoutId(int itemType, RecycleReportBean item) {
        return R.layout.item_second_reprot;
    }

    @Override
    public void convert(ViewHolder holder, RecycleReportBean item, int position) {

        holder.setText(R.id.tv_title, AppUtils.trimSafe(item.getTitle()));
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        // The icon is used as a drawable resource id placed left of the title; 0 shows none.
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), 0, 0, 0);
        FlowLayout flReport = (FlowLayout) holder.getView(R.id.fl_report);
        // Rows are recycled, so the previous item's tiles must be removed first or they would pile
        // up.
        flReport.removeAllViews();
        for (int i = 0; i < item.getList().size(); i++) {
            SecondQuoteBean secondQuoteBean = item.getList().get(i);

            FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(itemWidth,FrameLayout.LayoutParams.WRAP_CONTENT);

            // The tile is inflated without a parent, so its width comes only from the params given
            // to addView.
            View reportRoot = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_second_quote, null);
            ImageView ivIcon = reportRoot.findViewById(R.id.iv_icon);
            ivIcon.setImageResource(secondQuoteBean.getIcon());
            TextView tvName = reportRoot.findViewById(R.id.tv_title);
            tvName.setText(AppUtils.trimSafe(secondQuoteBean.getTitle()));
            flReport.addView(reportRoot, layoutParams);

            reportRoot.findViewById(R.id.ll_root).setOnClickListener(v -> {
                // Clicks are ignored unless the host is a MainActivity that is not finishing.
                if (fragment != null && fragment.getActivity() instanceof MainActivity && !fragment.getActivity().isFinishing()) {
                    ((MainActivity) fragment.getActivity()).getTimestamp(secondQuoteBean, v);
                }
            });
        }

   }


}
