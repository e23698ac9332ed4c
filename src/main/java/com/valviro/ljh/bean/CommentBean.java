/*
 * A buyer's review of a trade: buyer nickname, phone and avatar, review time, text, score,
 * anonymity flag and image address. All values are strings as sent, so evalScore must be parsed
 * before any averaging and anony compared as the text "0" or "1". The getters return fields
 * unchanged.
 */
package com.valviro.ljh.bean;

public class CommentBean {


    /**
     * nicknameBuy : 买方昵称(如果匿名则显示手机号码，脱离显示0**********)
     * mobilenoBuy : 买方手机号
     * headBuy : 买方头像h
     * evalTime : 评价时间
     * eval : 评价内容
     * evalScore : 评价的分数
     * anony : 是否匿名 0-否 1-是
     * evalImage : 评价的图片地址
     */

    public String nicknameBuy;
    public String mobilenoBuy;
    public String headBuy;
    public String evalTime;
    public String eval;
    public String evalScore;
    public String anony;
    public String evalImage;

    public String getAnony() {
        return anony;
    }

    public String getEval() {
        return eval;
    }

    public String getEvalImage() {
        return evalImage;
    }

    public String getEvalScore() {
        return evalScore;
    }

    public String getEvalTime() {
        return evalTime;
    }

    public String getHeadBuy() {
        return headBuy;
    }

    public String getMobilenoBuy() {
        return mobilenoBuy;
    }

    public String getNicknameBuy() {
        return nicknameBuy;
    }

    public void setAnony(String anony) {
        this.anony = anony;
    }

    public void setEval(String eval) {
        this.eval = eval;
    }

    public void setEvalImage(String evalImage) {
        this.evalImage = evalImage;
    }

    public void setEvalScore(String evalScore) {
        this.evalScore = evalScore;
    }

    public void setEvalTime(String evalTime) {
        this.evalTime = evalTime;
    }

    public void setHeadBuy(String headBuy) {
        this.headBuy = headBuy;
    }

    public void setMobilenoBuy(String mobilenoBuy) {
        this.mobilenoBuy = mobilenoBuy;
    }

    public void setNicknameBuy(String nicknameBuy) {
        this.nicknameBuy = nicknameBuy;
    }
}
