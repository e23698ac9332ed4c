/*
 * Stand-in for Umeng push's com.umeng.message.UTrack (the push SDK is stood in whole, see
 * PushAgent); written from the app's calls. Only the alias callback type is used.
 */
package com.umeng.message;

public class UTrack {

    /** Result of an alias call: whether it took effect, and a message. */
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
