/*
 * Saves addresses for an AddressEditPresenter view: loadValue adds one through addKdUserAddr and
 * loadStatus changes one through updateKdUserAddr. Both wrap the caller's map with the current
 * token in a GkRequest and store their call in the one shared field, so cancel aborts whichever
 * was started last. Success for add and update goes to separate view callbacks, while a failure
 * from either goes to onRequestFailure.
 */
package app.presenter2;

import com.valviro.ljh.bean.GkRequest;
import com.valviro.ljh.bean.ObjModeBean;

import app.util.AppUtils;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.net.ApiService;
import app.account.presenter.AddressEditPresenter;

import java.util.Map;

public class SettingPresenter {
    private retrofit2.Call<ObjModeBean<String>> call;
    private AddressEditPresenter view;

    public SettingPresenter(AddressEditPresenter view) {
        this.view = view;
    }


    public void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    /**
     * Adds an address. Every address field comes from the map, and nothing here checks them.
     */
    public void loadValue(Map<String, String> map) {
        String token = AppUtils.getToken();
        GkRequest<Map<String, String>> gkRequest = new GkRequest<>(token, map);

        call = ServiceFactory.createApiService(ApiService.class).addKdUserAddr(gkRequest);

        call.enqueue(new ResponseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    view.onRequestFailure(code, msg);
                }
            }

            @Override
            public void onSuccess(retrofit2.Response<ObjModeBean<String>> response) {
                if (view != null) {
                    view.onAddAddressSuccess(response.body());
                }
            }
        });
    }


    /**
     * Updates an address. Nothing but the token is added to the caller's map, so the map alone
     * says which address is changed and how.
     */
    public void loadStatus(Map<String, String> map) {
        String token = AppUtils.getToken();
        GkRequest<Map<String, String>> gkRequest = new GkRequest<>(token, map);

        call = ServiceFactory.createApiService(ApiService.class).updateKdUserAddr(gkRequest);

        call.enqueue(new ResponseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    view.onRequestFailure(code, msg);
                }
            }

            @Override
            public void onSuccess(retrofit2.Response<ObjModeBean<String>> response) {
                if (view != null) {
                    view.onUpdateAddressSuccess(response.body());
                }
            }
        });
    }

}
