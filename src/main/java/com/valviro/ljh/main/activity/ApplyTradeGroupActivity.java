/*
 * Lets the user apply to a trade group by choosing a province, city and district and entering a
 * mobile number. On create it fills the mobile number from the stored user. If a located province
 * is already cached in AppUtils, it loads the full district tree at once; otherwise it asks for
 * location permission, takes one location fix and loads districts afterwards.
 * getFullDistrictResult preselects the entries that match the located names and fills tvRegion.
 * The region popup shows three linked lists whose callbacks, setProvince, setCity and setDistrict,
 * update the shared selected fields. Submitting sends the mobile number and a comma-joined address
 * through TradeGroupPresenter, and the apply button stays inactive until a failure restores it.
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
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import app.mvp.presenter.TradeGroupPresenter;
import app.auth.view.DistrictView;
import app.net.callback.TradeGroupCallback;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;
import app.util.PreferenceUtils;
import app.util.StatusBarUtils;
import app.auth.presenter.DistrictPresenter;
import app.ui.address.CityAdapter;
import app.ui.address.DistrictAdapter;
import app.ui.address.ProvinceAdapter;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplyTradeGroupActivity extends BaseActivity implements View.OnClickListener, TradeGroupCallback, DistrictView,
    ProvinceAdapter.ProvinceListener, CityAdapter.CityListener, DistrictAdapter.DistrictListener {

    public static void start(Context context) {
        Intent Intent = new Intent(context, ApplyTradeGroupActivity.class);
        AppUtils.startActivitySafely(context, Intent);
    }

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_region)
    public TextView tvRegion;
    @BindView(R.id.edt_mobile)
    public EditText edtMobile;
    @BindView(R.id.sdv_apply)
    public SimpleDraweeView sdvApply;

    /**
     * Created on the first submit and detached in onDestroy.
     */
    public TradeGroupPresenter applyPresenter;
    /**
     * Explanation dialog shown alongside the system permission prompt; onRequestPermissionsResult
     * dismisses it whether the permission is granted or denied.
     */
    public AlertDialog permissionDialog;
    public PopupWindow districtPopup;
    /**
     * Province tree from the last district load. While null or empty, tapping the region field
     * starts a load instead of opening the popup.
     */
    public List<ProvinceBean> provinces;
    public ProvinceBean selectedProvince;//选择省
    public CityBean selectedCity;//选择市
    /**
     * All three selections must be non-null before submitting. After a load, selectedDistrict is a
     * new bean holding only an id and a name, not an element of selectedCity's list.
     */
    public DistrictBean selectedDistrict;//选择区
    public CityAdapter cityAdapter;
    public DistrictAdapter districtAdapter;
    /**
     * onClick sets this to false when the region field is tapped before data exists, so the popup
     * opens once loading finishes; nothing sets it back to true.
     */
    public boolean autoShowRegion = true;//为false时，地区加载完成后弹出选择框
    /**
     * Compared in onRequestPermissionsResult so results of other permission requests are ignored.
     */
    public final int requestCode = 1001;
    /**
     * Inflated once and reused on later shows, so the lists are built only the first time and
     * later changes go through the adapters.
     */
    public View popupView;
    public RelativeLayout regionLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_trade_group);
        StatusBarUtils.setup(this);
        StatusBarUtils.setColor(getActivity(), R.color.white);
        // Must run before initContent, which writes to the bound views.
        ButterKnife.bind(this);
        initContent();
    }

    /**
     * 初始化内容
     */
    private void initContent() {
        tvTitle.setText(R.string.apply_agent_title);
        ImageLoader.loadResImage(sdvApply,R.mipmap.btn_apply_trade);
        UserInfoBean UserInfoBean = AppUtils.findUser();
        if (UserInfoBean != null) {
            edtMobile.setText(AppUtils.trimSafe(UserInfoBean.getMobile()));
            AppUtils.focusEditTextEnd(edtMobile);
        }
        // A province cached from an earlier location fix skips both the permission request and the
        // location lookup.
        if(!TextUtils.isEmpty(AppUtils.locationProvince)){
            loadFullDistricts();
        } else {
            checkLocationPermission();
        }
    }

    private void requestLocation() {
        TencentLocationManager instance = TencentLocationManager.getInstance(getActivity().getApplicationContext());
        // The listener holds the activity weakly, so a fix that arrives after the activity is gone
        // changes nothing on it.
        ActivityLocationListener activityLocationListener = new ActivityLocationListener(new WeakReference<>(this));
        TencentLocationRequest locationRequest = TencentLocationRequest.create();
        locationRequest.setQQ("10001").setRequestLevel(3);
        // The request is issued from a new thread, but the callback is delivered on the main
        // looper, so onLocationChanged may touch views.
        new Thread(() -> instance.requestSingleFreshLocation(locationRequest, activityLocationListener, Looper.getMainLooper())).start();
    }


    /**
     * 动态申请定位权限
     */
    private void checkLocationPermission() {
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        boolean has = AppUtils.hasPermissions(getActivity(), perms);
        if (has) {
            requestLocation();
        } else {
            // The "location" preference defaults to true and becomes false once the user chooses
            // not to authorise. After that the dialog is skipped and districts load without
            // location.
            boolean locationRefuse = PreferenceUtils.get(getActivity(), "location", Boolean.TRUE);
            if (!locationRefuse) {
                loadFullDistricts();
                return;
            }
            DialogHelper.getInstance().showTwoButtonDialog(getActivity(),
                    getString(R.string.warning_tip),
                    getString(R.string.apply_location_tips),
                    getString(R.string.unauthorized), getString(R.string.authorize), v -> {
                        PreferenceUtils.put(getActivity(), "location", Boolean.FALSE);
                        loadFullDistricts();
                    }, v -> {
                        // Authorising shows the explanation dialog and the system prompt together;
                        // the answer comes back through onRequestPermissionsResult with
                        // requestCode.
                        permissionDialog = DialogHelper.getInstance().showPermissionsDialog(getActivity(), getString(R.string.location_title), getString(R.string.area_location_des));
                        ActivityCompat.requestPermissions(getActivity(), perms, requestCode);
                    });

        }
    }


    private void submitApplication() {
        if (applyPresenter == null) {
            applyPresenter = new TradeGroupPresenter(this);
        }
        // Relies on onClick having checked that all three selections are set. The address is the
        // trimmed province, city and district names joined with commas, for example "P,C,D".
        Map<String, String> map = new HashMap<>();
        map.put("mobile", edtMobile.getText().toString());
        map.put("address", new StringBuffer().append(AppUtils.trimSafe(selectedProvince.getPname())).append(",")
            .append(AppUtils.trimSafe(selectedCity.getCname())).append(",").append(AppUtils.trimSafe(selectedDistrict.getDname())).toString());
        // Removing the listener blocks repeat submits while the request runs.
        // requestFailureWithCode puts it back, and success leaves the screen.
        sdvApply.setOnClickListener(null);
        DialogHelper.getInstance().showLoading(getActivity());
        applyPresenter.requestTradeGroup(map);
    }

    /**
     * 获取所有省市区信息
     */
    private void loadFullDistricts() {
        // A new presenter is made on each call. The result arrives in getFullDistrictResult, which
        // dismisses the loading dialog.
        DistrictPresenter districtPresenter = new DistrictPresenter(this);
        DialogHelper.getInstance().showLoading(getActivity());
        districtPresenter.requestDistrict(AppUtils.addCommonParams(getActivity(), null));
    }


    private void showRegionPopup() {
        AppUtils.hideKeyboardActivity(getActivity());
        if (districtPopup != null && districtPopup.isShowing()) {
            return;
        }
        // Everything inside this block runs only on the first show. It expects provinces and
        // selectedProvince to be set, which getFullDistrictResult does before any path reaches
        // this method.
        if (popupView == null) {
            popupView = View.inflate(getActivity(), R.layout.pop_select_district, null);
            // Tapping the dim area outside the sheet closes it. These listeners read districtPopup
            // at click time, and by then it has been created below.
            popupView.setOnClickListener(v -> districtPopup.dismiss());
            popupView.findViewById(R.id.iv_close).setOnClickListener(v -> districtPopup.dismiss());
            regionLayout = popupView.findViewById(R.id.rl_region);
            //初始化省份
            SuperRecyclerView rvProvince = popupView.findViewById(R.id.rv_province);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            // 1 is LinearLayoutManager.VERTICAL, the same orientation the other two lists get by
            // default.
            linearLayoutManager.setOrientation(1);
            rvProvince.setLayoutManager(linearLayoutManager);
            ProvinceAdapter provinceAdapter = new ProvinceAdapter(this, null);
            provinceAdapter.dataList.addAll(provinces);
            provinceAdapter.setProvinceListener(this);
            rvProvince.setAdapter(provinceAdapter);
            rvProvince.setLoadMoreEnabled(false);
            rvProvince.setRefreshEnabled(false);
            // Scrolls the province list so the preselected province is visible when the popup
            // opens.
            for (int i = 0; i < provinces.size(); i++) {
                if (provinces.get(i).isSelected()) {
                    AppUtils.setLinearScrollOffset(rvProvince, i);
                    break;
                }
            }
            //初始化城市
            SuperRecyclerView rvCity = popupView.findViewById(R.id.rv_city);
            rvCity.setLayoutManager(new LinearLayoutManager(getActivity()));
            cityAdapter = new CityAdapter(this, null);
            if (selectedProvince.getCities() != null && selectedProvince.getCities().size() > 0) {
                // Matches selectedCity against the province's own list by trimmed id, marks the
                // match selected and points selectedCity at that list element. If nothing matches,
                // the first city is selected instead. For example, a selected city id found at
                // index 3 marks index 3 and scrolls there below.
                boolean isSelected = false;
                if (selectedCity != null) {
                    for (int i = 0; i < selectedProvince.getCities().size(); i++) {
                        if (AppUtils.trimSafe(selectedProvince.getCities().get(i).getCid()).equals(selectedCity.getCid())) {
                            isSelected = true;
                            selectedProvince.getCities().get(i).setSelected(true);
                            selectedCity = selectedProvince.getCities().get(i);
                            break;
                        }
                    }
                }
                if (!isSelected) {
                    selectedProvince.getCities().get(0).setSelected(true);
                    selectedCity = selectedProvince.getCities().get(0);
                }
                cityAdapter.dataList.addAll(selectedProvince.getCities());
            }
            cityAdapter.setCityListener(this);
            rvCity.setAdapter(cityAdapter);
            rvCity.setLoadMoreEnabled(false);
            rvCity.setRefreshEnabled(false);
            for (int i = 0; selectedProvince.getCities() != null && i < selectedProvince.getCities().size(); i++) {
                if (selectedProvince.getCities().get(i).isSelected()) {
                    AppUtils.setLinearScrollOffset(rvCity, i);
                    break;
                }
            }
            //初始化县、区
            SuperRecyclerView rvDistrict = popupView.findViewById(R.id.rv_district);
            rvDistrict.setLayoutManager(new LinearLayoutManager(getActivity()));
            districtAdapter = new DistrictAdapter(this, null);
            // Matches selectedDistrict by id, marks the list element selected and replaces the
            // id-and-name copy with it. With no match, no list entry is marked and
            // selectedDistrict keeps the copy.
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
            // The district list scrolls only when a district is already chosen and one of its
            // entries is marked selected.
            for (int i = 0; selectedDistrict != null && selectedCity.getDistricts() != null && i < selectedCity.getDistricts().size(); i++) {
                if (selectedCity.getDistricts().get(i).isSelected()) {
                    AppUtils.setLinearScrollOffset(rvDistrict, i);
                    break;
                }
            }
        }
        // Both animations run on every show: the whole view fades in and the sheet slides in from
        // the bottom.
        popupView.startAnimation(AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fade_in));
        regionLayout.startAnimation(AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.push_bottom_in));
        // The window is created once, full screen, with the color drawable as its background. It
        // is not focusable, so back presses still reach this activity's onBackPressed, which
        // closes it.
        if (districtPopup == null) {
            districtPopup = new PopupWindow(getActivity());
            districtPopup.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
            districtPopup.setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
            //设置背景色
            ColorDrawable dw = new ColorDrawable(0x66000000);
            //设置弹出窗体的背景
            districtPopup.setBackgroundDrawable(dw);
            // 弹出窗体不获取焦点，点击外部可关闭
            districtPopup.setFocusable(false);
            districtPopup.setOutsideTouchable(true);
        }
        districtPopup.setContentView(popupView);
        //显示窗口
        districtPopup.showAtLocation(tvTitle, Gravity.BOTTOM, 0, 0);
        districtPopup.update();
    }


    @Override
    @OnClick({R.id.iv_back, R.id.tv_region, R.id.sdv_apply})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_region://选择地区
                // With no provinces loaded, the tap starts a load instead, and setting
                // autoShowRegion to false makes the result open the popup.
                if (provinces == null || provinces.size() == 0) {
                    autoShowRegion = false;
                    loadFullDistricts();
                    return;
                }
                showRegionPopup();
                break;
            case R.id.sdv_apply:
                if (selectedProvince == null || selectedCity == null || selectedDistrict == null) {
                    AppUtils.showToastRes(getActivity(), R.string.select_district);
                    return;
                }
                // Only the length is checked: at least 11 characters, with no digit or format
                // check. For example, a 10-digit entry shows the agent_mobile toast and nothing is
                // sent.
                if (edtMobile.getText().toString().length() < 11) {
                    AppUtils.showToastRes(getActivity(), R.string.agent_mobile);
                    return;
                }
                submitApplication();
                break;
            default:
                break;
        }
    }

    @Override
    public void applyTradeGroupResult(ObjModeBean<String> objModeBean) {
        DialogHelper.getInstance().dismissLoading();
        DialogHelper.getInstance().showSingleButtonDialog(getActivity(), getString(R.string.submit_success), TextUtils.isEmpty(objModeBean.getData()) ? getString(R.string.submit_success_tips) : objModeBean.getData(),
                getString(R.string.confirm), v -> onBackPressed(), dialog -> onBackPressed());
    }


    @Override
    public void requestFailureWithCode(int code, String msg) {
        DialogHelper.getInstance().dismissLoading();
        sdvApply.setOnClickListener(this);
        AppUtils.showToast(getActivity(), msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (applyPresenter != null) {
            applyPresenter.detachView();
            applyPresenter = null;
        }
    }

    @Override
    public void getFullDistrictResult(ObjModeBean<List<ProvinceBean>> objModeBean) {
        DialogHelper.getInstance().dismissLoading();
        if (objModeBean == null || objModeBean.getData() == null) {
            return;
        }
        // An empty list, or a parent with no children, throws here. The exception is caught and
        // printed, and any selections made before it stay in place.
        try {
            provinces = objModeBean.getData();
            boolean isSelected = false;
            if (!TextUtils.isEmpty(AppUtils.locationProvince)) {
                for (int i = 0; i < provinces.size(); i++) {
                    if (AppUtils.trimSafe(provinces.get(i).getPname()).contains(AppUtils.locationProvince)
                            || AppUtils.trimSafe(AppUtils.locationProvince).contains(AppUtils.trimSafe(provinces.get(i).getPname()))) {
                        isSelected = true;
                        selectedProvince = provinces.get(i);
                        provinces.get(i).setSelected(true);
                        break;
                    }
                }
            }
            if (!isSelected) {
                selectedProvince = provinces.get(0);
                provinces.get(0).setSelected(true);
            }

            if (selectedProvince != null) {
                if (!TextUtils.isEmpty(AppUtils.locationCity)) {
                    for (int i = 0; selectedProvince.getCities() != null && i < selectedProvince.getCities().size(); i++) {
                        if (AppUtils.trimSafe(selectedProvince.getCities().get(i).getCname()).contains(AppUtils.locationCity)
                                || AppUtils.trimSafe(AppUtils.locationCity).contains(AppUtils.trimSafe(selectedProvince.getCities().get(i).getCname()))) {
                            selectedCity = selectedProvince.getCities().get(i);
                            break;
                        }
                    }
                }
                // Only a null selectedCity falls back to the first city, so a city set by an
                // earlier load is kept.
                if (selectedCity == null) {
                    selectedCity = selectedProvince.getCities().get(0);
                }
            }
            if (selectedCity != null) {
                if (!TextUtils.isEmpty(AppUtils.locationDistrict)) {
                    for (int i = 0; selectedCity.getDistricts() != null && i < selectedCity.getDistricts().size(); i++) {
                        if (AppUtils.trimSafe(selectedCity.getDistricts().get(i).getDname()).contains(AppUtils.locationDistrict)
                                || AppUtils.trimSafe(AppUtils.locationDistrict).contains(AppUtils.trimSafe(selectedCity.getDistricts().get(i).getDname()))) {
                            // Stored as a new bean with only the id and name, so the list entry's
                            // selected flag stays unset until showRegionPopup matches it by id.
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
                StringBuffer stringBuffer = new StringBuffer();
                // The province is left out when the city name already contains it. For example,
                // province "Beijing" with city "Beijing City" gives "Beijing City" followed by the
                // district, not "Beijing" twice.
                if(!AppUtils.trimSafe(selectedCity.getCname()).contains(AppUtils.trimSafe(selectedProvince.getPname())) ){
                    stringBuffer.append(AppUtils.trimSafe(selectedProvince.getPname()));
                }
                stringBuffer.append(AppUtils.trimSafe(selectedCity.getCname())).append(AppUtils.trimSafe(selectedDistrict.getDname()));
                tvRegion.setText(stringBuffer.toString());
            }
            if (!autoShowRegion) {
                showRegionPopup();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        if (districtPopup != null && districtPopup.isShowing()) {
            districtPopup.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void setProvince(ProvinceBean provinceBean) {
        if (provinceBean == null) {
            return;
        }
        if(selectedProvince == null || !AppUtils.trimSafe(provinceBean.getPid()).equals(AppUtils.trimSafe(selectedProvince.getPid()))){
            selectedProvince = provinceBean;
            cityAdapter.dataList.clear();
            selectedCity = null;
            selectedDistrict = null;
            tvRegion.setText("");
            if (provinceBean.getCities() != null && provinceBean.getCities().size() > 0) {
                selectedCity = provinceBean.getCities().get(0);
                for (CityBean cityBean : provinceBean.getCities()) {
                    if (selectedCity != null && AppUtils.trimSafe(cityBean.getCid()).equals(AppUtils.trimSafe(selectedCity.getCid()))) {
                        cityBean.setSelected(true);
                    } else {
                        cityBean.setSelected(false);
                    }
                }
                cityAdapter.dataList.addAll(provinceBean.getCities());
            }
            cityAdapter.notifyDataSetChanged();
            if (selectedCity != null) {
                districtAdapter.dataList.clear();
                if (selectedCity.getDistricts() != null) {
                    for (DistrictBean districtBean : selectedCity.getDistricts()) {
                        districtBean.setSelected(false);
                    }
                    districtAdapter.dataList.addAll(selectedCity.getDistricts());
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
        if( selectedCity == null || !AppUtils.trimSafe(cityBean.getCid()).equals(AppUtils.trimSafe(selectedCity.getCid())) ){
            selectedCity = cityBean;
            districtAdapter.dataList.clear();
            selectedDistrict = null;
            tvRegion.setText("");
            if (cityBean.getDistricts() != null) {
                for (DistrictBean districtBean : cityBean.getDistricts()) {
                    districtBean.setSelected(false);
                }
                districtAdapter.dataList.addAll(cityBean.getDistricts());
            }
            districtAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setDistrict(DistrictBean districtBean) {
        if (districtBean == null) {
            return;
        }
        selectedDistrict = districtBean;
        if (selectedProvince != null && selectedCity != null) {
            StringBuffer stringBuffer = new StringBuffer();
            if(!AppUtils.trimSafe(selectedCity.getCname()).contains(AppUtils.trimSafe(selectedProvince.getPname())) ){
                stringBuffer.append(AppUtils.trimSafe(selectedProvince.getPname()));
            }
            stringBuffer.append(AppUtils.trimSafe(selectedCity.getCname())).append(AppUtils.trimSafe(districtBean.getDname()));
            tvRegion.setText(stringBuffer.toString());
            if (districtPopup != null && districtPopup.isShowing()) {
                districtPopup.dismiss();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                           final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PERMISSION_GRANTED is 0, so allZero means every requested permission was granted. In
        // that case a location fix is requested; otherwise, including when the results array is
        // empty, districts load without location.
        if (grantResults.length > 0 && AppUtils.allZero(grantResults)) {
            if (requestCode == this.requestCode) {
                requestLocation();
                if (permissionDialog != null) {
                    try {
                        permissionDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            if (requestCode == this.requestCode) {
                loadFullDistricts();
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
     * Static entry point for the location listener, which holds the activity only through a weak
     * reference.
     */
    public static void requestDistrictsFor(ApplyTradeGroupActivity activity) {
        activity.loadFullDistricts();
    }

    /**
     * 定位监听器
     */
    public static class ActivityLocationListener implements TencentLocationListener {

        public WeakReference<ApplyTradeGroupActivity> activityRef;

        public ActivityLocationListener(WeakReference<ApplyTradeGroupActivity> ref) {
            activityRef = ref;
        }

        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int quality, String s) {
            if (activityRef != null) {
                ApplyTradeGroupActivity activity = activityRef.get();
                if (activity != null) {
                    if(tencentLocation != null && !TextUtils.isEmpty(tencentLocation.getProvince())){
                        AppUtils.locationProvince = tencentLocation.getProvince();
                        AppUtils.locationCity = tencentLocation.getCity();
                        AppUtils.locationDistrict = tencentLocation.getDistrict();
                    }
                    requestDistrictsFor(activity);
                }
            }
        }

        @Override
        public void onStatusUpdate(String s, int i, String s1) {
        }
    }

}
