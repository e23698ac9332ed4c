/*
 * A single string-result callback, with failure handling inherited from ErrorView.
 */
package app.trade.view;

import com.valviro.ljh.bean.ObjModeBean;

import app.net.ErrorView;

/*
评论
 */
public interface CommentView extends ErrorView {
    void commentResult(ObjModeBean<String> result);
}
