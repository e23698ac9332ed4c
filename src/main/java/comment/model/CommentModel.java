/*
 * Fetches the sell-order comment list over the network for a CommentPresenter and hands the
 * outcome back to it. requestComments builds a GkRequest from the stored token and the caller's
 * parameters, and keeps the pending Retrofit call in a field so cancelRequest can abort it. The
 * callback forwards either the response body or the error code and message to the presenter.
 */
package comment.model;

import com.valviro.ljh.bean.BaseResultBean;
import com.valviro.ljh.bean.CommentBean;
import com.valviro.ljh.bean.GkRequest;
import com.valviro.ljh.bean.ObjModeBean;

import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.util.AppUtils;
import comment.presenter.CommentPresenter;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class CommentModel {
    public CommentPresenter presenter;
    /**
     * Holds only the latest call, because each requestComments replaces it, so cancelRequest
     * reaches only the most recent request.
     */
    public Call<ObjModeBean<BaseResultBean<CommentBean>>> call;

    public CommentModel(CommentPresenter presenter) {
        this.presenter = presenter;
    }

    public void cancelRequest(){
        if (call != null){
            call.cancel();
            // Clearing the field makes a second cancelRequest do nothing.
            call = null;
        }
    }
    public void requestComments(Map<String,String> paramMap){
        String token = AppUtils.getToken();
        GkRequest gkRequest = new GkRequest(token,paramMap);
        final ApiService apiService = ServiceFactory.createApiService(ApiService.class);
        call = apiService.getSellOrderCommentList(gkRequest);
        call.enqueue(new ResponseCallback<ObjModeBean<BaseResultBean<CommentBean>>>() {
            @Override
            public void onError(int code, String message) {
                // The presenter reference is checked on each callback before it is used.
                if (presenter != null){
                    presenter.showError(code,message);
                }
            }

            @Override
            public void onSuccess(Response<ObjModeBean<BaseResultBean<CommentBean>>> response) {
                if (presenter != null){
                    presenter.showComments(response.body());
                }
            }
        });
    }
}
