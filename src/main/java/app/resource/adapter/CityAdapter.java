/*
 * Lays out cities in two columns and allows several to be selected. The entry whose cid is "-1" is
 * exclusive and never stays selected together with a regular city. Cell width is computed once
 * from the screen width minus 110 dp. clearSelection deselects every city.
 */
package app.resource.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.CityBean;

import app.util.AppUtils;
import app.util.ScreenUtils;
import app.lib.adapter.recycler.BaseListAdapter;
import app.lib.adapter.recycler.ViewHolder;

import java.util.List;

/**
 * 城市适配器
 */
public class CityAdapter extends BaseListAdapter<CityBean> {

    public Context context;
    public int itemWidth;

    public CityAdapter(Context context, List<CityBean> dataList) {
        super(context, dataList);
        this.context = context;
        int screenWidth = ScreenUtils.getInstance().getScreenWidthSafe(context);
        int screenMargin = 110;
        int containerMargin = ScreenUtils.getInstance().dp2px(context, screenMargin);
        // Two cells per row. For a 1080 px screen and dp2px returning 330, each cell is (1080 -
        // 330) / 2 = 375 px.
        itemWidth = (screenWidth - containerMargin) / 2;
    }

    @Override
    public int getItemLayoutId(int viewType, CityBean item) {
        return R.layout.item_model;
    }

    /**
     * 绑定数据
     *
     * @param viewHolder ViewHolder
     * @param item       CityBean
     */
    @Override
    public void convert(ViewHolder viewHolder, final CityBean item, int position) {
        ViewGroup.LayoutParams params = viewHolder.getView(R.id.ll_root).getLayoutParams();
        params.width = itemWidth;
        viewHolder.getView(R.id.ll_root).setLayoutParams(params);
        // Width is reset on each bind before the text, so a recycled row never keeps another
        // adapter's size.
        viewHolder.setText(R.id.tv_name, AppUtils.trimSafe(item.getCname()));
        if (item.isSelected()) {
            viewHolder.getView(R.id.tv_name).setSelected(true);
        } else {
            viewHolder.getView(R.id.tv_name).setSelected(false);
        }
        viewHolder.setOnClickListener(R.id.tv_name, v -> {
            // The tapped item is toggled first, and the opposite group is then cleared whatever
            // the new state is.
            item.setSelected(!item.isSelected());
            // Tapping a regular city clears the first "-1" entry found. Tapping "-1" clears every
            // regular city, so with two cities selected, tapping "-1" leaves only "-1" selected.
            if (!item.getCid().equals("-1")) {
                for (CityBean bean : dataList) {
                    if (bean.getCid().equals("-1")) {
                        bean.setSelected(false);
                        break;
                    }
                }
            } else {
                for (CityBean bean : dataList) {
                    if (!bean.getCid().equals("-1")) {
                        bean.setSelected(false);
                    }
                }
            }
            // One full refresh redraws every row whose flag may have changed.
            notifyDataSetChanged();
        });
    }

    /**
     * 清空选择
     */
    public void clearSelection() {
        for (CityBean bean : dataList) {
            if (bean.isSelected()) {
                bean.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }
}
