/*
 * Runs the apply-as-agent screen: the user picks a province, city and district, enters a mobile
 * number, and submits both as an agent application. On start it either loads the full region tree
 * at once, when a located province is already cached in AppUtils, or first tries a one-shot
 * location fix, asking for location permission if needed; the location callback fills the cached
 * names and then loads the region tree. getFullDistrictResult preselects the entries that best
 * match the cached names and writes them into tvRegion. showRegionPopup builds a three-column
 * picker whose adapters call back into setProvince, setCity and setDistrict. The selected* fields
 * are the state shared by the picker, the region label and submitApply.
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
import app.ui.address.DistrictAdapter;
import app.ui.address.ProvinceAdapter;
import app.auth.presenter.DistrictPresenter;
import app.auth.view.DistrictView;
import app.mvp.presenter.AgentPresenter;
import app.net.callback.AgentApplyCallback;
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
 * 申请代理
 */

public class ApplyAgentActivity extends BaseActivity implements View.OnClickListener, AgentApplyCallback, DistrictView, ProvinceAdapter.ProvinceListener, CityAdapter.CityListener, DistrictAdapter.DistrictListener {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_region)
    public TextView tvRegion;
    @BindView(R.id.edt_mobile)
    public EditText edtMobile;
    @BindView(R.id.sdv_apply)
    public SimpleDraweeView sdvApply;

    /**
     * Created on the first submit and detached in onDestroy; it answers through applyAgentResult
     * or requestFailureWithCode.
     */
    public AgentPresenter presenter;
    public PopupWindow districtPopup;
    /**
     * Region tree from the last getFullDistrictResult; while it is null or empty, tapping the
     * region label loads it before the picker can open.
     */
    public List<ProvinceBean> provinces;
    /**
     * Built once by showRegionPopup and reused on later opens, so the three lists keep their state
     * between shows.
     */
    public View popupView;
    public RelativeLayout regionLayout;
    public ProvinceBean selectedProvince;//选择的省
    public CityBean selectedCity;
    /**
     * Either a detached copy holding only id and name, made by getFullDistrictResult, or a list
     * entry set by the picker.
     */
    public DistrictBean selectedDistrict;
    /**
     * Both adapters are created only in showRegionPopup; setProvince and setCity use them and are
     * reached only from the picker's adapters.
     */
    public DistrictAdapter districtAdapter;
    public CityAdapter cityAdapter;
    /**
     * Explanation dialog shown while the system permission prompt is up;
     * onRequestPermissionsResult dismisses it whichever way the user answers.
     */
    public AlertDialog locationDialog;
    /**
     * Stays true for the automatic load on start, so that result only fills the label; the region
     * tap sets it false so the loaded result opens the picker, and nothing here sets it back.
     */
    public boolean pendingPopup = true;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    public final int locationRequestCode = 1001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_agent);
        StatusBarUtils.setLightStatusBar(ApplyAgentActivity.this);
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.white);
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
        // The popup is not focusable, so the back key reaches the activity and first closes the
        // picker.
        if (districtPopup != null && districtPopup.isShowing()) {
            districtPopup.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both branches act only for the location request code: when AppUtils.allZero accepts the
        // results a location fix is requested, otherwise the region tree is loaded without
        // location names.
        if (grantResults.length > 0 && AppUtils.allZero(grantResults)) {
            if (requestCode == locationRequestCode) {
                requestLocation();
                if (locationDialog != null) {
                    // Exceptions from dismiss are printed and ignored, so the request started
                    // above still stands.
                    try {
                        locationDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            if (requestCode == locationRequestCode) {
                requestDistrictData();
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

    @Override
    @OnClick({R.id.iv_back, R.id.tv_region, R.id.sdv_apply})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_region:
                // With no region data yet, the tap starts a load, and pendingPopup false makes
                // getFullDistrictResult open the picker when the data arrives.
                if (provinces == null || provinces.size() == 0) {
                    pendingPopup = false;
                    requestDistrictData();
                } else {
                    showRegionPopup();
                }
                break;
            case R.id.sdv_apply:
                // Submitting needs all three levels and at least 11 characters in the mobile
                // field; a 10-character entry such as 1234567890 stops here with the agent_mobile
                // toast and never reaches submitApply.
                if (selectedProvince == null || selectedCity == null || selectedDistrict == null) {
                    AppUtils.showToastRes(getActivity(), R.string.select_district);
                    return;
                }
                if (edtMobile.getText().toString().length() < 11) {
                    AppUtils.showToastRes(getActivity(), R.string.agent_mobile);
                    return;
                }
                submitApply();
                break;
        }
    }

    @Override
    public void getFullDistrictResult(ObjModeBean<List<ProvinceBean>> bean) {
        // The loading dialog is dismissed before the null check, so an empty response still ends
        // the spinner but leaves the selection unchanged.
        DialogHelper.getInstance().dismissLoading();
        if (bean == null || bean.getData() == null) {
            return;
        }
        try {
            provinces = bean.getData();
            //设置选中的省
            boolean matched = false;
            if (!TextUtils.isEmpty(AppUtils.locationProvince)) {
                for (int i = 0; i < provinces.size(); i++) {
                    // Names match loosely in both directions on trimmed text, so a located name
                    // that contains the list name, or is contained in it, selects that entry; the
                    // first match wins.
                    if (AppUtils.trimSafe(provinces.get(i).getPname()).contains(AppUtils.locationProvince) || AppUtils.trimSafe(AppUtils.locationProvince).contains(AppUtils.trimSafe(provinces.get(i).getPname()))) {
                        matched = true;
                        selectedProvince = provinces.get(i);
                        provinces.get(i).setSelected(true);
                        break;
                    }
                }
            }
            // Without a location match the first province is chosen; an empty list makes get(0)
            // throw, which the catch below prints, and no selection is set.
            if (!matched) {
                selectedProvince = provinces.get(0);
                provinces.get(0).setSelected(true);
            }
            //设置选中的市
            if (selectedProvince != null && selectedProvince.getCities() != null && selectedProvince.getCities().size() > 0) {
                if (!TextUtils.isEmpty(AppUtils.locationCity)) {
                    for (int i = 0; selectedProvince.getCities() != null && i < selectedProvince.getCities().size(); i++) {
                        if (AppUtils.trimSafe(selectedProvince.getCities().get(i).getCname()).contains(AppUtils.locationCity) || AppUtils.trimSafe(AppUtils.locationCity).contains(AppUtils.trimSafe(selectedProvince.getCities().get(i).getCname()))) {
                            selectedCity = selectedProvince.getCities().get(i);
                            break;
                        }
                    }
                }
                // A city kept from an earlier call stays chosen here when no location match
                // replaces it; only a null city falls back to the first one.
                if (selectedCity == null) {
                    selectedCity = selectedProvince.getCities().get(0);
                }
            }
            //设置选中的区
            if (selectedCity != null && selectedCity.getDistricts() != null && selectedCity.getDistricts().size() > 0) {
                if (!TextUtils.isEmpty(AppUtils.locationDistrict)) {
                    for (int i = 0; selectedCity.getDistricts() != null && i < selectedCity.getDistricts().size(); i++) {
                        if (AppUtils.trimSafe(selectedCity.getDistricts().get(i).getDname()).contains(AppUtils.locationDistrict) || AppUtils.trimSafe(AppUtils.locationDistrict).contains(AppUtils.trimSafe(selectedCity.getDistricts().get(i).getDname()))) {
                            // The chosen district is copied into a new bean with only id and name;
                            // showRegionPopup later swaps it for the list entry with the same id.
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
            //设置所选的省市区
            if (selectedProvince != null && selectedCity != null && selectedDistrict != null) {
                StringBuffer sbBuffer = new StringBuffer();
                // The province prefix is skipped when the city name already contains it: province
                // Guangdong, city Shenzhen and district Nanshan give GuangdongShenzhenNanshan,
                // while a city named like its province shows the name once.
                if (!AppUtils.trimSafe(selectedCity.getCname()).contains(AppUtils.trimSafe(selectedProvince.getPname())))
                    sbBuffer.append(AppUtils.trimSafe(selectedProvince.getPname()));
                sbBuffer.append(AppUtils.trimSafe(selectedCity.getCname()))
                        .append(AppUtils.trimSafe(selectedDistrict.getDname()));
                tvRegion.setText(sbBuffer.toString());
            }
            if (!pendingPopup) {//是否显示弹窗
                showRegionPopup();
            }
        } catch (Exception e) {
            // A failure in the matching above is printed and swallowed, and whatever was selected
            // before it stays.
            e.printStackTrace();
        }
    }

    @Override
    public void applyAgentResult(ObjModeBean<String> bean) {
        DialogHelper.getInstance().dismissLoading();
        // The server's message is shown when present, otherwise the default success text; both
        // confirming and dismissing the dialog leave the screen through onBackPressed.
        DialogHelper.getInstance().showSingleButtonDialog(getActivity(), getString(R.string.submit_success),
                TextUtils.isEmpty(bean.getData()) ? getString(R.string.submit_success_tips) : bean.getData(),
                getString(R.string.confirm),
                v -> onBackPressed(), dialogInterface -> onBackPressed());
    }

    @Override
    public void requestFailureWithCode(int errorCode, String errorMsg) {
        DialogHelper.getInstance().dismissLoading();
        // submitApply removed the apply button's listener to block repeat submits; on failure it
        // is restored with this activity as listener, which calls onClick directly with no
        // debouncing.
        sdvApply.setOnClickListener(this);
        AppUtils.showToast(getActivity(), errorMsg);
    }

    //设置省
    @Override
    public void setProvince(ProvinceBean bean) {
        if (bean == null)
            return;
        // Choosing the current province again, by id, changes nothing; a new province clears city,
        // district and the label, then preselects its first city.
        if (selectedProvince == null || !AppUtils.trimSafe(bean.getPid()).equals(AppUtils.trimSafe(selectedProvince.getPid()))) {
            selectedProvince = bean;
            cityAdapter.datas.clear();
            selectedCity = null;
            selectedDistrict = null;
            tvRegion.setText("");
            if (bean.getCities() != null && bean.getCities().size() > 0) {//默认选中第一个市
                selectedCity = bean.getCities().get(0);
                // Only the first city is flagged so the adapter highlights it, and all its
                // districts are unflagged because none is chosen yet.
                for (CityBean cityBean : bean.getCities()) {//颜色选中切换
                    if (selectedCity != null && AppUtils.trimSafe(cityBean.getCid()).equals(AppUtils.trimSafe(selectedCity.getCid())))
                        cityBean.setSelected(true);
                    else
                        cityBean.setSelected(false);
                }
                cityAdapter.datas.addAll(bean.getCities());
            }
            cityAdapter.notifyDataSetChanged();
            //区
            if (selectedCity != null) {
                districtAdapter.datas.clear();
                if (selectedCity.getDistricts() != null) {
                    for (DistrictBean districtBean : selectedCity.getDistricts()) {//颜色选中切换
                        districtBean.setSelected(false);
                    }
                    districtAdapter.datas.addAll(selectedCity.getDistricts());
                }
                districtAdapter.notifyDataSetChanged();
            }
        }
    }

    //设置市
    @Override
    public void setCity(CityBean bean) {
        if (bean == null)
            return;
        //设置选中的市
        if (selectedCity == null || !AppUtils.trimSafe(bean.getCid()).equals(AppUtils.trimSafe(selectedCity.getCid()))) {
            selectedCity = bean;
            districtAdapter.datas.clear();
            selectedDistrict = null;
            tvRegion.setText("");
            if (bean.getDistricts() != null) {
                for (DistrictBean districtBean : bean.getDistricts()) {//颜色选中切换
                    districtBean.setSelected(false);
                }
                districtAdapter.datas.addAll(bean.getDistricts());
            }
            districtAdapter.notifyDataSetChanged();
        }
    }

    //设置区
    @Override
    public void setDistrict(DistrictBean bean) {
        if (bean == null)
            return;
        // The district is stored even without a province or city, but the label is written and the
        // picker closed only when both exist.
        selectedDistrict = bean;
        //设置所选的省市区
        if (selectedProvince != null && selectedCity != null) {
            StringBuffer sbBuffer = new StringBuffer();
            if (!AppUtils.trimSafe(selectedCity.getCname()).contains(AppUtils.trimSafe(selectedProvince.getPname())))
                sbBuffer.append(AppUtils.trimSafe(selectedProvince.getPname()));
            sbBuffer.append(AppUtils.trimSafe(selectedCity.getCname()))
                    .append(AppUtils.trimSafe(bean.getDname()));
            tvRegion.setText(sbBuffer.toString());
            if (districtPopup != null && districtPopup.isShowing())
                districtPopup.dismiss();
        }
    }

    private void submitApply() {
        if (presenter == null) {
            presenter = new AgentPresenter(this);
        }
        Map<String, String> params = new HashMap<>();
        // address joins the province, city and district names with commas, for example
        // Guangdong,Shenzhen,Nanshan; the checks in onClick make sure all three are set before
        // this runs.
        params.put("mobile", edtMobile.getText().toString());
        params.put("address", new StringBuffer().append(AppUtils.trimSafe(selectedProvince.getPname()))
                .append(",").append(AppUtils.trimSafe(selectedCity.getCname()))
                .append(",").append(AppUtils.trimSafe(selectedDistrict.getDname())).toString());
        // Removing the listener makes further taps do nothing until requestFailureWithCode
        // restores it; on success the screen is left instead.
        sdvApply.setOnClickListener(null);
        DialogHelper.getInstance().showLoading(getActivity());
        presenter.requestAgentApply(params);
    }

    private void requestDistrictData() {
        // A new presenter is made on each call; its result arrives in getFullDistrictResult, which
        // also dismisses the loading dialog shown next.
        DistrictPresenter presenter = new DistrictPresenter(this);
        DialogHelper.getInstance().showLoading(getActivity());
        presenter.requestDistrict(AppUtils.addCommonParams(getActivity(), null));
    }

    private void initViews() {
        tvTitle.setText(R.string.apply_agent_title);
        ImageLoader.setResourceImage(sdvApply, R.mipmap.btn_apply);
        // The mobile field is prefilled from the stored user, with the cursor placed at the end.
        UserInfoBean infoBean = AppUtils.findUser();
        if (infoBean != null) {
            edtMobile.setText(AppUtils.trimSafe(infoBean.getMobile()));
            AppUtils.focusEditTextEnd(edtMobile);
        }
        // A province cached in AppUtils from an earlier fix lets the screen skip location and load
        // the region tree directly.
        if (!TextUtils.isEmpty(AppUtils.locationProvince)) {
            requestDistrictData();
        } else {
            checkLocationPermission();
        }
    }

    private void requestLocation() {
        // The manager gets the application context and the listener holds the activity only
        // weakly, so a pending fix does not keep a finished screen in memory.
        final TencentLocationManager locationManager = TencentLocationManager.getInstance(getActivity().getApplicationContext());
        TencentLocationListener listener = new LocationCallback(new WeakReference<>(this));
        final TencentLocationRequest request = TencentLocationRequest.create();
        request.setQQ("10001").setRequestLevel(3);
        // The request is issued on a worker thread, while the main looper argument delivers the
        // callback on the UI thread, where it goes on to show the loading dialog.
        new Thread(() -> {
            locationManager.requestSingleFreshLocation(request, listener, Looper.getMainLooper());
        }).start();
    }

    private void checkLocationPermission() {
        String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        if (AppUtils.hasPermissions(getActivity(), permissions)) {
            requestLocation();
        } else {
            // The location preference defaults to true; once declining in the dialog below sets it
            // false, later visits skip both the dialog and location and just load the region tree.
            boolean isFirstLocation = PreferenceUtils.getBoolean(getActivity(), "location", Boolean.TRUE);
            if (!isFirstLocation) {
                requestDistrictData();
            } else {
                // Of the two callbacks, the first stores the decline and loads the region tree
                // without location; the second shows the explanation dialog and asks for both
                // location permissions with locationRequestCode.
                DialogHelper.getInstance().showTwoButtonDialog(getActivity(), getString(R.string.warning_tip),
                        getString(R.string.apply_location_tips), getString(R.string.unauthorized),
                        getString(R.string.authorize), v -> {
                            PreferenceUtils.putBoolean(getActivity(), "location", Boolean.FALSE);
                            requestDistrictData();
                        }, v -> {
                            locationDialog = DialogHelper.getInstance().showPermissionsDialog(getActivity(), getString(R.string.location_title), getString(R.string.area_location_des));
                            androidx.core.app.ActivityCompat.requestPermissions(getActivity(), permissions, locationRequestCode);
                        });
            }
        }
    }

    /**
     * Loads the region tree after a location attempt, whether or not it produced names.
     */
    private static void onLocationReady(ApplyAgentActivity activity) {
        activity.requestDistrictData();
    }

    /**
     * Holds the activity through a WeakReference and does nothing once it has been collected.
     */
    public static class LocationCallback implements TencentLocationListener {
        public WeakReference<ApplyAgentActivity> activityRef;

        public LocationCallback(WeakReference<ApplyAgentActivity> activityWeakReference) {
            activityRef = activityWeakReference;
        }

        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int errorCode, String reason) {
            if (activityRef == null)
                return;
            ApplyAgentActivity activity = activityRef.get();
            if (activity != null) {
                // The cached names are replaced only when the fix has a province; otherwise the
                // old values stay, and the region tree is still loaded, where matching falls back
                // to the first entries if no names are cached.
                if (tencentLocation != null && !TextUtils.isEmpty(tencentLocation.getProvince())) {
                    AppUtils.locationProvince = tencentLocation.getProvince();
                    AppUtils.locationCity = tencentLocation.getCity();
                    AppUtils.locationDistrict = tencentLocation.getDistrict();
                }
                ApplyAgentActivity.onLocationReady(activity);
            }
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {

        }

    }

    private void showRegionPopup() {
        AppUtils.hideKeyboardActivity(getActivity());
        // The keyboard is hidden first, and opening again while the picker is showing does
        // nothing.
        if (districtPopup != null && districtPopup.isShowing()) {
            return;
        }
        // The content is built only on the first open; later opens reuse the same views and
        // adapters, which setProvince, setCity and setDistrict keep current.
        if (popupView == null) {
            popupView = View.inflate(getActivity(), R.layout.pop_select_district, null);
            // Taps on the dimmed backdrop and on the close icon both dismiss the picker.
            popupView.setOnClickListener(v -> districtPopup.dismiss());
            popupView.findViewById(R.id.iv_close).setOnClickListener(v -> districtPopup.dismiss());
            regionLayout = popupView.findViewById(R.id.rl_region);
            // 省
            SuperRecyclerView rvProvinces = popupView.findViewById(R.id.rv_province);
            LinearLayoutManager linearLayout = new LinearLayoutManager(getActivity());
            linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
            rvProvinces.setLayoutManager(linearLayout);
            ProvinceAdapter provinceAdapter = new ProvinceAdapter(this, null);
            provinceAdapter.datas.addAll(provinces);
            provinceAdapter.setProvinceListener(this);
            rvProvinces.setAdapter(provinceAdapter);
            rvProvinces.setLoadMoreEnabled(false);
            rvProvinces.setRefreshEnabled(false);
            // Scrolls the province list to the first flagged entry, which getFullDistrictResult
            // set.
            for (int i = 0; i < provinces.size(); i++) {
                if (provinces.get(i).isSelected()) {
                    AppUtils.setLinearScrollOffset(rvProvinces, i);
                    break;
                }
            }
            // 市
            SuperRecyclerView rvCities = popupView.findViewById(R.id.rv_city);
            LinearLayoutManager cityLinearLayout = new LinearLayoutManager(getActivity());
            rvCities.setLayoutManager(cityLinearLayout);
            cityAdapter = new CityAdapter(this, null);
            // The stored city is matched by id against this province's list so that it becomes the
            // list instance and is flagged; with no match the first city is used.
            if (selectedProvince.getCities() != null && selectedProvince.getCities().size() > 0) {
                boolean matched = false;
                if (selectedCity != null) {
                    for (int i = 0; i < selectedProvince.getCities().size(); i++) {
                        if (AppUtils.trimSafe(selectedProvince.getCities().get(i).getCid()).equals(selectedCity.getCid())) {
                            selectedProvince.getCities().get(i).setSelected(true);
                            selectedCity = selectedProvince.getCities().get(i);
                            matched = true;
                            break;
                        }
                    }
                }
                if (!matched) {
                    selectedProvince.getCities().get(0).setSelected(true);
                    selectedCity = selectedProvince.getCities().get(0);
                }
                cityAdapter.datas.addAll(selectedProvince.getCities());
            }
            cityAdapter.setCityListener(this);
            rvCities.setAdapter(cityAdapter);
            rvCities.setLoadMoreEnabled(false);
            rvCities.setRefreshEnabled(false);
            for (int i = 0; selectedProvince.getCities() != null && i < selectedProvince.getCities().size(); i++) {
                if (selectedProvince.getCities().get(i).isSelected()) {
                    AppUtils.setLinearScrollOffset(rvCities, i);
                    break;
                }
            }
            //区
            SuperRecyclerView rvDistricts = popupView.findViewById(R.id.rv_district);
            LinearLayoutManager districtLinearLayout = new LinearLayoutManager(getActivity());
            rvDistricts.setLayoutManager(districtLinearLayout);
            districtAdapter = new DistrictAdapter(this, null);
            if (selectedCity != null && selectedCity.getDistricts() != null) {
                // A preselected district is matched by id, flagged and replaced by its list entry;
                // otherwise no district is highlighted.
                if (selectedDistrict != null) {
                    for (int i = 0; i < selectedCity.getDistricts().size(); i++) {
                        if (AppUtils.trimSafe(selectedCity.getDistricts().get(i).getDid()).equals(selectedDistrict.getDid())) {
                            selectedCity.getDistricts().get(i).setSelected(true);
                            selectedDistrict = selectedCity.getDistricts().get(i);
                            break;
                        }
                    }
                }
                districtAdapter.datas.addAll(selectedCity.getDistricts());
            }
            districtAdapter.setDistrictListener(this);
            rvDistricts.setAdapter(districtAdapter);
            rvDistricts.setLoadMoreEnabled(false);
            rvDistricts.setRefreshEnabled(false);
            //设置滚动位置
            for (int i = 0; selectedDistrict != null && selectedCity.getDistricts() != null && i < selectedCity.getDistricts().size(); i++) {
                if (selectedCity.getDistricts().get(i).isSelected()) {
                    AppUtils.setLinearScrollOffset(rvDistricts, i);
                    break;
                }
            }
        }
        //显示popup
        popupView.startAnimation(AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fade_in));
        regionLayout.startAnimation(AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.push_bottom_in));

        // The window is created once; MATCH_PARENT in both directions with a translucent black
        // background dims the whole screen, and as it is not focusable the back key stays with the
        // activity.
        if (districtPopup == null) {
            districtPopup = new PopupWindow(getActivity());
            districtPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            districtPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            ColorDrawable dw = new ColorDrawable(0x66000000);
            districtPopup.setBackgroundDrawable(dw);
            districtPopup.setFocusable(false);
            districtPopup.setOutsideTouchable(true);
        }
        districtPopup.setContentView(popupView);
        // tvTitle only supplies the window token; the full-screen popup is placed from the bottom.
        districtPopup.showAtLocation(tvTitle, Gravity.BOTTOM, 0, 0);
        districtPopup.update();
    }

    /**
     * Launches this screen from any context through AppUtils.startActivitySafely.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ApplyAgentActivity.class);
        AppUtils.startActivitySafely(context, intent);
    }

}
