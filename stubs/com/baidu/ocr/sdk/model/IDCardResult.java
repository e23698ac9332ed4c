/*
 * Stand-in for Baidu OCR's com.baidu.ocr.sdk.model.IDCardResult, which no registry serves; written from the app's calls. The fields read from
 * an ID card; a field not found on the card is null.
 */
package com.baidu.ocr.sdk.model;

/**
 * Four fields in this stub; the vendor's result also holds address, gender, birth date and more.
 */
public class IDCardResult {

    private final String idCardSide;
    private final Word name;
    private final Word idNumber;
    private final Word signDate;
    private final Word expiryDate;

    public IDCardResult(String idCardSide, Word name, Word idNumber, Word signDate, Word expiryDate) {
        this.idCardSide = idCardSide;
        this.name = name;
        this.idNumber = idNumber;
        this.signDate = signDate;
        this.expiryDate = expiryDate;
    }

    public String getIdCardSide() {
        return idCardSide;
    }

    public Word getName() {
        return name;
    }

    public Word getIdNumber() {
        return idNumber;
    }

    public Word getSignDate() {
        return signDate;
    }

    public Word getExpiryDate() {
        return expiryDate;
    }
}
