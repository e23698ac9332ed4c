/*
 * Runs a chat-like query screen. Text typed in, scanned codes and photos read by Baidu OCR become
 * "user" records. Each record is saved with LitePal and appended to the adapter's list, with a
 * placeholder item of type "100" kept at the end. Input that exactly matches a cached instruction
 * code is sent as a single query. Other input is split into codes that are sent one by one, each
 * tagged with a random key in pendingQueries so that a failure can be retried once. Server
 * results, push messages and recharge events arrive through presenter callbacks and EventBus
 * subscribers and are appended as "reply" records. A menu list, read from preferences and then
 * from the network, drives up to three tabs and a popup submenu whose position is worked out in
 * pixels, and each submenu item's jumpWay picks the action taken.
 */
package com.valviro.ljh.query.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.WordSimple;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valviro.ljh.R;
import com.valviro.ljh.bean.CommandBean;
import com.valviro.ljh.bean.LoginEvent;
import com.valviro.ljh.bean.MenuBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.PayStatusInfo;
import com.valviro.ljh.bean.PushMsgBean;
import com.valviro.ljh.bean.QueryBean;
import com.valviro.ljh.bean.QueryResultBean;
import com.valviro.ljh.bean.RechargeSuccessEvent;
import com.valviro.ljh.bean.RecordBean;
import com.valviro.ljh.bean.SignBean;
import com.valviro.ljh.bean.SysParamBean;
import com.valviro.ljh.bean.TabCategory;
import com.valviro.ljh.bean.UserInfoBean;
import com.valviro.ljh.check.activity.AllParamsActivity;
import com.valviro.ljh.check.activity.AutoCheckActivity;
import com.valviro.ljh.check.activity.CheckRecordActivity;
import com.valviro.ljh.check.bean.CheckRecordBean;
import com.valviro.ljh.check.bean.ModelBean;
import com.valviro.ljh.common.activity.BaseActivity;
import com.valviro.ljh.common.activity.H5Activity;
import com.valviro.ljh.login.activity.LoginActivity;
import com.valviro.ljh.mine.activity.SetActivity;
import com.valviro.ljh.qrcode.activity.CaptureActivity;
import com.valviro.ljh.qrcode.activity.SelectPhotoActivity;
import com.valviro.ljh.view.RecyclerViewPager;
import com.valviro.ljh.withdraw.activity.WithdrawActivity;
import com.microquation.linkedme.android.indexing.LMUniversalObject;
import com.microquation.linkedme.android.util.LinkProperties;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import androidx.core.content.ContextCompat;

import app.check.device.DeviceInfo;
import app.check.presenter.ModelPresenter;
import app.check.presenter.ResultlessPresenter;
import app.check.view.CheckView;
import app.shared.core.common.adapter.PhotoPagerAdapter2;
import app.mvp.SysParamPresenter;
import app.network.request.MallRequest;
import app.ui.view.SysParamView;
import app.query.adapter.MenuAdapter;
import app.query.adapter.RecordAdapter;
import app.query.model.QueryModel;
import app.query.view.QueryView;
import app.util.AppUtils;
import app.util.DateUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;
import app.util.ImageSaver;
import app.util.LogUtils;
import app.util.NetworkUtils;
import app.util.PhotoViewer;
import app.util.PreferenceUtils;
import app.util.ScreenUtils;
import app.util.StatusBarUtils;
import app.util.UriPathResolver;
import app.mvp.presenter2.PayStatusPresenter;
import app.mvp.view.PayStatusView;
import app.common.core.widget.dialog.ActionSheetDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.Subscribe;

import org.litepal.crud.DataSupport;

public class QueryActivity extends BaseActivity implements QueryView, CheckView, SysParamView, PayStatusView, SuperRecyclerView.LoadingListener, PhotoPagerAdapter2.PhotoPagerListener {

    /**
     * These five codes are shared by startActivityForResult, requestPermissions and the result
     * callbacks, so they must stay distinct. requestQuery is also passed as the tag to loadQuery,
     * and requestFailureWithCode matches on it to retry individual queries.
     */
    public final int requestScan = 1001;
    public final int requestAlbum = 1002;
    public final int requestCamera = 1003;
    public final int requestQuery = 1004;
    public final int requestSaveImage = 1005;

    @BindView(R.id.srv_record)
    public SuperRecyclerView srvRecord;
    @BindView(R.id.iv_key)
    public ImageView ivKey;
    @BindView(R.id.btn_send)
    public Button btnSend;
    @BindView(R.id.srv_item)
    public SuperRecyclerView srvItem;
    @BindView(R.id.rl_operate)
    public RelativeLayout rlOperate;
    @BindView(R.id.iv_arrow)
    public ImageView ivArrow;
    @BindView(R.id.ll_query)
    public LinearLayout llQuery;
    @BindView(R.id.edt_content)
    public EditText edtContent;
    @BindView(R.id.cl_root)
    public ConstraintLayout clRoot;
    @BindView(R.id.btn_add)
    public Button btnAdd;
    @BindView(R.id.ll_query_domestic)
    public LinearLayout llQueryDomestic;
    @BindView(R.id.ll_query_apple)
    public LinearLayout llQueryApple;
    @BindView(R.id.ll_more)
    public LinearLayout llMore;
    @BindView(R.id.tv_query_domestic)
    public TextView tvQueryDomestic;
    @BindView(R.id.tv_query_apple)
    public TextView tvQueryApple;
    @BindView(R.id.tv_more)
    public TextView tvMore;
    @BindView(R.id.ll_progress)
    public LinearLayout llProgress;
    @BindView(R.id.view_bg)
    public View viewBg;
    @BindView(R.id.vp_pager)
    public RecyclerViewPager vpPager;
    @BindView(R.id.tv_img_count)
    public TextView tvImgCount;
    @BindView(R.id.fly_layout)
    public FrameLayout flyLayout;

    /**
     * Created lazily by whichever request method runs first. onDestroy detaches and nulls it.
     */
    public QueryModel queryApi;
    public RecordAdapter recordAdapter;
    public PhotoPagerAdapter2 imagePagerAdapter;
    public MenuAdapter menuAdapter;
    public PhotoViewer photoViewer;
    /**
     * Instruction codes restored from the "command_code" preference and replaced by
     * getAllCodesResult. processScanResult compares input against them for an exact match.
     */
    public List<CommandBean> commandList;
    /**
     * Top-level menus. Indexes 0, 1 and 2 back the three tabs. It stays null until either the
     * cache or the network supplies a list.
     */
    public List<MenuBean> menuList;
    /**
     * Maps the random queryCode sent with each split query to its code and content. queryResult
     * removes an entry using the key echoed in the response msg, and requestFailureWithCode uses
     * it for a single retry. It is concurrent because queryCodes fills it from a background
     * thread.
     */
    public ConcurrentHashMap<String, QueryBean> pendingQueries;
    /**
     * Device details handed to AutoCheckActivity. It starts from Build values and is overwritten
     * when the model lookup returns.
     */
    public CheckRecordBean checkRecord;
    /**
     * When set, its is_pay value is sent as "vipSt" with every query and jump request.
     */
    public PayStatusInfo payStatus;
    /**
     * The camera's output target. It is saved in onSaveInstanceState and restored in onCreate, so
     * the requestCamera result can still find the photo if the activity was recreated while the
     * camera app was open.
     */
    public Uri imageUri;
    /**
     * Holds the bitmap while the storage permission is being requested, so the permission callback
     * can save it.
     */
    public Bitmap pendingBitmap;
    /**
     * Filled from getActivityWidth and used as the horizontal span in all menu layout
     * calculations.
     */
    public int screenHeight;
    /**
     * Width of one top tab: the span minus the sidebar, divided by the number of visible tabs.
     */
    public int itemWidth;
    public int tinyMargin;
    public int smallMargin;
    public int sidebarWidth;
    public int bottomMargin;
    public int arrowBottomMargin;
    /**
     * Baseline height of the record list for the pre-draw check. Zero means it has not been
     * measured yet.
     */
    public int lastRecordHeight = 0;

    /**
     * Instruction code attached to queries made by queryCodes. It is set by an exact command match
     * or by a jumpWay "0" menu item, and it is never cleared afterwards.
     */
    public String currentCode = "";
    /**
     * Cached after the first successful hotline lookup, so later taps open the page without a
     * request.
     */
    public String hotlineUrl = "";


    /**
     * Goes through AppUtils.startActivitySafely rather than calling startActivity directly.
     */
    public static void start(Context context) {
        AppUtils.startActivitySafely(context, new Intent(context, QueryActivity.class));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before the layout is built, so a camera result delivered after recreation can
        // still use it.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
        }
        setContentView(R.layout.activity_query);
        StatusBarUtils.setup(this);
        // Must run before initialize, because every step there touches bound views.
        ButterKnife.bind(this);
        initialize();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate. Without it the camera photo's location would be lost
        // if the activity were recreated.
        outState.putParcelable("imageUri", imageUri);
    }

    /**
     * 初始化
     */
    private void initialize() {
        // Cached data goes first so cached menus appear at once. The record list is built before
        // the listeners that read it, and OCR is initialised before any photo can be recognised.
        restoreCachedData();
        setupRecordList();
        setupListeners();
        initOcr();
        setupPhotoPager();
        // The blocking loading dialog is shown only when no cached menu exists. Otherwise the
        // cached tabs stay usable while the list refreshes.
        requestMenuList(menuList == null || menuList.size() == 0);
        requestAllCodes();
        // Phone name and network start empty and are filled in by getModelInfoResult if the model
        // lookup succeeds.
        checkRecord = new CheckRecordBean();
        checkRecord.setPhoneName("");
        checkRecord.setNetwork("");
        checkRecord.setBrand(Build.BRAND);
        checkRecord.setPhoneType(Build.MODEL);
        checkRecord.setRam(DeviceInfo.getTotalRam());
        checkRecord.setRom(DeviceInfo.getTotalRom());
        requestModelInfo(checkRecord.getPhoneType());
        // Fetches the pay status only when a logged-in user has a mobile number. See
        // checkMobileBinding.
        checkMobileBinding();
    }

    /**
     * 恢复缓存的列表数据
     */
    private void restoreCachedData() {
        // Any parse failure is swallowed, which leaves menuList null or unchanged, so later code
        // must cope with a null list.
        String menuCache = PreferenceUtils.getString(this, "all_menu");
        if (!TextUtils.isEmpty(menuCache)) {
            try {
                menuList = new Gson().fromJson(menuCache, new TypeToken<List<MenuBean>>() {
                }.getType());
                if (menuList != null && menuList.size() > 0) {
                    // Renders the cached tabs before the network reply arrives. getMenuListResult
                    // later re-renders them with the fresh list.
                    showMenuTabs(menuList);
                }
            } catch (Exception e) {
            }
        }
        String commandCache = PreferenceUtils.getString(this, "command_code");
        if (!TextUtils.isEmpty(commandCache)) {
            try {
                // A bad cache is ignored here as well. processScanResult treats a null list as "no
                // command match".
                commandList = new Gson().fromJson(commandCache, new TypeToken<List<CommandBean>>() {
                }.getType());
            } catch (Exception e) {
            }
        }
    }

    /**
     * 初始化聊天记录列表
     */
    private void setupRecordList() {
        // loadHistoryRecords runs while recordAdapter is still null, so it returns the newest ten
        // rows in oldest-first order. The placeholder is then appended at the end.
        srvRecord.setArrowRoad(true);
        List<RecordBean> records = loadHistoryRecords();
        appendLoadingItem(records);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        srvRecord.setLayoutManager(layoutManager);
        // Pull-to-refresh pages older history in through onRefresh. Load-more is off, which is why
        // onLoadMore is empty.
        srvRecord.setRefreshEnabled(true);
        srvRecord.setLoadMoreEnabled(false);
        srvRecord.setLoadingListener(this);
        srvRecord.setRefreshProgressStyle(28);
        srvRecord.setLoadingMoreProgressStyle(23);
        recordAdapter = new RecordAdapter(this, records);
        srvRecord.setAdapter(recordAdapter);
        // Both this call and the delayed repeat pass getItemCount() as the target position. The
        // second call runs 500 ms later, after the first layout pass.
        layoutManager.scrollToPositionWithOffset(recordAdapter.getItemCount(), Integer.MIN_VALUE);
        new Handler().postDelayed(() -> layoutManager.scrollToPositionWithOffset(recordAdapter.getItemCount(), Integer.MIN_VALUE), 500L);
    }

    /**
     * 注册各种事件监听器
     */
    private void setupListeners() {
        // Runs before every draw. It scrolls to the bottom only when the list height changes by
        // more than 50 px from the stored baseline. For example, going from 1600 to 1000 gives a
        // difference of 600, which stores 1000 and scrolls. A change from 1600 to 1580 is ignored
        // and the baseline stays at 1600.
        clRoot.getViewTreeObserver().addOnPreDrawListener(() -> {
            if (srvRecord != null) {
                int currentHeight = srvRecord.getHeight();
                if (lastRecordHeight <= 0) {
                    lastRecordHeight = currentHeight;
                } else if (currentHeight != lastRecordHeight) {
                    int diff = Math.abs(currentHeight - lastRecordHeight);
                    if (diff > 50) {
                        lastRecordHeight = currentHeight;
                        scrollToBottom();
                    }
                }
            }
            // Returning true lets the draw go ahead.
            return true;
        });
        edtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the send button when the field has any text and the add-photo button when
                // it is empty. toggleKeyboardPanel repeats the same rule when the text field is
                // shown again.
                if (edtContent.getText().toString().length() > 0) {
                    btnSend.setVisibility(View.VISIBLE);
                    btnAdd.setVisibility(View.GONE);
                } else {
                    btnSend.setVisibility(View.GONE);
                    btnAdd.setVisibility(View.VISIBLE);
                }
            }
        });
        srvRecord.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Skips the work once the activity is finishing.
                if (isFinishing()) {
                    return;
                }
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // Idle and dragging both resume image loading. Dragging also calls
                        // toggleKeyboard(false) first.
                        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            QueryActivity.this.toggleKeyboard(false);
                        }
                        ImageLoader.resumeRequests();
                        break;

                    // Reached for SCROLL_STATE_SETTLING.
                    default:
                        // 快速滑动时暂停图片加载
                        ImageLoader.pauseRequests();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * 初始化图片预览
     */
    private void setupPhotoPager() {
        // The pager starts with an empty image list. PhotoViewer receives the adapter, the pager
        // and the overlay views, and it fills them when show is called.
        LinearLayoutManager photoLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        vpPager.setLayoutManager(photoLayoutManager);
        List<String> emptyImages = new ArrayList<>();
        imagePagerAdapter = new PhotoPagerAdapter2(this, emptyImages);
        vpPager.setAdapter(imagePagerAdapter);
        imagePagerAdapter.setListener(this);
        photoViewer = new PhotoViewer();
        photoViewer.attach(this, imagePagerAdapter, vpPager, flyLayout, tvImgCount, viewBg);

        vpPager.addOnPageChangedListener((oldPage, newPage) -> {
            if (photoViewer != null) {
                photoViewer.onPageSelected(newPage);
            }
            if (imagePagerAdapter != null && tvImgCount != null) {
                // Page indexes start at 0, so newPage 0 with 4 images shows "1/4".
                tvImgCount.setText((newPage + 1) + "/" + imagePagerAdapter.getCount());
            }
        });
    }

    /**
     * 初始化OCR
     */
    private void initOcr() {
        // Requests the OCR access token once per screen. Success needs no handling here, and
        // failures are only printed, so a later recognizeText call reports through its own
        // onError.
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
            }
        }, getApplicationContext());
    }

    /**
     * 设置菜单列表
     */
    private void setupMenuRecycler() {
        // Called again on each showMenuTabs, which replaces menuAdapter with a fresh one.
        // showSubMenu then fills that adapter's dataList.
        srvItem.setMinimumWidth(itemWidth);
        LinearLayoutManager menuLayoutManager = new LinearLayoutManager(this);
        menuLayoutManager.setOrientation(RecyclerView.VERTICAL);
        srvItem.setLayoutManager(menuLayoutManager);
        srvItem.setRefreshEnabled(false);
        srvItem.setLoadMoreEnabled(false);
        menuAdapter = new MenuAdapter(this, null);
        srvItem.setAdapter(menuAdapter);
    }

    /**
     * 在列表末尾添加占位记录项
     */
    private void appendLoadingItem(List<RecordBean> recordList) {
        // The placeholder, with reType "100", marks the end of the list. Every append path removes
        // a trailing placeholder, adds its record and calls this method again, so exactly one
        // placeholder stays last.
        if (recordList == null) {
            return;
        }
        RecordBean loadingItem = new RecordBean();
        loadingItem.setReType("100");
        recordList.add(loadingItem);
    }

    /**
     * 更新检测记录的设备型号信息
     */
    private void showModelInfo(ModelBean modelBean) {
        // Overwrites the Build-based defaults set in initialize with the server's values for this
        // model.
        checkRecord.setPhoneType(modelBean.getType());
        checkRecord.setPhoneName(modelBean.getName());
        checkRecord.setNetwork(modelBean.getNetwork());
        checkRecord.setBrand(modelBean.getBrand());
    }

    /**
     * 请求设备型号信息
     */
    private void requestModelInfo(String model) {
        // Skipped when offline, in which case checkRecord keeps its defaults.
        if (!NetworkUtils.isAvailable(this)) {
            return;
        }
        ModelPresenter presenter = new ModelPresenter(this);
        Map<String, String> params = new HashMap<>();
        params.put("type", model);
        presenter.queryModel(AppUtils.addCommonParams(this, params));
    }

    /**
     * 计算菜单列表的位置尺寸
     */
    private void computeLayoutSizes() {
        // Only called from showMenuTabs with a non-empty list, so visibleColumns is between 1 and
        // 3 and the division below never divides by zero. For example, with a 1080 px span and a
        // 165 px sidebar, three menus give itemWidth (1080-165)/3 = 305, and one menu gives 915.
        int visibleColumns = Math.min(menuList.size(), 3);
        screenHeight = ScreenUtils.getInstance().getActivityWidth(this);
        tinyMargin = ScreenUtils.getInstance().dp2px(this, 5.0f);
        smallMargin = ScreenUtils.getInstance().dp2px(this, 15.0f);
        sidebarWidth = ScreenUtils.getInstance().dp2px(this, 55.0f);
        itemWidth = (screenHeight - sidebarWidth) / visibleColumns;
        bottomMargin = ScreenUtils.getInstance().dp2px(this, 70.0f);
        arrowBottomMargin = ScreenUtils.getInstance().dp2px(this, 64.0f);
    }

    @OnClick({R.id.btn_add, R.id.btn_send, R.id.iv_key, R.id.ll_more, R.id.ll_query_apple,
            R.id.ll_query_domestic, R.id.rl_operate, R.id.back})
    public void onClick(View v) {
        // The three tab ids map to menuList indexes 0, 1 and 2. Each tab opens its submenu only if
        // that menu exists and has children, and it reports the click first.
        switch (v.getId()) {
            case R.id.btn_add:
                showImageSourceDialog();
                break;
            case R.id.btn_send:
                // The text is trimmed, blank input is ignored, and the field is cleared before
                // processing, which also switches the buttons back through the TextWatcher.
                String sendText = edtContent.getText().toString().trim();
                if (!TextUtils.isEmpty(sendText)) {
                    edtContent.setText("");
                    processScanResult(sendText);
                }
                break;
            case R.id.iv_key:
                toggleKeyboardPanel();
                break;
            case R.id.ll_more:
                // The size check prevents an index error when fewer than three menus exist.
                if (menuList.size() > 2) {
                    if (menuList.get(2).getChildList() != null && menuList.get(2).getChildList().size() > 0) {
                        reportMenuClick(menuList.get(2).getMenuId());
                        showSubMenu(menuList.get(2).getChildList(), TabCategory.MORE);
                    }
                }
                break;
            case R.id.ll_query_apple:
                if (menuList.size() > 1) {
                    if (menuList.get(1).getChildList() != null && menuList.get(1).getChildList().size() > 0) {
                        reportMenuClick(menuList.get(1).getMenuId());
                        showSubMenu(menuList.get(1).getChildList(), TabCategory.IPHONE);
                    }
                }
                break;
            case R.id.ll_query_domestic:
                if (menuList.size() > 0) {
                    if (menuList.get(0).getChildList() != null && menuList.get(0).getChildList().size() > 0) {
                        reportMenuClick(menuList.get(0).getMenuId());
                        showSubMenu(menuList.get(0).getChildList(), TabCategory.DOMESTIC);
                    }
                }
                break;
            case R.id.rl_operate:
                // Tapping the overlay closes the submenu popup.
                rlOperate.setVisibility(View.GONE);
                break;
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    /**
     * 切换键盘面板
     */
    private void toggleKeyboardPanel() {
        // With no menus there is no tab bar to switch to, so the text input stays as it is.
        if (menuList == null || menuList.size() == 0) {
            return;
        }
        toggleKeyboard(false);
        // Switches between the tab bar and the text field. The key icon shows which mode a tap
        // will switch to.
        if (llQuery.getVisibility() == View.VISIBLE) {
            llQuery.setVisibility(View.GONE);
            edtContent.setVisibility(View.VISIBLE);
            if (edtContent.getText().toString().length() > 0) {
                btnSend.setVisibility(View.VISIBLE);
                btnAdd.setVisibility(View.GONE);
            } else {
                btnSend.setVisibility(View.GONE);
                btnAdd.setVisibility(View.VISIBLE);
            }
            ivKey.setImageResource(R.mipmap.btn_close_keyboard);
        } else {
            llQuery.setVisibility(View.VISIBLE);
            edtContent.setVisibility(View.GONE);
            btnSend.setVisibility(View.GONE);
            btnAdd.setVisibility(View.GONE);
            ivKey.setImageResource(R.mipmap.btn_open_keyboard);
        }
    }

    /**
     * 显示二级菜单
     */
    private void showSubMenu(List<MenuBean> menuItems, TabCategory type) {
        // Reuses the current menuAdapter's list in place, then sizes the popup and points the
        // arrow at the tab that opened it.
        rlOperate.setVisibility(View.VISIBLE);
        menuAdapter.dataList.clear();
        menuAdapter.dataList.addAll(menuItems);
        menuAdapter.notifyDataSetChanged();
        layoutMenuPanel(menuItems, type);
        updateArrowPosition(type);
    }

    /**
     * 布局菜单面板
     */
    private void layoutMenuPanel(List<MenuBean> menuItems, TabCategory type) {
        // Sets the popup width from the longest trimmed item name, using dp2px(length*15 + 20).
        // Three cases place it: centred under its tab when it is narrower than a tab, clamped when
        // it is wider than the span, and otherwise aligned by tab position.
        int maxTextLength = 0;
        for (MenuBean item : menuItems) {
            if (AppUtils.trimSafe(item.getName()).length() > maxTextLength) {
                maxTextLength = AppUtils.trimSafe(item.getName()).length();
            }
        }
        int leftMargin = ScreenUtils.getInstance().dp2px(this, 30.0f);
        int contentWidth = ScreenUtils.getInstance().dp2px(this, maxTextLength * 15 + 20);
        int calculatedLeft = 0;
        // For example, with contentWidth 240, itemWidth 305 and sidebarWidth 165, DOMESTIC gives
        // 165 + 152 - 120 = 197, and MORE gives 165 + 610 + 152 - 120 = 807.
        if (contentWidth < itemWidth) {
            switch (type) {
                case DOMESTIC:
                    calculatedLeft = sidebarWidth + itemWidth / 2 - contentWidth / 2;
                    break;
                case IPHONE:
                    calculatedLeft = sidebarWidth + itemWidth * 1 + itemWidth / 2 - contentWidth / 2;
                    break;
                case MORE:
                    calculatedLeft = sidebarWidth + itemWidth * 2 + itemWidth / 2 - contentWidth / 2;
                    break;
            }
        } else {
            // Too wide for the span: the width is shrunk to the span minus the 30 dp margin and
            // pinned at the small margin.
            if (contentWidth + leftMargin > screenHeight) {
                contentWidth = screenHeight - leftMargin;
                calculatedLeft = smallMargin;
            } else {
                // Half of how far contentWidth exceeds the 30 dp margin. DOMESTIC uses it to shift
                // the popup left of the sidebar edge, while it stays at least smallMargin from the
                // edge.
                int excessWidth = (contentWidth - leftMargin) / 2;
                switch (type) {
                    case DOMESTIC:
                        if (excessWidth < sidebarWidth - smallMargin) {
                            calculatedLeft = sidebarWidth - excessWidth;
                        } else {
                            calculatedLeft = smallMargin;
                        }
                        // With a single menu the DOMESTIC tab is the only one, and the popup is
                        // right-aligned instead.
                        if (menuList != null && menuList.size() == 1) {
                            calculatedLeft = screenHeight - smallMargin - contentWidth;
                        }
                        break;
                    case IPHONE:
                        calculatedLeft = (screenHeight - contentWidth) / 2 + sidebarWidth / 2;
                        // Falls back to true centring when the sidebar offset would push the popup
                        // past the span. With exactly two menus IPHONE is the last tab, so it is
                        // right-aligned like MORE.
                        if (calculatedLeft * 2 + contentWidth > screenHeight) {
                            calculatedLeft = (screenHeight - contentWidth) / 2;
                        }
                        if (menuList != null && menuList.size() == 2) {
                            calculatedLeft = screenHeight - smallMargin - contentWidth;
                        }
                        break;
                    case MORE:
                        calculatedLeft = screenHeight - smallMargin - contentWidth;
                        break;
                }
            }
        }
        // The cast assumes srvItem sits in a RelativeLayout. The 30 dp value is reused as the top
        // margin.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) srvItem.getLayoutParams();
        params.setMargins(calculatedLeft, leftMargin, 0, bottomMargin);
        params.width = contentWidth;
        srvItem.setLayoutParams(params);
    }

    /**
     * 更新箭头位置
     */
    private void updateArrowPosition(TabCategory type) {
        // Points the arrow at the centre of the chosen tab, less tinyMargin. For example, IPHONE
        // with sidebar 165, itemWidth 305 and tinyMargin 15 gives 165 + 305 + 152 - 15 = 607.
        int leftMargin = 0;
        switch (type) {
            case DOMESTIC:
                leftMargin = sidebarWidth + itemWidth / 2 - tinyMargin;
                break;
            case IPHONE:
                leftMargin = sidebarWidth + itemWidth * 1 + itemWidth / 2 - tinyMargin;
                break;
            case MORE:
                leftMargin = sidebarWidth + itemWidth * 2 + itemWidth / 2 - tinyMargin;
                break;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivArrow.getLayoutParams();
        params.setMargins(leftMargin, 0, 0, arrowBottomMargin);
        ivArrow.setLayoutParams(params);
    }

    /**
     * 滚动到列表底部
     */
    public void scrollToBottom() {
        // Shared by every append path and by the pre-draw height listener. The item count passed
        // in includes the trailing placeholder.
        LinearLayoutManager layoutManager = (LinearLayoutManager) srvRecord.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(recordAdapter.getItemCount(), Integer.MIN_VALUE);
    }

    @Override
    public void getMenuListResult(ObjModeBean<List<MenuBean>> menuResponse) {
        // Dismisses the dialog that requestMenuList may have shown. The list is refilled in place
        // and persisted under "all_menu" for the next launch, and a null data list simply empties
        // the menus.
        DialogHelper.getInstance().dismissLoading();
        try {
            List<MenuBean> loadedMenuList = menuResponse.getData();
            if (menuList == null) {
                menuList = new ArrayList<>();
            }
            menuList.clear();
            if (loadedMenuList != null) {
                menuList.addAll(loadedMenuList);
            }
            showMenuTabs(menuList);
            PreferenceUtils.save(this, "all_menu", new Gson().toJson(menuList));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getAllCodesResult(ObjModeBean<List<CommandBean>> bean) {
        // Only caches the codes; nothing on screen changes.
        cacheCommands(bean);
    }

    @Override
    public void getModelInfoResult(ObjModeBean<ModelBean> result) {
        if (result == null) {
            return;
        }
        // Only a "0" code with data updates checkRecord. Any other reply leaves the defaults in
        // place.
        if (result.getCode().equals("0")) {
            if (result.getData() != null) {
                showModelInfo(result.getData());
            }
        }
    }

    /**
     * 缓存指令列表
     */
    private void cacheCommands(ObjModeBean<List<CommandBean>> bean) {
        // Replaces the contents in place and persists them, so the next launch can match commands
        // before the network answers.
        try {
            List<CommandBean> loadedCommandList = bean.getData();
            if (commandList == null) {
                commandList = new ArrayList<>();
            }
            commandList.clear();
            if (loadedCommandList != null) {
                commandList.addAll(loadedCommandList);
            }
            String json = new Gson().toJson(commandList);
            PreferenceUtils.save(this, "command_code", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新本地保存的用户信息
     */
    private void handleSignResult(ObjModeBean<SignBean> bean) {
        if (bean.getData() != null) {
            SignBean signData = bean.getData();
            if (signData != null) {
                UserInfoBean userInfo = signData.getUserInfo();
                if (userInfo != null) {
                    try {
                        DataSupport.deleteAll(UserInfoBean.class);
                    } catch (Exception e) {
                    }
                    userInfo.setToken(signData.getToken());
                    userInfo.setUserId(signData.getUserId());
                    userInfo.save();
                    if (recordAdapter != null) {
                        recordAdapter.notifyDataSetChanged();
                    }
                    AppUtils.showToastRes(this, R.string.change_head_success);
                }
            }
        }
    }

    /**
     * 启动扫码页面
     */
    private void startScanner() {
        // Scanned text comes back in onActivityResult under requestScan.
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent, requestScan);
        AppUtils.slideRightTransition(this);
    }

    /**
     * 添加用户记录项
     */
    private void addUserRecord(String content) {
        // Type "1" marks a user-side row. It is saved to the database before it is shown, so it
        // appears again on the next load of history.
        RecordBean record = new RecordBean();
        record.setReType("1");
        record.setReContent(content);
        record.setCreateTime(DateUtils.getInstance().getCurrentTime());
        if (AppUtils.findUser() != null) {
            record.setReUserId(AppUtils.findUser().getUserId());
        }
        record.save();
        if (recordAdapter.dataList.size() > 0) {
            if (AppUtils.trimSafe(recordAdapter.dataList.get(recordAdapter.dataList.size() - 1).getReType()).equals("100")) {
                recordAdapter.dataList.remove(recordAdapter.dataList.size() - 1);
            }
        }
        recordAdapter.dataList.add(record);
        appendLoadingItem(recordAdapter.dataList);
        recordAdapter.notifyDataSetChanged();
        scrollToBottom();
    }


    /**
     * 处理扫码结果
     */
    private void processScanResult(String content) {
        // If the text exactly equals a cached instruction code, one query is sent with no
        // queryCode, so it gets no pendingQueries entry and no retry. Otherwise
        // AppUtils.splitToList breaks it into codes for queryCodes. An empty split gives the
        // error_imei reply instead.
        addUserRecord(content);
        if (commandList != null && commandList.size() > 0) {
            for (CommandBean command : commandList) {
                if (AppUtils.trimSafe(command.getInstructionCode()).equals(content)) {
                    // The match also becomes currentCode, so later split queries carry this
                    // instruction code.
                    currentCode = AppUtils.trimSafe(command.getInstructionCode());
                    sendQuery(content, "");
                    return;
                }
            }
        }
        List<String> matchedItems = AppUtils.splitToList(content);
        if (matchedItems != null && matchedItems.size() > 0) {
            queryCodes(matchedItems);
        } else {
            addReplyRecord(getString(R.string.error_imei));
        }
    }

    @Override
    public void queryResult(ObjModeBean<List<QueryResultBean>> bean) {
        try {
            List<QueryResultBean> queryResults = bean.getData();
            if (queryResults != null && queryResults.size() > 0) {
                for (int i = 0; i < queryResults.size(); i++) {
                    QueryResultBean result = queryResults.get(i);
                    addReplyRecord(result.getContent());
                }
            }
            if (!TextUtils.isEmpty(bean.getMsg()) && pendingQueries != null) {
                pendingQueries.remove(bean.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void queryResultResult(ObjModeBean<List<QueryResultBean>> bean) {
        try {
            List<QueryResultBean> queryResults = bean.getData();
            if (queryResults != null && queryResults.size() > 0) {
                for (int i = 0; i < queryResults.size(); i++) {
                    QueryResultBean result = queryResults.get(i);
                    addReplyRecord(result.getContent());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestCommandResult(ObjModeBean<List<QueryResultBean>> bean) {
        // Hides the progress bar that the menu and jump requests showed before appending the
        // results.
        llProgress.setVisibility(View.GONE);
        try {
            List<QueryResultBean> queryResults = bean.getData();
            if (queryResults != null && queryResults.size() > 0) {
                for (int i = 0; i < queryResults.size(); i++) {
                    QueryResultBean result = queryResults.get(i);
                    addReplyRecord(result.getContent());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加回复记录项
     */
    private void addReplyRecord(String content) {
        // Empty content adds nothing. Content that starts with "http" and ends in .png, .jpg or
        // .jpeg, in any letter case, is stored as an image URL, while any other "http" content,
        // such as one ending in .gif, stays as text.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        RecordBean record = new RecordBean();
        record.setReType("2");
        if (AppUtils.findUser() != null) {
            record.setReUserId(AppUtils.findUser().getUserId());
        }
        if (content.startsWith("http")) {
            if (content.toLowerCase().endsWith(".png") || content.toLowerCase().endsWith(".jpg") || content.toLowerCase().endsWith(".jpeg")) {
                record.setReImgUrl(content);
            } else {
                record.setReContent(content);
            }
        } else {
            record.setReContent(content);
        }
        record.setCreateTime(DateUtils.getInstance().getCurrentTime());
        // Saved before display, like user rows, so replies survive in the history.
        record.save();
        if (recordAdapter.dataList.size() > 0) {
            if (AppUtils.trimSafe(recordAdapter.dataList.get(recordAdapter.dataList.size() - 1).getReType()).equals("100")) {
                recordAdapter.dataList.remove(recordAdapter.dataList.size() - 1);
            }
        }
        recordAdapter.dataList.add(record);
        appendLoadingItem(recordAdapter.dataList);
        recordAdapter.notifyDataSetChanged();
        scrollToBottom();
    }

    @Override
    public void hidePhotoView(int position) {
        if (photoViewer != null) {
            photoViewer.hide(position);
        }
    }

    public void showPhotoView(List<String> images, int position, List<Rect> bounds, int left, int top, int imageHeight) {
        // Calls toggleKeyboard(false) before handing the images and their on-screen bounds to
        // PhotoViewer.
        toggleKeyboard(false);
        if (photoViewer != null) {
            photoViewer.show(images, position, bounds, left, top, imageHeight);
        }
    }

    @Override
    public void onBackPressed() {
        // When the viewer overlay is showing, Back closes it instead of leaving the screen.
        if (flyLayout.getVisibility() == View.VISIBLE) {
            if (photoViewer != null) {
                photoViewer.dismiss(null);
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Never called, because load-more is disabled in setupRecordList.
     */
    @Override
    public void onLoadMore() {

    }

    /**
     * 加载历史记录
     */
    private List<RecordBean> loadHistoryRecords() {
        // Pages backwards by id, using the id of the first item in the list as the cursor. For
        // example, with a first id of 25 it fetches ids below 25 in descending order, ten at most
        // (24 down to 15), and then reverses them to 15..24 so they can be prepended oldest-first.
        // With no adapter yet, it takes the newest ten.
        String lastId = "";
        if (recordAdapter != null && recordAdapter.dataList != null && recordAdapter.dataList.size() > 0) {
            lastId = recordAdapter.dataList.get(0).getId() + "";
        }
        List<RecordBean> historyList = null;
        if (!TextUtils.isEmpty(lastId)) {
            historyList = DataSupport.select("*").where("id < ?", lastId).order("id desc").limit(10).find(RecordBean.class);
        } else {
            historyList = DataSupport.select("*").order("id desc").limit(10).find(RecordBean.class);
        }
        if (historyList == null) {
            return null;
        }
        Collections.reverse(historyList);
        return historyList;
    }

    @Override
    public void onRefresh() {
        // The refresh indicator is stopped first, so it ends even when there is nothing older to
        // load.
        srvRecord.completeRefresh();
        List<RecordBean> newRecords = loadHistoryRecords();
        if (newRecords != null && newRecords.size() > 0) {
            if (recordAdapter != null && recordAdapter.dataList != null) {
                // Inserts at index 0 and announces only that range. The row at newRecords.size()+1
                // is then rebound with a "refresh" payload.
                recordAdapter.dataList.addAll(0, newRecords);
                recordAdapter.notifyItemRangeInserted(0, newRecords.size());
                recordAdapter.notifyItemChanged(newRecords.size() + 1, "refresh");
            }
        }
    }

    /**
     * 显示图片来源对话框
     */
    private void showImageSourceDialog() {
        // Each choice checks its permission first and passes the request code used when the result
        // comes back.
        toggleKeyboard(false);
        ActionSheetDialog dialog = new ActionSheetDialog(this);
        dialog.addItem(getString(R.string.camera), () -> checkCameraPermission(requestCamera));
        dialog.addItem(getString(R.string.open_album), () -> requestAlbumPermission(requestAlbum));
        dialog.show();
    }

    /**
     * 检查相机权限
     */
    private void checkCameraPermission(int requestCode) {
        // Asks this screen's own preference flag, keyed "camera" plus the class name, whether an
        // explanation dialog may be shown. Choosing not to grant stores false, so later taps only
        // show a toast. Choosing to grant triggers the system request, handled in
        // onRequestPermissionsResult. If permission is already granted, the camera opens directly.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            boolean requested = PreferenceUtils.getBoolean(this, "camera" + AppUtils.trimSafe(QueryActivity.class.getSimpleName()), Boolean.TRUE);
            if (requested) {
                DialogHelper.getInstance().showConfirmDialog(this, getString(R.string.warning_tip), "需要您授权相机权限才能拍摄图片", "不授权", "授权", v -> {
                    PreferenceUtils.save(getActivity(), "camera" + AppUtils.trimSafe(QueryActivity.class.getSimpleName()), Boolean.FALSE);
                    AppUtils.showToast(getActivity(), "请在设置中开启相机权限才能正常拍照");
                }, v -> androidx.core.app.ActivityCompat.requestPermissions(QueryActivity.this, new String[]{Manifest.permission.CAMERA}, requestCode));
            } else {
                AppUtils.showToast(getActivity(), "请在设置中开启相机权限才能正常拍照");
            }
        } else {
            launchCamera(requestCode);
        }
    }

    /**
     * 请求相册权限
     */
    private void requestAlbumPermission(int requestCode) {
        // Both write and read storage must be granted. Refusal is remembered under its own
        // "read_phone" key.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            boolean requested = PreferenceUtils.getBoolean(this, "read_phone" + AppUtils.trimSafe(QueryActivity.class.getSimpleName()), Boolean.TRUE);
            if (requested) {
                DialogHelper.getInstance().showConfirmDialog(this, getString(R.string.warning_tip), "需要您授权存储权限才能选择选择图片", "不授权", "授权", v -> {
                    PreferenceUtils.save(getActivity(), "read_phone" + AppUtils.trimSafe(QueryActivity.class.getSimpleName()), Boolean.FALSE);
                    AppUtils.showToast(getActivity(), "请在设置中开启存储权限才能正常选择图片");
                }, v -> androidx.core.app.ActivityCompat.requestPermissions(QueryActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode));
            } else {
                AppUtils.showToast(getActivity(), "请在设置中开启存储权限才能正常选择图片");
            }
        } else {
            openAlbum(requestCode);
        }
    }

    /**
     * 打开相册
     */
    private void openAlbum(int requestCode) {
        // SelectPhotoActivity returns the chosen image in the "drr" extra.
        Intent intent = new Intent(this, SelectPhotoActivity.class);
        startActivityForResult(intent, requestCode);
        AppUtils.slideRightTransition(this);
    }

    /**
     * 打开相机
     */
    private void launchCamera(int requestCode) {
        // A UUID with its dashes removed gives each photo a unique .jpg name in the camera folder.
        // The folder is created if it is missing.
        File photoFile = new File(AppUtils.getCameraPath(getActivity()) + UUID.randomUUID().toString().replace("-", "") + ".jpg");
        if (!photoFile.getParentFile().exists()) {
            photoFile.getParentFile().mkdirs();
        }
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // Below API 24 a plain file Uri is passed. From 24 on, AppUtils.getCameraUri builds the
        // Uri instead.
        if (Build.VERSION.SDK_INT < 24) {
            imageUri = Uri.fromFile(photoFile);
        } else {
            imageUri = AppUtils.getCameraUri(this, photoFile);
        }
        // "output" is the standard key for the capture intent's output location. The camera
        // returns no data, so the result handler reads the field instead.
        intent.putExtra("output", imageUri);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 请求当前的菜单列表
     */
    private void requestMenuList(boolean showLoading) {
        // Offline means no request and no dialog, and the cached menus, if any, stay in place.
        if (!NetworkUtils.isConnected(this)) {
            return;
        }
        if (showLoading) {
            DialogHelper.getInstance().showLoading(this);
        }
        if (queryApi == null) {
            queryApi = new QueryModel(this);
        }
        queryApi.loadMenuList(AppUtils.addCommonParams(this, null));
    }

    /**
     * 请求全部指令码
     */
    private void requestAllCodes() {
        // The result only refreshes the command cache. See getAllCodesResult.
        if (!NetworkUtils.isConnected(this)) {
            return;
        }
        if (queryApi == null) {
            queryApi = new QueryModel(this);
        }
        queryApi.loadAllCodes(AppUtils.addCommonParams(this, null));
    }

    /**
     * 菜单点击事件监听器
     */
    public void childMenuClick(MenuBean menuItem) {
        // The popup is hidden even when the item is null.
        rlOperate.setVisibility(View.GONE);
        if (menuItem == null) {
            return;
        }
        reportMenuClick(menuItem.getMenuId());
        handleMenuClick(menuItem);
    }

    /**
     * 根据跳转方式处理菜单点击事件
     */
    private void handleMenuClick(MenuBean menuItem) {
        if (menuItem == null) {
            return;
        }
        // Items flagged "1" send a logged-out user to login instead of running.
        if (AppUtils.trimSafe(menuItem.getIsLogin()).equals("1")) {
            if (AppUtils.findUser() == null) {
                LoginActivity.start(this);
                return;
            }
        }
        // Dispatches on the item's jumpWay. Values not listed do nothing.
        switch (AppUtils.trimSafe(menuItem.getJumpWay())) {
            case "0":
                // jumpWay is always "0" here, so the check only tests that an instruction code
                // exists before making it currentCode, which later split queries reuse.
                String jumpWay = AppUtils.trimSafe(menuItem.getJumpWay());
                if (jumpWay.equals("0") && !TextUtils.isEmpty(AppUtils.trimSafe(menuItem.getInstructionCode()))) {
                    currentCode = AppUtils.trimSafe(menuItem.getInstructionCode());
                }
                requestMenuJump(jumpWay, AppUtils.trimSafe(menuItem.getMenuId()));
                break;
            case "1":
                SetActivity.start(getActivity());
                break;
            case "2":
                if (!TextUtils.isEmpty(AppUtils.trimSafe(menuItem.getUrl()))) {
                    H5Activity.start(getActivity(), AppUtils.trimSafe(menuItem.getName()), AppUtils.trimSafe(menuItem.getUrl()));
                }
                break;
            case "3":
                requestCameraPermission();
                break;
            case "4":
                showImageSourceDialog();
                break;
            // Both values need a logged-in user, then go through a LinkedME short link before the
            // jump request.
            case "5":
            case "7":
                if (AppUtils.findUser() == null) {
                    LoginActivity.start(this);
                    return;
                }
                requestLinkedMeJump(AppUtils.trimSafe(menuItem.getJumpWay()), AppUtils.trimSafe(menuItem.getMenuId()));
                break;
            case "6":
                AppUtils.showWechatMiniProgram(getActivity(), AppUtils.trimSafe(menuItem.getToAppId()), "");
                break;
            case "8":
                if (AppUtils.findUser() == null) {
                    LoginActivity.start(this);
                    return;
                }
                Intent intent = new Intent(this, WithdrawActivity.class);
                AppUtils.startActivitySafely(this, intent);
                break;
            case "9":
                // The first tap fetches the hotline through requestConsumerHotline, and
                // getSysParamResult opens it. Later taps use the cached URL.
                if (!TextUtils.isEmpty(hotlineUrl)) {
                    Intent intentH5 = new Intent(this, H5Activity.class);
                    intentH5.putExtra("url", hotlineUrl);
                    AppUtils.startActivitySafely(this, intentH5);
                } else {
                    llProgress.setVisibility(View.VISIBLE);
                    requestConsumerHotline();
                }
                break;
            case "10":
                // Reports the model, fire-and-forget, and opens auto-check with the checkRecord as
                // it is now.
                reportDeviceModel();
                openAutoCheck();
                break;
            case "11":
                Intent intentAllParam = new Intent(this, AllParamsActivity.class);
                AppUtils.startActivitySafely(this, intentAllParam);
                break;
            case "12":
                if (AppUtils.findUser() == null) {
                    LoginActivity.start(this);
                    return;
                }
                Intent intentCheckRecord = new Intent(this, CheckRecordActivity.class);
                AppUtils.startActivitySafely(this, intentCheckRecord);
                break;
        }
    }

    /**
     * 请求跳转
     */
    private void requestJump(String jumpWay, String menuId, String linkedUrl) {
        // Offline, the progress bar that requestLinkedMeJump showed is hidden again. linkedUrl is
        // sent only when a short link was created.
        if (NetworkUtils.isConnected(this)) {
            Map<String, String> params = new HashMap<>();
            params.put("menuId", menuId);
            params.put("jumpWay", jumpWay);
            if (!TextUtils.isEmpty(linkedUrl)) {
                params.put("linkedUrl", linkedUrl);
            }
            if (payStatus != null) {
                params.put("vipSt", payStatus.getIs_pay());
            }
            if (queryApi == null) {
                queryApi = new QueryModel(this);
            }
            queryApi.loadQueryList(AppUtils.addCommonParams(this, params));
        } else {
            llProgress.setVisibility(View.GONE);
        }
    }

    /**
     * 打开自动检测页面
     */
    private void openAutoCheck() {
        Intent intent = new Intent(this, AutoCheckActivity.class);
        // Passes the whole checkRecord, including any server model data received so far.
        intent.putExtra("model", checkRecord);
        AppUtils.startActivitySafely(this, intent);
    }

    @Override
    public void getSysParamResult(ObjModeBean<SysParamBean> bean, String errorMessage) {
        // The second argument is compared with the "ConsumerHotline" code sent by
        // requestConsumerHotline. Replies for other codes only hide the progress bar.
        llProgress.setVisibility(View.GONE);
        if (TextUtils.equals(errorMessage, "ConsumerHotline")) {
            handleHotlineParam(bean);
        }
    }

    /**
     * 处理消费者热线URL
     */
    private void handleHotlineParam(ObjModeBean<SysParamBean> bean) {
        // A blank value neither caches nor opens anything, so the next tap asks again.
        try {
            SysParamBean param = bean.getData();
            if (param != null) {
                if (!TextUtils.isEmpty(AppUtils.trimSafe(param.getVal()))) {
                    hotlineUrl = AppUtils.trimSafe(param.getVal());
                    H5Activity.start(getActivity(), "", hotlineUrl);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PERMISSION_GRANTED is 0, so all zeros means every requested permission was granted. An
        // empty result array counts as denied.
        if (grantResults.length > 0 && AppUtils.allZero(grantResults)) {
            switch (requestCode) {
                case requestScan:
                    startScanner();
                    break;
                case requestAlbum:
                    openAlbum(requestAlbum);
                    break;
                case requestCamera:
                    launchCamera(requestCamera);
                    break;
                case requestSaveImage:
                    // Uses the bitmap stored by requestSaveImg before the permission prompt.
                    saveBitmapToAlbum(pendingBitmap);
                    break;
            }
        } else {
            switch (requestCode) {
                case requestScan:
                    // Each denied request shows its own explanation dialog.
                    AppUtils.showPermissionDialogWithMessage(this, getString(R.string.scan_permission));
                    break;
                case requestAlbum:
                    AppUtils.showPermissionDialogWithMessage(this, getString(R.string.save_alum_permission));
                    break;
                case requestCamera:
                    AppUtils.showPermissionDialogWithMessage(this, getString(R.string.camera_permission));
                    break;
                case requestSaveImage:
                    AppUtils.showPermissionDialogWithMessage(this, getString(R.string.save_img_permission));
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped, so a cancelled photo adds no record.
        if (resultCode != RESULT_OK) {
            return;
        }
        String result;
        switch (requestCode) {
            case requestScan:
                if (data != null) {
                    result = data.getStringExtra("result");
                    if (!TextUtils.isEmpty(result)) {
                        processScanResult(result);
                    }
                }
                break;
            case requestAlbum:
                if (data != null) {
                    // The album picker's path arrives under "drr".
                    result = data.getStringExtra("drr");
                    if (!TextUtils.isEmpty(result)) {
                        addImageRecord(result);
                    }
                }
                break;
            case requestCamera:
                // The capture intent returns no data, so the Uri chosen in launchCamera is used as
                // a string.
                addImageRecord(imageUri + "");
                break;
        }
    }

    /**
     * 添加图片记录项
     */
    private void addImageRecord(String imagePath) {
        // The list is not notified here. addReplyRecord right after notifies and scrolls for both
        // rows, and OCR then runs on the same path.
        RecordBean imageRecord = new RecordBean();
        imageRecord.setReType("1");
        imageRecord.setReImgUrl(imagePath);
        if (AppUtils.findUser() != null) {
            imageRecord.setReUserId(AppUtils.findUser().getUserId());
        }
        imageRecord.setCreateTime(DateUtils.getInstance().getCurrentTime());
        imageRecord.save();
        if (recordAdapter.dataList.size() > 0) {
            if (AppUtils.trimSafe(recordAdapter.dataList.get(recordAdapter.dataList.size() - 1).getReType()).equals("100")) {
                recordAdapter.dataList.remove(recordAdapter.dataList.size() - 1);
            }
        }
        recordAdapter.dataList.add(imageRecord);
        appendLoadingItem(recordAdapter.dataList);
        addReplyRecord(getString(R.string.scaning_qr));
        recognizeText(imagePath);
    }

    @Override
    public void requestFailureWithCode(int errorCode, String errorMessage) {
        // For query failures the message is the queryCode. A known entry gets one retry through
        // loadQueryDetail, and the entry is removed either way, so there is never a second retry.
        // Other failures clear the progress bar and loading dialog and show the message.
        if (errorCode == requestQuery) {
            if (!TextUtils.isEmpty(errorMessage)) {
                if (pendingQueries != null) {
                    try {
                        QueryBean query = pendingQueries.get(errorMessage);
                        if (query != null) {
                            retryQuery(errorMessage, query);
                        }
                        pendingQueries.remove(errorMessage);
                    } catch (Exception e) {
                    }
                }
            }
        } else {
            llProgress.setVisibility(View.GONE);
            DialogHelper.getInstance().dismissLoading();
            AppUtils.showToast(this, errorMessage);
        }
    }

    /**
     * 重试查询
     */
    private void retryQuery(String queryCode, QueryBean query) {
        // Offline, the retry is skipped. Its entry has already been removed by the caller.
        if (NetworkUtils.isConnected(this)) {
            if (queryApi == null) {
                queryApi = new QueryModel(this);
            }
            Map<String, String> params = new HashMap<>();
            params.put("sn", query.getContent());
            params.put("queryCode", queryCode);
            if (!TextUtils.isEmpty(query.getCode())) {
                params.put("instructionCode", query.getCode());
            }
            if (payStatus != null) {
                params.put("vipSt", payStatus.getIs_pay());
            }
            queryApi.loadQueryDetail(AppUtils.addCommonParams(this, params));
        }
    }

    /**
     * 发送查询请求
     */
    private void sendQuery(String sn, String queryCode) {
        // Offline, the query is silently dropped. queryCode is added only for split queries, and
        // the requestQuery tag routes failures back to requestFailureWithCode.
        if (NetworkUtils.isConnected(this)) {
            if (queryApi == null) {
                queryApi = new QueryModel(this);
            }
            Map<String, String> params = new HashMap<>();
            params.put("reqContent", sn);
            if (!TextUtils.isEmpty(queryCode)) {
                params.put("queryCode", queryCode);
            }
            if (payStatus != null) {
                params.put("vipSt", payStatus.getIs_pay());
            }
            queryApi.loadQuery(AppUtils.addCommonParams(this, params), requestQuery);
        }
    }

    /**
     * 检查相机权限后打开扫码
     */
    private void requestCameraPermission() {
        // Unlike checkCameraPermission there is no explanation dialog. The requestScan code makes
        // a grant open the scanner.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, requestScan);
        } else {
            startScanner();
        }
    }

    @Override
    public void requestSaveImg(Bitmap bitmap) {
        // Stored first so the permission callback can save it after the user grants access.
        pendingBitmap = bitmap;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, requestSaveImage);
        } else {
            saveBitmapToAlbum(bitmap);
        }
    }

    /**
     * 保存图片到相册
     */
    private void saveBitmapToAlbum(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        String savePath = AppUtils.getCameraPath(getActivity());
        // Saving runs on a new thread with a random .jpg name. The toast is posted back to the UI
        // thread.
        new Thread(() -> {
            boolean success = ImageSaver.getInstance().saveToAlbum(QueryActivity.this, bitmap, savePath, UUID.randomUUID().toString() + ".jpg");
            runOnUiThread(() -> {
                if (success) {
                    AppUtils.showLongToast(QueryActivity.this, "图片已成功保存到相册");
                } else {
                    AppUtils.showToast(QueryActivity.this, "图片保存失败，请重试");
                }
            });
        }).start();
    }

    /**
     * 使用OCR识别文字
     */
    private void recognizeText(String imagePath) {
        // Turns the image Uri string into a file path for the OCR SDK. If no path can be resolved,
        // the scan_no_content reply is shown.
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        String uploadPath = UriPathResolver.getInstance().getPath(this, Uri.parse(imagePath));
        if (TextUtils.isEmpty(uploadPath)) {
            addReplyRecord(getString(R.string.scan_no_content));
            return;
        }
        GeneralParams params = new GeneralParams();
        params.setDetectDirection(true);
        params.setVertexesLocation(true);
        params.setRecognizeGranularity("small");
        params.setImageFile(new File(uploadPath));
        // Recognises text with direction detection, vertex locations and small granularity.
        // Callbacks arrive from the SDK and append replies directly.
        OCR.getInstance(this).recognizeAccurateBasic(params, new OnResultListener<GeneralResult>() {
            @Override
            public void onResult(GeneralResult result) {
                List<? extends WordSimple> words = result.getWordList();
                boolean foundWord = false;
                if (words != null) {
                    // Only the first word line that yields keywords is queried. Any later lines
                    // are ignored.
                    for (WordSimple word : words) {
                        if (!TextUtils.isEmpty(AppUtils.trimSafe(word.getWords()))) {
                            List<String> keywords = AppUtils.extractKeywords(AppUtils.trimSafe(word.getWords()));
                            if (keywords != null && keywords.size() > 0) {
                                queryCodes(keywords);
                                foundWord = true;
                                break;
                            }
                        }
                    }
                }
                if (!foundWord) {
                    addReplyRecord(getString(R.string.scan_no_content));
                }
            }

            @Override
            public void onError(OCRError error) {
                addReplyRecord(getString(R.string.scan_no_content));
            }
        });
    }

    /**
     * 通过消息推送添加记录
     */
    private void addPushRecord(String content) {
        // Unlike addReplyRecord it does not call save(), so push rows live only in the adapter
        // list and loadHistoryRecords will not return them. Its extension check accepts only
        // all-lowercase or all-uppercase endings, so ".Jpg" stays text.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        RecordBean record = new RecordBean();
        record.setReType("2");
        if (AppUtils.findUser() != null) {
            record.setReUserId(AppUtils.findUser().getUserId());
        }
        if (content.startsWith("http")) {
            if (content.endsWith(".png") || content.endsWith(".PNG") || content.endsWith(".jpg") || content.endsWith(".JPG") || content.endsWith(".jpeg") || content.endsWith(".JPEG")) {
                record.setReImgUrl(content);
            } else {
                record.setReContent(content);
            }
        } else {
            record.setReContent(content);
        }
        record.setCreateTime(DateUtils.getInstance().getCurrentTime());
        if (recordAdapter.dataList.size() > 0) {
            if (AppUtils.trimSafe(recordAdapter.dataList.get(recordAdapter.dataList.size() - 1).getReType()).equals("100")) {
                recordAdapter.dataList.remove(recordAdapter.dataList.size() - 1);
            }
        }
        recordAdapter.dataList.add(record);
        appendLoadingItem(recordAdapter.dataList);
        recordAdapter.notifyDataSetChanged();
        scrollToBottom();
    }

    /**
     * 通过查询码查询
     */
    private void queryCodes(List<String> codes) {
        // The map is created even when offline, and being offline then returns before the echo row
        // is shown. The echo lists the codes joined by <br/>. For example, [A, B] gives the
        // prefix, then A<br/>B.
        if (pendingQueries == null) {
            pendingQueries = new ConcurrentHashMap<>();
        }
        if (!NetworkUtils.isConnected(this)) {
            return;
        }
        StringBuffer reqContentBuffer = new StringBuffer();
        reqContentBuffer.append("已提交以下数据，请等候几秒<br/>");
        for (int i = 0; i < codes.size(); i++) {
            reqContentBuffer.append(codes.get(i));
            if (i != codes.size() - 1) {
                reqContentBuffer.append("<br/>");
            }
        }
        addReplyRecord(reqContentBuffer.toString());

        // Sends each code on a background thread 500 ms apart, so three codes span about a second.
        // Each gets a fresh UUID key, registered in pendingQueries before its request goes out.
        new Thread(() -> {
            for (int i = 0; i < codes.size(); i++) {
                QueryBean query = new QueryBean();
                query.setCode(currentCode);
                query.setContent(codes.get(i));
                String queryCode = UUID.randomUUID().toString();
                pendingQueries.put(queryCode, query);
                sendQuery(codes.get(i), queryCode);
                try {
                    Thread.currentThread().sleep(500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 请求菜单跳转
     */
    private void requestMenuJump(String jumpWay, String menuId) {
        // Shows the progress bar only when a request is actually sent.
        if (NetworkUtils.isConnected(this)) {
            llProgress.setVisibility(View.VISIBLE);
            Map<String, String> params = new HashMap<>();
            params.put("menuId", menuId);
            params.put("jumpWay", jumpWay);
            if (payStatus != null) {
                params.put("vipSt", payStatus.getIs_pay());
            }
            if (queryApi == null) {
                queryApi = new QueryModel(this);
            }
            queryApi.loadQueryList(AppUtils.addCommonParams(this, params));
        }
    }

    @Override
    public void onDestroy() {
        // Detaching the model keeps late replies from reaching this finished view.
        super.onDestroy();
        if (queryApi != null) {
            queryApi.detachView();
            queryApi = null;
        }
    }

    //---------- Event 处理 ----------

    @Subscribe
    public void onLogin(LoginEvent event) {
        // After login, pay status is fetched again for the new user.
        if (event.isLogin()) {
            checkMobileBinding();
        }
    }

    /**
     * 检查手机绑定
     */
    private void checkMobileBinding() {
        // Only a user with a mobile number gets a pay status request.
        UserInfoBean userInfo = AppUtils.findUser();
        if (userInfo == null || TextUtils.isEmpty(userInfo.getMobile())) {
            return;
        }
        new PayStatusPresenter(this).fetchPayStatus();
    }

    @Override
    public void getPayStatusResult(ObjModeBean<PayStatusInfo> bean) {
        // Stores the pay status so later requests send vipSt, and then starts a fixed jumpWay "7"
        // link request.
        DialogHelper.getInstance().dismissLoading();
        if (bean == null || bean.getData() == null) {
            return;
        }
        payStatus = bean.getData();
        requestLinkedMeJump("7", "99f44567e6704b2c8290c918027c0044");
    }

    @Subscribe
    public void onRechargeSuccess(RechargeSuccessEvent event) {
        if (event.getConfig() != null) {
            String tipText = "";
            // Type "2" builds the recharge tip from amount and given amount. Any other type uses
            // the description in the VIP tip.
            if (event.getConfig().getType().equals("2")) {
                tipText = getString(R.string.recharge_success_tip, AppUtils.formatNumber(event.getConfig().getAmount()), AppUtils.formatNumber(event.getConfig().getGivenAmount()));
            } else {
                tipText = getString(R.string.vip_success_tip, AppUtils.trimSafe(event.getConfig().getDes()));
            }
            addReplyRecord(tipText);
        }
    }

    @Subscribe
    public void onPushMsg(PushMsgBean msg) {
        // EventBus delivers on the poster's thread by default, so the work is moved to the UI
        // thread. Only types "2" and "3" with content add a row.
        runOnUiThread(() -> {
            if (msg != null) {
                switch (msg.getType()) {
                    case "2":
                    case "3":
                        if (!TextUtils.isEmpty(msg.getContent())) {
                            addPushRecord(msg.getContent());
                        }
                        break;
                }
            }
        });
    }

    /**
     * 构建LinkedME跳转Link
     */
    private void requestLinkedMeJump(String jumpWay, String menuId) {
        // A user is required because the user id becomes the referee_code control parameter.
        UserInfoBean userInfo = AppUtils.findUser();
        if (userInfo == null) {
            LoginActivity.start(this);
            return;
        }
        llProgress.setVisibility(View.VISIBLE);
        LinkProperties linkProperties = new LinkProperties();
        linkProperties.setChannel("");
        linkProperties.setFeature("Share");
        linkProperties.addTag("LinkedME");
        linkProperties.addTag("AI_Assistant");
        linkProperties.setStage("Live");
        linkProperties.setH5Url("https://linkedme.cc/h5/feature");
        linkProperties.addControlParameter("referee_code", userInfo.getUserId());
        LMUniversalObject universalObject = new LMUniversalObject();
        universalObject.setTitle("测试");
        // On success the link gets "?referee_code=" plus the user id appended. On error resultUrl
        // stays empty. requestJump runs in both cases and leaves linkedUrl out when it is empty.
        universalObject.generateShortUrl(this, linkProperties, (url, error) -> {
            String resultUrl = "";
            if (error == null) {
                resultUrl = url + "?referee_code=" + userInfo.getUserId();
                LogUtils.getInstance().d("linkedme", "创建深度链接成功！创建的深度链接为：" + resultUrl);
            }
            requestJump(jumpWay, menuId, resultUrl);
        });
    }

    /**
     * 显示菜单项
     */
    private void showMenuTabs(List<MenuBean> menuList) {
        // One menu shows one tab, two show two, and three or more show three. Menus beyond index 2
        // get no tab. Empty or null lists change nothing.
        if (menuList != null && menuList.size() > 0) {
            computeLayoutSizes();
            setupMenuRecycler();
            llQuery.setVisibility(View.VISIBLE);
            edtContent.setVisibility(View.GONE);
            btnSend.setVisibility(View.GONE);
            btnAdd.setVisibility(View.GONE);
            ivKey.setImageResource(R.mipmap.btn_open_keyboard);
            switch (menuList.size()) {
                case 1:
                    llQueryDomestic.setVisibility(View.VISIBLE);
                    llQueryApple.setVisibility(View.GONE);
                    llMore.setVisibility(View.GONE);
                    tvQueryDomestic.setText(AppUtils.trimSafe(menuList.get(0).getName()));
                    break;
                case 2:
                    llQueryDomestic.setVisibility(View.VISIBLE);
                    llQueryApple.setVisibility(View.VISIBLE);
                    llMore.setVisibility(View.GONE);
                    tvQueryDomestic.setText(AppUtils.trimSafe(menuList.get(0).getName()));
                    tvQueryApple.setText(AppUtils.trimSafe(menuList.get(1).getName()));
                    break;
                default:
                    llQueryDomestic.setVisibility(View.VISIBLE);
                    llQueryApple.setVisibility(View.VISIBLE);
                    llMore.setVisibility(View.VISIBLE);
                    tvQueryDomestic.setText(AppUtils.trimSafe(menuList.get(0).getName()));
                    tvQueryApple.setText(AppUtils.trimSafe(menuList.get(1).getName()));
                    tvMore.setText(AppUtils.trimSafe(menuList.get(2).getName()));
                    break;
            }
        }
    }

    /**
     * 生成推荐码分享链接
     */
    public void showRecommendCode() {
        // Searches the menus in order for the first child whose jumpWay is "5", and passes that
        // jumpWay and its menu id to the link request. If none is found, nothing happens.
        if (AppUtils.findUser() == null) {
            LoginActivity.start(this);
            return;
        }
        if (menuList == null) {
            return;
        }
        if (menuList.size() == 0) {
            return;
        }
        String targetUrl = "";
        for (int i = 0; i < menuList.size(); i++) {
            if (menuList.get(i).getChildList() != null && menuList.get(i).getChildList().size() > 0) {
                for (int j = 0; j < menuList.get(i).getChildList().size(); j++) {
                    if (AppUtils.trimSafe(menuList.get(i).getChildList().get(j).getJumpWay()).equals("5")) {
                        targetUrl = AppUtils.trimSafe(menuList.get(i).getChildList().get(j).getJumpWay());
                        requestLinkedMeJump(targetUrl, AppUtils.trimSafe(menuList.get(i).getChildList().get(j).getMenuId()));
                        return;
                    }
                }
            }
        }
    }

    /**
     * 上报菜单点击
     */
    private void reportMenuClick(String categoryId) {
        // Fire-and-forget report sent without a connectivity check.
        Map<String, String> params = new HashMap<>();
        params.put("categoryId", categoryId);
        new MallRequest().postRequest(AppUtils.addCommonParams(this, params));
    }

    /**
     * 上报设备型号
     */
    private void reportDeviceModel() {
        // Skipped when offline. The presenter's result is not used here.
        if (!NetworkUtils.isAvailable(this)) {
            return;
        }
        ResultlessPresenter presenter = new ResultlessPresenter();
        Map<String, String> params = new HashMap<>();
        params.put("phoneType", Build.MODEL);
        presenter.query(AppUtils.addCommonParams(this, params));
    }

    /**
     * 请求消费者热线URL
     */
    private void requestConsumerHotline() {
        // Skipped when offline, which leaves the progress bar shown by the jumpWay "9" branch
        // visible. Otherwise getSysParamResult receives the reply tagged "ConsumerHotline".
        if (!NetworkUtils.isAvailable(this)) {
            return;
        }
        SysParamPresenter presenter = new SysParamPresenter(this);
        Map<String, String> params = new HashMap<>();
        params.put("code", "ConsumerHotline");
        presenter.requestSysParamDefault(AppUtils.addCommonParams(this, params));
    }

}
