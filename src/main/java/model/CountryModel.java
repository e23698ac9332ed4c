/*
 * Sends the country list request for CountryPresenter. The stored token and the caller's params
 * are wrapped in a Request and posted through getNationCodeList. The callback then hands either
 * the body, or the error code and message, back to the presenter.
 */
package model;

import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.util.AppUtils;
import com.valviro.ljh.bean.CountryBean;
import com.valviro.ljh.bean.ObjModeBean;

import presenter.CountryPresenter;

import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class CountryModel {

    /**
     * Holds the latest call so cancelRequest can stop it; each new request replaces it.
     */
    public retrofit2.Call<ObjModeBean<List<CountryBean>>> call;
    public CountryPresenter presenter;

    public CountryModel(CountryPresenter countryPresenter) {
        this.presenter = countryPresenter;
    }

    public void cancelRequest() {
        // Does nothing when no request is pending; the reference is cleared after cancelling.
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    /**
     * 获取国家列表
     */
    public void requestCountryList(Map<String, String> params) {
        String token = AppUtils.getToken();
        com.valviro.ljh.bean.Request<Map<String, String>> request = new com.valviro.ljh.bean.Request<>(token, params);
        call = ServiceFactory.createAppService(ApiService.class).getNationCodeList(request);
        call.enqueue(new ResponseCallback<ObjModeBean<List<CountryBean>>>() {
            @Override
            public void onError(int errorCode, String msg) {
                if (presenter != null) {
                    presenter.onRequestFailed(errorCode, msg);
                }
            }

            @Override
            public void onSuccess(Response<ObjModeBean<List<CountryBean>>> response) {
                if (presenter != null) {
                    presenter.onCountryListSuccess(response.body());
                }
            }
        });
    }

}
