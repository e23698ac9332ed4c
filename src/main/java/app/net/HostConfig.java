/*
 * Holds the three mutable base URLs that ServiceFactory reads each time it builds a service.
 * switchHost saves a chosen tag under HOST_SETTING_KEY, can first wipe the stored UserInfoBean
 * rows, and loads one of three URL sets; resetHosts restores the public release set. Class
 * loading, resetHosts and switchHost all end in useServerSetting, so a non-empty ljh.server
 * property wins over whichever set was chosen.
 */
package app.net;

import android.content.Context;

import com.valviro.ljh.bean.UserInfoBean;

import app.util.PreferenceUtils;

import org.litepal.crud.DataSupport;

/**
 * 配置host地址，实现内外网http请求地址切换
 */
public class HostConfig {

    public static String appUrl = "https://app.service.example";
    public static String apiUrl = "https://api.service.example";
    public static String guapiUrl = "https://gateway.service.example";

    /**
     * When the system property ljh.server is set (e.g. http://127.0.0.1:PORT, the server
     * replacement in stubs/stubserver), all three hosts point at it, also after resetHosts/switchHost.
     */
    static {
        useServerSetting();
    }

    /**
     * An absent or empty property leaves all three URLs as they are.
     */
    private static void useServerSetting() {
        String server = System.getProperty("ljh.server");
        if (server != null && !server.isEmpty()) {
            appUrl = server;
            apiUrl = server;
            guapiUrl = server;
        }
    }

    public static final String HOST_SETTING_KEY = "host_setting";

    public static final String INNER_NET = "inner_net";

    public static final String RELEASE_NET = "release_net";

    public static final String OUTSIDE_TEST = "outside_test";


    /**
     * The context argument is not read here.
     */
    public static void resetHosts(Context context) {
        //默认都指向公网正式地址
        appUrl = "https://app.service.example";
        apiUrl = "https://api.service.example";
        guapiUrl = "https://gateway.service.example";
        useServerSetting();
    }

    /**
     * 切换指定的host地址
     *
     * @param hostTag 值包含：内网，公网正式，公网测试
     */

    public static void switchHost(Context context, String hostTag, boolean isClearUserData) {

        // A failure while deleting the user table is printed and swallowed, so the host switch
        // still goes ahead.
        if(isClearUserData){
            try {
                //清空用户数据表
                DataSupport.deleteAll(UserInfoBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The tag is saved before it is matched, so an unrecognised tag is stored while the URLs
        // keep their previous values; a null tag throws NullPointerException at the first equals,
        // after any user data has already been deleted.
        PreferenceUtils.setPrefString(context, HOST_SETTING_KEY, hostTag);

        if (hostTag.equals(INNER_NET)) {
            //内网地址
            appUrl = "http://192.168.50.250:8090";
            apiUrl = "http://192.168.1.55:8087";
            guapiUrl = "http://192.168.50.217:9501";

        } else if (hostTag.equals(RELEASE_NET)) {
            //公网正式地址
            appUrl = "https://app.service.example";
            apiUrl = "https://api.service.example";
            guapiUrl = "https://gateway.service.example";

        } else if (hostTag.equals(OUTSIDE_TEST)) {
            //公网测试地址
            appUrl = "https://app-test.service.example";
            apiUrl = "https://api-test.service.example";
            guapiUrl = "https://gateway.service.example";
        }
        useServerSetting();
    }

}
