/*
 * Screen contract for the country list result; failures arrive through the ErrorView methods.
 */
package view;

import com.valviro.ljh.bean.CountryBean;
import com.valviro.ljh.bean.ObjModeBean;

import app.net.ErrorView;

import java.util.List;

public interface CountryView extends ErrorView {

    void getCountryListResult(ObjModeBean<List<CountryBean>> objModeBean);

}
