package app.network.request;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.Request;

import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.util.AppUtils;

import java.util.Map;

import o.l_2;

public class MallRequest {

    public o.b<ObjModeBean<String>> call;

    /**
     * postRequest asks getCategoryCount and getRequest asks getActiveUserCount; both wrap the map
     * with the current token and store the call in the same field, so the newer call replaces the
     * older reference.
     */
    public void postRequest(Map<String, String> map){
        String token = AppUtils.getToken();
        Request request = new Request(token, map);
        call = ServiceFactory.createService(ApiService.class).getCategoryCount(request);
        call.b(new ResponseCallback<ObjModeBean<String>>() {
            @Override
            public void onSuccess(l_2<ObjModeBean<String>> response) {

            }

            @Override
            public void onError(int code, String message) {

            }
        });

    }
    public void getRequest(Map<String, String> map){
        String token = AppUtils.getToken();
        Request request = new Request(token, map);
        call = ServiceFactory.createService(ApiService.class).getActiveUserCount(request);
        call.b(new ResponseCallback<ObjModeBean<String>>() {
            @Override
            public void onSuccess(l_2<ObjModeBean<String>> response) {

            }

            @Override
            public void onError(int code, String message) {

            }
        });

    }
}
