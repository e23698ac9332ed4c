/*
 * Presenter that loads the product category list for a BrandView. getBrands enqueues one Retrofit
 * call and stores it; the callbacks read the view field when the response arrives, not when the
 * request was made. Each new call replaces the stored handle, so an earlier request that is still
 * running is not cancelled by detachView and may still complete.
 */
package app.shared.core.resource.presenter;

import com.valviro.ljh.bean.BrandBean;
import com.valviro.ljh.bean.GkRequest;
import com.valviro.ljh.bean.ObjModeBean;

import app.mvp.BasePresenter;
import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.shared.core.resource.view.BrandView;
import app.util.AppUtils;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 品牌(产品分类)列表
 * 只保留最近一次发出的请求，detachView 时取消。
 */
public class BrandPresenter implements BasePresenter<BrandView> {
    private BrandView view;
    private Call<?> call;

    public BrandPresenter(BrandView view) {
        attachView(view);
    }

    @Override
    public void attachView(BrandView view) {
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

    public void getBrands(Map<String, String> paramMap) {
        // The token and the caller's parameter map travel together in a GkRequest body.
        Call<ObjModeBean<List<BrandBean>>> request = ServiceFactory.createApiService(ApiService.class).getProductCategoryList(new GkRequest<>(AppUtils.getToken(), paramMap));
        call = request;
        request.enqueue(new ResponseCallback<ObjModeBean<List<BrandBean>>>() {
            @Override
            public void onError(int code, String msg) {
                // Both outcomes pass through AppUtils.isActivityAlive(view), which is evaluated at
                // response time, after detachView may already have set view to null.
                if (AppUtils.isActivityAlive(view)) view.requestFailureWithCode(code, msg);
            }

            @Override
            public void onSuccess(Response<ObjModeBean<List<BrandBean>>> response) {
                if (AppUtils.isActivityAlive(view)) view.getBrandResult(response.body());
            }
        });
    }
}
