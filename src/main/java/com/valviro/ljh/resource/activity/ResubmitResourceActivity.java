/*
 * Edits or re-publishes an existing buying or resource listing that arrives in the intent as a
 * ResourceBean. The bean prefills brand, model, capacity, count, price, description and the images
 * already on the listing. Brand, model and capacity are picked from popups fed by network
 * presenters, whose results come back through this activity's view callbacks; the public select
 * methods then keep the selected fields and labels in step. On release, input is validated and
 * newly picked local images are uploaded one at a time through ImageUploader. Its callback chains
 * each next upload and finally calls submitUpdate or submitRelease, depending on the is_resubmit
 * extra. The release button's listener is removed while a request is pending, and the result and
 * failure callbacks put it back.
 */
package com.valviro.ljh.resource.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;
import com.valviro.ljh.bean.BrandBean;
import com.valviro.ljh.bean.CapacityBean;
import com.valviro.ljh.bean.GkUserInfoBean;
import com.valviro.ljh.bean.ModelBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.ReleaseEvent;
import com.valviro.ljh.bean.ResourceBean;
import com.valviro.ljh.bean.SysParamBean;
import com.valviro.ljh.common.activity.BaseActivity;
import com.valviro.ljh.login.activity.LoginActivity;
import com.valviro.ljh.mine.activity.UpdateInfoActivity;
import com.valviro.ljh.qrcode.activity.SelectPhotoActivity;
import com.valviro.ljh.view.FlowLayout;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import app.mvp.SysParamPresenter;
import app.ui.view.SysParamView;
import app.resource.adapter.BrandAdapter2;
import app.resource.adapter.CapacityAdapter2;
import app.resource.adapter.ModelAdapter2;
import app.shared.core.resource.presenter.BrandPresenter;
import app.shared.core.resource.presenter.CapacityPresenter;
import app.main.core.resource.presenter.ReleasePresenter2;
import app.trade.client.resource.presenter.ResubmitPresenter;
import app.shared.core.resource.view.BrandView;
import app.shared.core.resource.view.CapacityByModelView;
import app.shared.core.resource.view.CapacityView;
import app.trade.client.resource.view.ReleaseView;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;
import app.util.ImageUploader;
import app.util.NetworkUtils;
import app.util.ScreenUtils;
import app.util.StatusBarUtils;
import app.common.core.widget.dialog.ActionSheetDialog;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Implements the presenters' view interfaces, so brand, capacity, release, resubmit and
 * system-parameter responses all arrive on this activity, along with its own click handling.
 */
public class ResubmitResourceActivity extends BaseActivity implements BrandView, CapacityView, CapacityByModelView, ReleaseView, SysParamView,
        View.OnClickListener {

    @BindView(R.id.edt_amount)
    EditText edtAmount;
    @BindView(R.id.edt_content)
    EditText edtContent;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.tv_capacity)
    TextView tvCapacity;
    @BindView(R.id.tv_model)
    TextView tvModel;
    @BindView(R.id.edt_count)
    EditText edtCount;
    @BindView(R.id.sv_content)
    ScrollView svContent;
    @BindView(R.id.btn_release)
    Button btnRelease;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Values expected in the "type" extra. BUYING hides the product image section, and
     * validateInput requires at least one image for RESOURCE.
     */
    public static final int BUYING = 1;
    public static final int RESOURCE = 2;
    /**
     * These request codes are used both for permission requests and for started activities.
     * onRequestPermissionsResult can therefore resume the same action once access is granted.
     */
    private final int requestCamera = 1001;
    private final int requestAlbum = 1002;
    private final int requestSubmit = 1003;
    /**
     * Defaults to BUYING, and initData uses the same default when the extra is absent.
     */
    private int releaseType = BUYING;
    /**
     * Output target for the camera, set before the camera is launched. It is saved in
     * onSaveInstanceState so that a recreated activity can still add the photo when the result
     * arrives.
     */
    private Uri cameraImageUri;
    /**
     * Local images picked in this session, in order. Uploads run in this order, so index i here
     * corresponds to index i of uploadedImagePaths.
     */
    private List<Uri> selectedImageUris = new ArrayList<>();//选择的图片
    /**
     * Passed to the uploader on every upload. The local delete handler looks up a local Uri string
     * here to find the matching uploaded path.
     */
    private Map<String, String> uploadedPathMap = new HashMap<>(); //已上传的图片(原始路径和上传到服务器的图片地址)
    /**
     * Server paths of the uploads finished so far. Its size is also the index in selectedImageUris
     * of the next image to upload.
     */
    private List<String> uploadedImagePaths = new ArrayList<>();
    /**
     * Thumbnail side length in pixels; 0 means it has not been computed yet.
     */
    private int imageSize;
    @BindView(R.id.fl_img)
    FlowLayout flImg;
    @BindView(R.id.tv_product_img)
    TextView tvProductImg;
    @BindView(R.id.tv_remind)
    TextView tvRemind;
    @BindView(R.id.tv_release_tips)
    TextView tvReleaseTips;
    /**
     * Limits local picks in showImagePicker and is also sent to the album picker as max_count.
     */
    private final int maxImageCount = 12;
    /**
     * True edits the existing listing through submitUpdate; false posts a new one through
     * submitRelease.
     */
    private boolean isResubmit = true;
    /**
     * Paths of images already attached to the listing. Deleting a thumbnail removes its path here,
     * so that image is left out of the submitted filepath list.
     */
    private List<String> existingImagePaths = new ArrayList<>();


    private ResourceBean resource;


    /**
     * Stays null until the first non-empty brand response arrives in getBrandResult.
     */
    private List<BrandBean> brandList;
    private PopupWindow brandPopup;
    private View brandView;
    private RelativeLayout brandLayout;
    private BrandBean selectedBrand;

    private PopupWindow modelPopup;
    private View modelView;
    private RelativeLayout modelLayout;
    private ModelBean selectedModel;

    private ModelAdapter2 modelAdapter;
    private EditText modelSearchEdit;

    private List<CapacityBean> capacityList;
    private PopupWindow capacityPopup;
    private View capacityView;
    private RelativeLayout capacityLayout;
    private CapacityBean selectedCapacity;
    private CapacityAdapter2 capacityAdapter;
    /**
     * Set when brand is tapped before the brand list has loaded, so that getBrandResult opens the
     * popup as soon as data arrives.
     */
    private boolean pendingShowBrand = false;
    private ImageUploader imageUploader;
    private ResubmitPresenter releasePresenter;

    /**
     * Drives the sequential upload. Each finished upload appends its server path, and while fewer
     * paths than picked images exist, the next image is started. Example: with 3 picked images,
     * the callbacks come after 1 and 2 finished images and start indices 1 and 2. After the third,
     * the sizes are equal (3 == 3) and the listing is submitted.
     */
    private ImageUploader.ImageUploadCallback uploadCallback = new ImageUploader.ImageUploadCallback() {
        @Override
        public void onUploaded(String path) {
            uploadedImagePaths.add(path);
            if (uploadedImagePaths.size() < selectedImageUris.size()) {
                startUpload(selectedImageUris.get(uploadedImagePaths.size()));
            } else {
                if (isResubmit)
                    submitUpdate();
                else
                    submitRelease();
            }
        }


        @Override
        public void onProgress(long current, long total) {
        }

        // Hides the loading dialog and reattaches the release listener, re-enabling the button.
        @Override
        public void onAllUploaded() {
            DialogHelper.getInstance().dismissLoading();
            btnRelease.setOnClickListener(ResubmitResourceActivity.this);
        }


    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // allZero passes only when every requested permission returns 0, which is
        // PackageManager.PERMISSION_GRANTED. An empty results array, as happens when the request
        // is cancelled, falls through to the denial branch.
        if (grantResults.length > 0 && AppUtils.allZero(grantResults)) {
            switch (requestCode) {
                case requestCamera: {
                    launchCamera(requestCamera);
                    break;
                }
                case requestAlbum: {
                    openAlbum(requestAlbum);
                    break;
                }
            }
        } else {
            // On denial, shows an explanation dialog that matches the request instead of opening
            // the camera or album.
            switch (requestCode) {
                case requestCamera: {
                    AppUtils.showPermissionDialogWithMessage(getActivity(), getString(R.string.camera_permission));
                    break;
                }
                case requestAlbum: {
                    AppUtils.showPermissionDialogWithMessage(getActivity(), getString(R.string.save_alum_permission));
                    break;
                }


            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        // Only RESULT_OK is handled. A cancelled camera or album result leaves the image lists and
        // thumbnails unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case requestCamera: {
                    if (selectedImageUris == null) selectedImageUris = new ArrayList<>();
                    // Stays null until launchCamera has run. In that case no
                    // image is added.
                    if (cameraImageUri == null) {
                        return;
                    }
                    selectedImageUris.add(cameraImageUri);
                    addImageView(cameraImageUri);
                    break;
                }
                case requestAlbum: {
                    // The album picker returns its selection as a list of strings under "drr".
                    // Each string is parsed into a Uri, appended to selectedImageUris and shown as
                    // a thumbnail, in the returned order.
                    List<String> imgs = data.getStringArrayListExtra("drr");
                    if (selectedImageUris == null) selectedImageUris = new ArrayList<>();
                    if (imgs != null && imgs.size() > 0) {
                        for (int i = 0; i < imgs.size(); i++) {
                            Uri imgUri = Uri.parse(imgs.get(i));
                            if (imgUri != null) {
                                selectedImageUris.add(imgUri);
                                addImageView(imgUri);
                            }
                        }
                    }
                    break;
                }
            }
        }
    }


    /**
     * 打开相机拍照
     */
    private void launchCamera(int requestId) {
        // Builds a unique .jpg name from a UUID with the dashes removed, inside the app's camera
        // directory. Missing parent directories are created so the camera app can write the file.
        File dir = new File(AppUtils.getCameraPath(getActivity()) + UUID.randomUUID().toString().replace("-", "") + ".jpg");
        if (!dir.getParentFile().exists()) {
            dir.getParentFile().mkdirs();
        }

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT < 24) {
            cameraImageUri = Uri.fromFile(dir);
        } else {
            cameraImageUri = AppUtils.getCameraUri(getActivity(), dir);
        }
        // The camera writes the full image to this Uri. That is why onActivityResult reads
        // cameraImageUri rather than the returned intent.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        startActivityForResult(cameraIntent, requestId);
    }


    /**
     * Starts the screen with an explicit choice between editing the listing (true) and posting it
     * again as a new one (false).
     */
    public static void start(Context context, ResourceBean resource, int type, boolean isResubmit) {
        Intent intent = new Intent(context, ResubmitResourceActivity.class);
        intent.putExtra("resource", resource);
        intent.putExtra("type", type);
        intent.putExtra("is_resubmit", isResubmit);
        AppUtils.startActivitySafely(context, intent);
    }


    /**
     * Leaves out is_resubmit, so initData's default of true applies and the screen edits the
     * existing listing.
     */
    public static void start(Context context, ResourceBean resource, int type) {
        Intent intent = new Intent(context, ResubmitResourceActivity.class);
        intent.putExtra("resource", resource);
        intent.putExtra("type", type);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending camera Uri before any result can be delivered, so a photo taken
        // before recreation is not lost.
        if (savedInstanceState != null) {
            cameraImageUri = savedInstanceState.getParcelable("cameraImageUri");
        }
        setContentView(R.layout.activity_resubmit_resource);
        StatusBarUtils.setTransparent(this);
        // Must come before initData, which reads and writes the bound views.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraImageUri", cameraImageUri);
    }

    /**
     * Adds a removable thumbnail for a locally picked image to the flow layout and scrolls to the
     * bottom.
     */
    private void addImageView(Uri uri) {
        if (uri == null) return;
        // Five columns fill the activity width minus 73dp. Example: a width of 1080px at density 3
        // gives 73dp = 219px, so (1080 - 219) / 5 = 172px after integer division.
        if (imageSize == 0) {
            imageSize = (ScreenUtils.getInstance().getActivityWidth(getActivity()) - ScreenUtils.getInstance().dp2px(getActivity(), 73)) / 5;//5列
        }

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.image_del, null);
        // The cell is 3dp wider and 4dp taller than the image, and the image is pinned to the
        // bottom-left inside it, leaving a strip along the top and right. The margins add 6dp
        // above and 7dp to the right.
        FrameLayout.LayoutParams surfaceParams = new FrameLayout.LayoutParams(imageSize + ScreenUtils.getInstance().dp2px(getActivity(), 3),
                imageSize + ScreenUtils.getInstance().dp2px(getActivity(), 4));
        surfaceParams.setMargins(0, ScreenUtils.getInstance().dp2px(getActivity(), 6), ScreenUtils.getInstance().dp2px(getActivity(), 7), 0);

        SimpleDraweeView ivImg = (SimpleDraweeView) view.findViewById(R.id.iv_img);
        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(imageSize, imageSize);
        imgParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        imgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        ivImg.setLayoutParams(imgParams);
        ImageLoader.displayResized(ivImg, uri.toString(), imageSize, imageSize);

        ImageView ivDel = (ImageView) view.findViewById(R.id.iv_del);
        // The tag carries the Uri string, which is the key used to find the entry in
        // selectedImageUris and uploadedPathMap.
        ivDel.setTag(uri.toString());
        ivDel.setOnClickListener(v -> {
            if (v.getTag() == null) return;
            String path = v.getTag().toString();
            flImg.removeView(view);
            // Removes only the first entry whose string matches, so picking the same image twice
            // needs two deletions.
            for (int i = 0; i < selectedImageUris.size(); i++) {
                if (path.equals(selectedImageUris.get(i).toString())) {
                    selectedImageUris.remove(i);
                    break;
                }
            }
            // Images that have not been uploaded have no map entry, so for them the list removal
            // above is all that happens.
            if (uploadedImagePaths == null || uploadedPathMap == null || uploadedPathMap.size() <= 0 || uploadedPathMap.get(path) == null)
                return;

            // Also drops the uploaded path, so the submitted image list no longer includes it. If
            // every picked image had been uploaded, both lists shrink together and release still
            // submits without uploading again.
            for (int i = 0; i < uploadedImagePaths.size(); i++) {
                if (uploadedImagePaths.get(i).equals(uploadedPathMap.get(path))) {
                    uploadedImagePaths.remove(i);
                    break;
                }
            }

        });
        // Inserts at childCount - 1, so the view that is currently last in the flow layout stays
        // last.
        flImg.addView(view, flImg.getChildCount() - 1, surfaceParams);
        // Delayed so the scroll happens after the new cell has been laid out.
        new Handler().postDelayed(() -> svContent.fullScroll(ScrollView.FOCUS_DOWN), 200);

    }

    /**
     * Adds a thumbnail for an image already stored on the listing. It uses the same cell geometry
     * as local images, but the delete action edits only existingImagePaths.
     */
    private void addRemoteImage(String path) {//远程图片url

        if (imageSize == 0) {
            imageSize = (ScreenUtils.getInstance().getActivityWidth(this) - ScreenUtils.getInstance().dp2px(this, 73)) / 5;//5列
        }


        View view = LayoutInflater.from(this).inflate(R.layout.image_del, null);
        FrameLayout.LayoutParams surfaceParams = new FrameLayout.LayoutParams(imageSize + ScreenUtils.getInstance().dp2px(this, 3),
                imageSize + ScreenUtils.getInstance().dp2px(this, 4));
        surfaceParams.setMargins(0, ScreenUtils.getInstance().dp2px(this, 6), ScreenUtils.getInstance().dp2px(this, 7), 0);

        SimpleDraweeView ivImg = (SimpleDraweeView) view.findViewById(R.id.iv_img);
        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(imageSize, imageSize);
        imgParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        imgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        ivImg.setLayoutParams(imgParams);

        // Turns the stored path into a full URL and requests a version resized to imageSize. A
        // loading placeholder shows until it arrives.
        String url = AppUtils.buildResizeUrl(ImageUploader.getInstance().getFullUrl(path), imageSize);
        ImageLoader.displayWithPlaceholder(this,ivImg, url, R.mipmap.loading2);

        ImageView ivDel = (ImageView) view.findViewById(R.id.iv_del);
        ivDel.setTag(path);
        ivDel.setOnClickListener(v -> {
            if (v.getTag() == null) return;
            String p = v.getTag().toString();
            flImg.removeView(view);
            for (int i = 0; i < existingImagePaths.size(); i++) {
                // The tag holds the path as stored, and it is converted with getRelativePath
                // before comparison. Only the first match is removed.
                if (existingImagePaths.get(i).equals(ImageUploader.getInstance().getRelativePath(p))) {
                    existingImagePaths.remove(i);
                    break;
                }
            }
        });
        flImg.addView(view, flImg.getChildCount() - 1, surfaceParams);

    }

    /**
     * Does nothing when offline. initData passes false so the first fetch runs without a loading
     * dialog, while a tap on brand passes true.
     */
    private void requestBrands(boolean showLoading) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (showLoading) DialogHelper.getInstance().showLoading(getActivity());
            BrandPresenter presenter = new BrandPresenter(this);
            Map<String, String> params = AppUtils.addCommonParams(getActivity(), null);
            presenter.getBrands(params);
        }
    }

    /**
     * Sends the selected model's id as proId. Results arrive in getCapacityByModelResult, which
     * opens the popup.
     */
    private void requestCapacities() {

        if (NetworkUtils.isNetworkAvailable(getActivity()) && selectedModel != null) {
            DialogHelper.getInstance().showLoading(getActivity());
            CapacityPresenter presenter = new CapacityPresenter(this);
            Map<String, String> params = new HashMap<>();
            params.put("proId", selectedModel.getId());
            Map<String, String> commonParams = AppUtils.addCommonParams(getActivity(), params);
            presenter.getCapacityByModel(commonParams);
        }
    }

    /**
     * Asks for the "release_tips" system parameter, which getSysParamResult shows when it has a
     * description.
     */
    private void requestReleaseTips() {
        if (NetworkUtils.checkNetwork(getActivity())) {
            SysParamPresenter presenter = new SysParamPresenter(this);
            Map<String, String> params = new HashMap<>();
            params.put("code", "release_tips");
            presenter.requestSysParamDefault(AppUtils.addCommonParams(getActivity(), params));
        }
    }

    /**
     * Reads the extras, sets the title and image section for the listing type, sizes the add
     * button and creates the uploader. It then prefills the form and starts the brand and tips
     * requests, so the prefilled placeholders exist before the brand result is matched against
     * them.
     */
    private void initData() {
        resource = getIntent().getParcelableExtra("resource");
        releaseType = getIntent().getIntExtra("type", BUYING);
        isResubmit = getIntent().getBooleanExtra("is_resubmit", true);
        if (releaseType == BUYING) {
            if(isResubmit)
                tvTitle.setText(R.string.update_buy);
            else
                tvTitle.setText(R.string.release_buy_again);
            // Buying listings have no product images, so the label and thumbnail area are hidden.
            tvProductImg.setVisibility(View.GONE);
            flImg.setVisibility(View.GONE);
        } else {
            if(isResubmit)
                tvTitle.setText(R.string.update_resource);
            else
                tvTitle.setText(R.string.release_resource_again);
        }

        // Same formula as in addImageView, so the add button matches the thumbnail size.
        imageSize = (ScreenUtils.getInstance().getActivityWidth(getActivity()) - ScreenUtils.getInstance().dp2px(getActivity(), 73)) / 5;
        ViewGroup.LayoutParams addParams = ivAdd.getLayoutParams();
        addParams.width = addParams.height = imageSize;
        ivAdd.setLayoutParams(addParams);
        imageUploader = new ImageUploader(getActivity());
        imageUploader.setCallback(uploadCallback);
        fillFromResource();
        requestBrands(false);
        requestReleaseTips();
    }

    @Override
    @OnClick({R.id.btn_release, R.id.iv_add, R.id.button_back, R.id.iv_reduce, R.id.iv_plus, R.id.tv_brand, R.id.tv_model, R.id.tv_capacity})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                onBackPressed();
                break;
            case R.id.iv_plus:
            // Reduce never goes below 1 and plus has no upper bound. Example: "3" becomes 2 on
            // reduce; "1" stays 1.
            case R.id.iv_reduce: {
                String countStr = edtCount.getText().toString();
                int count = AppUtils.toInt(countStr);
                if (view.getId() == R.id.iv_reduce) {
                    if (count > 1) count--;
                } else if (view.getId() == R.id.iv_plus) {
                    count++;
                }
                edtCount.setText(count + "");
                AppUtils.focusEditTextEnd(edtCount);
                break;
            }
            case R.id.btn_release:
                // A user who is not logged in is sent to login and nothing is validated or
                // uploaded.
                if (AppUtils.findUser() == null) {
                    LoginActivity.start(getActivity());
                    return;
                }

                if (validateInput() && NetworkUtils.isNetworkAvailable(getActivity())) {
                    DialogHelper.getInstance().showLoading(getActivity());
                    // Submits directly when no local images exist or all have uploaded. Otherwise
                    // it starts at index uploadedImagePaths.size(); for example, with 3 picked and
                    // 1 uploaded, index 1 uploads next.
                    if (selectedImageUris.size() == 0 || selectedImageUris.size() == uploadedImagePaths.size()) {
                        if (isResubmit)
                            submitUpdate();
                        else
                            submitRelease();
                    } else
                        startUpload(selectedImageUris.get(uploadedImagePaths.size()));// resume with the first image not yet uploaded
                }
                break;
            case R.id.tv_brand:
                // If the list has not loaded yet, it is fetched with a loading dialog and the
                // popup opens once it arrives.
                if (brandList == null || brandList.size() == 0) {
                    pendingShowBrand = true;
                    requestBrands(true);
                } else {
                    showBrandPopup();
                }
                break;
            case R.id.tv_model:
                if (selectedBrand == null) {
                    AppUtils.showToastRes(getActivity(), R.string.hint_brand);
                    return;
                }
                showModelPopup();
                break;
            case R.id.tv_capacity:
                if (selectedModel == null) {
                    AppUtils.showToastRes(getActivity(), R.string.hint_model);
                    return;
                }
                // Capacities load lazily per model. selectBrand and selectModel null the cached
                // list, so picking a new model refetches.
                if (capacityList == null || capacityList.size() == 0) {
                    requestCapacities();
                } else {
                    showCapacityPopup();
                }
                break;
            case R.id.iv_add:
                showImagePicker();
                break;
        }

    }

    private void showImagePicker() {
        // Only local picks count toward the cap here; existing remote images are counted only in
        // what openAlbum sends.
        if (selectedImageUris.size() >= maxImageCount) {
            AppUtils.showToast(getActivity(), getString(R.string.max_img_count, maxImageCount + ""));
            return;
        }
        AppUtils.hideKeyboardActivity(getActivity());
        ActionSheetDialog dialog = new ActionSheetDialog(getActivity());
        dialog.addItem(getString(R.string.camera), () -> checkCameraPermission(requestCamera));
        dialog.addItem(getString(R.string.open_album), () -> checkAlbumPermission(requestAlbum));
        dialog.show();
    }

    private void checkCameraPermission(int requestCode) {
        // Camera use needs both CAMERA and WRITE_EXTERNAL_STORAGE. If either is missing, both are
        // requested together, and onRequestPermissionsResult continues with the same request code.
        if (androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        } else {
            launchCamera(requestCode);
        }
    }

    private void checkAlbumPermission(int requestCode) {
        // The album needs both storage permissions and follows the same request-then-resume path
        // as the camera.
        if (androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
        } else {
            openAlbum(requestCode);
        }
    }

    private void openAlbum(int requestCode) {
        Intent intent = new Intent(getActivity(), SelectPhotoActivity.class);
        intent.putExtra("type", 1);
        // Sends the current image count (local plus existing) and the cap, so the picker can limit
        // how many more may be chosen.
        intent.putExtra("count", selectedImageUris.size() + existingImagePaths.size());
        intent.putExtra("max_count", maxImageCount);
        startActivityForResult(intent, requestCode);
        AppUtils.slideRightTransition(getActivity());
    }

    /**
     * Labels the loading dialog with the 1-based number of the image about to upload, out of the
     * total picked. Example: 1 uploaded of 3 shows 2/3. When nothing is left to upload, for
     * example total 0 or all done, it shows the submitting text instead.
     */
    private void showUploadProgress() {
        int total = selectedImageUris.size();
        int current = uploadedImagePaths.size() + 1;

        if (total > 0 && current > 0 && total >= current)
            DialogHelper.getInstance().setLoadingText("上传图片" + current + "/" + total);
        else
            DialogHelper.getInstance().setLoadingText("正在提交数据");
    }

    /**
     * Fills the form from the listing and builds placeholder brand, model and capacity beans from
     * its ids. Validation then passes and submit sends the unchanged ids before any list loads.
     * getBrandResult and getCapacityByModelResult later swap in the matching list entries.
     */
    private void fillFromResource() {
        if (resource == null) return;
        tvBrand.setText(AppUtils.trimSafe(resource.getCategoryName()));
        tvModel.setText(AppUtils.trimSafe(resource.getProName()));
        tvCapacity.setText(AppUtils.trimSafe(resource.getVal()));
        edtAmount.setText(AppUtils.formatPrice(resource.getPrice()));
        edtCount.setText(AppUtils.trimSafe(resource.getNum()));
        edtContent.setText(AppUtils.trimSafe(resource.getContent()));
        AppUtils.focusEditTextEnd(edtCount);
        selectedBrand = new BrandBean();
        selectedBrand.setId(resource.getCategoryId());
        selectedBrand.setName(resource.getCategoryName());

        selectedModel = new ModelBean();
        selectedModel.setId(resource.getProductId());
        selectedModel.setName(resource.getProName());

        selectedCapacity = new CapacityBean();
        selectedCapacity.setId(resource.getVolumeId());
        selectedCapacity.setVal(resource.getVal());

        // Attachments with an empty filepath are skipped and never shown or submitted.
        if (resource.getAttachments() != null) {
            for (int i = 0; i < resource.getAttachments().size(); i++) {
                if (!TextUtils.isEmpty(resource.getAttachments().get(i).getFilepath())) {
                    existingImagePaths.add(resource.getAttachments().get(i).getFilepath());
                    addRemoteImage(resource.getAttachments().get(i).getFilepath());
                }
            }
        }


    }

    /**
     * The popup view and window are built on first use and reused afterwards. The adapter receives
     * brandList only when the view is first built.
     */
    private void showBrandPopup() {
        AppUtils.hideKeyboardActivity(getActivity());
        if (brandPopup != null && brandPopup.isShowing()) return;
        if (brandView == null) {
            brandView = View.inflate(getActivity(), R.layout.pop_brand, null);
            // A tap on the root view, the dimmed area around the panel, dismisses the popup.
            brandView.setOnClickListener(v -> brandPopup.dismiss());
            brandLayout = (RelativeLayout) brandView.findViewById(R.id.rl_brand);
            SuperRecyclerView srlv_brand = (SuperRecyclerView) brandView.findViewById(R.id.rv_brand);
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
            srlv_brand.setLayoutManager(layoutManager);
            BrandAdapter2 brandAdapter = new BrandAdapter2(this, brandList);
            srlv_brand.setAdapter(brandAdapter);
            srlv_brand.setLoadMoreEnabled(false);
            srlv_brand.setRefreshEnabled(false);
        }
        // Fades in the backdrop while the panel slides up from the bottom.
        Animation animation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fade_in);
        Animation animation1 = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.push_bottom_in);
        brandView.startAnimation(animation);
        brandLayout.startAnimation(animation1);
        if (brandPopup == null) {
            brandPopup = new PopupWindow(getActivity());
            brandPopup.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
            brandPopup.setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        }

        ColorDrawable dw = new ColorDrawable(0x66000000);
        brandPopup.setBackgroundDrawable(dw);
        brandPopup.setContentView(brandView);
        brandPopup.setFocusable(false);
        brandPopup.setOutsideTouchable(true);
        brandPopup.showAtLocation(tvBrand, Gravity.BOTTOM, 0, 0);
        brandPopup.update();

    }

    /**
     * The first show creates the adapter from capacityList. Later shows reuse the view but replace
     * the adapter's items with the current list and refresh it.
     */
    private void showCapacityPopup() {
        AppUtils.hideKeyboardActivity(getActivity());
        if (capacityPopup != null && capacityPopup.isShowing()) return;
        if (capacityView == null) {
            capacityView = View.inflate(getActivity(), R.layout.pop_capacity, null);
            capacityView.setOnClickListener(v -> capacityPopup.dismiss());
            capacityLayout = (RelativeLayout) capacityView.findViewById(R.id.rl_capacity);
            SuperRecyclerView srlv_capacity = (SuperRecyclerView) capacityView.findViewById(R.id.rv_capacity);
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
            srlv_capacity.setLayoutManager(layoutManager);
            capacityAdapter = new CapacityAdapter2(this, null);
            if (capacityList != null && capacityList.size() > 0)
                capacityAdapter.items.addAll(capacityList);

            srlv_capacity.setAdapter(capacityAdapter);
            srlv_capacity.setLoadMoreEnabled(false);
            srlv_capacity.setRefreshEnabled(false);
        } else {
            if (capacityAdapter != null) {
                capacityAdapter.items.clear();
                if (capacityList != null && capacityList.size() > 0)
                    capacityAdapter.items.addAll(capacityList);
                capacityAdapter.refresh();
            }


        }
        Animation animation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fade_in);
        Animation animation1 = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.push_bottom_in);
        capacityView.startAnimation(animation);
        capacityLayout.startAnimation(animation1);
        if (capacityPopup == null) {
            capacityPopup = new PopupWindow(getActivity());
            capacityPopup.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
            capacityPopup.setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        }

        ColorDrawable dw = new ColorDrawable(0x66000000);
        capacityPopup.setBackgroundDrawable(dw);
        capacityPopup.setContentView(capacityView);
        capacityPopup.setFocusable(false);
        capacityPopup.setOutsideTouchable(true);

        capacityPopup.showAtLocation(tvCapacity, Gravity.BOTTOM, 0, 0);
        capacityPopup.update();

    }

    private void showModelPopup() {
        // Ensures the brand has a non-null children list, because the list-building code below
        // iterates it directly.
        if (selectedBrand.getChildren() == null) selectedBrand.setChildren(new ArrayList<ModelBean>());
        AppUtils.hideKeyboardActivity(getActivity());
        if (modelPopup != null && modelPopup.isShowing()) return;
        // On a reused view, the items are rebuilt only when no model is selected, and the current
        // search keyword is applied. With a model already chosen, the previous items stay as they
        // are.
        if (modelView != null && modelAdapter != null) {

            if (selectedModel == null) {
                modelAdapter.items.clear();
                if (modelSearchEdit != null && !TextUtils.isEmpty(modelSearchEdit.getText().toString().trim())) {
                    String keyword = modelSearchEdit.getText().toString();
                    List<ModelBean> searchedList = new ArrayList<>();
                    for (ModelBean item : selectedBrand.getChildren()) {
                        // Matching ignores case and all spaces on both sides and checks for a
                        // substring. Example: the keyword "phone 1" matches an item named "iPhone
                        // 12", since "phone1" is contained in "iphone12".
                        if (AppUtils.trimSafe(item.getName()).replaceAll(" ", "").toLowerCase().contains(AppUtils.trimSafe(keyword).replaceAll(" ", "").toLowerCase())) {
                            searchedList.add(item);
                        }
                    }
                    modelAdapter.items.addAll(searchedList);
                } else {
                    modelAdapter.items.addAll(selectedBrand.getChildren());
                }
                modelAdapter.refresh();
            }
        } else {
            modelView = View.inflate(getActivity(), R.layout.pop_model, null);
            modelView.setOnClickListener(v -> {
                if (modelSearchEdit != null)
                    AppUtils.toggleKeyboard(getActivity(), modelSearchEdit, false);

                modelPopup.dismiss();
            });
            modelLayout = (RelativeLayout) modelView.findViewById(R.id.rl_model);

            modelSearchEdit = (EditText) modelView.findViewById(R.id.edt_search);
            modelSearchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Refilters on every edit using the same rule as above. An empty keyword
                    // restores the brand's full model list.
                    if (modelAdapter == null || selectedBrand == null || selectedBrand.getChildren() == null)
                        return;
                    String keyword = modelSearchEdit.getText().toString();
                    modelAdapter.items.clear();
                    if (!TextUtils.isEmpty(keyword)) {
                        List<ModelBean> searchedList = new ArrayList<>();
                        for (ModelBean item : selectedBrand.getChildren()) {
                            if (AppUtils.trimSafe(item.getName()).replaceAll(" ", "").toLowerCase().contains(AppUtils.trimSafe(keyword).replaceAll(" ", "").toLowerCase())) {
                                searchedList.add(item);
                            }
                        }
                        modelAdapter.items.addAll(searchedList);
                    } else {
                        modelAdapter.items.addAll(selectedBrand.getChildren());
                    }
                    modelAdapter.refresh();
                }
            });
            SuperRecyclerView srlv_model = (SuperRecyclerView) modelView.findViewById(R.id.rv_model);
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
            srlv_model.setLayoutManager(layoutManager);
            modelAdapter = new ModelAdapter2(this, null);
            modelAdapter.items.addAll(selectedBrand.getChildren());
            srlv_model.setAdapter(modelAdapter);
            srlv_model.setLoadMoreEnabled(false);
            srlv_model.setRefreshEnabled(false);
        }
        Animation animation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fade_in);
        Animation animation1 = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.push_bottom_in);
        modelView.startAnimation(animation);
        modelLayout.startAnimation(animation1);
        if (modelPopup == null) {
            modelPopup = new PopupWindow(getActivity());
            modelPopup.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
            modelPopup.setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        }

        ColorDrawable dw = new ColorDrawable(0x66000000);
        modelPopup.setBackgroundDrawable(dw);
        modelPopup.setContentView(modelView);
        // Unlike the other two popups, this one is focusable, so the search field can take
        // keyboard input. Adjust-resize shrinks the popup when the keyboard appears.
        modelPopup.setFocusable(true);
        modelPopup.setOutsideTouchable(true);
        modelPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        modelPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        modelPopup.showAtLocation(tvModel, Gravity.BOTTOM, 0, 0);
        modelPopup.update();
    }


    @Override
    public void getBrandResult(ObjModeBean<List<BrandBean>> result) {
        DialogHelper.getInstance().dismissLoading();
        // A failed or empty response only hides the loading dialog, so placeholders and any
        // pending popup request are left in place.
        if (result == null || result.getData() == null || result.getData().size() <= 0) return;
        brandList = result.getData();
        // Replaces the placeholder brand with the list entry whose id equals the listing's
        // category id, and marks that entry selected.
        if (resource != null) {
            for (BrandBean brand : brandList) {
                if (AppUtils.trimSafe(brand.getId()).equals(resource.getCategoryId())) {
                    brand.setSelected(true);
                    selectedBrand = brand;
                    break;
                }
            }
        }
        // Does the same for the model within the chosen brand's children, matching on the
        // listing's product id.
        if (selectedBrand != null && selectedBrand.getChildren() != null) {
            for (ModelBean model : selectedBrand.getChildren()) {
                if (AppUtils.trimSafe(model.getId()).equals(resource.getProductId())) {
                    model.setSelected(true);
                    selectedModel = model;
                    break;
                }
            }
        }

        if (pendingShowBrand) {
            showBrandPopup();
        }
    }

    @Override
    public void getCapacityResult(ObjModeBean<List<CapacityBean>> result) {
        // Only hides the loading dialog. This screen gets its capacities through
        // getCapacityByModelResult.
        DialogHelper.getInstance().dismissLoading();

    }

    @Override
    public void getCapacityByModelResult(ObjModeBean<List<CapacityBean>> result) {
        DialogHelper.getInstance().dismissLoading();
        if (result == null || result.getData() == null || result.getData().size() <= 0) return;
        // Caches the list and marks the entry that matches the listing's volume id. It then opens
        // the popup, since this request is only made after a tap on capacity.
        capacityList = result.getData();
        if (resource != null) {
            for (CapacityBean capacity : capacityList) {
                if (AppUtils.trimSafe(capacity.getId()).equals(resource.getVolumeId())) {
                    capacity.setSelected(true);
                    selectedCapacity = capacity;
                    break;
                }
            }
        }


        showCapacityPopup();
    }

    public void selectBrand(BrandBean brand) {
        if (brand == null) return;
        if (brandPopup != null && brandPopup.isShowing()) brandPopup.dismiss();
        // Re-picking the current brand only dismisses the popup. A different brand clears its
        // models' selected flags, the chosen model and capacity, their labels and the cached
        // capacity list.
        if (selectedBrand == null || !AppUtils.trimSafe(selectedBrand.getId()).equals(brand.getId())) {
            selectedBrand = brand;
            if (selectedBrand.getChildren() != null) {
                for (ModelBean item : selectedBrand.getChildren()) {
                    item.setSelected(false);
                }
            }
            selectedModel = null;
            tvBrand.setText(AppUtils.trimSafe(selectedBrand.getName()));
            tvModel.setText("");
            tvCapacity.setText("");
            selectedCapacity = null;
            capacityList = null;
            // Setting the text fires the search watcher, which refills an existing model adapter
            // with the new brand's full model list.
            if (modelSearchEdit != null)
                modelSearchEdit.setText("");
        }
    }

    public void selectModel(ModelBean model) {
        if (model == null) return;
        if (modelPopup != null && modelPopup.isShowing()) {
            if (modelSearchEdit != null)
                AppUtils.toggleKeyboard(getActivity(), modelSearchEdit, false);
            modelPopup.dismiss();
        }

        // A different model clears the chosen capacity, its label and the cached capacity list, so
        // the next capacity tap fetches data for the new model.
        if (selectedModel == null || !AppUtils.trimSafe(selectedModel.getId()).equals(model.getId())) {
            selectedModel = model;
            tvModel.setText(AppUtils.trimSafe(model.getName()));
            tvCapacity.setText("");
            selectedCapacity = null;
            capacityList = null;
        }
    }

    public void selectCapacity(CapacityBean capacity) {
        if (capacity == null) return;
        if (capacityPopup != null && capacityPopup.isShowing()) {
            capacityPopup.dismiss();
        }
        // Updates the label only when the id differs from the current choice.
        if (selectedCapacity == null || !AppUtils.trimSafe(selectedCapacity.getId()).equals(capacity.getId())) {
            selectedCapacity = capacity;
            tvCapacity.setText(AppUtils.trimSafe(capacity.getVal()));
        }
    }

    private void startUpload(Uri imgUri) {
        // Uri.EMPTY, compared by reference, stops the chain and hides the loading dialog without
        // uploading.
        if (imgUri == Uri.EMPTY) {
            DialogHelper.getInstance().dismissLoading();
            return;
        }
        showUploadProgress();
        // Passes the 1-based position of this image and the map of uploaded paths. Completion
        // comes back through uploadCallback.
        imageUploader.upload(imgUri, uploadedImagePaths.size() + 1, uploadedPathMap);

    }

    /**
     * Checks run in order, and the first failure shows a toast and returns false. Count must parse
     * to at least 1 and the description must not be blank. RESOURCE listings need at least one
     * existing or new image.
     */
    private boolean validateInput() {
        if (selectedBrand == null) {
            AppUtils.showToastRes(getActivity(), R.string.hint_brand);
            return false;
        }
        if (selectedModel == null) {
            AppUtils.showToastRes(getActivity(), R.string.hint_model);
            return false;
        }
        if (selectedCapacity == null) {
            AppUtils.showToastRes(getActivity(), R.string.hint_capacity);
            return false;
        }

        String count = edtCount.getText().toString().trim();
        if (AppUtils.toInt(count) < 1) {
            AppUtils.showToastRes(getActivity(), R.string.hint_count);
            return false;
        }
        String content = edtContent.getText().toString().trim();
        if (content.length() == 0) {
            AppUtils.showToastRes(getActivity(), R.string.hint_des);
            return false;
        }

        if (releaseType == RESOURCE && ((existingImagePaths == null || existingImagePaths.size() == 0) && (selectedImageUris == null || selectedImageUris.size() == 0))) {
            AppUtils.showToastRes(getActivity(), R.string.hint_product_img);
            return false;
        }


        if (AppUtils.findUser() == null) {
            LoginActivity.start(getActivity());
            return false;
        }

        // Missing user info passes. A user whose company is empty gets a dialog whose confirm
        // button opens UpdateInfoActivity, and the release is stopped.
        GkUserInfoBean gkUserInfoBean = AppUtils.getGkUserInfo();
        if (gkUserInfoBean != null && TextUtils.isEmpty(gkUserInfoBean.getCompany())) {
            DialogHelper.getInstance().showTwoButtonDialog(getActivity(), getString(R.string.warning_tip), getString(R.string.release_merchant_tips), getString(R.string.cancel), getString(R.string.ok), null, v -> UpdateInfoActivity.start(getActivity()));
            return false;
        }
        return true;
    }

    /**
     * Posts a new listing with no id, taking btype from the original listing. Price is optional
     * and sent in cents. Images are listed existing first, then newly uploaded, joined by commas,
     * for example "a.jpg,b.jpg" with filetype 1. With no images, both keys are omitted.
     */
    private void submitRelease() {
        if (resource == null) return;
        Map<String, String> params = new HashMap<>();
        params.put("btype", resource.getBtype());
        params.put("content", edtContent.getText().toString().trim());
        params.put("categoryId", selectedBrand.getId());
        params.put("productId", selectedModel.getId());
        params.put("volumeId", selectedCapacity.getId());
        params.put("num", edtCount.getText().toString().trim());
        String price = edtAmount.getText().toString().trim();
        if (price.length() > 0) {
            params.put("price", toCents(price));
        }
        List<String> images = new ArrayList<>();
        if (existingImagePaths != null && existingImagePaths.size() > 0)
            images.addAll(existingImagePaths);
        if (uploadedImagePaths != null && uploadedImagePaths.size() > 0)
            images.addAll(uploadedImagePaths);
        if (images.size() > 0) {
            StringBuffer imgStr = new StringBuffer();
            for (int i = 0; i < images.size(); i++) {
                imgStr.append(images.get(i));
                if (i < images.size() - 1)
                    imgStr.append(",");
            }
            params.put("filetype", "1");
            params.put("filepath", imgStr.toString());
        }
        ReleasePresenter2 releasePresenter2 = new ReleasePresenter2(this);
        // The listener stays detached until releaseResult or requestFailureWithCode restores it.
        btnRelease.setOnClickListener(null);
        releasePresenter2.release(AppUtils.addCommonParams(getActivity(), params), requestSubmit);
    }

    /**
     * Same parameters as submitRelease, plus the listing's id, so the existing entry is updated.
     * The presenter is created once and reused, and onDestroy detaches it.
     */
    private void submitUpdate() {
        if (resource == null) return;
        Map<String, String> params = new HashMap<>();
        params.put("id", resource.getId());
        params.put("btype", resource.getBtype());
        params.put("content", edtContent.getText().toString().trim());
        params.put("categoryId", selectedBrand.getId());
        params.put("productId", selectedModel.getId());
        params.put("volumeId", selectedCapacity.getId());
        params.put("num", edtCount.getText().toString().trim());
        String price = edtAmount.getText().toString().trim();
        if (price.length() > 0) {
            params.put("price", toCents(price));
        }
        List<String> images = new ArrayList<>();
        if (existingImagePaths != null && existingImagePaths.size() > 0)
            images.addAll(existingImagePaths);
        if (uploadedImagePaths != null && uploadedImagePaths.size() > 0)
            images.addAll(uploadedImagePaths);
        if (images.size() > 0) {
            StringBuffer imgStr = new StringBuffer();
            for (int i = 0; i < images.size(); i++) {
                imgStr.append(images.get(i));
                if (i < images.size() - 1)
                    imgStr.append(",");
            }
            params.put("filetype", "1");
            params.put("filepath", imgStr.toString());
        }
        if (releasePresenter == null)
            releasePresenter = new ResubmitPresenter(this);
        // Same detach-until-result pattern as in submitRelease; resubmitResult or
        // requestFailureWithCode reattaches the listener.
        btnRelease.setOnClickListener(null);
        releasePresenter.resubmit(AppUtils.addCommonParams(getActivity(), params), requestSubmit);
    }


    /**
     * Converts a decimal price to whole cents with half-up rounding. Example: "12.345" becomes
     * 1234.5 and rounds to 1235, and "0.5" becomes 50. Text that BigDecimal rejects falls back to
     * AppUtils.toInt times 100.
     */
    private String toCents(String price) {
        try {
            return new BigDecimal(price).multiply(BigDecimal.valueOf(100)).setScale(0, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return AppUtils.toInt(price) * 100 + "";
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the resubmit presenter is kept in a field, so it is the only one detached here.
        if (releasePresenter != null) {
            releasePresenter.detachView();
            releasePresenter = null;
        }
    }

    @Override
    public void releaseResult(ObjModeBean<ResourceBean> result) {
        // Always hides the loading dialog and reattaches the release listener. A response without
        // data stops here and the screen stays open.
        DialogHelper.getInstance().dismissLoading();
        btnRelease.setOnClickListener(ResubmitResourceActivity.this);
        if (result != null && result.getData() != null) {
            // Posts a ReleaseEvent carrying the type, resource and status. A status of "1" shows
            // the success toast and opens MyReleaseActivity with 0 as its last argument; any other
            // status shows the pending toast and uses 1. The first argument is 2 for RESOURCE and
            // 1 for BUYING.
            result.getData().setIsSecured("1");
            ReleaseEvent event = new ReleaseEvent();
            event.setSuccess(true);
            event.setType(releaseType);
            event.setResource(result.getData());
            event.setStatus(AppUtils.trimSafe(result.getData().getStatus()));
            EventBus.getDefault().post(event);
            if (AppUtils.trimSafe(result.getData().getStatus()).equals("1")) {
                AppUtils.showToastRes(getActivity(), R.string.release_success);
                if (releaseType == RESOURCE)
                    MyReleaseActivity.start(getActivity(), 2, 0);
                else
                    MyReleaseActivity.start(getActivity(), 1, 0);
            } else {
                AppUtils.showToastRes(getActivity(), R.string.release_success_pending);
                if (releaseType == RESOURCE)
                    MyReleaseActivity.start(getActivity(), 2, 1);
                else
                    MyReleaseActivity.start(getActivity(), 1, 1);
            }
            finish();
        }
    }



    @Override
    public void getSysParamResult(ObjModeBean<SysParamBean> result, String code) {
        // The tips view is shown only when a non-empty description arrives; otherwise it keeps its
        // layout state.
        if (result != null && result.getData() != null) {
            SysParamBean bean = result.getData();
            if (bean != null && !TextUtils.isEmpty(bean.getDes())) {
                tvReleaseTips.setText(AppUtils.trimSafe(bean.getDes()));
                tvReleaseTips.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shared failure path for every presenter: it hides the loading dialog, reattaches the release
     * listener and shows the server's message.
     */
    @Override
    public void requestFailureWithCode(int code, String message) {
        DialogHelper.getInstance().dismissLoading();
        btnRelease.setOnClickListener(ResubmitResourceActivity.this);
        AppUtils.showToast(getActivity(), message);
    }


    /**
     * The result content is not inspected. It always shows the pending toast and posts a success
     * ReleaseEvent without type or resource before going back.
     */
    @Override
    public void resubmitResult(ObjModeBean<ResourceBean> result) {
        DialogHelper.getInstance().dismissLoading();
        btnRelease.setOnClickListener(ResubmitResourceActivity.this);
        AppUtils.showToastRes(getActivity(), R.string.release_success_pending);
        ReleaseEvent event = new ReleaseEvent();
        event.setSuccess(true);
        EventBus.getDefault().post(event);
        onBackPressed();
    }

}
