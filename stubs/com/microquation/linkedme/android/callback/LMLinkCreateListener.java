/*
 * Stand-in for LinkedME's com.microquation.linkedme.android.callback.LMLinkCreateListener, which no
 * registry serves; written from the app's calls (a lambda (url, error) -> ...).
 */
package com.microquation.linkedme.android.callback;

import com.microquation.linkedme.android.util.LMErrorCode;

public interface LMLinkCreateListener {
    void onLinkCreate(String url, LMErrorCode error);
}
