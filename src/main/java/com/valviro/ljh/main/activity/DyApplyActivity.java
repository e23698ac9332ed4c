/*
 * Runs a screen where the user applies with a mobile number and a province, city and district
 * address. On create it fills in the stored user's mobile number. It then either reuses a province
 * located earlier in the process, which AppUtils keeps in a static field, or checks location
 * permission and may request a single location fix. Each location path ends in fetchFullDistrict,
 * which loads the region tree; its result preselects a province, city and district by matching the
 * located names and writes them into tvRegion. Tapping the region opens a popup with three linked
 * lists whose callbacks update the shared selection fields. Submitting sends the number and a
 * comma-joined address, and the apply button's listener is removed while the request is pending.
 */
package com.valviro.ljh.main.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;
import com.valviro.ljh.bean.CityBean;
import com.valviro.ljh.bean.DistrictBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.ProvinceBean;
import com.valviro.ljh.bean.UserInfoBean;
import com.valviro.ljh.common.activity.BaseActivity;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import app.ui.address.CityAdapter;
import app.ui.address.CityAdapter.CityListener;
import app.ui.address.DistrictAdapter;
import app.ui.address.DistrictAdapter.DistrictListener;
import app.ui.address.ProvinceAdapter;
import app.ui.address.ProvinceAdapter.ProvinceListener;
import app.auth.presenter.DistrictPresenter;
import app.auth.view.DistrictView;
import app.mvp.presenter.DyApplyPresenter;
import app.net.callback.DyApplyCallback;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;
import app.util.PreferenceUtils;
import app.util.StatusBarUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DyApplyActivity extends BaseActivity implements View.OnClickListener, DyApplyCallback,
        DistrictView, ProvinceListener, CityListener, DistrictListener {
    /**
     * The bound view fields are public because the generated binder assigns them directly during
     * ButterKnife.bind and clears them on unbind.
     */
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_region)
    public TextView tvRegion;
    @BindView(R.id.edt_mobile)
    public EditText edtMobile;
    @BindView(R.id.sdv_apply)
    public SimpleDraweeView sdvApply;
    /**
     * Created on the first submission only, so onDestroy has to allow for it being null.
     */
    public DyApplyPresenter presenter;
    /**
     * The popup view, its inner region panel and the city and district adapters are built on the
     * first showRegionPopup call and reused afterwards. setProvince and setCity therefore depend
     * on the popup having been shown.
     */
    public View districtPopupView;
    public PopupWindow popupWindow;
    public RelativeLayout regionLayout;
    public CityAdapter cityAdapter;
    public DistrictAdapter districtAdapter;
    /**
     * The current selection is shared by getFullDistrictResult, the popup builder and the list
     * callbacks; submitApply reads all three fields.
     */
    public ProvinceBean selectedProvince;
    public CityBean selectedCity;
    public DistrictBean selectedDistrict;
    /**
     * The full province tree from the latest district result; it stays null until that result
     * arrives.
     */
    public List<ProvinceBean> provinces;
    public AlertDialog permissionDialog;
    /**
     * getFullDistrictResult opens the popup only when this flag is false. A region tap made before
     * any provinces have loaded clears it, so the reload that tap starts ends by opening the
     * popup.
     */
    public boolean showPopupOnLoad = true;
    /**
     * Holds the activity only through a weak reference, so a pending location callback does not
     * keep a finished activity in memory. After the activity is collected, the callback does
     * nothing.
     */
    public static class LocationListener2 implements TencentLocationListener {
        public WeakReference<DyApplyActivity> activityRef;

        public LocationListener2(WeakReference<DyApplyActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int error, String s) {
            if (activityRef != null) {
                DyApplyActivity activity = activityRef.get();
                if (activity != null) {
                    // Cache the located province, city and district before loading the district list
                    if (tencentLocation != null && !TextUtils.isEmpty(tencentLocation.getProvince())) {
                        AppUtils.locationProvince = tencentLocation.getProvince();
                        AppUtils.locationCity = tencentLocation.getCity();
                        AppUtils.locationDistrict = tencentLocation.getDistrict();
                    }
                    // The district list is loaded even when the fix failed or had no province; in
                    // that case matching falls back to the first entries.
                    activity.fetchFullDistrict();
                }
            }
        }

        @Override
        public void onStatusUpdate(String s, int i, String s1) {
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, DyApplyActivity.class);
        // Launching goes through AppUtils rather than calling context.startActivity directly.
        AppUtils.startActivitySafely(context, intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the views up in it.
        // initViews runs last because it uses the bound fields.
        setContentView(R.layout.activity_dy_apply);
        StatusBarUtils.init(this);
        StatusBarUtils.setColor(getActivity(), R.color.white);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open region popup; the screen itself closes only on a second press.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    private void initViews() {
        tvTitle.setText(R.string.apply_agent_title);
        ImageLoader.loadResource(sdvApply, R.mipmap.btn_dy_apply);

        UserInfoBean userInfoBean = AppUtils.findUser();
        if (userInfoBean != null) {
            edtMobile.setText(AppUtils.trimSafe(userInfoBean.getMobile()));
            // Called only when a stored user exists, so a new user starts with an empty field.
            AppUtils.focusEditTextEnd(edtMobile);
        }

        // locationProvince is static on AppUtils, so a province located earlier in the process
        // skips both the permission check and the location request.
        if (!TextUtils.isEmpty(AppUtils.locationProvince)) {
            fetchFullDistrict();
        } else {
            checkLocationPermission();
        }
    }

    private void requestLocation() {
        // Uses the application context so the location manager does not hold this activity.
        TencentLocationManager mLocationManager = TencentLocationManager.getInstance(getActivity().getApplicationContext());
        // Nothing keeps a reference to the listener or the request after this method returns.
        TencentLocationListener mLocationListener = new LocationListener2(new WeakReference<DyApplyActivity>(this));
        TencentLocationRequest request = TencentLocationRequest.create();
        request.setQQ("10001");
        request.setRequestLevel(3);
        // The request is started on a worker thread, but the main looper is passed so the listener
        // runs on the UI thread, where fetchFullDistrict shows dialogs.
        new Thread(() -> mLocationManager.requestSingleFreshLocation(request, mLocationListener, Looper.getMainLooper())).start();
    }

    /**
     * Matched in onRequestPermissionsResult to pick out this screen's location request.
     */
    public final int locationRequestCode = 1001;
    private void checkLocationPermission() {
        String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        if (AppUtils.hasPermissions(getActivity(), permissions)) {
            requestLocation();
        } else {
            // The "location" preference defaults to true and is set to false by the first dialog
            // handler. After a refusal, later visits load districts without prompting again.
            if (!PreferenceUtils.get(getActivity(), "location", true)) {
                fetchFullDistrict();
            } else {
                // The first handler records the refusal and loads districts without a location.
                // The second shows an explanation dialog and then asks the system for both
                // permissions.
                DialogHelper.getInstance().showTwoButtonDialog(getActivity(),
                        getString(R.string.warning_tip),
                        getString(R.string.apply_location_tips),
                        getString(R.string.unauthorized),
                        getString(R.string.authorize), v -> {
                            PreferenceUtils.put(getActivity(), "location", false);
                            fetchFullDistrict();
                        }, view -> {
                            // Kept in a field so onRequestPermissionsResult can dismiss it once
                            // the user has answered the system prompt.
                            permissionDialog = DialogHelper.getInstance().showPermissionsDialog(getActivity(),
                                    DyApplyActivity.this.getString(R.string.location_title),
                                    DyApplyActivity.this.getString(R.string.area_location_des));
                            ActivityCompat.requestPermissions(getActivity(), permissions,
                                    locationRequestCode);
                        });
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A granted permission's result code is 0, so all zeros means both permissions were
        // granted. An empty result array, as from a cancelled request, falls into the else branch.
        if (grantResults.length > 0 && AppUtils.allZero(grantResults)) {
            if (requestCode == locationRequestCode) {
                requestLocation();
                if (permissionDialog != null) {
                    // A failure to dismiss is only logged, so the location request that was
                    // already started is not affected.
                    try {
                        permissionDialog.dismiss();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } else {
            if (requestCode == locationRequestCode) {
                // After a denial the district list still loads, with no located names to match
                // against.
                fetchFullDistrict();
                if (permissionDialog != null) {
                    try {
                        permissionDialog.dismiss();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Expects provinces to be non-empty and selectedProvince to be set; both callers call it only
     * after getFullDistrictResult has filled them. A second call while the popup is showing
     * returns early.
     */
    private void showRegionPopup() {
        // Hides the keyboard left open by edtMobile so it does not cover the lists.
        AppUtils.hideKeyboardActivity(getActivity());
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }

        if (districtPopupView == null) {
            districtPopupView = View.inflate(getActivity(), R.layout.pop_select_district, null);
            // Clicks on the popup's root view, the dimmed area around the panel, close the popup.
            districtPopupView.setOnClickListener(v -> popupWindow.dismiss());

            districtPopupView.findViewById(R.id.iv_close).setOnClickListener(v -> {
                // 关闭弹窗
                popupWindow.dismiss();
            });

            regionLayout = districtPopupView.findViewById(R.id.rl_region);
            SuperRecyclerView provinceList = districtPopupView.findViewById(R.id.rv_province);
            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            provinceList.setLayoutManager(llm);
            ProvinceAdapter adapter = new ProvinceAdapter(this, null);
            adapter.dataList.addAll(provinces);
            adapter.setProvinceListener(this);
            provinceList.setAdapter(adapter);
            provinceList.setLoadMoreEnabled(false);
            provinceList.setRefreshEnabled(false);
            // Scrolls the province list to the entry getFullDistrictResult marked as selected.
            for (int i = 0; i < provinces.size(); i++) {
                if (provinces.get(i).isSelected()) {
                    AppUtils.setLinearScrollOffset(provinceList, i);
                    break;
                }
            }

            SuperRecyclerView cityList = districtPopupView.findViewById(R.id.rv_city);
            cityList.setLayoutManager(new LinearLayoutManager(getActivity()));
            cityAdapter = new CityAdapter(this, null);
            // selectedCity is matched by cid and replaced with the list's own instance, so the
            // flag set here and later setCity comparisons refer to the same object. If no city
            // matches, the first city is marked and selected.
            if (selectedProvince.getCities() != null && selectedProvince.getCities().size() > 0) {
                boolean cityFound = false;
                if (selectedCity != null) {
                    for (int i = 0; i < selectedProvince.getCities().size(); i++) {
                        if (AppUtils.trimSafe(selectedProvince.getCities().get(i).getCid()).equals(selectedCity.getCid())) {
                            selectedProvince.getCities().get(i).setSelected(true);
                            selectedCity = selectedProvince.getCities().get(i);
                            cityFound = true;
                            break;
                        }
                    }
                }

                if (!cityFound) {
                    selectedProvince.getCities().get(0).setSelected(true);
                    selectedCity = selectedProvince.getCities().get(0);
                }
                cityAdapter.dataList.addAll(selectedProvince.getCities());
            }
            cityAdapter.setCityListener(this);
            cityList.setAdapter(cityAdapter);
            cityList.setLoadMoreEnabled(false);
            cityList.setRefreshEnabled(false);
            if (selectedProvince.getCities() != null) {
                for (int i = 0; i < selectedProvince.getCities().size(); i++) {
                    if (selectedProvince.getCities().get(i).isSelected()) {
                        AppUtils.setLinearScrollOffset(cityList, i);
                        break;
                    }
                }
            }

            SuperRecyclerView districtList = districtPopupView.findViewById(R.id.rv_district);
            districtList.setLayoutManager(new LinearLayoutManager(getActivity()));
            districtAdapter = new DistrictAdapter(this, null);
            // selectedDistrict from getFullDistrictResult is a separate copy holding only did and
            // name. It is matched by did here and swapped for the list's instance, which gets the
            // selected flag. Unlike cities, no district is marked when nothing matches.
            if (selectedCity != null && selectedCity.getDistricts() != null) {
                if (selectedDistrict != null) {
                    for (int i = 0; i < selectedCity.getDistricts().size(); i++) {
                        if (AppUtils.trimSafe(selectedCity.getDistricts().get(i).getDid()).equals(selectedDistrict.getDid())) {
                            selectedCity.getDistricts().get(i).setSelected(true);
                            selectedDistrict = selectedCity.getDistricts().get(i);
                            break;
                        }
                    }
                }
                districtAdapter.dataList.addAll(selectedCity.getDistricts());
            }
            districtAdapter.setDistrictListener(this);
            districtList.setAdapter(districtAdapter);
            districtList.setLoadMoreEnabled(false);
            districtList.setRefreshEnabled(false);
            if (selectedDistrict != null && selectedCity.getDistricts() != null) {
                for (int i = 0; i < selectedCity.getDistricts().size(); i++) {
                    if (selectedCity.getDistricts().get(i).isSelected()) {
                        AppUtils.setLinearScrollOffset(districtList, i);
                        break;
                    }
                }
            }
        }

        // The animations run on every show, including when the cached view is reused.
        Animation rightCenterAnim = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fade_in);
        districtPopupView.startAnimation(rightCenterAnim);
        regionLayout.startAnimation(AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.push_bottom_in));

        if (popupWindow == null) {
            popupWindow = new PopupWindow(getActivity());
            popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            // A translucent full-screen backdrop dims the activity behind the panel.
            ColorDrawable cd = new ColorDrawable(0x66000000);
            popupWindow.setBackgroundDrawable(cd);

            // Because the popup is not focusable, the back key still reaches the activity, whose
            // onBackPressed dismisses the popup.
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(true);
        }
        popupWindow.setContentView(districtPopupView);

        // tvTitle only supplies the window to attach to. The popup fills the screen, so its offset
        // plays no part.
        popupWindow.showAtLocation(tvTitle, Gravity.BOTTOM, 0, 0);
        popupWindow.update();
    }

    private void fetchFullDistrict() {
        // A fresh presenter is created on each call. The loading dialog shown next is dismissed in
        // getFullDistrictResult.
        DistrictPresenter districtPresenter = new DistrictPresenter(this);
        DialogHelper.getInstance().showLoading(getActivity());
        districtPresenter.requestDistrict(AppUtils.addCommonParams(getActivity(), null));
    }

    private void submitApply() {
        if (presenter == null) {
            presenter = new DyApplyPresenter(this);
        }

        Map<String, String> params = new HashMap<>();
        // The number is sent as typed. onClick has already required at least 11 characters.
        params.put("mobile", edtMobile.getText().toString());
        // Builds a comma-joined address, for example province "Zhejiang", city "Hangzhou" and
        // district "Xihu" give "Zhejiang,Hangzhou,Xihu".
        String address = new StringBuffer().append(AppUtils.trimSafe(selectedProvince.getPname())).append(",")
                .append(AppUtils.trimSafe(selectedCity.getCname())).append(",")
                .append(AppUtils.trimSafe(selectedDistrict.getDname()))
                .toString();
        params.put("address",address);

        // Removing the listener blocks repeated submissions while the request runs.
        // requestFailureWithCode puts it back, and a success closes the screen instead.
        sdvApply.setOnClickListener(null);
        DialogHelper.getInstance().showLoading(getActivity());
        presenter.requestDyApply(params);
    }

    @Override
    @OnClick({R.id.iv_back, R.id.tv_region, R.id.sdv_apply})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_region:
                // With no region data yet, the tap reloads it and lets the result open the popup
                // (see showPopupOnLoad).
                if (provinces == null || provinces.size() == 0) {
                    showPopupOnLoad = false;
                    fetchFullDistrict();
                } else {
                    showRegionPopup();
                }
                break;
            case R.id.sdv_apply:
                // The region is checked before the number. For example, a 10-character number with
                // a full region selected shows the agent_mobile toast.
                if (selectedProvince == null || selectedCity == null || selectedDistrict == null) {
                    AppUtils.showToastRes(getActivity(), R.string.select_district);
                } else {
                    if (edtMobile.getText().toString().length() < 11) {
                        AppUtils.showToastRes(getActivity(), R.string.agent_mobile);
                    } else {
                        submitApply();
                    }
                }
                break;
        }
    }

    @Override
    public void dyApplyResult(ObjModeBean<String> response) {
        DialogHelper.getInstance().dismissLoading();
        // Shows the server's text, or the default tip when the data is empty. Both the button and
        // dismissing the dialog close the screen through onBackPressed.
        DialogHelper.getInstance().showSingleButtonDialog(getActivity(), getString(R.string.submit_success),
                TextUtils.isEmpty(response.getData()) ? getString(R.string.submit_success_tips) : response.getData(),
                getString(R.string.confirm),
                view -> onBackPressed(), dialogInterface -> onBackPressed());
    }

    @Override
    public void getFullDistrictResult(ObjModeBean<List<ProvinceBean>> response) {
        DialogHelper.getInstance().dismissLoading();
        // A null response or null data is ignored, apart from closing the loading dialog. An empty
        // province list makes get(0) throw, and the catch only logs it, leaving the selection
        // unset.
        if (response != null && response.getData() != null) {
            try {
                provinces = response.getData();
                boolean provinceFound = false;
                if (!TextUtils.isEmpty(AppUtils.locationProvince)) {
                    for (int i = 0; i < provinces.size(); i++) {
                        // Matching by contains in both directions lets a list entry "Zhejiang"
                        // match a located "Zhejiang Province", and the reverse. The first match
                        // wins.
                        if (AppUtils.trimSafe(provinces.get(i).getPname()).contains(AppUtils.locationProvince)
                                || AppUtils.trimSafe(AppUtils.locationProvince).contains(AppUtils.trimSafe(provinces.get(i).getPname()))) {
                            selectedProvince = provinces.get(i);
                            provinces.get(i).setSelected(true);
                            provinceFound = true;
                            break;
                        }
                    }
                }

                if (!provinceFound) {
                    // If nothing was located or nothing matched, the first province is selected
                    // and flagged.
                    selectedProvince = provinces.get(0);
                    provinces.get(0).setSelected(true);
                }

                if (selectedProvince != null && selectedProvince.getCities() != null && selectedProvince.getCities().size() > 0) {
                    if (!TextUtils.isEmpty(AppUtils.locationCity)) {
                        for (int i = 0; selectedProvince.getCities() != null && i < selectedProvince.getCities().size(); i++) {
                            if (AppUtils.trimSafe(selectedProvince.getCities().get(i).getCname()).contains(AppUtils.locationCity)
                                    || AppUtils.trimSafe(AppUtils.locationCity).contains(AppUtils.trimSafe(selectedProvince.getCities().get(i).getCname()))) {
                                selectedCity = selectedProvince.getCities().get(i);
                                break;
                            }
                        }
                    }

                    // Falls back to the first city when no located city was given or none matched.
                    if (selectedCity == null) {
                        selectedCity = selectedProvince.getCities().get(0);
                    }
                }

                if (selectedCity != null && selectedCity.getDistricts() != null && selectedCity.getDistricts().size() > 0) {
                    if (!TextUtils.isEmpty(AppUtils.locationDistrict)) {
                        for (int i = 0; selectedCity.getDistricts() != null && i < selectedCity.getDistricts().size(); i++) {
                            if (AppUtils.trimSafe(selectedCity.getDistricts().get(i).getDname()).contains(AppUtils.locationDistrict)
                                    || AppUtils.trimSafe(AppUtils.locationDistrict).contains(AppUtils.trimSafe(selectedCity.getDistricts().get(i).getDname()))) {
                                // Only the id and name are copied into a new bean; showRegionPopup
                                // later swaps in the list's instance by did.
                                selectedDistrict = new DistrictBean();
                                selectedDistrict.setDid(selectedCity.getDistricts().get(i).getDid());
                                selectedDistrict.setDname(selectedCity.getDistricts().get(i).getDname());
                                break;
                            }
                        }
                    }

                    if (selectedDistrict == null) {
                        selectedDistrict = new DistrictBean();
                        selectedDistrict.setDid(selectedCity.getDistricts().get(0).getDid());
                        selectedDistrict.setDname(selectedCity.getDistricts().get(0).getDname());
                    }
                }

                if (selectedProvince != null && selectedCity != null && selectedDistrict != null) {
                    StringBuffer regionStr = new StringBuffer();
                    // The province name is left out when the city name already contains it. For
                    // example, province "Shanghai", city "Shanghai" and district "Xuhui" give
                    // "ShanghaiXuhui", while province "Zhejiang", city "Hangzhou" and district
                    // "Xihu" give "ZhejiangHangzhouXihu".
                    if (!AppUtils.trimSafe(selectedCity.getCname()).contains(AppUtils.trimSafe(selectedProvince.getPname()))) {
                        regionStr.append(AppUtils.trimSafe(selectedProvince.getPname()));
                    }
                    regionStr.append(AppUtils.trimSafe(selectedCity.getCname())).append(AppUtils.trimSafe(selectedDistrict.getDname()));
                    tvRegion.setText(regionStr.toString());
                }

                // True on the first load, so the popup opens here only after a region tap
                // triggered the reload.
                if (!showPopupOnLoad) {
                    showRegionPopup();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void requestFailureWithCode(int code, String msg) {
        DialogHelper.getInstance().dismissLoading();
        // Re-enables the apply button that submitApply disabled before sending.
        sdvApply.setOnClickListener(this);
        AppUtils.showToast(getActivity(), msg);
    }

    @Override
    public void setProvince(ProvinceBean province) {
        if (province == null) {
            return;
        }
        // Only a different pid counts as a change; tapping the current province again leaves the
        // city and district as they are.
        if (selectedProvince == null || !AppUtils.trimSafe(province.getPid()).equals(AppUtils.trimSafe(selectedProvince.getPid()))) {
            selectedProvince = province;
            cityAdapter.dataList.clear();
            selectedCity = null;
            selectedDistrict = null;
            // The label is cleared because no district is chosen until setDistrict runs.
            tvRegion.setText("");
            if (province.getCities() != null && province.getCities().size() > 0) {
                // The first city becomes the selection and is the only one flagged. For example,
                // with cities A, B and C, A is flagged and B and C are cleared.
                selectedCity = province.getCities().get(0);
                for (CityBean cityBean : province.getCities()) {
                    if (selectedCity != null && AppUtils.trimSafe(cityBean.getCid()).equals(AppUtils.trimSafe(selectedCity.getCid()))) {
                        cityBean.setSelected(true);
                    } else {
                        cityBean.setSelected(false);
                    }
                }
                cityAdapter.dataList.addAll(province.getCities());
            }
            cityAdapter.notifyDataSetChanged();
            if (selectedCity != null) {
                districtAdapter.dataList.clear();
                if (selectedCity.getDistricts() != null) {
                    for (DistrictBean districtBean : selectedCity.getDistricts()) {
                        // District flags are cleared so that no district of the new city shows as
                        // selected.
                        districtBean.setSelected(false);
                    }
                    districtAdapter.dataList.addAll(selectedCity.getDistricts());
                }
                districtAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setCity(CityBean city) {
        if (city == null) {
            return;
        }
        // As with provinces, re-selecting the same cid does nothing. A new city clears the
        // district and the label until a district is picked.
        if (selectedCity == null || !AppUtils.trimSafe(city.getCid()).equals(AppUtils.trimSafe(selectedCity.getCid()))) {
            selectedCity = city;
            districtAdapter.dataList.clear();
            selectedDistrict = null;
            tvRegion.setText("");
            if (city.getDistricts() != null) {
                for (DistrictBean districtBean : city.getDistricts()) {
                    districtBean.setSelected(false);
                }
                districtAdapter.dataList.addAll(city.getDistricts());
            }
            districtAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setDistrict(DistrictBean district) {
        if (district == null) {
            return;
        }
        // Any district is accepted, even when it equals the current one, so tapping it again
        // rebuilds the label and closes the popup.
        selectedDistrict = district;
        if (selectedProvince != null && selectedCity != null) {
            StringBuffer regionStr = new StringBuffer();
            // Builds the label with the same rule as getFullDistrictResult: the province name is
            // left out when the city name contains it.
            if (!AppUtils.trimSafe(selectedCity.getCname()).contains(AppUtils.trimSafe(selectedProvince.getPname()))) {
                regionStr.append(AppUtils.trimSafe(selectedProvince.getPname()));
            }
            regionStr.append(AppUtils.trimSafe(selectedCity.getCname())).append(AppUtils.trimSafe(district.getDname()));
            tvRegion.setText(regionStr.toString());
            // The popup closes only when a province and city are set, that is, after a complete
            // selection.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }
}
