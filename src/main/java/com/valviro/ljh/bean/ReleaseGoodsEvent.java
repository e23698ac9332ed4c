/*
 * Declares no members, so an instance carries nothing beyond its type.
 */
package com.valviro.ljh.bean;

public class ReleaseGoodsEvent {
}
