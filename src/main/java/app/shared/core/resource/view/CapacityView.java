/*
 * Adds the full capacity result to the per-model callback, so one view can serve both
 * CapacityPresenter queries.
 */
package app.shared.core.resource.view;

import com.valviro.ljh.bean.CapacityBean;
import com.valviro.ljh.bean.ObjModeBean;

import java.util.List;

/**
 * 查询容量列表结果(全部容量 / 按机型)
 */
public interface CapacityView extends CapacityByModelView {
    void getCapacityResult(ObjModeBean<List<CapacityBean>> result);
}
