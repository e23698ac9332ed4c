/*
 * Declares an empty class with no fields or methods, so instances carry no data.
 */
package com.valviro.ljh.bean;

public class OrderPaySuccessEvent {
}
