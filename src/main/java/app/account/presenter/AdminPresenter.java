/*
 * Fetches admin info through app.presenter2.AdminPresenter, a model class with the same name, and
 * passes the result or the failure to an AdminCallback. requestAdmin takes no parameters. The
 * model calls back onAdminSuccess or onRequestFailure, and these reach the view only while
 * AppUtils.isActivityAlive(view) passes. detachView clears the view, then cancels the model.
 */
package app.account.presenter;

import com.valviro.ljh.bean.AdminBean;
import com.valviro.ljh.bean.ObjModeBean;

import app.account.callback.AdminCallback;
import app.mvp.BasePresenter;
import app.util.AppUtils;

public class AdminPresenter implements BasePresenter<AdminCallback> {

    public AdminCallback view;

    public app.presenter2.AdminPresenter model;

    public AdminPresenter(AdminCallback view) {
        attachView(view);
        model = new app.presenter2.AdminPresenter(this);
    }

    @Override
    public void detachView() {
        view = null;
        model.cancel();
    }

    @Override
    public void attachView(AdminCallback view) {
        this.view = view;
    }

    public void requestAdmin(){
        model.loadAdmin();
    }

    public void onAdminSuccess(ObjModeBean<AdminBean> bean){
        if (AppUtils.isActivityAlive(view)){
            view.getAdminInfoResult(bean);
        }
    }

    public void onRequestFailure(int code ,String msg){
        if (AppUtils.isActivityAlive(view)){
            view.requestFailureWithCode(code,msg);
        }
    }

}
