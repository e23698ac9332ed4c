/*
 * Loads district data for a DistrictView: loadDistricts forwards to ProvinceRequest.loadProvinces,
 * and onDistrictListResult hands the list of ProvinceBean to getGKDistrictListResult. Failures
 * pass code and message to requestFailureWithCode. Both deliveries happen only while
 * AppUtils.isActivityAlive accepts the view.
 */
package app.presenter;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.ProvinceBean;

import app.mvp.BasePresenter;
import app.net.request2.ProvinceRequest;
import app.trade.view.DistrictView;
import app.util.AppUtils;

import java.util.List;
import java.util.Map;

public class DistrictPresenter implements BasePresenter<DistrictView> {
    public DistrictView view;
    public ProvinceRequest remote;

    public DistrictPresenter(DistrictView view) {
        attachView(view);
        remote = new ProvinceRequest(this);
    }

    @Override
    public void attachView(DistrictView view) {
        this.view = view;
    }

    /**
     * Order matters here: view is cleared before the pending request is cancelled, so any callback
     * that still runs sees a null view.
     */
    @Override
    public void detachView() {
        view = null;
        remote.cancel();
    }

    public void loadDistricts(Map<String, String> params) {
        remote.loadProvinces(params);
    }

    public void onDistrictListResult(ObjModeBean<List<ProvinceBean>> bean) {
        if (AppUtils.isActivityAlive(view)) {
            view.getGKDistrictListResult(bean);
        }
    }

    public void onRequestFailure(int code, String msg) {
        if (AppUtils.isActivityAlive(view)) {
            view.requestFailureWithCode(code, msg);
        }
    }
}
