/*
 * Receives the carrier company list from PostCompanyPresenter as a List of PostCompanyBean.
 */
package app.trade.view;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.PostCompanyBean;

import java.util.List;

import app.net.ErrorView;

public interface PostCompanyView extends ErrorView {
    void getPostCompanyListResult(ObjModeBean<List<PostCompanyBean>> result);
}
