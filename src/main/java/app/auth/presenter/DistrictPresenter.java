/*
 * Fetches the province and district list for a DistrictView through
 * ProvinceListPresenter.loadProvinces. It hands the List<ProvinceBean> response, or a failure code
 * and message, back to the view. Dispatch calls are skipped unless AppUtils.isActivityAlive
 * accepts the current view. detachView clears the view and cancels the model's pending call.
 */
package app.auth.presenter;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.ProvinceBean;

import app.net.request.ProvinceListPresenter;
import app.auth.view.DistrictView;
import app.mvp.BasePresenter;
import app.util.AppUtils;

import java.util.List;
import java.util.Map;

public class DistrictPresenter implements BasePresenter<DistrictView> {

    public DistrictView view;
    public ProvinceListPresenter model;

    public DistrictPresenter(DistrictView view) {
        attachView(view);
        model = new ProvinceListPresenter(this);
    }

    @Override
    public void detachView() {
        this.view = null;
        model.cancelCall();
    }

    @Override
    public void attachView(DistrictView view) {
        this.view = view;
    }

    public void requestDistrict(Map<String, String> requestData) {
        model.loadProvinces(requestData);
    }

    /**
     * The response is forwarded unchanged; checking its contents is left to the view.
     */
    public void dispatchDistrictResult(final ObjModeBean<List<ProvinceBean>> response) {
        if (AppUtils.isActivityAlive(view)) {
            view.getFullDistrictResult(response);
        }
    }

    public void dispatchFailure(final int code, final String msg) {
        if (AppUtils.isActivityAlive(view)) {
            view.requestFailureWithCode(code, msg);
        }
    }
}
