/*
 * Loads the order record list from the Guapi service for an
 * app.account.presenter.BuyRecordPresenter view. getOrderRecord takes no token or parameters. When
 * the asynchronous call completes, the list body, or the failure code and message, is forwarded to
 * the view, and cancel aborts and forgets the pending call.
 */
package app.presenter2;

import com.valviro.ljh.bean.BuyRecordBean;
import com.valviro.ljh.bean.ObjModeBean;

import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.net.ApiService;

import java.util.List;

public class BuyRecordPresenter {
    private app.account.presenter.BuyRecordPresenter view;
    private retrofit2.Call<ObjModeBean<List<BuyRecordBean>>> call;

    public BuyRecordPresenter(app.account.presenter.BuyRecordPresenter view) {
        this.view = view;
    }

    public void cancel(){
        if(call != null){
            call.cancel();
            call = null;
        }
    }

    /**
     * Each call overwrites the stored reference, so cancel targets the newest request.
     */
    public void loadBuyRecords(){
        call = ServiceFactory.createGuapiService(ApiService.class).getOrderRecord();

        call.enqueue(new ResponseCallback<ObjModeBean<List<BuyRecordBean>>>() {
            @Override
            public void onError(int code, String msg) {
                if(view != null){
                    view.onRequestFailure(code, msg);
                }
            }

            @Override
            public void onSuccess(retrofit2.Response<ObjModeBean<List<BuyRecordBean>>> response) {
                if(view != null){
                    view.onBuyRecordsSuccess(response.body());
                }
            }
        });
    }
}
