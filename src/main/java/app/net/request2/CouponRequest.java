/*
 * Sends reject or pass decisions for the second after-sale presenter. loadCouponUse enqueues
 * applyReject and reports through onRefuseResult; loadCoupons enqueues applyPass and reports
 * through onAgreeResult; errors from either go to onRequestFailure with the code and message. Both
 * share one call field, which cancel stops and clears.
 */
package app.net.request2;

import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.presenter.AfterSalePresenter2;
import app.util.AppUtils;

import com.valviro.ljh.bean.GkRequest;
import com.valviro.ljh.bean.ObjModeBean;

import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

public class CouponRequest {

    public AfterSalePresenter2 view;
    /**
     * Holds whichever of applyReject or applyPass was enqueued last; if both are pending, only the
     * later one can be canceled through this field, while the earlier one still reports to the
     * presenter.
     */
    public Call<ObjModeBean<String>> call;

    public CouponRequest(AfterSalePresenter2 view) {
        this.view = view;
    }

    public void loadCouponUse(Map<String, String> variables) {
        String token = AppUtils.getToken();
        GkRequest<Map<String, String>> request = new GkRequest<>(token, variables);
        call = ServiceFactory.createApiService(ApiService.class).applyReject(request);
        call.enqueue(new ResponseCallback<ObjModeBean<String>>() {

            @Override
            public void onError(int code, String errorInfo) {
                if (view != null) view.onRequestFailure(code, errorInfo);
            }

            @Override
            public void onSuccess(Response<ObjModeBean<String>> response) {
                if (view != null) view.onRefuseResult(response.body());
            }
        });
    }

    public void loadCoupons(Map<String, String> variables) {
        String token = AppUtils.getToken();
        GkRequest<Map<String, String>> request = new GkRequest<>(token, variables);
        call = ServiceFactory.createApiService(ApiService.class).applyPass(request);
        call.enqueue(new ResponseCallback<ObjModeBean<String>>() {

            @Override
            public void onError(int code, String errorInfo) {
                if (view != null) view.onRequestFailure(code, errorInfo);
            }

            @Override
            public void onSuccess(Response<ObjModeBean<String>> response) {
                if (view != null) view.onAgreeResult(response.body());
            }
        });
    }

    /**
     * Does nothing when no call is stored, and leaves view set, so clearing view is what stops
     * late responses from calls not held here.
     */
    public void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }
}
