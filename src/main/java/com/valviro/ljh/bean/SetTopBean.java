/*
 * Holds one pinned-post order. Every field is text, including price and amount in fen and the
 * start and end times, so callers parse them. For example, an amount of "1500" is 15.00 yuan after
 * dividing by 100.
 */
package com.valviro.ljh.bean;

/**
 * 置顶订单
 * id : 置顶订单Id
 * btype : 信息类型 1-资源 其他-求购
 * categoryName : 分类名称
 * proName : 机型名称
 * val : 规格（容量）
 * content : 信息内容
 * num : 数量
 * price : 信息价格（分）
 * amount : 置顶费用（分）
 * startTime / endTime : 置顶开始 / 结束时间（日期时间文本）
 */
public class SetTopBean {

    public String id;
    /**
     * Only "1" means a resource; any other value, null included, counts as a purchase request.
     */
    public String btype;
    public String categoryName;
    public String proName;
    public String val;
    public String content;
    public String num;
    /**
     * In fen, as text: "9900" shows as 99.00 after dividing by 100.
     */
    public String price;
    /**
     * The pinning fee, also in fen: "500" is 5.00.
     */
    public String amount;
    /**
     * Start and end times are date-time text, so callers parse them before comparing or computing
     * a remaining duration.
     */
    public String startTime;
    public String endTime;

    public String getAmount() {
        return amount;
    }

    public String getBtype() {
        return btype;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getContent() {
        return content;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getNum() {
        return num;
    }

    public String getPrice() {
        return price;
    }

    public String getProName() {
        return proName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getVal() {
        return val;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBtype(String btype) {
        this.btype = btype;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setVal(String val) {
        this.val = val;
    }
}
