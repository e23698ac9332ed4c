/*
 * Wraps a face-comparison result whose score arrives as a String, so callers parse it before
 * comparing it with the pass threshold.
 */
package com.valviro.ljh.bean;

/**
 * 人脸比对结果：result.score 相似度得分（80 分及以上为通过）
 */
public class FaceAuthBean {

    public Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {

        public String score;

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }
}
