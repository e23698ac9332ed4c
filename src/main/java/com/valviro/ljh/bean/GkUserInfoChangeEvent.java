/*
 * Empty class used only as a signal type; it carries no data, so receivers must read the changed
 * user info from somewhere else.
 */
package com.valviro.ljh.bean;

public class GkUserInfoChangeEvent {
}
