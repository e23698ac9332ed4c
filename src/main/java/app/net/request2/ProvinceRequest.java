/*
 * Loads the full area list through getFullAreas for the district presenter. loadProvinces sends
 * the current token and the given variables as a GkRequest, and passes the list body to
 * onDistrictListResult or the error code and message to onRequestFailure; cancel stops the stored
 * call and clears it.
 */
package app.net.request2;

import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.presenter.DistrictPresenter;
import app.util.AppUtils;

import com.valviro.ljh.bean.GkRequest;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.ProvinceBean;

import retrofit2.Call;
import retrofit2.Response;

import java.util.List;
import java.util.Map;

public class ProvinceRequest {

    public DistrictPresenter view;
    /**
     * Only the latest loadProvinces call is held; an earlier unfinished one still reports to the
     * presenter.
     */
    public Call<ObjModeBean<List<ProvinceBean>>> call;

    public ProvinceRequest(DistrictPresenter view) {
        this.view = view;
    }

    public void loadProvinces(Map<String, String> variables) {
        String token = AppUtils.getToken();
        GkRequest<Map<String, String>> request = new GkRequest<>(token, variables);
        call = ServiceFactory.createApiService(ApiService.class).getFullAreas(request);
        call.enqueue(new ResponseCallback<ObjModeBean<List<ProvinceBean>>>() {
            @Override
            public void onError(int code, String errorInfo) {
                if (view != null) view.onRequestFailure(code, errorInfo);
            }

            @Override
            public void onSuccess(Response<ObjModeBean<List<ProvinceBean>>> response) {
                // The body, an ObjModeBean wrapping a List, is handed over without any checks.
                if (view != null) view.onDistrictListResult(response.body());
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
