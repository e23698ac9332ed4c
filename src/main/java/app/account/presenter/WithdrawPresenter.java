/*
 * Submits a withdrawal through WithdrawModel and gives the string result, or a failure code and
 * message, to a WithdrawCallback. requestWithdraw hands the map to the model, which wraps it with
 * the token from AppUtils.getToken and sends it. The model then calls onWithdrawSuccess or
 * onRequestFailure, each forwarded only while AppUtils.isActivityAlive(view) passes. detachView
 * clears the view and cancels the model's pending call.
 */
package app.account.presenter;

import com.valviro.ljh.bean.ObjModeBean;

import app.account.callback.WithdrawCallback;
import app.mvp.BasePresenter;
import app.presenter2.WithdrawModel;
import app.util.AppUtils;

import java.util.Map;

public class WithdrawPresenter implements BasePresenter<WithdrawCallback> {

    public WithdrawCallback view;

    public WithdrawModel model;

    public WithdrawPresenter(WithdrawCallback view) {
        attachView(view);
        model = new WithdrawModel(this);
    }


    @Override
    public void detachView() {
        view = null;
        model.cancel();
    }

    @Override
    public void attachView(WithdrawCallback view) {
        this.view = view;
    }

    public void onRequestFailure(int code ,String msg){
        if (AppUtils.isActivityAlive(view)){
            view.requestFailureWithCode(code,msg);
        }
    }


    public void onWithdrawSuccess(ObjModeBean<String> bean){
        if (AppUtils.isActivityAlive(view)){
            view.withdrawResult(bean);
        }
    }

    public void requestWithdraw(Map<String, String> param){
        model.requestWithdraw(param);
    }
}
