/*
 * Lets the signed-in user apply as an agent by entering a mobile number and picking a province,
 * city and district, then sending both to a presenter. On creation it either loads the region tree
 * at once, when a located province is already cached in AppUtils, or goes through a location
 * permission prompt and a one-shot Tencent location fix whose callback stores the place names and
 * then loads the tree. getFullDistrictResult matches those names against the tree to preselect a
 * region and fill tvRegion. The popup's three lists then call setProvince, setCity and
 * setDistrict, which share the selected* fields and the adapters built by showRegionPopup.
 * Submitting turns off the apply button until the request fails or a success dialog leads back
 * out.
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
import app.auth.view.DistrictView;
import app.auth.presenter.DistrictPresenter;
import app.mvp.presenter.JgjApplyPresenter;
import app.net.callback.JgjApplyCallback;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;
import app.util.PreferenceUtils;
import app.util.StatusBarUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JGJApplyActivity extends BaseActivity implements View.OnClickListener, JgjApplyCallback, DistrictView, ProvinceAdapter.ProvinceListener, CityAdapter.CityListener, DistrictAdapter.DistrictListener {

    // 界面及控件
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_region)
    public TextView tvRegion;
    @BindView(R.id.edt_mobile)
    public EditText edtMobile;
    @BindView(R.id.sdv_apply)
    public SimpleDraweeView sdvApply;

    // 定位回调
    public static class LocationCallback implements TencentLocationListener {

        /**
         * Held weakly so a fix that arrives after the activity is gone neither keeps it in memory
         * nor touches it; the two null checks below then return early.
         */
        public WeakReference<JGJApplyActivity> activityRef;

        public LocationCallback(WeakReference<JGJApplyActivity> activityWeakReference) {
            activityRef = activityWeakReference;
        }

        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
            if (null == activityRef) return;
            JGJApplyActivity activity = activityRef.get();
            if (null == activity) return;
            // Place names are cached in the static AppUtils fields only when a non-empty province
            // came back; the tree is loaded whatever the error code, so a failed fix still lets
            // the user pick a region by hand.
            if (tencentLocation != null && !TextUtils.isEmpty(tencentLocation.getProvince())) {
                AppUtils.locationProvince = tencentLocation.getProvince();
                AppUtils.locationCity = tencentLocation.getCity();
                AppUtils.locationDistrict = tencentLocation.getDistrict();
            }
            activity.loadProvinces();
        }

        /**
         * Status updates are ignored; only the final fix drives this screen.
         */
        @Override
        public void onStatusUpdate(String ignored, int i, String s) {
        }
    }

    // 区域选择浮层及适配器
    public PopupWindow regionPopup;
    /**
     * Built once by showRegionPopup and reused on every later showing; setProvince and setCity
     * refill the city and district adapters in place.
     */
    public View regionView;
    public RelativeLayout regionLayout;
    public CityAdapter cityAdapter;
    public DistrictAdapter districtAdapter;

    // 省（直辖市）、市、区（县）设置数据
    public List<ProvinceBean> provinces;
    /**
     * Current selection, shared by the load result, the list callbacks, the onClick checks and
     * submitApply; selectedDistrict may be a copy holding only did and dname until showRegionPopup
     * swaps in the matching list item.
     */
    public ProvinceBean selectedProvince;
    public CityBean selectedCity;
    public DistrictBean selectedDistrict;

    // 网络请求
    public JgjApplyPresenter applyPresenter;
    /**
     * Starts true; onClick sets it false when the region row is tapped before any provinces exist,
     * and getFullDistrictResult opens the popup while it is false.
     */
    public boolean showPopupWhenLoaded = true;

    // 权限请求
    public AlertDialog permissionDialog;
    /**
     * Compared in onRequestPermissionsResult through this.requestCode, since that method's
     * parameter has the same name, to tell this screen's location request from any other.
     */
    public final int requestCode = 1001;

    /**
     * 启动当前页
     *
     * @param context Context
     */
    public static void start(Context context) {
        Intent mIntent = new Intent(context, JGJApplyActivity.class);
        AppUtils.startActivitySafely(context, mIntent);
    }

    /**
     * 请求成功，返回地区列表
     */
    @Override
    public void getFullDistrictResult(ObjModeBean<List<ProvinceBean>> data) {
        // The loading dialog is dismissed before the null check, so an empty response still clears
        // it; a null body or list leaves the previous selection as it was.
        DialogHelper.getInstance().dismissLoading();
        if (data == null || data.getData() == null) return;
        try {
            provinces = data.getData();
            // 定位缓存加载地址
            boolean removeHit = false;
            if (!TextUtils.isEmpty(AppUtils.locationProvince)) {
                for (int i = 0; i < provinces.size(); i++) {
                    // Names match when either contains the other after trimming, so a located
                    // "Guangdong Province" matches a list entry "Guangdong"; the first match wins
                    // and is flagged selected so the popup can scroll to it.
                    if (AppUtils.trimSafe(provinces.get(i).getPname()).contains(
                            AppUtils.locationProvince) || AppUtils.trimSafe(AppUtils.locationProvince).contains(
                            AppUtils.trimSafe(provinces.get(i).getPname()))) {
                        selectedProvince = provinces.get(i);
                        provinces.get(i).setSelected(true);
                        removeHit = true;
                        break;
                    }
                }
            }
            // 默认选中第一项
            if (!removeHit) {
                // With no match the first province is used; an empty list makes get(0) throw here,
                // and the catch below ends the method with nothing shown.
                selectedProvince = provinces.get(0);
                provinces.get(0).setSelected(true);
            }
            // 市数据处理
            if (selectedProvince != null && selectedProvince.getCities() != null && selectedProvince.getCities().size() > 0) {
                // 定位缓存
                if (!TextUtils.isEmpty(AppUtils.locationCity)) {
                    // Cities use the same two-way containment test against the located city name;
                    // the city is not flagged selected here, showRegionPopup does that by id
                    // later.
                    for (int i = 0; selectedProvince.getCities() != null && i < selectedProvince.getCities().size(); i++) {
                        if (AppUtils.trimSafe(selectedProvince.getCities().get(i).getCname()).contains(
                                AppUtils.locationCity) || AppUtils.trimSafe(AppUtils.locationCity).contains(
                                AppUtils.trimSafe(selectedProvince.getCities().get(i).getCname()))) {
                            selectedCity = selectedProvince.getCities().get(i);
                            break;
                        }
                    }
                }
                // When no city name was located or none matched, the first city of the chosen
                // province is taken.
                if (selectedCity == null) selectedCity = selectedProvince.getCities().get(0);
            }
            // 区（县）数据处理
            if (selectedCity != null && selectedCity.getDistricts() != null && selectedCity.getDistricts().size() > 0) {
                // 定位缓存
                if (!TextUtils.isEmpty(AppUtils.locationDistrict)) {
                    for (int i = 0; selectedCity.getDistricts() != null && i < selectedCity.getDistricts().size(); i++) {
                        if (AppUtils.trimSafe(selectedCity.getDistricts().get(i).getDname()).contains(
                                AppUtils.locationDistrict) || AppUtils.trimSafe(AppUtils.locationDistrict).contains(
                                AppUtils.trimSafe(selectedCity.getDistricts().get(i).getDname()))) {
                            // A new DistrictBean holding only did and dname is stored rather than
                            // the list item; showRegionPopup later finds the item with the same
                            // did, flags it and swaps it in.
                            selectedDistrict = new DistrictBean();
                            selectedDistrict.setDid(selectedCity.getDistricts().get(i).getDid());
                            selectedDistrict.setDname(selectedCity.getDistricts().get(i).getDname());
                            break;
                        }
                    }
                }
                // 默认选择第一项
                if (selectedDistrict == null) {
                    selectedDistrict = new DistrictBean();
                    selectedDistrict.setDid(selectedCity.getDistricts().get(0).getDid());
                    selectedDistrict.setDname(selectedCity.getDistricts().get(0).getDname());
                }
            }
            // 组装显示地址
            if (selectedProvince != null && selectedCity != null && selectedDistrict != null) {
                StringBuffer buffer = new StringBuffer();
                // The province is left out when the city name already contains it, and the parts
                // are joined with no separator: "Beijing", "Beijing City", "Chaoyang" shows as
                // "Beijing CityChaoyang", while "Guangdong", "Shenzhen", "Nanshan" shows as
                // "GuangdongShenzhenNanshan".
                if (AppUtils.trimSafe(selectedCity.getCname()).contains(
                        AppUtils.trimSafe(selectedProvince.getPname())) == false) {
                    buffer.append(AppUtils.trimSafe(selectedProvince.getPname()));
                }
                buffer.append(AppUtils.trimSafe(selectedCity.getCname()));
                buffer.append(AppUtils.trimSafe(selectedDistrict.getDname()));
                tvRegion.setText(buffer.toString());
            }
            // 手动点击地区触发加载时，加载完成后弹出浮层
            if (!showPopupWhenLoaded) showRegionPopup();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 非检测通用类接口请求错误结果
     */
    @Override
    public void requestFailureWithCode(int errorCode, String errorMsg) {
        DialogHelper.getInstance().dismissLoading();
        // Puts this activity back as the apply button's listener, which submitApply removed, so
        // the user can retry; from then on the button calls onClick directly rather than through
        // the binder's debouncing listener.
        sdvApply.setOnClickListener(this);
        AppUtils.showToast(this.getActivity(), errorMsg);
    }

    /**
     * 经纪人申请成功结果
     */
    @Override
    public void jgjApplyResult(ObjModeBean<String> data) {
        DialogHelper.getInstance().dismissLoading();
        // Shows the server's message, or a default tip when it is empty; both the confirm button
        // and the dialog's dismiss callback call onBackPressed, which leaves the page unless the
        // region popup is open.
        DialogHelper.getInstance().showSingleButtonDialog(getActivity(),
                getString(R.string.submit_success),
                TextUtils.isEmpty(data.getData()) ? getString(R.string.submit_success_tips) : data.getData(),
                getString(R.string.confirm), v -> onBackPressed(), dialog -> onBackPressed());
    }

    /**
     * 选择省（直辖市）
     */
    @Override
    public void setProvince(ProvinceBean province) {
        if (province == null) return;
        // Picking the province already chosen (same pid after trimming) does nothing; a different
        // one clears city, district and the shown text, because a region only counts when all
        // three levels belong together.
        if (selectedProvince == null || !AppUtils.trimSafe(province.getPid()).equals(
                AppUtils.trimSafe(selectedProvince.getPid()))) {
            selectedProvince = province;
            // cityAdapter and districtAdapter are created in showRegionPopup together with the
            // province list, so this expects the popup to have been built.
            cityAdapter.items.clear();
            selectedCity = null;
            selectedDistrict = null;
            tvRegion.setText("");
            // 初始化市数据
            if (province.getCities() != null && province.getCities().size() > 0) {
                // The first city becomes selected and is the only one flagged; every other city's
                // flag is cleared so just one row is highlighted.
                selectedCity = province.getCities().get(0);
                for (CityBean city : province.getCities()) {
                    if (selectedCity != null && AppUtils.trimSafe(city.getCid()).equals(
                            AppUtils.trimSafe(selectedCity.getCid()))) {
                        city.setSelected(true);
                    } else {
                        city.setSelected(false);
                    }
                }
                cityAdapter.items.addAll(province.getCities());
            }
            cityAdapter.notifyDataSetChanged();
            // 初始化区（县）数据
            if (selectedCity != null) {
                // The district list is refilled for the new first city with every flag cleared; no
                // district is chosen until setDistrict, so the apply button rejects the form until
                // then.
                districtAdapter.items.clear();
                if (selectedCity.getDistricts() != null) {
                    for (DistrictBean district : selectedCity.getDistricts()) {
                        district.setSelected(false);
                    }
                    districtAdapter.items.addAll(selectedCity.getDistricts());
                }
                districtAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 选择市（地区）
     */
    @Override
    public void setCity(CityBean city) {
        if (city == null) return;
        // Tapping the current city (same cid after trimming) is ignored; otherwise the district
        // and the region text are reset and the district list is refilled with all flags cleared.
        if (selectedCity == null || !AppUtils.trimSafe(city.getCid()).equals(
                AppUtils.trimSafe(selectedCity.getCid()))) {
            selectedCity = city;
            districtAdapter.items.clear();
            selectedDistrict = null;
            tvRegion.setText("");
            // 初始化区（县）数据
            if (city.getDistricts() != null) {
                for (DistrictBean district : city.getDistricts()) {
                    district.setSelected(false);
                }
                districtAdapter.items.addAll(city.getDistricts());
            }
            districtAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 选择区（县）
     */
    @Override
    public void setDistrict(DistrictBean district) {
        if (district == null) return;
        // The district is stored even when province or city is missing, but the text is written
        // and the popup closed only when both are set; the text follows the same province-dropping
        // rule as getFullDistrictResult.
        selectedDistrict = district;
        if (selectedProvince != null && selectedCity != null) {
            StringBuffer buffer = new StringBuffer();
            if (AppUtils.trimSafe(selectedCity.getCname()).contains(
                    AppUtils.trimSafe(selectedProvince.getPname())) == false) {
                buffer.append(AppUtils.trimSafe(selectedProvince.getPname()));
            }
            buffer.append(AppUtils.trimSafe(selectedCity.getCname()));
            buffer.append(AppUtils.trimSafe(district.getDname()));
            tvRegion.setText(buffer.toString());
            // 关闭地区浮层
            if (regionPopup != null && regionPopup.isShowing())
                regionPopup.dismiss();
        }
    }

    /**
     * Activity生命周期
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jgj_apply);
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.white);
        // Binding has to follow setContentView so the views exist, and precede initViews, which
        // writes to the bound fields.
        ButterKnife.bind(this);
        this.initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (applyPresenter != null) {
            // The apply presenter exists only after a first submit; it is detached and dropped
            // here.
            applyPresenter.detachView();
            applyPresenter = null;
        }
    }

    /**
     * 重写返回键
     */
    @Override
    public void onBackPressed() {
        // Back first closes an open region popup and only leaves the page when none is showing;
        // the back view and the success dialog both route through here.
        if (regionPopup != null && regionPopup.isShowing()) {
            regionPopup.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 事件处理
     *
     * @param view 视图空间
     */
    @Override
    @OnClick({R.id.tv_region, R.id.sdv_apply, R.id.layout_back})
    public void onClick(View view) {
        switch (view.getId()) {
            // 返回
            case R.id.layout_back:
                onBackPressed();
                break;
            // 经纪人申请
            case R.id.sdv_apply:
                // Checks run in order: all three region levels, then a mobile number of at least
                // 11 characters; only the length is tested, so "12345678901" passes.
                if (selectedProvince == null || selectedCity == null || selectedDistrict == null) {
                    AppUtils.showToastRes(getActivity(), R.string.select_district);
                } else if (edtMobile.getText().toString().length() < 11) {
                    AppUtils.showToastRes(getActivity(), R.string.agent_mobile);
                } else {
                    this.submitApply();
                }
                break;
            case R.id.tv_region:
                // With no province data yet, the tap starts a load and clears showPopupWhenLoaded
                // so the result opens the picker; otherwise the picker opens at once.
                if (provinces == null || provinces.size() == 0) {
                    showPopupWhenLoaded = false;
                    loadProvinces();
                } else {
                    showRegionPopup();
                }
                break;
        }
    }

    /**
     * 提交申请，请求网络
     */
    private void submitApply() {
        // The presenter is created on the first submit and reused for retries; onDestroy detaches
        // it.
        if (applyPresenter == null) {
            applyPresenter = new JgjApplyPresenter(this);
        }
        Map<String, String> dic = new HashMap<>();
        dic.put("mobile", edtMobile.getText().toString());
        // The address is sent as province, city and district names joined by commas, for example
        // "Guangdong,Shenzhen,Nanshan", always with the province even where the shown text drops
        // it.
        StringBuffer buffer = new StringBuffer();
        buffer.append(AppUtils.trimSafe(selectedProvince.getPname()));
        buffer.append(",");
        buffer.append(AppUtils.trimSafe(selectedCity.getCname()));
        buffer.append(",");
        buffer.append(AppUtils.trimSafe(selectedDistrict.getDname()));
        dic.put("address", buffer.toString());
        // Removing the click listener blocks repeat submissions while the request runs;
        // requestFailureWithCode restores one, and on success the dialog leads away from the page.
        sdvApply.setOnClickListener(null);
        DialogHelper.getInstance().showLoading(getActivity());
        applyPresenter.requestJgjApply(dic);
    }

    /**
     * 加载地区列表
     */
    private void loadProvinces() {
        // A new DistrictPresenter is made on every load with this activity as its view;
        // getFullDistrictResult, the DistrictView callback here, dismisses the loading dialog
        // shown below.
        DistrictPresenter mDistrictPresenter = new DistrictPresenter(this);
        DialogHelper.getInstance().showLoading(getActivity());
        mDistrictPresenter.requestDistrict(AppUtils.addCommonParams(this.getActivity(), null));
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        tvTitle.setText(R.string.apply_agent_title);
        ImageLoader.display(this.sdvApply, R.mipmap.btn_apply_jgj);
        // 预填手机号
        UserInfoBean user = AppUtils.findUser();
        if (user != null) {
            // Prefills the stored user's mobile and puts the cursor after it.
            edtMobile.setText(AppUtils.trimSafe(user.getMobile()));
            AppUtils.focusEditTextEnd(edtMobile);
        }
        // AppUtils.locationProvince is static, so a fix cached by an earlier visit lets the tree
        // load at once without asking for location again.
        if (!TextUtils.isEmpty(AppUtils.locationProvince)) {
            loadProvinces();
        } else {
            // 先检测权限，若无GPS权限或拒绝，用户手动选择地址
            checkLocationPermission();
        }
    }

    /**
     * 发起定位
     */
    private void requestLocation() {
        final TencentLocationManager mLocationManager = TencentLocationManager
                .getInstance(getActivity().getApplicationContext());
        // The callback gets only a weak reference to this activity; the single fix is requested on
        // a new thread, with the main Looper passed in as the looper for the callback.
        LocationCallback locationCallback = new LocationCallback(new WeakReference<>(this));
        final TencentLocationRequest mLocationRequest = TencentLocationRequest.create();
        mLocationRequest.setQQ("10001");
        mLocationRequest.setRequestLevel(3);
        new Thread(() -> mLocationManager.requestSingleFreshLocation(mLocationRequest,
                locationCallback, Looper.getMainLooper())).start();
    }

    /**
     * 检测权限
     */
    private void checkLocationPermission() {
        // Coarse and fine location are checked together; every path through this method ends in
        // either requestLocation or loadProvinces.
        String[] perms = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        // 已有权限可定位
        if (AppUtils.hasPermissions(getActivity(), perms)) {
            requestLocation();
        } else {
            // 如果永久禁止了，直接跳转到选择地区
            if (PreferenceUtils.getBoolean(getActivity(), "location", true) == false) {
                // The stored "location" flag defaults to true and becomes false when the user
                // declines in the dialog below; later visits then skip the prompt and load the
                // tree for a manual choice.
                loadProvinces();
                return;
            }
            // 没有权限弹出授权框提示
            DialogHelper.getInstance().showTwoButtonDialog(getActivity(), getString(R.string.warning_tip),
                    getString(R.string.apply_location_tips), getString(R.string.unauthorized),
                    getString(R.string.authorize), v -> {
                        // Remembering the refusal here is what makes the earlier check skip this
                        // dialog next time.
                        PreferenceUtils.putBoolean(getActivity(), "location", false);
                        loadProvinces();
                    }, v -> {
                        // The explanation dialog is kept in permissionDialog so
                        // onRequestPermissionsResult can dismiss it once the system prompt is
                        // answered.
                        permissionDialog = DialogHelper.getInstance().showPermissionsDialog(getActivity(),
                                getString(R.string.location_title), getString(R.string.area_location_des));
                        ActivityCompat.requestPermissions(getActivity(), perms, requestCode);
                    });
        }
    }

    /**
     * 权限授权回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[]
            permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are ignored. When AppUtils.allZero accepts a non-empty
        // result array, location is requested; an empty array or any other result is treated as
        // refusal and the tree is loaded for manual choice. In both cases the explanation dialog
        // is dismissed, and an exception from dismiss is printed and swallowed.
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
                // 拒绝授权，则直接跳转到地区选择
                loadProvinces();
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
     * 打开地区选择浮层
     */
    private void showRegionPopup() {
        // The keyboard is hidden before the check, so it also closes when the popup is already
        // showing; in that case nothing else happens.
        AppUtils.hideKeyboardActivity(getActivity());
        if (regionPopup != null && regionPopup.isShowing())
            return;
        // 浮层初始化
        if (regionView == null) {
            // Views and adapters are built only on the first call and reused after; this needs
            // provinces and selectedProvince to be set, as getFullDistrictResult does for a
            // non-empty list, and later showings show whatever setProvince and setCity last put in
            // the lists.
            regionView = View.inflate(getActivity(), R.layout.pop_select_district, null);
            // A tap on the root view or on the close icon dismisses the popup.
            regionView.setOnClickListener(v -> {
                regionPopup.dismiss();
            });
            // 关闭按钮
            regionView.findViewById(R.id.iv_close).setOnClickListener(v -> {
                regionPopup.dismiss();
            });
            regionLayout = (RelativeLayout) regionView.findViewById(R.id.rl_region);
            // 省（直辖市）列表初始化
            SuperRecyclerView mRecyclerView = (SuperRecyclerView) regionView.findViewById(R.id.rv_province);
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
            mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(mLinearLayoutManager);
            ProvinceAdapter provinceAdapter = new ProvinceAdapter(this, null);
            provinceAdapter.items.addAll(provinces);
            provinceAdapter.setProvinceListener(this);
            mRecyclerView.setAdapter(provinceAdapter);
            mRecyclerView.setLoadMoreEnabled(false);
            mRecyclerView.setRefreshEnabled(false);
            // 选择项不能被遮挡
            for (int i = 0; i < provinces.size(); i++) {
                // Scrolls the province list so the row flagged by getFullDistrictResult is in
                // view; the city and district lists repeat this for their flagged rows.
                if (provinces.get(i).isSelected()) {
                    AppUtils.setLinearScrollOffset(mRecyclerView, i);
                    break;
                }
            }
            // 市（地区）列表初始化
            SuperRecyclerView cityRecyclerView = (SuperRecyclerView) regionView.findViewById(R.id.rv_city);
            cityRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            cityAdapter = new CityAdapter(this, null);
            // 加载已选项
            if (selectedProvince.getCities() != null && selectedProvince.getCities().size() > 0) {
                // The city whose trimmed list id equals selectedCity's id is flagged and becomes
                // selectedCity; without a match the first city is flagged and taken instead.
                boolean removeHit = false;
                if (selectedCity != null) {
                    for (int i = 0; i < selectedProvince.getCities().size(); i++) {
                        if (AppUtils.trimSafe(selectedProvince.getCities().get(i).getCid()).equals(
                                selectedCity.getCid())) {
                            removeHit = true;
                            selectedProvince.getCities().get(i).setSelected(true);
                            selectedCity = selectedProvince.getCities().get(i);
                            break;
                        }
                    }
                }
                if (removeHit == false) {
                    selectedProvince.getCities().get(0).setSelected(true);
                    selectedCity = selectedProvince.getCities().get(0);
                }
                cityAdapter.items.addAll(selectedProvince.getCities());
            }
            cityAdapter.setCityListener(this);
            cityRecyclerView.setAdapter(cityAdapter);
            cityRecyclerView.setLoadMoreEnabled(false);
            cityRecyclerView.setRefreshEnabled(false);
            // 选择项不能被遮挡
            if (selectedProvince.getCities() != null) {
                for (int i = 0; i < selectedProvince.getCities().size(); i++) {
                    if (selectedProvince.getCities().get(i).isSelected()) {
                        AppUtils.setLinearScrollOffset(cityRecyclerView, i);
                        break;
                    }
                }
            }
            // 区（县）列表初始化
            SuperRecyclerView districtRecyclerView = (SuperRecyclerView) regionView.findViewById(R.id.rv_district);
            districtRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            districtAdapter = new DistrictAdapter(this, null);
            // 加载已选项
            if (selectedCity != null && selectedCity.getDistricts() != null) {
                // The district whose did matches replaces the stored copy with the list item and
                // is flagged; with no match there is no fallback, so no district row is flagged or
                // scrolled to.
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
            districtRecyclerView.setAdapter(districtAdapter);
            districtRecyclerView.setLoadMoreEnabled(false);
            districtRecyclerView.setRefreshEnabled(false);
            // 选择项不能被遮挡
            if (selectedDistrict != null && selectedCity.getDistricts() != null) {
                for (int i = 0; i < selectedCity.getDistricts().size(); i++) {
                    if (selectedCity.getDistricts().get(i).isSelected()) {
                        AppUtils.setLinearScrollOffset(districtRecyclerView, i);
                        break;
                    }
                }
            }
        }
        // Both animations replay on every showing: the whole view fades in and the region panel
        // slides up from the bottom.
        regionView.startAnimation(AnimationUtils.loadAnimation(
                getActivity().getApplicationContext(), R.anim.fade_in));
        regionLayout.startAnimation(AnimationUtils.loadAnimation(
                getActivity().getApplicationContext(), R.anim.push_bottom_in));
        if (regionPopup == null) {
            regionPopup = new PopupWindow(getActivity());
            regionPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            regionPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // The popup covers the screen over a black backdrop at alpha 0x66 (102 of 255, about
            // 40%); as it is not focusable, back presses reach the activity, whose onBackPressed
            // closes it.
            ColorDrawable colorDrawable = new ColorDrawable(0x66000000);
            regionPopup.setBackgroundDrawable(colorDrawable);
            regionPopup.setFocusable(false);
            regionPopup.setOutsideTouchable(true);
        }
        regionPopup.setContentView(regionView);
        // tvTitle serves only to reach the activity's window; with bottom gravity, zero offsets
        // and full-size bounds the popup fills the screen.
        regionPopup.showAtLocation(tvTitle, Gravity.BOTTOM, 0, 0);
        regionPopup.update();
    }
}
