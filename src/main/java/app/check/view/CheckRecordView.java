/*
 * Callbacks for check records: one record fetched by id, a list of records fetched by IMEI, and
 * the result of the record request; errors are handled through ErrorView.
 */
package app.check.view;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.check.bean.BaseRecordBean;
import com.valviro.ljh.check.bean.CheckRecordBean;

import app.net.ErrorView;

import java.util.List;

/**
 * 检测记录查询/保存结果
 */
public interface CheckRecordView extends ErrorView {
    void getCheckRecordByIdResult(ObjModeBean<CheckRecordBean> result);

    void getCheckRecordByImeiResult(ObjModeBean<List<CheckRecordBean>> result);

    void getCheckRecordResult(ObjModeBean<BaseRecordBean> result);
}
