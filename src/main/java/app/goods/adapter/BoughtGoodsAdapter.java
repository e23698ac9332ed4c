/*
 * Binds each OrderBean of the buyer's order list to an item_bought_goods row. convert fills the
 * avatar, remark, price, nickname and first goods image, then calls bindStatus and bindButtons.
 * bindStatus picks the status label, its colour and which of the eleven action buttons show.
 * bindButtons wires each button either to the owning MyBoughtActivity or to another screen's start
 * method. Row views are reused, so bindStatus hides every button before showing any, and the click
 * handlers are registered again on each bind so that they read the OrderBean of the current row.
 */
package app.goods.adapter;

import android.text.TextUtils;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.OrderBean;
import com.valviro.ljh.guaranteetrade.activity.ApplyAfterSaleActivity;
import com.valviro.ljh.guaranteetrade.activity.BuyerOrderDetailActivity;
import com.valviro.ljh.guaranteetrade.activity.CommentActivity;
import com.valviro.ljh.guaranteetrade.activity.ExpressActivity;
import com.valviro.ljh.guaranteetrade.activity.MyBoughtActivity;

import app.util.AppUtils;
import app.util.ScreenUtils;
import app.lib.adapter.recycler.ViewHolder;
import app.lib.adapter.recycler.BaseListAdapter;

import java.util.List;

public class BoughtGoodsAdapter extends BaseListAdapter<OrderBean> {

    /**
     * Typed as the concrete MyBoughtActivity because the click handlers call its order actions,
     * such as closeTrade, deleteOrder and showPayTypePop, directly.
     */
    public MyBoughtActivity activity;
    /**
     * 5dp converted once to pixels for the activity's density, then passed as the last argument of
     * setImageUrlWithRadius for the goods image.
     */
    public int imagePadding;
    /**
     * 30dp in pixels, used only to build the resized avatar URL passed to setImageUrl.
     */
    public int imageSize;

    public BoughtGoodsAdapter(MyBoughtActivity activity, List<OrderBean> list) {
        super(activity, list);
        this.activity = activity;
        imagePadding = ScreenUtils.getInstance().dp2px(this.activity, 5.0F);
        imageSize = ScreenUtils.getInstance().dp2px(this.activity, 30.0F);
    }

    @Override
    public void convert(ViewHolder holder, OrderBean item, int position) {
        // The avatar uses ico_headportrait as its placeholder; the remark and price go through the
        // AppUtils helpers instead of being set raw.
        holder.setImageUrl(R.id.sdv_header, AppUtils.buildResizeUrl(item.getHead(), imageSize), R.mipmap.ico_headportrait)
                .setText(R.id.tv_des, AppUtils.trimSafe(item.getRemark()))
                .setText(R.id.tv_price, AppUtils.formatPrice(item.getAmount()));

        // A non-empty company name takes priority over the phone number: with company null or ""
        // the nickname shows formatMobile(getMobileno()) instead.
        if (!TextUtils.isEmpty(item.getCompany())){
            holder.setText(R.id.tv_nickname, AppUtils.trimSafe(item.getCompany()));
        }else {
            holder.setText(R.id.tv_nickname, AppUtils.formatMobile(item.getMobileno()));
        }

        // Only the first attachment is shown; with a null or empty list the goods image view is
        // not touched on this bind.
        if (item.getAttachments() != null && item.getAttachments().size() > 0) {
            holder.setImageUrlWithRadius(R.id.sdv_goods, item.getAttachments().get(0).getFullFilepath(), R.mipmap.ico_default, imagePadding);
        }

        // Listeners are attached to every button later, whatever its visibility, so the visibility
        // set here alone decides which actions the row offers.
        bindStatus(holder, item);

        bindButtons(holder, item);
    }

    @Override
    public int getItemLayoutId(int i, OrderBean item) {
        return R.layout.item_bought_goods;
    }

    /**
     * Maps the order's status fields to a label, a colour and a set of visible buttons. A
     * top-level status of "1" is awaiting payment and "2" is an active trade; every other value
     * falls to default and is shown as a closed trade.
     */
    private void bindStatus(ViewHolder holder, OrderBean item) {
        // Reset all buttons first: a recycled row would otherwise keep the buttons shown for the
        // previous order.
        holder.setVisible(R.id.btn_close_trade, false)
                .setVisible(R.id.btn_delete_order, false)
                .setVisible(R.id.btn_contact_seller, false)
                .setVisible(R.id.btn_pay_now, false)
                .setVisible(R.id.btn_view_post, false)
                .setVisible(R.id.btn_update_post, false)
                .setVisible(R.id.btn_apply_refund, false)
                .setVisible(R.id.btn_confirm_receive, false)
                .setVisible(R.id.btn_apply_return, false)
                .setVisible(R.id.btn_input_order_no, false)
                .setVisible(R.id.btn_comment, false);

        switch (AppUtils.trimSafe(item.getStatus())) {
            case "1"://待付款
                holder.setText(R.id.tv_status, R.string.pending_pay)
                        .setTextColor(R.id.tv_status, R.color.color_24c372);
                holder.setVisible(R.id.btn_close_trade, true)
                        .setVisible(R.id.btn_contact_seller, true)
                        .setVisible(R.id.btn_pay_now, true);
                break;
            // Status 2 splits on saleFlag. "1" is an after-sale case, driven by step and
            // statusSale. Any other saleFlag takes its label from the delivery step, "0" to "4".
            case "2":
                if (AppUtils.trimSafe(item.getSaleFlag()).equals("1")) {//售后
                    holder.setText(R.id.tv_status, R.string.refunding)
                            .setTextColor(R.id.tv_status, R.color.color_fe0000);

                    // In after-sale, step "0" shows only contact seller. Otherwise statusSale "2"
                    // adds entering a tracking number, and "3" adds viewing and updating the
                    // shipment. Values other than "1" to "3" leave every button hidden.
                    if(AppUtils.trimSafe(item.getStep()).equals("0")){
                        holder.setVisible(R.id.btn_contact_seller, true);
                    }else {
                        switch (AppUtils.trimSafe(item.getStatusSale())){
                            case "1":
                                holder.setVisible(R.id.btn_contact_seller, true);
                                break;
                            case "2":
                                holder.setVisible(R.id.btn_contact_seller, true)
                                        .setVisible(R.id.btn_input_order_no, true);
                                break;
                            case "3":
                                holder.setVisible(R.id.btn_contact_seller, true)
                                        .setVisible(R.id.btn_view_post, true)
                                        .setVisible(R.id.btn_update_post, true);
                                break;
                        }
                    }

                } else {
                    // Delivery step of a normal trade: 0 awaiting shipment, 1 awaiting receipt, 2
                    // received, 3 awaiting comment, 4 commented. Each case sets its own label and
                    // buttons.
                    switch (AppUtils.trimSafe(item.getStep())) {
                        case "0":
                            holder.setText(R.id.tv_status, R.string.pending_send)
                                    .setTextColor(R.id.tv_status, R.color.color_24c372);
                            holder.setVisible(R.id.btn_contact_seller, true)
                                    .setVisible(R.id.btn_apply_refund, true);
                            break;
                        case "1":
                            holder.setText(R.id.tv_status, R.string.pending_receive)
                                    .setTextColor(R.id.tv_status, R.color.color_24c372);
                            holder.setVisible(R.id.btn_contact_seller, true)
                                    .setVisible(R.id.btn_view_post, true)
                                    .setVisible(R.id.btn_confirm_receive, true);
                            break;
                        case "2":
                            holder.setText(R.id.tv_status, R.string.received)
                                    .setTextColor(R.id.tv_status, R.color.color_24c372);
                            holder.setVisible(R.id.btn_contact_seller, true)
                                    .setVisible(R.id.btn_view_post, true)
                                    .setVisible(R.id.btn_apply_return, true);
                            break;
                        case "3":
                            // At step 3, a statusSale of "2" or "4" turns the label to a grey
                            // refunded, yet the comment button still shows. Example: step "3",
                            // statusSale "4" and an empty postorder give refunded in color_333333
                            // with only contact seller and comment visible.
                            if(AppUtils.trimSafe(item.getStatusSale()).equals("2") || AppUtils.trimSafe(item.getStatusSale()).equals("4")){
                                holder.setText(R.id.tv_status, R.string.refunded)
                                        .setTextColor(R.id.tv_status, R.color.color_333333);
                            }else {
                                holder.setText(R.id.tv_status, R.string.pending_comment)
                                        .setTextColor(R.id.tv_status, R.color.color_24c372);
                            }
                            holder.setVisible(R.id.btn_contact_seller, true)
                                    .setVisible(R.id.btn_comment, true);
                            // The view-post button appears only when getPostorder is non-empty;
                            // otherwise it stays hidden from the reset.
                            if (!TextUtils.isEmpty(item.getPostorder()))
                                holder.setVisible(R.id.btn_view_post, true);
                            break;
                        case "4":
                            holder.setText(R.id.tv_status, R.string.commented)
                                    .setTextColor(R.id.tv_status, R.color.color_333333);
                            holder.setVisible(R.id.btn_contact_seller, true);
                            if (!TextUtils.isEmpty(item.getPostorder()))
                                holder.setVisible(R.id.btn_view_post, true);
                            break;
                    }
                }
                break;
            // Covers every status other than "1" and "2", so any unrecognised value shows as a
            // closed trade with the delete and contact buttons.
            default://其他
                holder.setText(R.id.tv_status, R.string.trade_close)
                        .setTextColor(R.id.tv_status, R.color.color_333333);
                holder.setVisible(R.id.btn_delete_order, true)
                        .setVisible(R.id.btn_contact_seller, true);
                break;
        }
    }

    /**
     * Runs on every bind and replaces the handlers left from the view's previous order. Calls to
     * the activity's own methods are skipped while it is null or finishing. The started screens
     * and the dialer receive the activity as it is.
     */
    private void bindButtons(ViewHolder holder, OrderBean item) {
        holder.setOnClickListener(R.id.btn_close_trade, view -> {//关闭交易
            if (activity != null && !activity.isFinishing()) {
                activity.closeTrade(item.getId());
            }
        }).setOnClickListener(R.id.btn_delete_order, view -> {//删除订单
            if (activity != null && !activity.isFinishing()) {
                activity.deleteOrder(item.getId());
            }
        }).setOnClickListener(R.id.btn_contact_seller, view -> {//联系卖家
            // Dials the same number that the nickname shows when there is no company.
            AppUtils.dial(activity, item.getMobileno());
        }).setOnClickListener(R.id.btn_pay_now, view -> {//立即付款
            if (activity != null && !activity.isFinishing()) {
                activity.showPayTypePop(item);
            }
        }).setOnClickListener(R.id.btn_view_post, view -> //查看物流
                ExpressActivity.start(activity, item)
        ).setOnClickListener(R.id.btn_apply_refund, view -> {//申请退款
            ApplyAfterSaleActivity.start(activity, item);
        }).setOnClickListener(R.id.btn_confirm_receive, view -> {//确认收货
            if (activity != null && !activity.isFinishing()) {
                activity.confirmReceive(item.getId());
            }
        }).setOnClickListener(R.id.btn_apply_return, view -> {//退货申请
            // Same target as apply refund: both open ApplyAfterSaleActivity with the whole order
            // item.
            ApplyAfterSaleActivity.start(activity, item);
        }).setOnClickListener(R.id.btn_input_order_no, view -> {//填写单号
            if (activity != null && !activity.isFinishing()) {
                activity.showSendDialog(item.getId());
            }
        }).setOnClickListener(R.id.btn_update_post, view -> {//修改物流
            if (activity != null && !activity.isFinishing()) {
                activity.showUpdatePostDialog(item);
            }
        }).setOnClickListener(R.id.btn_comment, view -> {//评论
            CommentActivity.start(activity, item.getId());
        }).setOnClickListener(R.id.ll_root, view -> {//订单详情
            BuyerOrderDetailActivity.start(activity, item);
        });
    }


}
