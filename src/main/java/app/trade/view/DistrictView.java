/*
 * Receives a district list as ProvinceBean entries wrapped in an ObjModeBean, with failures coming
 * through ErrorView.
 */
package app.trade.view;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.ProvinceBean;

import java.util.List;

import app.net.ErrorView;

public interface DistrictView extends ErrorView {
    void getGKDistrictListResult(ObjModeBean<List<ProvinceBean>> result);
}
