/*
 * Shows a configurable application form that collects a mobile number and, when need_area is "1",
 * a province, city and district, then submits them. initViews reads the intent extras for the
 * type, images, colors and button image. Region data comes from DistrictPresenter, either right
 * away when AppUtils already caches a located province, or after a permission prompt and a single
 * Tencent location fix. getFullDistrictResult preselects the entries that match the location and
 * fills tvRegion. A popup with three lists lets the user change that choice through setProvince,
 * setCity and setDistrict. The apply click validates the input and sends it through
 * CommonApplyPresenter, whose result or failure callback closes the loading dialog.
 */
package com.valviro.ljh.main.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.valviro.ljh.view.SubsamplingScaleImageView;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import app.mvp.presenter.CommonApplyPresenter;
import app.net.callback.CommonApplyCallback;
import app.ui.address.CityAdapter;
import app.ui.address.DistrictAdapter;
import app.ui.address.ProvinceAdapter;
import app.auth.presenter.DistrictPresenter;
import app.auth.view.DistrictView;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;
import app.util.PreferenceUtils;
import app.util.ScreenUtils;
import app.util.StatusBarUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click listener, the callback for both presenters and the listener for
 * all three region adapters, so all selection state lives in the fields below.
 */
public class ApplyCommonActivity extends BaseActivity implements View.OnClickListener, CommonApplyCallback, DistrictView,
        ProvinceAdapter.ProvinceListener, CityAdapter.CityListener, DistrictAdapter.DistrictListener {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_region)
    public TextView tvRegion;
    @BindView(R.id.edt_mobile)
    public EditText edtMobile;
    @BindView(R.id.sdv_apply)
    public SimpleDraweeView sdvApply;
    @BindView(R.id.ll_root)
    public LinearLayout llRoot;
    @BindView(R.id.ll_input)
    public LinearLayout llInput;
    @BindView(R.id.sdv_top)
    public SubsamplingScaleImageView sdvTop;
    @BindView(R.id.sdv_bottom)
    public SubsamplingScaleImageView sdvBottom;
    @BindView(R.id.rl_area)
    public RelativeLayout rlArea;

    /**
     * Read from the "type" extra and sent unchanged as the "type" parameter; stays null when the
     * extra is absent.
     */
    public String applyType;
    public PopupWindow popupWindow;
    public View popupView;
    public RelativeLayout regionLayout;
    /**
     * Stays null until the first district response arrives; a tap on the region view uses null or
     * empty here to decide whether to load first.
     */
    public List<ProvinceBean> provinces;
    public ProvinceBean selectedProvince;
    public CityBean selectedCity;
    /**
     * When set by getFullDistrictResult this is a new DistrictBean holding only did and dname, not
     * an entry of the city's list; showRegionPopup swaps in the matching list entry by did.
     */
    public DistrictBean selectedDistrict;
    public CityAdapter cityAdapter;
    public DistrictAdapter districtAdapter;
    public AlertDialog locationDialog;
    public CommonApplyPresenter applyPresenter;
    /**
     * True means a district response only fills tvRegion. A tap on the region view before the data
     * exists sets it false so the popup opens when the data arrives; nothing sets it back to true.
     */
    public boolean showPopupOnLoad = true;
    public final int locationRequestCode = 1001;
    /**
     * "1" loads the regions and requires a choice, "0" hides the area row, and any other value
     * shows the row but neither loads nor requires it.
     */
    public String needArea = "1";

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant result of 0 is PackageManager.PERMISSION_GRANTED, so this branch is taken when
        // the helper reports every result as zero. An empty result array, which happens when the
        // request is interrupted, goes to the fallback branch.
        if (grantResults.length > 0 && AppUtils.allZero(grantResults)) {
            if (requestCode == locationRequestCode) {
                requestLocation();
                if (locationDialog != null) {
                    try {
                        locationDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // Without the permission, the full district list still loads, with no location to
            // preselect from, and the explanatory dialog is closed either way.
            if (requestCode == locationRequestCode) {
                loadFullDistricts();
                if (locationDialog != null) {
                    try {
                        locationDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Asks for one fresh location fix. The request call runs on a worker thread, while the results
     * are delivered on the main looper passed in. The callback holds only a weak reference, so a
     * pending request does not keep a closed activity alive.
     */
    private void requestLocation() {
        //定位实例 获得单例对象
        TencentLocationManager manager = TencentLocationManager.getInstance(getActivity().getApplicationContext());
        //设置定位监听
        LocationCallback callback = new LocationCallback(new WeakReference<>(this));
        //定位请求对象
        TencentLocationRequest request = TencentLocationRequest.create();
        request.setQQ("10001").setRequestLevel(3);
        //在子线程中发起单次定位请求
        new Thread(() -> {
            //调用注册定位监听和定位请求
            manager.requestSingleFreshLocation(request, callback, android.os.Looper.getMainLooper());
        }).start();
    }

    /**
     * The class is static so it has no implicit reference to the activity; it reaches the activity
     * only through activityRef.
     */
    public static class LocationCallback implements TencentLocationListener {

        public WeakReference<ApplyCommonActivity> activityRef;

        public LocationCallback(WeakReference<ApplyCommonActivity> reference) {
            this.activityRef = reference;
        }

        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
            if (activityRef != null) {
                ApplyCommonActivity activity = activityRef.get();
                if (activity != null) {
                    // The location is cached only when it has a province, but the districts load
                    // in every case. A failed fix still gives a list, and it then falls back to
                    // the first entries.
                    if (tencentLocation != null && !TextUtils.isEmpty(tencentLocation.getProvince())) {
                        // These are static AppUtils fields shared across screens; once
                        // locationProvince is set, later visits to this screen skip the permission
                        // flow in initViews.
                        AppUtils.locationProvince = tencentLocation.getProvince();
                        AppUtils.locationCity = tencentLocation.getCity();
                        AppUtils.locationDistrict = tencentLocation.getDistrict();
                    }
                    loadDistrictsFor(activity);
                }
            }
        }

        @Override
        public void onStatusUpdate(String s, int i, String s1) {

        }
    }

    /**
     * Gives the static callback a way to start the load on the activity instance it resolved.
     */
    public static void loadDistrictsFor(ApplyCommonActivity activity) {
        activity.loadFullDistricts();
    }

    /**
     * Must run after ButterKnife.bind, because every bound field is used here.
     */
    private void initViews() {
        tvTitle.setText(R.string.apply_agent_title);
        applyType = getIntent().getStringExtra("type");
        String topBg = getIntent().getStringExtra("top_bg");
        sdvTop.setZoomEnabled(false);
        if (!TextUtils.isEmpty(topBg)) {
            sdvTop.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(getActivity(), sdvTop, topBg, ScreenUtils.getInstance().getActivityWidth(this));
        }
        String bottomBg = getIntent().getStringExtra("bottom_bg");
        sdvBottom.setZoomEnabled(false);
        if (!TextUtils.isEmpty(bottomBg)) {
            sdvBottom.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(getActivity(), sdvBottom, bottomBg, ScreenUtils.getInstance().getActivityWidth(this));
        }
        // bg_color, solid_color and stroke_color may be absent, which keeps the layout's own
        // backgrounds; when present they must be in a form Color.parseColor accepts, such as
        // "#RRGGBB", otherwise parsing throws here and the screen fails to open.
        String bgColor = getIntent().getStringExtra("bg_color");
        if (!TextUtils.isEmpty(bgColor)) {
            llRoot.setBackgroundColor(Color.parseColor(bgColor));
        }
        String solidColor = getIntent().getStringExtra("solid_color");
        String strokeColor = getIntent().getStringExtra("stroke_color");
        // The "radius" extra is in dp and defaults to 5; it is used only when both solid_color and
        // stroke_color are present.
        int radius = ScreenUtils.getInstance().dp2px(getActivity(), getIntent().getIntExtra("radius", 5));
        if (!TextUtils.isEmpty(solidColor) && !TextUtils.isEmpty(strokeColor)) {
            llInput.setBackground(AppUtils.createRoundRectDrawable(Color.parseColor(solidColor), Color.parseColor(strokeColor), ScreenUtils.getInstance().dp2px(getActivity(), 1)
                    , 1, 0, radius));
        }
        // A stroke color on its own also gives the area row and the mobile field a white fill with
        // 3dp corners; both views share this one drawable instance.
        if (!TextUtils.isEmpty(strokeColor)) {
            GradientDrawable drawable = AppUtils.createRoundRectDrawable(getResources().getColor(R.color.white), Color.parseColor(strokeColor), ScreenUtils.getInstance().dp2px(getActivity(), 1)
                    , 1, 0, ScreenUtils.getInstance().dp2px(getActivity(), 3));
            rlArea.setBackground(drawable);
            edtMobile.setBackground(drawable);
        }
        String needAreaExtra = getIntent().getStringExtra("need_area");
        if (!TextUtils.isEmpty(needAreaExtra)) {
            needArea = needAreaExtra;
        }
        // trimSafe is applied before comparing, so a value such as " 0 " also hides the area row.
        if (AppUtils.trimSafe(needArea).equals("0")) {
            rlArea.setVisibility(View.GONE);
        } else {
            rlArea.setVisibility(View.VISIBLE);
        }
        String btnBg = getIntent().getStringExtra("btn_bg");
        if (!TextUtils.isEmpty(btnBg)) {
            ImageLoader.loadImageUrl(sdvApply, btnBg);
        } else {
            ImageLoader.loadImageResource(sdvApply, R.mipmap.btn_apply);
        }
        // Prefills the number of the stored user, if there is one, and places the cursor at the
        // end of the text.
        UserInfoBean userInfo = AppUtils.findUser();
        if (userInfo != null) {
            edtMobile.setText(AppUtils.trimSafe(userInfo.getMobile()));
            AppUtils.focusEditTextEnd(edtMobile);
        }
        // Regions load at once when a location is already cached; otherwise the permission flow
        // decides when they load.
        if (AppUtils.trimSafe(needArea).equals("1")) {
            if (!TextUtils.isEmpty(AppUtils.locationProvince)) {
                loadFullDistricts();
            } else {
                checkLocationPermission();
            }
        }
    }

    /**
     * When the permission is held, the location is requested directly. When the user has declined
     * before, the districts load without location. Otherwise an explanatory dialog asks first.
     */
    private void checkLocationPermission() {
        String[] permissions = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
        String locationTitle = getString(R.string.location_title);
        String locationDesc = getString(R.string.area_location_des);
        if (AppUtils.hasPermissions(getActivity(), permissions)) {
            requestLocation();
        } else {
            // The "location" preference defaults to true and becomes false once the user declines
            // in the dialog below, so the user is not asked again on later visits.
            boolean ask = PreferenceUtils.getBoolean(getActivity(), "location", true);
            if (!ask) {
                loadFullDistricts();
            } else {
                //显示弹框征求获取权限意愿
                String warningTips = getString(R.string.warning_tip);
                String okTxt = getString(R.string.authorize);
                String cancelTxt = getString(R.string.unauthorized);
                String desc = getString(R.string.apply_location_tips);
                // The first listener handles declining and the second handles agreeing, as their
                // bodies show; the cancel text is passed before the ok text to match.
                DialogHelper.getInstance().showTwoButtonDialog(getActivity(), warningTips, desc, cancelTxt, okTxt, v -> {
                    //用户不同意授权
                    PreferenceUtils.putBoolean(getActivity(), "location", false);
                    loadFullDistricts();
                }, v -> {
                    //弹框提示授权
                    //用户同意
                    locationDialog = DialogHelper.getInstance().showPermissionsDialog(getActivity(), locationTitle, locationDesc);
                    //请求定位权限
                    androidx.core.app.ActivityCompat.requestPermissions(getActivity(), permissions, locationRequestCode);
                });
            }
        }
    }

    /**
     * Creates a new presenter for each call. The loading dialog shown here is closed by
     * getFullDistrictResult or by requestFailureWithCode.
     */
    private void loadFullDistricts() {
        DistrictPresenter districtPresenter = new DistrictPresenter(this);
        DialogHelper.getInstance().showLoading(getActivity());
        Map<String, String> body = AppUtils.addCommonParams(getActivity(), null);
        districtPresenter.requestDistrict(body);
    }

    /**
     * Only applyPresenter is detached, because the DistrictPresenter instances are not kept in a
     * field.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (applyPresenter != null) {
            applyPresenter.detachView();
            applyPresenter = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_common);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.white);
        // Binding must happen after setContentView, so the views exist, and before initViews,
        // which uses them.
        ButterKnife.bind(ApplyCommonActivity.this);
        initViews();
    }

    @Override
    public void onBackPressed() {
        // With the region popup open, back closes only the popup and the screen stays.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_region, R.id.sdv_apply})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_region:
                // Without loaded data, a tap starts the load and clears showPopupOnLoad so the
                // popup opens once the response comes back.
                if (provinces == null || provinces.size() == 0) {
                    showPopupOnLoad = false;
                    loadFullDistricts();
                } else {
                    showRegionPopup();
                }
                break;
            case R.id.sdv_apply:
                // A region is required only when needArea is "1"; in that case all three levels
                // must be chosen.
                if (AppUtils.trimSafe(needArea).equals("1")) {
                    if (selectedProvince == null || selectedCity == null || selectedDistrict == null) {
                        AppUtils.showToastRes(getActivity(), R.string.select_district);
                        break;
                    }
                }
                // Only the length is checked: a 10-character entry is rejected and 11 or more
                // characters pass, whatever the characters are.
                if (edtMobile.getText().toString().length() < 11) {
                    AppUtils.showToastRes(getActivity(), R.string.agent_mobile);
                    break;
                }
                submitApply();
                break;
        }
    }

    /**
     * The presenter is created on the first submit and reused for later ones until onDestroy
     * detaches it.
     */
    private void submitApply(){
        if (applyPresenter == null) {
            applyPresenter = new CommonApplyPresenter(this);
        }
        Map<String, String> body = new HashMap<>();
        body.put("type", applyType);
        body.put("mobile", edtMobile.getText().toString());
        if(AppUtils.trimSafe(needArea).equals("1")){
            // Sends the address as "province,city,district"; the checks in onClick guarantee that
            // all three selections are non-null here.
            body.put("address", new StringBuffer().append(AppUtils.trimSafe(selectedProvince.getPname())).append(",")
                    .append(AppUtils.trimSafe(selectedCity.getCname())).append(",").append(AppUtils.trimSafe(selectedDistrict.getDname())).toString());
        }
        // Removing the click listener blocks repeated submits while the request runs.
        // requestFailureWithCode restores it, and on success the screen closes instead.
        sdvApply.setOnClickListener(null);
        DialogHelper.getInstance().showLoading(getActivity());
        applyPresenter.requestCommonApply(body);
    }

    /**
     * The popup view and its adapters are built only on the first showing, from the selection
     * current at that time. Later showings reuse them as setProvince and setCity have updated
     * them.
     */
    private void showRegionPopup() {
        AppUtils.hideKeyboardActivity(getActivity());
        // The keyboard is hidden even when the popup is already open.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        if (popupView == null) {
            popupView = View.inflate(getActivity(), R.layout.pop_select_district, null);
            // Tapping the dimmed area or the close icon dismisses the popup.
            popupView.setOnClickListener(view -> popupWindow.dismiss());
            popupView.findViewById(R.id.iv_close).setOnClickListener(view -> popupWindow.dismiss());
            regionLayout = popupView.findViewById(R.id.rl_region);
            SuperRecyclerView rvProvince = popupView.findViewById(R.id.rv_province);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvProvince.setLayoutManager(layoutManager);
            ProvinceAdapter provinceAdapter = new ProvinceAdapter(this, null);
            // Needs provinces to be non-null; callers open the popup only after a district
            // response has filled it.
            provinceAdapter.items.addAll(provinces);
            provinceAdapter.setProvinceListener(this);
            rvProvince.setAdapter(provinceAdapter);
            rvProvince.setLoadMoreEnabled(false);
            rvProvince.setRefreshEnabled(false);
            // Scrolls the province list to the first entry marked selected.
            for (int i = 0; i < provinces.size(); i++) {
                if (provinces.get(i).isSelected()) {
                    AppUtils.setLinearScrollOffset(rvProvince, i);
                    break;
                }
            }

            SuperRecyclerView rvCity = popupView.findViewById(R.id.rv_city);
            rvCity.setLayoutManager(new LinearLayoutManager(getActivity()));
            cityAdapter = new CityAdapter(this, null);
            // Reselects the previous city by cid when it belongs to this province, and otherwise
            // falls back to the first city. This needs selectedProvince, which
            // getFullDistrictResult sets whenever the list is non-empty.
            if (selectedProvince.getCities() != null && selectedProvince.getCities().size() > 0) {
                boolean hasSelected = false;
                if (selectedCity != null) {
                    for (int i = 0; i < selectedProvince.getCities().size(); i++) {
                        if (AppUtils.trimSafe(selectedProvince.getCities().get(i).getCid()).equals(selectedCity.getCid())) {
                            hasSelected = true;
                            selectedProvince.getCities().get(i).setSelected(true);
                            selectedCity = selectedProvince.getCities().get(i);
                            break;
                        }
                    }
                }
                if (!hasSelected) {
                    selectedProvince.getCities().get(0).setSelected(true);
                    selectedCity = selectedProvince.getCities().get(0);
                }
                cityAdapter.items.addAll(selectedProvince.getCities());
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

            SuperRecyclerView rvDistrict = popupView.findViewById(R.id.rv_district);
            rvDistrict.setLayoutManager(new LinearLayoutManager(getActivity()));
            districtAdapter = new DistrictAdapter(this, null);

            // The previous district is matched by did and replaced with the list entry; unlike the
            // city, no district is chosen when nothing matches.
            if (selectedCity != null && selectedCity.getDistricts() != null) {
                if (selectedDistrict != null) {
                    for (int i = 0; i < selectedCity.getDistricts().size(); i++) {
                        if (AppUtils.trimSafe(selectedCity.getDistricts().get(i).getDid())
                                .equals(selectedDistrict.getDid())) {
                            selectedCity.getDistricts().get(i).setSelected(true);
                            selectedDistrict = selectedCity.getDistricts().get(i);
                            break;
                        }
                    }
                }

                districtAdapter.items.addAll(selectedCity.getDistricts());
            }
            districtAdapter.setDistrictListener(this);
            rvDistrict.setAdapter(districtAdapter);
            rvDistrict.setLoadMoreEnabled(false);
            rvDistrict.setRefreshEnabled(false);
            // Scrolls the district list only when a district is selected.
            for (int i = 0; selectedDistrict != null && selectedCity.getDistricts() != null && i < selectedCity.getDistricts().size(); i++) {
                if (selectedCity.getDistricts().get(i).isSelected()) {
                    AppUtils.setLinearScrollOffset(rvDistrict, i);
                    break;
                }
            }
        }
        // The fade-in and the slide-up from the bottom replay on every showing, including reuses.
        popupView.startAnimation(AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fade_in));
        regionLayout.startAnimation(AnimationUtils.loadAnimation(getActivity().getApplicationContext(),
                R.anim.push_bottom_in));
        // The popup is not focusable, so the back key still reaches the activity, whose
        // onBackPressed closes it.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(getActivity());
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // The background is black with alpha 0x66 out of 0xFF, about 40%, which dims the
            // screen behind the popup.
            ColorDrawable dw = new ColorDrawable(0x66000000);
            popupWindow.setBackgroundDrawable(dw);
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(true);
        }
        popupWindow.setContentView(popupView);
        // tvTitle only provides the window token; the popup fills the screen from the bottom.
        popupWindow.showAtLocation(tvTitle, Gravity.BOTTOM, 0, 0);
        popupWindow.update();
    }

    /**
     * Picking the province that is already selected, compared by pid, changes nothing. Any other
     * pick clears the city, district and label, chooses the first city, marks only that city as
     * selected and lists its districts with none chosen.
     */
    @Override
    public void setProvince(ProvinceBean province) {
        if (province == null) {
            return;
        }

        if (selectedProvince != null
                && AppUtils.trimSafe(province.getPid()).equals(
                AppUtils.trimSafe(selectedProvince.getPid()))) {
            return;
        }

        selectedProvince = province;
        cityAdapter.items.clear();
        selectedCity = null;
        selectedDistrict = null;
        tvRegion.setText("");
        if (province.getCities() != null && province.getCities().size() > 0) {
            selectedCity = province.getCities().get(0);
            for (CityBean cityBean : province.getCities()) {
                if (selectedCity != null
                        && AppUtils.trimSafe(cityBean.getCid()).equals(
                        AppUtils.trimSafe(selectedCity.getCid()))) {
                    cityBean.setSelected(true);
                } else {
                    cityBean.setSelected(false);
                }
            }
            cityAdapter.items.addAll(province.getCities());
        }
        // The city list is refreshed even when the new province has no cities, so stale cities do
        // not remain.
        cityAdapter.notifyDataChanged();

        if (selectedCity != null) {
            districtAdapter.items.clear();
            if (selectedCity.getDistricts() != null) {
                for (DistrictBean districtBean : selectedCity.getDistricts()) {
                    districtBean.setSelected(false);
                }

                districtAdapter.items.addAll(selectedCity.getDistricts());
            }
            districtAdapter.notifyDataChanged();
        }
    }

    /**
     * Picking the current city, compared by cid, changes nothing; any other pick clears the
     * district and label and lists that city's districts unselected.
     */
    @Override
    public void setCity(CityBean cityBean) {
        if (cityBean == null) {
            return;
        }

        if (selectedCity != null
                && AppUtils.trimSafe(cityBean.getCid()).equals(
                AppUtils.trimSafe(selectedCity.getCid()))) {
            return;
        }

        selectedCity = cityBean;
        districtAdapter.items.clear();
        selectedDistrict = null;
        tvRegion.setText("");
        if (cityBean.getDistricts() != null) {
            for (DistrictBean districtBean : cityBean.getDistricts()) {
                districtBean.setSelected(false);
            }

            districtAdapter.items.addAll(cityBean.getDistricts());
        }
        districtAdapter.notifyDataChanged();
    }

    /**
     * The label omits the province when the city name already contains it. For example, province
     * "Shanghai", city "Shanghai" and district "Huangpu" give "ShanghaiHuangpu", while "Hubei",
     * "Wuhan" and "Jianghan" give "HubeiWuhanJianghan", with no separators.
     */
    @Override
    public void setDistrict(DistrictBean districtBean) {
        if (districtBean == null) {
            return;
        }
        selectedDistrict = districtBean;

        // When the province or city is missing, the district is stored but the label stays
        // unchanged and the popup stays open.
        if (selectedProvince != null && selectedCity != null) {
            StringBuffer sb = new StringBuffer();
            if (!AppUtils.trimSafe(selectedCity.getCname()).contains(AppUtils.trimSafe(selectedProvince.getPname()))) {
                sb.append(AppUtils.trimSafe(selectedProvince.getPname()));
            }
            sb.append(AppUtils.trimSafe(selectedCity.getCname())).append(AppUtils.trimSafe(districtBean.getDname()));
            tvRegion.setText(sb.toString());
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * The server's message is shown when it is non-empty, otherwise a default text. Both the
     * confirm button and the dialog's dismissal lead to onBackPressed.
     */
    @Override
    public void applyCommonResult(ObjModeBean<String> response) {
        DialogHelper.getInstance().dismissLoading();
        DialogHelper.getInstance().showSingleButtonDialog(getActivity(), getString(R.string.submit_success), TextUtils.isEmpty(response.getData()) ? getString(R.string.submit_success_tips) : response.getData(), getString(R.string.confirm), v -> {
            onBackPressed();
        }, dialogInterface -> onBackPressed());
    }

    /**
     * Each level is matched by a containment test in both directions. For example, a located
     * province "HubeiSheng" matches a list name "Hubei", and "Hubei" would also match
     * "HubeiSheng". The first match is chosen, and each level falls back to its first entry.
     */
    @Override
    public void getFullDistrictResult(ObjModeBean<List<ProvinceBean>> response) {
        DialogHelper.getInstance().dismissLoading();
        if (response != null && response.getData() != null) {
            try {
                provinces = response.getData();
                boolean hasSelected = false;
                if (!TextUtils.isEmpty(AppUtils.locationProvince)) {
                    for (int i = 0; i < provinces.size(); i++) {
                        if (AppUtils.trimSafe(provinces.get(i).getPname()).contains(AppUtils.locationProvince) ||
                                AppUtils.trimSafe(AppUtils.locationProvince).contains(AppUtils.trimSafe(provinces.get(i).getPname()))) {
                            hasSelected = true;
                            //选中
                            selectedProvince = provinces.get(i);
                            provinces.get(i).setSelected(true);
                            break;
                        }
                    }
                }
                // An empty province list makes get(0) throw here; the catch below logs the
                // exception and leaves the label unchanged.
                if (!hasSelected) {
                    selectedProvince = provinces.get(0);
                    provinces.get(0).setSelected(true);
                }
                if (selectedProvince != null && selectedProvince.getCities() != null && selectedProvince.getCities().size() > 0) {
                    if (!TextUtils.isEmpty(AppUtils.locationCity)) {
                        for (int i = 0; selectedProvince.getCities() != null && i < selectedProvince.getCities().size(); i++) {
                            if (AppUtils.trimSafe(selectedProvince.getCities().get(i).getCname()).contains(AppUtils.locationCity) ||
                                    AppUtils.trimSafe(AppUtils.locationCity).contains(AppUtils.trimSafe(selectedProvince.getCities().get(i).getCname()))) {
                                //选中
                                selectedCity = selectedProvince.getCities().get(i);
                                break;
                            }
                        }
                    }
                    // A city kept from an earlier load is not replaced here, because the fallback
                    // only runs when selectedCity is still null.
                    if (selectedCity == null) {
                        //未设置市时默认第一个
                        selectedCity = selectedProvince.getCities().get(0);
                    }

                }

                if (selectedCity != null && selectedCity.getDistricts() != null && selectedCity.getDistricts().size() > 0) {
                    if (!TextUtils.isEmpty(AppUtils.locationDistrict)) {
                        for (int i = 0; selectedCity.getDistricts() != null && i < selectedCity.getDistricts().size(); i++) {
                            if (AppUtils.trimSafe(selectedCity.getDistricts().get(i).getDname()).contains(AppUtils.locationDistrict) ||
                                    AppUtils.trimSafe(AppUtils.locationDistrict).contains(AppUtils.trimSafe(selectedCity.getDistricts().get(i).getDname()))) {
                                //选中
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
                // Builds the label with the same rule as setDistrict.
                if (selectedProvince != null && selectedCity != null && selectedDistrict != null) {
                    StringBuffer sb = new StringBuffer();
                    if (!AppUtils.trimSafe(selectedCity.getCname()).contains(AppUtils.trimSafe(selectedProvince.getPname()))) {
                        sb.append(AppUtils.trimSafe(selectedProvince.getPname()));
                    }
                    sb.append(AppUtils.trimSafe(selectedCity.getCname())).append(AppUtils.trimSafe(selectedDistrict.getDname()));
                    tvRegion.setText(sb.toString());
                }

                // Opens the popup only when a tap on the region view triggered this load.
                if (!showPopupOnLoad) {
                    showRegionPopup();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Shared by both presenters. Every failure closes the loading dialog and re-enables the apply
     * button, with the activity itself as the listener in place of the bound debouncing one.
     */
    @Override
    public void requestFailureWithCode(int code, String msg) {
        DialogHelper.getInstance().dismissLoading();
        sdvApply.setOnClickListener(this);
        AppUtils.showToast(getActivity(), msg);
    }

    /**
     * Starts the screen with no extras, so applyType is null, needArea stays "1" and the layout
     * keeps its default backgrounds and btn_apply image.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ApplyCommonActivity.class);
        AppUtils.startActivitySafely(context, intent);
    }
}
