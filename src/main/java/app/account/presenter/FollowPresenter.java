/*
 * Follows and unfollows entries for a list screen through a CodePresenter model, carrying the list
 * position with each request so the result can be matched to its row. requestFollow uses
 * model.loadSecondCode and requestCancelFollow uses model.loadCodeByParam. The model answers
 * through onFollowSuccess, onCancelFollowSuccess or onRequestFailure, which reach the
 * FollowCallback only while AppUtils.isActivityAlive(view) passes.
 */
package app.account.presenter;

import com.valviro.ljh.bean.ObjModeBean;

import app.account.callback.FollowCallback;
import app.mvp.BasePresenter;
import app.presenter2.CodePresenter;
import app.util.AppUtils;

import java.util.Map;

public class FollowPresenter implements BasePresenter<FollowCallback> {

    public FollowCallback view;

    public CodePresenter model;

    public FollowPresenter(FollowCallback view) {
        attachView(view);
        model = new CodePresenter(this);
    }

    @Override
    public void detachView() {
        view = null;
        model.cancel();
    }

    @Override
    public void attachView(FollowCallback view) {
        this.view = view;
    }

    public void requestCancelFollow(Map<String, String> map, final int position){
        model.loadCodeByParam(map, position);
    }


    public void onCancelFollowSuccess(ObjModeBean<String> bean, int position){
        if (AppUtils.isActivityAlive(view)){
            view.cancelFollowResult(bean, position);
        }
    }


    public void requestFollow(Map<String, String> map, final int position){
        model.loadSecondCode(map,position);
    }


    public void onFollowSuccess(ObjModeBean<String> bean, int position){
        if (AppUtils.isActivityAlive(view)){
            view.followResult(bean, position);
        }
    }

    /**
     * Failures carry no position, so from this call the view cannot tell which row's request
     * failed.
     */
    public void onRequestFailure(int code ,String msg){
        if (AppUtils.isActivityAlive(view)){
            view.requestFailureWithCode(code,msg);
        }
    }
}
