/*
 * Stand-in for Umeng share's com.umeng.socialize.bean.SHARE_MEDIA, which no registry serves;
 * written from the app's calls: the two WeChat targets it shares to.
 */
package com.umeng.socialize.bean;

/**
 * Umeng's SHARE_MEDIA lists many more platforms, such as QQ and SINA; this enum has no others.
 */
public enum SHARE_MEDIA {
    /** 微信好友 */
    WEIXIN,
    /** 微信朋友圈 */
    WEIXIN_CIRCLE
}
