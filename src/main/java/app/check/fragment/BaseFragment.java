/*
 * Base for check pages. Subclasses give a layout id, which is inflated without attaching to the
 * container. Once the view exists they get initView with that view, then initData.
 */
package app.check.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 检测页面的 Fragment 基类：加载布局后依次调用 initView、initData。
 * initView 在视图创建之后调用，子类可以通过 getView() 查找控件。
 */
public abstract class BaseFragment extends Fragment {

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs first, so the views it finds are ready before initData fills them.
        initView(view);
        initData();
    }

    /**
     * 获取布局文件ID
     */
    public abstract int getLayoutId();

    /**
     * 初始化view
     */
    public abstract void initView(View view);

    /**
     * 初始化数据
     */
    public abstract void initData();
}
