/*
 * Connects a MessageView to a MessageModel for loading, deleting, refreshing and reporting
 * messages. Each action is delegated to the model, and each result comes back through a matching
 * show method. That method passes the result to the view only while AppUtils.isActivityAlive
 * accepts it. Delete and refresh results carry the list position back with them. detachView clears
 * the view and cancels the model's pending request.
 */
package comment.presenter;

import com.valviro.ljh.bean.BaseResultBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.ResourceBean;

import app.mvp.BasePresenter;
import app.util.AppUtils;
import app.message.model.MessageModel;
import app.message.view.MessageView;

import java.util.Map;

public class MessagePresenter implements BasePresenter<MessageView> {
    public MessageView view;
    public MessageModel model;

    public MessagePresenter(MessageView view) {
        attachView(view);
        model = new MessageModel(this);
    }

    @Override
    public void attachView(MessageView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
        model.cancelRequest();
    }


    public void deleteMsg(Map<String,String> paramMap,int flag,int position){
        // The parameter order changes here: this method takes flag before position, but the model
        // call passes position before flag.
        model.deleteMsg(paramMap,position,flag);
    }

    public void showDeleteMsgResult(ObjModeBean<String> resultBean,int position){
        if (AppUtils.isActivityAlive(view))
            view.deleteMsgResult(resultBean,position);
    }

    public void showMsgList(ObjModeBean<BaseResultBean<ResourceBean>> pageResultBeanObjModeBean) {
        if (AppUtils.isActivityAlive(view))
            view.getMsgListResult(pageResultBeanObjModeBean);
    }

    public void loadMsgList(Map<String,String> paramMap){
        model.loadMsgList(paramMap);
    }

    public void showRefreshResult(ObjModeBean<String> resultBean,int position){
        if (AppUtils.isActivityAlive(view))
            view.refreshMsgResult(resultBean,position);
    }


    public void refreshMsg(Map<String,String> paramMap,int type,int position){
        // Same reordering as deleteMsg: type comes before position here, but the model receives
        // position and then type.
        model.refreshMsg(paramMap,position,type);
    }

    public void reportMsg(Map<String,String> paramMap,int type){
        model.reportMsg(paramMap,type);
    }

    public void showReportResult(ObjModeBean<String> resultBean){
        if (AppUtils.isActivityAlive(view))
            view.reportMsgResult(resultBean);
    }

    public void showError(int code,String errorMsg){
        if (AppUtils.isActivityAlive(view))
            view.requestFailureWithCode(code,errorMsg);
    }
}
