/*
 * Screen where the user picks a province, city and district and enters a contact mobile, then
 * submits them as a lock application. On create it fills in the stored user's mobile and loads the
 * nationwide region tree. When location permission is available it first asks for one location, so
 * that getFullDistrictResult can preselect the matching province, city and district. The region
 * popup shows three linked lists whose adapters call back setProvince, setCity and setDistrict,
 * which keep the selected* fields and the region text in step. Submitting goes through
 * LockApplyPresenter, and the answer arrives in lockApplyResult or requestFailureWithCode.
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
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import app.ui.address.DistrictAdapter;
import app.ui.address.ProvinceAdapter;
import app.auth.presenter.DistrictPresenter;
import app.auth.view.DistrictView;
import app.mvp.presenter.LockApplyPresenter;
import app.net.callback.LockApplyCallback;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;
import app.util.PreferenceUtils;
import app.util.StatusBarUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 申请与锁厂签约
 */

public class LockApplyActivity extends BaseActivity implements CityAdapter.CityListener, DistrictAdapter.DistrictListener, ProvinceAdapter.ProvinceListener, DistrictView, LockApplyCallback, View.OnClickListener {

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.tv_region)
    public TextView tvRegion;

    /**
     * 代理商联系方式
     */
    @BindView(R.id.edt_mobile)
    public EditText edtMobile;

    @BindView(R.id.sdv_apply)
    public SimpleDraweeView sdvApply;

    /**
     * 地区选择内容
     */
    public PopupWindow regionPopup;

    //为false时, 地区数据加载完成后展示地区选择弹出层
    public boolean showPopupOnLoad = true;

    /**
     * 地区选择的popup内置view
     */
    public View regionContentView;

    /**
     * 地区选择的popup可见区域layout
     */
    public RelativeLayout regionLayout;

    /**
     * 省级列表
     */
    public List<ProvinceBean> provinces;

    /**
     * 市级列表控制器
     */
    public CityAdapter cityAdapter;

    /**
     * 区县列表控制器
     */
    public DistrictAdapter districtAdapter;

    /**
     * 选中的省
     */
    public ProvinceBean selectedProvince;

    /**
     * 选中的市
     */
    public CityBean selectedCity;

    /**
     * 选中的区县
     */
    public DistrictBean selectedDistrict;

    /**
     * Created lazily on the first submit and detached and cleared in onDestroy, so it stays null
     * if the user never submits.
     */
    public LockApplyPresenter lockApplyPresenter;

    /**
     * Builds an explicit intent for this screen and launches it through
     * AppUtils.startActivitySafely instead of calling context.startActivity directly.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LockApplyActivity.class);
        AppUtils.startActivitySafely(context, intent);
    }

    /**
     * Acts only on permissionRequestCode. When the grant results pass AppUtils.allZero (Android's
     * granted value is 0) it asks for a location; otherwise it loads the regions without one. In
     * both cases the explanation dialog shown before the system request is closed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, which Android delivers when the request is interrupted, falls
        // into the else branch and so also loads the regions without a location.
        if (grantResults.length > 0 && AppUtils.allZero(grantResults)) {
            if (requestCode == permissionRequestCode) {
                requestLocation();
                if (permissionDialog != null) {
                    // A failing dismiss is only logged, so the location or region load started
                    // just above still goes ahead.
                    try {
                        permissionDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        } else {
            if (requestCode == permissionRequestCode) {
                loadFullDistrict();
                if (permissionDialog != null) {
                    try {
                        permissionDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Set when the authorize button is tapped, just before the system request, and dismissed in
     * onRequestPermissionsResult.
     */
    public AlertDialog permissionDialog;

    //权限请求code
    public final int permissionRequestCode = 1001;

    /**
     * Static nested class holding only a weak reference, so a pending location request does not
     * keep a finished activity reachable; if the activity is gone, the result is dropped.
     */
    public static class LocationListener2 implements TencentLocationListener {

        public WeakReference<LockApplyActivity> activityRef;

        public LocationListener2(WeakReference<LockApplyActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
            if (activityRef != null) {
                LockApplyActivity activity = activityRef.get();
                if (activity != null) {
                    // The shared AppUtils location fields are overwritten only when the fix has a
                    // province, and any earlier values stay otherwise. The region tree is loaded
                    // in every case, so a failed fix still ends in region loading.
                    if (tencentLocation != null) {
                        if (!TextUtils.isEmpty(tencentLocation.getProvince())) {
                            AppUtils.locationProvince = tencentLocation.getProvince();
                            AppUtils.locationCity = tencentLocation.getCity();
                            AppUtils.locationDistrict = tencentLocation.getDistrict();
                        }
                    }
                    activity.loadFullDistrict();
                }
            }
        }

        /**
         * Status updates are ignored; only the single location result matters here.
         */
        @Override
        public void onStatusUpdate(String s, int i, String s1) {

        }
    }

    /**
     * Asks for one fresh fix. The call is started off the main thread, but LockApplyListener2
     * receives the result on the main looper, so its callback can touch views and start the region
     * load directly.
     */
    private void requestLocation() {
        TencentLocationManager locationManager = TencentLocationManager.getInstance(getActivity().getApplicationContext());
        TencentLocationListener locationListener = new LocationListener2(new WeakReference<>(this));
        TencentLocationRequest request = TencentLocationRequest.create();
        request.setQQ("10001").setRequestLevel(3);
        //在子线程中发起单次定位, 结果回调到主线程
        Thread thread = new Thread(() -> locationManager.requestSingleFreshLocation(request, locationListener, Looper.getMainLooper()));
        thread.start();
    }

    /**
     * 加载全国地区数据
     */
    private void loadFullDistrict() {
        // A new DistrictPresenter is made on each call. Its result arrives in
        // getFullDistrictResult, since this activity is the DistrictView, and that method closes
        // the loading dialog shown here.
        DistrictPresenter districtPresenter = new DistrictPresenter(this);
        DialogHelper.getInstance().showLoading(getActivity());
        districtPresenter.requestDistrict(AppUtils.addCommonParams(getActivity(), null));
    }

    /**
     * Runs only when no location province is known yet. With permission, it locates first. If the
     * user earlier chose unauthorized (the "location" preference is false), it loads the regions
     * without asking. Otherwise it shows a two-button prompt.
     */
    private void checkLocationPermission() {
        final String[] mPermissionList = new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
        };
        if (AppUtils.hasPermissions(getActivity(), mPermissionList)) {
            requestLocation();
        } else {
            if (!PreferenceUtils.getBoolean(getActivity(), "location", true)) {
                loadFullDistrict();
            } else {
                DialogHelper.getInstance().showTwoButtonDialog(getActivity(), getString(R.string.warning_tip), getString(R.string.apply_location_tips), getString(R.string.unauthorized), getString(R.string.authorize), v -> {
                    // Storing the refusal makes later visits skip the prompt and go straight to
                    // loading the regions.
                    PreferenceUtils.putBoolean(getActivity(), "location", false);
                    loadFullDistrict();
                }, v -> {
                    // The explanation dialog is kept in permissionDialog so that the result
                    // handler can close it.
                    permissionDialog = DialogHelper.getInstance().showPermissionsDialog(getActivity(), getString(R.string.location_title), getString(R.string.area_location_des));
                    ActivityCompat.requestPermissions(getActivity(), mPermissionList, permissionRequestCode);
                });
            }
        }
    }

    /**
     * ButterKnife.bind must run after setContentView so the views exist, and before initViews,
     * which uses the bound fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_apply);
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.white);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * If an earlier visit already stored a location province, the regions are loaded at once and
     * preselected from it. Otherwise the permission and location flow runs first, and it also ends
     * in loadFullDistrict.
     */
    private void initViews() {
        tvTitle.setText(R.string.apply_agent_title);
        ImageLoader.loadLocalImage(sdvApply, R.mipmap.btn_apply_lock);

        UserInfoBean accountBean = AppUtils.findUser();
        if (accountBean != null) {
            // Prefills the contact with the logged-in user's mobile and moves the cursor to its
            // end; with no stored user the field starts empty.
            edtMobile.setText(AppUtils.trimSafe(accountBean.getMobile()));
            AppUtils.focusEditTextEnd(edtMobile);
        }
        if (!TextUtils.isEmpty(AppUtils.locationProvince)) {
            loadFullDistrict();
        } else {
            checkLocationPermission();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (lockApplyPresenter != null) {
            lockApplyPresenter.detachView();
            lockApplyPresenter = null;
        }
    }

    /**
     * Also set again as sdvApply's listener after a failed submit.
     */
    @OnClick({R.id.iv_back, R.id.sdv_apply, R.id.tv_region})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.sdv_apply:
                // All three levels must be chosen before submitting, and submitApply relies on
                // this to read their names.
                if (selectedProvince == null || selectedCity == null || selectedDistrict == null) {
                    AppUtils.showToastRes(getActivity(), R.string.select_district);
                    return;
                }
                // Only the length is checked. For example, "13800000000" (11 characters) passes,
                // while "1380000000" (10 characters) shows the agent_mobile toast.
                if (edtMobile.getText().toString().length() < 11) {
                    AppUtils.showToastRes(getActivity(), R.string.agent_mobile);
                    return;
                }
                submitApply();
                break;
            case R.id.tv_region:
                // When no regions are loaded yet, a tap reloads them and sets showPopupOnLoad to
                // false, so getFullDistrictResult opens the popup once the data arrives.
                if (provinces == null || provinces.size() == 0) {
                    showPopupOnLoad = false;
                    loadFullDistrict();
                    return;
                }
                showRegionPopup();
                break;
        }
    }

    /**
     * 提交申请
     */
    private void submitApply() {
        if (lockApplyPresenter == null) {
            lockApplyPresenter = new LockApplyPresenter(this);
        }
        Map<String, String> params = new HashMap<>();
        params.put("mobile", edtMobile.getText().toString());
        // address is the three trimmed names joined by commas. For example, province A, city B and
        // district C give "A,B,C".
        params.put("address", new StringBuffer().append(AppUtils.trimSafe(selectedProvince.getPname())).append(",").append(AppUtils.trimSafe(selectedCity.getCname())).append(",").append(AppUtils.trimSafe(selectedDistrict.getDname())).toString());
        // Removing the listener blocks repeat submits while the request runs.
        // requestFailureWithCode puts it back, and on success the screen is left instead.
        sdvApply.setOnClickListener(null);
        DialogHelper.getInstance().showLoading(getActivity());
        lockApplyPresenter.requestLockApply(params);
    }

    /**
     * 展示地区选择弹出层
     */
    private void showRegionPopup() {
        // When the popup is already showing, the call does nothing beyond hiding the keyboard.
        AppUtils.hideKeyboardActivity(getActivity());
        if (regionPopup == null || !regionPopup.isShowing()) {
            // The content view and its three lists are built only on the first open. Later opens
            // reuse them, so the lists keep whatever the adapters last showed, and the matching
            // below runs only once.
            if (regionContentView == null) {
                regionContentView = View.inflate(getActivity(), R.layout.pop_select_district, null);
                // Taps that reach the content view itself, rather than being handled by a child,
                // close the popup.
                regionContentView.setOnClickListener(v -> regionPopup.dismiss());

                //关闭按钮监听
                regionContentView.findViewById(R.id.iv_close).setOnClickListener((View v) -> {
                    regionPopup.dismiss();
                });

                //获取地区选择弹出层可见区域
                regionLayout = regionContentView.findViewById(R.id.rl_region);

                //省级
                SuperRecyclerView superRecycleProvince = regionContentView.findViewById(R.id.rv_province);
                LinearLayoutManager llm = new LinearLayoutManager(getActivity());
                llm.setOrientation(RecyclerView.VERTICAL);
                superRecycleProvince.setLayoutManager(llm);
                // The province adapter lives only in this view tree. It reports a chosen province
                // through setProvince.
                ProvinceAdapter provinceAdapter = new ProvinceAdapter(this, null);
                provinceAdapter.items.addAll(provinces);
                provinceAdapter.setProvinceListener(this);
                superRecycleProvince.setAdapter(provinceAdapter);
                superRecycleProvince.setLoadMoreEnabled(false);
                superRecycleProvince.setRefreshEnabled(false);
                // Scrolls to the first province flagged selected, which getFullDistrictResult set.
                for (int i = 0; i < provinces.size(); i++) {
                    if (provinces.get(i).isSelected()) {
                        AppUtils.setLinearScrollOffset(superRecycleProvince, i);
                        break;
                    }
                }

                //市级
                SuperRecyclerView superRecycleCity = regionContentView.findViewById(R.id.rv_city);
                superRecycleCity.setLayoutManager(new LinearLayoutManager(getActivity()));
                cityAdapter = new CityAdapter(this, null);
                // selectedProvince is non-null here because getFullDistrictResult sets it whenever
                // provinces is non-empty, and onClick opens the popup only for a non-empty list.
                if (selectedProvince.getCities() != null && selectedProvince.getCities().size() > 0) {
                    // Matches the earlier city by cid and flags that list entry, so selectedCity
                    // becomes the list's own object. With no match, the first city is chosen and
                    // flagged. A city picked from the location in getFullDistrictResult is not
                    // flagged there, so this is where its flag gets set.
                    boolean has = false;
                    if (selectedCity != null) {
                        for (int i = 0; i < selectedProvince.getCities().size(); i++) {
                            if (AppUtils.trimSafe(selectedProvince.getCities().get(i).getCid()).equals(selectedCity.getCid())) {
                                selectedProvince.getCities().get(i).setSelected(true);
                                selectedCity = selectedProvince.getCities().get(i);
                                has = true;
                                break;
                            }
                        }
                    }
                    if (!has) {
                        selectedProvince.getCities().get(0).setSelected(true);
                        selectedCity = selectedProvince.getCities().get(0);
                    }
                    cityAdapter.items.addAll(selectedProvince.getCities());
                }
                cityAdapter.setCityListener(this);
                superRecycleCity.setAdapter(cityAdapter);
                superRecycleCity.setLoadMoreEnabled(false);
                superRecycleCity.setRefreshEnabled(false);
                for (int i = 0; selectedProvince.getCities() != null && i < selectedProvince.getCities().size(); i++) {
                    if (selectedProvince.getCities().get(i).isSelected()) {
                        AppUtils.setLinearScrollOffset(superRecycleCity, i);
                        break;
                    }
                }

                //区县
                SuperRecyclerView superRecycleDistrict = regionContentView.findViewById(R.id.rv_district);
                superRecycleDistrict.setLayoutManager(new LinearLayoutManager(getActivity()));
                districtAdapter = new DistrictAdapter(this, null);
                // Unlike cities, no district is chosen by default here. selectedDistrict is
                // replaced only when its did matches an entry, which swaps the separate copy made
                // in getFullDistrictResult for the list's own flagged object.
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
                    districtAdapter.items.addAll(selectedCity.getDistricts());
                }
                districtAdapter.setDistrictListener(this);
                superRecycleDistrict.setAdapter(districtAdapter);
                superRecycleDistrict.setLoadMoreEnabled(false);
                superRecycleDistrict.setRefreshEnabled(false);
                // Scrolls only when a district is selected, to the first flagged entry.
                for (int i = 0; selectedDistrict != null && selectedCity.getDistricts() != null && i < selectedCity.getDistricts().size(); i++) {
                    if (selectedCity.getDistricts().get(i).isSelected()) {
                        AppUtils.setLinearScrollOffset(superRecycleDistrict, i);
                        break;
                    }
                }
            }

            //背景渐入动画
            regionContentView.startAnimation(AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fade_in));
            //选择器区域动画
            regionLayout.startAnimation(AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.push_bottom_in));

            // The window is created once. Full width and height with a semi-transparent black
            // background (alpha 0x66) dim the whole screen behind the picker; it responds to
            // outside touches but does not take focus.
            if (regionPopup == null) {
                regionPopup = new PopupWindow(getActivity());
                regionPopup.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
                regionPopup.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
                ColorDrawable dw = new ColorDrawable(0x66000000);
                regionPopup.setBackgroundDrawable(dw);
                regionPopup.setFocusable(false);
                regionPopup.setOutsideTouchable(true);
            }
            regionPopup.setContentView(regionContentView);
            // tvTitle only supplies the window to attach to; Gravity.BOTTOM with zero offsets
            // places the popup at the bottom of that window.
            regionPopup.showAtLocation(tvTitle, Gravity.BOTTOM, 0, 0);
            regionPopup.update();
        }
    }

    /**
     * Back first closes an open region popup and finishes the screen only when none is showing.
     * lockApplyResult also calls this to leave.
     */
    @Override
    public void onBackPressed() {
        if (regionPopup != null && regionPopup.isShowing()) {
            regionPopup.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Closes the loading dialog and re-attaches the sdvApply listener that submitApply removed, so
     * the user can retry, then shows the server message.
     */
    @Override
    public void requestFailureWithCode(int code, String errorMsg) {
        DialogHelper.getInstance().dismissLoading();
        sdvApply.setOnClickListener(this);
        AppUtils.showToast(getActivity(), errorMsg);
    }

    /**
     * Called when a province row is chosen; choosing the current province again (same trimmed pid)
     * does nothing. cityAdapter and districtAdapter must already exist, which is true once
     * showRegionPopup has built the lists that call this.
     */
    @Override
    public void setProvince(ProvinceBean provinceBean) {
        if (provinceBean == null) {
            return;
        }
        if (selectedProvince == null || !AppUtils.trimSafe(provinceBean.getPid()).equals(AppUtils.trimSafe(selectedProvince.getPid()))) {
            selectedProvince = provinceBean;

            //市级
            cityAdapter.items.clear();
            selectedCity = null;

            //区县
            selectedDistrict = null;
            // The region text stays empty until a district is picked, so the label never shows a
            // partial region.
            tvRegion.setText("");

            // The first city becomes selected and is the only one flagged, and its districts are
            // shown with all flags cleared. A province with no cities leaves both lists empty: the
            // district list keeps its old items only because selectedCity stays null.
            if (provinceBean.getCities() != null && provinceBean.getCities().size() > 0) {
                selectedCity = provinceBean.getCities().get(0);
                for (CityBean city :
                        provinceBean.getCities()) {
                    if (selectedCity != null && AppUtils.trimSafe(city.getCid()).equals(AppUtils.trimSafe(selectedCity.getCid()))) {
                        city.setSelected(true);
                    } else {
                        city.setSelected(false);
                    }
                }
                cityAdapter.items.addAll(provinceBean.getCities());
            }
            cityAdapter.notifyDataSetChanged();

            if (selectedCity != null) {
                districtAdapter.items.clear();
                if (selectedCity.getDistricts() != null) {
                    for (DistrictBean district :
                            selectedCity.getDistricts()) {
                        district.setSelected(false);
                    }
                    districtAdapter.items.addAll(selectedCity.getDistricts());
                }
                districtAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setCity(CityBean cityBean) {
        if (cityBean == null) {
            return;
        }
        // Same pattern one level down: choosing the current city again does nothing, while a new
        // city clears the district choice and the label and shows its districts, none of them
        // flagged.
        if (selectedCity == null || !AppUtils.trimSafe(cityBean.getCid()).equals(AppUtils.trimSafe(selectedCity.getCid()))) {
            selectedCity = cityBean;

            //区县
            districtAdapter.items.clear();
            selectedDistrict = null;
            tvRegion.setText("");

            if (cityBean.getDistricts() != null) {
                for (DistrictBean district :
                        cityBean.getDistricts()) {
                    district.setSelected(false);
                }
                districtAdapter.items.addAll(cityBean.getDistricts());
            }
            districtAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setDistrict(DistrictBean districtBean) {
        if (districtBean == null) {
            return;
        }
        // Every pick sets selectedDistrict, even a repeat. The label leaves out the province name
        // when the city name already contains it: province "A", city "A City" and district "D"
        // give "A CityD", while province "P", city "Q" and district "D" give "PQD".
        selectedDistrict = districtBean;
        if (selectedProvince != null && selectedCity != null) {
            StringBuffer stringBuffer = new StringBuffer();
            if (!AppUtils.trimSafe(selectedCity.getCname()).contains(AppUtils.trimSafe(selectedProvince.getPname()))) {
                stringBuffer.append(AppUtils.trimSafe(selectedProvince.getPname()));
            }
            stringBuffer.append(AppUtils.trimSafe(selectedCity.getCname())).append(AppUtils.trimSafe(districtBean.getDname()));
            tvRegion.setText(stringBuffer.toString());
            // The popup closes only after a complete province, city and district choice.
            if (regionPopup != null && regionPopup.isShowing()) {
                regionPopup.dismiss();
            }
        }
    }

    @Override
    public void getFullDistrictResult(ObjModeBean<List<ProvinceBean>> data) {
        DialogHelper.getInstance().dismissLoading();
        if (data != null && data.getData() != null) {
            try {
                // The whole body sits in a try block. For example, an empty list makes
                // provinces.get(0) throw, which is only logged, leaving provinces empty so the
                // next tap on the region text reloads.
                provinces = data.getData();
                //province
                //按用户所在省匹配
                boolean has = false;
                if (!TextUtils.isEmpty(AppUtils.locationProvince)) {
                    for (int i = 0; i < provinces.size(); i++) {
                        // A province matches when either trimmed name contains the other. For
                        // example, a located "Guangdong Province" matches a list entry
                        // "Guangdong", and the first match wins.
                        if (AppUtils.trimSafe(provinces.get(i).getPname()).contains(AppUtils.locationProvince) || AppUtils.trimSafe(AppUtils.locationProvince).contains(AppUtils.trimSafe(provinces.get(i).getPname()))) {
                            selectedProvince = provinces.get(i);
                            provinces.get(i).setSelected(true);
                            has = true;
                            break;
                        }
                    }
                }
                // With no location or no match, the first province is chosen.
                if (!has) {
                    selectedProvince = provinces.get(0);
                    provinces.get(0).setSelected(true);
                }

                //city
                //按用户所在市匹配
                if (selectedProvince != null && selectedProvince.getCities() != null && selectedProvince.getCities().size() > 0) {
                    if (!TextUtils.isEmpty(AppUtils.locationCity)) {
                        for (int i = 0; selectedProvince.getCities() != null && i < selectedProvince.getCities().size(); i++) {
                            if (AppUtils.trimSafe(selectedProvince.getCities().get(i).getCname()).contains(AppUtils.locationCity) || AppUtils.trimSafe(AppUtils.locationCity).contains(AppUtils.trimSafe(selectedProvince.getCities().get(i).getCname()))) {
                                selectedCity = selectedProvince.getCities().get(i);
                                break;
                            }
                        }
                    }
                    // The first city is a fallback only when nothing set selectedCity yet. Unlike
                    // the province, the city's selected flag is not set here; showRegionPopup
                    // flags it later.
                    if (selectedCity == null) {
                        selectedCity = selectedProvince.getCities().get(0);
                    }
                }

                //district
                //按用户所在区县匹配
                if (selectedCity != null && selectedCity.getDistricts() != null && selectedCity.getDistricts().size() > 0) {
                    if (!TextUtils.isEmpty(AppUtils.locationDistrict)) {
                        for (int i = 0; selectedCity.getDistricts() != null && i < selectedCity.getDistricts().size(); i++) {
                            if (AppUtils.trimSafe(selectedCity.getDistricts().get(i).getDname()).contains(AppUtils.locationDistrict) || AppUtils.trimSafe(AppUtils.locationDistrict).contains(AppUtils.trimSafe(selectedCity.getDistricts().get(i).getDname()))) {
                                // A new DistrictBean holding only did and dname is stored instead
                                // of the list entry. showRegionPopup later swaps it for the list's
                                // object by matching did.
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
                // The label is built with the same rule as in setDistrict, so the preselected
                // region appears before the user opens the popup.
                if (selectedProvince != null && selectedCity != null && selectedDistrict != null) {
                    StringBuffer stringBuffer = new StringBuffer();
                    if (!AppUtils.trimSafe(selectedCity.getCname()).contains(AppUtils.trimSafe(selectedProvince.getPname()))) {
                        stringBuffer.append(AppUtils.trimSafe(selectedProvince.getPname()));
                    }
                    stringBuffer.append(AppUtils.trimSafe(selectedCity.getCname())).append(AppUtils.trimSafe(selectedDistrict.getDname()));
                    tvRegion.setText(stringBuffer.toString());
                }
                // Opens the popup only when the load was triggered by a tap on the region text.
                if (!showPopupOnLoad) {
                    showRegionPopup();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void lockApplyResult(ObjModeBean<String> data) {
        // Shows success with the server's text, or with the default tip when that text is empty.
        // Both the button and the second callback call onBackPressed, which closes the screen, or
        // first an open popup.
        DialogHelper.getInstance().dismissLoading();
        DialogHelper.getInstance().showSingleButtonDialog(getActivity(), getString(R.string.submit_success), TextUtils.isEmpty(data.getData()) ? getString(R.string.submit_success_tips) : data.getData(), getString(R.string.confirm), (View v) -> {
            onBackPressed();
        }, dialog -> {
            onBackPressed();
        });
    }
}
