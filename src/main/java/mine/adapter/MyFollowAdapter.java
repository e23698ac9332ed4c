/*
 * Binds followed merchants into item_follow rows and passes clicks to MyFollowActivity. Binding
 * also changes the bean: it copies id into userId and sets a missing collect flag to "1". The
 * follow button's text and icon come from that flag. A row tap calls viewContact, and the follow
 * button calls follow with the row position. Both calls happen only while the activity is not
 * finishing.
 */
package mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.MerchantBean;
import com.valviro.ljh.mine.activity.MyFollowActivity;

import app.util.AppUtils;
import app.util.ScreenUtils;
import app.lib.adapter.recycler.ViewHolder;
import app.lib.adapter.recycler.BaseListAdapter;

import java.util.List;

public class MyFollowAdapter extends BaseListAdapter<MerchantBean> {
    public MyFollowActivity activity;
    public int avatarSize;
    public MyFollowAdapter(MyFollowActivity context, List<MerchantBean> items) {
        super(context, items);
        this.activity = context;
        // The avatar is requested at 43dp converted to pixels.
        avatarSize = ScreenUtils.getInstance().dp2px(context,43.0F);
    }

    @Override
    public void convert(ViewHolder holder, final MerchantBean item, final int position) {
        holder.setImageUrl(R.id.sdv_image, AppUtils.buildResizeUrl(item.getHead(),avatarSize), R.mipmap.ico_headportrait)
                .setText(R.id.tv_name, AppUtils.nullToEmpty(item.getCompany()))
                .setText(R.id.tv_area, AppUtils.formatArea(item.getResidence()))
                .setText(R.id.tv_address, AppUtils.nullToEmpty(item.getAddr()));
        // This runs on every bind and writes into the shared list item, not into a copy.
        item.setUserId(item.getId());
        if (TextUtils.isEmpty(item.getCompany())){
            // When the company is empty, this replaces the name just set with the formatted mobile
            // number.
            holder.setText(R.id.tv_name,AppUtils.formatMobile(item.getMobileno()));
        }

        //进行标识显示
        if (AppUtils.nullToEmpty(item.getIsAgent()).equals("1")
                || AppUtils.nullToEmpty(item.getIsSecured()).equals("1")){
            // Either flag equal to "1" is enough to show the mark. Both branches set it, so
            // recycled rows stay correct.
            holder.setVisible(R.id.iv_flag, true);
        }else {
            holder.setVisible(R.id.iv_flag, false);
        }

        if (TextUtils.isEmpty(item.getIsCollect())){
            // A null or empty collect flag is stored as "1", so these items show as followed.
            item.setIsCollect("1");
        }

        if (AppUtils.nullToEmpty(item.getIsCollect()).equals("1")){
            holder.setText(R.id.tv_follow, R.string.followed);
            ((TextView)(holder.getView(R.id.tv_follow))).setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ico_follow_hl, 0, 0);
        }else {
            holder.setText(R.id.tv_follow, R.string.follow);
            ((TextView)(holder.getView(R.id.tv_follow))).setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ico_follow, 0, 0);
        }

        holder.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null && !activity.isFinishing())
                    activity.viewContact(item);
            }
        });

        holder.setOnClickListener(R.id.tv_follow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time goes with the item.
                if (activity != null && !activity.isFinishing())
                    activity.follow(item,position);
            }
        });

    }

    @Override
    public int getItemLayoutId(int viewType, MerchantBean item) {
        return R.layout.item_follow;
    }
}
