/*
 * Stand-in for Baidu face liveness's com.baidu.idl.face.platform.FaceStatusNewEnum, which no
 * registry serves; written from the app's calls: how a liveness check ended.
 */
package com.baidu.idl.face.platform;

/**
 * Only two statuses in this stub; the vendor's enum has many more.
 */
public enum FaceStatusNewEnum {
    /** 采集完成 */
    OK,
    /** 检测超时 */
    DetectRemindCodeTimeout
}
