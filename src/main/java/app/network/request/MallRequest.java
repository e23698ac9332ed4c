/*
 * Sends two token-authenticated requests through the app service: getCategoryCount from
 * postRequest and getActiveUserCount from getRequest. Each wraps the map and the current token in
 * a Request. Both store their call in the one public call field, so starting the second replaces
 * the reference to the first. The class has no cancel method and holds no callback target.
 */
package app.network.request;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.Request;

import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.util.AppUtils;

import java.util.Map;

import retrofit2.Response;

public class MallRequest {

    /**
     * Holds the call most recently enqueued by either method.
     */
    public retrofit2.Call<ObjModeBean<String>> call;

    public void postRequest(Map<String, String> map){
        String token = AppUtils.getToken();
        Request request = new Request(token, map);
        call = ServiceFactory.createAppService(ApiService.class).getCategoryCount(request);
        call.enqueue(new ResponseCallback<ObjModeBean<String>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<String>> response) {

            }

            @Override
            public void onError(int code, String message) {

            }
        });

    }
    public void getRequest(Map<String, String> map){
        String token = AppUtils.getToken();
        Request request = new Request(token, map);
        call = ServiceFactory.createAppService(ApiService.class).getActiveUserCount(request);
        call.enqueue(new ResponseCallback<ObjModeBean<String>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<String>> response) {

            }

            @Override
            public void onError(int code, String message) {

            }
        });

    }
}
