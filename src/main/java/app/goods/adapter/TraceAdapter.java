/*
 * Renders a shipment's tracking entries as a vertical timeline of item_express rows, with the
 * first row highlighted as the latest event. convert sets the event text as a span with clickable
 * links, and sets the time. It then chooses the visibility of the two connector lines and the text
 * colours from the row's position in dataList.
 */
package app.goods.adapter;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.TraceBean;

import app.util.AppUtils;
import app.util.LinkTouchListener;
import app.lib.adapter.recycler.ViewHolder;
import app.lib.adapter.recycler.BaseListAdapter;

import java.util.List;

public class TraceAdapter extends BaseListAdapter<TraceBean> {

    public Context context;

    public TraceAdapter(Context context, List<TraceBean> list) {
        super(context, list);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, TraceBean item, int position) {
        // The spannable is paired with LinkMovementMethod below so that the link spans inside the
        // event text respond to taps; a highlight colour of 0 is fully transparent ARGB.
        holder.setText(R.id.tv_content, AppUtils.createSpannable(context, item.getAcceptstation()));
        holder.setText(R.id.tv_date_time, AppUtils.trimSafe(item.getAccepttime()));

        ((ImageView) holder.getView(R.id.iv_flag)).setImageResource(R.mipmap.ico_past_logistics);
        ((TextView) holder.getView(R.id.tv_content)).setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView) holder.getView(R.id.tv_content)).setOnTouchListener(new LinkTouchListener());
        ((TextView) holder.getView(R.id.tv_content)).setHighlightColor(0);

        // Position 0 is checked first, so when dataList.size() is 1 the single row gets the green style
        // with both connectors hidden.
        if (position == 0) {
            // Every row first gets the past icon, and only row 0 switches to the ongoing icon. The
            // first row has no connector above it.
            holder.getView(R.id.vw_top).setVisibility(View.INVISIBLE);
            if (dataList.size() == 1) {
                holder.getView(R.id.vw_bottom).setVisibility(View.INVISIBLE);
            } else {
                holder.getView(R.id.vw_bottom).setVisibility(View.VISIBLE);
            }
            ((ImageView) holder.getView(R.id.iv_flag)).setImageResource(R.mipmap.ico_ongoing_logistics);
            ((TextView) holder.getView(R.id.tv_content)).setTextColor(context.getResources().getColor(R.color.color_24c372));
            ((TextView) holder.getView(R.id.tv_date_time)).setTextColor(context.getResources().getColor(R.color.color_24c372));
        } else if (position == dataList.size() - 1) {
            // Last row of a list of two or more: only the upper connector shows, with grey
            // past-event text.
            holder.getView(R.id.vw_top).setVisibility(View.VISIBLE);
            holder.getView(R.id.vw_bottom).setVisibility(View.INVISIBLE);
            ((TextView) holder.getView(R.id.tv_content)).setTextColor(context.getResources().getColor(R.color.color_888888));
            ((TextView) holder.getView(R.id.tv_date_time)).setTextColor(context.getResources().getColor(R.color.color_888888));
        } else {
            // Each branch sets both connectors and both text colours because a recycled row keeps
            // the previous row's settings. For example, a view used as row 0 and reused at row 2
            // of 5 goes back to grey text with both lines shown.
            holder.getView(R.id.vw_top).setVisibility(View.VISIBLE);
            holder.getView(R.id.vw_bottom).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.tv_content)).setTextColor(context.getResources().getColor(R.color.color_888888));
            ((TextView) holder.getView(R.id.tv_date_time)).setTextColor(context.getResources().getColor(R.color.color_888888));
        }
    }

    @Override
    public int getItemLayoutId(int i, TraceBean item) {
        return R.layout.item_express;
    }

}
