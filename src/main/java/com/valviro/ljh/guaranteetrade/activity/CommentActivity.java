/*
 * Lets a signed-in user rate an order, write a review, attach up to nine photos and optionally
 * post anonymously. Photos come from the camera or from a picker activity after permission checks;
 * they are kept as URIs in imageUris and shown as deletable thumbnails in flImg. Pressing submit
 * uploads the photos one at a time through ImageUploader and collects each returned URL in
 * uploadedUrls. The upload callback then starts the next upload or, after the last one, calls
 * submit, which sends all fields through CommentPresenter. The submit button's listener is cleared
 * while a request is in flight and restored on finish or on failure.
 */
package com.valviro.ljh.guaranteetrade.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.OrderStatusChangeEvent;
import com.valviro.ljh.common.activity.BaseActivity;
import com.valviro.ljh.login.activity.LoginActivity;
import com.valviro.ljh.qrcode.activity.SelectPhotoActivity;
import com.valviro.ljh.view.FlowLayout;

import app.presenter.CommentPresenter;
import app.trade.view.CommentView;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;
import app.util.ImageUploader;
import app.util.ScreenUtils;
import app.util.StatusBarUtils;
import app.common.core.widget.dialog.ActionSheetDialog;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * <p>
 * Summary: 订单评价
 */
public class CommentActivity extends BaseActivity implements CommentView, View.OnClickListener {

    /**
     * Chosen images in display order. The index of the next image to upload is
     * uploadedUrls.size(), so the two lists are kept aligned by the delete handler.
     */
    public List<Uri> imageUris = new ArrayList<>();
    /**
     * Handed to each uploader.upload call and read by the thumbnail delete handler, which looks up
     * a URI string here to find the URL to drop from uploadedUrls.
     */
    public Map<String, String> uploadedUrlMap = new HashMap<>();
    public List<String> uploadedUrls = new ArrayList<>();
    public final int maxImageCount = 9;
    /**
     * These codes serve both as permission request codes and as activity request codes, so
     * onRequestPermissionsResult and onActivityResult switch on the same values.
     */
    public final int requestCamera = 1001;
    public final int requestAlbum = 1002;
    public int imageSize;
    /**
     * File target of the last camera launch. It is saved in onSaveInstanceState and restored in
     * onCreate, so a recreated activity can still add the photo when the camera returns.
     */
    public Uri cameraUri;
    public CommentPresenter submitPresenter;
    public int anonymous = 0;//0-非匿名 1- 匿名
    public ImageUploader uploader;
    public ImageUploader.ImageUploadCallback uploadListener = new ImageUploader.ImageUploadCallback() {
        @Override
        public void onProgress(long current, long total) {

        }

        @Override
        public void onUploaded(String imageUrl) {
            // Example: with three images chosen and one URL already stored, this URL brings the
            // size to two, so imageUris.get(2) is uploaded next; once the size reaches three,
            // submit runs instead.
            uploadedUrls.add(imageUrl);
            if (uploadedUrls.size() < imageUris.size()) {
                uploadImage(imageUris.get(uploadedUrls.size()));
            } else {
                //当所有图片上传完毕 提交评价
                submit();
            }
        }

        @Override
        public void onFinished() {
            // Closes the loading dialog and reattaches this activity as the submit listener,
            // undoing the clearing done in submit.
            DialogHelper.getInstance().dismissLoading();
            btnSubmit.setOnClickListener(CommentActivity.this);
        }
    };

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.rb_total_score)
    public RatingBar rbTotalScore;
    @BindView(R.id.tv_total_score)
    public TextView tvTotalScore;
    @BindView(R.id.edt_comment)
    public EditText edtComment;
    @BindView(R.id.iv_add_img)
    public ImageView ivAddImg;
    @BindView(R.id.fl_img)
    public FlowLayout flImg;
    @BindView(R.id.tv_anonymous)
    public TextView tvAnonymous;
    @BindView(R.id.btn_submit)
    public Button btnSubmit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable("cameraUri");
        }
        setContentView(R.layout.activity_comment);
        StatusBarUtils.setStatusBarTransparent(getActivity());
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        // Binding runs after setContentView because the binder looks the views up in the inflated
        // layout; initView then uses them.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraUri", cameraUri);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permissions count as granted only when the results are non-empty and AppUtils.allZero
        // accepts them, PERMISSION_GRANTED being 0. On grant the camera or picker opens as if the
        // original tap had succeeded; on denial a dialog explains the needed permission. Other
        // request codes are ignored.
        if (grantResults.length > 0 && AppUtils.allZero(grantResults)) {
            switch (requestCode) {
                case requestCamera:
                    openCamera(requestCamera);
                    break;
                case requestAlbum:
                    openAlbum(requestAlbum);
                    break;
            }
        } else {
            switch (requestCode) {
                case requestCamera:
                    AppUtils.showPermissionDialogWithMessage(getActivity(), getString(R.string.camera_permission));
                    break;
                case requestAlbum:
                    AppUtils.showPermissionDialogWithMessage(getActivity(), getString(R.string.save_alum_permission));
                    break;
            }
        }
    }

    private void initView() {
        tvTitle.setText(R.string.comment_title);
        // orderId is read here and later sent unchanged by submit; it stays null if the extra is
        // missing.
        orderId = getIntent().getStringExtra("order_id");
        //计算图片缩略图的宽高
        imageSize = (ScreenUtils.getInstance().getActivityWidth(getActivity()) - ScreenUtils.getInstance().dp2px(getActivity(), 70)) / 4;
        // The add button is resized to the same square so that it lines up with the thumbnails.
        ViewGroup.LayoutParams params = ivAddImg.getLayoutParams();
        params.width = imageSize;
        params.height = imageSize;
        ivAddImg.setLayoutParams(params);
        initUploader();
    }

    private void initUploader() {
        rbTotalScore.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Only user changes are snapped; the setRating call below reports fromUser as
                // false, so it does not re-enter this branch.
                if (fromUser) {
                    // Snaps a dragged rating up to the next half star: 3.3 becomes 3.5, 3.7
                    // becomes 4, and a whole value such as 3.0 stays as it is.
                    int ri = (int) rating;
                    float plus, rf = rating % 1;
                    if (rf > 0 && rf <= 0.5f) {
                        plus = AppUtils.toFloat(ri) + 0.5f;
                    } else if (rf > 0.5f) {
                        plus = AppUtils.toFloat(ri) + 1f;
                    } else {
                        plus = AppUtils.toFloat(ri);
                    }

                    // Zero is raised to the 0.5 minimum, and values above 5 are capped.
                    if (plus == 0) {
                        plus = 0.5f;
                    }
                    if (plus > 5) {
                        plus = 5;
                    }
                    ratingBar.setRating(plus);
                    tvTotalScore.setText(getString(R.string.comment_score,"" +plus));
                }
            }
        });
        // The uploader reports each finished upload to uploadListener, which drives the sequential
        // upload chain.
        uploader = new ImageUploader(getActivity());
        uploader.setCallback(uploadListener);
    }

    private void addImageView(Uri uri) {
        if (uri == null) {
            return;
        }

        // Fallback for when the size was never computed; it uses a 60 dp margin rather than the 70
        // dp used in initView.
        if (imageSize == 0) {
            imageSize = (ScreenUtils.getInstance().getActivityWidth(getActivity()) - ScreenUtils.getInstance().dp2px(getActivity(), 60)) / 4;
        }

        View parent = LayoutInflater.from(getActivity()).inflate(R.layout.image_del, null);
        // The container is 3 dp wider and 4 dp taller than the image, and the image is pinned to
        // its bottom-left corner. This leaves spare room along the top and right edges.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imageSize + ScreenUtils.getInstance().dp2px(getActivity(), 3), imageSize + ScreenUtils.getInstance().dp2px(getActivity(), 4));
        params.setMargins(0, ScreenUtils.getInstance().dp2px(getActivity(), 6), ScreenUtils.getInstance().dp2px(getActivity(), 7), 0);
        SimpleDraweeView imageView = parent.findViewById(R.id.iv_img);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(imageSize, imageSize);
        imageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        imageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        imageView.setLayoutParams(imageParams);
        ImageLoader.loadImage(imageView, uri.toString(), imageSize, imageSize);
        ImageView ivDel = parent.findViewById(R.id.iv_del);
        // The URI string tag identifies which chosen image, and which uploaded URL, to remove when
        // this thumbnail is deleted.
        ivDel.setTag(uri.toString());
        ivDel.setOnClickListener(view -> {
            if (view.getTag() != null) {
                String tag = view.getTag().toString();
                //更新父布局
                flImg.removeView(parent);
                //更新图片文件列表
                for (int i = 0; i < imageUris.size(); i++) {
                    if (tag.equals(imageUris.get(i).toString())) {
                        imageUris.remove(i);
                        break;
                    }
                }

                //更新上传成功列表
                if (uploadedUrls != null && uploadedUrlMap != null && uploadedUrlMap.size() > 0 && uploadedUrlMap.get(tag) != null) {

                    for (int index = 0; index < uploadedUrls.size(); index++) {
                        if (uploadedUrls.get(index).equals(uploadedUrlMap.get(tag))) {
                            uploadedUrls.remove(index);
                            break;
                        }
                    }
                }
            }
        });

        // Index childCount - 1 places the thumbnail before flImg's current last child; with no
        // children the index is -1, which appends.
        flImg.addView(parent, flImg.getChildCount() - 1, params);
    }

    private boolean checkCommentContent() {
        // Only empty text is rejected; text made only of whitespace passes.
        if (edtComment.getText().toString().length() == 0) {
            AppUtils.showToastRes(getActivity(),R.string.hint_comment_content);
            return false;
        }
        return true;
    }

    private void checkCameraPermission(int requestCode) {
        // Camera capture needs both camera and storage write access. If either is missing, both
        // are requested, and the result arrives in onRequestPermissionsResult under the same code.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            openCamera(requestCode);
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        }
    }

    private void openCamera(int requestCode) {
        String path = AppUtils.getCameraPath(getActivity());
        // A random UUID without hyphens names the file, so each capture gets a new file in the
        // camera directory; missing parent directories are created first.
        File file = new File(path + UUID.randomUUID().toString().replace("-", "") + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Below Android N a plain file URI is passed. From N on, AppUtils.getCameraUri builds it,
        // because file URIs shared with another app are rejected from that version.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            cameraUri = Uri.fromFile(file);
        } else {
            cameraUri = AppUtils.getCameraUri(getActivity(), file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intent, requestCode);
    }

    private void showPickerDialog() {
        //最多9张
        if (imageUris.size() >= maxImageCount) {
            AppUtils.showToast(getActivity(), getString(R.string.max_img_count, String.valueOf(maxImageCount)));
            return;
        }
        AppUtils.hideKeyboardActivity(getActivity());
        ActionSheetDialog dialog = new ActionSheetDialog(getActivity());
        dialog.addItem(getString(R.string.camera), () -> checkCameraPermission(requestCamera));
        dialog.addItem(getString(R.string.open_album), () -> checkAlbumPermission(requestAlbum));
        dialog.show();
    }

    private void checkAlbumPermission(int requestCode) {
        // Album access requires both storage permissions, which are requested together when either
        // is missing.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            openAlbum(requestCode);
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    requestCode);
        }
    }

    private void openAlbum(int requestCode) {
        Intent intent = new Intent(getActivity(), SelectPhotoActivity.class);
        intent.putExtra("type", 1);
        // Passes the number already chosen and the limit, so the picker has both values.
        intent.putExtra("count", imageUris.size());
        intent.putExtra("max_count", maxImageCount);
        startActivityForResult(intent, requestCode);
        AppUtils.slideRightTransition(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results add nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case requestCamera:
                    if (imageUris == null) {
                        imageUris = new ArrayList<>();
                    }

                    // Without a capture target, nothing is added.
                    if (cameraUri == null) {
                        return;
                    }
                    imageUris.add(cameraUri);
                    addImageView(cameraUri);
                    break;
                case requestAlbum:
                    // The picker returns the chosen paths as strings under "drr". Each one is
                    // parsed and added to both the list and the grid, in order.
                    ArrayList<String> paths = data.getStringArrayListExtra("drr");
                    if (imageUris == null) {
                        imageUris = new ArrayList<>();
                    }
                    if (paths != null && paths.size() > 0) {
                        for (int index = 0; index < paths.size(); index++) {
                            Uri uri = Uri.parse(paths.get(index));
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

    @OnClick({R.id.iv_back, R.id.iv_add_img, R.id.tv_anonymous, R.id.btn_submit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_add_img:
                //添加图片 最多9张
                showPickerDialog();
                break;
            case R.id.tv_anonymous:
                if (anonymous == 0) {
                    anonymous = 1;//匿名
                    tvAnonymous.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_choose, 0, 0, 0);
                } else {
                    anonymous = 0;//非匿名
                    tvAnonymous.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_nochoose, 0, 0, 0);
                }
                break;
            case R.id.btn_submit:
                // Without a logged-in user, the login screen opens and nothing is submitted.
                if(AppUtils.findUser() == null){
                    //跳转至登录页面
                    LoginActivity.start(getActivity());
                    return;
                }
                if (checkCommentContent()) {
                    DialogHelper.getInstance().showLoading(getActivity());
                    // With no images, or with every image already uploaded by an earlier attempt,
                    // the review is sent at once. Otherwise uploading resumes at index
                    // uploadedUrls.size(), e.g. imageUris.get(1) when one of three images is done.
                    if (imageUris.size() == 0 || imageUris.size() == uploadedUrls.size()) {
                        submit();
                    } else {
                        uploadImage(imageUris.get(uploadedUrls.size()));
                    }
                }
                break;
        }
    }

    private void showUploadProgress() {
        int total = imageUris.size();
        // curr is the one-based number of the image about to upload: with 3 images and 1 URL
        // stored, the text shows 2/3. Once curr exceeds total, the submitting text is shown
        // instead.
        int curr = uploadedUrls.size() + 1;
        if (curr > 0 && total >= curr) {
            DialogHelper.getInstance().setLoadingText("上传图片" + curr + "/" + total);
        } else {
            DialogHelper.getInstance().setLoadingText("正在提交数据");
        }
    }

    private void uploadImage(Uri uri) {
        // Compared by reference with Uri.EMPTY; that value closes the loading dialog and stops the
        // chain without submitting.
        if (uri == Uri.EMPTY) {
            DialogHelper.getInstance().dismissLoading();
            return;
        }
        showUploadProgress();
        // The one-based position and the shared map go to the uploader along with the URI; the
        // result comes back through uploadListener.
        uploader.upload(uri, uploadedUrls.size() + 1, uploadedUrlMap);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching lets the presenter release this view when the screen is destroyed.
        if (submitPresenter != null) {
            submitPresenter.detachView();
            submitPresenter = null;
        }
    }


    public String orderId;

    public void submit() {
        Map<String, String> commentParams = new HashMap<>();
        commentParams.put("orderId", orderId);
        commentParams.put("eval", edtComment.getText().toString());
        // The rating is sent multiplied by ten as an integer: 3.5 stars gives 35, and 0.5 gives 5.
        commentParams.put("evalScore", "" + (int) (rbTotalScore.getRating() * 10));
        commentParams.put("anony", "" + anonymous);

        // URLs are joined with commas in upload order, e.g. two URLs become "u1,u2"; with no URLs
        // the key is omitted.
        if (uploadedUrls != null && uploadedUrls.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            for (int index = 0; index < uploadedUrls.size(); index++) {
                buffer.append(uploadedUrls.get(index));
                if (index != uploadedUrls.size() - 1) {
                    buffer.append(",");
                }
            }
            commentParams.put("evalImage", buffer.toString());
        }

        // The presenter is created on the first submit and reused for retries.
        if (submitPresenter == null) {
            submitPresenter = new CommentPresenter(this);
        }
        // Clearing the listener blocks a second submit until onFinished or requestFailureWithCode
        // reattaches one.
        btnSubmit.setOnClickListener(null);
        submitPresenter.submitComment(AppUtils.addCommonParams(getActivity(), commentParams));
    }

    /**
     * Callers pass the order id here because initView reads it from the order_id extra.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("order_id", orderId);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    public void commentResult(ObjModeBean<String> modeBean) {
        DialogHelper.getInstance().dismissLoading();
        // An OrderStatusChangeEvent is posted to the default EventBus so that its subscribers can
        // react to the reviewed order before this screen closes.
        OrderStatusChangeEvent event = new OrderStatusChangeEvent();
        EventBus.getDefault().post(event);
        AppUtils.showToastRes(getActivity(), R.string.comment_success);
        onBackPressed();
    }

    @Override
    public void requestFailureWithCode(int errorCode, String errorMsg) {
        DialogHelper.getInstance().dismissLoading();
        AppUtils.showToast(getActivity(), errorMsg);
        // The listener cleared in submit is restored so the user can try again. Uploaded URLs are
        // kept, so a retry skips re-uploading them.
        btnSubmit.setOnClickListener(this);
    }
}
