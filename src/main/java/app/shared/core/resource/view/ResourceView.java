/*
 * Callback through which RegionPresenter delivers the province list, with failures through
 * requestFailureWithCode.
 */
package app.shared.core.resource.view;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.ProvinceBean;

import app.net.ErrorView;

import java.util.List;

/**
 * 查询地区(省市)列表结果
 */
public interface ResourceView extends ErrorView {
    void getRegionResult(ObjModeBean<List<ProvinceBean>> result);
}
