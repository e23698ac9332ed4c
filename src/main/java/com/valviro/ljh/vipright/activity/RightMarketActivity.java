/*
 * Lets the user pick a province, city and district and submit them with a mobile number. On start,
 * it fills in the number from the stored user. If a located province is already cached in
 * AppUtils, it loads the region tree at once. Otherwise it asks for location permission and makes
 * a single location request, whose callback caches the names and then loads. getFullDistrictResult
 * picks default selections by matching those cached names. The popup adapters then change the
 * selections through setProvince, setCity and setDistrict. Submitting goes through
 * RightApplyPresenter, and the submit listener is removed until a failure puts it back.
 */
package com.valviro.ljh.vipright.activity;

import android.Manifest;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import app.mvp.presenter2.RightApplyPresenter;
import app.mvp.view.RightApplyView;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.PreferenceUtils;
import app.util.StatusBarUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 区域合作申请页面：选择省市区并提交手机号
 */
public class RightMarketActivity extends BaseActivity implements View.OnClickListener, DistrictView, RightApplyView,
        ProvinceAdapter.ProvinceListener, CityAdapter.CityListener, DistrictAdapter.DistrictListener {

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.tv_region)
    public TextView tvRegion;

    @BindView(R.id.edt_mobile)
    public EditText edtMobile;

    @BindView(R.id.btn_click)
    public Button btnClick;

    //地址选择弹窗
    public PopupWindow regionPopup;
    /**
     * The popup content and its sliding panel are inflated on the first showRegionPopup and reused
     * afterwards. Later opens only replay the animations and show the popup again.
     */
    public View regionView;
    public RelativeLayout regionLayout;
    /**
     * Holds the province tree from the last successful load. While it is null or empty, tapping
     * tv_region starts a load instead of opening the popup.
     */
    public List<ProvinceBean> provinces;
    /**
     * Both adapters are created inside showRegionPopup. setProvince and setCity use them, so they
     * work only after the popup has been opened once.
     */
    public CityAdapter cityAdapter;
    public DistrictAdapter districtAdapter;

    /**
     * 定位权限请求码
     */
    public final int locationRequestCode = 1001;

    //选中的省、市、区
    public ProvinceBean selectedProvince;
    public CityBean selectedCity;
    /**
     * When getFullDistrictResult sets selectedDistrict, it is a new DistrictBean holding only did
     * and dname, not the list entry itself.
     */
    public DistrictBean selectedDistrict;

    //需求提交
    public RightApplyPresenter presenter;

    //为false时，地址加载完成后显示选择弹窗
    public boolean showPopupOnLoad = true;

    /**
     * Starts this screen through AppUtils.startActivitySafely, using an explicit intent with no
     * extras.
     */
    public static void start(Context context) {
        AppUtils.startActivitySafely(context, new Intent(context, RightMarketActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_right_market);
        StatusBarUtils.initStatusBar(this);
        // Binding must come after setContentView, because it looks up required views in the
        // inflated layout. initData then relies on tvTitle and edtMobile being set.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public void onDestroy() {
        // The presenter is only created on the first submit, so it may still be null here.
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    /**
     * 初始化界面及APP数据
     */
    private void initData() {
        tvTitle.setText(R.string.about_market);

        UserInfoBean userInfo = AppUtils.findUser();
        if (null != userInfo) {
            // The stored mobile number is trimmed before it fills the field. focusEditTextEnd is
            // then called on the field.
            edtMobile.setText(AppUtils.trimSafe(userInfo.getMobile()));
            AppUtils.focusEditTextEnd(edtMobile);
        }

        // A province already cached in AppUtils from an earlier location fix skips the permission
        // check and location entirely. Otherwise location is tried first, so that the defaults can
        // match it.
        if (!TextUtils.isEmpty(AppUtils.locationProvince)) {
            loadFullDistricts();
        } else {
            //检测定位权限
            checkLocationPermission();
        }
    }

    /**
     * 请求位置
     */
    private void requestLocation() {
        // The manager is obtained with the application context rather than the activity.
        TencentLocationManager locationManager = TencentLocationManager.getInstance(getActivity().getApplicationContext());

        //创建定位回调监听器，弱引用持有页面
        TencentLocationListener locationListener = new WeakLocationListener(new WeakReference<>(this));

        //创建定位请求
        TencentLocationRequest locationRequest = TencentLocationRequest.create();
        // Asks for one fix at the admin-area request level, which the callback reads for province,
        // city and district names.
        locationRequest.setQQ("10001").setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_ADMIN_AREA);
        // The request is made from a new thread, but results are delivered on the main looper, so
        // the listener can go on to update views.
        new Thread(() -> {
            //在此请求腾讯位置服务
            locationManager.requestSingleFreshLocation(locationRequest,
                    locationListener,
                    Looper.getMainLooper());
        }).start();
    }

    /**
     * 检测位置权限
     */
    private void checkLocationPermission() {
        // Coarse and fine location are checked and requested together.
        String[] locationPermission = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        if (AppUtils.hasPermissions(getActivity(), locationPermission)) {
            //已有定位权限，直接定位
            requestLocation();
        } else {
            //询问用户是否授权定位功能
            boolean isFirst = PreferenceUtils.getBoolean(getActivity(), "location", Boolean.TRUE);
            // The "location" preference defaults to true. Choosing the unauthorized button stores
            // false and loads without location, so later visits skip this dialog. Choosing the
            // authorize button only asks for permission, and onRequestPermissionsResult continues
            // from there.
            if (isFirst) {
                DialogHelper.getInstance().showTwoButtonDialog(getActivity(), getString(R.string.warning_tip),
                        getString(R.string.apply_location_tips),
                        getString(R.string.unauthorized), getString(R.string.authorize), v -> {
                            PreferenceUtils.putBoolean(getActivity(), "location", Boolean.FALSE);
                            loadFullDistricts();
                        }, v -> ActivityCompat.requestPermissions(getActivity(), locationPermission, locationRequestCode));
            } else {
                loadFullDistricts();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every result for locationRequestCode ends in a load. If allZero accepts a non-empty
        // result, location is requested first. Otherwise the list loads directly, and this
        // includes an empty grantResults array.
        if (grantResults.length > 0 && AppUtils.allZero(grantResults)) {
            if (requestCode == locationRequestCode) {
                //直接调用定位
                requestLocation();
            }
        } else {
            if (requestCode == locationRequestCode) {
                loadFullDistricts();
            }
        }
    }

    /**
     * 位置定位回调，并加载地址
     */
    public static class WeakLocationListener implements TencentLocationListener {

        /**
         * A weak reference means a fix that arrives after the activity is gone does nothing, and
         * the listener does not keep the activity alive.
         */
        public WeakReference<RightMarketActivity> activityRef;

        public WeakLocationListener(WeakReference<RightMarketActivity> activity) {
            activityRef = activity;
        }

        /**
         * 位置定位变化的回调
         *
         * @param location 定位返回的数据结果
         * @param error    错误码
         * @param reason   失败的原因
         */
        @Override
        public void onLocationChanged(TencentLocation location, int error, String reason) {
            // The shared AppUtils location fields are overwritten only when the fix has a
            // non-empty province. Either way the activity loads regions, so a failed fix still
            // leads to the list, just without location defaults.
            if (null != activityRef) {
                RightMarketActivity activity = activityRef.get();
                if (null != activity) {
                    if (location != null && !TextUtils.isEmpty(location.getProvince())) {
                        AppUtils.locationProvince = location.getProvince();
                        AppUtils.locationCity = location.getCity();
                        AppUtils.locationDistrict = location.getDistrict();
                    }
                    onLocationResolved(activity);
                }
            }
        }

        /**
         * GPS、Wi-Fi等状态变化时的回调
         *
         * @param name   状态提供者的名字
         * @param status 状态
         * @param desc   状态描述
         */
        @Override
        public void onStatusUpdate(String name, int status, String desc) {
        }
    }

    /**
     * 定位回调后，加载地址
     */
    public static void onLocationResolved(RightMarketActivity activity) {
        //通过定位信息，进行地址自动选择
        activity.loadFullDistricts();
    }

    @OnClick({R.id.btn_back, R.id.tv_region, R.id.btn_click})
    @Override
    public void onClick(View view) {
        // Handles all three bound clicks. The submit button also comes back here directly after
        // requestFailureWithCode puts this activity back as its listener.
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.tv_region:
                // With no provinces yet, the flag is set to false so that getFullDistrictResult
                // opens the popup once loading finishes.
                if (provinces == null || provinces.size() == 0) {
                    //地址数据未加载，加载完成后显示弹窗
                    showPopupOnLoad = false;
                    loadFullDistricts();
                } else {
                    //显示地址选择弹窗
                    showRegionPopup();
                }
                break;
            // All three selections must be set first. The number check is on length only: any text
            // of 11 or more characters passes.
            case R.id.btn_click:
                //提交需求信息
                if (selectedProvince == null || selectedCity == null || selectedDistrict == null) {
                    //提示“请选择区域”
                    AppUtils.showToastRes(getActivity(), R.string.select_district);
                } else if (edtMobile.getText().toString().length() < 11) {
                    //手机号不正确
                    AppUtils.showToastRes(getActivity(), R.string.agent_mobile);
                } else {
                    //提交信息
                    submitRight();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示地址选择弹窗
     */
    private void showRegionPopup() {
        // The keyboard is hidden first, and nothing else happens while the popup is already
        // showing.
        AppUtils.hideKeyboardActivity(getActivity());
        if (regionPopup == null || !regionPopup.isShowing()) {
            // Runs on the first open only. It builds the three lists from the current selections,
            // so it needs provinces and selectedProvince, which a successful load sets.
            if (regionView == null) {
                regionView = View.inflate(getActivity(), R.layout.pop_select_district, null);
                // Tapping the backdrop or the close icon dismisses the popup. regionPopup is
                // assigned further down, before either tap can happen.
                regionView.setOnClickListener(v -> regionPopup.dismiss());
                regionView.findViewById(R.id.iv_close).setOnClickListener(v -> regionPopup.dismiss());

                //加载地址弹窗界面
                regionLayout = regionView.findViewById(R.id.rl_region);

                //加载省数据
                SuperRecyclerView rvProvince = regionView.findViewById(R.id.rv_province);
                LinearLayoutManager provinceLayoutManager = new LinearLayoutManager(getActivity());
                provinceLayoutManager.setOrientation(1);
                rvProvince.setLayoutManager(provinceLayoutManager);
                ProvinceAdapter provinceAdapter = new ProvinceAdapter(this, null);
                // The adapter holds the same ProvinceBean objects, so the selected flag set in
                // getFullDistrictResult shows in the list.
                provinceAdapter.dataList.addAll(provinces);
                provinceAdapter.setProvinceListener(this);
                rvProvince.setAdapter(provinceAdapter);
                rvProvince.setLoadMoreEnabled(false);
                rvProvince.setRefreshEnabled(false);

                //设置默认滚动条位置
                for (int i = 0; i < provinces.size(); i++) {
                    if (provinces.get(i).isSelected()) {
                        AppUtils.setLinearScrollOffset(rvProvince, i);
                        break;
                    }
                }

                //加载市
                SuperRecyclerView rvCity = regionView.findViewById(R.id.rv_city);
                rvCity.setLayoutManager(new LinearLayoutManager(getActivity()));
                cityAdapter = new CityAdapter(this, null);
                // Looks up the chosen city by cid within the province and marks it. If nothing
                // matches, or no city was chosen, the first city is marked and becomes the
                // selection. For example, if selectedCity has cid "12" and that city sits at index
                // 3, index 3 is flagged and selectedCity becomes that list object.
                if (selectedProvince.getCities() != null && selectedProvince.getCities().size() > 0) {
                    boolean isCity = false;
                    if (selectedCity != null) {
                        for (int i = 0; i < selectedProvince.getCities().size(); i++) {
                            if (AppUtils.trimSafe(selectedProvince.getCities().get(i).getCid()).equals(selectedCity.getCid())) {
                                isCity = true;
                                selectedProvince.getCities().get(i).setSelected(true);
                                selectedCity = selectedProvince.getCities().get(i);
                                break;
                            }
                        }
                    }

                    if (!isCity) {
                        selectedProvince.getCities().get(0).setSelected(true);
                        selectedCity = selectedProvince.getCities().get(0);
                    }
                    cityAdapter.dataList.addAll(selectedProvince.getCities());
                }
                cityAdapter.setCityListener(this);
                rvCity.setAdapter(cityAdapter);
                rvCity.setLoadMoreEnabled(false);
                rvCity.setRefreshEnabled(false);

                //设置默认滚动条位置
                if (selectedProvince.getCities() != null) {
                    for (int i = 0; i < selectedProvince.getCities().size(); i++) {
                        if (selectedProvince.getCities().get(i).isSelected()) {
                            AppUtils.setLinearScrollOffset(rvCity, i);
                            break;
                        }
                    }
                }

                //加载区
                SuperRecyclerView rvDistrict = regionView.findViewById(R.id.rv_district);
                rvDistrict.setLayoutManager(new LinearLayoutManager(getActivity()));
                districtAdapter = new DistrictAdapter(this, null);
                // The district is matched by did in the same way, which replaces the detached copy
                // from getFullDistrictResult with the list object. Unlike cities, no district is
                // flagged when nothing matches.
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
                rvDistrict.setAdapter(districtAdapter);
                rvDistrict.setLoadMoreEnabled(false);
                rvDistrict.setRefreshEnabled(false);

                //设置默认滚动条位置
                if (selectedDistrict != null && selectedCity.getDistricts() != null) {
                    for (int i = 0; i < selectedCity.getDistricts().size(); i++) {
                        if (selectedCity.getDistricts().get(i).isSelected()) {
                            AppUtils.setLinearScrollOffset(rvDistrict, i);
                            break;
                        }
                    }
                }
            }

            //开启显示动画
            regionView.startAnimation(AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fade_in));
            // The fade and push-in animations play on every open, including reopening the cached
            // view.
            regionLayout.startAnimation(AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.push_bottom_in));

            //显示地址弹窗
            if (regionPopup == null) {
                // The window is created once and reused. Because setFocusable(false) leaves key
                // events with the activity, onBackPressed checks for the popup itself.
                regionPopup = new PopupWindow(getActivity());
                regionPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                regionPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                ColorDrawable dw = new ColorDrawable(0x66000000);
                regionPopup.setBackgroundDrawable(dw);
                regionPopup.setFocusable(false);
                regionPopup.setOutsideTouchable(true);
            }
            regionPopup.setContentView(regionView);
            // With match-parent width and height, the popup covers the whole window. tvTitle only
            // serves as the anchor view.
            regionPopup.showAtLocation(tvTitle, Gravity.BOTTOM, 0, 0);
            regionPopup.update();
        }
    }

    /**
     * Every call creates a new DistrictPresenter and shows the loading dialog.
     * getFullDistrictResult dismisses the dialog when the result arrives.
     */
    private void loadFullDistricts() {
        //获取各个省数据
        DistrictPresenter districtPresenter = new DistrictPresenter(this);
        DialogHelper.getInstance().showLoading(getActivity());
        districtPresenter.requestDistrict(AppUtils.addCommonParams(getActivity(), null));
    }

    @Override
    public void getFullDistrictResult(ObjModeBean<List<ProvinceBean>> result) {
        // The dialog is dismissed before the null check, so it also clears when no data came back.
        DialogHelper.getInstance().dismissLoading();

        //处理并显示地址选项
        if (result != null && result.getData() != null) {
            try {
                provinces = result.getData();

                //设置默认选中的省
                boolean isProvince = false;
                // Names match by containment in either direction, so a located name and a list
                // name still match when only one of them has a suffix. For example, a located
                // "Hubei Province" contains the pname "Hubei", so that province is picked.
                if (!TextUtils.isEmpty(AppUtils.locationProvince)) {
                    for (int i = 0; i < provinces.size(); i++) {
                        if (AppUtils.trimSafe(provinces.get(i).getPname()).contains(AppUtils.locationProvince) ||
                                AppUtils.trimSafe(AppUtils.locationProvince).contains(AppUtils.trimSafe(provinces.get(i).getPname()))) {
                            selectedProvince = provinces.get(i);
                            isProvince = true;
                            provinces.get(i).setSelected(true);
                            break;
                        }
                    }
                }
                // Falls back to the first province. With an empty list, get(0) throws, and the
                // catch below handles it, so no selection or label is set.
                if (!isProvince) {
                    selectedProvince = provinces.get(0);
                    provinces.get(0).setSelected(true);
                }

                //设置默认城市
                if (selectedProvince != null) {
                    if (!TextUtils.isEmpty(AppUtils.locationCity) && selectedProvince.getCities() != null) {
                        for (int i = 0; i < selectedProvince.getCities().size(); i++) {
                            if (AppUtils.trimSafe(selectedProvince.getCities().get(i).getCname()).contains(AppUtils.locationCity) ||
                                    AppUtils.trimSafe(AppUtils.locationCity).contains(AppUtils.trimSafe(selectedProvince.getCities().get(i).getCname()))) {
                                selectedCity = selectedProvince.getCities().get(i);
                                break;
                            }
                        }
                    }
                    // The first city is used only while no city is selected. A city kept from an
                    // earlier load stays in place unless a located name matches a different one.
                    if (selectedCity == null) {
                        selectedCity = selectedProvince.getCities().get(0);
                    }
                }

                //设置默认区
                if (selectedCity != null) {
                    if (!TextUtils.isEmpty(AppUtils.locationDistrict) && selectedCity.getDistricts() != null) {
                        for (int i = 0; i < selectedCity.getDistricts().size(); i++) {
                            if (AppUtils.trimSafe(selectedCity.getDistricts().get(i).getDname()).contains(AppUtils.locationDistrict) ||
                                    AppUtils.trimSafe(AppUtils.locationDistrict).contains(AppUtils.trimSafe(selectedCity.getDistricts().get(i).getDname()))) {
                                // Stores a copy holding only did and dname. showRegionPopup later
                                // replaces it with the list object, matching by did.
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

                //地址均存在时，显示地址
                if (selectedProvince != null && selectedCity != null && selectedDistrict != null) {
                    // The province name is left out when the city name already contains it.
                    // Province "Beijing", city "Beijing City", district "Chaoyang" gives "Beijing
                    // CityChaoyang". Province "Hubei", city "Wuhan", district "Hongshan" gives
                    // "HubeiWuhanHongshan".
                    StringBuffer regionBuffer = new StringBuffer();
                    if (!AppUtils.trimSafe(selectedCity.getCname()).contains(AppUtils.trimSafe(selectedProvince.getPname()))) {
                        regionBuffer.append(AppUtils.trimSafe(selectedProvince.getPname()));
                    }
                    regionBuffer.append(AppUtils.trimSafe(selectedCity.getCname())).append(AppUtils.trimSafe(selectedDistrict.getDname()));
                    tvRegion.setText(regionBuffer.toString());
                }

                //显示地址选择弹窗
                if (!showPopupOnLoad) {
                    // Opens the popup when a tv_region tap started this load. The flag is never
                    // set back to true, so later successful loads open it too.
                    showRegionPopup();
                }
            } catch (Exception e) {
                // Any exception while choosing defaults is only printed, and the selections set
                // before the failure stay as they are.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setProvince(ProvinceBean selectedProvince) {
        if (selectedProvince == null) {
            return;
        }
        //切换省后，变动城市内容
        if (this.selectedProvince == null || !AppUtils.trimSafe(selectedProvince.getPid()).equals(AppUtils.trimSafe(this.selectedProvince.getPid()))) {
            this.selectedProvince = selectedProvince;
            cityAdapter.dataList.clear();
            this.selectedCity = null;
            this.selectedDistrict = null;
            tvRegion.setText("");
            if (selectedProvince.getCities() != null && selectedProvince.getCities().size() > 0) {
                this.selectedCity = selectedProvince.getCities().get(0);

                //只选中第一个城市
                for (CityBean cityBean : selectedProvince.getCities()) {
                    if (this.selectedCity != null && AppUtils.trimSafe(cityBean.getCid()).equals(AppUtils.trimSafe(this.selectedCity.getCid()))) {
                        cityBean.setSelected(true);
                    } else {
                        cityBean.setSelected(false);
                    }
                }
                cityAdapter.dataList.addAll(selectedProvince.getCities());
            }
            cityAdapter.notifyDataSetChanged();

            if (this.selectedCity != null) {
                districtAdapter.dataList.clear();
                if (this.selectedCity.getDistricts() != null) {
                    //设置未选中
                    for (DistrictBean districtBean : this.selectedCity.getDistricts()) {
                        districtBean.setSelected(false);
                    }
                    districtAdapter.dataList.addAll(this.selectedCity.getDistricts());
                }
                districtAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setCity(CityBean selectedCity) {
        if (selectedCity == null) {
            return;
        }
        //切换市后，变动区域内容
        if (this.selectedCity == null || !AppUtils.trimSafe(selectedCity.getCid()).equals(AppUtils.trimSafe(this.selectedCity.getCid()))) {
            this.selectedCity = selectedCity;
            districtAdapter.dataList.clear();
            this.selectedDistrict = null;
            tvRegion.setText("");
            if (selectedCity.getDistricts() != null) {
                //设置未选中
                for (DistrictBean districtBean : selectedCity.getDistricts()) {
                    districtBean.setSelected(false);
                }
                districtAdapter.dataList.addAll(selectedCity.getDistricts());
            }
            districtAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setDistrict(DistrictBean selectedDistrict) {
        if (selectedDistrict == null) {
            return;
        }
        // The district is stored even when the label cannot be built. The label is written and the
        // popup closed only when both province and city are set.
        this.selectedDistrict = selectedDistrict;

        //显示地址内容
        if (this.selectedProvince != null && this.selectedCity != null) {
            StringBuffer regionBuffer = new StringBuffer();
            // Builds the label the same way as getFullDistrictResult: the province is left out if
            // the city name contains it, and the names are joined with no separator.
            if (!AppUtils.trimSafe(this.selectedCity.getCname()).contains(AppUtils.trimSafe(this.selectedProvince.getPname()))) {
                regionBuffer.append(AppUtils.trimSafe(this.selectedProvince.getPname()));
            }
            regionBuffer.append(AppUtils.trimSafe(this.selectedCity.getCname())).append(AppUtils.trimSafe(selectedDistrict.getDname()));
            tvRegion.setText(regionBuffer.toString());

            //隐藏弹窗
            if (regionPopup != null && regionPopup.isShowing()) {
                regionPopup.dismiss();
            }
        }
    }

    /**
     * 提交信息
     */
    private void submitRight() {
        // Created on the first submit and reused for later ones.
        if (presenter == null) {
            presenter = new RightApplyPresenter(this);
        }

        Map<String, String> info = new HashMap<>();
        info.put("mobile", edtMobile.getText().toString());
        // The info value joins the province, city and district names with commas, for example
        // "Hubei,Wuhan,Hongshan".
        info.put("info", new StringBuffer().append(AppUtils.trimSafe(selectedProvince.getPname())).append(",").append(
                AppUtils.trimSafe(selectedCity.getCname())).append(",").append(AppUtils.trimSafe(selectedDistrict.getDname())).toString());
        info.put("type", "8");

        //防止重复提交
        btnClick.setOnClickListener(null);

        //显示加载弹窗
        DialogHelper.getInstance().showLoading(getActivity());

        //提交需求信息
        presenter.applyRight(info);
    }

    /**
     * A non-empty result.getData() becomes the dialog message, and otherwise a default text is
     * shown. Both confirming and dismissing the dialog call onBackPressed.
     */
    @Override
    public void applyRightResult(ObjModeBean<String> result) {
        //隐藏加载弹窗
        DialogHelper.getInstance().dismissLoading();

        //提交成功提示，点击确定或关闭后返回
        DialogHelper.getInstance().showSingleButtonDialog(getActivity(), getString(R.string.submit_success),
                TextUtils.isEmpty(result.getData()) ? getString(R.string.submit_success_tips) : result.getData(),
                getString(R.string.confirm), v -> onBackPressed(), dialog -> onBackPressed());

    }

    /**
     * Puts back the submit listener that submitRight removed. It is set to this activity directly,
     * so from then on submit clicks go straight to onClick without the binder's debouncing
     * wrapper. The server message is shown as a toast.
     */
    @Override
    public void requestFailureWithCode(int code, String message) {
        //隐藏加载弹窗
        DialogHelper.getInstance().dismissLoading();

        //提交失败，允许重复点击
        btnClick.setOnClickListener(this);

        //显示错误提示
        AppUtils.showToast(getActivity(), message);
    }

    @Override
    public void onBackPressed() {
        // Back closes the region popup first. The activity only finishes when the popup is not
        // showing.
        if (regionPopup != null && regionPopup.isShowing()) {
            regionPopup.dismiss();
        } else {
            super.onBackPressed();
        }
    }
}
