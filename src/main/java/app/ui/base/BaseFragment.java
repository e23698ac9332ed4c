/*
 * Inflates getLayoutId, hands the root view to initView, and calls loadData once both the view
 * exists and setUserVisibleHint(true) has arrived, in whichever order those happen. It also offers
 * two helpers that open or hide the soft keyboard through InputMethodManager. Both helpers call
 * getActivity without a null check, so they need the fragment attached.
 */
package app.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import androidx.annotation.Nullable;

public abstract class BaseFragment extends Fragment {

    public View rootView;

    public boolean isVisibleToUser = false;    //Fragment当前状态是否可见
    public boolean isViewCreated = false;      //View已经初始化完毕了
    /**
     * Cleared after the first load and never set back, so loadData runs at most once per fragment
     * instance, even if the view is created again.
     */
    public boolean needsLazyLoad = true;       //是否需要懒加载

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);

        initView(rootView);

        // Set before tryLazyLoad so that a fragment already marked visible loads right after
        // initView has prepared its views.
        isViewCreated = true;
        tryLazyLoad();

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            this.isVisibleToUser = true;
            tryLazyLoad();
        } else {
            this.isVisibleToUser = false;
        }
        // super runs after tryLazyLoad, so inside loadData getUserVisibleHint still returns the
        // earlier hint.
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 触发懒加载
     */
    private void tryLazyLoad() {
        // isVisibleToUser starts false, so a fragment that never receives setUserVisibleHint(true)
        // never loads.
        if (needsLazyLoad && isVisibleToUser && isViewCreated) {
            loadData();
            needsLazyLoad = false;
        }

    }

    /**
     * 打开或释放键盘
     */
    public void toggleKeyboard(View editText, boolean open) {
        InputMethodManager inputManager = (InputMethodManager) getActivity().getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (open) {
            // Opening toggles the keyboard without using editText. Closing needs editText attached
            // to a window; otherwise nothing happens.
            inputManager.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            if (editText != null && editText.getWindowToken() != null) {
                inputManager.hideSoftInputFromWindow(
                        editText.getWindowToken(), 0);
            }
        }
    }

    /**
     * 打开或释放键盘
     */
    public void setKeyboardVisible(boolean open) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (open) {    //显示软键盘
            // With no focused view there is nothing to pass to showSoftInput, so the keyboard is
            // forced on by toggling instead.
            if (getActivity().getCurrentFocus() == null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } else {
                imm.showSoftInput(getActivity().getCurrentFocus(), 0);
            }


        } else {    //隐藏软键盘
            View view = getActivity().getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * 获取布局文件ID
     */
    public abstract int getLayoutId();

    /**
     * 初始化view
     *
     * @param view 当前布局文件view
     */
    public abstract void initView(View view);

    /**
     * 加载数据。真正实现懒加载的方法
     */
    public abstract void loadData();

}
