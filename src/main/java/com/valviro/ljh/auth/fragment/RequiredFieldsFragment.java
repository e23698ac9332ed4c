/*
 * Offers three required-information rows, each of which opens one or more verification screens.
 * initView binds the rows through ButterKnife so that onViewClicked receives their clicks, and
 * loadData fetches nothing.
 */
package com.valviro.ljh.auth.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valviro.ljh.R;
import com.valviro.ljh.auth.activity.AuthInfoActivity;
import com.valviro.ljh.auth.activity.CollectionAuthActivity;
import com.valviro.ljh.auth.activity.StoreAuthActivity;

import app.ui.base.BaseFragment;

/**
 * 必填资料
 */

public class RequiredFieldsFragment extends BaseFragment {

    public static RequiredFieldsFragment newInstance() {
        return new RequiredFieldsFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_require_fields;
    }

    @Override
    public void loadData() {
    }

    public Unbinder unbinder;

    @Override
    public void initView(View mainView) {
        unbinder = ButterKnife.bind(this, mainView);
    }

    @OnClick({R.id.ll_collection_account, R.id.ll_person_info, R.id.ll_store_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_person_info:
                AuthInfoActivity.start(getActivity());
                break;
            case R.id.ll_store_info:
                AuthInfoActivity.start(getActivity());
                StoreAuthActivity.start(getActivity());
                break;
            case R.id.ll_collection_account:
                AuthInfoActivity.start(getActivity());
                StoreAuthActivity.start(getActivity());
                CollectionAuthActivity.start(getActivity());
                break;
        }
    }
}
