/*
 * Holds one order record as 68 public string fields and three lists of ImgBean and TraceBean, and
 * lets it cross Android Parcel boundaries. writeToParcel serialises every value in one fixed
 * sequence. The Parcel constructor, reached through CREATOR.createFromParcel, reads them back in
 * that same sequence, so the two methods must always change together. equals treats two orders as
 * the same when their ids match after AppUtils.trimSafe, ignoring every other field. Getters
 * return and setters store the field references directly, with no copying or validation.
 */
package com.valviro.ljh.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.AppUtils;

import java.util.List;

public class OrderBean implements Parcelable {

    /**
     * Every scalar value, including amounts, scores and times, is kept as a String exactly as
     * assigned; nothing in this class parses or checks it. The order of declarations here is not
     * the parcel order, which is set only by the constructor and writeToParcel.
     */
    public String evalFlag;
    public String serverTime;
    public String refundamount;
    public String refundamountStr;
    public String cancelTime;
    public String saleTime;
    public String addr;
    public String addrMobileno;
    public String addrMobilenoSale;
    public String addrSale;
    public String addrno;
    public String amount;
    public String buyUserId;
    public String company;
    public String companyBuy;
    public String compname;
    public String compnameSale;
    public String createTime;
    public String desSale;
    public String eval;
    public String evalImage;
    public String evalTime;
    public String evalScore;
    public String getAmount;
    public String getTime;
    public String getTimeSale;
    public String goodId;
    public String handleTime;
    public String handleTimeSale;
    public String head;
    public String headBuy;
    public String id;
    public String imagesSale;
    public String mobileno;
    public String mobilenoBuy;
    public String orderNum;
    public String payChannel;
    public String payTime;
    public String payedResult;
    public String postcompid;
    public String postcompidSale;
    public String postorder;
    public String postorderSale;
    public String prepayId;
    public String reason;
    public String reasonSale;
    public String recipients;
    public String recipientsSale;
    public String refundamountSale;
    public String remark;
    public String remarkSale;
    public String residence;
    public String residenceSale;
    public String returnCode;
    public String returnMsg;
    public String returnResult;
    public String saleFlag;
    public String saleId;
    public String sellUserId;
    public String sendTime;
    public String sendTimeSale;
    public String status;
    public String statusSale;
    public String step;
    public String tradeNo;
    public String tradeType;
    public String videoUrl;

    /**
     * In the parcel sequence lastPublishTag sits between attachments and traceList, not where it
     * is declared.
     */
    public String lastPublishTag;
    /**
     * These three lists are parcelled as typed lists, which requires ImgBean and TraceBean to be
     * Parcelable and to expose a CREATOR of their own.
     */
    public List<ImgBean> attachments;
    public List<TraceBean> traceList;
    public List<TraceBean> traceSaleList;



    /**
     * Reads all 71 values by position, because a Parcel stores no field names: each readString or
     * createTypedArrayList takes whatever was written at that spot. If a field is added, removed
     * or moved here without the same change at the same place in writeToParcel, every later value
     * lands in the wrong field. Strings written as null are read back as null.
     */
    public OrderBean(Parcel in) {
        id = in.readString();
        goodId = in.readString();
        sellUserId = in.readString();
        buyUserId = in.readString();
        addrno = in.readString();
        saleId = in.readString();
        status = in.readString();
        step = in.readString();
        saleFlag = in.readString();
        statusSale = in.readString();
        amount = in.readString();
        getAmount = in.readString();
        sendTime = in.readString();
        getTime = in.readString();
        handleTime = in.readString();
        orderNum = in.readString();
        payChannel = in.readString();
        returnCode = in.readString();
        returnMsg = in.readString();
        prepayId = in.readString();
        tradeNo = in.readString();
        tradeType = in.readString();
        returnResult = in.readString();
        createTime = in.readString();
        payTime = in.readString();
        payedResult = in.readString();
        reason = in.readString();
        eval = in.readString();
        evalImage = in.readString();
        evalTime = in.readString();
        evalScore = in.readString();
        company = in.readString();
        mobileno = in.readString();
        head = in.readString();
        companyBuy = in.readString();
        mobilenoBuy = in.readString();
        headBuy = in.readString();
        postcompid = in.readString();
        compname = in.readString();
        postorder = in.readString();
        recipients = in.readString();
        residence = in.readString();
        addr = in.readString();
        addrMobileno = in.readString();
        desSale = in.readString();
        handleTimeSale = in.readString();
        sendTimeSale = in.readString();
        getTimeSale = in.readString();
        imagesSale = in.readString();
        remark = in.readString();
        remarkSale = in.readString();
        reasonSale = in.readString();
        refundamountSale = in.readString();
        videoUrl = in.readString();
        postcompidSale = in.readString();
        compnameSale = in.readString();
        postorderSale = in.readString();
        recipientsSale = in.readString();
        residenceSale = in.readString();
        addrSale = in.readString();
        addrMobilenoSale = in.readString();
        // createTypedArrayList builds a new ArrayList through ImgBean.CREATOR. A list that was
        // null when written comes back as null, not as an empty list, so callers of getAttachments
        // still have to handle null.
        attachments = in.createTypedArrayList(ImgBean.CREATOR);
        lastPublishTag = in.readString();
        // traceList and traceSaleList share TraceBean.CREATOR and are read back to back in the
        // order writeToParcel wrote them. Swapping these two lines would quietly exchange the two
        // lists rather than fail.
        traceList = in.createTypedArrayList(TraceBean.CREATOR);
        traceSaleList = in.createTypedArrayList(TraceBean.CREATOR);
        // These six values come last in both sequences, after all three lists. A mismatch anywhere
        // earlier, including in a list, therefore also corrupts them.
        evalFlag = in.readString();
        serverTime = in.readString();
        refundamount = in.readString();
        refundamountStr = in.readString();
        cancelTime = in.readString();
        saleTime = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR when unparcelling OrderBean, including when it
     * appears inside typed lists or other parcelled objects. It must stay public, static and final
     * under this name.
     */
    public static final Creator<OrderBean> CREATOR = new Creator<OrderBean>() {
        @Override
        public OrderBean createFromParcel(Parcel in) {
            return new OrderBean(in);
        }

        @Override
        public OrderBean[] newArray(int size) {
            return new OrderBean[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof OrderBean){
            OrderBean orderBean = (OrderBean) obj;
            // Reads the other bean's id through getId, which returns the same field that setId
            // writes.
            if (AppUtils.trimSafe(id).equals(AppUtils.trimSafe(orderBean.getId()))){
                return true;
            }
        }
        return false;
    }

    public String getAddr() {
        return addr;
    }

    public String getAddrMobileno() {
        return addrMobileno;
    }

    public String getAddrMobilenoSale() {
        return addrMobilenoSale;
    }

    public String getAddrSale() {
        return addrSale;
    }

    public String getAddrno() {
        return addrno;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this bean
     * and what the next writeToParcel writes.
     */
    public List<ImgBean> getAttachments() {
        return attachments;
    }

    public String getBuyUserId() {
        return buyUserId;
    }

    public String getCancelTime() {
        return cancelTime;
    }


    public String getCompany() {
        return company;
    }

    public String getCompanyBuy() {
        return companyBuy;
    }

    public String getCompname() {
        return compname;
    }

    public String getCompnameSale() {
        return compnameSale;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDesSale() {
        return desSale;
    }

    public String getEval() {
        return eval;
    }

    public String getEvalFlag() {
        return evalFlag;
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

    public String getGetAmount() {
        return getAmount;
    }

    public String getGetTime() {
        return getTime;
    }

    public String getGetTimeSale() {
        return getTimeSale;
    }

    public String getGoodId() {
        return goodId;
    }

    public String getHandleTime() {
        return handleTime;
    }

    public String getHandleTimeSale() {
        return handleTimeSale;
    }

    public String getHead() {
        return head;
    }

    public String getHeadBuy() {
        return headBuy;
    }

    /**
     * This is the value equals reads from the other bean when comparing orders.
     */
    public String getId() {
        return id;
    }

    public String getImagesSale() {
        return imagesSale;
    }

    public String getLastPublishTag() {
        return lastPublishTag;
    }

    public String getMobileno() {
        return mobileno;
    }

    public String getMobilenoBuy() {
        return mobilenoBuy;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPayedResult() {
        return payedResult;
    }

    public String getPostcompid() {
        return postcompid;
    }

    public String getPostcompidSale() {
        return postcompidSale;
    }

    public String getPostorder() {
        return postorder;
    }

    public String getPostorderSale() {
        return postorderSale;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getReason() {
        return reason;
    }

    public String getReasonSale() {
        return reasonSale;
    }

    public String getRecipients() {
        return recipients;
    }

    public String getRecipientsSale() {
        return recipientsSale;
    }

    public String getRefundamount() {
        return refundamount;
    }

    public String getRefundamountSale() {
        return refundamountSale;
    }

    public String getRefundamountStr() {
        return refundamountStr;
    }

    public String getRemark() {
        return remark;
    }

    public String getRemarkSale() {
        return remarkSale;
    }

    public String getResidence() {
        return residence;
    }

    public String getResidenceSale() {
        return residenceSale;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public String getReturnResult() {
        return returnResult;
    }

    public String getSaleFlag() {
        return saleFlag;
    }

    public String getSaleId() {
        return saleId;
    }


    public String getSaleTime() {
        return saleTime;
    }

    public String getSellUserId() {
        return sellUserId;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getSendTimeSale() {
        return sendTimeSale;
    }

    public String getServerTime() {
        return serverTime;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusSale() {
        return statusSale;
    }

    public String getStep() {
        return step;
    }

    /**
     * Returns the stored reference, which is null after unparcelling a list that was written as
     * null.
     */
    public List<TraceBean> getTraceList() {
        return traceList;
    }

    /**
     * Same as getTraceList: the stored reference is returned, and it may be null after
     * unparcelling.
     */
    public List<TraceBean> getTraceSaleList() {
        return traceSaleList;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getTradeType() {
        return tradeType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setAddrMobileno(String addrMobileno) {
        this.addrMobileno = addrMobileno;
    }

    public void setAddrMobilenoSale(String addrMobilenoSale) {
        this.addrMobilenoSale = addrMobilenoSale;
    }

    public void setAddrSale(String addrSale) {
        this.addrSale = addrSale;
    }

    public void setAddrno(String addrno) {
        this.addrno = addrno;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Stores the given list reference without copying, so later changes made by the caller show up
     * here and in the next writeToParcel. A null list is accepted and is parcelled as null.
     */
    public void setAttachments(List<ImgBean> attachments) {
        this.attachments = attachments;
    }

    public void setBuyUserId(String buyUserId) {
        this.buyUserId = buyUserId;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCompanyBuy(String companyBuy) {
        this.companyBuy = companyBuy;
    }

    public void setCompname(String compname) {
        this.compname = compname;
    }

    public void setCompnameSale(String compnameSale) {
        this.compnameSale = compnameSale;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDesSale(String desSale) {
        this.desSale = desSale;
    }

    public void setEval(String eval) {
        this.eval = eval;
    }

    public void setEvalFlag(String evalFlag) {
        this.evalFlag = evalFlag;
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

    public void setGetAmount(String getAmount) {
        this.getAmount = getAmount;
    }

    public void setGetTime(String getTime) {
        this.getTime = getTime;
    }

    public void setGetTimeSale(String getTimeSale) {
        this.getTimeSale = getTimeSale;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public void setHandleTime(String handleTime) {
        this.handleTime = handleTime;
    }

    public void setHandleTimeSale(String handleTimeSale) {
        this.handleTimeSale = handleTimeSale;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setHeadBuy(String headBuy) {
        this.headBuy = headBuy;
    }

    /**
     * Changing id changes which orders this bean equals, since equals looks at no other field.
     * Lookups such as List.contains or indexOf will then match on the new id.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setImagesSale(String imagesSale) {
        this.imagesSale = imagesSale;
    }

    public void setLastPublishTag(String lastPublishTag) {
        this.lastPublishTag = lastPublishTag;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public void setMobilenoBuy(String mobilenoBuy) {
        this.mobilenoBuy = mobilenoBuy;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setPayedResult(String payedResult) {
        this.payedResult = payedResult;
    }

    public void setPostcompid(String postcompid) {
        this.postcompid = postcompid;
    }

    public void setPostcompidSale(String postcompidSale) {
        this.postcompidSale = postcompidSale;
    }

    public void setPostorder(String postorder) {
        this.postorder = postorder;
    }

    public void setPostorderSale(String postorderSale) {
        this.postorderSale = postorderSale;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReasonSale(String reasonSale) {
        this.reasonSale = reasonSale;
    }

    public void setRecipients(String recipients) {
        this.recipients = recipients;
    }

    public void setRecipientsSale(String recipientsSale) {
        this.recipientsSale = recipientsSale;
    }

    public void setRefundamount(String refundamount) {
        this.refundamount = refundamount;
    }

    public void setRefundamountSale(String refundamountSale) {
        this.refundamountSale = refundamountSale;
    }

    public void setRefundamountStr(String refundamountStr) {
        this.refundamountStr = refundamountStr;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRemarkSale(String remarkSale) {
        this.remarkSale = remarkSale;
    }

    public void setResidence(String residence) {
        this.residence = residence;
    }

    public void setResidenceSale(String residenceSale) {
        this.residenceSale = residenceSale;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public void setReturnResult(String returnResult) {
        this.returnResult = returnResult;
    }

    public void setSaleFlag(String saleFlag) {
        this.saleFlag = saleFlag;
    }

    public void setSaleId(String saleId) {
        this.saleId = saleId;
    }

    public void setSaleTime(String saleTime) {
        this.saleTime = saleTime;
    }

    public void setSellUserId(String sellUserId) {
        this.sellUserId = sellUserId;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setSendTimeSale(String sendTimeSale) {
        this.sendTimeSale = sendTimeSale;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusSale(String statusSale) {
        this.statusSale = statusSale;
    }

    public void setStep(String step) {
        this.step = step;
    }

    /**
     * Keeps the caller's list reference; in the parcel sequence it is written after lastPublishTag
     * and before traceSaleList.
     */
    public void setTraceList(List<TraceBean> traceList) {
        this.traceList = traceList;
    }

    /**
     * Keeps the caller's list reference; in the parcel sequence it is written straight after
     * traceList.
     */
    public void setTraceSaleList(List<TraceBean> traceSaleList) {
        this.traceSaleList = traceSaleList;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(goodId);
        dest.writeString(sellUserId);
        dest.writeString(buyUserId);
        dest.writeString(addrno);
        dest.writeString(saleId);
        dest.writeString(status);
        dest.writeString(step);
        dest.writeString(saleFlag);
        dest.writeString(statusSale);
        dest.writeString(amount);
        dest.writeString(getAmount);
        dest.writeString(sendTime);
        dest.writeString(getTime);
        dest.writeString(handleTime);
        dest.writeString(orderNum);
        dest.writeString(payChannel);
        dest.writeString(returnCode);
        dest.writeString(returnMsg);
        dest.writeString(prepayId);
        dest.writeString(tradeNo);
        dest.writeString(tradeType);
        dest.writeString(returnResult);
        dest.writeString(createTime);
        dest.writeString(payTime);
        dest.writeString(payedResult);
        dest.writeString(reason);
        dest.writeString(eval);
        dest.writeString(evalImage);
        dest.writeString(evalTime);
        dest.writeString(evalScore);
        dest.writeString(company);
        dest.writeString(mobileno);
        dest.writeString(head);
        dest.writeString(companyBuy);
        dest.writeString(mobilenoBuy);
        dest.writeString(headBuy);
        dest.writeString(postcompid);
        dest.writeString(compname);
        dest.writeString(postorder);
        dest.writeString(recipients);
        dest.writeString(residence);
        dest.writeString(addr);
        dest.writeString(addrMobileno);
        dest.writeString(desSale);
        dest.writeString(handleTimeSale);
        dest.writeString(sendTimeSale);
        dest.writeString(getTimeSale);
        dest.writeString(imagesSale);
        dest.writeString(remark);
        dest.writeString(remarkSale);
        dest.writeString(reasonSale);
        dest.writeString(refundamountSale);
        dest.writeString(videoUrl);
        dest.writeString(postcompidSale);
        dest.writeString(compnameSale);
        dest.writeString(postorderSale);
        dest.writeString(recipientsSale);
        dest.writeString(residenceSale);
        dest.writeString(addrSale);
        dest.writeString(addrMobilenoSale);
        // writeTypedList writes the element count and then each element through that element's own
        // writeToParcel. A null list is recorded as a negative count, which createTypedArrayList
        // turns back into null.
        dest.writeTypedList(attachments);
        dest.writeString(lastPublishTag);
        dest.writeTypedList(traceList);
        dest.writeTypedList(traceSaleList);
        // These trailing six strings mirror the last six reads in the constructor.
        dest.writeString(evalFlag);
        dest.writeString(serverTime);
        dest.writeString(refundamount);
        dest.writeString(refundamountStr);
        dest.writeString(cancelTime);
        dest.writeString(saleTime);
    }
}
