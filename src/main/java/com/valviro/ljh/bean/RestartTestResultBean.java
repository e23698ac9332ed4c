/*
 * Holds a restart test result: an int type code, plus start and pass times as text.
 */
package com.valviro.ljh.bean;

/**
 * 重启测试结果（Gson 保存在本地）：type 1-中途手动停止 2-已开始（未通过） 3-通过，startTime 开始时间，passTime 通过时间
 */
public class RestartTestResultBean {

    /**
     * Defaults to 0, which matches none of the documented codes 1, 2 or 3, so an unset result
     * differs from every stored state.
     */
    public int type;
    public String startTime;
    public String passTime;

    public String getPassTime() {
        return passTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getType() {
        return type;
    }

    public void setPassTime(String passTime) {
        this.passTime = passTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setType(int type) {
        this.type = type;
    }
}
