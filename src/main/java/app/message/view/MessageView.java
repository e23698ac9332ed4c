/*
 * Result callbacks a presenter calls on the message screen: the loaded list, and the outcome of
 * deleting, refreshing or reporting one message, while request failures arrive through the
 * inherited requestFailureWithCode.
 */
package app.message.view;

import com.valviro.ljh.bean.BaseResultBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.ResourceBean;

import app.net.ErrorView;

/**
 * 资源/求购信息列表及删除、刷新、举报结果
 */
public interface MessageView extends ErrorView {
    void getMsgListResult(ObjModeBean<BaseResultBean<ResourceBean>> result);

    /**
     * @param position 被删除信息在列表中的位置
     */
    void deleteMsgResult(ObjModeBean<String> result, int position);

    /**
     * @param position 被刷新信息在列表中的位置
     */
    void refreshMsgResult(ObjModeBean<String> result, int position);

    void reportMsgResult(ObjModeBean<String> result);
}
