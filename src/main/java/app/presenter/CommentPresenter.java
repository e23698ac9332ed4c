/*
 * Submits a comment for a CommentView by forwarding the parameters to AddressRequest.loadAddress.
 * onCommentResult and onRequestFailure pass results on to the view only while
 * AppUtils.isActivityAlive accepts it.
 */
package app.presenter;

import com.valviro.ljh.bean.ObjModeBean;

import app.mvp.BasePresenter;
import app.net.request2.AddressRequest;
import app.trade.view.CommentView;
import app.util.AppUtils;

import java.util.Map;

public class CommentPresenter implements BasePresenter<CommentView> {
    public CommentView view;
    public AddressRequest remote;

    public CommentPresenter(CommentView view) {
        attachView(view);
        remote = new AddressRequest(this);
    }

    @Override
    public void attachView(CommentView view) {
        this.view = view;
    }

    /**
     * Nulls view first and then cancels through AddressRequest, so later callbacks see a null
     * view.
     */
    @Override
    public void detachView() {
        view = null;
        remote.cancel();
    }

    public void submitComment(Map<String, String> params) {
        remote.loadAddress(params);
    }

    public void onCommentResult(ObjModeBean<String> bean) {
        if (AppUtils.isActivityAlive(view)) {
            view.commentResult(bean);
        }
    }

    public void onRequestFailure(int code, String msg) {
        if (AppUtils.isActivityAlive(view)) {
            view.requestFailureWithCode(code, msg);
        }
    }
}
