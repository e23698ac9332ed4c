/*
 * Holds one saved snapshot of a registration and certification form: registrant name and phone, ID
 * card and bank card numbers, ID photo and face references, WeChat and Alipay collection codes,
 * the store's province, city and district address and photos, and a certified flag. Extending
 * LitePal's DataSupport lets an instance be saved to and read back from the local SQLite database,
 * with the fields mapped to columns. No accessor checks or converts anything, so each getter
 * returns exactly the string set, null included, and callers may also read or write the public
 * fields directly.
 */
package com.valviro.ljh.bean;

import org.litepal.crud.DataSupport;

public class AuthInfoHistoryBean extends DataSupport {

    public String name;//注册人名称
    public String mobile;//注册人手机号
    //身份信息
    public String idCardName;//身份证上的姓名
    public String bankCardNumber;//银行卡号
    public String idCardNumber;//身份证号码
    /**
     * The two ID card images are kept only as strings; the bean neither loads nor checks what they
     * point to.
     */
    public String idCardObverse;//身份证信息面
    public String idCardReverse;//身份证国徽面
    /**
     * Held as an opaque string like the photos; nothing here reads or validates it.
     */
    public String faceData;//人脸识别凭证
    public String wechatCollection;//微信(二维码或者商铺码)
    /**
     * Set independently of wechatCollection and wechatPcUrl; nothing in the bean keeps the three
     * WeChat values in step.
     */
    public String wechatQrUrl;
    public String wechatPcUrl;
    public String alipayCollection;//支付宝(二维码或者商铺码)
    /**
     * Like the WeChat fields, the three Alipay values are separate and never checked against each
     * other.
     */
    public String alipayUrl;
    public String alipayAccount;
    //商家信息
    public String provinceId;
    public String provinceName;
    public String cityId;
    public String cityName;
    public String districtId;
    public String districtName;
    public String detailAddress;
    public String storeDoorPhoto;//门店门头照
    public String storeInnerPhoto;//门店店内照
    /**
     * Mapped like the other fields; a new instance starts false and changes only through
     * setCertify or a direct write.
     */
    public boolean isCertify;


    /**
     * A public no-argument constructor lets reflection-based code, such as LitePal when it builds
     * query results, create instances.
     */
    public AuthInfoHistoryBean() {
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public String getAlipayCollection() {
        return alipayCollection;
    }

    public String getAlipayUrl() {
        return alipayUrl;
    }

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getDistrictId() {
        return districtId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getFaceData() {
        return faceData;
    }

    public String getIdCardName() {
        return idCardName;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public String getIdCardObverse() {
        return idCardObverse;
    }

    public String getIdCardReverse() {
        return idCardReverse;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getStoreDoorPhoto() {
        return storeDoorPhoto;
    }

    public String getStoreInnerPhoto() {
        return storeInnerPhoto;
    }

    public String getWechatCollection() {
        return wechatCollection;
    }

    public String getWechatPcUrl() {
        return wechatPcUrl;
    }

    public String getWechatQrUrl() {
        return wechatQrUrl;
    }

    /**
     * Boolean getter with the is prefix; together with setCertify it exposes the property as
     * certify to bean-style tools.
     */
    public boolean isCertify() {
        return isCertify;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    public void setAlipayCollection(String alipayCollection) {
        this.alipayCollection = alipayCollection;
    }

    public void setAlipayUrl(String alipayUrl) {
        this.alipayUrl = alipayUrl;
    }

    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }

    public void setCertify(boolean certify) {
        isCertify = certify;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setFaceData(String faceData) {
        this.faceData = faceData;
    }

    public void setIdCardName(String idCardName) {
        this.idCardName = idCardName;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    public void setIdCardObverse(String idCardObverse) {
        this.idCardObverse = idCardObverse;
    }

    public void setIdCardReverse(String idCardReverse) {
        this.idCardReverse = idCardReverse;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setStoreDoorPhoto(String storeDoorPhoto) {
        this.storeDoorPhoto = storeDoorPhoto;
    }

    public void setStoreInnerPhoto(String storeInnerPhoto) {
        this.storeInnerPhoto = storeInnerPhoto;
    }

    public void setWechatCollection(String wechatCollection) {
        this.wechatCollection = wechatCollection;
    }

    public void setWechatPcUrl(String wechatPcUrl) {
        this.wechatPcUrl = wechatPcUrl;
    }

    public void setWechatQrUrl(String wechatQrUrl) {
        this.wechatQrUrl = wechatQrUrl;
    }
}
