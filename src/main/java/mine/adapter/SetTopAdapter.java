/*
 * Shows pinned-item records as item_my_set_top rows with a time range, a type label and content
 * built by AppUtils.getSetTopContent.
 */
package mine.adapter;

import android.content.Context;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.SetTopBean;

import app.util.AppUtils;
import app.util.DateUtils;
import app.lib.adapter.recycler.ViewHolder;
import app.lib.adapter.recycler.BaseListAdapter;

import java.util.List;

public class SetTopAdapter extends BaseListAdapter<SetTopBean> {
    public Context context;
    public SetTopAdapter(Context context, List<SetTopBean> items) {
        super(context, items);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, final SetTopBean item, final int position) {

        // When the start and end format to the same date, the end shows only its time, as "<start
        // date-time>~<end time>". Otherwise both ends show date and time. A btype of "1" picks
        // my_resource, and any other value, including null, picks my_buying.
        holder.setText(R.id.tv_set_top_time, DateUtils.getInstance().formatDate(item.getStartTime()).equals(DateUtils.getInstance().formatDate(item.getEndTime())) ?
                (DateUtils.getInstance().formatDateTime(item.getStartTime())+"~"+DateUtils.getInstance().formatTime(item.getEndTime())):(DateUtils.getInstance().formatDateTime(item.getStartTime())+"~"+DateUtils.getInstance().formatDateTime(item.getEndTime())))
                .setText(R.id.tv_type, AppUtils.nullToEmpty(item.getBtype()).equals("1")?context.getString(R.string.my_resource):context.getString(R.string.my_buying))
                .setText(R.id.tv_content, AppUtils.getSetTopContent(item));

    }

    @Override
    public int getItemLayoutId(int viewType, SetTopBean item) {
        return R.layout.item_my_set_top;
    }
}
