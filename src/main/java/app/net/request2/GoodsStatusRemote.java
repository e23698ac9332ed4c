/*
 * Sends a goods status change through the downGoods endpoint for an OffShelfPresenter. The token
 * from AppUtils.getToken and the caller's map form a GkRequest; the asynchronous call is kept in
 * call so cancel can stop it, and the reply goes to onOffShelfResult or onRequestFailure.
 */
package app.net.request2;

import com.valviro.ljh.bean.GkRequest;
import com.valviro.ljh.bean.ObjModeBean;

import app.presenter.OffShelfPresenter;
import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.util.AppUtils;

import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

public class GoodsStatusRemote {
    public OffShelfPresenter presenter;
    public Call<ObjModeBean<String>> call;

    public GoodsStatusRemote(OffShelfPresenter presenter) {
        this.presenter = presenter;
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    public void loadGoodsStatus(final Map<String, String> params) {
        String token = AppUtils.getToken();
        GkRequest requestBody = new GkRequest(token, params);
        call = ServiceFactory.createApiService(ApiService.class)
                .downGoods(requestBody);
        call.enqueue(new ResponseCallback<ObjModeBean<String>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<String>> response) {
                if (presenter != null) {
                    // The goodsId entry is read from the original map only when the response
                    // arrives, so the presenter learns which item the reply is for; a map without
                    // that key passes null.
                    presenter.onOffShelfResult(response.body(), params.get("goodsId"));
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (presenter != null) {
                    presenter.onRequestFailure(code, msg);
                }
            }
        });
    }
}
