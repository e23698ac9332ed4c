/*
 * Stand-in for FlycoDialog's com.flyco.dialog.listener.OnBtnClickL, which no registry serves
 * (FlycoDialog_Lib is not on Maven Central); written from the app's calls. A dialog button's
 * click.
 */
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
