/*
 * Fetches a merchant's contact details for a ContactView. requestMerchantContact builds a request
 * from the current token and the given parameters, stores the Call so detachView can cancel it,
 * and passes either the body or the server's error code to the view, but only while
 * AppUtils.isActivityAlive accepts the view. Only the latest Call is tracked: a second request
 * overwrites the field, so detachView cancels only the most recent one.
 */
package app.main.core.merchant.presenter;

import com.valviro.ljh.bean.GkRequest;
import com.valviro.ljh.bean.MerchantBean;
import com.valviro.ljh.bean.ObjModeBean;

import app.main.core.resource.view.ContactView;
import app.mvp.BasePresenter;
import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.util.AppUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 商家联系方式
 * 只保留最近一次发出的请求，detachView 时取消。
 */
public class MerchantContactPresenter implements BasePresenter<ContactView> {
    private ContactView view;
    private Call<?> call;

    public MerchantContactPresenter(ContactView view) {
        attachView(view);
    }

    @Override
    public void attachView(ContactView view) {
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

    public void requestMerchantContact(Map<String, String> paramMap) {
        Call<ObjModeBean<MerchantBean>> request = ServiceFactory.createApiService(ApiService.class).getUserBusinessContact(new GkRequest<>(AppUtils.getToken(), paramMap));
        call = request;
        request.enqueue(new ResponseCallback<ObjModeBean<MerchantBean>>() {
            @Override
            public void onError(int code, String msg) {
                // The server's error code is passed to the view unchanged.
                if (AppUtils.isActivityAlive(view)) view.requestFailureWithCode(code, msg);
            }

            @Override
            public void onSuccess(Response<ObjModeBean<MerchantBean>> response) {
                // The response body is handed over as it is, without unwrapping.
                if (AppUtils.isActivityAlive(view)) view.getMerchantContactResult(response.body());
            }
        });
    }
}
