/*
 * Relays an account-info request from an AccountInfoCallback screen to an AccountPresenter model,
 * and routes the model's success or failure result back to that callback. The constructor attaches
 * the view before it builds the model with this presenter. detachView drops the view and cancels
 * the model. Results are handed on only while AppUtils.isActivityAlive(view) passes.
 */
package app.account.presenter;

import com.valviro.ljh.bean.AccountBean;
import com.valviro.ljh.bean.ObjModeBean;

import app.account.callback.AccountInfoCallback;
import app.mvp.BasePresenter;
import app.presenter2.AccountPresenter;
import app.util.AppUtils;

import java.util.Map;

public class AccountInfoPresenter implements BasePresenter<AccountInfoCallback> {

    public AccountInfoCallback view;

    public AccountPresenter model;

    public AccountInfoPresenter(AccountInfoCallback view) {
        attachView(view);
        model = new AccountPresenter(this);
    }


    @Override
    public void detachView() {
        view = null;
        model.cancel();
    }

    @Override
    public void attachView(AccountInfoCallback view) {
        this.view = view;
    }

    public void requestAccountInfo(Map<String, String> map){
        model.loadAccount(map);
    }

    public void onAccountInfoSuccess(ObjModeBean<AccountBean> bean){
        if (AppUtils.isActivityAlive(view)){
            view.getAccountInfoResult(bean);
        }
    }

    public void onRequestFailure(int code ,String msg){
        if (AppUtils.isActivityAlive(view)){
            view.requestFailureWithCode(code,msg);
        }
    }

}
