/*
 * Lets the user attach one vehicle license photo from the camera or the album, preview it full
 * screen, and submit it for review. initViews reads an optional OptionalInfoBean to show an
 * existing image or a rejection reason, and hides the delete icon and submit button when the
 * status is "1". Clicks on the license area, the delete icon and the submit button then drive the
 * flow. A local image is uploaded first through OssMediaUploader, whose success callback stores
 * the returned path in moveLicenseUrl and calls submit. submit sends that path through
 * OptionalInfoPresenter, which replies via submitOptionalInfoResult or requestFailureWithCode.
 * Permission prompts and activity results are matched by the three request-code fields.
 */
package com.valviro.ljh.auth.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.OptionalInfoBean;
import com.valviro.ljh.bean.OptionalSubmitEvent;
import com.valviro.ljh.common.activity.BaseActivity;
import com.valviro.ljh.qrcode.activity.SelectPhotoActivity;
import com.valviro.ljh.view.RecyclerViewPager;

import org.greenrobot.eventbus.EventBus;

import app.auth.presenter.OptionalInfoPresenter;
import app.auth.view.OptionalInfoView;
import app.shared.core.common.adapter.PhotoPagerAdapter2;
import app.common.core.widget.dialog.ActionSheetDialog;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;
import app.util.ImageSaver;
import app.util.NetworkUtils;
import app.util.OssMediaUploader;
import app.util.PhotoViewer;
import app.util.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 车辆行驶证认证
 */
public class VehicleLicenseAuthActivity extends BaseActivity implements OptionalInfoView, View.OnClickListener,
    PhotoPagerAdapter2.PhotoPagerListener {

  /**
   * These codes serve both as permission request codes and as startActivityForResult codes, and
   * onRequestPermissionsResult and onActivityResult switch on them.
   */
  public final int requestCodeCamera = 1001;//相机权限
  public final int requestCodeAlbum = 1002;//储存权限
  public final int requestCodeSave = 1003;//保存图片权限

  @BindView(R.id.tv_title)
  public TextView tvTitle;
  @BindView(R.id.iv_vehicle_license)
  public SimpleDraweeView ivVehicleLicense;
  @BindView(R.id.iv_delete_vehicle_license)
  public ImageView ivDeleteVehicleLicense;
  @BindView(R.id.rl_vehicle_license)
  public RelativeLayout rlVehicleLicense;
  @BindView(R.id.ll_vehicle_license)
  public LinearLayout llVehicleLicense;
  @BindView(R.id.tv_reason)
  public TextView tvReason;
  @BindView(R.id.btn_submit)
  public Button btnSubmit;

  /**
   * The camera writes to this target, and onActivityResult reads the field rather than the
   * returned Intent. It is saved in onSaveInstanceState so a result that arrives after the
   * activity is recreated still finds its file.
   */
  public Uri cameraImageUri;
  /**
   * licenseUri holds an image picked locally in this session and not yet uploaded. moveLicenseUrl
   * holds the stored path, taken from the bean or from a finished upload. The submit click uploads
   * only while moveLicenseUrl is empty.
   */
  public Uri licenseUri;
  public String moveLicenseUrl;
  public OptionalInfoPresenter presenter;
  public OptionalInfoBean optionalInfo;
  /**
   * The bitmap is held while a storage permission prompt is open, so onRequestPermissionsResult
   * can save it after the grant.
   */
  public Bitmap bitmapToSave;

  @BindView(R.id.view_bg)
  public View viewBg;
  @BindView(R.id.vp_pager)
  public RecyclerViewPager vpPager;
  @BindView(R.id.tv_img_count)
  public TextView tvImgCount;
  @BindView(R.id.fly_layout)
  public FrameLayout flyLayout;

  public OssMediaUploader uploader;
  public PhotoViewer previewHelper;
  public PhotoPagerAdapter2 imageAdapter;

  /**
   * The bean is attached only when non-null. Without one, the screen starts empty and every edit
   * path stays open, because the status checks in onClick block only when a bean is present.
   */
  public static void start(Context context, OptionalInfoBean optionalInfoBean) {
    Intent intent = new Intent(context, VehicleLicenseAuthActivity.class);
    if (optionalInfoBean != null) {
      intent.putExtra("vehicle_license", optionalInfoBean);
    }
    AppUtils.startActivitySafely(context, intent);
  }

  private void initViews() {

    tvTitle.setText(R.string.optional_info);//设置标题

    int screenWidth = ScreenUtils.getInstance().getActivityWidth(this);
    //计算size宽度
    int size = (screenWidth - ScreenUtils.getInstance().dp2px(this, 50)) / 2;
    llVehicleLicense.getLayoutParams().height = size;

    optionalInfo = getIntent().getParcelableExtra("vehicle_license");//获取车辆行驶证信息
    if (optionalInfo != null) {
      // The reason shows only when the status is "2" and the reason is non-empty.
      if (AppUtils.trimSafe(optionalInfo.getStatus()).equals("2") && !TextUtils.isEmpty(optionalInfo.getReason())) {//认证失败
        //设置失败原因
        tvReason.setText(getString(R.string.reason, AppUtils.trimSafe(optionalInfo.getReason())));
        tvReason.setVisibility(View.VISIBLE);
      }
    }
    if (optionalInfo != null && !TextUtils.isEmpty(optionalInfo.getMoveLicense())) {
      ImageLoader.display(this, ivVehicleLicense, optionalInfo.getMoveLicense(),
          ScalingUtils.ScaleType.CENTER_INSIDE, R.mipmap.loading2);
      // ImageLoader gets the full URL, while moveLicenseUrl keeps the stripped form that submit
      // sends. A non-empty value here lets a submit tap skip the upload.
      moveLicenseUrl = OssMediaUploader.create().stripUrlPrefix(AppUtils.trimSafe(optionalInfo.getMoveLicense()));
      //显示车辆行驶证图片
      ivVehicleLicense.setVisibility(View.VISIBLE);
      ivDeleteVehicleLicense.setVisibility(View.VISIBLE);

    }
    // onClick also refuses delete, pick and submit for any status other than "2" whenever a bean
    // exists.
    if (optionalInfo != null && AppUtils.trimSafe(optionalInfo.getStatus()).equals("1")) {//认证成功
      ivDeleteVehicleLicense.setVisibility(View.GONE);
      btnSubmit.setVisibility(View.GONE);
    }

    uploader = new OssMediaUploader(this);
    // The listener must be set before any upload starts, because its onSuccess2 is what leads on
    // to submit.
    uploader.setImageListener(uploadCallback);

    initPager();
  }

  private void initPager() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    vpPager.setLayoutManager(layoutManager);
    ArrayList<String> lists = new ArrayList<>();
    // The adapter starts empty, and the lists given to showPhotoView are handed to PhotoViewer,
    // which shares this adapter and pager.
    imageAdapter = new PhotoPagerAdapter2(this, lists);
    vpPager.setAdapter(imageAdapter);
    imageAdapter.setListener(this);
    previewHelper = new PhotoViewer();
    previewHelper.init(this, imageAdapter, vpPager, flyLayout, tvImgCount, viewBg);
    // Keeps the viewer's index and the counter in step with swipes; for example, moving to the
    // third of four images shows "3/4".
    vpPager.addOnPageChangedListener((oldPosition, newPosition) -> {
      if (previewHelper != null) {
        previewHelper.setCurrentIndex(newPosition);
      }

      if (imageAdapter != null && tvImgCount != null) {
        tvImgCount.setText((newPosition + 1) + "/" + imageAdapter.getItemCount());
      }
    });
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Restores the pending camera target before the views are built.
    if (savedInstanceState != null) {
      cameraImageUri = savedInstanceState.getParcelable("cameraImageUri");
    }
    setContentView(R.layout.activity_driving_license_auth);
    // bind must come before initViews, which dereferences the bound views.
    ButterKnife.bind(this);
    initViews();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putParcelable("cameraImageUri", cameraImageUri);
  }

  @Override
  public void requestFailureWithCode(int code, String msg) {
    DialogHelper.getInstance().dismissLoading();
    // Restores the click listener that submit removed to block repeated taps, so the user can
    // retry.
    btnSubmit.setOnClickListener(this);
    AppUtils.showToast(this, msg);
  }

  @Override
  public void submitOptionalInfoResult(ObjModeBean<OptionalInfoBean> objModeBean) {
    DialogHelper.getInstance().dismissLoading();
    // Null data counts as failure: the listener is restored and the server message is shown. On
    // success, the saved info is posted as an OptionalSubmitEvent to EventBus subscribers and the
    // screen closes.
    if (objModeBean.getData() != null) {
      OptionalSubmitEvent optionalSubmitEvent = new OptionalSubmitEvent();
      optionalSubmitEvent.setOptionalInfo(objModeBean.getData());
      EventBus.getDefault().post(optionalSubmitEvent);
      onBackPressed();
    } else {
      btnSubmit.setOnClickListener(this);
      AppUtils.showToast(this, objModeBean.getMsg());
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled result leaves the current image untouched.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case requestCodeCamera://相机
          // The camera result comes through the file named in openCamera, not through data.
          licenseUri = cameraImageUri;
          ivVehicleLicense.setImageURI(licenseUri);
          //显示车辆行驶证图片
          ivVehicleLicense.setVisibility(View.VISIBLE);
          ivDeleteVehicleLicense.setVisibility(View.VISIBLE);
          break;
        case requestCodeAlbum://选择相册
          if (data != null) {//之间将图片显示到瞪大行驶证imageview上
            // The album picker returns the chosen image as a string extra under "drr".
            licenseUri = Uri.parse(data.getStringExtra("drr"));
            ivVehicleLicense.setImageURI(licenseUri);
            ivVehicleLicense.setVisibility(View.VISIBLE);
            ivDeleteVehicleLicense.setVisibility(View.VISIBLE);
          }
          break;
        default:
          break;
      }
    }
  }

  @Override
  public void onBackPressed() {
    // While the full-screen preview is open, back closes the preview instead of leaving the
    // screen.
    if (flyLayout.getVisibility() == View.VISIBLE) {
      if (previewHelper != null) {
        previewHelper.dismiss(null);
      }
      return;
    }
    super.onBackPressed();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The presenter is created lazily in submit, so it is null if nothing was ever submitted.
    if (presenter != null) {
      presenter.detachView();
      presenter = null;
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Every grant result must be zero, which is PERMISSION_GRANTED. An empty array, as from a
    // cancelled prompt, falls to the denial branch.
    if (grantResults.length > 0 && AppUtils.allZero(grantResults)) {
      switch (requestCode) {
        case requestCodeCamera://相机
          openCamera(requestCode);
          break;
        case requestCodeAlbum://相册
          pickPhoto(requestCode);
          break;

        case requestCodeSave:
          saveBitmap(bitmapToSave);
          break;
        default:
          break;
      }
    } else {
      // Any denial shows a dialog naming the needed permission, and the action is not retried.
      switch (requestCode) {
        case requestCodeCamera:
          AppUtils.showPermissionDialogWithMessage(this, getString(R.string.camera_permission));
          break;
        case requestCodeAlbum:
          AppUtils.showPermissionDialogWithMessage(this, getString(R.string.save_alum_permission));
          break;

        case requestCodeSave:
          AppUtils.showPermissionDialogWithMessage(this, getString(R.string.save_img_permission));
          break;
        default:
          break;
      }
    }
  }

  private void requestCameraPermission(int requestCode) {
    // Camera and storage permission are both needed. If either is missing, both are requested and
    // openCamera runs later from onRequestPermissionsResult.
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
        ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
      openCamera(requestCode);
    } else {
      ActivityCompat.requestPermissions(this,
          new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
          requestCode);
    }
  }

  private void requestAlbumPermission(int requestCode) {
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        == PackageManager.PERMISSION_GRANTED
        && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
        == PackageManager.PERMISSION_GRANTED) {
      pickPhoto(requestCode);
    } else {
      ActivityCompat.requestPermissions(this,
          new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
          requestCode);
    }
  }

  //相册选择
  private void pickPhoto(int requestCode) {
    Intent intent = new Intent(this, SelectPhotoActivity.class);
    AppUtils.startActivityForResultSafe(this, intent, requestCode);
  }

  private void saveBitmap(Bitmap bitmap) {
    // A null bitmap is ignored with no message.
    if (bitmap == null) return;
    final String dirPath = AppUtils.getCameraPath(this);
    // The write runs on a background thread and the toast is posted back to the UI thread. A
    // random UUID file name gives repeated saves distinct names.
    new Thread(() -> {
      final boolean ret = ImageSaver.getInstance().save(VehicleLicenseAuthActivity.this,
          bitmap, dirPath, UUID.randomUUID().toString() + ".jpg");
      runOnUiThread(() -> {
        if (ret) {
          AppUtils.showLongToastRes(this, R.string.save_success);
        } else {
          AppUtils.showToastRes(this, R.string.save_fail);
        }
      });
    }).start();
  }

  private void openCamera(int requestCode) {
    // The file name is a UUID with its dashes removed plus ".jpg". Missing parent directories are
    // created before the camera is launched.
    File imageFile = new File(AppUtils.getCameraPath(this) + UUID.randomUUID().toString().replace("-", "") + ".jpg");
    if (!imageFile.getParentFile().exists()) {
      //noinspection ResultOfMethodCallIgnored
      imageFile.getParentFile().mkdirs();
    }
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // From Android 7.0 on, passing a file URI to another app throws FileUriExposedException, so a
    // URI from AppUtils.getCameraUri is used instead.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      cameraImageUri = Uri.fromFile(imageFile);
    } else {
      cameraImageUri = AppUtils.getCameraUri(this, imageFile);
    }
    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);

    // The result returns to onActivityResult under this code, which on this screen comes from
    // requestCodeCamera.
    startActivityForResult(intent, requestCode);
  }


  /**
   * The bitmap is stored first so the save can resume after a permission prompt.
   */
  public void requestSaveImg(final Bitmap bitmap) {
    this.bitmapToSave = bitmap;
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        == PackageManager.PERMISSION_GRANTED
        && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
        == PackageManager.PERMISSION_GRANTED) {
      saveBitmap(bitmap);
    } else {
      ActivityCompat.requestPermissions(this,
          new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
          requestCodeSave);
    }
  }

  //提交逻辑
  private void submit() {
    // Without a network, the loading dialog that onClick showed is closed and nothing is sent. The
    // submit listener has not yet been removed, so the user can tap again. An upload path already
    // stored in moveLicenseUrl is kept, so that retry skips the upload.
    if (!NetworkUtils.isNetworkAvailable(this)) {
      DialogHelper.getInstance().dismissLoading();
      return;
    }
    if (presenter == null) {
      presenter = new OptionalInfoPresenter(this);
    }
    Map<String, String> params = new HashMap<>();
    // id is sent only when a bean exists, and "type" is always "4" here.
    if (optionalInfo != null) {
      params.put("id", optionalInfo.getId());
    }
    params.put("type", "4");
    params.put("moveLicense", moveLicenseUrl);
    //防止多次点击
    btnSubmit.setOnClickListener(null);
    presenter.requestSubmitOptionalInfo(AppUtils.addCommonParams(this, params));
  }

  private void uploadUri(Uri uri) {
    // An empty Uri closes the loading dialog and skips the upload.
    if (uri == Uri.EMPTY) {
      DialogHelper.getInstance().dismissLoading();
      return;
    }
    showUploadProgress();
    uploader.uploadImageUri(uri);
  }

  private void showUploadProgress() {
    // An empty moveLicenseUrl means an upload is pending, so the uploading text shows.
    if (TextUtils.isEmpty(moveLicenseUrl)) {//车辆照片
      DialogHelper.getInstance().setLoadingText(getString(R.string.uploading_img));
    } else {
      DialogHelper.getInstance().setLoadingText(getString(R.string.submitting_data));
    }
  }

  @Override
  public void hidePhotoView(int index) {
    if (previewHelper != null) {
      previewHelper.hide(index);
    }
  }

  /**
   * The keyboard is hidden first so it does not cover the full-screen viewer.
   */
  public void showPhotoView(List<String> uriList, int position, List<Rect> originViewRect, int resId, int width, int height) {
    toggleKeyboard(false);
    if (previewHelper != null) {
      previewHelper.show(uriList, position, originViewRect, resId, width, height);
    }
  }

  @Override
  @OnClick({R.id.btn_center_back, R.id.iv_delete_vehicle_license, R.id.rl_vehicle_license, R.id.btn_submit})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_center_back://返回
        onBackPressed();
        break;
      case R.id.iv_delete_vehicle_license://删除车辆行驶证
        // Deletion is allowed only with no bean or with a status "2" bean.
        if (optionalInfo != null && !AppUtils.trimSafe(optionalInfo.getStatus()).equals("2")) {
          return;
        }
        // Clearing the local URI, the stored path and the bean's image returns the screen to the
        // no-image state. The next tap on the license area then opens the chooser, and submit
        // demands a new image.
        licenseUri = null;
        moveLicenseUrl = "";
        ivVehicleLicense.setVisibility(View.GONE);
        ivDeleteVehicleLicense.setVisibility(View.GONE);
        if (optionalInfo != null) {
          optionalInfo.setMoveLicense("");
        }
        break;
      case R.id.rl_vehicle_license://车辆行驶证
        // With no local pick and no stored image, the tap opens the chooser, subject to the same
        // status rule. Otherwise it opens the preview and prefers the local pick over the stored
        // URL.
        if (licenseUri == null && (optionalInfo == null || TextUtils.isEmpty(optionalInfo.getMoveLicense()))) {
          if (optionalInfo != null && !AppUtils.trimSafe(optionalInfo.getStatus()).equals("2")) {
            return;
          }
          chooseImg(requestCodeAlbum, requestCodeCamera);
          break;
        }
        showLicensePreview(ivVehicleLicense, licenseUri != null ? licenseUri.toString() : optionalInfo.getMoveLicense());
        break;
      case R.id.btn_submit://提交
        if (optionalInfo != null && !AppUtils.trimSafe(optionalInfo.getStatus()).equals("2")) {
          return;
        }
        // At least one image source is required; otherwise a toast asks for one.
        if (licenseUri == null && TextUtils.isEmpty(moveLicenseUrl)) {
          AppUtils.showToastRes(this, R.string.select_vehicle_license);
          return;
        }

        DialogHelper.getInstance().showLoading(this);

        // An empty moveLicenseUrl means the image exists only locally. It is uploaded first, and
        // the upload callback then calls submit.
        if (TextUtils.isEmpty(moveLicenseUrl)) {
          uploadUri(licenseUri);
        } else {
          submit();
        }
        break;
      default:
        break;
    }
  }

  private void showLicensePreview(View view, String imgUri) {
    List<View> originViewRect = new ArrayList<>();
    originViewRect.add(view);
    List<String> imgs = new ArrayList<>();
    imgs.add(imgUri);
    if (imgs.size() == 0) return;
    // Shows a single image at index 0 and animates it from the license view's on-screen rectangle.
    showPhotoView(imgs, 0, AppUtils.getVisibleRects(originViewRect), 1, 0, 1);
  }

  /**
   * 选择图片
   *
   * @param requestIndex1 相册
   * @param requestIndex2 相机
   */
  public void chooseImg(int requestIndex1, int requestIndex2) {

    // The camera item requests permission with requestIndex2 and the album item with
    // requestIndex1, matching the parameter order in the doc comment.
    ActionSheetDialog dialog = new ActionSheetDialog(this);
    dialog.addItem(getString(R.string.camera), () ->
        requestCameraPermission(requestIndex2));
    dialog.addItem(getString(R.string.open_album), () ->
        requestAlbumPermission(requestIndex1));
    dialog.show();
  }

  @Override
  public void getOptionalInfoResult(ObjModeBean<OptionalInfoBean> objModeBean) {
    // The handling is identical to submitOptionalInfoResult: null data means failure.
    DialogHelper.getInstance().dismissLoading();
    if (objModeBean.getData() != null) {
      OptionalSubmitEvent optionalSubmitEvent = new OptionalSubmitEvent();
      optionalSubmitEvent.setOptionalInfo(objModeBean.getData());
      EventBus.getDefault().post(optionalSubmitEvent);
      onBackPressed();
    } else {
      btnSubmit.setOnClickListener(this);
      AppUtils.showToast(this, objModeBean.getMsg());
    }
  }

  // 上传监听;
  public OssMediaUploader.ImageUploadListener uploadCallback = new OssMediaUploader.ImageUploadListener() {
    @Override
    public void onProgress(long currentSize, long totalSize) {

    }

    @Override
    public void onSuccess2(String url) {
      // The uploaded path is stored before submit, so a retry after a failed submit skips the
      // upload.
      moveLicenseUrl = url;
      submit();
    }

    @Override
    public void onFailure2() {
      // On upload failure, the loading dialog closes and moveLicenseUrl stays empty, so the next
      // submit tap uploads again.
      DialogHelper.getInstance().dismissLoading();
      btnSubmit.setOnClickListener(VehicleLicenseAuthActivity.this);
    }
  };
}
