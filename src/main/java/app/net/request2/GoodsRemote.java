/*
 * Sends goods-publishing requests for a ReleaseGoodsPresenter and hands each reply back to it.
 * Each load method wraps the caller's map and the token from AppUtils.getToken into a GkRequest,
 * builds an ApiService through ServiceFactory, starts the Retrofit call asynchronously and keeps
 * it in the shared call field. Both methods report success to onReleaseGoodsResult and failure to
 * onRequestFailure, so the presenter cannot tell from the callback which of the two requests
 * answered.
 */
package app.net.request2;

import com.valviro.ljh.bean.GkRequest;
import com.valviro.ljh.bean.GoodsBean;
import com.valviro.ljh.bean.ObjModeBean;

import app.presenter.ReleaseGoodsPresenter;
import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.util.AppUtils;

import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

/**
 * 发布溯源商品和修改溯源商品
 */

public class GoodsRemote {
    /**
     * Receives every callback; each callback checks it for null first, so setting it to null drops
     * late replies instead of throwing.
     */
    public ReleaseGoodsPresenter presenter;
    public Call<ObjModeBean<GoodsBean>> call;

    public GoodsRemote(ReleaseGoodsPresenter view) {
        this.presenter = view;
    }

    /**
     * Stops only the request held in call, which is the one started last, and clears the field so
     * a second cancel, or one before any load, does nothing.
     */
    public void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    /**
     * Sends to the updateGoods endpoint; starting it while another request is pending overwrites
     * call, and the earlier request can then no longer be cancelled from here.
     */
    public void loadGoods(final Map<String, String> params) {
        String token = AppUtils.getToken();
        GkRequest requestBody = new GkRequest(token, params);
        call = ServiceFactory.createApiService(ApiService.class)
                .updateGoods(requestBody);
        call.enqueue(new ResponseCallback<ObjModeBean<GoodsBean>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<GoodsBean>> response) {
                if (presenter != null) {
                    presenter.onReleaseGoodsResult(response.body());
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

    /**
     * Sends to the publishGoods endpoint with the same body and the same two callbacks as
     * loadGoods.
     */
    public void loadGoodsDetail(final Map<String, String> params) {
        String token = AppUtils.getToken();
        GkRequest requestBody = new GkRequest(token, params);
        call = ServiceFactory.createApiService(ApiService.class)
                .publishGoods(requestBody);
        call.enqueue(new ResponseCallback<ObjModeBean<GoodsBean>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<GoodsBean>> response) {
                if (presenter != null) {
                    presenter.onReleaseGoodsResult(response.body());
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
