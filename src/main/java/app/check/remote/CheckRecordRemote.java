/*
 * Performs three record requests for CheckRecordPresenter: a paged record list, a report by record
 * id and a report list by IMEI. Each query method wraps the current token and its map in a
 * Request, gets a fresh service from ServiceFactory.createAppService and enqueues the call
 * asynchronously with Retrofit. Each request kind keeps its own Call field, so the three can run
 * together and cancel stops all of them. Success goes to a request-specific presenter method,
 * while every error goes to the shared onFailure.
 */
package app.check.remote;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.Request;
import com.valviro.ljh.check.bean.BaseRecordBean;
import com.valviro.ljh.check.bean.CheckRecordBean;

import app.check.presenter.CheckRecordPresenter;
import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.util.AppUtils;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/** 检测记录远程 数据请求 */
public class CheckRecordRemote {
    private CheckRecordPresenter presenter;
    /**
     * One field per request kind: a new queryBaseRecord replaces only baseRecordCall, so the other
     * two pending calls stay cancellable.
     */
    private Call<ObjModeBean<BaseRecordBean>> baseRecordCall;
    private Call<ObjModeBean<CheckRecordBean>> checkRecordCall;
    private Call<ObjModeBean<List<CheckRecordBean>>> checkRecordListCall;

    public CheckRecordRemote(CheckRecordPresenter presenter) {
        this.presenter = presenter;
    }

    /** 取消请求 */
    public void cancel() {
        // Each field is checked and cleared on its own. For example, with only queryBaseRecord and
        // queryCheckRecordList pending, the first and third blocks cancel, the middle one is
        // skipped because checkRecordCall is still null, and afterwards all three fields are null.
        if (baseRecordCall != null) {
            baseRecordCall.cancel();
            baseRecordCall = null;
        }
        if (checkRecordCall != null) {
            checkRecordCall.cancel();
            checkRecordCall = null;
        }
        if (checkRecordListCall != null) {
            checkRecordListCall.cancel();
            checkRecordListCall = null;
        }
    }

    /** 检测记录列表 */
    public void queryBaseRecord(Map<String, String> paramMap) {
        String token = AppUtils.getToken();
        // The Request carries only the token and the caller's map; any page, record id or IMEI
        // value must already be in paramMap, since nothing else is added here.
        Request reqBean = new Request(token, paramMap);
        baseRecordCall = ServiceFactory.createAppService(ApiService.class).getCheckRecordPage(reqBean);
        baseRecordCall.enqueue(new ResponseCallback<ObjModeBean<BaseRecordBean>>() {
            @Override
            public void onError(int code, String msg) {
                if (presenter != null) presenter.onFailure(code, msg);
            }

            @Override
            public void onSuccess(Response<ObjModeBean<BaseRecordBean>> response) {
                if (presenter != null) {
                    ObjModeBean<BaseRecordBean> objModeBean = response.body();
                    presenter.onBaseRecord(objModeBean);
                }
            }
        });
    }

    /** 根据记录id获取检测报告 */
    public void queryCheckRecord(Map<String, String> paramMap) {
        String token = AppUtils.getToken();
        Request reqBean = new Request(token, paramMap);
        checkRecordCall = ServiceFactory.createAppService(ApiService.class).getCheckRecordById(reqBean);
        checkRecordCall.enqueue(new ResponseCallback<ObjModeBean<CheckRecordBean>>() {
            @Override
            public void onError(int code, String msg) {
                if (presenter != null) presenter.onFailure(code, msg);
            }

            @Override
            public void onSuccess(Response<ObjModeBean<CheckRecordBean>> response) {
                if (presenter != null) {
                    ObjModeBean<CheckRecordBean> objModeBean = response.body();
                    presenter.onCheckRecordById(objModeBean);
                }
            }
        });
    }

    /** 根据imei获取检测报告 */
    public void queryCheckRecordList(Map<String, String> paramMap) {
        String token = AppUtils.getToken();
        Request reqBean = new Request(token, paramMap);
        checkRecordListCall = ServiceFactory.createAppService(ApiService.class).getCheckRecordsByImei(reqBean);
        checkRecordListCall.enqueue(new ResponseCallback<ObjModeBean<List<CheckRecordBean>>>() {
            @Override
            public void onError(int code, String msg) {
                if (presenter != null) presenter.onFailure(code, msg);
            }

            @Override
            public void onSuccess(Response<ObjModeBean<List<CheckRecordBean>>> response) {
                if (presenter != null) {
                    // The list body is forwarded unchanged, so an empty list or a null body
                    // reaches the presenter as such.
                    ObjModeBean<List<CheckRecordBean>> objModeBean = response.body();
                    presenter.onCheckRecordListByImei(objModeBean);
                }
            }
        });
    }
}
