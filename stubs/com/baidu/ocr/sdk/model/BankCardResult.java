/*
 * Stand-in for Baidu OCR's com.baidu.ocr.sdk.model.BankCardResult, which no registry serves; written from the app's calls. The fields read
 * from a bank card; a field not found on the card is null.
 */
package com.baidu.ocr.sdk.model;

/**
 * No card type in this stub, unlike the vendor's result.
 */
public class BankCardResult {

    private final String bankCardNumber;
    private final String bankName;

    public BankCardResult(String bankCardNumber, String bankName) {
        this.bankCardNumber = bankCardNumber;
        this.bankName = bankName;
    }

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public String getBankName() {
        return bankName;
    }
}
