/*
 * Shared steps for the guaranteed-trade tests, built on AppTest's login, home, click, waitFor,
 * started and next helpers and on its test server. The low-level helpers find views by visible
 * text or by id, both in activity windows and in shown Robolectric dialogs, newest dialog first.
 * The middle-level helpers fill forms, hand activity results back by hand and feed album and
 * camera pictures to forms. The top-level helpers chain these into a seller who passed every
 * release gate, a published item and an ordered item. Each higher step relies on the user state
 * the earlier steps leave: seller() needs a fresh mobile, and order() needs a buyer logged in.
 */
package com.valviro.ljh.trade;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valviro.ljh.AppTest;
import com.valviro.ljh.R;
import com.valviro.ljh.guaranteetrade.activity.AuthActivity;
import com.valviro.ljh.guaranteetrade.activity.AuthResultActivity;
import com.valviro.ljh.guaranteetrade.activity.MyReleaseGoodsActivity;
import com.valviro.ljh.guaranteetrade.activity.ReleaseGoodsActivity;
import com.valviro.ljh.main.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import app.util.AppUtils;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the guaranteed-trade tests: dialogs, toasts, and a seller who passed the release gates. */
public abstract class TradeTest extends AppTest {

    /** An ID number whose last character matches the checksum of the first 17. */
    protected static final String ID_NO = "11010519491231002X";

    /**
     * Reads from the Robolectric application's resources, so tests compare against the same
     * strings the app shows.
     */
    protected static String string(int res) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(res);
    }

    protected static String toast() {
        // Only the newest toast is returned, so a check right after an action that shows no toast
        // would see an older one.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The view showing exactly this text in a tree, or null. */
    protected static View find(View root, String text) {
        // Searches depth first with children in order, and an invisible view hides its whole
        // subtree. The text is trimmed before an exact match: a TextView reading " 已下架 " matches
        // "已下架", and "已下架商品" does not.
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view showing this text in the newest dialog on screen that has it, or null. */
    protected static View inDialog(String text) {
        java.util.List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks back from the last shown dialog and skips dialogs that are dismissed or have no
        // window, so a dialog opened over another one wins.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (!dialog.isShowing() || dialog.getWindow() == null) continue;
            View found = find(dialog.getWindow().getDecorView(), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The view with this id in the newest dialog on screen that has one, or null. */
    protected static View inDialogById(int id) {
        java.util.List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (!dialog.isShowing() || dialog.getWindow() == null) continue;
            // Unlike inDialog, this matches by id with findViewById, which ignores visibility.
            View found = dialog.getWindow().getDecorView().findViewById(id);
            if (found != null) return found;
        }
        return null;
    }

    /** Waits for a dialog showing this text. */
    protected static void waitForDialog(String text) {
        waitFor(() -> inDialog(text) != null);
    }

    /** Taps the view showing this text in a dialog on screen. */
    protected static void tapInDialog(String text) {
        // The wait lets the dialog still be opening when this is called, and the click then lands
        // on the same view inDialog found.
        waitForDialog(text);
        click(inDialog(text));
    }

    /** The row of a list that shows this text: the list's direct child holding it. */
    protected static View row(View list, String text) {
        // The list must be a ViewGroup, or the cast fails. When the child holding the text is a
        // wrapper (not a RecyclerView, not the text view itself) that contains a list, the search
        // goes down into it so that the inner list's row is returned; otherwise the direct child
        // is the row. Returns null when no child shows the text.
        ViewGroup group = (ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (find(child, text) != null) {
                if (child instanceof ViewGroup && !(child instanceof androidx.recyclerview.widget.RecyclerView)
                        && find(child, text) != child && containsList(child)) {
                    return row(child, text);
                }
                return child;
            }
        }
        return null;
    }

    /**
     * True when this view or any view below it is a RecyclerView.
     */
    private static boolean containsList(View view) {
        if (view instanceof androidx.recyclerview.widget.RecyclerView) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (containsList(group.getChildAt(i))) return true;
        }
        return false;
    }

    /** The view with this id in the row around the view showing {@code text} (the nearest ancestor that has one). */
    protected static View inRow(Activity activity, String text, int id) {
        waitFor(() -> find(activity.getWindow().getDecorView(), text) != null);
        View view = find(activity.getWindow().getDecorView(), text);
        // Climbs the parents up to the window root; the first ancestor whose subtree holds the id
        // wins, so the view found sits in the text's own row whenever that row has one.
        while (view.getParent() instanceof View) {
            view = (View) view.getParent();
            View found = view.findViewById(id);
            if (found != null) return found;
        }
        throw new AssertionError("no view " + id + " near " + text);
    }

    /** Waits until the row showing {@code text} shows a view with this id (rows change after a list refresh). */
    protected static View shownInRow(Activity activity, String text, int id) {
        // A one-element array lets the lambda hand the found view back out.
        View[] shown = new View[1];
        waitFor(() -> {
            View view = find(activity.getWindow().getDecorView(), text);
            while (view != null && view.getParent() instanceof View) {
                view = (View) view.getParent();
                View found = view.findViewById(id);
                if (found != null) {
                    // Only the nearest ancestor holding the id is checked: if that view is not
                    // shown, the attempt fails and the wait tries again instead of climbing
                    // further.
                    shown[0] = found.isShown() ? found : null;
                    return shown[0] != null;
                }
            }
            return false;
        });
        return shown[0];
    }

    /**
     * Casts the view with this id to EditText and sets its text directly, without key events.
     */
    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the + menu's guaranteed-trade entry on the home screen, which runs the release gates. */
    protected static void tapReleaseGoods(MainActivity main) {
        click(main.findViewById(R.id.iv_release));
        click(main.findViewById(R.id.tv_guarantee_trade));
    }

    /** Passes the real-name check on AuthActivity with the SMS code the server sent to {@code mobile}. */
    protected static AuthResultActivity realName(AuthActivity auth, String name, String idNo, String mobile) {
        type(auth, R.id.edt_name, name);
        type(auth, R.id.edt_id_no, idNo);
        type(auth, R.id.edt_mobile, mobile);
        click(auth.findViewById(R.id.tv_get_auth_code));
        // the countdown starts once the server has sent the code
        waitFor(() -> !auth.findViewById(R.id.tv_get_auth_code).isEnabled());
        // The code is read from the test server for this mobile, so the mobile typed above must be
        // the one the code was sent to.
        type(auth, R.id.edt_auth_code, server.smsCode(mobile));
        click(auth.findViewById(R.id.btn_auth));
        waitFor(auth::isFinishing);
        return next(auth, AuthResultActivity.class);
    }

    /**
     * A logged-in seller on the home screen: VIP and selling right set on the server, real-name
     * passed through the app's own flow (+ menu, AuthActivity).
     */
    protected static MainActivity seller(String mobile) {
        // VIP and selling right are set directly on the server; only the real-name check goes
        // through the app.
        String userId = login(mobile);
        server.setVip(userId, 12);
        server.setSellRight(userId, "2", "");
        MainActivity main = home();
        tapReleaseGoods(main);
        tapInDialog(string(R.string.real_name_auth_now));
        realName(started(main, AuthActivity.class), "张三", ID_NO, mobile);
        // The gates read the cached user info, so the seller is ready only once that info reports
        // certify "2".
        waitFor(() -> AppUtils.getGkUserInfo() != null && "2".equals(AppUtils.getGkUserInfo().getCertify()));
        return main;
    }

    /** A small picture file as the album would hand it over. */
    protected static Uri picture() {
        try {
            File file = File.createTempFile("goods", ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Writes a short fixed byte array to a temporary .jpg file and returns the file's
                // URI; an IOException fails the test.
                out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 16, 'J', 'F', 'I', 'F', 0, (byte) 0xFF, (byte) 0xD9});
            }
            return Uri.fromFile(file);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Adds one picture through the form's album picker (SelectPhotoActivity answers with "drr"). */
    protected static void addPicture(Activity form, int addButton) {
        // Permissions are granted before the tap, so the form goes straight on to its picture
        // dialog.
        shadowOf(form.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(form.findViewById(addButton));
        tapInDialog(string(R.string.open_album));
        // The picker is only checked, not run: receiveResult answers it with RESULT_OK and the
        // file URI in the "drr" list extra.
        Intent picker = shadowOf(form).getNextStartedActivity();
        assertNotNull("the album picker was not opened", picker);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture().toString());
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("drr", picked));
    }

    /** Adds one picture taken with the camera (the test plays the camera app). */
    protected static void takePicture(Activity form, int addButton) {
        shadowOf(form.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(form.findViewById(addButton));
        tapInDialog(string(R.string.camera));
        // takePhoto receives the path of a freshly written picture file.
        takePhoto(form, new File(picture().getPath()));
    }

    /** Fills ReleaseGoodsActivity (shipping region picked by hand after refusing location) and publishes. */
    protected static MyReleaseGoodsActivity publish(ReleaseGoodsActivity release, String des, String price) {
        // The form needs selectedDistrict before it releases, so the location prompt is refused
        // and the district is awaited before any field is typed.
        tapInDialog(string(R.string.unauthorized));
        waitFor(() -> release.selectedDistrict != null);
        type(release, R.id.edt_content, des);
        type(release, R.id.edt_amount, price);
        // Adds two pictures through the same iv_add entry, one from the album and one from the
        // camera.
        addPicture(release, R.id.iv_add);
        takePicture(release, R.id.iv_add);
        click(release.findViewById(R.id.btn_release));
        // The form finishes on success, and next() returns the MyReleaseGoodsActivity it started.
        waitFor(release::isFinishing);
        return next(release, MyReleaseGoodsActivity.class);
    }

    /**
     * Adds the logged-in user's first address on AddAddressActivity (opened from the address list);
     * the region is picked the way the picker's rows pick it.
     */
    protected static void addAddress(com.valviro.ljh.mine.activity.AddressManageActivity manage, String name) {
        click(manage.findViewById(R.id.btn_add_address));
        com.valviro.ljh.mine.activity.AddAddressActivity add =
                started(manage, com.valviro.ljh.mine.activity.AddAddressActivity.class);
        type(add, R.id.edt_name, name);
        type(add, R.id.edt_detail_address, "建国路88号");
        click(add.findViewById(R.id.tv_address));
        // Provinces load asynchronously; the first province, its first city and that city's first
        // district are then set through the activity's own setters.
        waitFor(() -> add.provinces != null && !add.provinces.isEmpty());
        com.valviro.ljh.bean.ProvinceBean province = add.provinces.get(0);
        add.setProvince(province);
        add.setCity(province.getCities().get(0));
        add.setDistrict(province.getCities().get(0).getDistricts().get(0));
        click(add.findViewById(R.id.btn_confirm));
        waitFor(add::isFinishing);
    }

    /** Logs the current user out through Settings, then logs another in through LoginActivity. */
    protected static String relogin(String mobile) {
        // Logout uses its own SetActivity, apart from the screens under test, and counts as done
        // once findUser returns null.
        com.valviro.ljh.mine.activity.SetActivity set =
                org.robolectric.Robolectric.buildActivity(com.valviro.ljh.mine.activity.SetActivity.class).setup().get();
        click(set.findViewById(R.id.btn_logout));
        waitFor(() -> AppUtils.findUser() == null);
        return login(mobile);
    }

    /** The guaranteed-trade goods list as the home screen's entry opens it. */
    protected static com.valviro.ljh.guaranteetrade.activity.GoodsListActivity goodsList() {
        MainActivity main = home();
        click(main.findViewById(R.id.tv_guarantee));
        return started(main, com.valviro.ljh.guaranteetrade.activity.GoodsListActivity.class);
    }

    /**
     * The logged-in buyer orders the item showing {@code des} on the goods list, picks a new address,
     * chooses Alipay (which answers unpaid) and lands on MyBoughtActivity; returns the order confirm
     * screen (orderId, outTradeNo, address).
     */
    protected static com.valviro.ljh.guaranteetrade.activity.OrderConfirmActivity order(String des) {
        com.valviro.ljh.guaranteetrade.activity.GoodsListActivity list = goodsList();
        click(inRow(list, des, R.id.tv_order));
        com.valviro.ljh.guaranteetrade.activity.OrderConfirmActivity confirm =
                started(list, com.valviro.ljh.guaranteetrade.activity.OrderConfirmActivity.class);
        // Paying without an address must first give the select-address toast.
        click(confirm.findViewById(R.id.btn_pay));
        org.junit.Assert.assertEquals(string(R.string.select_address), toast());
        click(confirm.findViewById(R.id.ll_address));
        com.valviro.ljh.mine.activity.AddressManageActivity manage =
                started(confirm, com.valviro.ljh.mine.activity.AddressManageActivity.class);
        addAddress(manage, "李四");
        waitFor(manage::isFinishing);
        // The new address goes back to the confirm screen by replaying AddressManageActivity's
        // result by hand.
        shadowOf(confirm).receiveResult(manage.getIntent(), shadowOf(manage).getResultCode(), shadowOf(manage).getResultIntent());
        click(confirm.findViewById(R.id.btn_pay));
        click(confirm.popupView.findViewById(R.id.ll_alipay));
        // The confirm screen is awaited until it finishes; its orderId stays readable afterwards
        // for the caller.
        click(confirm.popupView.findViewById(R.id.btn_pay));
        waitFor(confirm::isFinishing);
        return confirm;
    }

    /** A seller with one goods item on sale; returns the home screen the seller is on. */
    protected static MainActivity sellerWithGoods(String mobile, String des, String price) {
        MainActivity main = seller(mobile);
        tapReleaseGoods(main);
        publish(started(main, ReleaseGoodsActivity.class), des, price);
        return main;
    }
}
