/*
 * Fetches the list of province area records from getLjhAreas for a DistrictPresenter view.
 * loadProvinces combines the current token with the caller's map, enqueues the request
 * asynchronously and keeps it in call so cancelCall can abort it; the body goes to
 * dispatchDistrictResult and errors to dispatchFailure.
 */
package app.net.request;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.ProvinceBean;
import com.valviro.ljh.bean.Request;

import app.auth.presenter.DistrictPresenter;
import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.util.AppUtils;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class ProvinceListPresenter {

    public DistrictPresenter view;
    /**
     * The response carries a list of ProvinceBean, which the view receives whole inside
     * ObjModeBean.
     */
    public Call<ObjModeBean<List<ProvinceBean>>> call;

    public ProvinceListPresenter(DistrictPresenter view) {
        this.view = view;
    }

    public void cancelCall() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    //获取省市区数据
    public void loadProvinces(Map<String, String> map) {
        String token = AppUtils.getToken();
        Request<Map<String, String>> request = new Request<>(token, map);
        call = ServiceFactory.createAppService(ApiService.class)
                .getLjhAreas(request);

        call.enqueue(new ResponseCallback<ObjModeBean<List<ProvinceBean>>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<List<ProvinceBean>>> response) {
                if (view != null) {
                    view.dispatchDistrictResult(response.body());
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                // A null view drops the error as well as the success result.
                if (view != null) {
                    view.dispatchFailure(code, errorMsg);
                }
            }
        });
    }
}
