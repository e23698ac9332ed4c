/*
 * Fetches the customer-service group info through getGroupCustomerService on the Guapi service,
 * with no parameters or token. It hands the body to onCommunicationGroupResult, or the error to
 * onRequestFailed, when the view is set.
 */
package app.net.presenter;

import app.mvp.presenter.CommunicationGroupPresenter;
import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;

import com.valviro.ljh.bean.CommunicationGroupBean;
import com.valviro.ljh.bean.ObjModeBean;

public class GroupPresenter {
    public CommunicationGroupPresenter view;
    /**
     * Set by requestGroups and cleared by cancelRequest after cancelling. Calling requestGroups
     * again replaces it without cancelling the earlier call.
     */
    public retrofit2.Call<ObjModeBean<CommunicationGroupBean>> call;

    public GroupPresenter(CommunicationGroupPresenter view) {
        this.view = view;
    }



    public void cancelRequest() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }


    public void requestGroups(){
        call = ServiceFactory.createGuapiService(ApiService.class).getGroupCustomerService();
        call.enqueue(new ResponseCallback<ObjModeBean<CommunicationGroupBean>>() {
            @Override
            public void onError(int code, String msg) {
                if (null != view) {
                    view.onRequestFailed(code, msg);
                }
            }

            @Override
            public void onSuccess(retrofit2.Response<ObjModeBean<CommunicationGroupBean>> response) {
                if (null != view) {
                    view.onCommunicationGroupResult(response.body());
                }
            }
        });
    }

}
