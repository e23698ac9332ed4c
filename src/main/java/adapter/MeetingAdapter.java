/*
 * Binds conference items to rows. The name and description go through Java unescaping, the user
 * price is formatted with the rmb string, and the item's select flag picks the choose or no-choose
 * icon and sets the root's selected state. A tap clears the flag on every item in the list, sets
 * it on the tapped one, redraws all rows and hands the item to the owning activity. Selection
 * therefore lives in the items themselves, and convert reads it back on each rebind.
 */
package adapter;

import android.widget.ImageView;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.CYMeetingBean;
import com.valviro.ljh.main.activity.CYMeetingActivity;

import app.util.AppUtils;
import app.lib.adapter.recycler.BaseListAdapter;
import app.lib.adapter.recycler.ViewHolder;

import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

public class MeetingAdapter extends BaseListAdapter<CYMeetingBean.ConferencesItem> {

    /**
     * Used both to format the price string and to receive the chosen item; a finishing activity is
     * skipped.
     */
    public CYMeetingActivity activity;

    public MeetingAdapter(CYMeetingActivity activity, List<CYMeetingBean.ConferencesItem> data) {
        super(activity, data);
        this.activity = activity;
    }

    @Override
    public int getItemLayoutId(int position, CYMeetingBean.ConferencesItem item) {
        return R.layout.item_meeting_item;
    }

    @Override
    public void convert(ViewHolder holder, final CYMeetingBean.ConferencesItem item, int position) {
        holder.setText(R.id.tv_title, StringEscapeUtils.unescapeJava( item.getName()) )
                .setText(R.id.tv_des, StringEscapeUtils.unescapeJava(item.getDesc()))
                .setText(R.id.tv_price, activity.getString(R.string.rmb, AppUtils.trimSafe(item.getUser_price())));

        if (item.isSelect()) {
            ((ImageView) holder.getView(R.id.iv_select)).setImageResource(R.mipmap.ico_choose);
            holder.getView(R.id.ll_root).setSelected(true);
        } else {
            ((ImageView) holder.getView(R.id.iv_select)).setImageResource(R.mipmap.ico_nochoose);
            holder.getView(R.id.ll_root).setSelected(false);
        }

        holder.setOnClickListener(R.id.ll_root, v -> {
            for (CYMeetingBean.ConferencesItem data : data) {
                data.setSelect(false);
            }
            item.setSelect(true);
            notifyDataSetChanged();
            if (null != activity && !activity.isFinishing()) {
                activity.setSelectItem(item);
            }
        });
    }


}
