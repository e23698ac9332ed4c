/*
 * Inflates fragment_require_fields_process through getLayoutId and binds views with ButterKnife in
 * initView, keeping the Unbinder in unbinder; loadData performs no work.
 */
package app.ui.auth;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valviro.ljh.R;

import app.ui.base.BaseFragment;

public class RequireFieldsFragment extends BaseFragment {

    public Unbinder unbinder;

    /**
     * Builds the fragment without any arguments Bundle.
     */
    public static RequireFieldsFragment newInstance() {
        RequireFieldsFragment fragment = new RequireFieldsFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_require_fields_process;
    }

    @Override
    public void initView(View rootView) {
        unbinder = ButterKnife.bind(this, rootView);
    }

    @Override
    public void loadData() {

    }
}
