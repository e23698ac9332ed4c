/*
 * One account statement entry: flow type, status, buy or sell direction, description, income and
 * trade times, account id, phone, remarks, amount in yuan, serial number and a list of attached
 * images. Every value is the server's string and no getter converts or checks it.
 */
package com.valviro.ljh.bean;

import java.util.List;

public class BillBean {

    /**
     * billType : 交易账户流水类型
     * status : 状态：10-挂单中 02-已完成
     * buyType : 1购买 2出售
     * attachments : [{"domain":"服务器IP地址","path":"/upload/","name":"文件名称","width":"图片宽度","height":"图片高度"}]
     * des : 交易描述
     * incomeTime : 收款时间
     * createTime : 交易时间
     * sourceObjId : 账户ID
     * mobileno : 登记手机号
     * remark : 备注
     * goodsRemark : 挂单备注
     * balance : 流水金额,单位：元
     * recordSn : 流水号
     */

    public String billType;
    /**
     * Status and direction codes are text, so a check must match the exact string, for example
     * "02" rather than "2".
     */
    public String status;
    public String buyType;
    public String des;
    /**
     * Both times are returned as received; unlike CommissionBean, this bean does no date
     * formatting.
     */
    public String incomeTime;
    public String createTime;
    public String sourceObjId;
    public String mobileno;
    public String remark;
    public String goodsRemark;
    /**
     * Amount in yuan as text; parse it before any arithmetic, since joining strings would
     * concatenate digits instead of adding.
     */
    public String balance;
    public String recordSn;
    /**
     * Starts null until set, so callers must check it before iterating.
     */
    public List<ImgBean> attachments;

    public List<ImgBean> getAttachments() {
        return attachments;
    }

    public String getBalance() {
        return balance;
    }

    public String getBillType() {
        return billType;
    }

    public String getBuyType() {
        return buyType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDes() {
        return des;
    }

    public String getGoodsRemark() {
        return goodsRemark;
    }

    public String getIncomeTime() {
        return incomeTime;
    }

    public String getMobileno() {
        return mobileno;
    }

    public String getRecordSn() {
        return recordSn;
    }

    public String getRemark() {
        return remark;
    }

    public String getSourceObjId() {
        return sourceObjId;
    }

    public String getStatus() {
        return status;
    }

    public void setAttachments(List<ImgBean> attachments) {
        this.attachments = attachments;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public void setBuyType(String buyType) {
        this.buyType = buyType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setGoodsRemark(String goodsRemark) {
        this.goodsRemark = goodsRemark;
    }

    public void setIncomeTime(String incomeTime) {
        this.incomeTime = incomeTime;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public void setRecordSn(String recordSn) {
        this.recordSn = recordSn;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSourceObjId(String sourceObjId) {
        this.sourceObjId = sourceObjId;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
