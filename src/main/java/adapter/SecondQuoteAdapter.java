/*
 * Binds quote entries as standalone tiles showing an icon and title, each forced to a quarter of
 * the usable width. A tap on a live MainActivity opens the entry's quotation URL in the photo
 * viewer when one is present; otherwise it calls getTimestamp for the entry. Unlike the report
 * adapters, no urlIndex range is checked here.
 */
package adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.SecondQuoteBean;
import com.valviro.ljh.main.activity.MainActivity;

import app.util.AppUtils;
import app.util.ScreenUtils;
import app.lib.adapter.recycler.BaseListAdapter;
import app.lib.adapter.recycler.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SecondQuoteAdapter extends BaseListAdapter<SecondQuoteBean> {

    public Fragment fragment;
    public int itemWidth;


    public SecondQuoteAdapter(Fragment fragment, List<SecondQuoteBean> data) {
        super(fragment.getActivity(), data);
        this.fragment = fragment;
        // Activity width less 46dp, split four ways with integer division.
        itemWidth = (ScreenUtils.getInstance().getActivityWidth(fragment.getActivity()) - ScreenUtils.getInstance().dp2px(fragment.getActivity(), 46.0F)) / 4;
    }

    @Override
    public int getItemLayoutId(int position, SecondQuoteBean item) {
        return R.layout.item_second_quote;
    }

    @Override
    public void convert(ViewHolder holder, final SecondQuoteBean item, int position) {
        // The row's width is overwritten on every bind, so each recycled tile keeps itemWidth
        // whatever the layout declares.
        ViewGroup.LayoutParams lp = holder.getView(R.id.ll_root).getLayoutParams();
        lp.width = itemWidth;
        holder.getView(R.id.ll_root).setLayoutParams(lp);

        ((ImageView) holder.getView(R.id.iv_icon)).setImageResource(item.getIcon());
        holder.setText(R.id.tv_title, AppUtils.trimSafe(item.getTitle()));
        holder.getView(R.id.ll_root).setOnClickListener(v -> {
            if (fragment != null && fragment.getActivity() instanceof MainActivity && !fragment.getActivity().isFinishing()) {
                if (!TextUtils.isEmpty(item.getQuotation_url())) {
                    List<String> photoList = new ArrayList<>();
                    photoList.add(item.getQuotation_url());
                    List<View> viewList = new ArrayList<>();
                    // The icon is fetched through the holder at click time, and its rects go to
                    // the viewer along with the single URL at index 0.
                    viewList.add(holder.getView(R.id.iv_icon));
                    ((MainActivity) fragment.getActivity()).showPhotoView(photoList, 0, AppUtils.getVisibleRects(viewList), 1, 1);
                } else {
                    ((MainActivity) fragment.getActivity()).getTimestamp(item, v);
                }
            }

        });

    }
}
