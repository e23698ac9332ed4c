/*
 * Loads the user's goods list and deletes goods for the goods presenter, keeping separate fields
 * for the two calls because their response types differ. loadGoodsDetail enqueues getMyGoodsList
 * and passes the list body to onGoodsListResult; loadCart enqueues deleteGoods and passes the body
 * plus the goodsId variable to onGoodsActionResult. cancel stops and clears both fields.
 */
package app.net.request2;

import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.presenter.GoodsPresenter;
import app.util.AppUtils;

import com.valviro.ljh.bean.BaseResultBean;
import com.valviro.ljh.bean.GkRequest;
import com.valviro.ljh.bean.GoodsBean;
import com.valviro.ljh.bean.ObjModeBean;

import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

public class GoodsCartRequest {

    public GoodsPresenter view;
    public Call<ObjModeBean<BaseResultBean<GoodsBean>>> call;
    /**
     * Kept apart from call, so a delete and a list load can be pending together and both can be
     * canceled.
     */
    public Call<ObjModeBean<String>> cartCall;

    public GoodsCartRequest(GoodsPresenter view) {
        this.view = view;
    }

    public void loadCart(Map<String, String> variables) {
        String token = AppUtils.getToken();
        GkRequest<Map<String, String>> request = new GkRequest<>(token, variables);
        cartCall = ServiceFactory.createApiService(ApiService.class).deleteGoods(request);
        cartCall.enqueue(new ResponseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String errorInfo) {
                if (view != null) view.onRequestFailure(code, errorInfo);
            }

            @Override
            public void onSuccess(Response<ObjModeBean<String>> response) {
                // goodsId is read from the caller's map when the response arrives, not when the
                // request was sent, so the map must still hold it then; a missing key yields null.
                if (view != null) view.onGoodsActionResult(response.body(), variables.get("goodsId"));
            }
        });
    }

    public void loadGoodsDetail(Map<String, String> variables) {
        String token = AppUtils.getToken();
        GkRequest<Map<String, String>> request = new GkRequest<>(token, variables);
        call = ServiceFactory.createApiService(ApiService.class).getMyGoodsList(request);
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
        // Checked independently of call, so either, both or neither request may be pending here.
        if (cartCall != null) {
            cartCall.cancel();
            cartCall = null;
        }
    }
}
