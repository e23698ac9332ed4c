/*
 * Screen for publishing a resource listing. The user picks a brand, then a model from that brand's
 * children, then a capacity fetched for that model, enters a count, an optional price and a
 * description, and attaches up to 12 images. Brand and capacity lists arrive through
 * BrandPresenter and CapacityPresenter callbacks and are shown in bottom PopupWindows that are
 * built once and reused. The public selectBrand, selectModel and selectCapacity record a choice
 * and clear the later choices when it changes. On release, images are uploaded one at a time
 * through ImageUploader, each success starting the next, and after the last one postRelease sends
 * the form through ReleasePresenter2 with the release button's listener removed until a result or
 * failure arrives.
 */
package com.valviro.ljh.resource.activity;

import android.Manifest;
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
import androidx.core.content.ContextCompat;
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
import com.valviro.ljh.common.activity.BaseActivity;
import com.valviro.ljh.login.activity.LoginActivity;
import com.valviro.ljh.mine.activity.UpdateInfoActivity;
import com.valviro.ljh.qrcode.activity.SelectPhotoActivity;
import com.valviro.ljh.view.FlowLayout;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import app.resource.adapter.BrandAdapter2;
import app.resource.adapter.CapacityAdapter2;
import app.resource.adapter.ModelAdapter2;
import app.shared.core.resource.presenter.BrandPresenter;
import app.shared.core.resource.presenter.CapacityPresenter;
import app.main.core.resource.presenter.ReleasePresenter2;
import app.shared.core.resource.view.BrandView;
import app.shared.core.resource.view.CapacityView;
import app.trade.client.resource.view.ReleaseView;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;
import app.util.ImageUploader;
import app.util.NetworkUtils;
import app.util.PreferenceUtils;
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
 * @说明 发布货源
 */

public class ReleaseResourceActivity extends BaseActivity implements ReleaseView, BrandView, CapacityView,
        View.OnClickListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.tv_model)
    TextView tvModel;
    @BindView(R.id.tv_capacity)
    TextView tvCapacity;
    @BindView(R.id.edt_count)
    EditText edtCount;
    @BindView(R.id.edt_amount)
    EditText edtAmount;
    @BindView(R.id.edt_content)
    EditText edtContent;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.btn_release)
    Button btnRelease;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.fl_img)
    FlowLayout flImg;
    @BindView(R.id.sv_content)
    ScrollView svContent;
    @BindView(R.id.tv_remind)
    TextView tvRemind;
    @BindView(R.id.tv_release_tips)
    TextView tvReleaseTips;

    /**
     * Brand, model and capacity form a chain. A new brand clears model and capacity, and a new
     * model clears capacity, so a later selection is null whenever an earlier one has changed.
     */
    private BrandBean selectedBrand;
    /**
     * Cached after the first non-empty fetch. While it is null or empty, tapping the brand field
     * fetches again instead of opening the popup.
     */
    private List<BrandBean> brands;
    private ModelBean selectedModel;
    private CapacityBean selectedCapacity;
    /**
     * Capacities for selectedModel only. It is set to null whenever the brand or model changes, so
     * the next tap fetches again for the new choice.
     */
    private List<CapacityBean> capacities;
    /**
     * Each popup and its content view are created on first show and then reused. The inner layout
     * is kept separately so it can get its own slide-in animation.
     */
    private PopupWindow brandPopup;
    private View brandView;
    private RelativeLayout brandLayout;
    /**
     * Search box inside the model popup. It stays null until that popup is first built, which is
     * why every use checks it.
     */
    private EditText searchEdit;

    private PopupWindow modelPopup;
    private View modelView;
    private RelativeLayout modelLayout;
    private PopupWindow capacityPopup;
    private View capacityView;
    private RelativeLayout capacityLayout;

    private ModelAdapter2 modelAdapter;
    private CapacityAdapter2 capacityAdapter;

    private ReleasePresenter2 releasePresenter;

    /**
     * The camera and album codes are passed to both requestPermissions and startActivityForResult,
     * so one code routes the grant and then the picker result. releaseRequestCode tags the release
     * call so that requestFailureWithCode can tell its failures apart.
     */
    private final int cameraRequestCode = 1001;
    private final int albumRequestCode = 1002;
    private final int releaseRequestCode = 1003;
    /**
     * Target Uri of the pending camera shot. It is saved in onSaveInstanceState so a result can
     * still be matched after the activity is recreated.
     */
    private Uri cameraImageUri;
    /**
     * Picked images in display order. uploadedPaths holds server paths for the leading part of
     * this list, so uploadedPaths.size() is the index of the next image to upload.
     */
    private List<Uri> imageUris = new ArrayList<>();
    /**
     * Maps a Uri string to its server path. It is handed to the uploader and read by the delete
     * handler to find which server path to drop.
     */
    private Map<String, String> uploadedPathByUri = new HashMap<>();
    private List<String> uploadedPaths = new ArrayList<>();
    private final int maxImageCount = 12;
    private ImageUploader uploader;
    /**
     * Drives the one-at-a-time upload. Each success appends a path; while there are fewer paths
     * than images it uploads the image at the next index, and once the counts match it posts the
     * release. Example: with 3 images, successes 1 and 2 start the uploads at indices 1 and 2, and
     * success 3 calls postRelease.
     */
    private ImageUploader.ImageUploadCallback uploadCallback = new ImageUploader.ImageUploadCallback() {
        @Override
        public void onSuccess(String path) {
            uploadedPaths.add(path);
            if (uploadedPaths.size() < imageUris.size()) {
                uploadImage(imageUris.get(uploadedPaths.size()));
            } else {
                postRelease();
            }
        }

        @Override
        public void onProgress(long current, long total) {
        }

        // Closes the loading dialog and puts the release button's listener back. Paths already
        // uploaded are kept, so the next release tap resumes at the first image that has no path.
        @Override
        public void onFailure() {
            DialogHelper.getInstance().dismissLoading();
            btnRelease.setOnClickListener(ReleaseResourceActivity.this);
        }

    };
    /**
     * Side length in pixels of one image thumbnail: the activity width minus 73dp, split five
     * ways.
     */
    private int itemSize;

    /**
     * Opens the screen. release is optional tip text, shown above the form when it is not empty.
     */
    public static void start(Context context, String release) {
        Intent intent = new Intent(context, ReleaseResourceActivity.class);
        intent.putExtra("tips", release);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera Uri is restored first, so a result that arrives after recreation can still be
        // added.
        if (savedInstanceState != null) {
            cameraImageUri = savedInstanceState.getParcelable("cameraImageUri");
        }
        setContentView(R.layout.activity_release_release);
        StatusBarUtils.setStatusBar(this);
        // Views must be bound before initViews, which reads the bound fields.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraImageUri", cameraImageUri);
    }

    private void initViews() {
        tvTitle.setText(R.string.release_resource_title);
        AppUtils.focusEditTextEnd(edtCount);
        String release = getIntent().getStringExtra("tips");
        if (!TextUtils.isEmpty(release)) {
            tvReleaseTips.setVisibility(View.VISIBLE);
            tvReleaseTips.setText(release);
        }

        // Example: a 1080px-wide activity where 73dp is 219px gives (1080 - 219) / 5 = 172px. The
        // add button gets the same size so it lines up with the thumbnails.
        itemSize = (ScreenUtils.getInstance().getActivityWidth(getActivity()) - ScreenUtils.getInstance().dp2px(getActivity(), 73.0F)) / 5;
        ViewGroup.LayoutParams layoutParams = ivAdd.getLayoutParams();
        layoutParams.width = layoutParams.height = itemSize;
        ivAdd.setLayoutParams(layoutParams);

        // One uploader is created here and reuses uploadCallback for every image.
        uploader = new ImageUploader(getActivity());
        uploader.setCallback(uploadCallback);
    }

    @OnClick({R.id.iv_back, R.id.tv_brand, R.id.tv_model, R.id.tv_capacity, R.id.iv_plus, R.id.iv_reduce, R.id.iv_add, R.id.btn_release, R.id.iv_release})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_brand:
                // Brands are fetched when first needed, and getBrandResult opens the popup once
                // data arrives.
                if (brands == null || brands.size() == 0) {
                    requestBrands();
                } else {
                    showBrandPopup();
                }
                break;
            case R.id.tv_model:
                // Models come from the selected brand's children, so a brand has to be chosen
                // first.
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
                // Capacities are fetched per model and cached until the model changes.
                if (capacities == null || capacities.size() == 0) {
                    requestCapacities();
                } else {
                    showCapacityPopup();
                }
                break;
            case R.id.iv_reduce:
            case R.id.iv_plus:
                // Minus never goes below 1 and plus has no upper bound. The text is always
                // rewritten, then the cursor is moved to its end.
                int value = AppUtils.toInt(edtCount.getText().toString());
                if (v.getId() == R.id.iv_reduce && value > 1) {
                    value -= 1;
                } else if (v.getId() == R.id.iv_plus) {
                    value += 1;
                }
                edtCount.setText("" + value);
                AppUtils.focusEditTextEnd(edtCount);
                break;
            case R.id.iv_add:
                showImagePicker();
                break;
            case R.id.iv_release:
                // Passes the tip text to ReleaseCommonActivity and closes this screen, discarding
                // whatever was entered.
                ReleaseCommonActivity.start(getActivity(), 2, tvReleaseTips.getText().toString().trim());
                finish();
                break;
            case R.id.btn_release:
                // A logged-out user is sent to login before any validation runs.
                if (AppUtils.findUser() == null) {
                    LoginActivity.start(getActivity());
                    return;
                }
                if (validateForm()) {
                    if (NetworkUtils.isAvailable(getActivity())) {
                        DialogHelper.getInstance().showLoading(getActivity());
                        // If every image already has a server path, the form is posted directly.
                        // Otherwise uploading resumes at the first image without a path, and
                        // uploadCallback continues from there.
                        if (imageUris.size() == 0 || imageUris.size() == uploadedPaths.size()) {
                            postRelease();
                        } else {
                            uploadImage(imageUris.get(uploadedPaths.size()));
                        }
                    }
                }
                break;
        }
    }

    /**
     * Checks the fields in order and toasts only the first problem. It returns true only when
     * brand, model, capacity, a count of at least 1, a description and one or more images are
     * present, a user is logged in, and the user info is either null or has a non-empty company.
     * With an empty company it offers to open UpdateInfoActivity and returns false.
     */
    private boolean validateForm() {
        if (selectedBrand == null) {
            AppUtils.showToastRes(getActivity(), R.string.hint_brand);
        } else if (selectedModel == null) {
            AppUtils.showToastRes(getActivity(), R.string.hint_model);
        } else if (selectedCapacity == null) {
            AppUtils.showToastRes(getActivity(), R.string.hint_capacity);
        } else if (AppUtils.toInt(edtCount.getText().toString().trim()) < 1) {
            AppUtils.showToastRes(getActivity(), R.string.hint_count);
        } else if (edtContent.getText().toString().trim().length() == 0) {
            AppUtils.showToastRes(getActivity(), R.string.hint_des);
        } else if (imageUris == null || imageUris.size() == 0) {
            AppUtils.showToastRes(getActivity(), R.string.hint_product_img);
        } else {
            if (AppUtils.findUser() == null) {
                LoginActivity.start(getActivity());
            } else {
                GkUserInfoBean userInfo = AppUtils.getGkUserInfo();
                if (userInfo != null && TextUtils.isEmpty(userInfo.getCompany())) {
                    DialogHelper.getInstance().showTwoButtonDialog(getActivity(), getString(R.string.warning_tip),
                            getString(R.string.release_merchant_tips),
                            getString(R.string.cancel),
                            getString(R.string.ok),
                            null,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    UpdateInfoActivity.start(getActivity());
                                }
                            });

                } else {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds the form from the current selections and sends it. It relies on brand, model and
     * capacity being set, which validateForm ensures before this is reached.
     */
    private void postRelease() {
        Map<String, String> params = new HashMap<>();
        params.put("btype", "1");
        params.put("content", edtContent.getText().toString().trim());
        params.put("categoryId", selectedBrand.getId());
        params.put("productId", selectedModel.getId());
        params.put("volumeId", selectedCapacity.getId());
        params.put("num", edtCount.getText().toString().trim());
        String amount = edtAmount.getText().toString().trim();
        // Price is optional and sent as an integer in hundredths. "12.345" becomes 1234.5 and
        // rounds half up to 1235. If BigDecimal cannot parse the text, AppUtils.toInt's result
        // times 100 is sent instead.
        if (amount.length() > 0) {
            int price;
            try {
                price = new BigDecimal(amount).movePointRight(2).setScale(0, RoundingMode.HALF_UP).intValue();
            } catch (NumberFormatException e) {
                price = AppUtils.toInt(amount) * 100;
            }
            params.put("price", price + "");
        }

        // Server paths are joined in upload order with commas, so [a, b] becomes "a,b".
        if (uploadedPaths != null && uploadedPaths.size() > 0) {
            StringBuffer path = new StringBuffer();
            for (int i = 0; i < uploadedPaths.size(); i++) {
                path.append(uploadedPaths.get(i));
                if (i != uploadedPaths.size() - 1) {
                    path.append(",");
                }
            }
            params.put("filetype", "1");
            params.put("filepath", path.toString());
        }

        // The presenter is created on first use and detached in onDestroy.
        if (releasePresenter == null) {
            releasePresenter = new ReleasePresenter2(this);
        }
        // Removing the listener blocks a second submission until releaseResult or a release-tagged
        // failure puts it back.
        btnRelease.setOnClickListener(null);
        releasePresenter.release(AppUtils.addCommonParams(getActivity(), params), releaseRequestCode);
    }

    /**
     * Dismisses the loading shown by requestBrands. Only a non-empty list replaces brands and
     * opens the popup, so an empty reply leaves nothing open.
     */
    @Override
    public void getBrandResult(ObjModeBean<List<BrandBean>> data) {
        DialogHelper.getInstance().dismissLoading();
        if (data != null) {
            if (data.getData() != null) {
                int size = data.getData().size();
                if (data.getData() != null && size > 0) {
                    brands = data.getData();
                    showBrandPopup();
                }
            }
        }
    }

    /**
     * Marks the returned resource as secured and posts a successful type-2 ReleaseEvent carrying
     * it and its status on EventBus. It then opens MyReleaseActivity with last argument 0 when the
     * status is "1" and 1 otherwise, toasting the matching message, and finishes. With null data
     * only the dialog is closed and the button re-enabled.
     */
    @Override
    public void releaseResult(ObjModeBean<ResourceBean> data) {
        DialogHelper.getInstance().dismissLoading();
        btnRelease.setOnClickListener(this);
        if (data != null) {
            if (data.getData() != null) {
                data.getData().setIsSecured("1");
                ReleaseEvent event = new ReleaseEvent();
                event.setSuccess(true);
                event.setType(2);
                event.setResource(data.getData());
                event.setStatus(AppUtils.trimSafe(data.getData().getStatus()));
                EventBus.getDefault().post(event);

                if (AppUtils.trimSafe(data.getData().getStatus()).equals("1")) {
                    AppUtils.showToastRes(getActivity(), R.string.release_success);
                    MyReleaseActivity.start(getActivity(), 2, 0);
                } else {
                    AppUtils.showToastRes(getActivity(), R.string.release_success_pending);
                    MyReleaseActivity.start(getActivity(), 2, 1);
                }
                finish();
            }
        }
    }

    /**
     * Failure path shared by every presenter. Only a failure tagged with releaseRequestCode
     * restores the release button and swaps an empty message for the default release-failed text.
     */
    @Override
    public void requestFailureWithCode(int code, String msg) {
        DialogHelper.getInstance().dismissLoading();
        if (code == releaseRequestCode) {
            btnRelease.setOnClickListener(this);
            if (TextUtils.isEmpty(msg)) {
                msg = getString(R.string.release_fail);
            }
        }
        AppUtils.showToast(getActivity(), msg);
    }

    /**
     * Only closes the loading. The form loads capacities through getCapacityByModelResult instead.
     */
    @Override
    public void getCapacityResult(ObjModeBean<List<CapacityBean>> data) {
        DialogHelper.getInstance().dismissLoading();
    }

    /**
     * Same pattern as getBrandResult: only a non-empty list is cached and shown.
     */
    @Override
    public void getCapacityByModelResult(ObjModeBean<List<CapacityBean>> data) {
        DialogHelper.getInstance().dismissLoading();
        if (data != null) {
            if (data.getData() != null) {
                int size = data.getData().size();
                if (data.getData() != null && size > 0) {
                    capacities = data.getData();
                    showCapacityPopup();
                }
            }
        }
    }

    // 布局
    private void addImageView(final Uri uri) {
        // Adds one thumbnail with a delete button to flImg. The callers have already appended the
        // Uri to imageUris.
        if (uri == null) {
            return;
        }
        // itemSize is 0 if this runs before initViews has set it, so the same formula is applied
        // here.
        if (itemSize == 0) {
            itemSize = (ScreenUtils.getInstance().getActivityWidth(getActivity()) - ScreenUtils.getInstance().dp2px(getActivity(), 73.0F)) / 5;
        }

        View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.image_del, null);
        // The cell is 3dp wider and 4dp taller than the image, and the image is pinned to the
        // bottom-left, leaving a strip along the top and right edges of the cell.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemSize + ScreenUtils.getInstance().dp2px(getActivity(), 3.0F), itemSize + ScreenUtils.getInstance().dp2px(getActivity(), 4.0F));
        layoutParams.setMargins(0, ScreenUtils.getInstance().dp2px(getActivity(), 6.0F), ScreenUtils.getInstance().dp2px(getActivity(), 7.0F), 0);

        SimpleDraweeView imageView = itemView.findViewById(R.id.iv_img);
        RelativeLayout.LayoutParams imgLayoutParams = new RelativeLayout.LayoutParams(itemSize, itemSize);
        imgLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        imgLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        imageView.setLayoutParams(imgLayoutParams);
        ImageLoader.loadImage(imageView, uri.toString(), itemSize, itemSize);

        ImageView imageView1 = itemView.findViewById(R.id.iv_del);
        // The tag holds the Uri string, which the handler uses to find the matching entries to
        // remove.
        imageView1.setTag(uri.toString());
        imageView1.setOnClickListener(view -> {
            if (view.getTag() != null) {
                String path = view.getTag().toString();
                flImg.removeView(itemView);

                // Only the first matching Uri is removed, so an image picked twice keeps its other
                // copy.
                for (int i = 0; i < imageUris.size(); i++) {
                    if (path.equals(imageUris.get(i).toString())) {
                        imageUris.remove(i);
                        break;
                    }
                }

                // If this image was already uploaded, its server path is dropped as well, so it is
                // not sent with the release and the next upload index stays aligned with
                // imageUris.
                if (uploadedPaths != null && uploadedPathByUri != null && uploadedPathByUri.size() > 0) {
                    if (uploadedPathByUri.get(path) != null) {
                        for (int i = 0; i < uploadedPaths.size(); i++) {
                            if (uploadedPaths.get(i).equals(uploadedPathByUri.get(path))) {
                                uploadedPaths.remove(i);
                                break;
                            }
                        }
                    }
                }
            }
        });
        // Inserting at childCount - 1 keeps flImg's current last child after the new thumbnail.
        flImg.addView(itemView, flImg.getChildCount() - 1, layoutParams);

        // The scroll is delayed 200 ms so it runs after the new cell has been laid out.
        new Handler().postDelayed(() -> svContent.fullScroll(ScrollView.FOCUS_DOWN), 200);
    }

    private void showImagePicker() {
        // At 12 images the picker does not open, and a toast names the limit.
        if (imageUris.size() >= maxImageCount) {
            AppUtils.showToast(getActivity(), getString(R.string.max_img_count, maxImageCount + ""));
            return;
        }

        AppUtils.hideKeyboardActivity(getActivity());
        ActionSheetDialog tipDialog = new ActionSheetDialog(getActivity());
        tipDialog.addItem(getString(R.string.camera), () -> checkCameraPermission(cameraRequestCode));
        tipDialog.addItem(getString(R.string.open_album), () -> checkStoragePermission(albumRequestCode));
        tipDialog.show();
    }

    private void checkCameraPermission(int code) {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // The preference key is per screen. Once the user declines the explanation dialog,
            // later denials show only a toast instead of the dialog.
            boolean isFirst = PreferenceUtils.getBoolean(this, "camera" + AppUtils.trimSafe(ReleaseResourceActivity.class.getSimpleName()), Boolean.TRUE);
            if (isFirst) {
                DialogHelper.getInstance().showConfirmDialog(this,
                        getString(R.string.warning_tip), "需要您授权相机权限才能拍摄图片", "不授权", "授权",
                        view -> {
                            PreferenceUtils.putBoolean(getActivity(), "camera" + AppUtils.trimSafe(ReleaseResourceActivity.class.getSimpleName()), Boolean.FALSE);
                            AppUtils.showToast(getActivity(), "请在设置中开启相机权限才能正常拍照");
                        },
                        view -> ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, code));
            } else {
                AppUtils.showToast(getActivity(), "请在设置中开启相机权限才能正常拍照");
            }
        } else {
            openCamera(code);
        }
    }

    /**
     * The file name is a UUID without dashes. On API 24 and later a FileProvider Uri for the same file
     * is passed instead. cameraImageUri is kept so onActivityResult can add it; a null one is
     * caught there.
     */
    private void openCamera(int code) {
        File file = new File(AppUtils.getCameraPath(getActivity()) + UUID.randomUUID().toString().replace("-", "") + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT < 24) { // Android 7.0 以下直接使用文件 Uri
            cameraImageUri = Uri.fromFile(file);
        } else {
            cameraImageUri = AppUtils.getCameraUri(getActivity(), file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        startActivityForResult(intent, code);
    }

    private void checkStoragePermission(int code) {
        // Both storage permissions are needed; if either one is missing, the request path is
        // taken.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            boolean isFirst = PreferenceUtils.getBoolean(this, "read_phone" + AppUtils.trimSafe(ReleaseResourceActivity.class.getSimpleName()), Boolean.TRUE);
            if (isFirst) {
                DialogHelper.getInstance().showConfirmDialog(this,
                        getString(R.string.warning_tip), "需要您授权存储权限才能选择选择图片", "不授权", "授权",
                        view -> {
                            PreferenceUtils.putBoolean(getActivity(), "read_phone" + AppUtils.trimSafe(ReleaseResourceActivity.class.getSimpleName()), Boolean.FALSE);
                            AppUtils.showToast(getActivity(), "请在设置中开启存储权限才能正常选择图片");
                        },
                        view -> ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, code));
            } else {
                AppUtils.showToast(getActivity(), "请在设置中开启存储权限才能正常选择图片");
            }
        } else {
            openAlbum(code);
        }
    }

    /**
     * The picker receives the current image count and the maximum of 12. Its result returns to
     * onActivityResult under albumRequestCode.
     */
    private void openAlbum(int code) {
        Intent intent = new Intent(getActivity(), SelectPhotoActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("count", imageUris.size());
        intent.putExtra("max_count", maxImageCount);
        startActivityForResult(intent, code);
        AppUtils.slideRightTransition(getActivity());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        // Results other than RESULT_OK are ignored, so a cancelled camera shot adds nothing even
        // though cameraImageUri was set.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case cameraRequestCode:  // 相机
                    if (imageUris == null) {
                        imageUris = new ArrayList<>();
                    }
                    if (cameraImageUri == null) {
                        return;
                    }
                    imageUris.add(cameraImageUri);
                    addImageView(cameraImageUri);
                    break;
                case albumRequestCode:  // 相册
                    // The album picker returns Uri strings under "drr". Each one is parsed,
                    // appended and shown in order.
                    List<String> images = data.getStringArrayListExtra("drr");
                    if (imageUris == null) {
                        imageUris = new ArrayList<>();
                    }
                    if (images != null && images.size() > 0) {
                        for (int i = 0; i < images.size(); i++) {
                            Uri uri = Uri.parse(images.get(i));
                            if (uri != null) {
                                imageUris.add(uri);
                                addImageView(uri);
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Example: with 3 images and 1 uploaded, the text shows 2/3. Once every image has a path the
     * index is larger than the size, and the submitting text is shown instead.
     */
    private void updateUploadProgress() {
        int size = imageUris.size();
        int index = uploadedPaths.size() + 1;
        if (size > 0 && index > 0 && size >= index) {
            DialogHelper.getInstance().setLoadingText("上传图片" + index + "/" + size);
        } else {
            DialogHelper.getInstance().setLoadingText("正在提交数据");
        }
    }

    /**
     * A new presenter is created for each fetch, and getBrandResult receives the reply.
     */
    private void requestBrands() {
        if (NetworkUtils.isAvailable(getActivity())) {
            DialogHelper.getInstance().showLoading(getActivity());
            BrandPresenter presenter = new BrandPresenter(this);
            presenter.getBrands(AppUtils.addCommonParams(getActivity(), null));
        }
    }

    /**
     * Does nothing without a network or a selected model, so no loading dialog is shown in that
     * case.
     */
    private void requestCapacities() {
        if (NetworkUtils.isAvailable(getActivity()) && selectedModel != null) {
            DialogHelper.getInstance().showLoading(getActivity());
            CapacityPresenter capacityPresenter = new CapacityPresenter(this);
            Map<String, String> params = new HashMap<>();
            params.put("proId", selectedModel.getId());
            capacityPresenter.getCapacityByModel(AppUtils.addCommonParams(getActivity(), params));
        }
    }

    /**
     * Returns early if the popup is already showing, so repeated taps do not restart it. The brand
     * adapter is created only when the view is first built, using the brands list at that moment.
     */
    private void showBrandPopup() {
        AppUtils.hideKeyboardActivity(getActivity());
        if (brandPopup != null && brandPopup.isShowing()) {
            return;
        }
        if (brandView == null) {
            brandView = View.inflate(getActivity(), R.layout.pop_brand, null);
            // Tapping the dimmed area around the list closes the popup.
            brandView.setOnClickListener(view -> brandPopup.dismiss());
            brandLayout = brandView.findViewById(R.id.rl_brand);
            SuperRecyclerView recyclerView = brandView.findViewById(R.id.rv_brand);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            recyclerView.setAdapter(new BrandAdapter2(this, brands));
            recyclerView.setLoadMoreEnabled(false);
            recyclerView.setRefreshEnabled(false);
        }
        brandView.startAnimation(AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fade_in));
        brandLayout.startAnimation(AnimationUtils.loadAnimation(getActivity().getApplicationContext(),
                R.anim.push_bottom_in));
        if (brandPopup == null) {
            brandPopup = new PopupWindow(getActivity());
            brandPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            brandPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            ColorDrawable paramDrawable = new ColorDrawable(0x66000000);
            brandPopup.setBackgroundDrawable(paramDrawable);
            // Not focusable, unlike the model popup, since there is no text entry here;
            // onBackPressed closes it instead.
            brandPopup.setFocusable(false);
            brandPopup.setOutsideTouchable(true);
        }
        brandPopup.setContentView(brandView);
        brandPopup.showAtLocation(tvBrand, Gravity.BOTTOM, 0, 0);
        brandPopup.update();
    }

    /**
     * Handles a chosen brand. Picking the same id again only closes the popup. A new brand unmarks
     * all of its models, clears the model, capacity and cached capacities, and empties the search
     * box so the model list starts unfiltered.
     */
    public void selectBrand(BrandBean bean) {
        if (bean == null) {
            return;
        }
        if (brandPopup != null && brandPopup.isShowing()) {
            brandPopup.dismiss();
        }
        if (selectedBrand == null || !AppUtils.trimSafe(selectedBrand.getId()).equals(bean.getId())) {
            selectedBrand = bean;
            if (selectedBrand.getChildren() != null) {
                for (ModelBean tmp : selectedBrand.getChildren()) {
                    tmp.setSelected(false);
                }
            }
            selectedModel = null;
            tvBrand.setText(AppUtils.trimSafe(selectedBrand.getName()));
            tvModel.setText("");
            tvCapacity.setText("");
            selectedCapacity = null;
            capacities = null;
            if (searchEdit != null) {
                searchEdit.setText("");
            }
        }
    }

    /**
     * Unlike the brand popup, the adapter's list is refilled from capacities on every show,
     * because capacities change with the model.
     */
    private void showCapacityPopup() {
        AppUtils.hideKeyboardActivity(getActivity());
        if (capacityPopup != null && capacityPopup.isShowing()) {
            return;
        }
        if (capacityView == null) {
            capacityView = View.inflate(getActivity(), R.layout.pop_capacity, null);
            capacityView.setOnClickListener(view -> capacityPopup.dismiss());
            capacityLayout = capacityView.findViewById(R.id.rl_capacity);
            SuperRecyclerView recyclerView = capacityView.findViewById(R.id.rv_capacity);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            capacityAdapter = new CapacityAdapter2(this, null);
            if (capacities != null && capacities.size() > 0) {
                capacityAdapter.dataList.addAll(capacities);
            }
            recyclerView.setAdapter(capacityAdapter);
            recyclerView.setLoadMoreEnabled(false);
            recyclerView.setRefreshEnabled(false);
        } else {
            if (capacityAdapter != null) {
                capacityAdapter.dataList.clear();
                if (capacities != null && capacities.size() > 0) {
                    capacityAdapter.dataList.addAll(capacities);
                }
                capacityAdapter.notifyDataChanged();
            }
        }
        capacityView.startAnimation(AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fade_in));
        capacityLayout.startAnimation(AnimationUtils.loadAnimation(getActivity().getApplicationContext(),
                R.anim.push_bottom_in));
        if (capacityPopup == null) {
            capacityPopup = new PopupWindow(getActivity());
            capacityPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            capacityPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            ColorDrawable paramDrawable = new ColorDrawable(0x66000000);
            capacityPopup.setBackgroundDrawable(paramDrawable);
            capacityPopup.setFocusable(false);
            capacityPopup.setOutsideTouchable(true);
        }
        capacityPopup.setContentView(capacityView);
        capacityPopup.showAtLocation(tvCapacity, Gravity.BOTTOM, 0, 0);
        capacityPopup.update();
    }

    /**
     * Records the chosen capacity and shows its value. Picking the same id again only closes the
     * popup.
     */
    public void selectCapacity(CapacityBean bean) {
        if (bean == null) {
            return;
        }
        if (capacityPopup != null && capacityPopup.isShowing()) {
            capacityPopup.dismiss();
        }
        if (selectedCapacity == null || !AppUtils.trimSafe(selectedCapacity.getId()).equals(bean.getId())) {
            selectedCapacity = bean;
            tvCapacity.setText(AppUtils.trimSafe(selectedCapacity.getVal()));
        }
    }

    /**
     * Shows the selected brand's models, filtered by the search box. When the popup is reused, the
     * list is rebuilt only while no model is chosen; with a model selected, the previous list is
     * kept.
     */
    private void showModelPopup() {
        // An empty list replaces a null children list, so the code below can iterate without
        // checks.
        if (selectedBrand.getChildren() == null) {
            selectedBrand.setChildren(new ArrayList<>());
        }
        AppUtils.hideKeyboardActivity(getActivity());

        if (modelPopup != null && modelPopup.isShowing()) {
            return;
        }

        if (modelView != null && modelAdapter != null) {
            if (selectedModel == null) {
                modelAdapter.dataList.clear();
                if (searchEdit == null || TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                    modelAdapter.dataList.addAll(selectedBrand.getChildren());
                } else {
                    String query = searchEdit.getText().toString();
                    List<ModelBean> searchList = new ArrayList<>();
                    for (ModelBean bean : selectedBrand.getChildren()) {
                        // Matching ignores spaces and case and looks for a substring: the query
                        // "Pro 12" becomes "pro12" and matches a model named "PRO12 Max".
                        String model = AppUtils.trimSafe(bean.getName()).replaceAll(" ", "").toLowerCase();
                        String q = AppUtils.trimSafe(query).replaceAll(" ", "").toLowerCase();
                        if (model.contains(q)) {
                            searchList.add(bean);
                        }
                    }
                    modelAdapter.dataList.addAll(searchList);
                }
                modelAdapter.notifyDataChanged();
            }
        } else {
            modelView = View.inflate(getActivity(), R.layout.pop_model, null);
            modelView.setOnClickListener(view -> {
                if (searchEdit != null) {
                    AppUtils.toggleKeyboard(getActivity(), searchEdit, false);
                }
                modelPopup.dismiss();
            });
            modelLayout = modelView.findViewById(R.id.rl_model);
            searchEdit = modelView.findViewById(R.id.edt_search);
            // Live filter while typing. It reads selectedBrand on each change, so it follows later
            // brand changes.
            searchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (modelAdapter != null && selectedBrand != null && selectedBrand.getChildren() != null) {
                        String query = searchEdit.getText().toString();
                        modelAdapter.dataList.clear();
                        if (!TextUtils.isEmpty(query)) {
                            List<ModelBean> searchList = new ArrayList<>();
                            for (ModelBean bean : selectedBrand.getChildren()) {
                                String model = AppUtils.trimSafe(bean.getName()).replaceAll(" ", "").toLowerCase();
                                String q = AppUtils.trimSafe(query).replaceAll(" ", "").toLowerCase();
                                if (model.contains(q)) {
                                    searchList.add(bean);
                                }
                            }
                            modelAdapter.dataList.addAll(searchList);
                        } else {
                            modelAdapter.dataList.addAll(selectedBrand.getChildren());
                        }
                        modelAdapter.notifyDataChanged();
                    }
                }
            });

            SuperRecyclerView recyclerView = modelView.findViewById(R.id.rv_model);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            modelAdapter = new ModelAdapter2(this, null);
            modelAdapter.dataList.addAll(selectedBrand.getChildren());
            recyclerView.setAdapter(modelAdapter);
            recyclerView.setLoadMoreEnabled(false);
            recyclerView.setRefreshEnabled(false);
        }
        modelView.startAnimation(AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fade_in));
        modelLayout.startAnimation(AnimationUtils.loadAnimation(getActivity().getApplicationContext(),
                R.anim.push_bottom_in));
        if (modelPopup == null) {
            modelPopup = new PopupWindow(getActivity());
            modelPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            modelPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            ColorDrawable paramDrawable = new ColorDrawable(0x66000000);
            modelPopup.setBackgroundDrawable(paramDrawable);
            // Focusable, with an input-method mode set, so the search box can take the keyboard;
            // adjust-resize keeps the list visible above it.
            modelPopup.setFocusable(true);
            modelPopup.setOutsideTouchable(true);
            modelPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            modelPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        modelPopup.setContentView(modelView);
        modelPopup.showAtLocation(tvModel, Gravity.BOTTOM, 0, 0);
        modelPopup.update();
    }

    /**
     * Records the chosen model, hiding the search keyboard if the popup is open. A new model
     * clears the capacity and its cached list so the next capacity tap fetches for this model.
     */
    public void selectModel(ModelBean bean) {
        if (bean == null) {
            return;
        }
        if (modelPopup != null && modelPopup.isShowing()) {
            if (searchEdit != null) {
                AppUtils.toggleKeyboard(getActivity(), searchEdit, false);
            }
            modelPopup.dismiss();
        }
        if (selectedModel == null || !AppUtils.trimSafe(selectedModel.getId()).equals(bean.getId())) {
            selectedModel = bean;
            tvModel.setText(AppUtils.trimSafe(selectedModel.getName()));
            tvCapacity.setText("");
            selectedCapacity = null;
            capacities = null;
        }
    }

    /**
     * Back closes the first open popup among brand, model and capacity, and leaves the screen only
     * when none of them is showing.
     */
    @Override
    public void onBackPressed() {
        if (brandPopup != null && brandPopup.isShowing()) {
            brandPopup.dismiss();
            return;
        }
        if (modelPopup != null && modelPopup.isShowing()) {
            modelPopup.dismiss();
            return;
        }
        if (capacityPopup != null && capacityPopup.isShowing()) {
            capacityPopup.dismiss();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Uri.EMPTY is compared by identity and stops the upload with the loading closed. Otherwise
     * the progress text is updated and the uploader gets the Uri, its 1-based position and the
     * Uri-to-path map.
     */
    private void uploadImage(Uri uri) {
        if (uri == Uri.EMPTY) {
            DialogHelper.getInstance().dismissLoading();
            return;
        }
        updateUploadProgress();
        uploader.upload(uri, uploadedPaths.size() + 1, uploadedPathByUri);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When results are present and AppUtils.allZero accepts them (PERMISSION_GRANTED is 0),
        // the matching picker opens. Otherwise a dialog explains which permission is missing.
        if (grantResults.length > 0 && AppUtils.allZero(grantResults)) {
            switch (requestCode) {
                case cameraRequestCode:
                    openCamera(cameraRequestCode);
                    break;
                case albumRequestCode:
                    openAlbum(albumRequestCode);
                    break;
            }
        } else {
            switch (requestCode) {
                case cameraRequestCode:
                    AppUtils.showPermissionDialogWithMessage(getActivity(), getString(R.string.camera_permission));
                    break;
                case albumRequestCode:
                    AppUtils.showPermissionDialogWithMessage(getActivity(), getString(R.string.save_alum_permission));
                    break;
            }
        }
    }

    /**
     * Detaches and drops the release presenter. The brand and capacity presenters are local to
     * their request methods and are not detached here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (releasePresenter != null) {
            releasePresenter.detachView();
            releasePresenter = null;
        }
    }
}
