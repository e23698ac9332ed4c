/*
 * Binds each NoticeBean into an item_notice row, showing time, title and remark text plus a banner
 * image. The banner size is computed once in the constructor from the screen width and applied
 * again on every bind. Tapping a row opens NoticeDetailActivity for that notice's id.
 */
package app.notice.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;
import com.valviro.ljh.bean.NoticeBean;
import com.valviro.ljh.notice.activity.NoticeDetailActivity;

import app.util.AppUtils;
import app.util.ScreenUtils;
import app.lib.adapter.recycler.BaseListAdapter;
import app.lib.adapter.recycler.ViewHolder;

import java.util.List;

public class NoticeAdapter extends BaseListAdapter<NoticeBean> {
    /**
     * 与 dataList 是同一个列表
     */
    public final List<NoticeBean> noticeList = dataList;
    public Context context;
    public int itemWidth;
    public int itemHeight;
    public int cornerRadius;

    public NoticeAdapter(Context context, List<NoticeBean> list) {
        super(context, list);
        this.context = context;

        // For example, a 1080 px screen at density 3 gives 1080 - 108 = 972 px wide, and
        // 972*144/338 = 414 px high after integer division.
        itemWidth = ScreenUtils.getInstance().getScreenWidthSafe(context) - ScreenUtils.getInstance().dp2px(context, 36.0F);
        // banner image keeps a 338:144 aspect ratio
        itemHeight = itemWidth * 144 / 338;

        cornerRadius = ScreenUtils.getInstance().dp2px(context, 5.0F);
    }


    @Override
    public int getItemLayoutId(int position, NoticeBean bean) {
        return R.layout.item_notice;
    }

    @Override
    public void convert(ViewHolder helper, final NoticeBean bean, int position) {
        helper.setText(R.id.tv_time, AppUtils.trimSafe(bean.getCreateTime()))
                .setText(R.id.tv_title, AppUtils.trimSafe(bean.getNoticeTitle()))
                .setText(R.id.tv_sub_title, AppUtils.trimSafe(bean.getRemark()));


        SimpleDraweeView sdv_bg = (SimpleDraweeView) helper.getView(R.id.sdv_bg);
        final ViewGroup.LayoutParams params1 = sdv_bg.getLayoutParams();
        // This is reapplied on each bind so that recycled rows keep the fixed banner size.
        params1.width = itemWidth;
        params1.height = itemHeight;
        sdv_bg.setLayoutParams(params1);

        helper.setImageUrl(R.id.sdv_bg, AppUtils.trimSafe(bean.getImgUrl()), R.mipmap.loading1, cornerRadius);


        helper.getView(R.id.ll_root).setOnClickListener(view -> {
            NoticeDetailActivity.start(context, bean.getNoticeId());
        });
    }


}
