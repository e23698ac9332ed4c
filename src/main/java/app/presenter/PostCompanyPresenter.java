/*
 * Loads the list of carrier companies for a PostCompanyView. loadPostCompanies forwards its
 * parameter map to the PostCompanyRemote model, which is created with a reference to this
 * presenter. onPostCompanyListResult passes the List of PostCompanyBean result to
 * getPostCompanyListResult. Results and failures reach the view only while
 * AppUtils.isActivityAlive(view) holds, and detachView nulls the view, then cancels the model.
 */
package app.presenter;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.PostCompanyBean;

import app.mvp.BasePresenter;
import app.net.request2.PostCompanyRemote;
import app.trade.view.PostCompanyView;
import app.util.AppUtils;

import java.util.List;
import java.util.Map;

public class PostCompanyPresenter implements BasePresenter<PostCompanyView> {

    public PostCompanyView view;
    public PostCompanyRemote model;

    public PostCompanyPresenter(PostCompanyView view) {
        attachView(view);
        this.model = new PostCompanyRemote(this);
    }

    @Override
    public void detachView() {
        view=null;
        model.cancel();
    }

    @Override
    public void attachView(PostCompanyView postCompanyView) {
        this.view=postCompanyView;
    }

    public void loadPostCompanies(Map<String,String> params){
        model.loadPostCompanies(params);
    }

    public void onPostCompanyListResult(ObjModeBean<List<PostCompanyBean>> result){
        if (AppUtils.isActivityAlive(view))
            view.getPostCompanyListResult(result);
    }

    public void onRequestFailure(int code,String msg) {
        if (AppUtils.isActivityAlive(view))
            view.requestFailureWithCode(code,msg);
    }
}
