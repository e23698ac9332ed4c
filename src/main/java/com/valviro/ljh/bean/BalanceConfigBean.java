/*
 * Plain holder for a recharge or membership package. Every field is kept as a String, amounts
 * included, so callers parse amount and givenAmount themselves before any arithmetic.
 */
package com.valviro.ljh.bean;

/**
 * 充值 / 会员套餐：type 类型（"2" 充值），amount 金额，givenAmount 赠送金额，des 说明
 */
public class BalanceConfigBean {

    public String type;
    public String amount;
    public String givenAmount;
    public String des;

    public String getAmount() {
        return amount;
    }

    public String getDes() {
        return des;
    }

    public String getGivenAmount() {
        return givenAmount;
    }

    public String getType() {
        return type;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setGivenAmount(String givenAmount) {
        this.givenAmount = givenAmount;
    }

    public void setType(String type) {
        this.type = type;
    }
}
