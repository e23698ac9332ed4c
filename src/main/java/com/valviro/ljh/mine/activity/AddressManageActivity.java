/*
 * Lists addresses in one of two modes chosen by the "type" extra: 0 to manage them, or 1 to pick
 * one and return it to the caller. Every request goes through a lazily created AddressPresenter,
 * whose callbacks refill the adapter's dataList and switch between the list and the empty-state
 * panel. Deleting asks for confirmation first and carries the row position through the request to
 * its result callback, while setting a default reloads the whole list. An AddressChangeEvent
 * triggers a reload, and in pick mode a list that holds a single address after an add is returned
 * to the caller automatically.
 */
package com.valviro.ljh.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.AddressBean;
import com.valviro.ljh.bean.AddressChangeEvent;
import com.valviro.ljh.bean.AddressRefreshEvent;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.common.activity.BaseActivity;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import mine.adapter.AddressAdapter;
import app.account.callback.AddressListCallback;
import app.account.presenter.AddressPresenter;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.StatusBarUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 我的收货地址列表
 */
public class AddressManageActivity extends BaseActivity implements AddressListCallback {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.srv_address)
    public SuperRecyclerView srvAddress;
    @BindView(R.id.tip_pic)
    public ImageView tipPic;
    @BindView(R.id.tv_tip)
    public TextView tvTip;
    @BindView(R.id.rl_empty)
    public RelativeLayout llEmpty;
    /**
     * 地址接口类
     * */
    public AddressPresenter presenter;

    /**
     * 地址adapter
     * */
    public AddressAdapter adapter;

    /**
     * 页面类型：0-地址管理 1-选择地址模式
     */
    public int addressType = 0;

    /**
     * 是否为新增地址后触发的刷新
     * */
    public boolean addFlag = false;

    /**
     * 获取地址列表
     * @param showLoading 是否展示loading
     * */
    private void loadAddresses(boolean showLoading) {
        // Whichever request runs first creates the presenter; onDestroy detaches it and clears the
        // field.
        if (presenter == null) {
            presenter = new AddressPresenter(this);
        }
        if (showLoading) {
            DialogHelper.getInstance().showLoading(AddressManageActivity.this.getActivity());
        }
        // The list request carries no fields beyond the common parameters.
        presenter.requestAddressList(AppUtils.addCommonParams(AddressManageActivity.this.getActivity(), null));
    }

    /**
     * 初始化
     * */
    private void initView() {
        // A missing extra defaults to 0, the manage mode; only the start(Activity, int) overload
        // puts 1.
        addressType = getIntent().getIntExtra("type", 0);
        if (addressType == 1) {
            tvTitle.setText(R.string.select_address_title);
        } else {
            tvTitle.setText(R.string.my_address);
        }
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        srvAddress.setLayoutManager(manager);
        // Pull-to-refresh and paging are turned off; loadAddresses always reloads the list as a
        // whole.
        srvAddress.setRefreshEnabled(false);
        srvAddress.setLoadMoreEnabled(false);
        // The adapter starts with null data, and getAddressListResult fills its dataList.
        adapter = new AddressAdapter(this, null);
        srvAddress.setAdapter(adapter);
        loadAddresses(true);
    }


    /**
     * 更新空状态视图
     * */
    private void updateEmptyView() {
        // Null and empty both count as empty, so an empty result shows the tip panel, and tapping
        // that panel reloads the list.
        if (adapter.dataList == null || adapter.dataList.size() == 0) {
            srvAddress.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
            tvTip.setText(R.string.common_no_data);
            tipPic.setImageResource(R.mipmap.ico_no_order_list);
        } else {
            srvAddress.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        }

    }

    public static void start(Context context) {
        Intent starter = new Intent(context, AddressManageActivity.class);
        AppUtils.startActivitySafely(context,starter);
    }

    /**
     * 删除地址
     * @param object 地址信息
     * @param position 删除元素位置
     * */
    public void deleteAddress(AddressBean object, int position) {
        if (object == null) {
            return;
        }
        DialogHelper.getInstance().showTwoButtonDialog(AddressManageActivity.this.getActivity(),
                getString(R.string.warning_tip), getString(R.string.delete_address),
                getString(R.string.cancel), getString(R.string.ok),
                null, v -> {
                    if (presenter == null) {
                        presenter = new AddressPresenter(this);
                    }
                    Map<String, String> params = new HashMap<>();
                    params.put("id", object.getAddrno());
                    DialogHelper.getInstance().showLoading(AddressManageActivity.this.getActivity());
                    // The row position is forwarded to the presenter and comes back in
                    // deleteAddressResult, which removes that row locally instead of reloading.
                    presenter.requestDeleteAddress(AppUtils.
                            addCommonParams(AddressManageActivity.this.getActivity(), params), position);
                });
    }

    /**
     * 设置默认地址
     * */
    public void setDefaultAddress(AddressBean object) {
        // Tapping an address whose default flag is already "1" sends no request.
        if (object == null || AppUtils.trimSafe(object.getDefaultaddr()).equals("1")) {
            return;
        }
        if (presenter == null) {
            presenter = new AddressPresenter(this);
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", object.getAddrno());
        params.put("defaultFlag", "1");
        DialogHelper.getInstance().showLoading(AddressManageActivity.this.getActivity());
        presenter.requestSetDefaultAddress(AppUtils.
                addCommonParams(AddressManageActivity.this.getActivity(), params));
    }

    /**
     * 选择地址
     * */
    public void selectAddress(AddressBean addressBean) {
        // In manage mode a selection is ignored. In pick mode the address goes back with RESULT_OK
        // under the "address" extra and the screen closes.
        if (addressType == 1) {
            Intent intent = new Intent();
            intent.putExtra("address", addressBean);
            setResult(RESULT_OK, intent);
            this.onBackPressed();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addrss_manage);
        StatusBarUtils.initStatusBar(this);
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.white);
        // Binding must come before initView, which uses tvTitle and srvAddress.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @OnClick({R.id.ibtn_back, R.id.btn_add_address, R.id.rl_empty})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibtn_back:
                onBackPressed();
                break;
            case R.id.btn_add_address:
                AddAddressActivity.start(getActivity());
                break;
            case R.id.rl_empty:
                // Tapping the empty panel retries the list load.
                loadAddresses(true);
                break;
        }
    }


    @Override
    public void getAddressListResult(ObjModeBean<List<AddressBean>> result) {
        DialogHelper.getInstance().dismissLoading();
        if (result != null && result.getData() != null) {
            try {
                List<AddressBean> data = result.getData();
                // If dataList is null this call throws, but the catch still calls updateEmptyView,
                // which treats null as empty.
                adapter.dataList.clear();
                if (data != null && data.size() > 0) {
                    adapter.dataList.addAll(data);
                }
                adapter.notifyDataSetChanged();
                updateEmptyView();
                // In pick mode, when the reload follows an add and the list now holds exactly one
                // address, that address is returned at once; with two or more, the user must
                // choose.
                if (addressType == 1 && addFlag && adapter.dataList.size() == 1) {
                    selectAddress(adapter.dataList.get(0));
                }

            } catch (Exception e) {
                updateEmptyView();
            }

        }
    }

    @Override
    public void requestFailureWithCode(int code, String failureMessage) {
        DialogHelper.getInstance().dismissLoading();
        AppUtils.showToast(getActivity(), failureMessage);
    }



    @Override
    public void deleteAddressResult(ObjModeBean<String> result, int position) {
        DialogHelper.getInstance().dismissLoading();
        // The row at that position is removed only if the position still falls inside the list,
        // but the toast and the AddressRefreshEvent are posted either way.
        if (adapter != null && adapter.dataList != null && adapter.dataList.size() > position) {
            adapter.dataList.remove(position);
            adapter.notifyDataSetChanged();
            updateEmptyView();
        }
        AppUtils.showToast(getActivity(), "删除地址成功");
        AddressRefreshEvent event = new AddressRefreshEvent();
        // Posts on the default EventBus so that subscribers to AddressRefreshEvent can react to
        // the deletion.
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }

    @Override
    public void setDefaultAddressResult(ObjModeBean<String> result) {
        // The loading dialog opened in setDefaultAddress stays up until getAddressListResult or
        // requestFailureWithCode dismisses it, because this reload opens none of its own.
        loadAddresses(false);
        AppUtils.showToast(getActivity(), "设置默认地址成功");
    }

    @Subscribe
    public void onAddressChange(AddressChangeEvent event) {
        if (event == null || adapter == null) {
            return;
        }
        // addFlag keeps this value until the next event, so it also governs later list results,
        // such as the reload after a default change.
        addFlag = event.isAdd();
        loadAddresses(true);
    }

    public static void start(Activity contextActivity, int requestCode) {
        // Puts type 1 so the screen opens in pick mode and returns the chosen address through
        // setResult.
        Intent starter = new Intent(contextActivity, AddressManageActivity.class);
        starter.putExtra("type", 1);
        AppUtils.startActivityForResultSafe(contextActivity,starter, requestCode);
    }
}
