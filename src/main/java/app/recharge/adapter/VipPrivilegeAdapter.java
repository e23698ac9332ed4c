package app.recharge.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.VipPrivilegeBean;

import app.util.AppUtils;
import app.util.ScreenUtils;

import h.j.a.b.c_2;
import h.j.a.b.e_2;

import java.util.List;

public class VipPrivilegeAdapter extends e_2<VipPrivilegeBean> {

    public Context context;
    public int itemWidth = 0;

    public VipPrivilegeAdapter(Context context, List<VipPrivilegeBean> data) {
        super(context, data);
        this.context = context;
        // Three columns sharing the screen width minus 46dp; if dp2px returns 138 on a 1080 px
        // screen, (1080 - 138) / 3 = 314 px, with integer division dropping the remainder.
        itemWidth = (ScreenUtils.getInstance().getScreenWidthSafe(context) - ScreenUtils.getInstance().dp2px(context, 46.0F)) / 3;
    }

    @Override
    public void N(c_2 viewHolder, VipPrivilegeBean privilegeBean, int position) {
        ViewGroup.LayoutParams params = viewHolder.O(R.id.rl_root).getLayoutParams();
        params.width = itemWidth;
        viewHolder.O(R.id.rl_root).setLayoutParams(params);
        int imageSize = AppUtils.getCappedDimension(context, 45);
        // The privilege string takes freeTimes first and name second, so the argument order must
        // match the resource.
        viewHolder.r0(R.id.tv_des, context.getString(R.string.privilege, AppUtils.trimSafe(privilegeBean.getFreeTimes()), AppUtils.trimSafe(privilegeBean.getName())))
                .c0(R.id.sdv_img, AppUtils.buildResizeUrl(privilegeBean.getIcon(), imageSize), R.mipmap.pic_buffer_graph);
    }

    @Override
    public int T(int position, VipPrivilegeBean privilegeBean) {
        return R.layout.item_privilege;
    }
}
