/*
 * Saves a gift address and reports the reply to a GiftAddressView. saveGiftAddress passes the map
 * to a StringDataPresenter built with this object. The string result or a failure returns through
 * onSaveGiftAddressResult or onRequestFailure, and each is forwarded only if
 * AppUtils.isActivityAlive accepts the view.
 */
package app.mvp.presenter2;

import com.valviro.ljh.bean.ObjModeBean;

import app.mvp.BasePresenter;
import app.presenter3.StringDataPresenter;
import app.mvp.view.GiftAddressView;
import app.util.AppUtils;

import java.util.Map;

public class GiftAddressPresenter implements BasePresenter<GiftAddressView> {

    public StringDataPresenter presenter;
    public GiftAddressView view;

    public GiftAddressPresenter(GiftAddressView view) {
        attachView(view);
        presenter = new StringDataPresenter(this);
    }

    @Override
    public void detachView() {
        this.view = null;
        presenter.cancelRequest();
    }

    @Override
    public void attachView(GiftAddressView view) {
        this.view = view;
    }

    public void onSaveGiftAddressResult(ObjModeBean<String> bean) {
        if (AppUtils.isActivityAlive(view))
            view.saveGiftAddressResult(bean);
    }

    public void onRequestFailure(int errorCode, String msg) {
        if (AppUtils.isActivityAlive(view))
            view.requestFailureWithCode(errorCode, msg);
    }

    /**
     * The map is handed over as it is, with no checks in this class.
     */
    public void saveGiftAddress(Map<String, String> map) {
        presenter.loadStringData(map);
    }
}
