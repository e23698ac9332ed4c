/*
 * Platforms whose installation ShareManager can check; WEIXIN is the only one.
 */
package app.share;

/**
 * 分享平台
 */
public enum SharePlatform {
    WEIXIN
}
