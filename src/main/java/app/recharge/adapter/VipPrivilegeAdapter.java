/*
 * Shows VIP privileges as tiles, three to a row, each with an icon loaded from a resized URL and a
 * text built from the free-times count and the name. There is no selection state.
 */
package app.recharge.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.VipPrivilegeBean;

import app.util.AppUtils;
import app.util.ScreenUtils;

import app.lib.adapter.recycler.ViewHolder;
import app.lib.adapter.recycler.BaseListAdapter;

import java.util.List;

public class VipPrivilegeAdapter extends BaseListAdapter<VipPrivilegeBean> {

    public Context context;
    public int itemWidth = 0;

    public VipPrivilegeAdapter(Context context, List<VipPrivilegeBean> data) {
        super(context, data);
        this.context = context;
        // Takes the full screen width from getScreenWidthSafe rather than the activity width that
        // the plan adapters use, subtracts 46dp and divides by 3.
        itemWidth = (ScreenUtils.getInstance().getScreenWidthSafe(context) - ScreenUtils.getInstance().dp2px(context, 46.0F)) / 3;
    }

    @Override
    public void convert(ViewHolder viewHolder, VipPrivilegeBean privilegeBean, int position) {
        ViewGroup.LayoutParams params = viewHolder.getView(R.id.rl_root).getLayoutParams();
        params.width = itemWidth;
        viewHolder.getView(R.id.rl_root).setLayoutParams(params);
        // The icon is requested at a size that getCappedDimension derives from 45, with
        // pic_buffer_graph passed as the placeholder resource.
        int imageSize = AppUtils.getCappedDimension(context, 45);
        viewHolder.setText(R.id.tv_des, context.getString(R.string.privilege, AppUtils.trimSafe(privilegeBean.getFreeTimes()), AppUtils.trimSafe(privilegeBean.getName())))
                .setImageUrl(R.id.sdv_img, AppUtils.buildResizeUrl(privilegeBean.getIcon(), imageSize), R.mipmap.pic_buffer_graph);
    }

    @Override
    public int getItemLayoutId(int position, VipPrivilegeBean privilegeBean) {
        return R.layout.item_privilege;
    }
}
