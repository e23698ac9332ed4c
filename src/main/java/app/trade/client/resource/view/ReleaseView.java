/*
 * Callback contract for release screens: implementers must supply releaseResult, while
 * resubmitResult does nothing unless overridden.
 */
package app.trade.client.resource.view;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.ResourceBean;

import app.net.ErrorView;

/**
 * 发布/重新发布信息结果
 */
public interface ReleaseView extends ErrorView {
    void releaseResult(ObjModeBean<ResourceBean> result);

    /**
     * 重新发布的结果，只有重新发布的页面需要
     */
    default void resubmitResult(ObjModeBean<ResourceBean> result) {
    }
}
