/*
 * Stand-in for Baidu face liveness's com.baidu.idl.face.platform.LivenessTypeEnum, which no
 * registry serves; written from the app's calls: the actions a liveness check asks for.
 */
package com.baidu.idl.face.platform;

/**
 * Four actions in this stub; the vendor's enum has more.
 */
public enum LivenessTypeEnum {
    /** 眨眨眼 */
    Eye,
    /** 张张嘴 */
    Mouth,
    /** 向左摇头 */
    HeadLeft,
    /** 缓慢抬头 */
    HeadUp
}
