/*
 * Binds BillBean items into item_income rows, and each row shows either a withdrawal block or an
 * order block. Every row gets the remark and a signed balance. Buy type "2" shows the audit time.
 * Any other value shows the order details and the first attachment's image. Pixel sizes are
 * converted from dp once, in the constructor.
 */
package mine.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;
import com.valviro.ljh.bean.BillBean;

import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.ScreenUtils;
import app.lib.adapter.recycler.ViewHolder;
import app.lib.adapter.recycler.BaseListAdapter;

import java.util.List;

public class IncomeAdapter extends BaseListAdapter<BillBean> {
    public Context context;
    public int spacing;
    public int imageSize;
    public IncomeAdapter(Context context, List<BillBean> items) {
        super(context, items);
        this.context = context;
        // The 5dp spacing is passed to ImageLoader. The 60dp size is used to request a resized
        // image URL.
        spacing = ScreenUtils.getInstance().dp2px(this.context,5.0F);
        imageSize = ScreenUtils.getInstance().dp2px(this.context,60.0F);
    }

    @Override
    public void convert(ViewHolder holder, BillBean item, int position) {
        // A "+" is prefixed only when the balance parses above zero.
        holder.setText(R.id.tv_remark, AppUtils.nullToEmpty(item.getRemark()))
                .setText(R.id.tv_income, (AppUtils.parseNumber(item.getBalance()).floatValue()>0?"+":"")+AppUtils.formatAmount(item.getBalance()));
        // nullToEmpty keeps a null buy type out of the switch, because switching on a null String
        // throws, and sends it to the default branch.
        switch (AppUtils.nullToEmpty(item.getBuyType())){
            // "2" marks a withdrawal record
            case "2":
                // Each branch sets the visibility of both blocks, because a recycled row may still
                // show the other layout.
                holder.setVisibility(R.id.ll_order, View.GONE);
                holder.setVisibility(R.id.ll_withdraw_audit, View.VISIBLE);
                holder.setText(R.id.tv_audit_time, AppUtils.nullToEmpty(item.getCreateTime()));
                break;
            default:
                holder.setVisibility(R.id.ll_order, View.VISIBLE);
                holder.setVisibility(R.id.ll_withdraw_audit, View.GONE);
                holder.setText(R.id.tv_earnings_detail, AppUtils.nullToEmpty(item.getDes()))
                        .setText(R.id.tv_des, AppUtils.nullToEmpty(item.getGoodsRemark()))
                        .setText(R.id.tv_deal_time, AppUtils.nullToEmpty(item.getCreateTime()))
                        .setText(R.id.tv_order_no, AppUtils.nullToEmpty(item.getRecordSn()));
                // Only the first attachment is shown. The image is cleared when the list is null or
                // empty.
                if (item.getAttachments() != null && item.getAttachments().size() > 0){
                    // The first attachment's path is resized to imageSize, and ico_default is the
                    // placeholder.
                    ImageLoader.loadImage(context, (SimpleDraweeView) holder.getView(R.id.sdv_goods), AppUtils.buildResizeUrl(item.getAttachments().get(0).getFullFilepath(), imageSize), R.mipmap.ico_default, spacing);
                } else {
                    ((SimpleDraweeView) holder.getView(R.id.sdv_goods)).setImageURI((Uri) null);
                }
                break;
        }
    }

    @Override
    public int getItemLayoutId(int viewType, BillBean item) {
        return R.layout.item_income;
    }
}
