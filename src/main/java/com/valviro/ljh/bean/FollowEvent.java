/*
 * Event carrying a user id and a follow state as text, so subscribers must compare isFollow as a
 * string, not a boolean.
 */
package com.valviro.ljh.bean;

public class FollowEvent {
    public String isFollow;
    public String userId;

    public String getIsFollow() {
        return isFollow;
    }

    public String getUserId() {
        return userId;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
