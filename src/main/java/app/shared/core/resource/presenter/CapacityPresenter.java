/*
 * Presenter for a CapacityView that runs two queries through one call slot: getCapacity asks
 * getVolume for all capacities, and getCapacityByModel asks getVolumeByProductId for a single
 * model. Results go to getCapacityResult or getCapacityByModelResult, and errors from both go to
 * requestFailureWithCode.
 */
package app.shared.core.resource.presenter;

import com.valviro.ljh.bean.CapacityBean;
import com.valviro.ljh.bean.GkRequest;
import com.valviro.ljh.bean.ObjModeBean;

import app.mvp.BasePresenter;
import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.shared.core.resource.view.CapacityView;
import app.util.AppUtils;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 容量列表：全部容量，或某机型的容量
 * 只保留最近一次发出的请求，detachView 时取消。
 */
public class CapacityPresenter implements BasePresenter<CapacityView> {
    private CapacityView view;
    private Call<?> call;

    public CapacityPresenter(CapacityView view) {
        attachView(view);
    }

    @Override
    public void attachView(CapacityView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // The view is cleared first, then the pending request is cancelled.
        this.view = null;
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    /**
     * 全部容量
     */
    public void getCapacity(Map<String, String> paramMap) {
        Call<ObjModeBean<List<CapacityBean>>> request = ServiceFactory.createApiService(ApiService.class).getVolume(new GkRequest<>(AppUtils.getToken(), paramMap));
        // Both methods write this one field, so starting one query drops the handle to the other;
        // after getCapacity and then getCapacityByModel, detachView cancels only the model query.
        call = request;
        request.enqueue(new ResponseCallback<ObjModeBean<List<CapacityBean>>>() {
            @Override
            public void onError(int code, String msg) {
                if (AppUtils.isActivityAlive(view)) view.requestFailureWithCode(code, msg);
            }

            @Override
            public void onSuccess(Response<ObjModeBean<List<CapacityBean>>> response) {
                if (AppUtils.isActivityAlive(view)) view.getCapacityResult(response.body());
            }
        });
    }

    /**
     * 某机型的容量
     */
    public void getCapacityByModel(Map<String, String> paramMap) {
        Call<ObjModeBean<List<CapacityBean>>> request = ServiceFactory.createApiService(ApiService.class).getVolumeByProductId(new GkRequest<>(AppUtils.getToken(), paramMap));
        call = request;
        request.enqueue(new ResponseCallback<ObjModeBean<List<CapacityBean>>>() {
            @Override
            public void onError(int code, String msg) {
                // Errors from either query reach the same requestFailureWithCode, so the callback
                // alone does not tell the view which query failed.
                if (AppUtils.isActivityAlive(view)) view.requestFailureWithCode(code, msg);
            }

            @Override
            public void onSuccess(Response<ObjModeBean<List<CapacityBean>>> response) {
                // The model result goes to the method CapacityView inherits from
                // CapacityByModelView.
                if (AppUtils.isActivityAlive(view)) view.getCapacityByModelResult(response.body());
            }
        });
    }
}
