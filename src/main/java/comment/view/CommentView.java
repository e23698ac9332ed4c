/*
 * Screen contract for the comment list: it receives the parsed response, and failures arrive
 * through the ErrorView methods it inherits.
 */
package comment.view;

import com.valviro.ljh.bean.BaseResultBean;
import com.valviro.ljh.bean.CommentBean;
import com.valviro.ljh.bean.ObjModeBean;

import app.net.ErrorView;

public interface CommentView extends ErrorView {
    void showComments(ObjModeBean<BaseResultBean<CommentBean>> objModeBean);
}
