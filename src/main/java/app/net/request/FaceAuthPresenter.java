/*
 * Sends face verification data to verifyFaceAuth and reports the outcome to a FaceCertifyPresenter
 * view. submitFaceAuth pairs the caller's map with the current token, enqueues the request
 * asynchronously and stores it in call, which cancelCall cancels and clears; success hands the
 * body to dispatchFaceCertifyResult and errors go to dispatchFailure.
 */
package app.net.request;

import com.valviro.ljh.bean.FaceAuthBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.Request;

import app.auth.presenter.FaceCertifyPresenter;
import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.util.AppUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class FaceAuthPresenter {

    public FaceCertifyPresenter view;
    /**
     * Only the latest submission is kept; calling submitFaceAuth twice leaves the first request
     * running but out of reach of cancelCall.
     */
    public Call<ObjModeBean<FaceAuthBean>> call;

    public FaceAuthPresenter(FaceCertifyPresenter view) {
        this.view = view;
    }

    public void cancelCall() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    public void submitFaceAuth(Map<String, String> map) {
        // The token is read again for each submission rather than cached.
        String token = AppUtils.getToken();
        Request<Map<String, String>> request = new Request<>(token, map);
        call = ServiceFactory.createAppService(ApiService.class)
                .verifyFaceAuth(request);

        call.enqueue(new ResponseCallback<ObjModeBean<FaceAuthBean>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<FaceAuthBean>> response) {
                if (view != null) {
                    view.dispatchFaceCertifyResult(response.body());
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
