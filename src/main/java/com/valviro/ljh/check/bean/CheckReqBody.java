/*
 * Carries the fields of one device check request: brand, model, warranty query, system and IMEI as
 * strings, and one int for each hardware or function item checked.
 */
package com.valviro.ljh.check.bean;

public class CheckReqBody extends BaseBean {
    public String type;
    public String brandName;//品牌
    public String model;//型号
    public String warrantyInquiry;//保修查询
    /**
     * Int items start at 0, so any item left unset holds 0.
     */
    public int screenOld;
    public String system;
    public String imei;//设备号
    public int screen;
    public int spiritLevel;
    public int proximitySenso;
    public int flashlight;
    public int cameraPoint;
    public int bluetooth;
    public int microphone;
    public int camera;
    public int cameraShake;
    public int charge;
    public int call;
    public int wifi;
    public int wifiStrength;
    public int loudspeaker;
    public int gyroscope;
    public int lightSensor;
    public int gravitySensor;
    public int compass;
    public int step;
    public int location;
    public int vibrator;
    public int fingerprint;
    public int account;
    public int voiceAssistant;
    public int button;
    public int multiTouch;
    public int homeButton;
}
