/*
 * Shows the review state of five optional verification items and opens the matching verification
 * screen when a row is tapped. loadData() sends one query per item type, "1" to "5", through
 * OptionalInfoPresenter, and each answer arrives in getOptionalInfoResult. An OptionalSubmitEvent
 * posted on the default EventBus takes the same path, and both end in updateOptionalInfo, which
 * caches the bean in the field for its type and sets that row's label. onViewClicked reads those
 * cached beans, so a row tapped before its type has been cached opens its screen with null.
 * initView binds the views and registers with EventBus, and onDestroy detaches the presenter.
 */
package com.valviro.ljh.auth.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valviro.ljh.R;
import com.valviro.ljh.auth.activity.BusinessLicenseAuthActivity;
import com.valviro.ljh.auth.activity.DeedAuthActivity;
import com.valviro.ljh.auth.activity.DriverLicenseAuthActivity;
import com.valviro.ljh.auth.activity.KinsfolkAuthActivity;
import com.valviro.ljh.auth.activity.VehicleLicenseAuthActivity;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.OptionalInfoBean;
import com.valviro.ljh.bean.OptionalSubmitEvent;

import app.auth.presenter.OptionalInfoPresenter;
import app.auth.view.OptionalInfoView;
import app.ui.base.BaseFragment;
import app.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 可选认证
 */

public class OptionalFragment extends BaseFragment implements OptionalInfoView {

    /**
     * Assigned by the binder in initView and set to null by its unbind(). It shows the auditing or
     * not-passed text for type "1", and the four labels below do the same for types "2" to "5".
     */
    @BindView(R.id.tv_kinsfolk_status)
    public TextView tvKinsfolkStatus;
    @BindView(R.id.tv_business_license_status)
    public TextView tvBusinessLicenseStatus;
    @BindView(R.id.tv_driver_license_status)
    public TextView tvDriverLicenseStatus;
    @BindView(R.id.tv_vehicle_license_status)
    public TextView tvVehicleLicenseStatus;
    @BindView(R.id.tv_deed_status)
    public TextView tvDeedStatus;

    /**
     * Created on the first query. onDestroy detaches it and sets it to null, so a later query
     * would build a new one.
     */
    public OptionalInfoPresenter presenter;
    /**
     * Last bean received for type "1", null until a query answer or submit event of that type
     * arrives. The four fields below hold types "2", "3", "4" and "5" in the same way, and
     * onViewClicked passes them to the verification screens.
     */
    public OptionalInfoBean kinsfolkInfo;
    public OptionalInfoBean businessInfo;
    public OptionalInfoBean driverInfo;
    public OptionalInfoBean vehicleInfo;
    public OptionalInfoBean deedInfo;

    /**
     * 查询可选资料
     */
    private void requestOptionalInfo() {
        // Reusing the presenter means repeated loads do not create a new one each time.
        if (presenter == null) presenter = new OptionalInfoPresenter(this);
        // One map serves all five requests; each put overwrites the value under "type" before the
        // next requestOptionalInfo call.
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        presenter.requestOptionalInfo(AppUtils.addCommonParams(getActivity(), map));
        map.put("type", "2");
        presenter.requestOptionalInfo(AppUtils.addCommonParams(getActivity(), map));
        map.put("type", "3");
        presenter.requestOptionalInfo(AppUtils.addCommonParams(getActivity(), map));
        map.put("type", "4");
        presenter.requestOptionalInfo(AppUtils.addCommonParams(getActivity(), map));
        map.put("type", "5");
        presenter.requestOptionalInfo(AppUtils.addCommonParams(getActivity(), map));
    }

    public static OptionalFragment newInstance() {
        return new OptionalFragment();
    }

    /**
     * Routes a bean by its type string to the matching cache field and label. A status of "0"
     * shows the auditing text, "2" shows the not-passed text, and any other status hides the
     * label; a type outside "1" to "5" changes nothing. For example, type "4" with status "0"
     * stores the bean in vehicleInfo and shows optional_auditing on tvVehicleLicenseStatus.
     */
    private void updateOptionalInfo(OptionalInfoBean optionalInfoBean) {
        if (optionalInfoBean == null) return;
        switch (optionalInfoBean.getType()) {
            case "1":
                kinsfolkInfo = optionalInfoBean;
                if (kinsfolkInfo != null && AppUtils.trimSafe(kinsfolkInfo.getStatus()).equals("0")) {
                    tvKinsfolkStatus.setText(R.string.optional_auditing);
                    tvKinsfolkStatus.setVisibility(View.VISIBLE);
                } else if (kinsfolkInfo != null && AppUtils.trimSafe(kinsfolkInfo.getStatus()).equals("2")) {
                    tvKinsfolkStatus.setText(R.string.optional_not_pass);
                    tvKinsfolkStatus.setVisibility(View.VISIBLE);
                } else {
                    tvKinsfolkStatus.setVisibility(View.GONE);
                }
                break;
            case "2":
                businessInfo = optionalInfoBean;
                if (businessInfo != null && AppUtils.trimSafe(businessInfo.getStatus()).equals("0")) {
                    tvBusinessLicenseStatus.setText(R.string.optional_auditing);
                    tvBusinessLicenseStatus.setVisibility(View.VISIBLE);
                } else if (businessInfo != null && AppUtils.trimSafe(businessInfo.getStatus()).equals("2")) {
                    tvBusinessLicenseStatus.setText(R.string.optional_not_pass);
                    tvBusinessLicenseStatus.setVisibility(View.VISIBLE);
                } else {
                    tvBusinessLicenseStatus.setVisibility(View.GONE);
                }
                break;
            case "3":
                driverInfo = optionalInfoBean;
                if (driverInfo != null && AppUtils.trimSafe(driverInfo.getStatus()).equals("0")) {
                    tvDriverLicenseStatus.setText(R.string.optional_auditing);
                    tvDriverLicenseStatus.setVisibility(View.VISIBLE);
                } else if (driverInfo != null && AppUtils.trimSafe(driverInfo.getStatus()).equals("2")) {
                    tvDriverLicenseStatus.setText(R.string.optional_not_pass);
                    tvDriverLicenseStatus.setVisibility(View.VISIBLE);
                } else {
                    tvDriverLicenseStatus.setVisibility(View.GONE);
                }
                break;
            case "4":
                vehicleInfo = optionalInfoBean;
                if (vehicleInfo != null && AppUtils.trimSafe(vehicleInfo.getStatus()).equals("0")) {
                    tvVehicleLicenseStatus.setText(R.string.optional_auditing);
                    tvVehicleLicenseStatus.setVisibility(View.VISIBLE);
                } else if (vehicleInfo != null && AppUtils.trimSafe(vehicleInfo.getStatus()).equals("2")) {
                    tvVehicleLicenseStatus.setText(R.string.optional_not_pass);
                    tvVehicleLicenseStatus.setVisibility(View.VISIBLE);
                } else {
                    tvVehicleLicenseStatus.setVisibility(View.GONE);
                }
                break;
            case "5":
                deedInfo = optionalInfoBean;
                if (deedInfo != null && AppUtils.trimSafe(deedInfo.getStatus()).equals("0")) {
                    tvDeedStatus.setText(R.string.optional_auditing);
                    tvDeedStatus.setVisibility(View.VISIBLE);
                } else if (deedInfo != null && AppUtils.trimSafe(deedInfo.getStatus()).equals("2")) {
                    tvDeedStatus.setText(R.string.optional_not_pass);
                    tvDeedStatus.setVisibility(View.VISIBLE);
                } else {
                    tvDeedStatus.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_optional;
    }

    @Override
    public void loadData() {
        // Each load queries all five types again, and every label is refreshed as its answer comes
        // in.
        requestOptionalInfo();
    }

    /**
     * Returned by ButterKnife.bind; its unbind() detaches the row listeners and sets the five
     * labels to null.
     */
    public Unbinder unbinder;

    @Override
    public void initView(View mainView) {
        // updateOptionalInfo writes to the labels assigned here, so it relies on this binding
        // having run first.
        unbinder = ButterKnife.bind(this, mainView);
        // Paired with the unregister in onDestroyView, so submit events reach this fragment only
        // while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching lets the presenter release this view; setting the field to null makes a later
        // requestOptionalInfo build a new presenter.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public void getOptionalInfoResult(ObjModeBean<OptionalInfoBean> bean) {
        // A response without data leaves both the cached bean and the label unchanged.
        if (bean.getData() != null) {
            updateOptionalInfo(bean.getData());
        }
    }

    @Override
    public void requestFailureWithCode(int statusCode, String message) {
    }

    @Override
    public void submitOptionalInfoResult(ObjModeBean<OptionalInfoBean> bean) {

    }

    /**
     * EventBus calls this for each posted OptionalSubmitEvent while the fragment is registered.
     * With no thread mode given, delivery happens on the posting thread, and this method updates
     * views. The event's bean goes through the same update as a query answer, so a submission
     * changes its row without a new query.
     */
    @Subscribe
    public void onOptionalInfoSubmitEvent(OptionalSubmitEvent event) {
        if (event != null && event.getOptionalInfo() != null) {
            updateOptionalInfo(event.getOptionalInfo());
        }
    }

    /**
     * A row whose cached status is "0" only shows the auditing toast. Otherwise the row's screen
     * starts with the cached bean, which is null if that type has not been cached yet. For
     * example, the deed row with deedInfo status "2" opens DeedAuthActivity with that bean.
     */
    @OnClick({R.id.ll_deed_auth, R.id.ll_driver_license, R.id.ll_kinsfolk_auth, R.id.ll_vehicle_license, R.id.ll_business_license})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_deed_auth:
                if (deedInfo != null && AppUtils.trimSafe(deedInfo.getStatus()).equals("0")) {
                    AppUtils.showToastRes(getActivity(), R.string.auth_auditing);
                    return;
                }
                DeedAuthActivity.start(getActivity(), deedInfo);
                break;
            case R.id.ll_driver_license:
                if (driverInfo != null && AppUtils.trimSafe(driverInfo.getStatus()).equals("0")) {
                    AppUtils.showToastRes(getActivity(), R.string.auth_auditing);
                    return;
                }
                DriverLicenseAuthActivity.start(getActivity(), driverInfo);
                break;
            case R.id.ll_kinsfolk_auth:
                if (kinsfolkInfo != null && AppUtils.trimSafe(kinsfolkInfo.getStatus()).equals("0")) {
                    AppUtils.showToastRes(getActivity(), R.string.auth_auditing);
                    return;
                }
                KinsfolkAuthActivity.start(getActivity(), kinsfolkInfo);
                break;
            case R.id.ll_vehicle_license:
                if (vehicleInfo != null && AppUtils.trimSafe(vehicleInfo.getStatus()).equals("0")) {
                    AppUtils.showToastRes(getActivity(), R.string.auth_auditing);
                    return;
                }
                VehicleLicenseAuthActivity.start(getActivity(), vehicleInfo);
                break;
            case R.id.ll_business_license:
                if (businessInfo != null && AppUtils.trimSafe(businessInfo.getStatus()).equals("0")) {
                    AppUtils.showToastRes(getActivity(), R.string.auth_auditing);
                    return;
                }
                BusinessLicenseAuthActivity.start(getActivity(), businessInfo);
                break;
        }
    }
}
