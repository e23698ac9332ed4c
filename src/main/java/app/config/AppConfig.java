/*
 * Build-time constants for the app: debug flag, package name, build type, and version code and
 * name.
 */
package app.config;

public final class AppConfig {

    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.example.app";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 101;
    public static final String VERSION_NAME = "2.8.4";
}
