/*
 * Loads and submits optional certification fields for an OptionalInfoPresenter view. Each
 * operation builds a Request from the current token and the caller's map, creates an ApiService
 * through ServiceFactory and enqueues the call asynchronously, so results arrive later through the
 * view's dispatch methods. Both operations write to one call field, so cancelCall affects
 * whichever was started last.
 */
package app.net.request;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.OptionalInfoBean;
import com.valviro.ljh.bean.Request;

import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.util.AppUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class OptionalInfoPresenter {

    /**
     * Fully qualified because the view type has the same simple name as this class.
     */
    public app.auth.presenter.OptionalInfoPresenter view;
    /**
     * Typed for OptionalInfoBean responses, which lets the load and submit calls share it.
     */
    public Call<ObjModeBean<OptionalInfoBean>> call;

    public OptionalInfoPresenter(app.auth.presenter.OptionalInfoPresenter view) {
        this.view = view;
    }

    /**
     * Cancels the Retrofit call and drops the reference, so a later cancelCall does nothing.
     */
    public void cancelCall() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    /**
     * Queries getUserTradeCertExtInfo and reports through dispatchOptionalInfoResult; it shares
     * the call field with submitOptionalInfo.
     */
    public void loadOptionalInfo(Map<String, String> map) {
        String token = AppUtils.getToken();
        Request<Map<String, String>> request = new Request<>(token, map);
        call = ServiceFactory.createAppService(ApiService.class)
                .getUserTradeCertExtInfo(request);

        call.enqueue(new ResponseCallback<ObjModeBean<OptionalInfoBean>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<OptionalInfoBean>> response) {
                if (view != null) {
                    view.dispatchOptionalInfoResult(response.body());
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                // Failures from loading and from submitting reach the same dispatchFailure, so the
                // view receives only a code and message to tell them apart.
                if (view != null) {
                    view.dispatchFailure(code, errorMsg);
                }
            }
        });
    }

    /**
     * Posts to addUserTradeExtCert and reports through dispatchSubmitOptionalInfoResult, replacing
     * any call loadOptionalInfo left in the field.
     */
    public void submitOptionalInfo(Map<String, String> map) {
        String token = AppUtils.getToken();
        Request<Map<String, String>> request = new Request<>(token, map);
        call = ServiceFactory.createAppService(ApiService.class)
                .addUserTradeExtCert(request);

        call.enqueue(new ResponseCallback<ObjModeBean<OptionalInfoBean>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<OptionalInfoBean>> response) {
                if (view != null) {
                    view.dispatchSubmitOptionalInfoResult(response.body());
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                if (view != null) {
                    view.dispatchFailure(code, errorMsg);
                }
            }
        });
    }
}
