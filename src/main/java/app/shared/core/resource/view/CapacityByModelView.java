/*
 * Callback for the per-model capacity query alone; CapacityView extends it to add the full list.
 */
package app.shared.core.resource.view;

import com.valviro.ljh.bean.CapacityBean;
import com.valviro.ljh.bean.ObjModeBean;

import app.net.ErrorView;

import java.util.List;

/**
 * 按机型查询容量结果
 */
public interface CapacityByModelView extends ErrorView {
    void getCapacityByModelResult(ObjModeBean<List<CapacityBean>> result);
}
