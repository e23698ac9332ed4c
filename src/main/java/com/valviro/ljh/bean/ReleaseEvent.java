/*
 * Carries the outcome of a release: a success flag, the affected ResourceBean, a status string and
 * an int type.
 */
package com.valviro.ljh.bean;

public class ReleaseEvent {
    /**
     * Exposed through isSuccess()/setSuccess() rather than getIsSuccess, following the boolean
     * getter convention.
     */
    public boolean isSuccess;
    public ResourceBean resource;
    public String status;
    /**
     * A plain int, so it defaults to 0 when it is not set.
     */
    public int type;

    public ResourceBean getResource() {
        return resource;
    }

    public String getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setResource(ResourceBean resource) {
        this.resource = resource;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public void setType(int type) {
        this.type = type;
    }
}
