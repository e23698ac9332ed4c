/*
 * Callback through which BrandPresenter delivers the category list; failures arrive through the
 * inherited requestFailureWithCode.
 */
package app.shared.core.resource.view;

import com.valviro.ljh.bean.BrandBean;
import com.valviro.ljh.bean.ObjModeBean;

import app.net.ErrorView;

import java.util.List;

/**
 * 查询品牌列表结果
 */
public interface BrandView extends ErrorView {
    void getBrandResult(ObjModeBean<List<BrandBean>> result);
}
