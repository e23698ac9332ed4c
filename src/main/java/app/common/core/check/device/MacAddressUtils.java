/*
 * Returns the Wi-Fi MAC address as lowercase hex pairs joined by colons. WifiManager is tried
 * first; when it gives nothing or only the placeholder address, the network interfaces are scanned
 * for wlan0. Every failure is logged and becomes an empty string, so callers never receive null.
 */
package app.common.core.check.device;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 无线网卡MAC地址
 */
public class MacAddressUtils {

    /**
     * 系统不再公开的占位地址
     */
    private static final String HIDDEN_MAC = "02:00:00:00:00:00";

    /**
     * 无线网卡MAC地址，如“aa:bb:cc:dd:ee:ff”；读不到时为空串
     */
    public static String getMacAddress(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo info = wifiManager.getConnectionInfo();
                String mac = info != null ? info.getMacAddress() : null;
                // An empty result or the placeholder is rejected here so that the interface scan
                // below runs.
                if (mac != null && !mac.isEmpty() && !HIDDEN_MAC.equals(mac)) {
                    return mac;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Since Android 6 WifiInfo answers a placeholder; the wlan interface still has the address.
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0 (in any letter case) is used; if none exists, the
                // loop ends and the method returns an empty string.
                if (!networkInterface.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }
                byte[] bytes = networkInterface.getHardwareAddress();
                if (bytes == null || bytes.length == 0) {
                    // If wlan0 exists but has no hardware address, the method returns at once
                    // without looking at other interfaces.
                    return "";
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : bytes) {
                    if (builder.length() > 0) {
                        builder.append(':');
                    }
                    // A Byte formatted with %x is printed as an unsigned 8-bit value, so the byte
                    // -86 becomes "aa" and 5 becomes "05".
                    builder.append(String.format("%02x", b));
                }
                return builder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
