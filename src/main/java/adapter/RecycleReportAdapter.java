/*
 * Lays out report groups as rows, each a title above a FlowLayout of quote tiles, one tile per
 * entry in the group's list and each a quarter of the usable width. A tile tap on a live
 * MainActivity opens the photo viewer when the entry's urlIndex is between 109 and 128 and the
 * entry has a quotation URL. Any other entry goes to getTimestamp.
 */
package adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.RecycleReportBean;
import com.valviro.ljh.bean.SecondQuoteBean;
import com.valviro.ljh.main.activity.MainActivity;
import com.valviro.ljh.view.FlowLayout;

import app.util.AppUtils;
import app.util.ScreenUtils;
import app.lib.adapter.recycler.BaseListAdapter;
import app.lib.adapter.recycler.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RecycleReportAdapter extends BaseListAdapter<RecycleReportBean> {

    public Fragment fragment;
    public int itemWidth;


    public RecycleReportAdapter(Fragment fragment, List<RecycleReportBean> data) {
        super(fragment.getActivity(), data);
        this.fragment = fragment;
        // Computed as (activity width - 46dp) / 4 with integer division; for example (1080 - 138)
        // / 4 = 235 at density 3.
        itemWidth = (ScreenUtils.getInstance().getActivityWidth(fragment.getActivity()) - ScreenUtils.getInstance().dp2px(fragment.getActivity(), 46.0F)) / 4;
    }

    @Override
    public int getItemLayoutId(int position, RecycleReportBean item) {
        return R.layout.item_ep_reprot;
    }

    @Override
    public void convert(ViewHolder holder, final RecycleReportBean item, int position) {
        holder.setText(R.id.tv_title, AppUtils.trimSafe(item.getTitle()));
        final FlowLayout flowLayout = holder.getView(R.id.fl_report);
        // Clears tiles left over from the group this recycled row last showed.
        flowLayout.removeAllViews();
        for (int i = 0; i < item.getList().size(); i++) {
            final SecondQuoteBean secondQuoteBean = item.getList().get(i);
            final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            // No parent at inflate time, so the tile takes the width given to addView.
            View itemView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_second_quote, null);
            ImageView ivIcon = itemView.findViewById(R.id.iv_icon);
            ivIcon.setImageResource(secondQuoteBean.getIcon());
            TextView tvTitle = itemView.findViewById(R.id.tv_title);
            tvTitle.setText(AppUtils.trimSafe(secondQuoteBean.getTitle()));
            flowLayout.addView(itemView, params);
            itemView.findViewById(R.id.ll_root).setOnClickListener(v -> {
                if (fragment != null && fragment.getActivity() instanceof MainActivity && !fragment.getActivity().isFinishing()) {
                    // Both bounds are inclusive: urlIndex 109 or 128 with a URL opens the photo,
                    // while 129 falls through to getTimestamp. Any index in range whose quotation
                    // URL is empty also goes to getTimestamp.
                    if (AppUtils.toInt(secondQuoteBean.getUrlIndex()) >= 109 && AppUtils.toInt(secondQuoteBean.getUrlIndex()) <= 128 && !TextUtils.isEmpty(secondQuoteBean.getQuotation_url())) {
                        List<String> photoList = new ArrayList<>();


                        // The viewer gets a one-photo list starting at index 0, plus rects taken
                        // from this tile's icon view.
                        photoList.add(secondQuoteBean.getQuotation_url());
                        List<View> viewList = new ArrayList<>();
                        viewList.add(ivIcon);
                        ((MainActivity) fragment.getActivity()).showPhotoView(photoList, 0, AppUtils.getVisibleRects(viewList), 1, 1);

                    } else {
                        ((MainActivity) fragment.getActivity()).getTimestamp(secondQuoteBean, v);
                    }
                }

            });
        }
    }
}
