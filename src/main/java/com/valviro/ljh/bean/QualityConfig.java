/*
 * Holds face-capture quality thresholds as floats, one per check: blur, a lighting range, seven
 * occlusion limits and three head angles. The class has getters only, so values are set through
 * direct field access.
 */
package com.valviro.ljh.bean;

/**
 * 人脸采集质量阈值（FaceQualityManager 按等级给出）
 * blur : 模糊度
 * minIllum / maxIllum : 最低 / 最高光照
 * leftEyeOcclusion ... chinOcclusion : 各部位遮挡阈值（mouse 即嘴巴）
 * pitch / yaw / roll : 头部俯仰 / 左右 / 旋转角度
 */
public class QualityConfig {

    public float blur;
    /**
     * minIllum and maxIllum bound an accepted lighting range; this class stores them without any
     * ordering check.
     */
    public float minIllum;
    public float maxIllum;
    public float leftEyeOcclusion;
    public float rightEyeOcclusion;
    public float noseOcclusion;
    /**
     * Named mouse, but it holds the mouth occlusion threshold.
     */
    public float mouseOcclusion;
    public float leftContourOcclusion;
    public float rightContourOcclusion;
    public float chinOcclusion;
    /**
     * All three angle limits stay 0 until set.
     */
    public float pitch;
    public float yaw;
    public float roll;

    public float getBlur() {
        return blur;
    }

    public float getChinOcclusion() {
        return chinOcclusion;
    }

    public float getLeftContourOcclusion() {
        return leftContourOcclusion;
    }

    public float getLeftEyeOcclusion() {
        return leftEyeOcclusion;
    }

    public float getMaxIllum() {
        return maxIllum;
    }

    public float getMinIllum() {
        return minIllum;
    }

    public float getMouseOcclusion() {
        return mouseOcclusion;
    }

    public float getNoseOcclusion() {
        return noseOcclusion;
    }

    public float getPitch() {
        return pitch;
    }

    public float getRightContourOcclusion() {
        return rightContourOcclusion;
    }

    public float getRightEyeOcclusion() {
        return rightEyeOcclusion;
    }

    public float getRoll() {
        return roll;
    }

    public float getYaw() {
        return yaw;
    }
}
