/*
 * Sends a set-top request through the same-named app.presenter2.SetTopPresenter model. It returns
 * the model's BaseResultBean of SetTopBean, or a failure code and message, to a SetTopCallback.
 * The view is attached before the model is created with this presenter. Results pass only while
 * AppUtils.isActivityAlive(view) passes, and detachView clears the view before cancelling the
 * model.
 */
package app.account.presenter;

import com.valviro.ljh.bean.BaseResultBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.SetTopBean;

import app.account.callback.SetTopCallback;
import app.mvp.BasePresenter;
import app.util.AppUtils;

import java.util.Map;

public class SetTopPresenter implements BasePresenter<SetTopCallback> {

    public SetTopCallback view;

    public app.presenter2.SetTopPresenter model;

    public SetTopPresenter(SetTopCallback view) {
        attachView(view);
        model = new app.presenter2.SetTopPresenter(this);
    }


    @Override
    public void detachView() {
        view = null;
        model.cancel();
    }

    @Override
    public void attachView(SetTopCallback view) {
        this.view = view;
    }

    public void requestSetTop(Map<String, String> map){
        model.loadSetTop(map);
    }

    public void onSetTopSuccess(ObjModeBean<BaseResultBean<SetTopBean>> bean){
        if (AppUtils.isActivityAlive(view)){
            view.mySetTopResult(bean);
        }
    }

    public void onRequestFailure(int code ,String msg){
        if (AppUtils.isActivityAlive(view)){
            view.requestFailureWithCode(code,msg);
        }
    }

}
