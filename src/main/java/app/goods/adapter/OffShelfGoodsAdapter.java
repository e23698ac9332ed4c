/*
 * Binds off-shelf goods into item_off_shelf_goods rows for an OffShelfGoodsFragment: the
 * description, the price formatted with the rmb string, the first attachment as a rounded cover,
 * and two buttons. Delete asks the fragment to confirm, and release again opens
 * ReleaseGoodsActivity for the item with 0 as the third argument.
 */
package app.goods.adapter;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.GoodsBean;
import com.valviro.ljh.guaranteetrade.activity.ReleaseGoodsActivity;
import com.valviro.ljh.guaranteetrade.fragment.OffShelfGoodsFragment;

import app.util.AppUtils;
import app.util.ScreenUtils;
import app.lib.adapter.recycler.ViewHolder;
import app.lib.adapter.recycler.BaseListAdapter;

import java.util.List;

/**
 * 已下架商品
 */

public class OffShelfGoodsAdapter extends BaseListAdapter<GoodsBean> {

    /**
     * 5dp in pixels, passed as the radius to setImageUrlWithRadius for the cover image.
     */
    public int imageMargin;
    // Fragment
    public OffShelfGoodsFragment fragment;

    public OffShelfGoodsAdapter(OffShelfGoodsFragment fragment, List<GoodsBean> allData) {
        super(fragment.getActivity(), allData);
        this.fragment = fragment;
        // Converted with the fragment's activity, so the fragment must be attached when the
        // adapter is built.
        imageMargin = ScreenUtils.getInstance().dp2px(fragment.getActivity(), 5.0F);
    }

    @Override
    public int getItemLayoutId(int i, GoodsBean goodsBean) {
        return R.layout.item_off_shelf_goods;
    }

    @Override
    public void convert(final ViewHolder holder, final GoodsBean bean, final int position) {
        holder.setText(R.id.tv_des, AppUtils.trimSafe(bean.getDes()))
                .setText(R.id.tv_price, fragment.getString(R.string.rmb, AppUtils.trimSafe(bean.getAmountStr())));
        // Only the first attachment is shown, and items without attachments do not set the cover.
        if (bean.getAttachments() != null && bean.getAttachments().size()>0){
            holder.setImageUrlWithRadius(R.id.sdv_goods, bean.getAttachments().get(0)
                            .getFullFilepath(),
                    R.mipmap.ico_default,
                    imageMargin);
        }
        bindButtons(holder, bean);
    }

    /**
     * 绑定按钮事件
     */
    private void bindButtons(final ViewHolder holder, final GoodsBean bean){
        // 删除
        holder.setOnClickListener(R.id.btn_delete, view -> {
            // The delete confirmation is shown only while the fragment's activity exists and is
            // not finishing; otherwise the tap is ignored.
            if (fragment != null){
                if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()){
                    fragment.confirmDeleteGoods(bean.getId());
                }
            }
        });
        // 重新发布
        holder.setOnClickListener(R.id.btn_release_again,
                view -> ReleaseGoodsActivity.start(fragment.getActivity(), bean, 0));
    }
}
