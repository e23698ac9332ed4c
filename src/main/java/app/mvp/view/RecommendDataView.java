/*
 * Receives the RecommendDataBean result, with failures coming through ErrorView.
 */
package app.mvp.view;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.RecommendDataBean;

import app.net.ErrorView;

/***
 * 推荐数据
 */
public interface RecommendDataView extends ErrorView {
    void getRecommendDataResult(ObjModeBean<RecommendDataBean> bean);
}
