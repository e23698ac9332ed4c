/*
 * Event naming, by goodsId, the goods taken off the shelf; goodsId stays null until it is set.
 */
package com.valviro.ljh.bean;

/**
 * Desc:  下架商品的事件
 */
public class OffShelfGoodsEvent {
    public String goodsId;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }
}
