/*
 * Issues two quote requests and passes the caller's quote object back with each result, so the
 * TimestampPresenter view can match a response to the quote that started it. Both are asynchronous
 * Retrofit calls, and errors from either go to onRequestFailed with the code and message.
 */
package app.net.presenter;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.RightReportBean;
import com.valviro.ljh.bean.SecondQuoteBean;
import com.valviro.ljh.bean.TimestampBean;

import app.mvp.presenter.TimestampPresenter;
import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;

import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

public class RightReportPresenter {
    public TimestampPresenter view;
    public Call<ObjModeBean<TimestampBean>> timestampCall;
    public Call<ObjModeBean<String>> quoteCall;

    public RightReportPresenter(TimestampPresenter timestampPresenter) {
        this.view=timestampPresenter;
    }
    /**
     * Cancels and clears timestampCall, the field that loadSecondQuote fills. quoteCall is not
     * handled here.
     */
    public void cancelRequest(){
        if (timestampCall!=null){
            timestampCall.cancel();
            timestampCall=null;
        }
    }

    /**
     * quote is final so the anonymous callback can capture it. It is not sent; it only returns
     * with the string result to onRightTimestampResult.
     */
    public void submitRecycleQuote(final RightReportBean.RightRecycleReportBean.RightRecycleSecondQuoteBean quote,
                                   Map<String, String> map){
        quoteCall = ServiceFactory.createGuapiService(ApiService.class)
                .getQuoteUrl(map);
        quoteCall.enqueue(new ResponseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String error) {
                if (view!=null)
                    view.onRequestFailed(code,error);
            }

            @Override
            public void onSuccess(Response<ObjModeBean<String>> response) {
                if (view!=null)
                    view.onRightTimestampResult(response.body(),quote);
            }
        });
    }
    /**
     * Fetches a TimestampBean via getQuoteLookup and hands it to onTimestampResult along with the
     * same SecondQuoteBean instance the caller passed in.
     */
    public void loadSecondQuote(final SecondQuoteBean quote, Map<String, String> map){
        timestampCall = ServiceFactory.createGuapiService(ApiService.class)
                .getQuoteLookup(map);
        timestampCall.enqueue(new ResponseCallback<ObjModeBean<TimestampBean>>() {
            @Override
            public void onError(int code, String error) {
                if (view!=null)
                    view.onRequestFailed(code,error);
            }

            @Override
            public void onSuccess(Response<ObjModeBean<TimestampBean>> response) {
                if (view!=null)
                    view.onTimestampResult(response.body(),quote);
            }
        });
    }

}
