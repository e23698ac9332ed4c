/*
 * Connects a CommentView to a CommentModel. Requests go to the model, and the model's callbacks
 * return through showComments or showError. Those methods reach the view only while
 * AppUtils.isActivityAlive accepts it. detachView drops the view and cancels the pending call, so
 * it belongs in the screen's teardown.
 */
package comment.presenter;

import com.valviro.ljh.bean.BaseResultBean;
import com.valviro.ljh.bean.CommentBean;
import com.valviro.ljh.bean.ObjModeBean;

import app.mvp.BasePresenter;
import app.util.AppUtils;
import comment.model.CommentModel;
import comment.view.CommentView;

import java.util.Map;

public class CommentPresenter implements BasePresenter<CommentView> {
    public CommentView view;
    public CommentModel model;

    public CommentPresenter(CommentView view) {
        attachView(view);
        // The model is built after the view is attached and gets this presenter as its callback
        // target.
        model = new CommentModel(this);
    }

    @Override
    public void attachView(CommentView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
        model.cancelRequest();
    }

    public void requestComments(Map<String,String> paramMap){
        model.requestComments(paramMap);
    }

    public void showComments(ObjModeBean<BaseResultBean<CommentBean>> objModeBean){
        if (AppUtils.isActivityAlive(view))
            view.showComments(objModeBean);
    }

    public void showError(int code,String errorMsg){
        if (AppUtils.isActivityAlive(view))
            view.requestFailureWithCode(code,errorMsg);
    }
}
