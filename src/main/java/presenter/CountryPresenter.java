/*
 * Connects CountryView to CountryModel: the view asks for the list and the model calls back here.
 * Results or errors reach the view only while AppUtils.isActivityAlive accepts it.
 */
package presenter;

import app.mvp.BasePresenter;
import app.util.AppUtils;
import com.valviro.ljh.bean.CountryBean;
import com.valviro.ljh.bean.ObjModeBean;

import model.CountryModel;
import view.CountryView;

import java.util.List;
import java.util.Map;

public class CountryPresenter implements BasePresenter<CountryView> {


    public CountryView view;
    public CountryModel model;

    public CountryPresenter(CountryView view) {

        attachView(view);
        // The model is built with this presenter as the receiver of its callbacks.
        model = new CountryModel(this);
    }

    @Override
    public void detachView() {

        view = null;
        // Cancels the pending country call after the view reference has been dropped.
        model.cancelRequest();

    }

    @Override
    public void attachView(CountryView view) {

        this.view = view;

    }

    /**
     * 获取国家列表
     */
    public void loadCountries(Map<String, String> map) {

        model.requestCountryList(map);
    }

    /**
     * 国家列表获取成功
     */
    public void onCountryListSuccess(ObjModeBean<List<CountryBean>> objModeBean) {
        if (!AppUtils.isActivityAlive(view))
            return;
        view.getCountryListResult(objModeBean);

    }


    public void onRequestFailed(int errorCode, String msg) {

        if (!AppUtils.isActivityAlive(view))
            return;
        view.requestFailureWithCode(errorCode, msg);

    }
}
