/*
 * Loads shipment traces for the express presenter from two endpoints: loadTraces uses
 * getOrderTraceInfo and loadRecentTraces uses getOrderSaleTraceInfo. Both build a GkRequest from
 * the current token and the given variables, share one call field, and deliver to the same
 * onExpressListResult, so the presenter cannot tell from the callback which endpoint answered.
 * Failures go to onRequestFailure.
 */
package app.net.request2;

import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.presenter.ExpressPresenter;
import app.util.AppUtils;

import com.valviro.ljh.bean.GkRequest;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.TraceBean;

import retrofit2.Call;
import retrofit2.Response;

import java.util.List;
import java.util.Map;

public class TraceRequest {

    public ExpressPresenter view;
    /**
     * Both loaders write here; calling one while the other is pending leaves only the later
     * cancelable, and the earlier result still reaches onExpressListResult, possibly after the
     * later one.
     */
    public Call<ObjModeBean<List<TraceBean>>> call;

    public TraceRequest(ExpressPresenter view) {
        this.view = view;
    }

    public void loadTraces(Map<String, String> variables) {
        String token = AppUtils.getToken();
        GkRequest<Map<String, String>> request = new GkRequest<>(token, variables);
        call = ServiceFactory.createApiService(ApiService.class).getOrderTraceInfo(request);
        call.enqueue(new ResponseCallback<ObjModeBean<List<TraceBean>>>() {
            @Override
            public void onError(int code, String errorInfo) {
                if (view != null) view.onRequestFailure(code, errorInfo);
            }

            @Override
            public void onSuccess(Response<ObjModeBean<List<TraceBean>>> response) {
                if (view != null) view.onExpressListResult(response.body());
            }
        });
    }

    public void loadRecentTraces(Map<String, String> variables) {
        String token = AppUtils.getToken();
        GkRequest<Map<String, String>> request = new GkRequest<>(token, variables);
        call = ServiceFactory.createApiService(ApiService.class).getOrderSaleTraceInfo(request);
        call.enqueue(new ResponseCallback<ObjModeBean<List<TraceBean>>>() {
            @Override
            public void onError(int code, String errorInfo) {
                if (view != null) view.onRequestFailure(code, errorInfo);
            }

            @Override
            public void onSuccess(Response<ObjModeBean<List<TraceBean>>> response) {
                if (view != null) view.onExpressListResult(response.body());
            }
        });
    }

    /**
     * Nulling the field makes cancel idempotent; view is kept, so clearing it is a separate step
     * if late callbacks must be ignored.
     */
    public void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }
}
