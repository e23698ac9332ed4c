/*
 * Payload-free event; its type alone tells subscribers that goods were edited.
 */
package com.valviro.ljh.bean;

public class EditGoodsEvent {

    public EditGoodsEvent() {
    }
}
