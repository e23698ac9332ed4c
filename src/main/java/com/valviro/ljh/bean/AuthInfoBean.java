/*
 * Holds a merchant's review submission as plain mutable data. Each value sits in a public field
 * and also has a get/set pair that reads or writes that same field, so both access paths can be
 * used interchangeably. Almost all values are Strings, including ids, timestamps, counts and
 * points, so any arithmetic or date handling has to parse them first. Many submitted items come
 * with companion fields ending in Rs and St. The class implements neither Parcelable nor
 * Serializable and does no validation, so null or empty values pass through unchanged.
 */
package com.valviro.ljh.bean;

import java.util.List;

/**
 * 商户审核资料
 */
public class AuthInfoBean {

    /**
     * addr, addrRs and addrSt form a trio. The same trio shape repeats for aliAccount, aliPayImg,
     * cardNo, idnoFroImg, idnoRevImg, mobile, name, shopHeadImg, shopInImg, wxPayImg and wxQrcode,
     * so adding a new item in the same shape takes three fields and six accessors.
     */
    public String addr;//地址
    public String addrRs;
    public String addrSt;

    public String aliAccount;//支付宝号码 可空
    public String aliAccountRs;
    public String aliAccountSt;

    /**
     * Fields whose notes mark them as optional, such as aliPayImg, get no special handling; empty
     * and null values are stored like any other value.
     */
    public String aliPayImg;//支付宝收款码Id 可空
    public String aliPayImgRs;
    public String aliPayImgSt;

    /**
     * aliUserImg breaks the trio shape: it has an Rs companion but no St one.
     */
    public String aliUserImg;//支付宝实名认证Id 可空
    public String aliUserImgRs;

    /**
     * The bond amount is kept as text exactly as received, so parse it before any comparison or
     * arithmetic; string order puts "100" before "20".
     */
    public String bond;//保证金
    /**
     * As text, the card number keeps leading zeros and any grouping as received, and no length or
     * digit check is done here.
     */
    public String cardNo;//银行卡号 可空
    public String cardNoRs;
    public String cardNoSt;

    public String certUrl;//营业执照url
    /**
     * cid and did, like pid further down, are ids held as text with no numeric conversion.
     */
    public String cid;//城市id
    /**
     * createTime is text, so turning it into a date needs an explicit parse; this class does not
     * fix its unit.
     */
    public String createTime;//申请提交时间戳
    public String did;//区/县id
    /**
     * endTime and handleTime share the same note but are separate fields, and nothing here keeps
     * them equal, so a reader has to choose one deliberately.
     */
    public String endTime;//处理时间

    /**
     * faceData is a single string, and this class sets no size limit on it.
     */
    public String faceData;//人脸数据
    public String handleTime;//处理时间
    public String id;//流水
    /**
     * idno has an St companion but no Rs one, the reverse of aliUserImg.
     */
    public String idno;//身份证号 可空
    public String idnoSt;
    public String idnoFroImg;//身份证正面照Id 可空
    public String idnoFroImgRs;
    public String idnoFroImgSt;

    public String idnoRevImg;//身份证反面照Id 可空
    public String idnoRevImgRs;
    public String idnoRevImgSt;

    /**
     * integral and integralExt are both text. Adding them directly as Strings, for example "120" +
     * "20", gives "12020", so convert each with Integer.parseInt or similar first; that call
     * throws NumberFormatException on empty or non-numeric text.
     */
    public String integral;//积分
    public String integralExt;//用户已兑换积分

    /**
     * The local fields hold device-side image locations according to their notes, separate from id
     * fields such as idnoFroImg or shopHeadImg. Nothing here links a local value to its id
     * counterpart, so setting one leaves the other unchanged.
     */
    public String localAlipayUrl;
    public String localIdCardObverse;//本地身份证正面图片URL
    public String localIdCardReverse;//本地身份证反面图片URL
    public String localStoreDoorPhoto;//本地店铺门口图片地址
    public String localStoreInnerPhoto;//本地店铺内图片地址
    public String localWechatPcUrl;
    public String localWechatQrUrl;

    public String mobile;//手机号
    public String mobileRs;
    public String mobileSt;

    public String name;//账户姓名
    public String nameRs;
    public String nameSt;


    /**
     * pid has no note of its own and, like cid and did, is stored as text.
     */
    public String pid;
    /**
     * realImg has no companion fields, unlike the image ids around it.
     */
    public String realImg;//摄像图片Id 可空
    /**
     * reason is free text, with no length or null check.
     */
    public String reason;//拒绝原因
    public String residence;//小区名
    public String shopHeadImg;//店铺门头照Id 可空
    public String shopHeadImgRs;
    public String shopHeadImgSt;

    public String shopInImg;//店铺内景照Id 可空
    public String shopInImgRs;
    public String shopInImgSt;

    /**
     * status is text, so compare it with equals; == tests String identity and can fail for equal
     * values that come from different sources.
     */
    public String status; //状态
    public String userId;//用户Id
    /**
     * violatNum and violateList are set independently, so the count text need not match the list
     * size.
     */
    public String violatNum;//违规次数

    /**
     * Stays null until set, so callers iterating it must handle null.
     */
    public List<ViolationRecordBean> violateList;//违规记录列表
    public String wxPayImg;//微信支付收款码Id 可空
    public String wxPayImgRs;
    public String wxPayImgSt;

    public String wxQrcode;//微信认证二维码Id 可空
    public String wxQrcodeRs;
    public String wxQrcodeSt;
    /**
     * wxUserImg has the same two-field shape as aliUserImg, with an Rs companion and no St one.
     */
    public String wxUserImg;//微信实名认证Id 可空
    public String wxUserImgRs;

    public String getAddr() {
        return addr;
    }

    public String getAddrRs() {
        return addrRs;
    }

    public String getAddrSt() {
        return addrSt;
    }

    public String getAliAccount() {
        return aliAccount;
    }

    public String getAliAccountRs() {
        return aliAccountRs;
    }

    public String getAliAccountSt() {
        return aliAccountSt;
    }

    public String getAliPayImg() {
        return aliPayImg;
    }

    public String getAliPayImgRs() {
        return aliPayImgRs;
    }

    public String getAliPayImgSt() {
        return aliPayImgSt;
    }

    public String getAliUserImg() {
        return aliUserImg;
    }

    public String getAliUserImgRs() {
        return aliUserImgRs;
    }

    public String getBond() {
        return bond;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardNoRs() {
        return cardNoRs;
    }

    public String getCardNoSt() {
        return cardNoSt;
    }

    public String getCertUrl() {
        return certUrl;
    }

    public String getCid() {
        return cid;
    }

    /**
     * Returns the raw text unchanged, or null if the value was never set.
     */
    public String getCreateTime() {
        return createTime;
    }

    public String getDid() {
        return did;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFaceData() {
        return faceData;
    }

    public String getHandleTime() {
        return handleTime;
    }

    /**
     * Returns the id text as stored, with no conversion or default applied, so an unset id yields
     * null.
     */
    public String getId() {
        return id;
    }

    public String getIdno() {
        return idno;
    }

    public String getIdnoFroImg() {
        return idnoFroImg;
    }

    public String getIdnoFroImgRs() {
        return idnoFroImgRs;
    }

    public String getIdnoFroImgSt() {
        return idnoFroImgSt;
    }

    public String getIdnoRevImg() {
        return idnoRevImg;
    }

    public String getIdnoRevImgRs() {
        return idnoRevImgRs;
    }

    public String getIdnoRevImgSt() {
        return idnoRevImgSt;
    }

    public String getIdnoSt() {
        return idnoSt;
    }

    /**
     * Returns text rather than a number, so parsing and empty input are left to the caller.
     */
    public String getIntegral() {
        return integral;
    }

    public String getIntegralExt() {
        return integralExt;
    }

    public String getLocalAlipayUrl() {
        return localAlipayUrl;
    }

    public String getLocalIdCardObverse() {
        return localIdCardObverse;
    }

    public String getLocalIdCardReverse() {
        return localIdCardReverse;
    }

    public String getLocalStoreDoorPhoto() {
        return localStoreDoorPhoto;
    }

    public String getLocalStoreInnerPhoto() {
        return localStoreInnerPhoto;
    }

    public String getLocalWechatPcUrl() {
        return localWechatPcUrl;
    }

    public String getLocalWechatQrUrl() {
        return localWechatQrUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMobileRs() {
        return mobileRs;
    }

    public String getMobileSt() {
        return mobileSt;
    }

    public String getName() {
        return name;
    }

    public String getNameRs() {
        return nameRs;
    }

    public String getNameSt() {
        return nameSt;
    }

    public String getPid() {
        return pid;
    }

    public String getRealImg() {
        return realImg;
    }

    public String getReason() {
        return reason;
    }

    public String getResidence() {
        return residence;
    }

    public String getShopHeadImg() {
        return shopHeadImg;
    }

    public String getShopHeadImgRs() {
        return shopHeadImgRs;
    }

    public String getShopHeadImgSt() {
        return shopHeadImgSt;
    }

    public String getShopInImg() {
        return shopInImg;
    }

    public String getShopInImgRs() {
        return shopInImgRs;
    }

    public String getShopInImgSt() {
        return shopInImgSt;
    }

    /**
     * Returns null when nothing was set, so when branching on it, call equals on the known value
     * rather than on this result.
     */
    public String getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }

    public String getViolatNum() {
        return violatNum;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this bean.
     */
    public List<ViolationRecordBean> getViolateList() {
        return violateList;
    }

    public String getWxPayImg() {
        return wxPayImg;
    }

    public String getWxPayImgRs() {
        return wxPayImgRs;
    }

    public String getWxPayImgSt() {
        return wxPayImgSt;
    }

    public String getWxQrcode() {
        return wxQrcode;
    }

    public String getWxQrcodeRs() {
        return wxQrcodeRs;
    }

    public String getWxQrcodeSt() {
        return wxQrcodeSt;
    }

    public String getWxUserImg() {
        return wxUserImg;
    }

    public String getWxUserImgRs() {
        return wxUserImgRs;
    }

    /**
     * Each setter, this one included, assigns only its own field, so setting addr leaves addrRs
     * and addrSt as they were.
     */
    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setAddrRs(String addrRs) {
        this.addrRs = addrRs;
    }

    public void setAddrSt(String addrSt) {
        this.addrSt = addrSt;
    }

    public void setAliAccount(String aliAccount) {
        this.aliAccount = aliAccount;
    }

    public void setAliAccountRs(String aliAccountRs) {
        this.aliAccountRs = aliAccountRs;
    }

    public void setAliAccountSt(String aliAccountSt) {
        this.aliAccountSt = aliAccountSt;
    }

    public void setAliPayImg(String aliPayImg) {
        this.aliPayImg = aliPayImg;
    }

    public void setAliPayImgRs(String aliPayImgRs) {
        this.aliPayImgRs = aliPayImgRs;
    }

    public void setAliPayImgSt(String aliPayImgSt) {
        this.aliPayImgSt = aliPayImgSt;
    }

    public void setAliUserImg(String aliUserImg) {
        this.aliUserImg = aliUserImg;
    }

    public void setAliUserImgRs(String aliUserImgRs) {
        this.aliUserImgRs = aliUserImgRs;
    }

    public void setBond(String bond) {
        this.bond = bond;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardNoRs(String cardNoRs) {
        this.cardNoRs = cardNoRs;
    }

    public void setCardNoSt(String cardNoSt) {
        this.cardNoSt = cardNoSt;
    }

    /**
     * certUrl is a URL string according to its note, while most other image fields hold ids; this
     * setter stores it without checking its form.
     */
    public void setCertUrl(String certUrl) {
        this.certUrl = certUrl;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFaceData(String faceData) {
        this.faceData = faceData;
    }

    public void setHandleTime(String handleTime) {
        this.handleTime = handleTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Stores any text, including null or empty, without format checks.
     */
    public void setIdno(String idno) {
        this.idno = idno;
    }

    public void setIdnoFroImg(String idnoFroImg) {
        this.idnoFroImg = idnoFroImg;
    }

    public void setIdnoFroImgRs(String idnoFroImgRs) {
        this.idnoFroImgRs = idnoFroImgRs;
    }

    public void setIdnoFroImgSt(String idnoFroImgSt) {
        this.idnoFroImgSt = idnoFroImgSt;
    }

    public void setIdnoRevImg(String idnoRevImg) {
        this.idnoRevImg = idnoRevImg;
    }

    public void setIdnoRevImgRs(String idnoRevImgRs) {
        this.idnoRevImgRs = idnoRevImgRs;
    }

    public void setIdnoRevImgSt(String idnoRevImgSt) {
        this.idnoRevImgSt = idnoRevImgSt;
    }

    public void setIdnoSt(String idnoSt) {
        this.idnoSt = idnoSt;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public void setIntegralExt(String integralExt) {
        this.integralExt = integralExt;
    }

    public void setLocalAlipayUrl(String localAlipayUrl) {
        this.localAlipayUrl = localAlipayUrl;
    }

    public void setLocalIdCardObverse(String localIdCardObverse) {
        this.localIdCardObverse = localIdCardObverse;
    }

    public void setLocalIdCardReverse(String localIdCardReverse) {
        this.localIdCardReverse = localIdCardReverse;
    }

    public void setLocalStoreDoorPhoto(String localStoreDoorPhoto) {
        this.localStoreDoorPhoto = localStoreDoorPhoto;
    }

    public void setLocalStoreInnerPhoto(String localStoreInnerPhoto) {
        this.localStoreInnerPhoto = localStoreInnerPhoto;
    }

    public void setLocalWechatPcUrl(String localWechatPcUrl) {
        this.localWechatPcUrl = localWechatPcUrl;
    }

    public void setLocalWechatQrUrl(String localWechatQrUrl) {
        this.localWechatQrUrl = localWechatQrUrl;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMobileRs(String mobileRs) {
        this.mobileRs = mobileRs;
    }

    public void setMobileSt(String mobileSt) {
        this.mobileSt = mobileSt;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameRs(String nameRs) {
        this.nameRs = nameRs;
    }

    public void setNameSt(String nameSt) {
        this.nameSt = nameSt;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setRealImg(String realImg) {
        this.realImg = realImg;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setResidence(String residence) {
        this.residence = residence;
    }

    public void setShopHeadImg(String shopHeadImg) {
        this.shopHeadImg = shopHeadImg;
    }

    public void setShopHeadImgRs(String shopHeadImgRs) {
        this.shopHeadImgRs = shopHeadImgRs;
    }

    public void setShopHeadImgSt(String shopHeadImgSt) {
        this.shopHeadImgSt = shopHeadImgSt;
    }

    public void setShopInImg(String shopInImg) {
        this.shopInImg = shopInImg;
    }

    public void setShopInImgRs(String shopInImgRs) {
        this.shopInImgRs = shopInImgRs;
    }

    public void setShopInImgSt(String shopInImgSt) {
        this.shopInImgSt = shopInImgSt;
    }

    /**
     * Replaces the status text outright, and nothing here checks it against a known set of values.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setViolatNum(String violatNum) {
        this.violatNum = violatNum;
    }

    /**
     * Stores the given reference as is, so later changes to the caller's list show up here; null
     * is accepted.
     */
    public void setViolateList(List<ViolationRecordBean> violateList) {
        this.violateList = violateList;
    }

    public void setWxPayImg(String wxPayImg) {
        this.wxPayImg = wxPayImg;
    }

    public void setWxPayImgRs(String wxPayImgRs) {
        this.wxPayImgRs = wxPayImgRs;
    }

    public void setWxPayImgSt(String wxPayImgSt) {
        this.wxPayImgSt = wxPayImgSt;
    }

    public void setWxQrcode(String wxQrcode) {
        this.wxQrcode = wxQrcode;
    }

    public void setWxQrcodeRs(String wxQrcodeRs) {
        this.wxQrcodeRs = wxQrcodeRs;
    }

    public void setWxQrcodeSt(String wxQrcodeSt) {
        this.wxQrcodeSt = wxQrcodeSt;
    }

    public void setWxUserImg(String wxUserImg) {
        this.wxUserImg = wxUserImg;
    }

    public void setWxUserImgRs(String wxUserImgRs) {
        this.wxUserImgRs = wxUserImgRs;
    }
}
