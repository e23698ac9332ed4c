/*
 * Collects the store step of an authentication form: a province, city and district, a detail
 * address, and two photos, one of the store door and one of the interior. On creation the form is
 * filled from the shared AppUtils.authInfo when it exists, otherwise from the first
 * AuthInfoHistoryBean row in the LitePal database. Edits are written back into authInfo as they
 * happen, while saveHistory stores a database draft only when authInfo is null, on Next and on
 * destroy. The region list is fetched through DistrictPresenter on the first tap of the region
 * field, and a popup with three linked lists then drives setProvince, setCity and setDistrict.
 * Photos arrive from the camera or SelectPhotoActivity through a permission check, a request code
 * per photo and source, and onActivityResult; an authInfo status of "1" blocks editing.
 */
package com.valviro.ljh.auth.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;
import com.valviro.ljh.bean.AuthInfoBean;
import com.valviro.ljh.bean.AuthInfoHistoryBean;
import com.valviro.ljh.bean.AuthSubmitEvent;
import com.valviro.ljh.bean.CityBean;
import com.valviro.ljh.bean.DistrictBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.ProvinceBean;
import com.valviro.ljh.common.activity.BaseActivity;
import com.valviro.ljh.qrcode.activity.SelectPhotoActivity;
import com.valviro.ljh.view.RecyclerViewPager;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import androidx.core.content.ContextCompat;

import app.ui.address.CityAdapter;
import app.ui.address.DistrictAdapter;
import app.ui.address.ProvinceAdapter;
import app.auth.presenter.DistrictPresenter;
import app.auth.view.DistrictView;
import app.shared.core.common.adapter.PhotoPagerAdapter2;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;
import app.util.ImageSaver;
import app.util.NetworkUtils;
import app.util.PhotoViewer;
import app.util.ScreenUtils;
import app.util.StatusBarUtils;
import app.common.core.widget.dialog.ActionSheetDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;

import org.litepal.crud.DataSupport;

public class StoreAuthActivity extends BaseActivity implements DistrictView,
        PhotoPagerAdapter2.PhotoPagerListener, ProvinceAdapter.ProvinceListener,
        CityAdapter.CityListener, DistrictAdapter.DistrictListener{
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_province)
    public TextView tvProvince;
    @BindView(R.id.edt_address)
    public EditText edtAddress;
    @BindView(R.id.iv_store_door_photo)
    public SimpleDraweeView ivStoreDoorPhoto;
    @BindView(R.id.iv_delete_store_door_photo)
    public ImageView ivDeleteStoreDoorPhoto;
    @BindView(R.id.ll_store_door_photo)
    public LinearLayout llStoreDoorPhoto;
    @BindView(R.id.iv_store_inner_photo)
    public SimpleDraweeView ivStoreInnerPhoto;
    @BindView(R.id.iv_delete_store_inner_photo)
    public ImageView ivDeleteStoreInnerPhoto;
    @BindView(R.id.ll_store_inner_photo)
    public LinearLayout llStoreInnerPhoto;
    @BindView(R.id.tv_address_reason)
    public TextView tvAddressReason;
    @BindView(R.id.tv_store_door_reason)
    public TextView tvStoreDoorReason;
    @BindView(R.id.tv_store_inner_reason)
    public TextView tvStoreInnerReason;
    @BindView(R.id.tv_remark)
    public TextView tvRemark;
    @BindView(R.id.view_bg)
    public View viewBg;
    @BindView(R.id.vp_pager)
    public RecyclerViewPager vpPager;
    @BindView(R.id.tv_img_count)
    public TextView tvImgCount;
    @BindView(R.id.fly_layout)
    public FrameLayout flyLayout;
    @BindView(R.id.btn_last)
    public Button btnLast;
    @BindView(R.id.btn_next)
    public Button btnNext;

    /**
     * Set just before the camera is launched and read back in onActivityResult. It is saved in
     * onSaveInstanceState and restored in onCreate because the activity may be recreated while the
     * camera app is in front, and the result would otherwise lose its target file.
     */
    public Uri cameraUri; //相机拍照的uri
    /**
     * The five request codes are shared by permission requests and activity results, so each must
     * stay distinct. After a permission grant, the same camera or album code is reused for the
     * capture or pick itself.
     */
    public final int storeDoorCameraCode = 1001; //门店照拍照请求码
    public final int storeDoorAlbumCode = 1002; //门店照相册请求码
    public final int storeInnerCameraCode = 1003; //门店内景图拍照请求码
    public final int storeInnerAlbumCode = 1004; //门店内景图相册请求码
    public final int saveImageCode = 1005; //保存图片权限请求码

    public DistrictPresenter districtPresenter; //区域的presenter
    /**
     * Null until the first successful getFullDistrictResult. onViewClicked uses its emptiness to
     * choose between fetching the list and showing the popup.
     */
    public List<ProvinceBean> provinces; //原始省市区数据
    /**
     * When filled from authInfo or from history, these three hold bare beans with ids (and names,
     * for history). getFullDistrictResult and the first showDistrictPopup swap them for the
     * matching beans from provinces, matched by id.
     */
    public ProvinceBean selectedProvince; //当前选中的省
    public CityBean selectedCity; //当前选中的市
    public DistrictBean selectedDistrict; //当前选中的区

    /**
     * The popup, its view and its adapters are built on the first show and reused afterwards.
     * cityAdapter and districtAdapter stay null until then, and setProvince and setCity
     * dereference them.
     */
    public PopupWindow districtPopup;
    public View popupView;
    public RelativeLayout regionLayout;
    public CityAdapter cityAdapter; //市适配器
    public DistrictAdapter districtAdapter; //区适配器

    public AuthInfoHistoryBean authHistory; //认证信息备份

    public PhotoPagerAdapter2 photoAdapter; //门店照片预览适配器
    public PhotoViewer photoViewer; //门店图片查看功能
    /**
     * A non-null uri means a photo chosen on this device. A photo already on the server is carried
     * instead as authInfo's image url, and onViewClicked and validateInput accept either one as a
     * filled slot.
     */
    public Uri storeDoorUri, storeInnerUri; //门店照和门店内景图的uri
    /**
     * Kept across the storage permission prompt so onRequestPermissionsResult can save it once
     * access is granted.
     */
    public Bitmap pendingBitmap; //等待保存的图片

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_auth);
        StatusBarUtils.setStatusBarColor(this,R.color.color_db4730);
        // Binding must come before initViews, which reads the bound fields.
        ButterKnife.bind(this);

        if(savedInstanceState != null){
            // Restores the capture target when the activity is rebuilt while the camera was open.
            cameraUri = savedInstanceState.getParcelable("cameraUri");
        }

        initViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraUri", cameraUri);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter exists only if the region list was requested; it is detached here so its
        // callbacks no longer reach this activity.
        if(districtPresenter != null){
            districtPresenter.detachView();
            districtPresenter = null;
        }
        // Runs after super.onDestroy, and it only reads fields and the EditText text. It returns
        // at once when authInfo is present.
        saveHistory(); //保存填写到一半的数据
    }

    @SuppressLint("SetTextI18n")
    private void initViews(){

        tvTitle.setText(R.string.auth_info);

        //门店照片和门店内景图的高度为屏幕宽度减去边距后的一半
        int photoWidth = (ScreenUtils.getInstance().getActivityWidth(this) - ScreenUtils.getInstance().dp2px(this, 40.0F)) / 2;
        llStoreDoorPhoto.getLayoutParams().height = photoWidth; //宽高一样
        llStoreInnerPhoto.getLayoutParams().height = photoWidth; //宽高一样

        // The two sources are exclusive: a present authInfo is never mixed with the database
        // draft.
        if(AppUtils.authInfo != null){ //从认证信息中加载
            fillFromAuthInfo();
        } else { //数据库获取历史记录
            fillFromHistory();
        }

        initPhotoPager();
    }

    private void initPhotoPager(){
        // The pager starts empty. PhotoViewer receives the adapter, the pager and the overlay
        // views, and fills them when showPhotoView is called.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        vpPager.setLayoutManager(linearLayoutManager);

        List<String> photos = new ArrayList<>();
        photoAdapter = new PhotoPagerAdapter2(this, photos);
        vpPager.setAdapter(photoAdapter);
        photoAdapter.setListener(this);

        photoViewer = new PhotoViewer();
        photoViewer.attach(this, photoAdapter, vpPager, flyLayout, tvImgCount, viewBg);

        vpPager.addOnPageChangedListener((oldPosition, newPosition) -> {
            if (photoViewer != null) {
                photoViewer.onPageChanged(newPosition);
            }
            if (photoAdapter != null && tvImgCount != null) {
                // The counter is 1-based. Example: moving to position 0 of a three-photo adapter
                // shows "1/3".
                tvImgCount.setText((newPosition + 1) + "/" + photoAdapter.getCount());
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.rl_store_door_photo,
            R.id.iv_delete_store_door_photo, R.id.rl_store_inner_photo,
            R.id.iv_delete_store_inner_photo, R.id.tv_province,
            R.id.btn_last, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_last: //上一步
                onBackPressed();
                break;
            case R.id.btn_next: //下一步
                // On a failed check validateInput has already shown a toast, so this only stops.
                if(!validateInput()){
                    return;
                }
                // The draft is stored before the next screen opens, so returning here or reopening
                // later keeps what was entered.
                saveHistory(); //保存填写信息
                CollectionAuthActivity.start(this);
                break;
            case R.id.tv_province: //省市区
                if(AppUtils.authInfo != null && AppUtils.trimSafe(AppUtils.authInfo.getStatus()).equals("1")){ //状态为1时不可编辑
                    return;
                }
                // The first tap only starts the fetch, and the popup opens from
                // getFullDistrictResult when data arrives. Offline, loadDistricts returns quietly
                // and nothing opens.
                if(provinces == null || provinces.size() == 0){
                    loadDistricts();
                    return;
                }
                showDistrictPopup();
                break;
            case R.id.rl_store_door_photo: //门店照片
                // An empty slot opens the picker, unless status "1" blocks it, in which case the
                // tap does nothing. A filled slot opens the preview, which prefers the local uri
                // over the server url.
                if(storeDoorUri == null && (AppUtils.authInfo == null || TextUtils.isEmpty(AppUtils.authInfo.getShopHeadImg()))){
                    if(AppUtils.authInfo != null && AppUtils.trimSafe(AppUtils.authInfo.getStatus()).equals("1")){ //状态为1时不可编辑
                        return;
                    }
                    chooseImg(storeDoorAlbumCode, storeDoorCameraCode);
                    return;
                }
                previewPhoto(ivStoreDoorPhoto,
                        storeDoorUri != null ? storeDoorUri.toString() : AppUtils.authInfo.getShopHeadImg());
                break;
            case R.id.iv_delete_store_door_photo: //删除门店照片
                if(AppUtils.authInfo != null && AppUtils.trimSafe(AppUtils.authInfo.getStatus()).equals("1")){ //状态为1时不可编辑
                    return;
                }
                // Clearing the uri and both authInfo image fields is what makes validateInput and
                // later taps treat the slot as empty. Hiding the views alone would not.
                storeDoorUri = null;
                ivStoreDoorPhoto.setVisibility(View.GONE);
                ivDeleteStoreDoorPhoto.setVisibility(View.GONE);

                if(AppUtils.authInfo != null){
                    AppUtils.authInfo.setShopHeadImg("");
                    AppUtils.authInfo.setLocalStoreDoorPhoto("");
                }
                break;
            case R.id.rl_store_inner_photo: //门店内景图
                if(storeInnerUri == null && (AppUtils.authInfo == null || TextUtils.isEmpty(AppUtils.authInfo.getShopInImg()))){
                    if(AppUtils.authInfo != null && AppUtils.trimSafe(AppUtils.authInfo.getStatus()).equals("1")){ //状态为1时不可编辑
                        return;
                    }
                    chooseImg(storeInnerAlbumCode, storeInnerCameraCode);
                    return;
                }
                previewPhoto(ivStoreInnerPhoto,
                        storeInnerUri != null ? storeInnerUri.toString() : AppUtils.authInfo.getShopInImg());
                break;
            case R.id.iv_delete_store_inner_photo: //删除门店内景图
                if(AppUtils.authInfo != null && AppUtils.trimSafe(AppUtils.authInfo.getStatus()).equals("1")){ //状态为1时不可编辑
                    return;
                }
                storeInnerUri = null;
                ivStoreInnerPhoto.setVisibility(View.GONE);
                ivDeleteStoreInnerPhoto.setVisibility(View.GONE);

                if(AppUtils.authInfo != null){
                    AppUtils.authInfo.setShopInImg("");
                    AppUtils.authInfo.setLocalStoreInnerPhoto("");
                }
                break;
        }
    }

    /**
     * 从认证信息中填入
     */
    @SuppressLint("SetTextI18n")
    private void fillFromAuthInfo(){
        // Runs only from initViews. Status "2" adds reviewer reasons next to the fields, and
        // status "1" blocks edits and relabels the two buttons.
        if(AppUtils.authInfo == null){
            return;
        }

        if(!TextUtils.isEmpty(AppUtils.trimSafe(AppUtils.authInfo.getReason())) && AppUtils.trimSafe(AppUtils.authInfo.getStatus()).equals("2")){
            tvRemark.setVisibility(View.VISIBLE);
            tvRemark.setText(getString(R.string.remark, AppUtils.trimSafe(AppUtils.authInfo.getReason())));
        }

        // All three ids are needed before any region is restored. Only ids are copied, and the
        // residence text loses its dashes, so "A-B-C" is shown as "ABC".
        if(!TextUtils.isEmpty(AppUtils.authInfo.getPid()) && !TextUtils.isEmpty(AppUtils.authInfo.getCid()) && !TextUtils.isEmpty(AppUtils.authInfo.getDid())){
            selectedProvince = new ProvinceBean();
            selectedProvince.setPid(AppUtils.authInfo.getPid());
            selectedCity = new CityBean();
            selectedCity.setCid(AppUtils.authInfo.getCid());
            selectedDistrict = new DistrictBean();
            selectedDistrict.setDid(AppUtils.authInfo.getDid());
            tvProvince.setText(AppUtils.trimSafe(AppUtils.authInfo.getResidence()).replace("-", ""));
        }

        edtAddress.setText(AppUtils.trimSafe(AppUtils.authInfo.getAddr()));
        // Moves the cursor to the end of the restored text so typing continues after it.
        AppUtils.focusEditTextEnd(edtAddress);
        if(!TextUtils.isEmpty(AppUtils.trimSafe(AppUtils.authInfo.getAddrRs())) && AppUtils.trimSafe(AppUtils.authInfo.getStatus()).equals("2")){
            tvAddressReason.setText(AppUtils.trimSafe(AppUtils.authInfo.getAddrRs()));
            tvAddressReason.setVisibility(View.VISIBLE);
        }

        // A local photo is displayed first, then the server url if one exists. When both are set,
        // the second displayImage call on the same view replaces the first, yet storeDoorUri stays
        // set.
        if(!TextUtils.isEmpty(AppUtils.authInfo.getLocalStoreDoorPhoto())){
            storeDoorUri = Uri.parse(AppUtils.authInfo.getLocalStoreDoorPhoto());
            ImageLoader.displayImage(this, ivStoreDoorPhoto, storeDoorUri.toString(),
                    ScalingUtils.ScaleType.CENTER_INSIDE, R.mipmap.loading2);
            ivStoreDoorPhoto.setVisibility(View.VISIBLE);
            ivDeleteStoreDoorPhoto.setVisibility(View.VISIBLE);
        }
        if(!TextUtils.isEmpty(AppUtils.authInfo.getShopHeadImg())){
            ImageLoader.displayImage(this, ivStoreDoorPhoto, AppUtils.authInfo.getShopHeadImg(),
                    ScalingUtils.ScaleType.CENTER_INSIDE, R.mipmap.loading2);
            ivStoreDoorPhoto.setVisibility(View.VISIBLE);
            ivDeleteStoreDoorPhoto.setVisibility(View.VISIBLE);
        }
        if(!TextUtils.isEmpty(AppUtils.trimSafe(AppUtils.authInfo.getShopHeadImgRs())) && AppUtils.trimSafe(AppUtils.authInfo.getStatus()).equals("2")){
            tvStoreDoorReason.setText(AppUtils.trimSafe(AppUtils.authInfo.getShopHeadImgRs()));
            tvStoreDoorReason.setVisibility(View.VISIBLE);
        }

        if(!TextUtils.isEmpty(AppUtils.authInfo.getLocalStoreInnerPhoto())){
            storeInnerUri = Uri.parse(AppUtils.authInfo.getLocalStoreInnerPhoto());
            ImageLoader.displayImage(this, ivStoreInnerPhoto, storeInnerUri.toString(),
                    ScalingUtils.ScaleType.CENTER_INSIDE, R.mipmap.loading2);
            ivStoreInnerPhoto.setVisibility(View.VISIBLE);
            ivDeleteStoreInnerPhoto.setVisibility(View.VISIBLE);
        }
        if(!TextUtils.isEmpty(AppUtils.authInfo.getShopInImg())){
            ImageLoader.displayImage(this, ivStoreInnerPhoto, AppUtils.authInfo.getShopInImg(),
                    ScalingUtils.ScaleType.CENTER_INSIDE, R.mipmap.loading2);
            ivStoreInnerPhoto.setVisibility(View.VISIBLE);
            ivDeleteStoreInnerPhoto.setVisibility(View.VISIBLE);
        }
        if(!TextUtils.isEmpty(AppUtils.trimSafe(AppUtils.authInfo.getShopInImgRs())) && AppUtils.trimSafe(AppUtils.authInfo.getStatus()).equals("2")){
            tvStoreInnerReason.setText(AppUtils.trimSafe(AppUtils.authInfo.getShopInImgRs()));
            tvStoreInnerReason.setVisibility(View.VISIBLE);
        }

        // Hiding the delete icons and disabling the address field matches the status "1" guards in
        // onViewClicked.
        if(AppUtils.trimSafe(AppUtils.authInfo.getStatus()).equals("1")){ //状态为1时不可编辑
            edtAddress.setEnabled(false);
            ivDeleteStoreDoorPhoto.setVisibility(View.GONE);
            ivDeleteStoreInnerPhoto.setVisibility(View.GONE);

            btnLast.setText(R.string.last_item);
            btnNext.setText(R.string.next_item);
        }
    }

    /**
     * 从数据库历史记录中读取，填入信息
     */
    private void fillFromHistory(){
        // Any database error is printed and treated as no draft, which leaves the form blank.
        try {
            authHistory = DataSupport.findFirst(AuthInfoHistoryBean.class);
        } catch (Exception e){
            e.printStackTrace();
        }

        if(authHistory == null){
            return;
        }

        // The region is restored only when all three ids are stored; names come along so the label
        // can be rebuilt without fetching the list.
        if(!TextUtils.isEmpty(authHistory.getProvinceId()) && !TextUtils.isEmpty(authHistory.getCityId())
                && !TextUtils.isEmpty(authHistory.getDistrictId())){
            selectedProvince = new ProvinceBean();
            selectedProvince.setPid(authHistory.getProvinceId());
            selectedProvince.setPname(authHistory.getProvinceName());
            selectedCity = new CityBean();
            selectedCity.setCid(authHistory.getCityId());
            selectedCity.setCname(authHistory.getCityName());
            selectedDistrict = new DistrictBean();
            selectedDistrict.setDid(authHistory.getDistrictId());
            selectedDistrict.setDname(authHistory.getDistrictName());

            if(selectedProvince != null && selectedCity != null && selectedDistrict != null){
                StringBuffer stringBuffer = new StringBuffer();

                // The province name is dropped when the city name already contains it. Example:
                // province "Beijing" and city "Beijing City" give "Beijing City" plus the
                // district, not "BeijingBeijing City".
                if(!AppUtils.trimSafe(selectedCity.getCname()).contains(AppUtils.trimSafe(selectedProvince.getPname()))){
                    stringBuffer.append(AppUtils.trimSafe(selectedProvince.getPname()));
                }
                stringBuffer.append(AppUtils.trimSafe(selectedCity.getCname()))
                        .append(AppUtils.trimSafe(selectedDistrict.getDname()));

                tvProvince.setText(stringBuffer.toString());
            }
        }

        edtAddress.setText(AppUtils.trimSafe(authHistory.getDetailAddress()));
        AppUtils.focusEditTextEnd(edtAddress);
        // Stored photo strings are parsed back into uris, so the restored photos count as local
        // picks in validateInput.
        if(!TextUtils.isEmpty(authHistory.getStoreDoorPhoto())){
            storeDoorUri = Uri.parse(authHistory.getStoreDoorPhoto());
            ImageLoader.displayImage(this, ivStoreDoorPhoto, storeDoorUri.toString(),
                    ScalingUtils.ScaleType.CENTER_INSIDE, R.mipmap.loading2);
            ivStoreDoorPhoto.setVisibility(View.VISIBLE);
            ivDeleteStoreDoorPhoto.setVisibility(View.VISIBLE);
        }
        if(!TextUtils.isEmpty(authHistory.getStoreInnerPhoto())){
            storeInnerUri = Uri.parse(authHistory.getStoreInnerPhoto());
            ImageLoader.displayImage(this, ivStoreInnerPhoto, storeInnerUri.toString(),
                    ScalingUtils.ScaleType.CENTER_INSIDE, R.mipmap.loading2);
            ivStoreInnerPhoto.setVisibility(View.VISIBLE);
            ivDeleteStoreInnerPhoto.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 验证输入内容
     * @return 是否通过
     */
    private boolean validateInput(){
        // Checks run in form order, and only the first failure shows a toast.
        if(selectedProvince == null || selectedCity == null || selectedDistrict == null){
            AppUtils.showToastRes(this, R.string.select_province_city);
            return false;
        }
        // A whitespace-only address passes, because the raw text length is tested, not a trimmed
        // length.
        if(edtAddress.getText().toString().length() == 0){
            AppUtils.showToastRes(this, R.string.hint_detail_address);
            return false;
        }

        if(AppUtils.authInfo != null){
            // The address is written into authInfo even when a later photo check fails.
            AppUtils.authInfo.setAddr(edtAddress.getText().toString()); //地址
        }

        if(storeDoorUri == null && (AppUtils.authInfo == null || TextUtils.isEmpty(AppUtils.authInfo.getShopHeadImg()))){
            AppUtils.showToastRes(this, R.string.select_store_door_photo);
            return false;
        }
        if(storeInnerUri == null && (AppUtils.authInfo == null || TextUtils.isEmpty(AppUtils.authInfo.getShopInImg()))){
            AppUtils.showToastRes(this, R.string.select_store_inner_photo);
            return false;
        }
        return true;
    }

    /**
     * 加载城市区域
     */
    private void loadDistricts(){
        // Returns without a loading dialog or request, so the tap gives no feedback offline.
        if(!NetworkUtils.isNetworkConnected(this)){ //没有连接网络
            return;
        }
        if(districtPresenter == null){
            districtPresenter = new DistrictPresenter(this);
        }

        // The loading dialog is dismissed in getFullDistrictResult or requestFailureWithCode,
        // whichever the presenter calls.
        DialogHelper.getInstance().showLoading(this);
        //请求所有城市区域信息
        districtPresenter.requestDistrict(AppUtils.addCommonParams(this, null));
    }

    @Override
    public void getFullDistrictResult(ObjModeBean<List<ProvinceBean>> result){
        DialogHelper.getInstance().dismissLoading();

        if(result == null || result.getData() == null){
            return;
        }

        provinces = result.getData();

        if(provinces == null || provinces.size() == 0){
            return;
        }

        //选中之前选过的省，未找到则选中第一个省
        boolean find = false;
        if(selectedProvince != null){
            for (int i = 0; i < provinces.size(); i++){
                // The fetched id is trimmed but the stored one is not, so a stored id with spaces
                // finds no match and falls back to the first province.
                if(AppUtils.trimSafe(provinces.get(i).getPid()).equals(selectedProvince.getPid())){
                    selectedProvince = provinces.get(i);
                    provinces.get(i).setSelected(true);
                    find = true;
                    break;
                }
            }
        }
        if(!find){
            // With no earlier choice, or no match, the first province becomes selected.
            selectedProvince = provinces.get(0);
            provinces.get(0).setSelected(true);
        }

        showDistrictPopup();
    }

    @Override
    public void requestFailureWithCode(int result, String error) {
        DialogHelper.getInstance().dismissLoading();
    }

    @Override
    public void requestSaveImg(Bitmap bitmap) {
        this.pendingBitmap = bitmap;
        //检测读写权限
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0
                || ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != 0) { //缺少读写权限
            androidx.core.app.ActivityCompat.requestPermissions(this,
                    new String[]{
                            "android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.READ_EXTERNAL_STORAGE"},
                    saveImageCode);
            return;
        }
        saveBitmap(bitmap);
    }

    /**
     * 保存图片
     * @param bitmap 照片
     */
    private void saveBitmap(final Bitmap bitmap){
        if(bitmap == null){
            return;
        }
        //保存图片路径
        final String path = AppUtils.getCameraPath(this);

        // Writing the file happens off the main thread. Each save gets a new random name, so
        // repeated saves never overwrite.
        new Thread(() -> {
            //保存到本地
            boolean result = ImageSaver.getInstance().saveBitmapToFile(StoreAuthActivity.this, bitmap,
                    path, UUID.randomUUID().toString() + ".jpg");

            // Toasts must be shown on the main thread, so the result is posted back.
            runOnUiThread(() -> {
                if(result){
                    AppUtils.showLongToastRes(StoreAuthActivity.this, R.string.save_success);
                } else {
                    AppUtils.showToastRes(StoreAuthActivity.this, R.string.save_fail);
                }
            });
        }).start();
    }

    @Override
    public void setProvince(ProvinceBean province){
        if(province == null){
            return;
        }
        if(selectedProvince == null || !AppUtils.trimSafe(province.getPid()).equals(AppUtils.trimSafe(selectedProvince.getPid()))){

            selectedProvince = province;

            // cityAdapter exists here because this callback comes only from the popup, which
            // creates it.
            cityAdapter.items.clear();

            selectedCity = null;
            selectedDistrict = null;
            tvProvince.setText("");

            if(province.getCities() != null && province.getCities().size() > 0){
                //自动选中第一个市
                selectedCity = province.getCities().get(0);

                for (CityBean cityBean : province.getCities()) {
                    if(selectedCity != null && AppUtils.trimSafe(cityBean.getCid()).equals(AppUtils.trimSafe(selectedCity.getCid()))){
                        cityBean.setSelected(true);
                    } else {
                        cityBean.setSelected(false);
                    }
                }

                cityAdapter.items.addAll(province.getCities());
            }
            cityAdapter.notifyDataSetChanged();

            //设置区
            if(selectedCity != null){ //如果有默认选中的市，将区加载进去
                districtAdapter.items.clear();
                if(selectedCity.getDistricts() != null){
                    for (DistrictBean districtBean : selectedCity.getDistricts()) {
                        districtBean.setSelected(false);
                    }
                    districtAdapter.items.addAll(selectedCity.getDistricts());
                }
                districtAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setCity(CityBean city){
        if(city == null){
            return;
        }
        if(selectedCity == null || !AppUtils.trimSafe(city.getCid()).equals(AppUtils.trimSafe(selectedCity.getCid()))){

            selectedCity = city;

            districtAdapter.items.clear();

            selectedDistrict = null;
            tvProvince.setText("");

            if(city.getDistricts() != null){
                for (DistrictBean districtBean : city.getDistricts()) {
                    districtBean.setSelected(false); //取消已选中的区
                }
                districtAdapter.items.addAll(city.getDistricts());
            }
            districtAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setDistrict(DistrictBean district){
        if(district == null){
            return;
        }

        selectedDistrict = district;

        if(selectedProvince != null && selectedCity != null){

            StringBuffer stringBuffer = new StringBuffer();

            if(!AppUtils.trimSafe(selectedCity.getCname()).contains(AppUtils.trimSafe(selectedProvince.getPname()))){
                stringBuffer.append(AppUtils.trimSafe(selectedProvince.getPname()));
            }
            stringBuffer.append(AppUtils.trimSafe(selectedCity.getCname()));
            stringBuffer.append(AppUtils.trimSafe(district.getDname()));

            tvProvince.setText(stringBuffer.toString());

            if(AppUtils.authInfo != null){
                AppUtils.authInfo.setPid(selectedProvince.getPid());
                AppUtils.authInfo.setCid(selectedCity.getCid());
                AppUtils.authInfo.setDid(selectedDistrict.getDid());
                // residence is saved without dashes, while fillFromAuthInfo strips dashes when
                // reading it back, so both formats display the same way.
                AppUtils.authInfo.setResidence(stringBuffer.toString());
            }

            if(districtPopup != null && districtPopup.isShowing()){
                districtPopup.dismiss();
            }
        }
    }

    /**
     * Offers camera or album; the chosen request code carries through the permission check to
     * onActivityResult, telling which photo slot to fill.
     */
    public void chooseImg(int albumCode, int cameraCode){
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this);
        actionSheetDialog.addItem(getString(R.string.camera), () -> checkCameraPermission(cameraCode));
        actionSheetDialog.addItem(getString(R.string.open_album), () -> checkAlbumPermission(albumCode));
        actionSheetDialog.show();
    }

    /**
     * 检测相机权限
     * @param requestCode 请求码
     */
    private void checkCameraPermission(int requestCode){
        //检测读写和拍照权限
        if(ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != 0
                || ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0){ //缺少拍照的权限
            androidx.core.app.ActivityCompat.requestPermissions(this,
                    new String[]{
                            "android.permission.CAMERA",
                            "android.permission.WRITE_EXTERNAL_STORAGE"},
                    requestCode);
            return;
        }
        takePhoto(requestCode);
    }

    /**
     * 检测读写权限
     * @param requestCode 请求码
     */
    private void checkAlbumPermission(int requestCode){
        // Both storage permissions must be granted before the album picker opens.
        if(ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0 || ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != 0){
            androidx.core.app.ActivityCompat.requestPermissions(this,
                    new String[]{
                            "android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.READ_EXTERNAL_STORAGE"},
                    requestCode);
            return;
        }
        pickPhoto(requestCode);
    }

    /**
     * 拍照获取照片
     * @param requestCode, 相机照相的请求码
     */
    private void takePhoto(int requestCode){
        // The file gets a random name with the dashes removed, for example 32 hex characters plus
        // ".jpg", inside the app's camera path. Missing parent folders are created first.
        File cameraImg = new File(AppUtils.getCameraPath(this)+UUID.randomUUID().toString().replace("-", "") + ".jpg");
        if(!cameraImg.getParentFile().exists()){
            cameraImg.getParentFile().mkdirs();
        }
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            cameraUri = Uri.fromFile(cameraImg);
        } else {
            cameraUri = AppUtils.getCameraUri(this, cameraImg);
        }

        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(cameraIntent, requestCode);
    }

    /**
     * 相册获取图片
     */
    private void pickPhoto(int requestCode){
        Intent intent1 = new Intent(this, SelectPhotoActivity.class);
        // SelectPhotoActivity returns its pick as the "drr" string extra read in onActivityResult.
        AppUtils.startActivityForResultSafe(this, intent1, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        //请求被接受
        if (grantResults.length > 0 && AppUtils.allZero(grantResults)) {
            switch (requestCode){
                case storeDoorCameraCode:
                case storeInnerCameraCode:
                    takePhoto(requestCode);
                    break;
                case storeDoorAlbumCode:
                case storeInnerAlbumCode:
                    pickPhoto(requestCode);
                    break;
                case saveImageCode:
                    saveBitmap(pendingBitmap);
                    break;
            }
            return;
        }
        //权限被拒绝时提示
        switch (requestCode){
            case storeDoorCameraCode:
            case storeInnerCameraCode:
                AppUtils.showPermissionDialogWithMessage(this, getString(R.string.camera_permission));
                break;
            case storeDoorAlbumCode:
            case storeInnerAlbumCode:
                AppUtils.showPermissionDialogWithMessage(this, getString(R.string.save_alum_permission));
                break;
            case saveImageCode:
                AppUtils.showPermissionDialogWithMessage(this, getString(R.string.save_img_permission));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, so the slot keeps its previous photo.
        if (resultCode == RESULT_OK) {
            switch (requestCode){
                case storeDoorAlbumCode: //门店照从相册获取
                    if(data != null){
                        // The picker's result is read as a string and parsed into a uri for
                        // display and for the draft.
                        storeDoorUri = Uri.parse(data.getStringExtra("drr"));

                        ivStoreDoorPhoto.setImageURI(storeDoorUri);
                        ivStoreDoorPhoto.setVisibility(View.VISIBLE);
                        ivDeleteStoreDoorPhoto.setVisibility(View.VISIBLE);

                        if(AppUtils.authInfo != null){
                            // Blanking the server url makes the new local photo the one shown on
                            // preview and kept by validateInput.
                            AppUtils.authInfo.setShopHeadImg("");
                            AppUtils.authInfo.setLocalStoreDoorPhoto(storeDoorUri.toString());
                        }
                    }
                    break;
                case storeDoorCameraCode: //门店照拍摄
                    // The camera returns no uri of its own; the photo is at the file chosen in
                    // takePhoto, which is why cameraUri survives recreation.
                    storeDoorUri = cameraUri;

                    ivStoreDoorPhoto.setImageURI(storeDoorUri);
                    ivStoreDoorPhoto.setVisibility(View.VISIBLE);
                    ivDeleteStoreDoorPhoto.setVisibility(View.VISIBLE);

                    if(AppUtils.authInfo != null){
                        AppUtils.authInfo.setShopHeadImg("");
                        AppUtils.authInfo.setLocalStoreDoorPhoto(storeDoorUri.toString());
                    }
                    break;
                case storeInnerAlbumCode: //门店内景图从相册获取
                    if(data != null){
                        storeInnerUri = Uri.parse(data.getStringExtra("drr"));

                        ivStoreInnerPhoto.setImageURI(storeInnerUri);
                        ivStoreInnerPhoto.setVisibility(View.VISIBLE);
                        ivDeleteStoreInnerPhoto.setVisibility(View.VISIBLE);

                        if(AppUtils.authInfo != null){
                            AppUtils.authInfo.setShopInImg("");
                            AppUtils.authInfo.setLocalStoreInnerPhoto(storeInnerUri.toString());
                        }
                    }
                    break;
                case storeInnerCameraCode: //门店内景图拍摄
                    storeInnerUri = cameraUri;

                    ivStoreInnerPhoto.setImageURI(storeInnerUri);
                    ivStoreInnerPhoto.setVisibility(View.VISIBLE);
                    ivDeleteStoreInnerPhoto.setVisibility(View.VISIBLE);

                    if(AppUtils.authInfo != null){
                        AppUtils.authInfo.setShopInImg("");
                        AppUtils.authInfo.setLocalStoreInnerPhoto(storeInnerUri.toString());
                    }
                    break;
            }
        }
    }

    public void showPhotoView(List<String> photos, int index, List<Rect> rects, int type, int screenHeight, int headerPadding) {
        // The keyboard is hidden before the overlay opens.
        toggleKeyboard(false);
        if (photoViewer != null) {
            photoViewer.show(photos, index, rects, type, screenHeight, headerPadding);
        }
    }

    @Override
    public void hidePhotoView(int position) {
        if (photoViewer != null) {
            photoViewer.hide(position);
        }
    }

    private void saveHistory(){
        // A draft is kept only for a fresh application. When authInfo exists, its own fields
        // already hold the edits.
        if(AppUtils.authInfo != null){
            return; //从本地的认证信息带过来的不填写历史记录
        }
        AuthInfoHistoryBean info = null;
        try {
            // The first row is updated in place, so at most one draft is kept. A failed read falls
            // back to a new row.
            info = DataSupport.findFirst(AuthInfoHistoryBean.class);
        } catch (Exception e){
            e.printStackTrace();
        }
        if(info == null){
            info = new AuthInfoHistoryBean();
        }
        // Region fields are written only when all three are selected, so a partial pick leaves the
        // row's earlier region as it was.
        if(selectedProvince != null && selectedCity != null && selectedDistrict != null){
            info.setProvinceId(selectedProvince.getPid());
            info.setProvinceName(selectedProvince.getPname());
            info.setCityId(selectedCity.getCid());
            info.setCityName(selectedCity.getCname());
            info.setDistrictId(selectedDistrict.getDid());
            info.setDistrictName(selectedDistrict.getDname());
        }
        info.setDetailAddress(edtAddress.getText().toString().trim());
        info.setStoreDoorPhoto(storeDoorUri == null ? "" : storeDoorUri.toString());
        info.setStoreInnerPhoto(storeInnerUri == null ? "" : storeInnerUri.toString());
        try {
            info.save();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onAuthSubmitEvent(AuthSubmitEvent event){
        if(event == null){
            return;
        }
        onBackPressed();
    }

    /**
     * Needs provinces and selectedProvince to be non-null. The two callers reach it only after
     * getFullDistrictResult has set both.
     */
    private void showDistrictPopup(){
        AppUtils.hideKeyboardActivity(this);
        if(districtPopup != null && districtPopup.isShowing()){
            return;
        }
        // Lists are built only on the first show, so later shows reuse these adapters and whatever
        // selection the callbacks left in them.
        if(popupView == null){ //初始化popupView
            popupView = View.inflate(this, R.layout.pop_select_district, null);
            // Tapping the dimmed area or the close icon dismisses the popup. The lambdas read
            // districtPopup when tapped, after it has been created below.
            popupView.setOnClickListener(v -> districtPopup.dismiss());
            popupView.findViewById(R.id.iv_close).setOnClickListener(v -> districtPopup.dismiss());
            regionLayout =  popupView.findViewById(R.id.rl_region);

            //省
            SuperRecyclerView rvProvince = popupView.findViewById(R.id.rv_province);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
            rvProvince.setLayoutManager(linearLayoutManager);
            ProvinceAdapter provinceAdapter = new ProvinceAdapter(this, null); //省适配器
            provinceAdapter.items.addAll(provinces);
            provinceAdapter.setProvinceListener(this);
            rvProvince.setAdapter(provinceAdapter);
            rvProvince.setLoadMoreEnabled(false);
            rvProvince.setRefreshEnabled(false);

            //设置滚动位置
            for (int i = 0; i < provinces.size(); i++) {
                if(provinces.get(i).isSelected()){
                    AppUtils.setLinearScrollOffset(rvProvince, i);
                    break;
                }
            }

            //市
            SuperRecyclerView rvCity = popupView.findViewById(R.id.rv_city);
            rvCity.setLayoutManager(new LinearLayoutManager(this));
            cityAdapter = new CityAdapter(this, null);

            // Restores the earlier city by id, or selects the first one, and points selectedCity
            // at the bean from the fetched tree.
            if(selectedProvince.getCities() != null && selectedProvince.getCities().size() > 0){
                //选中之前选过的市
                boolean find = false;
                if(selectedCity != null){
                    for (int i = 0; i < selectedProvince.getCities().size(); i++) {
                        if(AppUtils.trimSafe(selectedProvince.getCities().get(i).getCid()).equals(selectedCity.getCid())){
                            selectedProvince.getCities().get(i).setSelected(true);
                            find = true;
                            selectedCity = selectedProvince.getCities().get(i);
                            break;
                        }
                    }
                }
                if(!find){ //如果未找到，则选中第一个市
                    selectedProvince.getCities().get(0).setSelected(true);
                    selectedCity = selectedProvince.getCities().get(0);
                }

                cityAdapter.items.addAll(selectedProvince.getCities());
            }
            cityAdapter.setCityListener(this);
            rvCity.setAdapter(cityAdapter);
            rvCity.setLoadMoreEnabled(false);
            rvCity.setRefreshEnabled(false);

            //设置滚动位置
            for (int i = 0; selectedProvince.getCities() != null && i < selectedProvince.getCities().size(); i++) {
                if(selectedProvince.getCities().get(i).isSelected()){
                    AppUtils.setLinearScrollOffset(rvCity, i);
                    break;
                }
            }

            //区
            SuperRecyclerView rvDistrict = popupView.findViewById(R.id.rv_district);
            rvDistrict.setLayoutManager(new LinearLayoutManager(this));
            districtAdapter = new DistrictAdapter(this, null);

            // No district is chosen by default. One is marked only when it matches an earlier
            // selection.
            if(selectedCity != null && selectedCity.getDistricts() != null){
                if(selectedDistrict != null){
                    for (int i = 0; i < selectedCity.getDistricts().size(); i++) {
                        if(AppUtils.trimSafe(selectedCity.getDistricts().get(i).getDid()).equals(selectedDistrict.getDid())){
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

            //设置滚动位置
            for (int i = 0; selectedDistrict != null && selectedCity.getDistricts() != null && i < selectedCity.getDistricts().size(); i++) {
                if(selectedCity.getDistricts().get(i).isSelected()){
                    AppUtils.setLinearScrollOffset(rvDistrict, i);
                    break;
                }
            }
        }

        // The animations run on every show, including reuse.
        popupView.startAnimation(AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.fade_in));
        regionLayout.startAnimation(AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.push_bottom_in));

        if(districtPopup == null){
            districtPopup = new PopupWindow(this);
            districtPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            districtPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            districtPopup.setBackgroundDrawable(new ColorDrawable(0x66000000));
            // A non-focusable window leaves key events with the activity, while outside touches
            // can still close it.
            districtPopup.setFocusable(false);
            districtPopup.setOutsideTouchable(true);
        }
        districtPopup.setContentView(popupView);
        //从底部显示
        districtPopup.showAtLocation(tvTitle, Gravity.BOTTOM, 0, 0);
        districtPopup.update();
    }

    /**
     * 预览门店照片
     * @param fromView 从哪个控件点开的
     * @param photoUrl 照片地址
     */
    private void previewPhoto(View fromView, String photoUrl) {
        List<View> views = new ArrayList<>();
        views.add(fromView);
        List<String> photos = new ArrayList<>();
        photos.add(photoUrl);
        if (photos.size() == 0) {
            return;
        }
        showPhotoView(photos, 0, AppUtils.getVisibleRects(views), 1, 0, 1);
    }

    @Override
    public void onBackPressed() {
        //图片查看显示时，返回键关闭
        if(flyLayout.getVisibility() == View.VISIBLE){
            if(photoViewer != null){
                photoViewer.dismiss(null);
            }
            return;
        }

        super.onBackPressed();
    }

    public static void start(Context context){
        // Entry point for other screens. The launch goes through AppUtils.startActivitySafely.
        Intent intent = new Intent(context, StoreAuthActivity.class);
        AppUtils.startActivitySafely(context, intent);
    }
}
