/*
 * Fetches the common goods list for the goods-list presenter. loadGoods wraps the current token
 * and the given variables in a GkRequest, enqueues getCommonGoodsList, and passes the body to
 * onGoodsListResult or the error code and message to onRequestFailure; cancel stops the stored
 * call.
 */
package app.net.request2;

import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.presenter.GoodsListPresenter;
import app.util.AppUtils;

import com.valviro.ljh.bean.BaseResultBean;
import com.valviro.ljh.bean.GkRequest;
import com.valviro.ljh.bean.GoodsBean;
import com.valviro.ljh.bean.ObjModeBean;

import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

public class GoodsRequest {

    public GoodsListPresenter view;
    /**
     * A second loadGoods before the first finishes overwrites this reference, so cancel then stops
     * only the newer call while the older one still reports to the presenter.
     */
    public Call<ObjModeBean<BaseResultBean<GoodsBean>>> call;

    public GoodsRequest(GoodsListPresenter view) {
        this.view = view;
    }

    public void loadGoods(Map<String, String> variables) {
        String token = AppUtils.getToken();
        GkRequest<Map<String, String>> request = new GkRequest<>(token, variables);
        call = ServiceFactory.createApiService(ApiService.class).getCommonGoodsList(request);
        call.enqueue(new ResponseCallback<ObjModeBean<BaseResultBean<GoodsBean>>>() {
            @Override
            public void onError(int code, String errorInfo) {
                if (view != null) view.onRequestFailure(code, errorInfo);
            }

            @Override
            public void onSuccess(Response<ObjModeBean<BaseResultBean<GoodsBean>>> response) {
                if (view != null) view.onGoodsListResult(response.body());
            }
        });
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }
}
