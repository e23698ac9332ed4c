/*
 * Shows one notice. The id given to start is sent through NoticeDetailPresenter, and the returned
 * NoticeBean fills the title, time, read count, like count and an HTML body in a WebView. The body
 * carries a script that reports all image URLs and the tapped one through a JavaScript interface,
 * which opens a full-screen image pager driven by PhotoViewHelper. A like is shown at once on tap
 * and written into the notice only when praiseResult arrives; sharing goes to WeChat through an
 * action sheet. notice stays null until the detail response, and fillNoticeContent, togglePraise
 * and praiseResult return early while it is.
 */
package com.valviro.ljh.notice.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.NoticeBean;
import com.valviro.ljh.bean.NoticeReadEvent;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.common.activity.BaseActivity;
import com.valviro.ljh.login.activity.LoginActivity;
import com.valviro.ljh.util.ImgUrlUtl;
import com.valviro.ljh.view.RecyclerViewPager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.shared.core.common.adapter.PhotoPagerAdapter2;
import app.notice.presenter.NoticeDetailPresenter;
import app.notice.view.NoticeDetailView;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ImageSaver;
import app.util.PhotoViewHelper;
import app.util.StatusBarUtils;
import app.common.core.widget.dialog.ActionSheetDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * @description 咨询详情
 */
public class NoticeDetailActivity extends BaseActivity implements NoticeDetailView, ImgUrlUtl.ImgUrlCallback, PhotoPagerAdapter2.PhotoPagerListener {
    @BindView(R.id.tv_notice_title)
    public TextView tvNoticeTitle;
    @BindView(R.id.tv_create_time)
    public TextView tvCreateTime;
    @BindView(R.id.wb_view)
    public WebView wbView;
    @BindView(R.id.tv_read_count)
    public TextView tvReadCount;
    @BindView(R.id.tv_share)
    public TextView tvShare;
    @BindView(R.id.tv_praise)
    public TextView tvPraise;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    @BindView(R.id.view_bg)
    public View viewBg;
    @BindView(R.id.vp_pager)
    public RecyclerViewPager vpPager;
    @BindView(R.id.tv_img_count)
    public TextView tvImgCount;
    @BindView(R.id.fly_layout)
    public FrameLayout flyLayout;

    /**
     * Set only by getNoticeDetailResult; praiseResult later updates its like state and count.
     */
    public NoticeBean notice;
    public String noticeId;

    /**
     * Tags the storage permission request so onRequestPermissionsResult reacts only to its own
     * request.
     */
    public final int permissionRequestCode = 1001;
    /**
     * Holds the bitmap across the permission prompt, because the grant arrives in a separate
     * callback that has no other way to reach it.
     */
    public Bitmap pendingBitmap;

    public PhotoViewHelper photoViewHelper;
    public PhotoPagerAdapter2 photoAdapter;
    public NoticeDetailPresenter presenter;

    /**
     * Entry point; the "notice_id" extra written here is the same key initData reads back.
     */
    public static void start(Context context, String noticeId) {
        Intent intent = new Intent(context, NoticeDetailActivity.class);
        intent.putExtra("notice_id", noticeId);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind so the views exist to be bound, and
        // binding must finish before initData, which uses them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        StatusBarUtils.applyTransparent(this);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // A missing or empty extra makes requestNoticeDetail return without a request, so the
        // screen stays on its initial layout.
        noticeId = getIntent().getStringExtra("notice_id");
        // The WebView gets its client, settings and the imgUrlUtil interface before any content
        // can be loaded into it.
        initWebView();
        requestNoticeDetail(noticeId);
        initViewPager();
    }

    /**
     * 加载轮播图
     */
    private void initViewPager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        vpPager.setLayoutManager(layoutManager);
        List<String> list = new ArrayList<>();
        // Starts with an empty list; PhotoViewHelper is handed the adapter, pager and overlay
        // views and drives what the pager shows.
        photoAdapter = new PhotoPagerAdapter2(this, list);
        vpPager.setAdapter(photoAdapter);
        photoAdapter.setListener(this);
        photoViewHelper = new PhotoViewHelper();
        photoViewHelper.init(this, photoAdapter, vpPager, flyLayout, tvImgCount, viewBg);
        // 监听轮播图页面变化
        vpPager.addOnPageChangedListener((old_pos, new_pos) -> {
            if (photoViewHelper != null) {
                photoViewHelper.updateIndicator(new_pos);
            }
            if (photoAdapter != null && tvImgCount != null) {
                // The indicator is one-based, so moving to position 0 of 3 images shows "1/3".
                tvImgCount.setText(String.valueOf(new_pos + 1) + "/" + String.valueOf(photoAdapter.getCount()));
            }
        });
    }

    public void showPhotoView(List<String> list, int pos, List<Rect> rectList, int index, int diameter) {
        if (photoViewHelper != null) {
            photoViewHelper.show(list, pos, rectList, index, diameter);
        }
    }

    @Override
    public void hidePhotoView(int pos) {
        if (photoViewHelper != null) {
            photoViewHelper.hide(pos);
        }
    }

    @Override
    public void onBackPressed() {
        // 点击返回键先退出图片查看模式
        if (flyLayout.getVisibility() == View.VISIBLE) {
            if (photoViewHelper != null) {
                photoViewHelper.close(null);
            }
            return;
        }
        super.onBackPressed();
    }

    /**
     * 请求咨询详情
     */
    private void requestNoticeDetail(String noticeId) {
        // With no id there is no request and no loading dialog, which would otherwise never be
        // dismissed.
        if (TextUtils.isEmpty(noticeId)) {
            return;
        }
        // The loading dialog is dismissed by getNoticeDetailResult, praiseResult or
        // requestFailureWithCode, whichever callback comes back.
        DialogHelper.getInstance().showLoading(getActivity());
        Map<String, String> map = new HashMap<>();
        map.put("noticeId", this.noticeId);
        // The presenter is created lazily here or in togglePraise, whichever runs first, and
        // released in onDestroy.
        if (presenter == null) {
            presenter = new NoticeDetailPresenter(this);
        }
        presenter.requestNoticeDetail(AppUtils.addCommonParams(getActivity(), map));
    }

    /**
     * 填写咨询内容
     */
    private void fillNoticeContent() {
        if (notice == null) {
            return;
        }
        // The content block becomes visible only once a notice has arrived.
        llContent.setVisibility(View.VISIBLE);
        tvNoticeTitle.setText(AppUtils.trimSafe(notice.getNoticeTitle()));
        tvCreateTime.setText(AppUtils.trimSafe(notice.getCreateTime()));
        tvReadCount.setText(getString(R.string.read_count, AppUtils.trimSafe(notice.getReadNum())));
        tvPraise.setText(String.valueOf(AppUtils.toInt(notice.getLikeNum())));
        // 您的点赞状态
        if (AppUtils.trimSafe(notice.getIsLike()).equals("1")) {
            tvPraise.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ico_praise_hl, 0, 0);
        } else {
            tvPraise.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ico_praise, 0, 0);
        }
        if (notice != null && !TextUtils.isEmpty(AppUtils.trimSafe(notice.getNoticeContent()))) {
            // A null base URL is passed, so the page has no origin of its own; the body is wrapped
            // by buildHtml first.
            wbView.loadDataWithBaseURL(null, buildHtml(AppUtils.trimSafe(notice.getNoticeContent())), "text/html", "utf-8", null);
        }
    }

    /**
     * 构建资讯详情HTML
     */
    private String buildHtml(String content) {
        // Turns entity-escaped markup back into HTML. &amp; is replaced last so only one level is
        // decoded: "&amp;lt;" passes the &lt; step untouched and then becomes "&lt;", not "<".
        content = content.replace("&#039;", "\'");
        content = content.replace("&quot;", "\"");
        content = content.replace("&lt;", "<");
        content = content.replace("&gt;", ">");
        content = content.replace("&amp;", "&");

        // The viewport meta and the img rule fit images to the screen width. The script gathers
        // every img src and, on tap, calls window.imgUrlUtil.getImgUrl with the full list and the
        // tapped src; that name must match the one given to addJavascriptInterface.
        String mHtml = new StringBuffer().append("<html>")
                .append("<head> <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">")
                .append("<style>img{max-width: 100%; width:100%; height:auto;}*{margin:0px;}</style></head>")
                .append("<body>")
                .append(content)
                .append("<script>" +
                        "(function() {" +
                        "var objs = document.getElementsByTagName(\"img\");" +
                        "var urls = [];" +
                        "for(var i=0;i<objs.length;i++){" +
                        "urls.push(objs[i].src)" +
                        "};" +
                        "for(var i=0;i<objs.length;i++)" +
                        "{objs[i].onclick=function(){" +
                        "window.imgUrlUtil.getImgUrl(urls,this.src);" +
                        "}" +
                        "}" +
                        "})()" +
                        "</script>"
                )
                .append("</body></html>")
                .toString();
        return mHtml;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        wbView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for every URL keeps all link taps from navigating inside the
                // WebView; only tel: links do anything, by opening the dialer with that number.
                if (url.startsWith("tel:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        AppUtils.startActivitySafely(getActivity(), intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        });
        // Cache is cleared on every open, so the page is always rendered from the freshly loaded
        // HTML.
        wbView.clearCache(true);
        WebSettings webSettings = wbView.getSettings();
        //支持js
        webSettings.setJavaScriptEnabled(true);
        //设置自适应屏幕，两者合用
        //将图片调整到适合webview的大小
        webSettings.setUseWideViewPort(true);
        //缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        //关闭内置缩放控件
        webSettings.setBuiltInZoomControls(false);
        // Network images are blocked here and unblocked again further down, so the final state
        // leaves images loading normally.
        webSettings.setDisplayZoomControls(false);
        webSettings.setBlockNetworkImage(true);//进行拦截图片不加载

        wbView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        wbView.setWebChromeClient(new WebChromeClient());

        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // This later call replaces NARROW_COLUMNS, so SINGLE_COLUMN is the layout that takes
        // effect.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDefaultTextEncodingName("UTF-8");
        // 允许https页面加载http资源
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // Applied only when the API level is above LOLLIPOP.
            wbView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webSettings.setBlockNetworkImage(false);//恢复
        // 向js暴露图片点击回调
        wbView.addJavascriptInterface(new ImgUrlUtl(this), "imgUrlUtil");
    }

    @Override
    public void getImgUrl(String[] urls, String url) {
        // JavaScript interface calls arrive off the main thread, so the view work is moved onto
        // the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<String> imgUrls = new ArrayList<>();
                imgUrls.addAll(Arrays.asList(urls));
                List<View> viewList = new ArrayList<>();
                viewList.add(tvNoticeTitle);
                int pager = 0;
                // Finds the tapped image's index to open the pager on it; for urls ["a","b","c"]
                // and url "b" pager becomes 1. If no entry matches, it stays 0 and the first image
                // opens. Only the list entries are trimmed before comparing.
                for (int i = 0; i < imgUrls.size(); i++) {
                    if (AppUtils.trimSafe(imgUrls.get(i)).equals(url)) {
                        pager = i;
                        break;
                    }
                }
                // The title view's visible rect is passed as the rect list for the viewer.
                showPhotoView(imgUrls, pager, AppUtils.getVisibleRects(viewList), 1, 0);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_right, R.id.tv_share, R.id.tv_praise})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_right:
            // iv_right falls through to the same share sheet as tv_share.
            case R.id.tv_share: {// 微信分享
                ActionSheetDialog dialog = new ActionSheetDialog(getActivity());
                dialog.addItem(getString(R.string.share_to_wechat), () -> {
                    dialog.dismiss();

                    try {
                        // If notice is still null, the call on it throws a NullPointerException,
                        // which this catch turns into the share_fail toast.
                        AppUtils.shareWebLink(getActivity(), notice.getSharePath(), notice.getImgUrl(), SHARE_MEDIA.WEIXIN
                                , AppUtils.trimSafe(notice.getNoticeTitle()), AppUtils.trimSafe(notice.getRemark()));
                    } catch (Exception e) {
                        AppUtils.showToastRes(getActivity(), R.string.share_fail);
                    }
                });
                dialog.addItem(getString(R.string.share_to_wechat_circle), () -> {
                    dialog.dismiss();

                    try {
                        AppUtils.shareWebLink(getActivity(), notice.getSharePath(), notice.getImgUrl(), SHARE_MEDIA.WEIXIN_CIRCLE
                                , AppUtils.trimSafe(notice.getNoticeTitle()), AppUtils.trimSafe(notice.getRemark()));
                    } catch (Exception e) {
                        AppUtils.showToastRes(getActivity(), R.string.share_fail);
                    }
                });
                dialog.show();
            }
            break;
            case R.id.tv_praise:
                // Liking requires a signed-in user; otherwise the login screen opens and no
                // request is sent.
                if (AppUtils.findUser() == null) {
                    LoginActivity.start(getActivity());
                    return;
                }
                togglePraise();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Detaching stops later presenter callbacks from reaching this destroyed activity, and
        // nulling it lets any later use create a fresh one.
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    private void togglePraise() {
        if (notice == null) {
            return;
        }
        // Optimistic update based on the count currently displayed; notice itself is left
        // unchanged until praiseResult. For likeNum "5" and isLike "0", the text becomes 6 with
        // the highlighted icon.
        int praiseCount = AppUtils.toInt(tvPraise.getText().toString());
        boolean isLike = AppUtils.trimSafe(notice.getIsLike()).equals("1");
        if (isLike) {
            tvPraise.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ico_praise, 0, 0);
            praiseCount--;
        } else {
            tvPraise.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ico_praise_hl, 0, 0);
            praiseCount++;
        }
        // Keeps the display from going negative when unliking at 0.
        if (praiseCount < 0) {
            praiseCount = 0;
        }
        tvPraise.setText(String.valueOf(praiseCount));
        Map<String, String> map = new HashMap<>();
        map.put("noticeId", noticeId);
        if (presenter == null) {
            presenter = new NoticeDetailPresenter(this);
        }
        presenter.requestPraise(AppUtils.addCommonParams(getActivity(), map));
    }

    @Override
    public void getNoticeDetailResult(ObjModeBean<NoticeBean> objModeBean) {
        DialogHelper.getInstance().dismissLoading();
        // The dialog is dismissed before the null check, so it also closes when the response is
        // empty; notice is then left unchanged.
        if (objModeBean == null || objModeBean.getData() == null) {
            return;
        }
        notice = objModeBean.getData();
        fillNoticeContent();

        NoticeReadEvent event = new NoticeReadEvent();
        // Posted only after a notice was loaded, so subscribers hear about it just when the detail
        // actually arrived.
        EventBus.getDefault().post(event);
    }

    @Override
    public void praiseResult(ObjModeBean<String> objModeBean) {
        DialogHelper.getInstance().dismissLoading();
        if (notice == null) {
            return;
        }
        // Recomputes from the stored notice rather than the displayed text, then writes both back.
        // Continuing the togglePraise example, isLike becomes "1", likeNum "6" and the text 6,
        // matching the optimistic value.
        int praiseCount = AppUtils.toInt(notice.getLikeNum());
        boolean isLike = AppUtils.trimSafe(notice.getIsLike()).equals("1");
        if (isLike) {
            notice.setIsLike("0");
            tvPraise.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ico_praise, 0, 0);
            praiseCount--;
        } else {
            notice.setIsLike("1");
            tvPraise.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ico_praise_hl, 0, 0);
            praiseCount++;
        }
        if (praiseCount < 0) {
            praiseCount = 0;
        }

        notice.setLikeNum(String.valueOf(praiseCount));
        tvPraise.setText(String.valueOf(praiseCount));
    }

    @Override
    public void requestFailureWithCode(int code, String message) {
        // Shared failure path for both the detail and the like request; it only dismisses the
        // dialog and shows the message, so an optimistic like change stays on screen.
        DialogHelper.getInstance().dismissLoading();
        AppUtils.showToast(getActivity(), message);
    }

    @Override
    public void requestSaveImg(Bitmap bitmap) {
        // Stored before the check so the permission callback can save it after a grant.
        pendingBitmap = bitmap;
        // Both write and read storage must already be granted to save at once; otherwise both are
        // requested together.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            saveImage(bitmap);
        } else {
            ActivityCompat.requestPermissions(this
                    , new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE
                            , Manifest.permission.READ_EXTERNAL_STORAGE}
                    , permissionRequestCode);
        }
    }

    /**
     * 保存图片
     */
    private void saveImage(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // The target path is taken on the UI thread, before the thread starts.
        String photoPath = AppUtils.getCameraPath(getActivity());
        new Thread(() -> {
            // Saving runs on a worker thread to keep file writing off the UI thread; a random UUID
            // name means each save creates a new file instead of overwriting one.
            boolean isSuccess = ImageSaver.getInstance().saveBitmap(getActivity(), bitmap, photoPath, UUID.randomUUID().toString() + ".jpg");
            // Toasts must be shown on the UI thread, so the result is posted back.
            runOnUiThread(() -> {
                if (isSuccess) {
                    AppUtils.showToast(getActivity(), getString(R.string.save_success));
                } else {
                    AppUtils.showToast(getActivity(), getString(R.string.save_fail));
                }
            });
        }).start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PERMISSION_GRANTED is 0, so a save happens when the result array is non-empty and
        // AppUtils.allZero accepts it. An empty array, as when the prompt is dismissed, takes the
        // else branch.
        if (grantResults.length > 0 && AppUtils.allZero(grantResults)) {
            if (requestCode == permissionRequestCode) {
                saveImage(pendingBitmap);
            }
        } else {
            //申请失败，可以继续向用户解释。
            if (requestCode == permissionRequestCode) {
                // Instead of saving, a dialog shows the save_img_permission message.
                AppUtils.showPermissionDialogWithMessage(this, getString(R.string.save_img_permission));
            }
        }
    }
}
