/*
 * Runs two separate requests, getPermanentMemberKefu and isHasGift, and sends both outcomes to one
 * PmCsPresenter view. Successes go to onPmCsResult and onHasGiftResult, each with the response
 * body. Errors from both requests arrive at the same onRequestFailure, so the error code and
 * message alone do not say which request failed. Each request's Call is stored in its own field.
 */
package app.presenter3;

import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.mvp.presenter2.PmCsPresenter;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.PmCsBean;

import retrofit2.Call;
import retrofit2.Response;

public class CustomerServicePresenter  {
    public Call<ObjModeBean<PmCsBean>> pmCsCall;
    public Call<ObjModeBean<String>> stringCall;
    public PmCsPresenter view;

    public CustomerServicePresenter(PmCsPresenter view) {
        this.view = view;
    }

    /**
     * Cancels the pending isHasGift request held in stringCall and clears the field, so calling
     * again does nothing.
     */
    public void cancelRequest() {
        if (stringCall != null) {
            stringCall.cancel();
            stringCall = null;
        }
    }

    /**
     * Calling this again overwrites pmCsCall with the new request.
     */
    public void loadPmCs() {
        pmCsCall = ServiceFactory.createGuapiService(ApiService.class)
                .getPermanentMemberKefu();
        pmCsCall.enqueue(new ResponseCallback<ObjModeBean<PmCsBean>>() {
            @Override
            public void onError(int code, String message) {
                if (view != null) {
                    view.onRequestFailure(code, message);
                }
            }

            @Override
            public void onSuccess(Response<ObjModeBean<PmCsBean>> response) {
                if (view != null) {
                    view.onPmCsResult(response.body());
                }
            }
        });
    }

    /**
     * Calling this again overwrites stringCall, which is the field cancelRequest checks.
     */
    public void loadCsString() {
        stringCall = ServiceFactory.createGuapiService(ApiService.class)
                .isHasGift();
        stringCall.enqueue(new ResponseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String message) {
                if (view != null) {
                    view.onRequestFailure(code, message);
                }
            }

            @Override
            public void onSuccess(Response<ObjModeBean<String>> response) {
                if (view != null) {
                    view.onHasGiftResult(response.body());
                }
            }
        });
    }
}
