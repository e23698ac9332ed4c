/*
 * Drives the home tab's nearest-store card on a running MainActivity and checks what it shows and
 * does. Each test opens the home screen with home() and polls with waitFor until the store request
 * has filled the card. The tests then press the call, copy and navigate rows, fire the
 * pull-to-refresh listener, or feed location fixes straight into
 * HomeFragment.HomeLocationListener. Static state in AppUtils (storeInfo, sysParam, locationCity)
 * is read and reset here, because it outlives a single screen. The fix helper builds a
 * TencentLocation with a dynamic proxy, so the listener can be called without the SDK.
 */
package com.valviro.ljh.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tencent.map.geolocation.TencentLocation;
import com.valviro.ljh.R;
import com.valviro.ljh.main.activity.MainActivity;
import com.valviro.ljh.main.fragment.HomeFragment;

import app.util.AppUtils;

import java.lang.reflect.Proxy;
import java.lang.ref.WeakReference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J10: the nearest store on the home tab; call it, copy its address, navigate to it. */
public class NearestStoreTest extends HomeScreens {

    /** A fix as the location SDK hands it to its listener. */
    private static TencentLocation fix(double latitude, double longitude, String province, String city) {
        // The proxy implements the interface at runtime and sends every call to the lambda, which
        // switches on the method name. Only the four getters the listener reads carry the given
        // values.
        return (TencentLocation) Proxy.newProxyInstance(TencentLocation.class.getClassLoader(), new Class<?>[]{TencentLocation.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getLatitude": return latitude;
                        case "getLongitude": return longitude;
                        case "getProvince": return province;
                        case "getCity": return city;
                        default:
                            // Other methods return the zero of their primitive return type,
                            // because a proxy handler that returns null for a primitive return
                            // throws NullPointerException. Object-typed methods get null.
                            Class<?> type = method.getReturnType();
                            if (type == double.class) return 0d;
                            if (type == float.class) return 0f;
                            if (type == int.class) return 0;
                            if (type == long.class) return 0L;
                            return null;
                    }
                });
    }

    /**
     * Without location access (as here: on this build's version the audit parameter matches and the
     * app asks for none) the store loads without coordinates: the server's first store, no distance.
     */
    @Test
    public void storeShowsAndIsCalledCopiedAndNavigatedTo() {
        MainActivity main = home();
        HomeFragment home = main.homeFragment;
        // The store arrives from an asynchronous request, so the name is polled for rather than
        // read at once.
        waitFor(() -> "北京朝阳店".equals(home.tvStore.getText().toString()));
        // No coordinates were sent, so there is no distance to show.
        assertEquals("", home.tvDistance.getText().toString());
        assertEquals("王店长", home.tvName.getText().toString());
        assertEquals("朝阳区建国路1号", home.tvAddr.getText().toString());

        click(home.getView().findViewById(R.id.ll_call));
        // The shadow records activities the screen starts, and this pops the one the call row
        // launched.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-00000001", dial.getDataString());

        // The clipboard line is name, phone, then province and city joined onto the address: 北京市 +
        // 北京市 + 朝阳区建国路1号.
        click(home.getView().findViewById(R.id.ll_copy));
        assertEquals(main.getString(R.string.copy_success), ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // province and city are put before an address that holds neither
        assertEquals("王店长 010-00000001 北京市北京市朝阳区建国路1号", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // without the map app the app says so
        click(home.getView().findViewById(R.id.ll_distance));
        // ll_distance opens a chooser dialog, and the map entry is tapped in it.
        tap(dialog(), main.getString(R.string.tx_map));
        assertEquals(main.getString(R.string.tx_map_uninstall), ShadowToast.getTextOfLatestToast());
        // Registering a package with this name makes the shadow package manager report the map app
        // as installed, so the second tap starts the route instead of showing the toast.
        PackageInfo map = new PackageInfo();
        map.packageName = "com.tencent.map";
        shadowOf(main.getPackageManager()).installPackage(map);
        click(home.getView().findViewById(R.id.ll_distance));
        tap(dialog(), main.getString(R.string.tx_map));
        Intent navigate = shadowOf(main).getNextStartedActivity();
        // tocoord holds the store's coordinates (39.92,116.46), not the user's, because no fix
        // exists in this test.
        assertEquals("qqmap://map/routeplan?type=drive&to=我的终点&tocoord=39.92,116.46", navigate.getDataString());
    }

    /** Pulling the home page down asks for no location access, as the first load doesn't. */
    @Test
    public void pullToRefreshShowsNoLocationPrompt() throws Exception {
        MainActivity main = home();
        HomeFragment home = main.homeFragment;
        waitFor(() -> "北京朝阳店".equals(home.tvStore.getText().toString()));
        // SwipeRefreshLayout keeps its listener in this private field, which is read by
        // reflection. Calling onRefresh then runs the same code a pull would.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.sflFresh)).onRefresh();
        // Lets the refresh requests finish before the dialogs are inspected.
        awaitRequests();
        // ShadowDialog lists every dialog shown so far. A dialog fails the check only if it is
        // still showing and holds the location_tips text.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(main.getString(R.string.location_tips)));
        }
    }

    /** Every answer of the location SDK reloads the store; only a fix with both coordinates is kept. */
    @Test
    public void aFixFromTheSdkShowsTheStoreNearestToIt() {
        MainActivity main = home();
        HomeFragment home = main.homeFragment;
        waitFor(() -> "北京朝阳店".equals(home.tvStore.getText().toString()));
        // The listener is built as the fragment builds it, with a weak reference to the fragment,
        // and is then called directly in place of the SDK.
        HomeFragment.HomeLocationListener listener = new HomeFragment.HomeLocationListener(new WeakReference<>(home));

        // ERROR_OK with Shenzhen coordinates makes the app reload the store for that point. The
        // app then shows 1.5km and stores the fix's city in AppUtils.locationCity.
        listener.onLocationChanged(fix(22.55, 114.08, "广东省", "深圳市"), TencentLocation.ERROR_OK, "");
        waitFor(() -> "深圳福田店".equals(home.tvStore.getText().toString()));
        assertEquals("距离1.5km", home.tvDistance.getText().toString());
        assertEquals("深圳市", AppUtils.locationCity);

        // a failed fix keeps the last coordinates
        listener.onLocationChanged(fix(0, 0, "", ""), TencentLocation.ERROR_NETWORK, "network");
        // settle lets any reload that the failed fix started run to its end before the card is
        // checked.
        settle();
        assertEquals("深圳福田店", home.tvStore.getText().toString());
        // The latitude still comes from the earlier good fix, because the zeros of the failed one
        // are not kept.
        assertEquals(22.55, home.latitude, 0);
        // Only the unit is checked, because the distance is recomputed from the kept coordinates.
        assertTrue(home.tvDistance.getText().toString().endsWith("km"));
    }

    /**
     * With location access the app asks the Tencent location SDK for a fix. Here the SDK can't load
     * its native library (requestSingleFreshLocation answers 3, which the code doesn't read) and
     * never calls the listener back, so no store is asked for and the card keeps its placeholders.
     */
    @Test
    public void withLocationAccessTheSdkGivesNoFixHereAndNoStoreLoads() {
        // as on a fresh start of the app
        AppUtils.storeInfo = null;
        // Without clearing both statics, values cached by earlier tests would fill the card and
        // hide the missing fix.
        AppUtils.sysParam = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = home();
        HomeFragment home = main.homeFragment;
        // The system parameters come from the server first; settle then drains whatever that
        // answer queued.
        waitFor(() -> AppUtils.sysParam != null);
        settle();
        // With no fix, latitude stays 0, storeInfo stays null and the card keeps its 门店
        // placeholder.
        assertEquals(0, home.latitude, 0);
        assertEquals(null, AppUtils.storeInfo);
        assertEquals("门店", home.tvStore.getText().toString());
    }
}
