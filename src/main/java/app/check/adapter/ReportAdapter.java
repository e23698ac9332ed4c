/*
 * Shows each check item as a row of name and result, colouring the result by its text. The check
 * page writes results straight into the shared items list and then calls refresh or
 * notifyDataChanged to rebind the rows. It calls select or setCurrentPosition to move the
 * in-progress highlight. Every change rebinds the whole list, so the row that was highlighted
 * before reverts without separate tracking.
 */
package app.check.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valviro.ljh.R;
import com.valviro.ljh.check.bean.CheckReportBean;

import java.util.List;

/**
 * 自动检测/深度检测的检测项列表：每行是检测项名称和结果，正在检测的一行高亮显示“检测中”
 */
public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ViewHolder> {

    /**
     * Result colours. onBindViewHolder picks one of them from the result text.
     */
    private static final int COLOR_NORMAL = Color.parseColor("#4cd964");
    private static final int COLOR_ABNORMAL = Color.parseColor("#fc4f3a");
    private static final int COLOR_CHECKING = Color.parseColor("#0168b7");
    private static final int COLOR_PENDING = Color.parseColor("#999999");
    private static final int COLOR_VALUE = Color.parseColor("#333333");

    private final Activity activity;
    /**
     * 检测项，检测页直接读写其中的结果
     */
    public List<CheckReportBean> items;
    /**
     * The item being checked now; -1 for none.
     */
    private int currentPosition = -1;

    public ReportAdapter(Activity activity, List<CheckReportBean> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * 结果变化后刷新列表
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * 刷新列表（同refresh）
     */
    public void notifyDataChanged() {
        refresh();
    }

    /**
     * 标记正在检测的一项
     */
    public void select(int position) {
        // The whole list is rebound, not just the new and old rows, so the row highlighted before
        // falls back to its result colour.
        currentPosition = position;
        notifyDataSetChanged();
    }

    /**
     * 标记正在检测的一项（同select）
     */
    public void setCurrentPosition(int position) {
        select(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the row's layout params are read.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_check_report_step, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CheckReportBean bean = items.get(position);
        // A null result becomes an empty string, which matches none of the cases below and is
        // shown blank in the value colour.
        String value = bean.getValue() == null ? "" : bean.getValue();
        holder.tvName.setText(bean.getName());
        // An item still "未检测" shows "检测中..." while it is the one being checked.
        if (position == currentPosition && "未检测".equals(value)) {
            holder.tvValue.setText("检测中...");
            holder.tvValue.setTextColor(COLOR_CHECKING);
            return;
        }
        // The checking case above must run first, or a current row still reading 未检测 would get the
        // pending colour. Any text containing 异常, such as 摄像头异常, counts as abnormal. Other text,
        // like 8GB, uses the value colour.
        holder.tvValue.setText(value);
        if ("正常".equals(value)) {
            holder.tvValue.setTextColor(COLOR_NORMAL);
        } else if (value.contains("异常")) {
            holder.tvValue.setTextColor(COLOR_ABNORMAL);
        } else if ("未检测".equals(value)) {
            holder.tvValue.setTextColor(COLOR_PENDING);
        } else {
            holder.tvValue.setTextColor(COLOR_VALUE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown instead of failing.
        return items == null ? 0 : items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvValue;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_step_name);
            tvValue = itemView.findViewById(R.id.tv_step_value);
        }
    }
}
