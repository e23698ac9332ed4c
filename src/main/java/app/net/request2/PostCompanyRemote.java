/*
 * Loads a list of PostCompanyBean entries for a PostCompanyPresenter through the
 * getPostCompanyList endpoint. The token from AppUtils.getToken and the given map form a
 * GkRequest. The asynchronous Retrofit call is stored so cancel can stop it, and the reply or
 * failure is passed to onPostCompanyListResult or onRequestFailure.
 */
package app.net.request2;

import com.valviro.ljh.bean.GkRequest;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.PostCompanyBean;

import app.presenter.PostCompanyPresenter;
import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.util.AppUtils;

import retrofit2.Call;
import retrofit2.Response;

import java.util.List;
import java.util.Map;

/**
 * 获取物流公司列表
 */

public class PostCompanyRemote {
    public PostCompanyPresenter presenter;
    public Call<ObjModeBean<List<PostCompanyBean>>> call;

    public PostCompanyRemote(PostCompanyPresenter presenter) {
        this.presenter = presenter;
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    public void loadPostCompanies(final Map<String, String> params) {
        String token = AppUtils.getToken();
        GkRequest requestBody = new GkRequest(token, params);
        call = ServiceFactory.createApiService(ApiService.class)
                .getPostCompanyList(requestBody);
        call.enqueue(new ResponseCallback<ObjModeBean<List<PostCompanyBean>>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<List<PostCompanyBean>>> response) {
                // Passes the body on as it was returned; a null presenter drops the reply, so
                // clearing the field stops delivery.
                if (presenter != null) {
                    presenter.onPostCompanyListResult(response.body());
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (presenter != null) {
                    presenter.onRequestFailure(code, msg);
                }
            }
        });
    }
}
