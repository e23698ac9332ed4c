/*
 * Screen for publishing a guaranteed-trade listing or editing an existing one, with a description,
 * an amount, images and a province/city/district ship-from address. initData fills the form from
 * the intent's GoodsBean or from the last located address, then gets the region tree from the
 * shared AppUtils.provinces cache, from a district request, or from a location lookup followed by
 * that request. restoreAddressSelection then matches the saved names against the tree. Tapping
 * release validates the form and uploads local images one at a time through ImageUploader; each
 * success chains to the next image and finally to submitGoods. The presenters report back through
 * the DistrictView, SysParamListView and ReleaseGoodsView callbacks implemented here.
 */
package com.valviro.ljh.guaranteetrade.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.valviro.ljh.bean.EditGoodsEvent;
import com.valviro.ljh.bean.GoodsBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.ProvinceBean;
import com.valviro.ljh.bean.ReleaseGoodsEvent;
import com.valviro.ljh.bean.SysParamBean;
import com.valviro.ljh.common.activity.BaseActivity;
import com.valviro.ljh.login.activity.LoginActivity;
import com.valviro.ljh.qrcode.activity.SelectPhotoActivity;
import com.valviro.ljh.view.FlowLayout;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import androidx.core.content.ContextCompat;

import app.common.core.widget.dialog.ActionSheetDialog;

import app.ui.address.CityAdapter;
import app.ui.address.DistrictAdapter;
import app.ui.address.ProvinceAdapter;
import app.presenter.DistrictPresenter;
import app.presenter.ReleaseGoodsPresenter;
import app.trade.view.DistrictView;
import app.trade.view.ReleaseGoodsView;
import app.mvp.SysParamListPresenter;
import app.ui.view.SysParamListView;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;
import app.util.ImageUploader;
import app.util.PreferenceUtils;
import app.util.ScreenUtils;
import app.util.StatusBarUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ReleaseGoodsActivity
	extends BaseActivity
	implements DistrictView, ProvinceAdapter.ProvinceListener, CityAdapter.CityListener
	, DistrictAdapter.DistrictListener, SysParamListView, View.OnClickListener,ReleaseGoodsView
{
	@BindView(R.id.tv_title)public TextView tvTitle;
	@BindView(R.id.tv_tips)public TextView tvTips;
	@BindView(R.id.edt_content)public EditText edtContent;
	@BindView(R.id.iv_add)public ImageView ivAdd;
	@BindView(R.id.fl_img)public FlowLayout flImg;
	@BindView(R.id.edt_amount)public EditText edtAmount;
	@BindView(R.id.tv_send_address)public TextView tvSendAddress;
	@BindView(R.id.tv_guarantee_trade) public TextView tvGuaranteeTrade;
	@BindView(R.id.btn_release)public Button btnRelease;
	/**
	 * Saved region names used to pick the initial selection. They come from the edited goods, the
	 * cached last location, or a new location result, and restoreAddressSelection matches them
	 * loosely by substring.
	 */
	public String provinceName;
	public String cityName;
	public String districtName;

	/**
	 * Request codes shared by startActivityForResult and requestPermissions; onActivityResult and
	 * onRequestPermissionsResult both dispatch on them.
	 */
	public final int CAMERA_REQUEST = 1001;
	public final int ALBUM_REQUEST = 1002;
	public final int LOCATION_REQUEST = 1003;

	public GoodsBean editingGoods;// 编辑的商品
	public int editType;// 0重新发布，1修改发布，修改已发布


	/**
	 * 拍照的相片保存地址
	 */
	public Uri cameraImageUri;

	/**
	 * 图片尺寸
	 */
	public int imageSize;

	/**
	 * 需要上传的图片
	 */
	public List<Uri> localImageUris = new ArrayList<>();
	//本地图片地址 -》上传成功后的图片地址
	public Map<String ,String> uriToPathMap = new HashMap<>();
	/**
	 * Server paths returned for uploaded local images, in upload order. Its size is the index of
	 * the next localImageUris entry to upload, so the two lists must grow and shrink together.
	 */
	public List<String>uploadedPaths = new ArrayList<>();
	/**
	 * Paths of images that came with the edited goods. They are never uploaded again and are sent
	 * back ahead of new uploads.
	 */
	public List<String> existingImagePaths = new ArrayList<>();
	// 图片选择最大数量
	public final int MAX_IMAGE_COUNT = 12;
	/**
	 * Region tree shown in the popup. Its first entry is the fallback selection; when the list is
	 * empty, restoreAddressSelection throws at get(0) and its catch leaves the selection unset.
	 */
	public List<ProvinceBean> provinceList = new ArrayList<>();

	/**
	 * Created only when the popup is first built, and then reused by setProvince and setCity to
	 * refill the lower lists.
	 */
	public CityAdapter cityAdapter;
	public DistrictAdapter districtAdapter;
	/**
	 * Current address selection, sent as pid/cid/did by submitGoods; validateInput refuses to
	 * proceed while any of the three is null.
	 */
	public ProvinceBean selectedProvince;
	public CityBean selectedCity;
	public DistrictBean selectedDistrict;
	/**
	 * Built on first display and reused afterwards; setDistrict and onBackPressed dismiss it.
	 */
	public PopupWindow regionPopup;// 选择省市区弹出框
	public View popupView;
	public RelativeLayout popupRegionLayout;
	//为 false 时，省市区数据加载完成后自动弹出选择框
	public boolean popupPending = true;

	/**
	 * Created in initData with imageUploadCallback attached, which drives the sequential upload
	 * chain.
	 */
	public ImageUploader uploader;
	
	// 获取编辑商品--重新发布
	public static final int RELEASE_AGAIN = 0;
	// 编辑商品
	public static final int EDIT_GOODS = 1;

	//担保交易弹框图片url
	public String tradeIconUrl;
	/**
	 * Created lazily on the first submit and released in onDestroy.
	 */
	public ReleaseGoodsPresenter releasePresenter;

	/**
	 * Opens the form empty for a new listing; with no extras, editingGoods is null and editType
	 * becomes 0.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, ReleaseGoodsActivity.class);
		AppUtils.startActivitySafely(context, intent);
	}
	
	/**
	 * With EDIT_GOODS and a non-null bean, the submit is an edit of that goods id. With
	 * RELEASE_AGAIN the form is pre-filled but published as a new listing.
	 */
	public static void start(Context context, GoodsBean bean, int type) {
		Intent intent = new Intent(context, ReleaseGoodsActivity.class);
		intent.putExtra("goods", bean);
		intent.putExtra("type", type);
		AppUtils.startActivitySafely(context, intent);
	}


    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The camera output URI is restored because the activity may be recreated while the camera
		// app is in front, and onActivityResult needs that URI to add the photo.
		if (savedInstanceState != null) {
			cameraImageUri = savedInstanceState.getParcelable("cameraImageUri");
		}
		setContentView(R.layout.activity_release_goods);
		StatusBarUtils.initStatusBar(getActivity());
		StatusBarUtils.setStatusBarColor(getActivity(), R.color.white);
		// Binding must come before initData, which writes into the bound views.
		ButterKnife.bind(this);
		initData();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("cameraImageUri", cameraImageUri);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (releasePresenter != null) {
			// Releases the presenter that submitGoods created lazily.
			releasePresenter.detachView();
			releasePresenter = null;
		}
	}

	private void initData() {
		tvTitle.setText(R.string.release_guarantee);
		editingGoods = getIntent().getParcelableExtra("goods");
		// A missing "type" extra defaults to 0, the RELEASE_AGAIN value.
		editType = getIntent().getIntExtra("type", 0);
		if (editingGoods != null && editType == EDIT_GOODS) {
			tvTitle.setText(R.string.edit_guarantee);
		}
		// Thumbnail side is the screen width minus 73dp, split into five columns. For example,
		// 1080px wide at 3x density gives (1080 − 219) / 5 = 172px after integer division.
		imageSize = (ScreenUtils.getInstance().getActivityWidth(getActivity()) - ScreenUtils.getInstance().dp2px(getActivity(), 73)) / 5;
		ViewGroup.LayoutParams params = ivAdd.getLayoutParams();
		params.width = imageSize;
		params.height = imageSize;
		ivAdd.setLayoutParams(params);
		uploader = new ImageUploader(getActivity());
		uploader.setCallback(imageUploadCallback);
		if (editingGoods != null) {
			edtContent.setText(AppUtils.trimSafe(editingGoods.getDes()));
			// 图片
			if (editingGoods.getAttachments() != null) {
				for (int i = 0; i < editingGoods.getAttachments().size(); i++) {
					if (!TextUtils.isEmpty(editingGoods.getAttachments().get(i).getFilepath())) {
						// Remote images go only into existingImagePaths, never into
						// localImageUris, so they are not uploaded again on release.
						existingImagePaths.add(editingGoods.getAttachments().get(i).getFilepath());
						addRemoteImageView(editingGoods.getAttachments().get(i).getFilepath());
					}
				}
			}
			edtAmount.setText(AppUtils.trimSafe(editingGoods.getAmountStr()));
			StringBuffer sb = new StringBuffer();
			// The province is prepended only when the city name does not already contain it. For
			// example, province "Beijing" with city "Beijing City" yields "Beijing City" plus the
			// district, not the province twice.
			if (!AppUtils.trimSafe(editingGoods.getCname()).contains(AppUtils.trimSafe(editingGoods.getPname()))) {
				sb.append(AppUtils.trimSafe(editingGoods.getPname()));
			}
			sb.append(AppUtils.trimSafe(editingGoods.getCname())).append(AppUtils.trimSafe(editingGoods.getDname()));
			tvSendAddress.setText(sb.toString());
			provinceName = AppUtils.trimSafe(editingGoods.getPname());
			cityName = AppUtils.trimSafe(editingGoods.getCname());
			districtName = AppUtils.trimSafe(editingGoods.getDname());
		} else {
			// For a new listing, start from the location cached in AppUtils by LocationCallback;
			// these names may still be empty.
			provinceName = AppUtils.locationProvince;
			cityName = AppUtils.locationCity;
			districtName = AppUtils.locationDistrict;
		}
		// There are three paths. With a saved province and a cached tree, the selection is
		// restored at once. With no province, location is tried first. With a province but no
		// cache, the tree is fetched. Both fetching paths end in getGKDistrictListResult.
		if (!TextUtils.isEmpty(provinceName) && (AppUtils.provinces != null && AppUtils.provinces.size() != 0)) {
			provinceList.addAll(AppUtils.provinces);
			restoreAddressSelection();
		} else {
			if(TextUtils.isEmpty(provinceName)){
				requestLocationPermission();
			}else{
				requestDistrictList();
			}
		}
	}

	@OnClick({R.id.iv_back,R.id.tv_guarantee_trade,R.id.tv_send_address,R.id.iv_add,R.id.btn_release})
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.iv_back:
				onBackPressed();
				break;
			case R.id.tv_guarantee_trade:
				if (!TextUtils.isEmpty(tradeIconUrl)) {
					DialogHelper.getInstance().showGuaranteeDialog(getActivity(), tradeIconUrl);
				} else {
					// 获取担保交易弹框内容
					fetchGuaranteeTradeInfo();
				}
				break;
			case R.id.tv_send_address:
				//选择发货地址
				if(provinceList==null||provinceList.size()==0){
					popupPending =false;
					requestDistrictList();
				}else {
					showRegionPopup();
				}
				break;
			case R.id.iv_add:
				//选择图片
				showImagePicker();
				break;
			case R.id.btn_release:
				//发布  or 编辑
				if (validateInput()) {
					DialogHelper.getInstance().showLoading(getActivity());
					// Uploading resumes where it stopped, because uploadedPaths.size() is the
					// index of the next local image. For example, if image 3 of 5 failed, two
					// paths are stored and a retry starts at index 2, the third image. When every
					// local image already has a path, the form is submitted directly.
					if(localImageUris.size()==uploadedPaths.size()){
						submitGoods();
					}else{
						uploadImage(localImageUris.get(uploadedPaths.size()));
					}
				}
				break;
		}
	}

	private void checkCameraPermission(final int requestCode) {

		if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			// A per-screen flag, keyed "camera" plus the class's simple name, records that the
			// user declined in this explanation dialog. After that, only a toast pointing to
			// settings is shown and no system prompt is made.
			boolean isFirst = PreferenceUtils.getBoolean(this,
					"camera" + AppUtils.trimSafe(ReleaseGoodsActivity.class.getSimpleName()), true);

			if (isFirst) {
				DialogHelper.getInstance().showConfirmDialog(this, getString(R.string.warning_tip),
						"需要您授权相机权限才能拍摄图片", "不授权", "授权", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								PreferenceUtils.putBoolean(getActivity(),
										"camera" + AppUtils.trimSafe(ReleaseGoodsActivity.class.getSimpleName()),
										false);
								AppUtils.showToast(getActivity(), "请在设置中开启相机权限才能正常拍照");
							}
						}, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The answer arrives in onRequestPermissionsResult under the same
								// request code, which opens the camera when the permission is
								// granted.
								androidx.core.app.ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, requestCode);
							}
						});
			} else {
				AppUtils.showToast(getActivity(), "请在设置中开启相机权限才能正常拍照");
			}
		} else {
			openCamera(requestCode);
		}
	}

	private void requestLocationPermission() {
		String[] locationPermissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_FINE_LOCATION};
		if (!AppUtils.hasPermissions(getActivity(), locationPermissions)) {

			// Once the user has declined in this dialog, the "location" flag is false and the
			// region tree is loaded without locating.
			if (!PreferenceUtils.getBoolean(getActivity(), "location", true)) {
				requestDistrictList();
				return;
			}
			DialogHelper.getInstance().showTwoButtonDialog(getActivity(), getString(R.string.warning_tip),
					getString(R.string.apply_location_tips), getString(R.string.unauthorized),
					getString(R.string.authorize), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							PreferenceUtils.putBoolean(getActivity(), "location", false);
							// Declining still loads the tree, so the address picker works with its
							// fallback selection.
							requestDistrictList();
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							androidx.core.app.ActivityCompat.requestPermissions(getActivity(), locationPermissions,LOCATION_REQUEST);
						}
					});
			return;
		}
		// Permission is already held, so locate now; LocationCallback then loads the tree whether
		// or not a province was found.
		requestLocation();
	}

	private void requestDistrictList() {
		// 获取省市区
		DistrictPresenter districtPresenter = new DistrictPresenter(this);
		// No extra parameters are added; the request carries only what addCommonParams supplies.
		Map<String, String> params = null;
		// The loading dialog is dismissed in getGKDistrictListResult or requestFailureWithCode.
		DialogHelper.getInstance().showLoading(getActivity());
		districtPresenter.loadDistricts(AppUtils.addCommonParams(getActivity(), params));
	}

	/**
	 * A static class holding the activity only through a WeakReference, so a pending location
	 * request does not keep a finished activity reachable; once the reference is cleared, the
	 * callback does nothing.
	 */
	public static class LocationCallback implements TencentLocationListener {

		public WeakReference<ReleaseGoodsActivity> locationActivityRef;

		public LocationCallback(WeakReference<ReleaseGoodsActivity> locationActivityRef) {
			this.locationActivityRef = locationActivityRef;
		}

		@Override
		public void onLocationChanged(TencentLocation location, int error, String reason) {
			if (locationActivityRef != null) {
				ReleaseGoodsActivity activity = locationActivityRef.get();
				if (activity != null) {
					// A result with a province updates both the shared AppUtils cache, which
					// initData reads on later opens, and this screen's names. Either way the tree
					// is then loaded, so the form never waits on location alone.
					if (location != null && !TextUtils.isEmpty(location.getProvince())) {
						AppUtils.locationProvince = location.getProvince();
						AppUtils.locationCity = location.getCity();
						AppUtils.locationDistrict = location.getDistrict();
						activity.provinceName = location.getProvince();
						activity.cityName = location.getCity();
						activity.districtName = location.getDistrict();
					}
					activity.requestDistrictList();
				}
			}
		}

		@Override
		public void onStatusUpdate(String arg0, int arg1, String arg2) {
		}
	}

	private void requestLocation() {
		TencentLocationManager mLocationManager = TencentLocationManager
				.getInstance(getActivity().getApplicationContext());
		TencentLocationRequest request = TencentLocationRequest.create();
		request.setQQ("10001");
		request.setRequestLevel(3);// 设置定位level
		LocationCallback mLocationCallback = new LocationCallback(new WeakReference<ReleaseGoodsActivity>(this));
		// The single-fresh request is issued from a new thread but given the main Looper for its
		// callback, so onLocationChanged can touch views.
		new Thread(() -> mLocationManager.requestSingleFreshLocation(request, mLocationCallback, Looper.getMainLooper()))
				.start();
	}

	/**
	 *
	 * 提交 发布 or 编辑
	 */
	private void submitGoods() {
		// With no logged-in user this returns silently; validateInput normally catches that case
		// first and opens login.
		if (AppUtils.findUser() == null) {
			return;
		}
		Map<String, String> params = new HashMap<>();
		params.put("des", edtContent.getText().toString());
		// The typed amount is sent as the integer that AppUtils.toPercentInt produces, not as the
		// raw text.
		params.put("amount", AppUtils.toPercentInt(edtAmount.getText().toString().trim()) + "");
		List<String> images = new ArrayList<>();
		// Existing paths come first, then newly uploaded ones, joined with commas. For example,
		// ["a.jpg"] and ["b.jpg","c.jpg"] give "a.jpg,b.jpg,c.jpg". The filepath parameter is
		// omitted when there are no paths.
		if (existingImagePaths != null && existingImagePaths.size() > 0) {
			images.addAll(existingImagePaths);
		}
		if (uploadedPaths != null && uploadedPaths.size() > 0) {
			images.addAll(uploadedPaths);
		}
		if (images.size() > 0) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < images.size(); i++) {
				sb.append(images.get(i));
				if (i != images.size() - 1) {
					sb.append(",");
				}
			}
			params.put("filepath", sb.toString());
		}
		// These three were checked for null in validateInput before the upload began.
		params.put("pid", selectedProvince.getPid());
		params.put("cid", selectedCity.getCid());
		params.put("did", selectedDistrict.getDid());
		if(releasePresenter==null){
			releasePresenter = new ReleaseGoodsPresenter(this);
		}
		// Release clicks are cut off while the request is in flight; requestFailureWithCode and
		// the upload onFailure set this activity back as the button's listener.
		btnRelease.setOnClickListener(null);
		// Only an EDIT_GOODS opening sends the goods id, through submitRelease. New listings and
		// RELEASE_AGAIN go through loadReleaseDetail without an id.
		if (editingGoods != null  && editType == EDIT_GOODS) {
			params.put("id", editingGoods.getId());
			releasePresenter.submitRelease(AppUtils.addCommonParams(getActivity(), params));
		} else {
			releasePresenter.loadReleaseDetail(AppUtils.addCommonParams(getActivity(), params));
		}
	}

	/**
	 * Checks run in order and stop at the first failure with a toast: non-blank description, at
	 * least one existing or local image, an amount above zero, and all three address levels. A
	 * missing user opens login instead of showing a toast.
	 */
	private boolean validateInput() {
		if (edtContent.getText().toString().trim().length() == 0) {
			AppUtils.showToastRes(getActivity(), R.string.hint_content);
			return false;
		}
		if ((existingImagePaths == null || existingImagePaths.size() == 0)
				&& (localImageUris == null || localImageUris.size() == 0)) {
			AppUtils.showToastRes(getActivity(), R.string.hint_product_img);
			return false;
		}
		if (AppUtils.toFloat(edtAmount.getText().toString()) <= 0) {
			AppUtils.showToastRes(getActivity(), R.string.hint_price);
			return false;
		}
		if (selectedProvince == null || selectedCity == null || selectedDistrict == null) {
			AppUtils.showToastRes(getActivity(), R.string.hint_send_address);
			return false;
		}
		if (AppUtils.findUser() == null) {
			LoginActivity.start(getActivity());
			return false;
		}
		return true;
	}

	private void fetchGuaranteeTradeInfo() {
		// 获取担保交易弹框内容
		SysParamListPresenter sysParamPresenter = new SysParamListPresenter(this);
		Map<String, String> params = new HashMap<>();
		// getGkSysParamResult caches the icon URL returned for "guarantee_trade", so later taps
		// show the dialog without a new request.
		params.put("code", "guarantee_trade");
		DialogHelper.getInstance().showLoading(getActivity());
		sysParamPresenter.requestSysParamList(AppUtils.addCommonParams(getActivity(), params));
	}


	private void showImagePicker() {
		// Existing and local images count together against MAX_IMAGE_COUNT; at the cap, the picker
		// is not offered.
		if(localImageUris.size()+existingImagePaths.size()>=MAX_IMAGE_COUNT){
			AppUtils.showToast(getActivity(), getString(R.string.max_img_count,MAX_IMAGE_COUNT+""));
			return;
		}
		AppUtils.hideKeyboardActivity(getActivity());
		ActionSheetDialog dialog = new ActionSheetDialog(getActivity());
		dialog.addItem(getString(R.string.camera), new ActionSheetDialog.SettingListener() {
			@Override
			public void onSetting() {
				checkCameraPermission(CAMERA_REQUEST);
			}
		});
		dialog.addItem(getString(R.string.open_album), new ActionSheetDialog.SettingListener() {
			@Override
			public void onSetting() {
				checkAlbumPermission(ALBUM_REQUEST);
			}
		});
		dialog.show();
	}

	private void checkAlbumPermission(int requestCode) {
		// Opening the album requires both storage permissions. Otherwise the same one-time
		// explanation flow as the camera runs, under its own "read_phone"-prefixed flag.
		if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			openAlbum(requestCode);
		} else {

			boolean isFirst = PreferenceUtils.getBoolean(this,
					"read_phone" + AppUtils.trimSafe(ReleaseGoodsActivity.class.getSimpleName()), true);

			if (isFirst) {
				DialogHelper.getInstance().showConfirmDialog(this, getString(R.string.warning_tip),
						"需要您授权存储权限才能选择选择图片", "不授权", "授权", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								PreferenceUtils.putBoolean(getActivity(),
										"read_phone" + AppUtils.trimSafe(ReleaseGoodsActivity.class.getSimpleName()),
										false);
								AppUtils.showToast(getActivity(), "请在设置中开启存储权限才能正常选择图片");
							}
						}, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								androidx.core.app.ActivityCompat.requestPermissions(ReleaseGoodsActivity.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE,
										Manifest.permission.READ_EXTERNAL_STORAGE }, requestCode);
							}
						});
			} else {
				AppUtils.showToast(getActivity(), "请在设置中开启存储权限才能正常选择图片");
			}
		}

	}

	private void openAlbum(int requestCode) {
		Intent intent = new Intent(getActivity(), SelectPhotoActivity.class);
		intent.putExtra("type", 1);
		// The picker receives the current image count and the cap, and returns its choices under
		// "drr" to onActivityResult.
		intent.putExtra("count", localImageUris.size()+existingImagePaths.size());
		intent.putExtra("max_count", MAX_IMAGE_COUNT);
		startActivityForResult(intent, requestCode);

		AppUtils.slideRightTransition(getActivity());
	}

	/**
	 * 拍摄
	 */
	private void openCamera(int requestCode) {
		File imageFile = null;
		// Each shot gets a new file under AppUtils.getCameraPath, named from a UUID with its
		// dashes removed; missing parent directories are created.
		imageFile = new File(AppUtils.getCameraPath(getActivity()) + UUID.randomUUID().toString().replace("-", "")
				+ ".jpg");
		if (!imageFile.getParentFile().exists()) {
			imageFile.getParentFile().mkdirs();
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			cameraImageUri = Uri.fromFile(imageFile);
		} else {
		    cameraImageUri = AppUtils.getCameraUri(getActivity(), imageFile);
		}
		// The camera writes the photo to cameraImageUri. onActivityResult adds that same URI and
		// does not read the returned Intent for the camera case.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
		startActivityForResult(intent, requestCode);
	}
	private void uploadImage(Uri uri) {
		// Uri.EMPTY is compared by reference; it ends the loading dialog without uploading.
		if(uri== Uri.EMPTY){
			DialogHelper.getInstance().dismissLoading();
			return;
		}
		updateUploadProgress();
		// The uploader receives the 1-based position and uriToPathMap. The delete handler in
		// addImageView reads that map to find a local image's server path.
		uploader.upload(uri,uploadedPaths.size()+1,uriToPathMap);
	}

	private void updateUploadProgress(){
		int imageCount = localImageUris.size();
		int currentIndex = uploadedPaths.size()+1;
		// Shows "上传图片k/n" while k lies within 1..n; for example, with 2 of 5 uploaded it shows
		// 3/5. Otherwise it shows the submitting text.
		if(imageCount>0&&currentIndex>0&&imageCount>=currentIndex) {
			DialogHelper.getInstance().setLoadingText("上传图片"+currentIndex+"/"+imageCount);
		}else{
			DialogHelper.getInstance().setLoadingText("正在提交数据");
		}
	}

	/**
	 * Each success appends the returned path, then either uploads the next local image or, once
	 * the counts match, submits. A failure stops the chain and restores the release listener;
	 * uploadedPaths is kept, so the next tap resumes from the failed image.
	 */
	public ImageUploader.ImageUploadCallback imageUploadCallback = new ImageUploader.ImageUploadCallback() {
		@Override
		public void onProgress(long progress, long max) {
		}

		@Override
		public void onSuccess(String url) {
			uploadedPaths.add(url);
			if(uploadedPaths.size()<localImageUris.size()){
				uploadImage(localImageUris.get(uploadedPaths.size()));
			}else{
				submitGoods();
			}

		}

		@Override
		public void onFailure() {
			DialogHelper.getInstance().dismissLoading();
			btnRelease.setOnClickListener(ReleaseGoodsActivity.this);
		}
	};


	@Override
	public void getGKDistrictListResult(ObjModeBean<List<ProvinceBean>> result) {
		DialogHelper.getInstance().dismissLoading();
		if (result != null && result.getData() != null) {
			// The shared cache is replaced so later opens can skip this request; provinceList is
			// appended to, then the saved names are matched against it.
			AppUtils.provinces.clear();
			AppUtils.provinces.addAll(result.getData());
			provinceList.addAll(result.getData());
			restoreAddressSelection();
		}
	}

	@Override
	public void getGkSysParamResult(ObjModeBean<List<SysParamBean>> result, String code) {
		DialogHelper.getInstance().dismissLoading();
		// Only the first parameter's full icon is used. Without an icon nothing is cached or
		// shown, so the next tap requests again.
		if (result.getData() != null && result.getData().size() > 0 && !TextUtils.isEmpty(result.getData().get(0).getFullIcon())) {
			tradeIconUrl = result.getData().get(0).getFullIcon();
			DialogHelper.getInstance().showGuaranteeDialog(getActivity(), tradeIconUrl);
		}
	}

	@Override
	public void setProvince(ProvinceBean bean) {
		if (bean == null) {
			return;
		}
		// Only a different province, compared by trimmed pid, resets anything; choosing the
		// current one again does nothing. On a change, the first city is selected and marked, the
		// address text is cleared until a district is picked, and the first city's districts are
		// shown with none marked.
		if (selectedProvince == null || !AppUtils.trimSafe(bean.getPid()).equals(AppUtils.trimSafe(selectedProvince.getPid()))) {
			selectedProvince = bean;
			cityAdapter.dataList.clear();
			selectedCity = null;
			selectedDistrict = null;
			tvSendAddress.setText("");
			if (bean.getCities() != null && bean.getCities().size() > 0) {
				selectedCity = bean.getCities().get(0);
				for (CityBean city : bean.getCities()) {
					if (selectedCity != null && AppUtils.trimSafe(city.getCid()).equals(AppUtils.trimSafe(selectedCity.getCid()))) {
						city.setSelected(true);
					} else {
						city.setSelected(false);
					}
				}
				cityAdapter.dataList.addAll(bean.getCities());
			}
			cityAdapter.notifyDataSetChanged();
			if (selectedCity != null) {
				districtAdapter.dataList.clear();
				if (selectedCity.getDistricts() != null) {
					for (DistrictBean district : selectedCity.getDistricts()) {
						district.setSelected(false);
					}
					districtAdapter.dataList.addAll(selectedCity.getDistricts());
				}
				districtAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void setCity(CityBean bean) {
		if (bean == null) {
			return;
		}
		// Same pattern one level down: a different cid clears the district and the address text,
		// and shows the new city's districts with none marked.
		if (selectedCity == null || !AppUtils.trimSafe(bean.getCid()).equals(AppUtils.trimSafe(selectedCity.getCid()))) {
			selectedCity = bean;
			districtAdapter.dataList.clear();
			selectedDistrict = null;
			tvSendAddress.setText("");
			if (bean.getDistricts() != null) {
				for (DistrictBean district : bean.getDistricts()) {
					district.setSelected(false);
				}
				districtAdapter.dataList.addAll(bean.getDistricts());
			}
			districtAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void setDistrict(DistrictBean bean) {
		if (bean == null) {
			return;
		}
		// Choosing a district completes the address: the text is rebuilt with the same
		// province-prefix rule and the popup closes. If the province or city is null, only
		// selectedDistrict changes.
		selectedDistrict = bean;
		if (selectedProvince != null && selectedCity != null) {
			StringBuffer sb = new StringBuffer();
			if (!AppUtils.trimSafe(selectedCity.getCname()).contains(AppUtils.trimSafe(selectedProvince.getPname()))) {
				sb.append(AppUtils.trimSafe(selectedProvince.getPname()));
			}
			sb.append(AppUtils.trimSafe(selectedCity.getCname())).append(AppUtils.trimSafe(bean.getDname()));
			tvSendAddress.setText(sb.toString());
			if (regionPopup != null && regionPopup.isShowing()) {
				regionPopup.dismiss();
			}
		}
	}

	private void restoreAddressSelection(){
		try {
			boolean provinceSelected = false;
			if(!TextUtils.isEmpty(provinceName)){
				for (int i = 0; i < provinceList.size(); i++) {
					// Names match by substring in either direction, so a saved "Guangdong" matches
					// "Guangdong Province" and the reverse. This loop does not break, so the last
					// matching province wins and all others are unmarked.
					if (AppUtils.trimSafe(provinceList.get(i).getPname()).contains(provinceName)||AppUtils.trimSafe(provinceName).contains(AppUtils.trimSafe(provinceList.get(i).getPname()))) {
						selectedProvince = provinceList.get(i);
						provinceList.get(i).setSelected(true);
						provinceSelected = true;
					}else{
						provinceList.get(i).setSelected(false);
					}
				}
			}
			if(!provinceSelected){
				// With no match or no saved name, the first province is used.
				selectedProvince = provinceList.get(0);
				provinceList.get(0).setSelected(true);
			}
			if(selectedProvince!=null&&selectedProvince.getCities()!=null&&selectedProvince.getCities().size()>0){
				if(!TextUtils.isEmpty(cityName)){
					for(int i=0;selectedProvince.getCities()!=null&&i<selectedProvince.getCities().size();i++){
						// Cities and districts take the first match and stop; with no match they
						// fall back to the first entry.
						if(AppUtils.trimSafe(selectedProvince.getCities().get(i).getCname()).contains(cityName)||AppUtils.trimSafe(cityName).contains(AppUtils.trimSafe(selectedProvince.getCities().get(i).getCname()))){
							selectedCity = selectedProvince.getCities().get(i);
							break;
						}
					}
				}
				if(selectedCity==null){
					selectedCity = selectedProvince.getCities().get(0);
				}
			}

			if(selectedCity!=null&&selectedCity.getDistricts()!=null&&selectedCity.getDistricts().size()>0){
				if(!TextUtils.isEmpty(districtName)){
					for(int i=0;selectedCity.getDistricts()!=null&&i<selectedCity.getDistricts().size();i++){
						if(AppUtils.trimSafe(selectedCity.getDistricts().get(i).getDname()).contains(districtName)||AppUtils.trimSafe(districtName).contains(AppUtils.trimSafe(selectedCity.getDistricts().get(i).getDname()))){
							// The district is a new DistrictBean copying only did and dname, not
							// the list item itself; showRegionPopup later swaps in the list item
							// with the same did.
							selectedDistrict = new DistrictBean();
							selectedDistrict.setDid(selectedCity.getDistricts().get(i).getDid());
							selectedDistrict.setDname(selectedCity.getDistricts().get(i).getDname());
							break;
						}
					}
				}
				if(selectedDistrict==null){
					selectedDistrict = new DistrictBean();
					selectedDistrict.setDid(selectedCity.getDistricts().get(0).getDid());
					selectedDistrict.setDname(selectedCity.getDistricts().get(0).getDname());
				}
			}
			// The address text is written only when all three levels resolved.
			if(selectedProvince!=null&&selectedCity!=null&&selectedDistrict!=null){
				StringBuffer buffer = new StringBuffer();
				if(!AppUtils.trimSafe(selectedCity.getCname()).contains(AppUtils.trimSafe(selectedProvince.getPname()))){
					buffer.append(AppUtils.trimSafe(selectedProvince.getPname()));
				}
				buffer.append(AppUtils.trimSafe(selectedCity.getCname())).append(AppUtils.trimSafe(selectedDistrict.getDname()));
				tvSendAddress.setText(buffer.toString());
			}

			// popupPending is false only after the address was tapped with no tree loaded, so the
			// popup opens once the tree arrives.
			if(!popupPending){
				showRegionPopup();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void requestFailureWithCode(int code, String msg) {
		// Shared failure callback for these presenters; it also restores the release listener that
		// submitGoods removed.
		DialogHelper.getInstance().dismissLoading();
		AppUtils.showToast(getActivity(), msg);
		btnRelease.setOnClickListener(ReleaseGoodsActivity.this);
	}

	@Override
	public void releaseGoodsResult(ObjModeBean<GoodsBean> result) {
		DialogHelper.getInstance().dismissLoading();
		if (editingGoods != null && editType == EDIT_GOODS) {
			AppUtils.showToastRes(getActivity(), R.string.edit_success);
		} else {
			AppUtils.showToastRes(getActivity(), R.string.release_success);
		}
		// Any opening with goods, whether an edit or a re-release, posts EditGoodsEvent and goes
		// back. A brand-new listing posts ReleaseGoodsEvent and replaces this screen with
		// MyReleaseGoodsActivity. Only EDIT_GOODS shows the edit-success toast.
		if(editingGoods!=null){
			org.greenrobot.eventbus.EventBus.getDefault().post(new EditGoodsEvent());
			onBackPressed();
		}else{
			org.greenrobot.eventbus.EventBus.getDefault().post(new ReleaseGoodsEvent());
			MyReleaseGoodsActivity.start(getActivity());
			finish();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                              int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The grant is judged by AppUtils.allZero over the results;
		// PackageManager.PERMISSION_GRANTED is 0, and an empty result array counts as refused.
		if (grantResults.length > 0 && AppUtils.allZero(grantResults)) {

			switch (requestCode) {
			case LOCATION_REQUEST:
				requestLocation();
				break;
			case CAMERA_REQUEST:
				openCamera(CAMERA_REQUEST);
				break;
			case ALBUM_REQUEST:
				openAlbum(ALBUM_REQUEST);
				break;
			default:
				break;
			}
		} else {

			// A refused location still loads the tree. A refused camera or storage permission
			// shows a dialog naming the permission needed.
			switch (requestCode) {
			case LOCATION_REQUEST:
				requestDistrictList();
				break;
			case CAMERA_REQUEST:
				AppUtils.showPermissionDialogWithMessage(getActivity(), getString(R.string.camera_permission));
				break;
			case ALBUM_REQUEST:
				AppUtils.showPermissionDialogWithMessage(getActivity(), getString(R.string.save_alum_permission));
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 显示地址选择
	 */
	private void showRegionPopup() {
		AppUtils.hideKeyboardActivity(getActivity());
		// Already visible, so nothing to do.
		if (regionPopup!=null&&regionPopup.isShowing()) {
			return;
		}
		// The content view and its three adapters are built only once. Later calls replay the
		// animations and show the same view, whose lists setProvince and setCity keep current.
		if (popupView == null) {
			popupView = View.inflate(getActivity(), R.layout.pop_select_district, null);
			popupView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					regionPopup.dismiss();
				}
			});
			popupView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					regionPopup.dismiss();
				}
			});
			popupRegionLayout = popupView.findViewById(R.id.rl_region);
			SuperRecyclerView provinceView = popupView.findViewById(R.id.rv_province);
			LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
			layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
			provinceView.setLayoutManager(layoutManager);
			ProvinceAdapter provinceAdapter = new ProvinceAdapter(this, null);
			provinceAdapter.dataList.addAll(provinceList);
			provinceAdapter.setProvinceListener(this);
			provinceView.setAdapter(provinceAdapter);
			provinceView.setLoadMoreEnabled(false);
			provinceView.setRefreshEnabled(false);
			for (int i = 0; i < provinceList.size(); i++) {
				if (provinceList.get(i).isSelected()) {
					AppUtils.setLinearScrollOffset(provinceView, i);
					break;
				}
			}
			SuperRecyclerView cityView = popupView.findViewById(R.id.rv_city);
			cityView.setLayoutManager(new LinearLayoutManager(getActivity()));
			cityAdapter = new CityAdapter(this, null);
			// selectedProvince must already be set here, normally by restoreAddressSelection. The
			// selected city is re-marked by cid, falling back to the first city, and selectedCity
			// is replaced by the list instance so later checks refer to the shown item.
			if (selectedProvince.getCities() != null && selectedProvince.getCities().size() > 0) {
				boolean hasChecked = false;
				if (selectedCity != null) {
					for (int i = 0; i < selectedProvince.getCities().size(); i++) {
						if (AppUtils.trimSafe(selectedProvince.getCities().get(i).getCid()).equals(selectedCity.getCid())) {
							selectedProvince.getCities().get(i).setSelected(true);
							selectedCity = selectedProvince.getCities().get(i);
							hasChecked = true;
						} else {
							selectedProvince.getCities().get(i).setSelected(false);
						}
					}
				}
				if (!hasChecked) {
					selectedProvince.getCities().get(0).setSelected(true);
					selectedCity = selectedProvince.getCities().get(0);
				}
				cityAdapter.dataList.addAll(selectedProvince.getCities());
			}
			cityAdapter.setCityListener(this);
			cityView.setAdapter(cityAdapter);
			cityView.setLoadMoreEnabled(false);
			cityView.setRefreshEnabled(false);
			for (int i = 0; selectedProvince.getCities() != null && i < selectedProvince.getCities().size(); i++) {
				if (selectedProvince.getCities().get(i).isSelected()) {
					AppUtils.setLinearScrollOffset(cityView, i);
					break;
				}
			}
			SuperRecyclerView districtView = popupView.findViewById(R.id.rv_district);
			districtView.setLayoutManager(new LinearLayoutManager(getActivity()));
			districtAdapter = new DistrictAdapter(this, null);
			if (selectedCity != null && selectedCity.getDistricts() != null) {
				if (selectedDistrict != null) {
					for (int i = 0; i < selectedCity.getDistricts().size(); i++) {
						// The copy made in restoreAddressSelection is replaced by the list item
						// with the same did, and that item is marked.
						if (AppUtils.trimSafe(selectedCity.getDistricts().get(i).getDid()).equals(selectedDistrict.getDid())) {
							selectedCity.getDistricts().get(i).setSelected(true);
							selectedDistrict = selectedCity.getDistricts().get(i);
						} else {
							selectedCity.getDistricts().get(i).setSelected(false);
						}
					}
				}
				districtAdapter.dataList.addAll(selectedCity.getDistricts());
			}
			districtAdapter.setDistrictListener(this);
			districtView.setAdapter(districtAdapter);
			districtView.setLoadMoreEnabled(false);
			districtView.setRefreshEnabled(false);
			for (int i = 0; selectedDistrict != null && selectedCity.getDistricts() != null && i < selectedCity.getDistricts().size(); i++) {
				if (selectedCity.getDistricts().get(i).isSelected()) {
					AppUtils.setLinearScrollOffset(districtView, i);
					break;
				}
			}
		}
		popupView.startAnimation(AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fade_in));
		popupRegionLayout
				.startAnimation(AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.push_bottom_in));

		if (regionPopup == null) {
			regionPopup = new PopupWindow(getActivity());
			regionPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			regionPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			// 0x66000000 is black at about 40% alpha, which dims the screen behind the sheet.
			ColorDrawable dw = new ColorDrawable(0x66000000);
			regionPopup.setBackgroundDrawable(dw);
			// Not focusable, so the back key still reaches onBackPressed, which dismisses the
			// popup first.
			regionPopup.setFocusable(false);
			regionPopup.setOutsideTouchable(true);
		}
		regionPopup.setContentView(popupView);
		// tvTitle only supplies the window to attach to; the popup is full-screen with bottom
		// gravity.
		regionPopup.showAtLocation(tvTitle, Gravity.BOTTOM, 0, 0);
		regionPopup.update();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == getActivity().RESULT_OK) {
			switch (requestCode) {
			case CAMERA_REQUEST:
				if(localImageUris==null)
					localImageUris = new ArrayList<>();
				// cameraImageUri is set in openCamera before the camera starts; while it is null,
				// nothing is added.
				if (cameraImageUri == null) {
					return;
				}
				localImageUris.add(cameraImageUri);
				addImageView(cameraImageUri);
				break;
			case ALBUM_REQUEST:
				// Results other than RESULT_OK are ignored. Each returned string is parsed to a
				// URI, appended to localImageUris and shown as a thumbnail.
				ArrayList<String> datas = data.getStringArrayListExtra("drr");
				if(localImageUris==null) localImageUris = new ArrayList<>();
				
				if (datas != null && datas.size() > 0) {

					for (int i = 0; i < datas.size(); i++) {
						Uri uri = Uri.parse(datas.get(i));
						if(uri!=null){
							localImageUris.add(uri);
							addImageView(uri);
						}
					}
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 添加本地图片
	 */
	private void addImageView(Uri uri) {
		if (uri == null) {
			return;
		}
		// imageSize is recomputed with the initData formula if it is still zero.
		if (imageSize == 0) {
			imageSize = (ScreenUtils.getInstance().getActivityWidth(getActivity()) - ScreenUtils.getInstance().dp2px(getActivity(), 73)) / 5;
		}
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.image_del, null);
		// The cell is 3dp wider and 4dp taller than the image, which is pinned to the cell's
		// bottom-left corner.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(imageSize + ScreenUtils.getInstance().dp2px(getActivity(), 3),
				imageSize + ScreenUtils.getInstance().dp2px(getActivity(), 4));
		layoutParams.setMargins(0, ScreenUtils.getInstance().dp2px(getActivity(), 6), ScreenUtils.getInstance().dp2px(getActivity(), 7), 0);
		SimpleDraweeView ivImg = view.findViewById(R.id.iv_img);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageSize, imageSize);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		ivImg.setLayoutParams(params);
		ImageLoader.loadResized(ivImg, uri.toString(),imageSize,imageSize);
		ImageView ivDel = view.findViewById(R.id.iv_del);
		// The tag holds the URI string that identifies this entry when it is deleted.
		ivDel.setTag(uri.toString());
		ivDel.setOnClickListener(v -> {
            if (v.getTag() == null) {
                return;
            }
            String imagePath = v.getTag().toString();
            flImg.removeView(view);
            // The first local entry with the same string is removed. Then, if uriToPathMap maps it
            // to a server path, that path leaves uploadedPaths too, so both lists shrink together.
            for (int i = 0; i < localImageUris.size(); i++) {
                if (imagePath.equals(localImageUris.get(i).toString())) {
                    localImageUris.remove(i);
                    break;
                }
            }
            if (uploadedPaths == null || uriToPathMap == null || uriToPathMap.size() <= 0 || uriToPathMap.get(imagePath) == null) {
                return;
            }
            for (int i = 0; i < uploadedPaths.size(); i++) {
                if (uploadedPaths.get(i).equals(uriToPathMap.get(imagePath))) {
                    uploadedPaths.remove(i);
                    break;
                }
            }
        });
		// Inserted before flImg's last child, so that child stays at the end.
		flImg.addView(view, flImg.getChildCount() - 1, layoutParams);
	}

	/**
	 * 添加远程图片
	 */
	private void addRemoteImageView(String url) {
		if (imageSize == 0) {
			imageSize = (ScreenUtils.getInstance().getActivityWidth(this) - ScreenUtils.getInstance().dp2px(this, 73)) / 5;
		}
		View view = LayoutInflater.from(this).inflate(R.layout.image_del, null);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(imageSize + ScreenUtils.getInstance().dp2px(this, 3),
				imageSize + ScreenUtils.getInstance().dp2px(this, 4));
		layoutParams.setMargins(0, ScreenUtils.getInstance().dp2px(this, 6), ScreenUtils.getInstance().dp2px(this, 7), 0);
		SimpleDraweeView ivImg = view.findViewById(R.id.iv_img);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageSize, imageSize);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		ivImg.setLayoutParams(params);
		// The stored path is expanded to a full URL by ImageUploader, then turned into a resized
		// URL for imageSize.
		String imageUrl = AppUtils.buildResizeUrl(ImageUploader.getInstance().getFullUrl(url), imageSize);
		ImageLoader.loadWithPlaceholder(this, ivImg, imageUrl, R.mipmap.loading2);
		ImageView ivDel = view.findViewById(R.id.iv_del);
		// The tag is the path as received; on delete it is compared against existingImagePaths
		// through getRelativePath.
		ivDel.setTag(url);
		ivDel.setOnClickListener(v -> {
            if (v.getTag() == null) {
                return;
            }
            String imagePath = v.getTag().toString();
            flImg.removeView(view);
            for (int i = 0; i < existingImagePaths.size(); i++) {
                // Only existingImagePaths changes; submitGoods sends whatever remains.
                if (existingImagePaths.get(i).equals(ImageUploader.getInstance().getRelativePath(imagePath))) {
                    existingImagePaths.remove(i);
                    break;
                }
            }
        });
		flImg.addView(view, flImg.getChildCount() - 1, layoutParams);
	}

	@Override
	public void onBackPressed() {
		// Back first closes the address popup and leaves the screen only when no popup is showing;
		// the iv_back click goes through here too.
		if (regionPopup != null&&regionPopup.isShowing()) {
			regionPopup.dismiss();
		}else{
			super.onBackPressed();
		}
	}
}
