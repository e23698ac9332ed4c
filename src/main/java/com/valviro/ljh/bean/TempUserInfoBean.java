/*
 * Stores a temporary user's id and token as a LitePal DataSupport row, so an instance can be saved
 * to and loaded from the local database through the inherited methods.
 */
package com.valviro.ljh.bean;

import org.litepal.crud.DataSupport;

/**
 * 临时用户信息（未登录时使用），用 LitePal 保存在本地（AppUtils.findTempUser 读取）
 */
public class TempUserInfoBean extends DataSupport {

    /**
     * userId : 临时用户Id
     * token : 临时用户凭证
     */

    public String userId;
    public String token;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
