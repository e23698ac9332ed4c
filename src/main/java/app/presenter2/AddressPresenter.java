/*
 * Drives address-list screens through an app.account.presenter.AddressPresenter view, with one
 * method for each server action: listing addresses, removing one and setting the default. Each
 * method adds the current token to the caller's map in a GkRequest, enqueues the Retrofit call and
 * hands the body, or the error code and message, to the view. List requests are kept in call. The
 * remove and set-default requests share textCall, so starting one replaces the stored reference to
 * the other.
 */
package app.presenter2;

import com.valviro.ljh.bean.AddressBean;
import com.valviro.ljh.bean.GkRequest;
import com.valviro.ljh.bean.ObjModeBean;

import app.util.AppUtils;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.net.ApiService;

import java.util.List;
import java.util.Map;

public class AddressPresenter {
    /**
     * Pending list request, which cancel aborts and clears.
     */
    private retrofit2.Call<ObjModeBean<List<AddressBean>>> call;
    /**
     * Fully qualified because this class has the same simple name, AddressPresenter, as the view
     * type.
     */
    private app.account.presenter.AddressPresenter view;
    /**
     * Last remove or set-default request; each of those methods overwrites it.
     */
    private retrofit2.Call<ObjModeBean<String>> textCall;


    public AddressPresenter(app.account.presenter.AddressPresenter view) {
        this.view = view;
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    /**
     * Removes an address through removeKdUserAddr. position is not sent to the server; it is
     * captured by the callback, which is why it is final, and returned to the view together with
     * the reply.
     */
    public void loadCode(Map<String, String> map, final int position) {
        String token = AppUtils.getToken();
        GkRequest<Map<String, String>> gkRequest = new GkRequest<>(token, map);

        textCall = ServiceFactory.createApiService(ApiService.class).removeKdUserAddr(gkRequest);

        textCall.enqueue(new ResponseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    view.onRequestFailure(code, msg);
                }
            }

            @Override
            public void onSuccess(retrofit2.Response<ObjModeBean<String>> response) {
                if (view != null) {
                    view.onDeleteAddressSuccess(response.body(), position);
                }
            }
        });
    }


    /**
     * Requests the list through getKdUserAddrList; the body is passed on as received, so an empty
     * list reaches the view unchanged.
     */
    public void loadAddressList(Map<String, String> map){
        String token = AppUtils.getToken();
        GkRequest<Map<String, String>> gkRequest = new GkRequest<>(token, map);

        call = ServiceFactory.createApiService(ApiService.class).getKdUserAddrList(gkRequest);

        call.enqueue(new ResponseCallback<ObjModeBean<List<AddressBean>>>() {
            @Override
            public void onError(int code, String msg) {
                if(view != null){
                    view.onRequestFailure(code, msg);
                }
            }

            @Override
            public void onSuccess(retrofit2.Response<ObjModeBean<List<AddressBean>>> response) {
                if(view != null){
                    view.onAddressListSuccess(response.body());
                }
            }
        });
    }

    /**
     * Marks an address as the default through setDefaultUserAddr; which address is meant comes
     * only from the caller's map.
     */
    public void loadDefaultAddress(Map<String, String> map){
        String token = AppUtils.getToken();
        GkRequest<Map<String, String>> gkRequest = new GkRequest<>(token, map);

        textCall = ServiceFactory.createApiService(ApiService.class).setDefaultUserAddr(gkRequest);

        textCall.enqueue(new ResponseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String msg) {
                if(view != null){
                    view.onRequestFailure(code, msg);
                }

            }

            @Override
            public void onSuccess(retrofit2.Response<ObjModeBean<String>> response) {
                if(view != null){
                    view.onSetDefaultAddressSuccess(response.body());
                }
            }
        });
    }

}
