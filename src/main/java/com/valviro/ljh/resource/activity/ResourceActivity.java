/*
 * Shows a paged list of buying or resource posts, with a keyword box and three filter panels:
 * brand/model, capacity and province/city. It also handles per-row actions such as delete, report,
 * follow, move-to-top, contact lookup, and saving or downloading images. The data for each filter
 * panel is fetched when the panel is first tapped, and the result callback stores it and then
 * opens the panel. Ticks stay as flags on the adapter items until Search or Reset copies them into
 * the id lists, which loadMsgList joins into request parameters. page is reset to 1 for a fresh
 * query and advanced only by getMsgListResult; presenters report back through the View callbacks,
 * and @Subscribe handlers keep rows in step with other screens.
 */
package com.valviro.ljh.resource.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.valviro.ljh.R;
import com.valviro.ljh.bean.BaseResultBean;
import com.valviro.ljh.bean.BrandBean;
import com.valviro.ljh.bean.CapacityBean;
import com.valviro.ljh.bean.CityBean;
import com.valviro.ljh.bean.DeleteEvent;
import com.valviro.ljh.bean.FollowEvent;
import com.valviro.ljh.bean.LoginEvent;
import com.valviro.ljh.bean.LogoutEvent;
import com.valviro.ljh.bean.MerchantBean;
import com.valviro.ljh.bean.ModelBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.ProvinceBean;
import com.valviro.ljh.bean.ReleaseEvent;
import com.valviro.ljh.bean.ResourceBean;
import com.valviro.ljh.bean.SetTopEvent;
import com.valviro.ljh.bean.SysParamBean;
import com.valviro.ljh.common.activity.BaseActivity;
import com.valviro.ljh.login.activity.LoginActivity;
import com.valviro.ljh.merchant.activity.MerchantDetailActivity;
import com.valviro.ljh.view.ClearableEditTextWithIcon;
import com.valviro.ljh.view.RecyclerViewPager;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import app.shared.core.common.adapter.PhotoPagerAdapter2;
import app.mvp.SysParamPresenter;
import app.ui.view.SysParamView;
import app.resource.adapter.BrandAdapter;
import app.resource.adapter.CapacityAdapter;
import app.resource.adapter.CityAdapter;
import app.resource.adapter.ModelAdapter;
import app.resource.adapter.ResourceAdapter;
import app.resource.adapter.ProvinceAdapter;
import app.shared.core.resource.presenter.BrandPresenter;
import app.shared.core.resource.presenter.CapacityPresenter;
import app.shared.core.resource.presenter.RegionPresenter;
import comment.presenter.MessagePresenter;
import app.resource.gson.StringListTypeToken;
import app.shared.core.resource.view.BrandView;
import app.shared.core.resource.view.CapacityView;
import app.message.view.MessageView;
import app.shared.core.resource.view.ResourceView;
import app.main.core.resource.view.ContactView;
import app.main.core.merchant.presenter.MerchantContactPresenter;
import app.account.presenter.FollowPresenter;
import app.account.callback.FollowCallback;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;
import app.util.ImageSaver;
import app.util.NetworkUtils;
import app.util.PhotoViewer;
import app.util.PreferenceUtils;
import app.util.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Serves as the view for several presenters at once (message list, brands, capacities, regions,
 * contact, follow, system params) and as the pull/load-more listener of srvMsg; every request
 * result comes back through one of these interface methods.
 */
public class ResourceActivity extends BaseActivity implements MessageView, ResourceView, SuperRecyclerView.LoadingListener, PhotoPagerAdapter2.PhotoPagerListener, ContactView, BrandView, CapacityView, FollowCallback, SysParamView {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_brand)
    public TextView tvBrand;
    @BindView(R.id.tv_capacity)
    public TextView tvCapacity;
    @BindView(R.id.tv_area)
    public TextView tvArea;
    @BindView(R.id.srv_msg)
    public SuperRecyclerView srvMsg;

    @BindView(R.id.ll_brand)
    public LinearLayout llBrand;

    @BindView(R.id.rv_brand)
    public SuperRecyclerView rvBrand;
    @BindView(R.id.rv_model)
    public SuperRecyclerView rvModel;
    @BindView(R.id.rv_capacity)
    public SuperRecyclerView rvCapacity;
    @BindView(R.id.rv_province)
    public SuperRecyclerView rvProvince;
    @BindView(R.id.rv_city)
    public SuperRecyclerView rvCity;

    /**
     * Its data list holds the visible rows. updateEmptyView and the delete/follow/top callbacks
     * index into it by position, so positions passed to presenters must still match this list when
     * the result arrives.
     */
    public ResourceAdapter msgAdapter;
    /**
     * Created lazily by loadMsgList and by the row actions, and reused for delete, report and
     * refresh requests; onDestroy detaches it and sets it to null.
     */
    public MessagePresenter resourcePresenter;

    @BindView(R.id.ll_area)
    public LinearLayout llArea;

    @BindView(R.id.ll_search_view)
    public LinearLayout llSearchView;
    @BindView(R.id.cdt_key)
    public ClearableEditTextWithIcon cdtKey;

    /**
     * Seeded from the intent, but loadMsgList and search overwrite it with the trimmed box text,
     * so the box is what decides the query.
     */
    public String keyword;

    /**
     * Search history, newest first. It is read from the "search_key_list" preference the first
     * time search runs, then kept in memory and written back after each search.
     */
    public List<String> searchKeys;

    public BrandAdapter brandAdapter;
    public ModelAdapter modelAdapter;
    public CapacityAdapter capacityAdapter;
    public ProvinceAdapter provinceAdapter;
    public CityAdapter cityAdapter;

    /**
     * Null until the first non-empty getBrandResult; onViewClicked uses null to decide between
     * fetching brands and toggling the brand panel.
     */
    public List<BrandBean> brands;
    /**
     * Committed brand filter: ids of brands whose "-1" placeholder model is ticked. modelIds holds
     * the ticked concrete models. Both are rebuilt by selectModel and read by loadMsgList, the
     * labels and restoreSelections.
     */
    public List<String> brandIds;
    public List<String> modelIds;

    /**
     * Same pattern as brands: capacities is null until fetched, and capacityIds holds the
     * committed capacity ids.
     */
    public List<CapacityBean> capacities;
    public List<String> capacityIds;

    /**
     * provinceIds holds provinces whose "-1" city placeholder is ticked, and cityIds holds
     * concrete city ids; both are filled by selectCity.
     */
    public List<ProvinceBean> provinces;
    public List<String> provinceIds;
    public List<String> cityIds;

    public FollowPresenter followPresenter;

    /**
     * The type passed in the intent. loadMsgList sends btype "2" for BUYING and "1" for both
     * RESOURCE and NEARBY_RESOURCE, so they differ only in the title.
     */
    public static final int RESOURCE = 2;// 资源
    public static final int BUYING = 1;// 求购
    public static final int NEARBY_RESOURCE = 3;// 附近资源

    public int type = BUYING;

    /**
     * 1-based page for the next list request. Any fresh query sets it to 1, and getMsgListResult
     * increments it only when rows arrived, so load-more asks for the following page.
     */
    public int page = 1;
    /**
     * A page shorter than this ends load-more in getMsgListResult; the request itself sends the
     * limit as the literal "10".
     */
    public final int PAGE_SIZE = 10;

    @BindView(R.id.fly_layout)
    public FrameLayout flyLayout;

    @BindView(R.id.view_bg)
    public View viewBg;

    @BindView(R.id.vp_pager)
    public RecyclerViewPager vpPager;
    /**
     * Backs the full-screen photo pager; it starts with an empty list and is filled through
     * photoViewer when a row's image is opened.
     */
    public PhotoPagerAdapter2 adapterPager;

    @BindView(R.id.tv_img_count)
    public TextView tvImgCount;
    public PhotoViewer photoViewer;

    @BindView(R.id.tip_pic)
    public ImageView tipPic;
    @BindView(R.id.tv_tip)
    public TextView tvTip;

    @BindView(R.id.rl_empty)
    public RelativeLayout rlEmpty;

    // 提示
    @BindView(R.id.tv_remind)
    public TextView tvRemind;


    /**
     * Dispatches every bound click by view id. The three filter tabs first hide the keyboard. On
     * the first tap they fetch their data, and the result callback opens the panel; later taps
     * only toggle it.
     */
    @OnClick({R.id.iv_back, R.id.btn_reset, R.id.btn_search, R.id.tv_search, R.id.ll_search_view, R.id.rl_brand, R.id.rl_capacity, R.id.rl_area, R.id.rl_empty})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            default:
                break;
            // The empty or error view doubles as a retry: it reloads from page 1 with a loading
            // dialog.
            case R.id.rl_empty:
                page = 1;
                loadMsgList(true);
                break;
            case R.id.rl_brand:
                toggleKeyboard(false);
                if (brands == null) {
                    loadBrands();
                } else {
                    toggleBrandPanel();
                }
                break;
            case R.id.rl_capacity:
                toggleKeyboard(false);
                if (capacities == null) {
                    loadCapacities();
                } else {
                    toggleCapacityPanel();
                }
                break;
            case R.id.rl_area:
                toggleKeyboard(false);
                if (provinces == null) {
                    loadRegions();
                } else {
                    toggleAreaPanel();
                }
                break;

            // Reset clears only the panel that is currently open and re-collects its ids. It then
            // reloads from page 1 with the filters of all three panels and closes everything.
            case R.id.btn_reset:
                if (llBrand.getVisibility() == View.VISIBLE) {
                    brandAdapter.clearSelection();
                    selectModel();
                } else if (rvCapacity.getVisibility() == View.VISIBLE) {
                    capacityAdapter.clearSelection();
                    selectCapacity();
                } else if (llArea.getVisibility() == View.VISIBLE) {
                    // For the area panel, selectCity rebuilds provinceIds and cityIds from
                    // whatever city flags remain after the adapter's restoreSelection.
                    provinceAdapter.restoreSelection();
                    selectCity();

                }
                page = 1;
                loadMsgList(true);
                hideFilterPanels();
                break;
            // Search commits the ticks of all three panels, including ones that are not open, so a
            // filter ticked in one panel survives switching to another before pressing Search.
            case R.id.btn_search:
                selectModel();
                selectCapacity();
                selectCity();
                page = 1;
                loadMsgList(true);
                hideFilterPanels();
                break;
            // Tapping the area around the panels closes them and discards uncommitted ticks by
            // resetting flags to the committed id lists.
            case R.id.ll_search_view:
                hideFilterPanels();
                restoreSelections();
                break;
            case R.id.tv_search:
                search();
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Pauses image requests while the list settles after a fling (any state other than idle or
     * dragging) and resumes them when it stops or the finger moves it.
     */
    private void setupScrollListener() {
        srvMsg.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        ImageLoader.resumeRequests();
                        break;
                    default:
                        ImageLoader.pauseRequests();
                        break;
                }
            }

            // Adds nothing to the base behaviour; only the state changes above matter.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Shows the empty view only when the adapter holds no rows. type 1 selects the no-network text
     * and picture; any other value, as in the 2 used after results, selects the no-data ones.
     */
    private void updateEmptyView(int type) {
        List<ResourceBean> tmpList = msgAdapter.data;
        if (tmpList == null || tmpList.size() == 0) {
            srvMsg.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.VISIBLE);
            if (type == 1) {
                tvTip.setText(R.string.network_error);
                tipPic.setImageResource(R.mipmap.ico_nonetwork);
            } else {
                tvTip.setText(R.string.common_no_data);
                tipPic.setImageResource(R.mipmap.ico_no_order_list);
            }
        } else {
            srvMsg.setVisibility(View.VISIBLE);
            rlEmpty.setVisibility(View.GONE);
        }
    }


    /**
     * Sets up a horizontal image pager that starts empty, with PhotoViewer owning the overlay
     * views (flyLayout, tvImgCount, viewBg); this activity receives save and hide requests as the
     * pager's listener.
     */
    private void initImagePager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        vpPager.setLayoutManager(linearLayoutManager);
        List<String> list = new ArrayList<>();

        adapterPager = new PhotoPagerAdapter2(this, list);
        vpPager.setAdapter(adapterPager);

        adapterPager.setListener(this);

        // 图片浏览
        photoViewer = new PhotoViewer();
        photoViewer.init(getActivity(), adapterPager, vpPager, flyLayout, tvImgCount, viewBg);
        // On each page change the viewer is told the new position and the counter is redrawn
        // 1-based; for example, newPosition 2 in a 5-image pager shows "3/5".
        vpPager.addOnPageChangedListener((oldPosition, newPosition) -> {
            if (photoViewer != null) {
                photoViewer.onPageChanged(newPosition);
            }
            if (adapterPager == null) {
                return;
            }
            if (tvImgCount != null) {
                tvImgCount.setText((newPosition + 1) + "/" + adapterPager.getCount());
            }
        });
    }

    /**
     * The bitmap is stored first so the SAVE_IMG permission result can still save it after the
     * system dialog. Saving starts at once only when both storage permissions are already granted.
     */
    @Override
    public void requestSaveImg(final Bitmap bitmap) {
        bitmapFile = bitmap;
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED)) {
            saveBitmap(bitmap);
        } else {
            // The "read_phone" preference key is built the same way in oneKeyDownload. Declining
            // the explanation dialog in either place turns off the dialog for both, and afterwards
            // only the settings toast appears.
            boolean needTip = PreferenceUtils.getBoolean(getActivity(), "read_phone" + AppUtils.trimSafe(ResourceActivity.class.getSimpleName()), true);
            if (needTip) {
                DialogHelper.getInstance().showConfirmDialog(getActivity(), getString(R.string.warning_tip),
                        "需要您授权存储权限才能保存图片",
                        "不授权", "授权", view -> {
                            PreferenceUtils.putValue(getActivity(), "read_phone" + AppUtils.trimSafe(ResourceActivity.class.getSimpleName()), false);
                            AppUtils.showToast(getActivity(), "请在设置中开启存储权限才能正常保存图片");
                        }, view -> ActivityCompat.requestPermissions(this, new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE

                        }, SAVE_IMG));
            } else {
                AppUtils.showToast(getActivity(), "请在设置中开启存储权限才能正常保存图片");
            }
        }

    }

    /**
     * A null bitmap is ignored. The file gets a random UUID name with a .jpg suffix, so repeated
     * saves never overwrite each other.
     */
    private void saveBitmap(final Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        final String saveDir = AppUtils.getCameraPath(getActivity());
        // Writing happens on a new thread, and the result toast is posted back with runOnUiThread
        // because toasts must be shown from the UI thread.
        new Thread(() -> {
            boolean res = ImageSaver.getInstance().saveBitmap(getActivity(), bitmap, saveDir, UUID.randomUUID().toString() + ".jpg");
            runOnUiThread(() -> {
                if (res) {
                    AppUtils.showToast(getActivity(), getString(R.string.save_success));
                } else {
                    AppUtils.showToast(getActivity(), getString(R.string.save_fail));
                }
            });
        }).start();
    }

    /**
     * Must run after ButterKnife.bind, since it writes to bound views. Reading the intent before
     * initRecyclerViews means the first list request already carries the keyword and any brand_id
     * filter.
     */
    private void initFromIntent() {
        type = getIntent().getIntExtra("type", BUYING);
        keyword = getIntent().getStringExtra("keyword");
        String brandId=getIntent().getStringExtra("brand_id");
        // A brand_id from the intent becomes a one-element committed brand filter, and the tab
        // reads as one brand chosen. toggleBrandPanel later recognises this single id and opens
        // that brand.
        if(!TextUtils.isEmpty(brandId)){
            brandIds=new ArrayList<>();
            brandIds.add(brandId);
            tvBrand.setSelected(true);
            tvBrand.setText(getString(R.string.brand_count, "1"));
        }

        switch (type) {
            case BUYING:
                tvTitle.setText(R.string.buying);
                break;
            case RESOURCE:
                tvTitle.setText(R.string.resource);
                break;
            case NEARBY_RESOURCE:
                tvTitle.setText(R.string.nearby_resource);
                break;
        }

        if (!TextUtils.isEmpty(keyword)) {
            cdtKey.setText(keyword);
            AppUtils.focusEditTextEnd(cdtKey);
        }

        // Only the IME search action is consumed and runs search; any other action returns false
        // so the default handling still happens.
        cdtKey.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });

        // initRecyclerViews issues the first list request itself, so the image pager and trade
        // reminder are set up while that request is in flight.
        initRecyclerViews();
        initImagePager();

        loadTradeRemind();
    }

    /**
     * Requests the system parameter with code "trade_remind"; getSysParamResult shows its
     * description in tvRemind or hides it.
     */
    private void loadTradeRemind(){
        SysParamPresenter sysParamPresenter=new SysParamPresenter(this);
        Map<String ,String> requestBodyMap=new HashMap<>();
        requestBodyMap.put("code","trade_remind");
        sysParamPresenter.requestSysParamDefault(AppUtils.addCommonParams(getActivity(),requestBodyMap));
    }

    /**
     * Replaces the model grid's contents in place and scrolls it to the top. The ModelBean objects
     * are shared with brands, so a tick made in the grid also changes the flag that selectModel
     * reads through brandAdapter.
     */
    public void setModel(List<ModelBean> list) {
        rvModel.scrollToPosition(0);
        modelAdapter.data.clear();
        modelAdapter.data.addAll(list);
        modelAdapter.refresh();
    }

    /**
     * The message list gets pull-to-refresh and load-more with this activity as listener; the five
     * filter lists disable both. The model and city grids use 2 columns, and the capacity grid
     * uses 3.
     */
    private void initRecyclerViews() {
        LinearLayoutManager lmm = new LinearLayoutManager(getActivity());
        lmm.setOrientation(LinearLayoutManager.VERTICAL);
        srvMsg.setLayoutManager(lmm);
        srvMsg.setRefreshEnabled(true);
        srvMsg.setLoadMoreEnabled(true);
        srvMsg.setLoadingListener(this);
        srvMsg.setRefreshProgressStyle(28);
        srvMsg.setLoadingMoreProgressStyle(23);

        // Adapters start with null data; the code below relies on each adapter's data list
        // existing, since it calls clear and addAll on it.
        msgAdapter = new ResourceAdapter(this, null);
        srvMsg.setAdapter(msgAdapter);

        setupScrollListener();
        // The list request is sent here, before the filter adapters are created; loadMsgList reads
        // only the id lists and the search box, so this order works.
        loadMsgList(true);

        LinearLayoutManager brandLayoutManager = new LinearLayoutManager(getActivity());
        brandLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvBrand.setLayoutManager(brandLayoutManager);
        brandAdapter = new BrandAdapter(this, null);
        rvBrand.setAdapter(brandAdapter);
        rvBrand.setLoadMoreEnabled(false);
        rvBrand.setRefreshEnabled(false);

        GridLayoutManager modelLayoutManager = new GridLayoutManager(getActivity(), 2);
        rvModel.setLayoutManager(modelLayoutManager);
        modelAdapter = new ModelAdapter(this, null);
        rvModel.setAdapter(modelAdapter);
        rvModel.setLoadMoreEnabled(false);
        rvModel.setRefreshEnabled(false);

        GridLayoutManager capacityLayoutManager = new GridLayoutManager(getActivity(), 3);
        rvCapacity.setLayoutManager(capacityLayoutManager);
        capacityAdapter = new CapacityAdapter(this, null);
        rvCapacity.setAdapter(capacityAdapter);
        rvCapacity.setLoadMoreEnabled(false);
        rvCapacity.setRefreshEnabled(false);

        LinearLayoutManager provinceLayoutManager = new LinearLayoutManager(getActivity());
        provinceLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvProvince.setLayoutManager(provinceLayoutManager);
        provinceAdapter = new ProvinceAdapter(this, null);
        rvProvince.setAdapter(provinceAdapter);
        rvProvince.setLoadMoreEnabled(false);
        rvProvince.setRefreshEnabled(false);

        GridLayoutManager cityLayoutManager = new GridLayoutManager(getActivity(), 2);
        rvCity.setLayoutManager(cityLayoutManager);
        cityAdapter = new CityAdapter(this, null);
        rvCity.setAdapter(cityAdapter);
        rvCity.setLoadMoreEnabled(false);
        rvCity.setRefreshEnabled(false);
    }

    /**
     * Offline, nothing happens, not even a toast. Otherwise a loading dialog is shown, and
     * getBrandResult dismisses it and opens the panel; a new presenter is made for each request.
     */
    private void loadBrands() {
        if (!NetworkUtils.isNetworkConnected(getActivity())) {
            return;
        }
        DialogHelper.getInstance().showLoading(getActivity());
        BrandPresenter brandPresenter = new BrandPresenter(this);
        brandPresenter.getBrands(AppUtils.addCommonParams(getActivity(), null));

    }

    /**
     * Resets every model, capacity and city flag so the panels match the committed id lists again.
     * While an adapter has not been filled yet, its loop does nothing.
     */
    private void restoreSelections() {
        for (int i1 = 0; i1 < brandAdapter.data.size(); i1++) {
            for (int i = 0; i < brandAdapter.data.get(i1).getChildren().size(); i++) {
                brandAdapter.data.get(i1).getChildren().get(i).setSelected(false);
                if (brandIds != null) {
                    for (int i2 = 0; i2 < brandIds.size(); i2++) {
                        // A "-1" placeholder is matched by its brand id, and a real model by its
                        // own id. Example: brandIds ["7"] and modelIds [] leave only brand 7's
                        // placeholder ticked.
                        if (brandAdapter.data.get(i1).getChildren().get(i).getId().equals("-1") && brandAdapter.data.get(i1).getChildren().get(i).getBrandId().equals(brandIds.get(i2))) {
                            brandAdapter.data.get(i1).getChildren().get(i).setSelected(true);
                        }

                    }
                }
                if (modelIds != null) {
                    for (int i2 = 0; i2 < modelIds.size(); i2++) {
                        if (!brandAdapter.data.get(i1).getChildren().get(i).getId().equals("-1") && brandAdapter.data.get(i1).getChildren().get(i).getId().equals(modelIds.get(i2))) {
                            brandAdapter.data.get(i1).getChildren().get(i).setSelected(true);
                        }
                    }
                }
            }
        }

        // Capacities have one level, so a flag is set exactly when its id appears in capacityIds.
        for (int i = 0; i < capacityAdapter.data.size(); i++) {
            capacityAdapter.data.get(i).setSelected(false);
            if (capacityIds != null) {
                for (int i2 = 0; i2 < capacityIds.size(); i2++) {
                    if (capacityAdapter.data.get(i).getId().equals(capacityIds.get(i2))) {
                        capacityAdapter.data.get(i).setSelected(true);
                    }
                }
            }
        }

        for (int i1 = 0; i1 < provinceAdapter.data.size(); i1++) {
            for (int i = 0; i < provinceAdapter.data.get(i1).getCities().size(); i++) {
                provinceAdapter.data.get(i1).getCities().get(i).setSelected(false);
                if (provinceIds != null) {
                    for (int i2 = 0; i2 < provinceIds.size(); i2++) {
                        if (provinceAdapter.data.get(i1).getCities().get(i).getCid().equals("-1") &&
                                provinceAdapter.data.get(i1).getCities().get(i).getPid().equals(provinceIds.get(i2))) {
                            provinceAdapter.data.get(i1).getCities().get(i).setSelected(true);
                        }
                    }
                }
                if (cityIds != null) {
                    for (int i2 = 0; i2 < cityIds.size(); i2++) {
                        if (!provinceAdapter.data.get(i1).getCities().get(i).getCid().equals("-1") &&
                                provinceAdapter.data.get(i1).getCities().get(i).getCid().equals(cityIds.get(i2))) {
                            provinceAdapter.data.get(i1).getCities().get(i).setSelected(true);
                        }
                    }
                }
            }
        }
    }

    private void loadCapacities() {
        if (!NetworkUtils.isNetworkConnected(getActivity())) {
            return;
        }
        DialogHelper.getInstance().showLoading(getActivity());
        CapacityPresenter capacityPresenter = new CapacityPresenter(this);
        capacityPresenter.getCapacity(AppUtils.addCommonParams(getActivity(), null));

    }

    /**
     * Builds the list query from page, the trimmed box text, type and the five id lists, then adds
     * the common params. showLoading is false for pull and load-more, which show their own
     * indicators.
     */
    private void loadMsgList(boolean showLoading) {
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            if (resourcePresenter == null) {
                resourcePresenter = new MessagePresenter(this);
            }

            Map<String, String> params = new HashMap<>();

            // page is sent as text; for example, after the first page has loaded it is "2" on
            // load-more.
            params.put("limit", "10");
            params.put("page", "" + page);

            // The box text is read on every request, so paging and refresh keep the keyword that
            // is currently typed, even if search was not pressed.
            keyword = cdtKey.getText().toString().trim();
            if (!TextUtils.isEmpty(keyword)) {
                params.put("key", keyword);
            }

            if (this.type == BUYING) {
                params.put("btype", "2");
            } else {
                params.put("btype", "1");
            }


            // Each non-empty id list is joined with commas and no trailing comma; for example,
            // brandIds ["3","8"] becomes categoryIds "3,8". A null or empty list leaves that
            // parameter out.
            if (brandIds != null && brandIds.size() > 0) {
                StringBuffer temp=new StringBuffer();
                for (int i=0;i<brandIds.size();i++){
                    temp.append(brandIds.get(i));
                    if(i!=brandIds.size()-1){
                        temp.append(",");
                    }
                }
                params.put("categoryIds",temp.toString());
            }

            if (modelIds != null && modelIds.size() > 0) {
                StringBuffer temp=new StringBuffer();
                for (int i=0;i<modelIds.size();i++){
                    temp.append(modelIds.get(i));
                    if(i!=modelIds.size()-1){
                        temp.append(",");
                    }
                }
                params.put("productIds",temp.toString());
            }

            if (capacityIds != null && capacityIds.size() > 0) {
                StringBuffer temp=new StringBuffer();
                for (int i=0;i<capacityIds.size();i++){
                    temp.append(capacityIds.get(i));
                    if(i!=capacityIds.size()-1){
                        temp.append(",");
                    }
                }
                params.put("volumeIds",temp.toString());
            }

            if (provinceIds != null && provinceIds.size() > 0) {
                StringBuffer temp=new StringBuffer();
                for (int i=0;i<provinceIds.size();i++){
                    temp.append(provinceIds.get(i));
                    if(i!=provinceIds.size()-1){
                        temp.append(",");
                    }
                }
                params.put("pids",temp.toString());
            }

            if (cityIds != null && cityIds.size() > 0) {
                StringBuffer temp=new StringBuffer();
                for (int i=0;i<cityIds.size();i++){
                    temp.append(cityIds.get(i));
                    if(i!=cityIds.size()-1){
                        temp.append(",");
                    }
                }
                params.put("cids",temp.toString());
            }

            // The dialog is dismissed by getMsgListResult or requestFailureWithCode.
            if (showLoading) {
                DialogHelper.getInstance().showLoading(getActivity());
            }

            resourcePresenter.loadMsgList(AppUtils.addCommonParams(getActivity(), params));
        } else {
            // Offline, both list indicators are stopped so they do not spin forever, and the empty
            // view shows the network error only if no rows are listed.
            srvMsg.completeRefresh();
            srvMsg.completeLoadMore();
            updateEmptyView(1);
        }
    }

    /**
     * Same flow as loadBrands: it skips silently when offline, and getRegionResult dismisses the
     * dialog and opens the area panel.
     */
    private void loadRegions() {
        if (!NetworkUtils.isNetworkConnected(getActivity())) {
            return;
        }
        DialogHelper.getInstance().showLoading(getActivity());
        RegionPresenter regionPresenter = new RegionPresenter(this);
        regionPresenter.request(AppUtils.addCommonParams(getActivity(), null));

    }

    /**
     * Closes the panels first. The check passes if either the remembered keyword or the box text
     * is non-empty, but keyword is then replaced by the box text, so an empty box after an earlier
     * search reloads with no key.
     */
    private void search() {
        hideFilterPanels();
        if (!TextUtils.isEmpty(keyword) || !TextUtils.isEmpty(cdtKey.getText().toString().trim())) {
            keyword = cdtKey.getText().toString().trim();
            toggleKeyboard(false);

            // History is saved on a background thread while the list request below starts right
            // away. Any exception there is printed and does not affect the search.
            new Thread(() -> {
                try {


                    // History is loaded from preference JSON only while the in-memory list is
                    // empty; bad JSON is printed and the list simply starts empty.
                    if (searchKeys == null || searchKeys.size() == 0) {
                        if (searchKeys == null) {
                            searchKeys = new ArrayList<>();
                        }

                        String temp = PreferenceUtils.getString(getActivity(), "search_key_list");
                        if (!TextUtils.isEmpty(temp)) {
                            try {
                                Gson gson = new Gson();
                                List<String> list = gson.fromJson(temp, new StringListTypeToken(this).getType());
                                if (list != null && list.size() > 0) {
                                    searchKeys.addAll(list);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // The keyword is placed first, and then later entries equal to it ignoring
                    // case are removed; i2 is stepped back so the shifted element is checked too.
                    // Example: ["x","ABC"] with "abc" becomes ["abc","x"].
                    searchKeys.add(0, keyword);

                    // 去除重复
                    for (int i2 = 1; i2 < searchKeys.size(); i2++) {
                        if (searchKeys.get(i2).equalsIgnoreCase(keyword)) {
                            searchKeys.remove(i2);
                            i2--;
                        }
                    }

                    // The whole list is serialised back under the same key each time.
                    PreferenceUtils.putValue(getActivity(), "search_key_list", new Gson().toJson(searchKeys));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();


            page = 1;
            loadMsgList(true);
        } else {
            AppUtils.showToastRes(this, R.string.search_tip);
        }
    }

    /**
     * Closes the overlay and all three panels and resets the tab arrows and highlight. The label
     * updates then re-highlight any tab that has committed filters, so an active filter stays
     * visible.
     */
    private void hideFilterPanels() {
        llSearchView.setVisibility(View.GONE);
        llBrand.setVisibility(View.GONE);
        rvCapacity.setVisibility(View.GONE);
        llArea.setVisibility(View.GONE);
        tvBrand.setSelected(false);
        tvBrand.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ico_arrow, 0);
        tvCapacity.setSelected(false);
        tvCapacity.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ico_arrow, 0);
        tvArea.setSelected(false);
        tvArea.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ico_arrow, 0);
        updateBrandLabel();
        updateCapacityLabel();
        updateAreaLabel();
    }

    /**
     * Back while the panels are open closes them and discards uncommitted ticks, returning true so
     * the key does not also reach onBackPressed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (llSearchView.getVisibility() == View.VISIBLE) {
                hideFilterPanels();
                restoreSelections();
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * When the photo overlay is showing, back closes the viewer instead of leaving the activity.
     */
    @Override
    public void onBackPressed() {
        if (flyLayout.getVisibility() == View.VISIBLE) {
            if (photoViewer != null) {
                photoViewer.close(null);
            }
            return;
        }
        super.onBackPressed();
    }

    /**
     * Forwards the thumbnail rectangles and sizes so PhotoViewer can animate from the tapped
     * image; nothing happens if the viewer is not set up yet.
     */
    public void showPhotoView(List<String> list, int position, List<Rect> rects, int width, int height, int statueBarHeight) {
        if (photoViewer != null) {
            photoViewer.show(list, position, rects, width, height, statueBarHeight);
        }
    }

    /**
     * Called through the pager listener with the current page so the viewer can animate back
     * toward that position.
     */
    @Override
    public void hidePhotoView(int position) {
        if (photoViewer != null) {
            photoViewer.hide(position);
        }
    }

    /**
     * Opens the list for the given type without keyword or brand filter.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, ResourceActivity.class);
        intent.putExtra("type", type);
        AppUtils.startActivitySafely(context, intent);
    }

    /**
     * The keyword ends up in the search box and is sent with the first request.
     */
    public static void start(Context context, int type, String keyword) {
        Intent intent = new Intent(context, ResourceActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("keyword", keyword);
        AppUtils.startActivitySafely(context, intent);
    }

    /**
     * Always opens RESOURCE mode, preselecting the given brand as a committed filter.
     */
    public static void start(Context context, String brandId) {
        Intent intent = new Intent(context, ResourceActivity.class);
        intent.putExtra("type", RESOURCE);
        intent.putExtra("brand_id", brandId);
        AppUtils.startActivitySafely(context, intent);
    }

    /**
     * ButterKnife.bind must come after setContentView and before initFromIntent, because
     * initFromIntent touches the bound views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource);
        StatusBarUtils.applyStatusBar(this);
        ButterKnife.bind(this);
        initFromIntent();

    }

    /**
     * Detaching the list presenter keeps late results from reaching this activity after destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (resourcePresenter != null) {
            resourcePresenter.detachView();
            resourcePresenter = null;
        }
    }

    /**
     * Stops both list indicators and dismisses the dialog. Then it merges the page: page 1 clears
     * the list first, and later pages append only rows not already contained. A null data wrapper
     * changes nothing further.
     */
    @Override
    public void getMsgListResult(ObjModeBean<BaseResultBean<ResourceBean>> objModeBean) {
        DialogHelper.getInstance().dismissLoading();
        srvMsg.completeLoadMore();
        srvMsg.completeRefresh();
        if (objModeBean.getData() != null) {
            try {
                List<ResourceBean> tmpList = objModeBean.getData().getList();
                if (page == 1) {
                    msgAdapter.data.clear();
                }
                if (tmpList != null && tmpList.size() > 0) {
                    // An empty list takes the page as is; otherwise contains, which relies on
                    // ResourceBean equality, skips rows already listed, for example after a
                    // move-to-top.
                    if (msgAdapter.data.size() == 0) {
                        msgAdapter.data.addAll(tmpList);
                    } else {
                        for (ResourceBean resourceBean : tmpList) {
                            if (msgAdapter.data != null && !msgAdapter.data.contains(resourceBean)) {
                                msgAdapter.data.add(resourceBean);
                            }
                        }
                    }
                    // Advancing only when rows came back means an empty page asks for the same
                    // page number on the next load-more.
                    page++;

                }

                // Load-more ends when more than 3 rows are listed and the page came back short or
                // null. Example: 10 rows, then a page of 4, gives 14 listed and no more loading.
                if (msgAdapter.data != null && msgAdapter.data.size() > 3 && (tmpList == null || tmpList.size() < PAGE_SIZE)) {
                    srvMsg.setNoMore(true);
                }

                msgAdapter.refresh();
                updateEmptyView(2);

            } catch (Exception e) {
                updateEmptyView(2);
            }
        }
    }

    /**
     * A failure dismisses the dialog and indicators, shows the server message, and treats an empty
     * list as no data rather than no network.
     */
    @Override
    public void requestFailureWithCode(int code, String msg) {
        DialogHelper.getInstance().dismissLoading();
        srvMsg.completeLoadMore();
        srvMsg.completeRefresh();
        AppUtils.showToast(getActivity(), msg);
        updateEmptyView(2);
    }

    /**
     * Rebuilds the committed brand filter from the adapter's flags, reusing the same lists.
     * Example: brand 5 with its "-1" row ticked and models 91 and 92 ticked under brand 9 gives
     * brandIds ["5"] and modelIds ["91","92"].
     */
    public void selectModel() {
        if (brandIds == null) {
            brandIds = new ArrayList<>();
        }
        brandIds.clear();

        if (modelIds == null) {
            modelIds = new ArrayList<>();
        }
        modelIds.clear();

        for (BrandBean brandBean : brandAdapter.data) {
            if (brandBean != null && brandBean.getChildren() != null
                    && brandBean.getChildren().size() > 0) {
                for (ModelBean modelBean : brandBean.getChildren()) {
                    if (modelBean.isSelected()) {
                        // A ticked placeholder means the whole brand, so the parent brand id is
                        // recorded and not the "-1".
                        if (modelBean.getId().equals("-1")) {
                            brandIds.add(brandBean.getId());
                        } else {
                            modelIds.add(modelBean.getId());
                        }
                    }

                }
            }
        }

        updateBrandLabel();

    }

    /**
     * Same collection as selectModel, for regions: a ticked "-1" city stores its province's pid,
     * and any other ticked city stores its cid.
     */
    public void selectCity() {
        if (provinceIds == null) {
            provinceIds = new ArrayList<>();
        }
        provinceIds.clear();

        if (cityIds == null) {
            cityIds = new ArrayList<>();
        }
        cityIds.clear();

        for (ProvinceBean provinceBean : provinceAdapter.data) {
            if (provinceBean != null && provinceBean.getCities() != null
                    && provinceBean.getCities().size() > 0) {
                for (CityBean cityBean : provinceBean.getCities()) {
                    if (cityBean.isSelected()) {
                        if (cityBean.getCid().equals("-1")) {
                            provinceIds.add(provinceBean.getPid());
                        } else {
                            cityIds.add(cityBean.getCid());
                        }
                    }

                }
            }
        }

        updateAreaLabel();

    }

    /**
     * Collects the id of every ticked capacity into the reused list and refreshes the tab label.
     */
    public void selectCapacity() {
        if (capacityIds == null) {
            capacityIds = new ArrayList<>();
        }
        capacityIds.clear();

        for (CapacityBean capacityBean : capacityAdapter.data) {
            if (capacityBean.isSelected()) {
                capacityIds.add(capacityBean.getId());
            }
        }

        updateCapacityLabel();
    }

    /**
     * Counts brands plus models; for example, one brand and two models show the brand_count text
     * with "3". With zero, the plain label is restored and the selected state is left as it is.
     */
    private void updateBrandLabel() {
        int count = 0;
        if (brandIds != null && brandIds.size() > 0) {
            count += brandIds.size();
        }

        if (modelIds != null && modelIds.size() > 0) {
            count += modelIds.size();
        }

        if (count > 0) {
            tvBrand.setSelected(true);
            tvBrand.setText(getString(R.string.brand_count, "" + count));
        } else {
            tvBrand.setText(R.string.brand);
        }
    }

    private void updateCapacityLabel() {
        int count = 0;
        if (capacityIds != null && capacityIds.size() > 0) {
            count += capacityIds.size();
        }

        if (count > 0) {
            tvCapacity.setSelected(true);
            tvCapacity.setText(getString(R.string.capacity_count, "" + count));
        } else {
            tvCapacity.setText(R.string.capacity);
        }
    }

    private void updateAreaLabel() {
        int count = 0;
        if (provinceIds != null && provinceIds.size() > 0) {
            count += provinceIds.size();
        }

        if (cityIds != null && cityIds.size() > 0) {
            count += cityIds.size();
        }

        if (count > 0) {
            tvArea.setSelected(true);
            tvArea.setText(getString(R.string.area_count, "" + count));
        } else {
            tvArea.setText(R.string.area);
        }
    }

    /**
     * Opening closes any other panel first and highlights the brand tab. The first open fills the
     * adapter from brands; later opens re-sync model flags to the committed ids and show the
     * models of the last selected brand. Tapping while it is open closes it.
     */
    private void toggleBrandPanel() {
        if (llBrand.getVisibility() == View.GONE) {
            hideFilterPanels();

            llSearchView.setVisibility(View.VISIBLE);
            llBrand.setVisibility(View.VISIBLE);
            tvBrand.setSelected(true);
            tvBrand.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ico_arrow_hl, 0);

            // 初始化选项
            if (brandAdapter.data.size() == 0) {
                // brands was filtered by getBrandResult to be non-empty, with brand 0 already
                // selected.
                brandAdapter.data.addAll(brands);
                brandAdapter.refresh();

                // Exactly one committed brand, as from a brand_id intent, makes the panel open on
                // that brand instead of the first one.
                if (brandIds != null && brandIds.size() == 1) {
                    String tempId = brandIds.get(0);

                    for (int i1 = 0; i1 < brands.size(); i1++) {
                        if (AppUtils.trimSafe(brands.get(i1).getId()).equals(tempId)) {
                            // Brand 0 is unselected because getBrandResult preselected it, so only
                            // the matching brand stays highlighted.
                            brands.get(0).setSelected(false);
                            brands.get(i1).setSelected(true);
                            brandAdapter.refresh();


                            if (brands.get(i1).getChildren() != null) {
                                // Child 0 is the "-1" placeholder that getBrandResult put first,
                                // so this ticks "whole brand" for the preselected brand.
                                brands.get(i1).getChildren().get(0).setSelected(true);
                            }
                            setModel(brands.get(i1).getChildren());
                            AppUtils.setLinearScrollOffset(rvBrand, i1);

                            return;
                        }
                    }

                }
                // Reached when no single committed brand was found; the first brand's models are
                // shown with no ticks applied.
                setModel(brands.get(0).getChildren());

            } else {

                // If several brands report selected, the last index wins, and 0 is used when none
                // do.
                int selectIndex = 0;
                for (int i1 = 0; i1 < brandAdapter.data.size(); i1++) {
                    if (brandAdapter.data.get(i1).isSelected()) {
                        selectIndex = i1;
                    }
                    // This is the same matching as restoreSelections, so ticks that were left
                    // uncommitted are cleared on reopening.
                    for (int i = 0; i < brandAdapter.data.get(i1).getChildren().size(); i++) {
                        brandAdapter.data.get(i1).getChildren().get(i).setSelected(false);

                        if (brandIds != null) {
                            for (int i2 = 0; i2 < brandIds.size(); i2++) {
                                if (brandAdapter.data.get(i1).getChildren().get(i).getId().equals("-1") && brandAdapter.data.get(i1).getChildren().get(i).getBrandId().equals(brandIds.get(i2))) {
                                    brandAdapter.data.get(i1).getChildren().get(i).setSelected(true);
                                }

                            }
                        }
                        if (modelIds != null) {
                            for (int i2 = 0; i2 < modelIds.size(); i2++) {
                                if (!brandAdapter.data.get(i1).getChildren().get(i).getId().equals("-1") && brandAdapter.data.get(i1).getChildren().get(i).getId().equals(modelIds.get(i2))) {
                                    brandAdapter.data.get(i1).getChildren().get(i).setSelected(true);
                                }
                            }
                        }
                    }
                }
                setModel(brands.get(selectIndex).getChildren());
            }
        } else {
            hideFilterPanels();
        }
    }

    /**
     * Works like the brand panel with one level: the first open fills the list from capacities,
     * and later opens reset flags to capacityIds. Both paths then refresh the grid.
     */
    private void toggleCapacityPanel() {
        if (rvCapacity.getVisibility() == View.GONE) {
            hideFilterPanels();

            llSearchView.setVisibility(View.VISIBLE);
            rvCapacity.setVisibility(View.VISIBLE);
            tvCapacity.setSelected(true);
            tvCapacity.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ico_arrow_hl, 0);

            // 初始化选项
            if (capacityAdapter.data.size() == 0) {
                capacityAdapter.data.addAll(capacities);
            } else {
                // Uncommitted ticks are cleared here, and only ids in capacityIds come back
                // ticked.
                for (int i = 0; i < capacityAdapter.data.size(); i++) {
                    capacityAdapter.data.get(i).setSelected(false);
                    if (capacityIds != null) {
                        for (int i2 = 0; i2 < capacityIds.size(); i2++) {
                            if (capacityAdapter.data.get(i).getId().equals(capacityIds.get(i2))) {
                                capacityAdapter.data.get(i).setSelected(true);
                            }
                        }
                    }
                }
            }
            capacityAdapter.refresh();
        } else {
            hideFilterPanels();
        }
    }

    /**
     * Works like the brand panel for regions. The first open shows the first province's cities and
     * does not preselect, because region filters never come from the intent.
     */
    private void toggleAreaPanel() {
        if (llArea.getVisibility() == View.GONE) {
            hideFilterPanels();

            llSearchView.setVisibility(View.VISIBLE);
            llArea.setVisibility(View.VISIBLE);
            tvArea.setSelected(true);
            tvArea.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ico_arrow_hl, 0);

            // 初始化选项
            if (provinceAdapter.data.size() == 0) {
                // provinces was filtered by getRegionResult to be non-empty, with province 0
                // already selected.
                provinceAdapter.data.addAll(provinces);
                provinceAdapter.refresh();
                setCity(provinces.get(0).getCities());
            } else {
                // If several provinces report selected, the last one wins, and the city grid shows
                // its cities after flags are reset to the committed ids.
                int selectIndex = 0;
                for (int i1 = 0; i1 < provinceAdapter.data.size(); i1++) {
                    if (provinceAdapter.data.get(i1).isSelected()) {
                        selectIndex = i1;
                    }
                    for (int i = 0; i < provinceAdapter.data.get(i1).getCities().size(); i++) {
                        provinceAdapter.data.get(i1).getCities().get(i).setSelected(false);
                        if (provinceIds != null) {
                            for (int i2 = 0; i2 < provinceIds.size(); i2++) {
                                if (provinceAdapter.data.get(i1).getCities().get(i).getCid().equals("-1") &&
                                        provinceAdapter.data.get(i1).getCities().get(i).getPid().equals(provinceIds.get(i2))) {
                                    provinceAdapter.data.get(i1).getCities().get(i).setSelected(true);
                                }
                            }
                        }
                        if (cityIds != null) {
                            for (int i2 = 0; i2 < cityIds.size(); i2++) {
                                if (!provinceAdapter.data.get(i1).getCities().get(i).getCid().equals("-1") &&
                                        provinceAdapter.data.get(i1).getCities().get(i).getCid().equals(cityIds.get(i2))) {
                                    provinceAdapter.data.get(i1).getCities().get(i).setSelected(true);
                                }
                            }
                        }
                    }
                }
                setCity(provinceAdapter.data.get(selectIndex).getCities());
            }
        } else {
            hideFilterPanels();
        }
    }

    /**
     * Replaces the city grid's contents in place and scrolls to the top. The CityBean objects stay
     * shared with provinceAdapter, so ticks made here are what selectCity reads.
     */
    public void setCity(List<CityBean> list) {
        rvCity.scrollToPosition(0);
        cityAdapter.data.clear();
        cityAdapter.data.addAll(list);
        cityAdapter.refresh();
    }

    /**
     * The report only dismisses the dialog and shows a toast; the list is not changed.
     */
    @Override
    public void reportMsgResult(ObjModeBean<String> objModeBean) {
        DialogHelper.getInstance().dismissLoading();
        AppUtils.showToastRes(getActivity(), R.string.report_success);
    }

    /**
     * Request codes passed to the list presenter so its callbacks can be told apart; SET_TOP goes
     * with refreshMsg.
     */
    public final int DELETE_MSG = 1001;
    public final int REPORT_MSG = 1002;
    public final int SET_TOP = 1003;

    /**
     * Without a logged-in user it opens login and stops. The cancel button has no action. On
     * confirm, offline does nothing; otherwise the row position travels with the request to
     * deleteMsgResult.
     */
    public void deleteMsg(ResourceBean data, int position) {
        if (AppUtils.findUser() == null) {
            LoginActivity.start(getActivity());
            return;
        }

        DialogHelper.getInstance().showConfirmDialog(getActivity(), getString(R.string.delete), getString(R.string.confirm_delete_tips),
                getString(R.string.let_me_see), getString(R.string.confirm_delete), null, view -> {
                    if (NetworkUtils.isNetworkConnected(getActivity())) {
                        Map<String, String> params = new HashMap<>();
                        params.put("blogseq", data.getId());

                        if (resourcePresenter == null) {
                            resourcePresenter = new MessagePresenter(this);
                        }
                        resourcePresenter.deleteMsg(AppUtils.addCommonParams(getActivity(), params), DELETE_MSG, position);

                        DialogHelper.getInstance().showLoading(getActivity());

                    }
                });
    }

    /**
     * Needs a logged-in user. It requests the poster's contact by user id, and
     * getMerchantContactResult opens the merchant detail screen with it.
     */
    public void viewContact(ResourceBean data) {
        if (AppUtils.findUser() == null) {
            LoginActivity.start(getActivity());
            return;
        }
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            Map<String, String> params = new HashMap<>();
            params.put("userId", data.getUserseq());

            MerchantContactPresenter contactPresenter = new MerchantContactPresenter(this);
            contactPresenter.requestMerchantContact(AppUtils.addCommonParams(getActivity(), params));

            DialogHelper.getInstance().showLoading(getActivity());

        }
    }

    /**
     * A null row is ignored. The position is passed through so the result callback can find the
     * row's user for the follow event.
     */
    public void follow(ResourceBean data, int position) {
        if (data == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", data.getUserseq());

        if (followPresenter == null) {
            followPresenter = new FollowPresenter(this);
        }
        DialogHelper.getInstance().showLoading(getActivity());

        // An isCollect of "1" means the user is already followed, so the tap cancels; any other
        // value, including null after trimSafe, requests a follow.
        if (AppUtils.trimSafe(data.getIsCollect()).equals("1")) {
            followPresenter.requestCancelFollow(AppUtils.addCommonParams(getActivity(), params), position);
        } else {
            followPresenter.requestFollow(AppUtils.addCommonParams(getActivity(), params), position);
        }
    }

    /**
     * The rows are not changed here. A FollowEvent with "0" is posted for the row's user, and
     * subscribers such as onFollow update every row of that user.
     */
    @Override
    public void cancelFollowResult(ObjModeBean<String> objModeBean, int position) {
        DialogHelper.getInstance().dismissLoading();
        AppUtils.showToastRes(getActivity(), R.string.cancel_follow_success);
        if (msgAdapter != null && msgAdapter.data != null && msgAdapter.data.size() > position) {
            ResourceBean data = msgAdapter.data.get(position);

            FollowEvent followEvent = new FollowEvent();
            followEvent.setUserId(data.getUserseq());
            followEvent.setIsFollow("0");
            EventBus.getDefault().post(followEvent);
        }
    }

    /**
     * Same as cancelFollowResult, posting "1" so every row by that user shows as followed.
     */
    @Override
    public void followResult(ObjModeBean<String> objModeBean, int position) {
        DialogHelper.getInstance().dismissLoading();
        AppUtils.showToastRes(getActivity(), R.string.follow_success);
        if (msgAdapter != null && msgAdapter.data != null && msgAdapter.data.size() > position) {
            ResourceBean data = msgAdapter.data.get(position);

            FollowEvent followEvent = new FollowEvent();
            followEvent.setUserId(data.getUserseq());
            followEvent.setIsFollow("1");
            EventBus.getDefault().post(followEvent);
        }
    }

    /**
     * The position is checked against the current list before use; an out-of-range position only
     * shows the toast.
     */
    @Override
    public void deleteMsgResult(ObjModeBean<String> objModeBean, int position) {
        DialogHelper.getInstance().dismissLoading();
        AppUtils.showToastRes(getActivity(), R.string.delete_success);

        if (msgAdapter != null && msgAdapter.data != null && msgAdapter.data.size() > position) {
            String tempId = msgAdapter.data.get(position).getId();

            DeleteEvent deleteEvent = new DeleteEvent();
            deleteEvent.setSuccess(true);
            deleteEvent.setId(tempId);
            // The event carries the removed row's id for other subscribers; the row is removed
            // here directly.
            EventBus.getDefault().post(deleteEvent);

            // Removing by position assumes the list has not shifted since the delete was
            // requested; the empty view then updates if the last row went.
            msgAdapter.data.remove(position);
            msgAdapter.refresh();

            updateEmptyView(2);
        }

    }

    /**
     * After login the adapter re-reads the current user so per-row controls can change without a
     * reload.
     */
    @Subscribe
    public void onLogin(LoginEvent loginEvent) {
        if (loginEvent != null && loginEvent.isLogin()) {
            if (msgAdapter != null) {
                msgAdapter.refreshUser();
            }
        }
    }

    /**
     * Logout is handled the same way as login, through the adapter's user refresh.
     */
    @Subscribe
    public void onLogout(LogoutEvent loginEvent) {
        if (loginEvent != null && loginEvent.isLogout()) {
            if (msgAdapter != null) {
                msgAdapter.refreshUser();
            }
        }
    }

    /**
     * Needs login. The dialog supplies the report text as body, and offline the submission is
     * dropped without a message.
     */
    public void reportMsg(ResourceBean data) {
        if (AppUtils.findUser() == null) {
            LoginActivity.start(getActivity());
            return;
        }

        DialogHelper.getInstance().showReportDialog(getActivity(), body -> {
            if (NetworkUtils.isNetworkConnected(getActivity())) {
                Map<String, String> params = new HashMap<>();
                params.put("blogseq", data.getId());
                params.put("body", body);

                if (resourcePresenter == null) {
                    resourcePresenter = new MessagePresenter(this);
                }

                DialogHelper.getInstance().showLoading(getActivity());

                resourcePresenter.reportMsg(AppUtils.addCommonParams(getActivity(), params), REPORT_MSG);

            }
        });
    }

    /**
     * An empty or missing result leaves capacities null, so the next tap on the tab requests it
     * again.
     */
    @Override
    public void getCapacityResult(ObjModeBean<List<CapacityBean>> objModeBean) {
        DialogHelper.getInstance().dismissLoading();
        if (objModeBean != null && objModeBean.getData() != null && objModeBean.getData().size() > 0) {
            capacities = objModeBean.getData();

            toggleCapacityPanel();
        }
    }

    /**
     * Needed by CapacityView but not used on this screen.
     */
    @Override
    public void getCapacityByModelResult(ObjModeBean<List<CapacityBean>> objModeBean) {

    }

    /**
     * Prepares brands for the panel and then opens it. An empty result leaves brands null, so the
     * next tap fetches again.
     */
    @Override
    public void getBrandResult(ObjModeBean<List<BrandBean>> objModeBean) {
        DialogHelper.getInstance().dismissLoading();
        if (objModeBean != null && objModeBean.getData() != null && objModeBean.getData().size() > 0) {
            brands = objModeBean.getData();

            // 二级
            for (int i = 0; i < brands.size(); i++) {
                // Null children become an empty list so every brand can take the placeholder and
                // the panel loops never see null.
                if (brands.get(i).getChildren() == null) {
                    brands.get(i).setChildren(new ArrayList<>());
                }

                // Each model is stamped with its brand's id, which restoreSelections and
                // toggleBrandPanel use to match "-1" rows against brandIds.
                for (int j = 0; j < brands.get(i).getChildren().size(); j++) {
                    brands.get(i).getChildren().get(j).setBrandId(brands.get(i).getId());
                }

                // A placeholder with id "-1" is put first in each brand. Example: brand 4 with
                // models [41, 42] becomes ["-1", 41, 42], all with brandId 4.
                ModelBean none = new ModelBean();
                none.setBrandId(brands.get(i).getId());
                none.setId("-1");
                none.setName("不限型号");
                brands.get(i).getChildren().add(0, none);
            }

            // Brand 0 starts selected so the first open shows its models; toggleBrandPanel may
            // move the selection to an intent brand.
            brands.get(0).setSelected(true);

            toggleBrandPanel();
        }

    }

    /**
     * A missing contact only dismisses the dialog.
     */
    @Override
    public void getMerchantContactResult(ObjModeBean<MerchantBean> objModeBean) {
        DialogHelper.getInstance().dismissLoading();
        if (objModeBean != null && objModeBean.getData() != null) {
            MerchantDetailActivity.start(getActivity(), objModeBean.getData());
        }

    }

    /**
     * Mirrors getBrandResult for regions. Cities get their province's pid and a "-1" placeholder
     * is put first, after which the first province is selected and the panel opens.
     */
    @Override
    public void getRegionResult(ObjModeBean<List<ProvinceBean>> objModeBean) {
        DialogHelper.getInstance().dismissLoading();
        if (objModeBean != null && objModeBean.getData() != null && objModeBean.getData().size() > 0) {
            provinces = objModeBean.getData();

            // 二级
            for (int i = 0; i < provinces.size(); i++) {
                if (provinces.get(i).getCities() == null) {
                    provinces.get(i).setCities(new ArrayList<>());
                }

                for (int j = 0; j < provinces.get(i).getCities().size(); j++) {
                    // The pid stamp lets "-1" rows be matched against provinceIds.
                    provinces.get(i).getCities().get(j).setPid(provinces.get(i).getPid());
                }

                CityBean none = new CityBean();
                none.setPid(provinces.get(i).getPid());
                none.setCid("-1");
                none.setCname("不限城市");
                provinces.get(i).getCities().add(0, none);
            }

            provinces.get(0).setSelected(true);
            toggleAreaPanel();
        }
    }

    /**
     * Reloads from page 1 without a dialog only for a successful release of this screen's type,
     * with status "1" and a resource present.
     */
    @Subscribe
    public void onRelease(ReleaseEvent releaseEvent) {
        if (msgAdapter != null && releaseEvent != null && releaseEvent.isSuccess() &&
                type == releaseEvent.getType() && AppUtils.trimSafe(releaseEvent.getStatus()).equals("1") && releaseEvent.getResource() != null) {
            // 刷新
            onRefresh();
        }
    }

    /**
     * Applies the follow state to every row by the same user, comparing trimmed ids, then redraws
     * once.
     */
    @Subscribe
    public void onFollow(FollowEvent followEvent) {
        //刷新
        if (msgAdapter != null && followEvent != null) {
            for (int i = 0; i < msgAdapter.data.size(); i++) {
                ResourceBean data = msgAdapter.data.get(i);
                if (AppUtils.trimSafe(data.getUserseq()).equals(AppUtils.trimSafe(followEvent.getUserId()))) {
                    data.setIsCollect(followEvent.getIsFollow());
                }
            }
            msgAdapter.refresh();
        }
    }

    /**
     * Marks the matching row as topped, moves it to index 0, then redraws and scrolls to the top.
     */
    @Subscribe
    public void onSetTop(SetTopEvent setTopEvent) {
        // 置顶
        if (msgAdapter != null && setTopEvent != null
                && !TextUtils.isEmpty(setTopEvent.getId())) {
            String tempId = setTopEvent.getId();
            for (int i = 0; i < msgAdapter.data.size(); i++) {
                ResourceBean tmp = msgAdapter.data.get(i);
                if (AppUtils.trimSafe(tmp.getId()).equals(tempId)) {
                    tmp.setHasTop("1");
                    msgAdapter.data.remove(i);
                    msgAdapter.data.add(0, tmp);
                    msgAdapter.refresh();
                    scrollTop();
                }
            }

        }
    }

    /**
     * Needs login. It sends refreshMsg with SET_TOP and the row position, and offline it does
     * nothing.
     */
    public void refreshSetTop(ResourceBean data, int position) {
        if (AppUtils.findUser() == null) {
            LoginActivity.start(getActivity());
            return;
        }
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            Map<String, String> params = new HashMap<>();
            params.put("blogseq", data.getId());

            if (resourcePresenter == null) {
                resourcePresenter = new MessagePresenter(this);
            }
            resourcePresenter.refreshMsg(AppUtils.addCommonParams(getActivity(), params), SET_TOP, position);

            DialogHelper.getInstance().showLoading(getActivity());

        }
    }

    /**
     * Moves the row at position to the front; example: position 5 goes to 0 and rows 0 to 4 become
     * 1 to 5.
     */
    @Override
    public void refreshMsgResult(ObjModeBean<String> objModeBean, int position) {
        DialogHelper.getInstance().dismissLoading();
        AppUtils.showToastRes(getActivity(), R.string.refresh_success);

        if (msgAdapter != null && msgAdapter.data != null && msgAdapter.data.size() > position) {
            ResourceBean data = msgAdapter.data.get(position);

            msgAdapter.data.remove(position);
            msgAdapter.data.add(0, data);

            msgAdapter.refresh();
            scrollTop();
        }

    }

    /**
     * A null data wrapper leaves tvRemind as it was; a blank description clears and hides it.
     */
    @Override
    public void getSysParamResult(ObjModeBean<SysParamBean> modeBean,String message){
        if (modeBean != null && modeBean.getData() != null) {
            SysParamBean sysParamBean=modeBean.getData();
            if(sysParamBean!=null&&!TextUtils.isEmpty(AppUtils.trimSafe(sysParamBean.getDes()))){
                tvRemind.setText(AppUtils.trimSafe(sysParamBean.getDes()));
                tvRemind.setVisibility(View.VISIBLE);
            }else{
                tvRemind.setText("");
                tvRemind.setVisibility(View.GONE);
            }
        }
    }

    /**
     * page was already advanced by the last successful result, so this asks for the following
     * page.
     */
    @Override
    public void onLoadMore() {
        loadMsgList(false);
    }

    /**
     * Pull-to-refresh reloads from page 1 without a dialog, and the first result then clears the
     * old rows.
     */
    @Override
    public void onRefresh() {
        page = 1;
        loadMsgList(false);
    }

    /**
     * srvMsg is checked for null because the list callbacks may arrive after it has been unbound.
     */
    public void scrollTop() {
        if (this.srvMsg != null) {
            this.srvMsg.scrollToPosition(0);
        }
    }

    /**
     * Holds the bitmap from requestSaveImg until the SAVE_IMG permission result.
     */
    public Bitmap bitmapFile;
    public final int DOWNLOAD_IMG_REQUEST = 1004;
    public final int SAVE_IMG = 1005;

    // 一键下载
    public void oneKeyDownload(ResourceBean data) {
        // The download flow: a null row is ignored; the row is stored in currentResource; a row
        // without attachments only has its text copied; otherwise attachments are downloaded one
        // at a time and the text is copied at the end.
        if (data == null) {
            return;
        }
        // Stored before the permission check so the DOWNLOAD_IMG_REQUEST result can resume with
        // the same row.
        currentResource = data;

        if (data.getAttachments() == null || data.getAttachments().size() <= 0) {
            copyResourceText();
            return;
        }

        // With both permissions granted, the download starts from attachment 0 under a loading
        // dialog.
        if ((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
        ) {
            DialogHelper.getInstance().showLoading(getActivity());
            downloadIndex = 0;
            downloadAttachments();
        } else {
            // 需要判断
            boolean needTip = PreferenceUtils.getBoolean(getActivity(), "read_phone" + AppUtils.trimSafe(ResourceActivity.class.getSimpleName()), true);
            // This shares the needTip preference with requestSaveImg, so one refusal turns off the
            // dialog for both.
            if (needTip) {
                DialogHelper.getInstance().showConfirmDialog(getActivity(), getString(R.string.warning_tip),
                        "需要您授权存储权限才能下载图文",
                        "不授权", "授权", view -> {
                            PreferenceUtils.putValue(getActivity(), "read_phone" + AppUtils.trimSafe(ResourceActivity.class.getSimpleName()), false);
                            AppUtils.showToast(getActivity(), "请在设置中开启存储权限才能正常下载图文");
                        }, view -> ActivityCompat.requestPermissions(getActivity(), new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        }, DOWNLOAD_IMG_REQUEST));
            } else {
                AppUtils.showToast(getActivity(), "请在设置中开启存储权限才能正常下载图文");
            }
        }
    }

    /**
     * allZero treats the request as granted only when every result equals 0 (PERMISSION_GRANTED).
     * The download restarts at index 0 for currentResource, and a save uses bitmapFile.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if ((grantResults.length > 0) && AppUtils.allZero(grantResults)) {
            switch (requestCode) {
                case DOWNLOAD_IMG_REQUEST:
                    DialogHelper.getInstance().showLoading(getActivity());
                    downloadIndex = 0;
                    downloadAttachments();
                    break;
                case SAVE_IMG:
                    saveBitmap(bitmapFile);
                    break;
                default:
                    break;
            }

        } else {
            // A denial is followed by the settings dialog only for this screen's two request
            // codes.
            if (requestCode == DOWNLOAD_IMG_REQUEST || requestCode == SAVE_IMG) {
                AppUtils.showPermissionDialog(this);
            }
        }
    }

    /**
     * Index of the attachment being saved; it is reset to 0 before each download run.
     */
    public int downloadIndex = 0;

    /**
     * The row being downloaded. Its text is copied when the run ends.
     */
    public ResourceBean currentResource;

    /**
     * Saves attachments one after another. Each success calls this method again with the next
     * index; an empty url is skipped. After the last one the text is copied, and a failure stops
     * the chain.
     */
    private void downloadAttachments() {
        if (currentResource == null) {
            DialogHelper.getInstance().dismissLoading();
            return;
        }
        final String saveDir = AppUtils.getCameraPath(getActivity());
        if (downloadIndex <= currentResource.getAttachments().size() - 1) {
            String url = currentResource.getAttachments().get(downloadIndex).getFullFilepath();
            if (!TextUtils.isEmpty(url)) {

                // The loading text is 1-based; for example, index 1 of 3 attachments shows 2/3.
                DialogHelper.getInstance().setLoadingText("正在下载图片" + (downloadIndex + 1) + "/" + currentResource.getAttachments().size());

                // Each file gets a random UUID name with a .png suffix, so repeated downloads
                // never collide.
                ImageLoader.saveImage(getActivity(), url, saveDir, UUID.randomUUID().toString() + ".png", new ImageLoader.SaveImageCallback() {
                    @Override
                    public void onFailure() {
                        // A failure ends the chain without copying text; the text-failure message
                        // is chosen only when the row has no attachments.
                        if (currentResource == null || currentResource.getAttachments() == null || currentResource.getAttachments().size() <= 0) {
                            AppUtils.showToastRes(getActivity(), R.string.one_keyboard_download_txt_fail);
                        } else {
                            AppUtils.showToastRes(getActivity(), R.string.one_keyboard_download_img_fail);
                        }
                        DialogHelper.getInstance().dismissLoading();
                    }

                    @Override
                    public void onSuccess() {
                        // Example with 3 attachments: a success at index 2 fails the check against
                        // 2 and goes on to copy the text.
                        if (downloadIndex < currentResource.getAttachments().size() - 1) {
                            downloadIndex++;
                            downloadAttachments();
                        } else {
                            copyResourceText();
                        }
                    }
                });

            } else {
                // Attachments with an empty url are skipped but still count toward the total
                // shown.
                downloadIndex++;
                downloadAttachments();
            }
        } else {
            copyResourceText();
        }
    }

    /**
     * Copies the built description to the clipboard only when it is non-empty; errors are printed.
     * The dialog is dismissed either way, and the toast depends on whether the row had
     * attachments.
     */
    private void copyResourceText() {
        if (currentResource != null && !TextUtils.isEmpty(AppUtils.buildResourceDesc(currentResource))) {
            try {
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                if (cm != null) {
                    // 将文本内容放到系统剪贴板里。
                    cm.setPrimaryClip(ClipData.newPlainText(null, AppUtils.buildResourceDesc(currentResource)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        DialogHelper.getInstance().dismissLoading();
        // A text-only row gets the text-success toast; a row with attachments gets the
        // image-success toast.
        if (currentResource == null || currentResource.getAttachments() == null || currentResource.getAttachments().size() <= 0) {
            AppUtils.showToastRes(getActivity(), R.string.one_keyboard_download_txt_success);
        } else {
            AppUtils.showToastRes(getActivity(), R.string.one_keyboard_download_img_success);
        }
    }

}
