/*
 * Shows a searchable country list, grouped by the first letter of each sort key, and returns the
 * tapped country to the caller. After the views are bound, init either reuses the list cached in
 * AppUtils.countries or asks CountryPresenter to load it. getCountryListResult sorts the loaded
 * list, stores it in that shared cache and builds the adapter. The letter index bar and the search
 * box only scroll lvCountry to a position the adapter computes. Tapping a name in the adapter
 * calls setResult(CountryBean), which puts the country in the result intent and closes the screen.
 */
package com.valviro.ljh.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.CountryBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.common.activity.BaseActivity;
import com.valviro.ljh.login.adapter.CountryAdapter;
import com.valviro.ljh.view.ClearableEditTextWithIcon;
import com.valviro.ljh.view.liv.LetterIndexView;

import presenter.CountryPresenter;
import view.CountryView;
import app.util.AppUtils;
import app.util.CountryComparator;
import app.util.DialogHelper;
import app.util.NetworkUtils;
import app.core.common.util.PinyinUtils;

import java.util.Collections;
import java.util.List;

public class SelectCountryActivity extends BaseActivity implements CountryView {
    /**
     * Static accessor for the adapter field, which stays null until bindAdapter has run.
     */
    public static CountryAdapter getAdapter(SelectCountryActivity selectCountryActivity) {
       return selectCountryActivity.adapter;
    }

    @BindView(R.id.vw_back)
    public View vwBack;
    @BindView(R.id.edt_key)
    public ClearableEditTextWithIcon edtKey;
    @BindView(R.id.lv_country)
    public ListView lvCountry;
    @BindView(R.id.tv_dialog)
    public TextView tvDialog;
    @BindView(R.id.ld_letter)
    public LetterIndexView ldLetter;

    public CountryAdapter adapter;
    public CountryPresenter presenter;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_select_country);
        // Must come after setContentView, because binding looks up the view ids in the layout just
        // set.
        ButterKnife.bind(this);

        init();
    }

    /**
     * Sets each country's sort letters from the PinyinUtils result for its Chinese name, then
     * sorts the same list in place with CountryComparator. Null or empty input is returned
     * unchanged.
     */
    private List<CountryBean> sortCountries(List<CountryBean> countries) {
        if (countries == null || countries.size() == 0) {
            return countries;
        }

        for (int i = 0; i < countries.size(); i++) {
            String str = PinyinUtils.toPinyin(countries.get(i).getChinesename());
            //当中文是长开头的时候 zhang全拼改为chang
            if (countries.get(i).getChinesename().startsWith("长")) {
                str = str.replace("zhang", "chang");
            } else if (countries.get(i).getChinesename().startsWith("重")) {
                str = str.replace("zhong", "chong");
            }
            countries.get(i).setSortLetters(str);
        }

        Collections.sort(countries, new CountryComparator());
        return countries;
    }

    private void init() {
        ldLetter.setOnTouchingLetterChangedListener(letterListener);
        edtKey.addTextChangedListener(searchWatcher);
        // The cache is static, so after one successful load, later openings of this screen bind it
        // directly and send no request.
        if (AppUtils.countries == null || AppUtils.countries.size() == 0) {
            presenter = new CountryPresenter(this);
            // With no connection, no request is sent and no loading dialog appears, so the list
            // stays empty and adapter stays null.
            if (NetworkUtils.isConnected(this)) {
                presenter.loadCountries(AppUtils.addCommonParams(this, null));
                DialogHelper.getInstance().showLoading(this);
            }
        } else {
            bindAdapter();
        }
    }

    private void bindAdapter() {
        adapter = new CountryAdapter(this, this, AppUtils.countries);
        lvCountry.setAdapter(adapter);
    }

    @Override
    public void getCountryListResult(ObjModeBean<List<CountryBean>> result) {
        DialogHelper.getInstance().dismissLoading();
        // Only a code of "0" with non-null data replaces the cache. Any other response just
        // dismisses the dialog and leaves the list unbound.
        if (result != null && result.getCode().equals("0")) {
            if (result.getData() == null) {
                return;
            } else {
                try {
                    // The sorted list becomes the shared cache before bindAdapter reads it.
                    AppUtils.countries = sortCountries(result.getData());
                    bindAdapter();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void requestFailureWithCode(int code, String message) {
        DialogHelper.getInstance().dismissLoading();
    }

    /**
     * onTouchingLetterChanged 触摸字母变化
     */
    public LetterIndexView.OnTouchingLetterChangedListener letterListener = new LetterIndexView.OnTouchingLetterChangedListener() {
        @Override
        public void onTouchingLetterChanged(String s) {
            tvDialog.setText(s);
            tvDialog.setVisibility(View.VISIBLE);

            // These index symbols match no country, so they jump to the top instead of looking up
            // a section.
            if (s.equals("↑") || s.equals("#") || s.equals("@")) {
                lvCountry.setSelection(0);
            } else {
                // adapter is null until countries are bound, so touches before then only show the
                // letter overlay.
                if (adapter != null) {
                    int position = adapter.getPositionForSection(s);
                    lvCountry.setSelection(position);
                }
            }
        }

        @Override
        public void onCancel() {
            tvDialog.setVisibility(View.INVISIBLE);
        }

    };

    public TextWatcher searchWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
            // Reads the field's current text, not the callback arguments. Trimming makes
            // whitespace-only input scroll back to the top.
            String key = edtKey.getText().toString().trim();
            if (key.length() > 0) {
                if (adapter != null) {
                    // For key "zh", the selection becomes the first country whose sort key starts
                    // with "zh" or whose Chinese name contains "zh".
                    int position = adapter.getPositionForSearch(key);
                    lvCountry.setSelection(position);
                }
            } else {
                lvCountry.setSelection(0);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    @OnClick(R.id.vw_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.vw_back:
                toggleKeyboard(false);
                finish();
                AppUtils.slideLeftTransition(this);
                break;
            default:
                break;
        }
    }

    /**
     * Called by the adapter when a name is tapped. The country goes into the result under
     * "country" with RESULT_OK. The two-argument setResult below is the Activity method, not this
     * overload.
     */
    public void setResult(CountryBean country) {
        Intent intent = new Intent();
        intent.putExtra("country", country);
        setResult(RESULT_OK, intent);
        toggleKeyboard(false);
        finish();
        AppUtils.slideLeftTransition(this);
    }
}
