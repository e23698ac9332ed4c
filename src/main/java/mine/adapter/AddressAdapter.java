/*
 * Binds each AddressBean into an item_address row on the address management screen and passes row
 * actions back to the owning activity. The text joins the residence and street address, and adds
 * the recipient and phone number. A default flag of "1" switches the icons on the phone and
 * default views. Edit opens AddAddressActivity directly. Set-default, delete and select go to the
 * activity only while it is not finishing.
 */
package mine.adapter;

import android.view.View;
import android.widget.TextView;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.AddressBean;
import com.valviro.ljh.mine.activity.AddAddressActivity;
import com.valviro.ljh.mine.activity.AddressManageActivity;

import app.util.AppUtils;
import app.lib.adapter.recycler.ViewHolder;
import app.lib.adapter.recycler.BaseListAdapter;

import java.util.List;

public class AddressAdapter extends BaseListAdapter<AddressBean> {

    public AddressManageActivity activity;
    public AddressAdapter(AddressManageActivity context, List<AddressBean> items) {
        super(context, items);
        this.activity = context;
    }

    @Override
    public void convert(ViewHolder holder, final AddressBean addressBean, final int position) {
        // Hyphens are removed from the residence before the street part is appended, so residence
        // "A-B-C" with addr "D" shows "ABCD". The recipient and phone number are separated by two
        // spaces.
        holder.setText(R.id.tv_address, AppUtils.nullToEmpty(addressBean.getResidence()).replace("-", "")+AppUtils.nullToEmpty(addressBean.getAddr()))
                .setText(R.id.tv_mobile, AppUtils.nullToEmpty(addressBean.getRecipients())+"  "+AppUtils.nullToEmpty(addressBean.getMobileno()));
        // Both branches set every drawable, so a recycled row never keeps the icons from the
        // address it showed before.
        if (AppUtils.nullToEmpty(addressBean.getDefaultaddr()).equals("1")){
            ((TextView)(holder.getView(R.id.tv_mobile))).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ico_default_addr, 0);
            ((TextView)(holder.getView(R.id.tv_default))).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_choose, 0, 0, 0);
        }else {
            ((TextView)(holder.getView(R.id.tv_mobile))).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            ((TextView)(holder.getView(R.id.tv_default))).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_nochoose, 0, 0, 0);
        }
        // Listeners are set again on every bind, so each one captures the bean and position from
        // the most recent binding of this row.
        holder.setOnClickListener(R.id.iv_edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddAddressActivity.start(activity,addressBean);
            }
        });
        holder.setOnClickListener(R.id.tv_default, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null && !activity.isFinishing())
                    activity.setDefaultAddress(addressBean);
            }
        });
        holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bound position is passed together with the bean.
                if (activity != null && !activity.isFinishing())
                    activity.deleteAddress(addressBean,position);
            }
        });

        holder.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null && !activity.isFinishing())
                    activity.selectAddress(addressBean);
            }
        });

    }

    @Override
    public int getItemLayoutId(int viewType, AddressBean item) {
        return R.layout.item_address;
    }
}
