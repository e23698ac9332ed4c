/*
 * Binds the seller's sold orders into item_sold_goods rows for a SoldGoodsFragment. convert fills
 * the buyer's avatar and name, the remark, the formatted amount and the first attachment image.
 * bindStatus then picks the status label and which of eight action buttons are visible, and
 * bindOrderButtons wires all of them. The label and buttons depend on the status, saleFlag, step
 * and statusSale strings, each trimmed before comparing. Actions go back to the fragment behind a
 * check that its activity is still running, or they start other activities or dial the buyer.
 */
package app.goods.adapter;

import android.text.TextUtils;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.OrderBean;
import com.valviro.ljh.guaranteetrade.activity.AfterSalesHandleActivity;
import com.valviro.ljh.guaranteetrade.activity.ExpressActivity;
import com.valviro.ljh.guaranteetrade.activity.SellerOrderDetailActivity;
import com.valviro.ljh.guaranteetrade.fragment.SoldGoodsFragment;

import app.util.AppUtils;
import app.util.ScreenUtils;
import app.lib.adapter.recycler.ViewHolder;
import app.lib.adapter.recycler.BaseListAdapter;

import java.util.List;

/**
 * 所有卖出的订单
 */

public class SoldOrderAdapter extends BaseListAdapter<OrderBean> {
    // 图片边距
    public int imageMargin;
    // 头像尺寸
    public int avatarSize;
    // Fragment
    public SoldGoodsFragment fragment;

    /**
     * Sizes are converted with the fragment's activity, so the fragment must be attached when the
     * adapter is built. avatarSize of 30dp is the resize width requested for the buyer's avatar
     * URL.
     */
    public SoldOrderAdapter(SoldGoodsFragment fragment, List<OrderBean> allData) {
        super(fragment.getActivity(), allData);
        this.fragment = fragment;
        imageMargin = ScreenUtils.getInstance().dp2px(fragment.getActivity(), 5.0F);
        avatarSize = ScreenUtils.getInstance().dp2px(fragment.getActivity(), 30.0F);
    }

    @Override
    public int getItemLayoutId(int i, OrderBean orderBean) {
        return R.layout.item_sold_goods;
    }

    @Override
    public void convert(final ViewHolder holder, final OrderBean bean, final int position) {
        holder.setImageUrl(R.id.sdv_header, AppUtils.buildResizeUrl(bean.getHeadBuy(),
                avatarSize),
                R.mipmap.ico_headportrait)
                .setText(R.id.tv_des, AppUtils.trimSafe(bean.getRemark()))
                .setText(R.id.tv_price, AppUtils.formatPrice(bean.getAmount()));
        // A non-empty buyer company wins over the buyer's masked mobile number as the display
        // name.
        if (!TextUtils.isEmpty(bean.getCompanyBuy()) ){
            holder.setText(R.id.tv_nickname, AppUtils.trimSafe(bean.getCompanyBuy()));
        } else {
            holder.setText(R.id.tv_nickname, AppUtils.maskMobile(bean.getMobilenoBuy()));
        }
        // Only the first attachment is shown, and orders without attachments do not set the image.
        if (bean.getAttachments() != null && bean.getAttachments().size() > 0){
            holder.setImageUrlWithRadius(R.id.sdv_goods, bean.getAttachments().get(0)
                            .getFullFilepath(),
                    R.mipmap.ico_default,
                    imageMargin);
        }
        // 绑定状态
        bindStatus(holder, bean);
        // 绑定按钮
        bindOrderButtons(holder, bean);
    }

    /**
     * 绑定按钮事件
     */
    private void bindOrderButtons(final ViewHolder holder, final OrderBean bean){
        // 关闭交易
        holder.setOnClickListener(R.id.btn_close_trade, view -> {
            // Every button is wired on each bind, and the visibility chosen by bindStatus decides
            // which ones the user can reach. Fragment calls are skipped when the fragment's
            // activity is gone or finishing.
            if (fragment != null){
                if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()){
                    fragment.closeTrade(bean.getId());
                }
            }
        });
        // 删除订单
        holder.setOnClickListener(R.id.btn_delete_order, view -> {
            if (fragment != null){
                if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()){
                    fragment.deleteOrder(bean.getId());
                }
            }
        });
        // 联系买家
        holder.setOnClickListener(R.id.btn_contact_buyer,
                view -> AppUtils.dial(fragment.getActivity(), bean.getMobilenoBuy()));
        // 发货
        holder.setOnClickListener(R.id.btn_send, view -> {
            if (fragment != null){
                if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()){
                    fragment.showSendDialog(bean.getId());
                }
            }
        });
        // 查看物流
        holder.setOnClickListener(R.id.btn_view_post,
                view -> ExpressActivity.start(fragment.getActivity(), bean));
        // 修改物流
        holder.setOnClickListener(R.id.btn_update_post, view -> {
            if (fragment != null){
                if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()){
                    fragment.showUpdateDialog(bean);
                }
            }
        });
        // 确认收货
        holder.setOnClickListener(R.id.btn_confirm_receive, view -> {
            if (fragment != null){
                if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()){
                    // Passes the refund amount already formatted for display as the second
                    // argument.
                    fragment.confirmReceive(bean.getId(),
                            AppUtils.formatPrice(bean.getRefundamountSale()));
                }
            }
        });
        // 退款
        holder.setOnClickListener(R.id.btn_operate_refund,
                view -> AfterSalesHandleActivity.start(fragment.getActivity(), bean));
        // 查看详情
        holder.setOnClickListener(R.id.ll_root,
                view -> SellerOrderDetailActivity.start(fragment.getActivity(), bean));
    }

    /**
     * 绑定状态
     */
    private void bindStatus(ViewHolder holder, OrderBean bean) {
        // Rows are recycled, so every action button starts hidden and each case below reveals only
        // its own buttons.
        holder.setVisible(R.id.btn_close_trade, false)
                .setVisible(R.id.btn_delete_order, false)
                .setVisible(R.id.btn_contact_buyer, false)
                .setVisible(R.id.btn_send, false)
                .setVisible(R.id.btn_view_post, false)
                .setVisible(R.id.btn_update_post, false)
                .setVisible(R.id.btn_confirm_receive, false)
                .setVisible(R.id.btn_operate_refund, false);
        switch (AppUtils.trimSafe(bean.getStatus())) {
            // 未支付
            case "1":
                holder.setText(R.id.tv_status, R.string.pending_pay)
                        .setTextColor(R.id.tv_status, R.color.color_24c372);
                holder.setVisible(R.id.btn_contact_buyer, true);
                break;
            // 已支付
            case "2":
                // A saleFlag of "1" overrides the normal step flow with the red refunding label.
                // Step "0" shows the refund button with the operate_refund text, and other steps
                // let statusSale choose the buttons.
                if (AppUtils.trimSafe(bean.getSaleFlag()).equals("1")) {
                    // 售后中
                    holder.setText(R.id.tv_status, R.string.refunding)
                            .setTextColor(R.id.tv_status, R.color.color_fe0000);
                    if (AppUtils.trimSafe(bean.getStep()).equals("0")) {
                        holder.setVisible(R.id.btn_contact_buyer, true)
                                .setVisible(R.id.btn_operate_refund, true)
                                .setText(R.id.btn_operate_refund, R.string.operate_refund);
                    } else {
                        // statusSale "1" relabels the refund button with operate_return, "2"
                        // leaves only contact, and "3" adds tracking and confirm receipt. Other
                        // values show no buttons beyond the label.
                        switch (AppUtils.trimSafe(bean.getStatusSale())) {
                            case "1":
                                holder.setVisible(R.id.btn_contact_buyer, true)
                                        .setVisible(R.id.btn_operate_refund, true)
                                        .setText(R.id.btn_operate_refund, R.string.operate_return);
                                break;
                            case "2":
                                holder.setVisible(R.id.btn_contact_buyer, true);
                                break;
                            case "3":
                                holder.setVisible(R.id.btn_contact_buyer, true)
                                        .setVisible(R.id.btn_view_post, true)
                                        .setVisible(R.id.btn_confirm_receive, true);
                                break;
                        }
                    }
                } else {
                    // For example, status "2", saleFlag "0" and step "1" give the green
                    // pending_receive label with the contact, view-post and update-post buttons. A
                    // step outside "0" to "4" sets no label and shows no buttons.
                    switch (AppUtils.trimSafe(bean.getStep())) {
                        // 等待发货
                        case "0":
                            holder.setText(R.id.tv_status, R.string.pending_send)
                                    .setTextColor(R.id.tv_status, R.color.color_24c372);
                            // Only before shipping can the seller close the trade or send the
                            // goods.
                            holder.setVisible(R.id.btn_close_trade, true)
                                    .setVisible(R.id.btn_contact_buyer, true)
                                    .setVisible(R.id.btn_send, true);
                            break;
                        // 等待收货
                        case "1":
                            holder.setText(R.id.tv_status, R.string.pending_receive)
                                    .setTextColor(R.id.tv_status, R.color.color_24c372);
                            holder.setVisible(R.id.btn_contact_buyer, true)
                                    .setVisible(R.id.btn_view_post, true)
                                    .setVisible(R.id.btn_update_post, true);
                            break;
                        // 买家已收货
                        case "2":
                            holder.setText(R.id.tv_status, R.string.received)
                                    .setTextColor(R.id.tv_status, R.color.color_24c372);
                            holder.setVisible(R.id.btn_contact_buyer, true)
                                    .setVisible(R.id.btn_view_post, true);
                            break;
                        // 等待买家评价
                        case "3":
                            // At step "3", a statusSale of "2" or "4" shows refunded in
                            // color_333333 instead of pending_buyer_comment.
                            if (!AppUtils.trimSafe(bean.getStatusSale()).equals("2") && !AppUtils.trimSafe(bean.getStatusSale()).equals("4")) {
                                holder.setText(R.id.tv_status, R.string.pending_buyer_comment)
                                        .setTextColor(R.id.tv_status, R.color.color_24c372);
                            } else {
                                holder.setText(R.id.tv_status, R.string.refunded)
                                        .setTextColor(R.id.tv_status, R.color.color_333333);
                            }
                            holder.setVisible(R.id.btn_contact_buyer, true);
                            // Tracking is offered only when getPostorder is non-empty.
                            if (!TextUtils.isEmpty(bean.getPostorder())) {
                                holder.setVisible(R.id.btn_view_post, true);
                            }
                            break;
                        // 已评价
                        case "4":
                            holder.setText(R.id.tv_status, R.string.commented)
                                    .setTextColor(R.id.tv_status, R.color.color_333333);
                            holder.setVisible(R.id.btn_contact_buyer, true);
                            // Tracking is offered only when getPostorder is non-empty.
                            if (!TextUtils.isEmpty(bean.getPostorder())) {
                                holder.setVisible(R.id.btn_view_post, true);
                            }
                            break;
                    }
                }
                break;
            // 交易关闭
            default:
                // Any status other than "1" or "2", including an empty one, is shown as closed and
                // offers deleting the order besides contacting the buyer.
                holder.setText(R.id.tv_status, R.string.trade_close)
                        .setTextColor(R.id.tv_status, R.color.color_333333);
                holder.setVisible(R.id.btn_delete_order, true)
                        .setVisible(R.id.btn_contact_buyer, true);
                break;
        }
    }

}
