/*
 * Event carrying, as a string, the id of the goods that were deleted, so subscribers can match it.
 */
package com.valviro.ljh.bean;

public class DeleteGoodsEvent {
    public String goodsId;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }
}
