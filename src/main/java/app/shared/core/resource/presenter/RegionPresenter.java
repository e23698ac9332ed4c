/*
 * Presenter that loads the province and city list and hands it to a ResourceView's
 * getRegionResult. It keeps a single call slot: request stores its call, and detachView clears the
 * view and then cancels the stored call.
 */
package app.shared.core.resource.presenter;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.ProvinceBean;
import com.valviro.ljh.bean.Request;

import app.mvp.BasePresenter;
import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.shared.core.resource.view.ResourceView;
import app.util.AppUtils;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 地区(省市)列表
 * 只保留最近一次发出的请求，detachView 时取消。
 */
public class RegionPresenter implements BasePresenter<ResourceView> {
    private ResourceView view;
    private Call<?> call;

    public RegionPresenter(ResourceView view) {
        attachView(view);
    }

    @Override
    public void attachView(ResourceView view) {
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

    public void request(Map<String, String> paramMap) {
        // Unlike the brand and capacity presenters, this one uses ServiceFactory.createAppService
        // and a Request body, not createApiService with GkRequest.
        Call<ObjModeBean<List<ProvinceBean>>> request = ServiceFactory.createAppService(ApiService.class).getLjhAreas(new Request<>(AppUtils.getToken(), paramMap));
        // A second request made before the first returns overwrites this handle, so detachView no
        // longer cancels the first one.
        call = request;
        request.enqueue(new ResponseCallback<ObjModeBean<List<ProvinceBean>>>() {
            @Override
            public void onError(int code, String msg) {
                if (AppUtils.isActivityAlive(view)) view.requestFailureWithCode(code, msg);
            }

            @Override
            public void onSuccess(Response<ObjModeBean<List<ProvinceBean>>> response) {
                if (AppUtils.isActivityAlive(view)) view.getRegionResult(response.body());
            }
        });
    }
}
