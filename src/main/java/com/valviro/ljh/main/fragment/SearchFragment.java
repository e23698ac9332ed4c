/*
 * Shows two tag clouds on the search screen: saved search keywords read from preferences into
 * flText, and hot keywords in flHot. Hot keywords come from the AppUtils.hotKeywords cache or are
 * fetched by HotKeywordPresenter, with this fragment as the callback. Tapping a tag passes its
 * text to SearchActivity.search when the host is that activity. initView binds the views and
 * registers with EventBus, and onDestroyView undoes both. The clear button posts a
 * SearchKeyClearEvent, which onClearKey turns into emptying the list, the stored preference and
 * the tag views.
 */
package com.valviro.ljh.main.fragment;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valviro.ljh.R;
import com.valviro.ljh.bean.HotKeywordBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.SearchKeyClearEvent;
import com.valviro.ljh.main.activity.SearchActivity;
import com.valviro.ljh.view.FlowLayout;

import app.mvp.presenter.HotKeywordPresenter;
import app.net.callback.HotKeywordCallback;
import app.ui.base.BaseFragment;
import app.util.AppUtils;
import app.util.PreferenceUtils;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchFragment extends BaseFragment implements HotKeywordCallback {

    public Unbinder unbinder;

    @BindView(R.id.fl_text)
    public FlowLayout flText;

    @BindView(R.id.fl_hot)
    public FlowLayout flHot;

    /**
     * Saved keywords shown in flText; showSearchKeys appends to it and onClearKey empties it.
     */
    public List<String> keywords = new ArrayList<>();

    private void loadHotKeywords() {
        HotKeywordPresenter presenter = new HotKeywordPresenter(this);
        presenter.requestHotKeywords(AppUtils.getCommonParams(getActivity(), null));
    }

    /**
     * The preference holds a JSON array of strings; an empty or unparsable value leaves keywords
     * unchanged, and parse errors are only printed. keywords is not cleared here, so stored
     * entries join any already present. Each entry becomes a 28dp-high TextView with 15dp side
     * padding whose tag holds the keyword for its click handler.
     */
    private void showSearchKeys() {
        String jsonString = PreferenceUtils.getString(getActivity(), "search_key_list");
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                List<String> list = new Gson().fromJson(jsonString,
                        new TypeToken<List<String>>() {
                        }.getType());
                if (list != null && list.size() > 0) {
                    keywords.addAll(list);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        for (String str : keywords) {

            // -2 is LayoutParams.WRAP_CONTENT, so the width follows the text; the 10dp margins
            // space tags to the right and below.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, ScreenUtils.getInstance().dp2px(getActivity(), 28));
            layoutParams.setMargins(0, 0, ScreenUtils.getInstance().dp2px(getActivity(), 10), ScreenUtils.getInstance().dp2px(getActivity(), 10));
            TextView tv = new TextView(getActivity());
            tv.setBackgroundResource(R.drawable.item_search_shape);

            tv.setPadding(ScreenUtils.getInstance().dp2px(getActivity(), 15), 0, ScreenUtils.getInstance().dp2px(getActivity(), 15), 0);
            tv.setText(str);
            tv.setGravity(Gravity.CENTER);
            AppUtils.setTextColorCompat(getActivity(), tv, R.color.color_666666);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            tv.setTag(str);
            tv.setOnClickListener(v -> {
                // The host is checked at tap time, so a tap does nothing once the activity is
                // finishing or when the host is another activity.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (getActivity() instanceof SearchActivity) {
                        SearchActivity sa = (SearchActivity) getActivity();
                        sa.search(v.getTag().toString());
                    }
                }
            });
            flText.addView(tv, layoutParams);
        }
    }

    public SearchFragment() {
    }

    public static SearchFragment newInstance(){
        SearchFragment fragment = new SearchFragment();
        return fragment;
    }

    /**
     * A null or empty list adds no views. Each item_hot_keyword view shows its trimmed keyword in
     * tv_keyword, carries it as its tag, and is added at wrap-content size with 10dp right and
     * bottom margins.
     */
    private void showHotKeywords(List<HotKeywordBean> hotKeywords) {
        if (hotKeywords != null && hotKeywords.size() != 0){
            for (HotKeywordBean bean : hotKeywords) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
                layoutParams.setMargins(0, 0, ScreenUtils.getInstance().dp2px(getActivity(), 10), ScreenUtils.getInstance().dp2px(getActivity(), 10));
                View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_hot_keyword, null);
                TextView tv = v.findViewById(R.id.tv_keyword);
                tv.setText(AppUtils.trimSafe(bean.getKeyword()));
                v.setTag(AppUtils.trimSafe(bean.getKeyword()));
                v.setOnClickListener(v1 -> {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (getActivity() instanceof SearchActivity) {
                            SearchActivity sa = (SearchActivity) getActivity();
                            sa.search(v1.getTag().toString());
                        }
                    }
                });
                flHot.addView(v, layoutParams);
            }
        }
    }

    public void requestFailureWithCode(int code, String message) {

    }

    /**
     * Saved keywords are shown first. Hot keywords come from the shared AppUtils.hotKeywords cache
     * when it has entries; otherwise a request is sent, and its answer arrives in
     * onHotKeywordResult.
     */
    @Override
    public void loadData() {
        showSearchKeys();
        List<HotKeywordBean> cachesKeywords = AppUtils.hotKeywords;
        if (cachesKeywords != null && cachesKeywords.size() != 0) {
            showHotKeywords(AppUtils.hotKeywords);
        }else {
            loadHotKeywords();
        }
    }

    @Override
    public void initView(View v) {
        unbinder = ButterKnife.bind(this, v);
        // Registration lets onClearKey receive the event that onClick posts.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Matches the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHotKeywordResult(ObjModeBean<List<HotKeywordBean>> bean) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (getActivity() instanceof SearchActivity) {
                AppUtils.hotKeywords = bean.getData();
            }
        }
        showHotKeywords(bean.getData());
    }

    @Subscribe
    public void onClearKey(SearchKeyClearEvent event) {
        keywords.clear();
        PreferenceUtils.putString(getActivity(), "search_key_list", "");
        flText.removeAllViews();
    }

    /**
     * Clears nothing itself; the posted event reaches onClearKey through EventBus, including on
     * this fragment.
     */
    @OnClick(R.id.tv_clear)
    public void onClick() {
        SearchKeyClearEvent event = new SearchKeyClearEvent();
        EventBus.getDefault().post(event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search;
    }
}
