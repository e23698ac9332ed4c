/*
 * Submits an update map through a TextPresenter model via loadText, then passes the string result,
 * or the failure code and message, to an UpdateCallback. Each result is forwarded only while
 * AppUtils.isActivityAlive(view) passes. detachView clears the view and then cancels the model.
 */
package app.account.presenter;

import com.valviro.ljh.bean.ObjModeBean;

import app.account.callback.UpdateCallback;
import app.mvp.BasePresenter;
import app.presenter2.TextPresenter;
import app.util.AppUtils;

import java.util.Map;

public class UpdatePresenter implements BasePresenter<UpdateCallback> {

    public UpdateCallback view;

    public TextPresenter model;

    public UpdatePresenter(UpdateCallback view) {
        attachView(view);
        model = new TextPresenter(this);
    }


    @Override
    public void detachView() {
        view = null;
        model.cancel();
    }

    @Override
    public void attachView(UpdateCallback view) {
        this.view = view;
    }

    public void onRequestFailure(int code ,String msg){
        if (AppUtils.isActivityAlive(view)){
            view.requestFailureWithCode(code,msg);
        }
    }


    public void onUpdateSuccess(ObjModeBean<String> bean){
        if (AppUtils.isActivityAlive(view)){
            view.updateResult(bean);
        }
    }


    public void requestUpdate(Map<String, String> map){
        model.loadText(map);
    }


}
