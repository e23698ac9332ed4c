/*
 * Asks the server through the Guapi service whether the user is an admin, and passes the body to
 * an app.account.presenter.AdminPresenter view. isAdmin takes no arguments, so unlike the
 * token-based presenters no token or parameter map is built here.
 */
package app.presenter2;

import com.valviro.ljh.bean.AdminBean;
import com.valviro.ljh.bean.ObjModeBean;

import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.net.ApiService;

public class AdminPresenter {
    private app.account.presenter.AdminPresenter view;
    private retrofit2.Call<ObjModeBean<AdminBean>> call;

    public AdminPresenter(app.account.presenter.AdminPresenter view) {
        this.view = view;
    }

    public void cancel(){
        if(call != null){
            call.cancel();
            call = null;
        }
    }

    public void loadAdmin(){
        // Stored before enqueue so that a cancel issued while the request is in flight can reach
        // it.
        call = ServiceFactory.createGuapiService(ApiService.class).isAdmin();

        call.enqueue(new ResponseCallback<ObjModeBean<AdminBean>>() {
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(retrofit2.Response<ObjModeBean<AdminBean>> response) {
                if(view != null){
                    view.onAdminSuccess(response.body());
                }
            }
        });
    }
}
