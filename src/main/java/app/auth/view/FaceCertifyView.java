/*
 * Receives the face-verification reply as a FaceAuthBean; failures arrive through ErrorView.
 */
package app.auth.view;

import com.valviro.ljh.bean.FaceAuthBean;
import com.valviro.ljh.bean.ObjModeBean;

import app.net.ErrorView;

public interface FaceCertifyView extends ErrorView {

    void faceCertifyResult(ObjModeBean<FaceAuthBean> response);
}
