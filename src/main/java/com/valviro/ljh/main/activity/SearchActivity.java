/*
 * Search screen for the two list types. The user types into edtKey and confirms with the search
 * button or the keyboard's search action. Either path reaches searchInput, which trims the text,
 * and then search. search hides the keyboard, records the keyword and opens ResourceActivity with
 * the type from the "type" extra. SearchFragment fills the area below the box. The history is a
 * JSON string list in preferences, newest first, with case-insensitive duplicates removed.
 */
package com.valviro.ljh.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valviro.ljh.R;
import com.valviro.ljh.common.activity.BaseActivity;
import com.valviro.ljh.main.fragment.SearchFragment;
import com.valviro.ljh.resource.activity.ResourceActivity;

import app.util.AppUtils;
import app.util.PreferenceUtils;
import app.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索货源/求购：SearchFragment 展示搜索历史和热门关键词，搜索结果在 ResourceActivity 中展示
 */
public class SearchActivity extends BaseActivity {

    @BindView(R.id.edt_key)
    public EditText edtKey;

    /**
     * 搜索的列表类型，取值同 ResourceActivity 的 "type"，缺省为货源
     */
    public int type = ResourceActivity.RESOURCE;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        StatusBarUtils.initStatusBar(this);
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.white);
        ButterKnife.bind(this);
        // Any value in the extra is passed on to ResourceActivity unchecked.
        type = getIntent().getIntExtra("type", ResourceActivity.RESOURCE);
        // 键盘上的搜索键与搜索按钮相同
        edtKey.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchInput();
                return true;
            }
            return false;
        });
        // After recreation the fragment manager restores the fragment itself, so a new one is
        // added only on a fresh start.
        if (savedInstanceState == null) {
            // 不在 ViewPager 中，需自己标记可见，SearchFragment 才会加载搜索历史和热门关键词
            SearchFragment searchFragment = SearchFragment.newInstance();
            searchFragment.setUserVisibleHint(true);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_search, searchFragment)
                    .commit();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_search:
                searchInput();
                break;
        }
    }

    private void searchInput() {
        // The text is trimmed before the empty check, so a box holding only spaces shows the hint
        // toast instead of searching.
        String keyword = edtKey.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            AppUtils.showToastRes(this, R.string.search_tip);
            return;
        }
        search(keyword);
    }

    /**
     * 搜索关键词：记入搜索历史，打开对应类型的列表
     */
    public void search(String keyword) {
        // search is public and skips searchInput's trim and toast, so it guards against empty
        // input on its own.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        toggleKeyboard(false);
        saveSearchKey(keyword);
        ResourceActivity.start(getActivity(), type, keyword);
    }

    /**
     * 搜索历史存于 "search_key_list"（JSON 字符串数组），新的在前，忽略大小写去重
     */
    private void saveSearchKey(String keyword) {
        List<String> keys = new ArrayList<>();
        String temp = PreferenceUtils.getString(getActivity(), "search_key_list");
        if (!TextUtils.isEmpty(temp)) {
            try {
                List<String> list = new Gson().fromJson(temp, new TypeToken<List<String>>() {
                }.getType());
                if (list != null) {
                    keys.addAll(list);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The loop walks backwards so each removal does not shift entries not yet checked.
        // Example: stored ["Steel","iron"] with keyword "steel" becomes ["steel","iron"].
        for (int i = keys.size() - 1; i >= 0; i--) {
            if (keys.get(i).equalsIgnoreCase(keyword)) {
                keys.remove(i);
            }
        }
        keys.add(0, keyword);
        PreferenceUtils.putValue(getActivity(), "search_key_list", new Gson().toJson(keys));
    }
}
