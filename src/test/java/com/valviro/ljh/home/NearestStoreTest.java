package com.valviro.ljh.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;

import com.valviro.ljh.main.activity.MainActivity;
import com.valviro.ljh.main.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** J10: the nearest store on the home tab; call, copy its address, navigate. */
public class NearestStoreTest extends HomeScreens {

    @Test
    public void explore() {
        ShadowLog.stream = System.out;
        MainActivity main = home();
        HomeFragment home = main.homeFragment;
        System.out.println("TEXTS " + texts(main));
        System.out.println("DIALOG " + texts(dialog().getWindow().getDecorView()));
        System.out.println("VM " + app.util.AppUtils.isVersionMatch(main) + " HW " + app.util.AppUtils.isHuaweiDevice() + " PERM " + app.util.AppUtils.hasPermissions(main, Manifest.permission.ACCESS_COARSE_LOCATION) + " SP " + app.util.AppUtils.sysParam);
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) System.out.println("SHOWN " + d.isShowing() + " " + texts(d.getWindow().getDecorView()));
        tap(dialog(), "授权");
        System.out.println("DIALOG2 " + texts(dialog().getWindow().getDecorView()));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        org.robolectric.shadows.ShadowActivity.PermissionsRequest req = shadowOf(main).getLastRequestedPermission();
        System.out.println("REQ " + req.requestCode + " " + java.util.Arrays.toString(req.requestedPermissions));
        main.onRequestPermissionsResult(req.requestCode, req.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            try { Thread.sleep(50); } catch (InterruptedException e) { }
        }
        System.out.println("LAT " + home.latitude + " " + home.longitude);
        System.out.println("TEXTS2 " + texts(main));
    }
}
