/*
 * Lets the user add a new delivery address, or edit one passed in the intent, with a three-level
 * province, city and district picker shown in a popup. initData fills the form either from the
 * passed AddressBean or from stored user info, keeping only the saved region ids. The first tap on
 * the address row loads the region tree. getGKDistrictListResult then matches those ids to a
 * province, city and district and builds the address text. The adapters call back into
 * setProvince, setCity and setDistrict, and each one resets the levels below it. Confirm validates
 * the form and submits through AddressEditPresenter; on success it posts EventBus events and
 * closes the screen.
 */
package com.valviro.ljh.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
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
import com.valviro.ljh.bean.CityBean;
import com.valviro.ljh.bean.DistrictBean;
import com.valviro.ljh.bean.GkUserInfoBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.ProvinceBean;
import com.valviro.ljh.bean.UserInfoBean;
import com.valviro.ljh.common.activity.BaseActivity;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import app.account.presenter.AddressEditPresenter;
import app.account.callback.AddressEditCallback;
import app.presenter.DistrictPresenter;
import app.trade.view.DistrictView;
import app.ui.address.CityAdapter;
import app.ui.address.DistrictAdapter;
import app.ui.address.ProvinceAdapter;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.StatusBarUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity acts as the presenter callback and as the listener for all three adapters, so every
 * picker selection is held in its own fields.
 */
public class AddAddressActivity extends BaseActivity implements AddressEditCallback, DistrictView, ProvinceAdapter.ProvinceListener,
        CityAdapter.CityListener, DistrictAdapter.DistrictListener {
    @BindView(R.id.edt_name)
    public EditText edtName;
    @BindView(R.id.edt_mobile)
    public EditText edtMobile;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.edt_detail_address)
    public EditText edtDetailAddress;
    @BindView(R.id.btn_confirm)
    public Button btnConfirm;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    /**
     * Created lazily in submit and detached in onDestroy.
     */
    public AddressEditPresenter presenter;
    public AddressBean address;

    public View popupView;
    public PopupWindow popupWindow;
    public RelativeLayout regionLayout;
    /**
     * Province tree from the load result, with each province holding cities and each city holding
     * districts; it stays null until the first load, and a null or empty value triggers a reload
     * on tap.
     */
    public List<ProvinceBean> provinces;
    public ProvinceBean selectedProvince;
    public CityBean selectedCity;
    public DistrictBean selectedDistrict;
    /**
     * Raw ids from the edited address or the user profile; they are used only to pick initial
     * selections once the tree arrives.
     */
    public String provinceId;
    public String cityId;
    public String districtId;
    public ProvinceAdapter provinceAdapter;
    public CityAdapter cityAdapter;
    public DistrictAdapter districtAdapter;
    /**
     * Cleared when a tap starts the load, so the load callback opens the popup itself; while it is
     * true, a load result only updates the selections and the label.
     */
    public boolean showPopupOnLoad = true;

    /**
     * A new DistrictPresenter is made on each call and not kept; the loading dialog is closed in
     * getGKDistrictListResult or requestFailureWithCode.
     */
    private void loadDistricts(){
        DistrictPresenter presenter = new DistrictPresenter(this);
        DialogHelper.getInstance().showLoading(getActivity());
        presenter.loadDistricts(AppUtils.addCommonParams(getActivity(), null));
    }

    private void initData(){
        // The presence of this extra decides between edit mode and add mode for the whole screen.
        address = getIntent().getParcelableExtra("address");
        if (address != null) {
            tvTitle.setText(R.string.update_address);
            fillFormFromAddress();
        }else {
            tvTitle.setText(R.string.add_address);
            UserInfoBean bean = AppUtils.findUser();
            if (bean != null) {
                edtMobile.setText(AppUtils.trimSafe(bean.getMobile()));
            }
            GkUserInfoBean gkBean = AppUtils.getGkUserInfo();
            // Region data is taken from the profile only when a district id exists; dashes are
            // stripped from the stored residence string for display.
            if (gkBean != null && !TextUtils.isEmpty(gkBean.getDid())) {
                tvAddress.setText(AppUtils.trimSafe(gkBean.getResidence().replace("-", "")));
                provinceId = AppUtils.trimSafe(gkBean.getPid());
                cityId = AppUtils.trimSafe(gkBean.getCid());
                districtId = AppUtils.trimSafe(gkBean.getDid());
                // A district holding only its id lets submit send a did without the tree ever
                // being loaded.
                selectedDistrict = new DistrictBean();
                selectedDistrict.setDid(districtId);
            }
        }
    }

    /**
     * Checks run in field order, and the first failure shows its toast and stops.
     */
    private boolean validateInput() {
        if (edtName.getText().toString().trim().length() == 0) {
            AppUtils.showToastRes(getActivity(), R.string.hint_name);
            return false;
        }
        // The length is counted after trimming the ends only, so "  13800000000 " passes with 11
        // characters, while a 10-digit number or one with inner spaces fails.
        if (edtMobile.getText().toString().trim().length() != 11) {
            AppUtils.showToastRes(getActivity(), R.string.hint_mobile_no);
            return false;
        }
        // setProvince and setCity empty this label, so a half-finished picker selection is
        // rejected here.
        if (tvAddress.getText().toString().trim().length() == 0) {
            AppUtils.showToastRes(getActivity(), R.string.select_address_district);
            return false;
        }
        if (edtDetailAddress.getText().toString().trim().length() == 0) {
            AppUtils.showToastRes(getActivity(), R.string.hint_door_num);
            return false;
        }
        return true;
    }

    private void fillFormFromAddress() {
        if (address == null) {
            return;
        }
        edtName.setText(AppUtils.trimSafe(address.getRecipients()));
        edtMobile.setText(AppUtils.trimSafe(address.getMobileno()));
        tvAddress.setText(AppUtils.trimSafe(address.getResidence()));
        edtDetailAddress.setText(AppUtils.trimSafe(address.getAddr()));
        provinceId = AppUtils.trimSafe(address.getPid());
        cityId = AppUtils.trimSafe(address.getCid());
        districtId = AppUtils.trimSafe(address.getDid());
        // As in initData, only the id is known until the tree loads and getGKDistrictListResult or
        // the picker replaces it.
        selectedDistrict = new DistrictBean();
        selectedDistrict.setDid(districtId);
        AppUtils.focusEditTextEnd(edtName);
    }

    /**
     * Expects provinces and selectedProvince to be set by a load result. The view hierarchy and
     * adapters are built on the first call and reused afterwards, with later selection changes
     * applied through the listener methods.
     */
    private void showDistrictPopup() {
        AppUtils.hideKeyboardActivity(getActivity());
        // Hiding the keyboard comes first, so even a repeated tap while the popup is open still
        // dismisses the keyboard.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        if (popupView == null) {
            popupView = View.inflate(getActivity(), R.layout.pop_select_district, null);
            // A tap on the dimmed backdrop outside the sheet closes the popup.
            popupView.setOnClickListener(v -> {
                popupWindow.dismiss();
            });
            popupView.findViewById(R.id.iv_close).setOnClickListener(v -> {
                popupWindow.dismiss();
            });
            regionLayout = (RelativeLayout) popupView.findViewById(R.id.rl_region);
            SuperRecyclerView superRecyclerView = (SuperRecyclerView) popupView.findViewById(R.id.rv_province);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            superRecyclerView.setLayoutManager(layoutManager);
            provinceAdapter = new ProvinceAdapter(this, null);
            provinceAdapter.data.addAll(provinces);
            provinceAdapter.setProvinceListener(this);
            superRecyclerView.setAdapter(provinceAdapter);
            superRecyclerView.setLoadMoreEnabled(false);
            superRecyclerView.setRefreshEnabled(false);

            // Scrolls the province list to the entry flagged as selected by the load result.
            for (int i = 0; i < provinces.size(); i++) {
                if (provinces.get(i).isSelected()) {
                    AppUtils.setLinearScrollOffset(superRecyclerView, i);
                    break;
                }
            }

            superRecyclerView = (SuperRecyclerView) popupView.findViewById(R.id.rv_city);
            superRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            cityAdapter = new CityAdapter(this, null);
            // Marks the current city in the list when its cid matches; otherwise the first city
            // becomes both flagged and selected.
            boolean handle = false;
            if (selectedProvince.getCities() != null && selectedProvince.getCities().size() > 0) {
                if (selectedCity != null){
                    for (int i = 0; i < selectedProvince.getCities().size(); i++) {
                        if (AppUtils.trimSafe(selectedProvince.getCities().get(i).getCid())
                                .equals(selectedCity.getCid())) {
                            handle = true;
                            selectedProvince.getCities().get(i).setSelected(true);
                            selectedCity = selectedProvince.getCities().get(i);
                            break;
                        }
                    }
                }
                if (!handle) {
                    selectedProvince.getCities().get(0).setSelected(true);
                    selectedCity = selectedProvince.getCities().get(0);
                }

                cityAdapter.data.addAll(selectedProvince.getCities());
            }
            cityAdapter.setCityListener(this);
            superRecyclerView.setAdapter(cityAdapter);
            superRecyclerView.setLoadMoreEnabled(false);
            superRecyclerView.setRefreshEnabled(false);

            if (selectedProvince.getCities() != null) {
                for (int i = 0; i < selectedProvince.getCities().size(); i++) {
                    if (selectedProvince.getCities().get(i).isSelected()) {
                        AppUtils.setLinearScrollOffset(superRecyclerView, i);
                        break;
                    }
                }
            }

            superRecyclerView = (SuperRecyclerView) popupView.findViewById(R.id.rv_district);
            superRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            districtAdapter = new DistrictAdapter(this, null);
            // On a did match, the selectedDistrict holding only an id is replaced by the list
            // entry, which also carries the name.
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
                districtAdapter.data.addAll(selectedCity.getDistricts());
            }

            districtAdapter.setDistrictListener(this);
            superRecyclerView.setAdapter(districtAdapter);
            superRecyclerView.setLoadMoreEnabled(false);
            superRecyclerView.setRefreshEnabled(false);

            if (selectedDistrict != null && selectedCity.getDistricts() != null) {
                for (int i = 0; i < selectedCity.getDistricts().size(); i++) {
                    if (selectedCity.getDistricts().get(i).isSelected()) {
                        AppUtils.setLinearScrollOffset(superRecyclerView, i);
                        break;
                    }
                }
            }
        }
        // Both animations run on every show, including when a cached view is reused, so the sheet
        // always slides up over a fading backdrop.
        popupView.startAnimation(AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fade_in));
        regionLayout.startAnimation(AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.push_bottom_in));
        if (popupWindow == null) {
            popupWindow = new PopupWindow(getActivity());
            popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            // Black at alpha 0x66 (102 of 255) dims the screen behind the sheet.
            ColorDrawable cd = new ColorDrawable(0x66000000);
            popupWindow.setBackgroundDrawable(cd);
            // A non-focusable popup leaves key events with the activity, which is why
            // onBackPressed closes it explicitly.
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(true);
        }

        popupWindow.setContentView(popupView);
        // tvTitle serves only to supply the window; with full-size dimensions the content fills
        // the screen from the bottom.
        popupWindow.showAtLocation(tvTitle, Gravity.BOTTOM, 0, 0);
        popupWindow.update();
    }

    /**
     * Edit mode: the address travels as a Parcelable extra read back in initData.
     */
    public static void start(Context context, AddressBean address) {
        Intent intent = new Intent(context, AddAddressActivity.class);
        intent.putExtra("address", address);
        AppUtils.startActivitySafely(context, intent);
    }

    /**
     * Add mode: no extra, so initData uses the profile defaults.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, AddAddressActivity.class);
        AppUtils.startActivitySafely(context, intent);
    }

    /**
     * 提交
     */
    private void submit() {

        // The did comes from selectedDistrict, which is set by initData, fillFormFromAddress, the
        // load result or the picker.
        Map<String, String> params = new HashMap<>();
        params.put("recipients", edtName.getText().toString());
        params.put("mobile", edtMobile.getText().toString());
        params.put("addr", edtDetailAddress.getText().toString());
        params.put("did", selectedDistrict.getDid());

        if (presenter == null) {
            presenter = new AddressEditPresenter(this);
        }

        DialogHelper.getInstance().showLoading(getActivity());
        // An existing address sends its addrno and uses the update request; otherwise the same
        // parameters create a new address.
        if (address != null) {
            params.put("addrno", address.getAddrno());
            presenter.requestUpdateAddress(AppUtils.addCommonParams(getActivity(), params));
        } else {
            presenter.requestAddAddress(AppUtils.addCommonParams(getActivity(), params));
        }
    }

    /**
     * The posted event is flagged as an addition. onBackPressed finishes the screen here because
     * the popup is not showing at this point.
     */
    @Override
    public void addAddressResult(ObjModeBean<String> response) {
        DialogHelper.getInstance().dismissLoading();

        AddressChangeEvent event = new AddressChangeEvent();
        event.setAdd(true);
        EventBus.getDefault().post(event);
        onBackPressed();
    }


    /**
     * Resolves the saved ids against the fresh tree, falling back to the first entry at each
     * level, then rebuilds the label and opens the popup if a tap requested it.
     */
    @Override
    public void getGKDistrictListResult(ObjModeBean<List<ProvinceBean>> response) {
        DialogHelper.getInstance().dismissLoading();

        if (response != null && response.getData() != null) {
            try {
                provinces = response.getData();
                boolean handle = false;
                // The first province whose trimmed pid equals provinceId is flagged and selected.
                if (!TextUtils.isEmpty(provinceId)) {
                    for (int i = 0; i < provinces.size(); i++) {
                        if (AppUtils.trimSafe(provinces.get(i).getPid()).equals(provinceId)) {
                            handle = true;
                            selectedProvince = provinces.get(i);
                            provinces.get(i).setSelected(true);
                            break;
                        }
                    }
                }
                // Without a match the first province is used; an empty list makes get(0) throw,
                // and the catch below absorbs it so no label or popup follows.
                if (!handle) {
                    selectedProvince = provinces.get(0);
                    provinces.get(0).setSelected(true);
                }

                if (selectedProvince != null && selectedProvince.getCities() != null && selectedProvince.getCities().size() > 0) {

                    if (!TextUtils.isEmpty(cityId)) {
                        if (selectedProvince.getCities() != null) {
                            for (int i = 0; i < selectedProvince.getCities().size(); i++) {
                                if (AppUtils.trimSafe(selectedProvince.getCities().get(i).getCid()).equals(cityId)) {
                                    selectedCity = selectedProvince.getCities().get(i);
                                    break;
                                }
                            }
                        }
                    }

                    // selectedCity is left unchanged if it was already set before this load, so a
                    // prior selection survives a reload.
                    if (selectedCity == null) {
                        selectedCity = selectedProvince.getCities().get(0);
                    }
                }

                if (selectedCity != null && selectedCity.getDistricts() != null && selectedCity.getDistricts().size() > 0) {
                    if (!TextUtils.isEmpty(districtId)) {
                        if (selectedCity.getDistricts() != null) {
                            for (int i = 0; i < selectedCity.getDistricts().size(); i++) {
                                if (AppUtils.trimSafe(selectedCity.getDistricts().get(i).getDid()).equals(districtId)) {
                                    // A copy holding only the id and name is stored instead of the
                                    // list entry, so the entry's selected flag is not set here.
                                    selectedDistrict = new DistrictBean();
                                    selectedDistrict.setDid(selectedCity.getDistricts().get(i).getDid());
                                    selectedDistrict.setDname(selectedCity.getDistricts().get(i).getDname());
                                    break;
                                }
                            }
                        }
                    }
                    if (selectedDistrict == null) {
                        selectedDistrict = new DistrictBean();
                        selectedDistrict.setDid(selectedCity.getDistricts().get(0).getDid());
                        selectedDistrict.setDname(selectedCity.getDistricts().get(0).getDname());
                    }
                }

                // The label joins province, city and district without separators, and omits the
                // province when the city name already contains it. Example: province "Beijing",
                // city "Beijing City", district "Chaoyang" gives "Beijing CityChaoyang".
                if (selectedProvince != null && selectedCity != null && selectedDistrict != null) {
                    StringBuffer sb = new StringBuffer();
                    if (!AppUtils.trimSafe(selectedCity.getCname()).contains(AppUtils.trimSafe(selectedProvince.getPname()))) {
                        sb.append(AppUtils.trimSafe(selectedProvince.getPname()));
                    }
                    sb.append(AppUtils.trimSafe(selectedCity.getCname()))
                            .append(AppUtils.trimSafe(selectedDistrict.getDname()));
                    tvAddress.setText(sb.toString());
                }

                // Reached with false only after a tap loaded the data, so the popup opens as soon
                // as the data exists.
                if (!showPopupOnLoad) {
                    showDistrictPopup();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A showing picker is closed first; only a second back press leaves the screen.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_addrss);
        StatusBarUtils.setup(this);
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.white);
        // Views must be bound before initData writes into them.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the address presenter is held here; each DistrictPresenter is local to
        // loadDistricts.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @OnClick({R.id.ll_left_back, R.id.tv_address, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_left_back:
                onBackPressed();
                break;
            case R.id.tv_address:
                // The first tap, or a tap after an empty result, loads the tree and defers the
                // popup to the callback.
                if (provinces == null || provinces.size() == 0) {
                    showPopupOnLoad = false;
                    loadDistricts();
                } else {
                    showDistrictPopup();
                }
                break;
            case R.id.btn_confirm:
                if (validateInput()) {
                    submit();
                }
                break;
        }
    }



    /**
     * Shared failure path for both presenters: it closes whichever loading dialog is open and
     * shows the server message.
     */
    @Override
    public void requestFailureWithCode(int code, String msg) {
        DialogHelper.getInstance().dismissLoading();

        AppUtils.showToast(getActivity(), msg);
    }

    /**
     * Re-tapping the current city (same trimmed cid) does nothing. A different city replaces the
     * district list with its districts all unflagged, clears selectedDistrict and empties the
     * label, so validation requires a district pick.
     */
    @Override
    public void setCity(CityBean city) {
        if (city == null) {
            return;
        }
        boolean changed = false;
        if (selectedCity == null) {
            changed = true;
        } else {
            if (!AppUtils.trimSafe(city.getCid()).equals(AppUtils.trimSafe(selectedCity.getCid()))) {
                changed = true;
            }
        }
        if (changed) {
            selectedCity = city;
            districtAdapter.data.clear();
            selectedDistrict = null;
            tvAddress.setText("");
            if (city.getDistricts() != null) {
                for (DistrictBean district : city.getDistricts()) {
                    district.setSelected(false);
                }
                districtAdapter.data.addAll(city.getDistricts());
            }
            districtAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The label is rebuilt and the popup closed only when a province and city are both set;
     * otherwise the district is stored silently.
     */
    @Override
    public void setDistrict(DistrictBean district) {
        if (district == null) {
            return;
        }

        selectedDistrict = district;
        if (selectedProvince != null && selectedCity != null) {
            StringBuffer sb = new StringBuffer();
            if (!AppUtils.trimSafe(selectedCity.getCname()).contains(AppUtils.trimSafe(selectedProvince.getPname()))) {
                sb.append(AppUtils.trimSafe(selectedProvince.getPname()));
            }
            sb.append(AppUtils.trimSafe(selectedCity.getCname()))
                    .append(AppUtils.trimSafe(district.getDname()));
            tvAddress.setText(sb.toString());
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }

    }

    /**
     * A new province auto-selects its first city, flags only that city, and shows its districts
     * unflagged. The district and label stay empty until the user picks a district.
     */
    @Override
    public void setProvince(ProvinceBean province) {
        if (province == null) {
            return;
        }
        boolean changed = false;
        if (selectedProvince == null) {
            changed = true;
        } else {
            if (!AppUtils.trimSafe(province.getPid()).equals(AppUtils.trimSafe(selectedProvince.getPid()))) {
                changed = true;
            }
        }
        if (changed) {
            selectedProvince = province;
            cityAdapter.data.clear();
            selectedCity = null;
            selectedDistrict = null;
            tvAddress.setText("");
            if (province.getCities() != null && province.getCities().size() > 0) {
                selectedCity = province.getCities().get(0);
                for (CityBean city : province.getCities()) {
                    if (selectedCity != null && AppUtils.trimSafe(city.getCid())
                            .equals(AppUtils.trimSafe(selectedCity.getCid()))) {
                        city.setSelected(true);
                    } else {
                        city.setSelected(false);
                    }
                }
                cityAdapter.data.addAll(province.getCities());
            }
            cityAdapter.notifyDataSetChanged();

            // When the new province has no cities, the district list keeps its previous contents.
            if (selectedCity != null) {
                districtAdapter.data.clear();
                if (selectedCity.getDistricts() != null) {
                    for (DistrictBean district : selectedCity.getDistricts()) {
                        district.setSelected(false);
                    }
                    districtAdapter.data.addAll(selectedCity.getDistricts());
                }
                districtAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Editing posts a plain change event, without the add flag, plus a refresh event, then closes
     * the screen like the add path.
     */
    @Override
    public void updateAddressResult(ObjModeBean<String> response) {
        DialogHelper.getInstance().dismissLoading();

        AddressChangeEvent event = new AddressChangeEvent();
        EventBus.getDefault().post(event);

        AddressRefreshEvent refreshEvent = new AddressRefreshEvent();
        EventBus.getDefault().post(refreshEvent);
        onBackPressed();
    }
}
