/*
 * Loads the report categories through ApiService.getQuoteList, as a list of RightReportBean
 * wrapped in ObjModeBean, and hands them to the presenter in view. Success goes to
 * onRightReportResult with the response body, and errors go to onRequestFailure with their code
 * and message. rightReportCall keeps the pending request so cancelRequest can stop it.
 */
package app.presenter3;

import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.RightReportBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class RightReportPresenter {

    public Call<ObjModeBean<List<RightReportBean>>> rightReportCall;

    public app.mvp.presenter2.RightReportPresenter view; //目标

    public RightReportPresenter(app.mvp.presenter2.RightReportPresenter view) {
        this.view = view;
    }

    public void cancelRequest() {
        // Clearing the field after cancel lets this be called again with no effect.
        if (rightReportCall != null) {
            rightReportCall.cancel();
            rightReportCall = null;
        }
    }

    public void loadRightReports() {
        // A second load replaces rightReportCall, so only the latest request stays cancellable.
        rightReportCall = ServiceFactory.createGuapiService(ApiService.class)
                .getQuoteList();
        rightReportCall.enqueue(new ResponseCallback<ObjModeBean<List<RightReportBean>>>() {
            @Override
            public void onError(int code, String message) {
                // Results are dropped when view is null.
                if (view != null) {
                    view.onRequestFailure(code, message);
                }
            }

            @Override
            public void onSuccess(Response<ObjModeBean<List<RightReportBean>>> response) {
                if (view != null) {
                    view.onRightReportResult(response.body());
                }
            }
        });
    }
}
