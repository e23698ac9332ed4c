/*
 * Renders report categories as rows, each with a title and a FlowLayout filled with one tile per
 * quote in that category. The tile width is worked out once, in the constructor, from the width of
 * the fragment's activity. Every row bind rebuilds its tiles from scratch. A tap on a tile goes
 * back to the hosting RightReportActivity, which gets the quote and the tapped view.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;
import com.valviro.ljh.bean.RightReportBean;
import com.valviro.ljh.view.FlowLayout;
import com.valviro.ljh.vipright.activity.RightReportActivity;

import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.ScreenUtils;
import app.lib.adapter.recycler.ViewHolder;
import app.lib.adapter.recycler.BaseListAdapter;

import java.util.List;

public class SecondReportAdapter extends BaseListAdapter<RightReportBean.RightRecycleReportBean> {
    /**
     * 与 dataList 是同一个列表
     */
    public final List<RightReportBean.RightRecycleReportBean> categories = dataList;

    public Fragment fragment;

    public int itemWidth;
    /**
     * The fragment must already be attached, because getActivity() is used both for the base
     * adapter's context and for measuring the screen.
     */
    public SecondReportAdapter(Fragment fragment, List<RightReportBean.RightRecycleReportBean> data) {
        super(fragment.getActivity(), data);
        this.fragment = fragment;
        // Four tiles per line share the activity width minus 76dp. For example, a 1080px width at
        // density 3 gives 76dp = 228px, so (1080 - 228) / 4 = 213px, with integer division
        // dropping any remainder.
        itemWidth = (ScreenUtils.getInstance().getActivityWidth(fragment.getActivity())
                - ScreenUtils.getInstance().dp2px(fragment.getActivity(), 76.0F))/4;
    }

    @Override
    public int getItemLayoutId(int position, RightReportBean.RightRecycleReportBean rightReportBean) {
        return R.layout.item_second_reprot;
    }

    @Override
    public void convert(ViewHolder viewHolder, RightReportBean.RightRecycleReportBean rightReportBean, int position) {
        viewHolder.setText(R.id.txtTitle, AppUtils.trimSafe(rightReportBean.getCate_name()));

        FlowLayout flowLayout = (FlowLayout) viewHolder.getView(R.id.fl_report);

        // A reused holder still holds the tiles from its last bind, so clearing here stops quotes
        // from piling up across rows.
        flowLayout.removeAllViews();
        for (int i = 0; i < rightReportBean.getQuotes().size(); i++) {
            RightReportBean.RightRecycleReportBean.RightRecycleSecondQuoteBean
                    quoteBean= rightReportBean.getQuotes().get(i);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    itemWidth, FrameLayout.LayoutParams.WRAP_CONTENT);

            // The tile is inflated with no parent, so its size comes only from the itemWidth
            // params passed to addView below.
            View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_right_second_quote, null);
            SimpleDraweeView sdv_icon = (SimpleDraweeView) view.findViewById(R.id.sdv_icon);
            ImageLoader.loadImage(fragment.getActivity(), sdv_icon, quoteBean.getQuote_logo(), R.mipmap.ico_default, 0);
            TextView textView = (TextView) view.findViewById(R.id.txtTitle);
            textView.setText(AppUtils.trimSafe(quoteBean.getQuote_title()));
            flowLayout.addView(view, params);

            view.findViewById(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click acts only while the fragment's activity is a RightReportActivity
                    // that is not finishing. In that case it passes this row's quote and the
                    // clicked ll_root view to getTimestamp.
                    if (fragment != null && fragment.getActivity() instanceof RightReportActivity) {
                        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                            ((RightReportActivity) fragment.getActivity()).getTimestamp(quoteBean, view);
                        }
                    }
                }
            });
        }
    }
}
