/*
 * Shows a list of post companies, optionally filtered by the search box text, and returns the one
 * the user picks to the screen that started it. onCreate binds the views, and initRecyclerView
 * issues the first request. Clicks on the search button or the empty panel issue the request again
 * with the current text. The presenter reports back through getPostCompanyListResult or
 * requestFailureWithCode, and each of these dismisses the loading dialog and refreshes the empty
 * view. selectPostCompany sets the RESULT_OK result and closes the screen. The presenter is
 * created lazily and detached in onDestroy.
 */
package com.valviro.ljh.guaranteetrade.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.PostCompanyBean;
import com.valviro.ljh.common.activity.BaseActivity;
import com.valviro.ljh.view.ClearableEditTextWithIcon;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import app.goods.adapter.PostCompanyAdapter;
import app.presenter.PostCompanyPresenter;
import app.trade.view.PostCompanyView;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.StatusBarUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择物流公司
 */
public class SelectPostActivity extends BaseActivity implements PostCompanyView {
    @BindView(R.id.srv_post)
    public SuperRecyclerView srvPost;
    @BindView(R.id.cdt_key)
    public ClearableEditTextWithIcon cdtKey;
    @BindView(R.id.tip_pic)
    public ImageView tipPic;
    @BindView(R.id.tv_tip)
    public TextView tvTip;
    @BindView(R.id.rl_empty)
    public RelativeLayout rlEmpty;

    public PostCompanyAdapter postAdapter;
    public PostCompanyPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks views up in it, and binding
        // must come before initRecyclerView, which uses srvPost.
        setContentView(R.layout.activity_select_express);
        StatusBarUtils.initStatusBar(getActivity());
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        ButterKnife.bind(this);
        initRecyclerView();
    }

    @OnClick({R.id.layout_top_bar_left_container, R.id.rl_empty, R.id.tv_search})
    public void onViewClicked(View view) {
        // The search button and the empty panel share one path, so tapping the no-data panel
        // retries with whatever text is in the search box.
        switch (view.getId()) {
            case R.id.layout_top_bar_left_container:
                onBackPressed();
                break;
            case R.id.tv_search:
            case R.id.rl_empty:
                requestPostCompanies();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the presenter means any later requestPostCompanies call would create a fresh one
        // instead of reusing a detached one.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    /**
     * The caller receives the chosen company through its own result callback, matched by
     * requestCode.
     */
    public static void start(Activity activity, int requestCode) {
        AppUtils.startActivityForResultSafe(activity, new Intent(activity, SelectPostActivity.class), requestCode);
    }

    public static void start(Fragment fragment, int requestCode) {
        AppUtils.startFragmentForResult(fragment, new Intent(fragment.getActivity(), SelectPostActivity.class), requestCode);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        srvPost.setLayoutManager(layoutManager);
        // Refresh and load-more are turned off because each request replaces the whole list, with
        // no paging.
        srvPost.setRefreshEnabled(false);
        srvPost.setLoadMoreEnabled(false);
        postAdapter = new PostCompanyAdapter(this, null);
        srvPost.setAdapter(postAdapter);
        requestPostCompanies();
    }

    /**
     * Builds the request parameters and shows the loading dialog before sending. Search text is
     * trimmed first, so "  ab " is sent as name=ab. Text that is blank or only whitespace sends no
     * name parameter at all.
     */
    private void requestPostCompanies() {
        if (presenter == null) {
            presenter = new PostCompanyPresenter(this);
        }
        Map<String, String> params = new HashMap<>();
        String searchText = cdtKey.getText().toString().trim();
        if (!TextUtils.isEmpty(searchText)) {
            params.put("name", searchText);
        }
        // The dialog shown here is dismissed in both presenter callbacks, on success and on
        // failure.
        DialogHelper.getInstance().showLoading(getActivity());
        presenter.loadPostCompanies(AppUtils.addCommonParams(getActivity(), params));
    }

    @Override
    public void getPostCompanyListResult(ObjModeBean<List<PostCompanyBean>> model) {
        DialogHelper.getInstance().dismissLoading();
        // If filling the list throws, the empty view is still updated from whatever adapter.dataList
        // holds.
        try {
            postAdapter.dataList.clear();
            // Null or empty data leaves the list cleared, which the updateEmptyView call below
            // then shows as the no-data panel.
            if (model.getData() != null && model.getData().size() > 0)
                postAdapter.dataList.addAll(model.getData());
            postAdapter.notifyDataSetChanged();
            updateEmptyView();
        } catch (Exception e) {
            updateEmptyView();
        }
    }

    /**
     * An empty or null adapter.dataList hides the list and shows the clickable no-data panel.
     */
    private void updateEmptyView() {
        if (postAdapter.dataList == null || postAdapter.dataList.size() == 0) {
            srvPost.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.VISIBLE);
            tvTip.setText(R.string.common_no_data);
            tipPic.setImageResource(R.mipmap.ico_no_order_list);
        } else {
            srvPost.setVisibility(View.VISIBLE);
            rlEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void requestFailureWithCode(int code, String message) {
        // The adapter's list is left untouched on failure, so earlier results stay visible and the
        // no-data panel appears only if the list was already empty.
        DialogHelper.getInstance().dismissLoading();
        updateEmptyView();
    }

    /**
     * The result is set before onBackPressed so it is delivered when the activity finishes. The
     * caller reads the company back from the "post_company" extra.
     */
    public void selectPostCompany(PostCompanyBean postCompanyBean) {
        Intent intent = new Intent();
        intent.putExtra("post_company", postCompanyBean);
        setResult(Activity.RESULT_OK, intent);
        onBackPressed();
    }
}
