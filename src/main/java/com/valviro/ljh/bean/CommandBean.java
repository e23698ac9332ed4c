/*
 * One command entry with a display name, an instruction code and a login flag. isLogin is text
 * such as "0", so checks must compare strings rather than booleans; the bean adds no meaning of
 * its own to any field.
 */
package com.valviro.ljh.bean;

public class CommandBean {

    /**
     * name : Android
     * instructionCode : Android
     * isLogin : 0
     */

    public String name;
    public String instructionCode;
    public String isLogin;

    public String getInstructionCode() {
        return instructionCode;
    }

    public String getIsLogin() {
        return isLogin;
    }

    public String getName() {
        return name;
    }

    public void setInstructionCode(String instructionCode) {
        this.instructionCode = instructionCode;
    }

    public void setIsLogin(String isLogin) {
        this.isLogin = isLogin;
    }

    public void setName(String name) {
        this.name = name;
    }
}
