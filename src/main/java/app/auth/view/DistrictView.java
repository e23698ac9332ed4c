/*
 * Receives the full province list as an ObjModeBean wrapping a ProvinceBean list; failures come
 * through ErrorView.
 */
package app.auth.view;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.ProvinceBean;

import app.net.ErrorView;

import java.util.List;

public interface DistrictView extends ErrorView {

    void getFullDistrictResult(ObjModeBean<List<ProvinceBean>> response);
}
