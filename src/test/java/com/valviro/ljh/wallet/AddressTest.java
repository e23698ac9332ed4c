/*
 * Exercises the shipping address screens through the UI against the test server. It covers the
 * list opened from the 我的 tab, the add and edit form with its three-level region popup, and the
 * same list started as a picker that returns an AddressBean in its result intent. withText and row
 * find views, fill drives the form in the order it needs, and byId re-reads an address from the
 * adapter's current list. Each test logs in a new mobile number, so the list starts empty.
 */
package com.valviro.ljh.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valviro.ljh.AppTest;
import com.valviro.ljh.R;
import com.valviro.ljh.bean.AddressBean;
import com.valviro.ljh.main.activity.MainActivity;
import com.valviro.ljh.mine.activity.AddAddressActivity;
import com.valviro.ljh.mine.activity.AddressManageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J38 shipping addresses: add, edit, default, delete, and picking one for an order. */
public class AddressTest extends AppTest {

    /** The first shown view under root whose text is text. */
    public static View withText(View root, String text) {
        // Searches depth-first, parent before children, and returns the first match or null. A
        // hidden view never matches, and because isShown also checks ancestors, nothing under a
        // hidden group matches either.
        if (root.isShown() && root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list row (ll_root) of the n-th address. */
    static View row(AddressManageActivity manage, int n) {
        // findViewByPosition gives null for a position that is not laid out, so the error lists
        // the screen's texts to show what was there instead.
        View row = manage.srvAddress.getLayoutManager().findViewByPosition(n);
        if (row == null) throw new AssertionError("row " + n + " not shown: " + texts(manage));
        return row;
    }

    /** Fills the form, picks 广东省 深圳市 {district} in the region picker and confirms. */
    static void fill(AddAddressActivity add, String name, String district, String detail) {
        add.edtName.setText(name);
        // The region is picked province, then city, then district, each from its own list in the
        // popup. The mobile field is left as the form pre-fills it, the logged-in number, as the
        // first test checks.
        click(add.tvAddress);
        waitFor(() -> add.popupWindow != null && add.popupWindow.isShowing());
        click(withText(add.popupView.findViewById(R.id.rv_province), "广东省"));
        click(withText(add.popupView.findViewById(R.id.rv_city), "深圳市"));
        click(withText(add.popupView.findViewById(R.id.rv_district), district));
        // The form joins the region without spaces, whereas the list row separates province, city
        // and district with spaces.
        assertEquals("广东省深圳市" + district, add.tvAddress.getText().toString());
        add.edtDetailAddress.setText(detail);
        click(add.btnConfirm);
    }

    @Test
    public void addEditSetDefaultAndDeleteAddresses() {
        String mobile = newMobile();
        login(mobile);
        MainActivity main = WalletTest.mine();
        click(main.findViewById(R.id.tv_my_address));
        AddressManageActivity manage = next(main, AddressManageActivity.class);
        waitFor(() -> manage.llEmpty.getVisibility() == View.VISIBLE);

        click(manage.findViewById(R.id.btn_add_address));
        AddAddressActivity add = next(manage, AddAddressActivity.class);
        assertEquals(mobile, add.edtMobile.getText().toString());
        fill(add, "张三", "福田区", "科技园1号");
        // The first address becomes the default by itself, with no tap on the default control.
        waitFor(() -> manage.adapter.dataList.size() == 1);
        assertTrue(add.isFinishing());
        assertEquals("1", manage.adapter.dataList.get(0).getDefaultaddr());

        click(manage.findViewById(R.id.btn_add_address));
        fill(next(manage, AddAddressActivity.class), "李四", "罗湖区", "东门2号");
        waitFor(() -> manage.adapter.dataList.size() == 2);
        assertTrue(texts(manage).contains("广东省 深圳市 罗湖区东门2号"));

        // Edit the second: the form comes back filled with it.
        click(row(manage, 1).findViewById(R.id.iv_edit));
        AddAddressActivity edit = next(manage, AddAddressActivity.class);
        assertEquals("李四", edit.edtName.getText().toString());
        assertEquals("东门2号", edit.edtDetailAddress.getText().toString());
        edit.edtDetailAddress.setText("东门3号");
        click(edit.btnConfirm);
        waitFor(() -> texts(manage).contains("广东省 深圳市 罗湖区东门3号"));

        // The checks below look the address up again by addrno through byId rather than using
        // second itself, so they hold whether or not the list is replaced after the change.
        AddressBean second = manage.adapter.dataList.get(1);
        click(row(manage, 1).findViewById(R.id.tv_default));
        waitFor(() -> "设置默认地址成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> "1".equals(byId(manage, second.getAddrno()).getDefaultaddr()));
        // Exactly one default remains, and every other address must read "0". Comparing by
        // identity works because both sides come from the same dataList.
        for (AddressBean a : manage.adapter.dataList) if (a != byId(manage, second.getAddrno())) assertEquals("0", a.getDefaultaddr());

        int before = manage.adapter.dataList.size();
        click(row(manage, 0).findViewById(R.id.tv_delete));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("确定要删除该地址吗？"));
        click(confirm.findViewById(R.id.btn_confirm));
        waitFor(() -> "删除地址成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before - 1, manage.adapter.dataList.size());
    }

    /**
     * Scans the adapter's current list linearly by addrno; an unknown addrno fails the test
     * instead of returning null.
     */
    static AddressBean byId(AddressManageActivity manage, String addrno) {
        for (AddressBean a : manage.adapter.dataList) if (addrno.equals(a.getAddrno())) return a;
        throw new AssertionError("no address " + addrno);
    }

    @Test
    public void formRefusesMissingNameShortMobileAndNoRegion() {
        login(newMobile());
        MainActivity main = WalletTest.mine();
        click(main.findViewById(R.id.tv_my_address));
        AddressManageActivity manage = next(main, AddressManageActivity.class);
        click(manage.findViewById(R.id.btn_add_address));
        AddAddressActivity add = next(manage, AddAddressActivity.class);
        // The form checks in a fixed order, name, then mobile, then region, and each confirm shows
        // only the first check that fails.
        click(add.btnConfirm);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        add.edtName.setText("张三");
        // This mobile has ten digits: one that is present but too short gets the same message as a
        // missing one.
        add.edtMobile.setText("1380000000");
        click(add.btnConfirm);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        add.edtMobile.setText("13800000000");
        click(add.btnConfirm);
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        assertTrue(!add.isFinishing());
    }

    @Test
    public void orderPicksAnAddressAndTheFirstOneAddedIsPickedAtOnce() {
        login(newMobile());
        MainActivity main = home();
        // Started this way, the list acts as a picker: it is titled 选择地址 and finishes with
        // RESULT_OK and the chosen AddressBean under "address".
        AddressManageActivity.start(main, 7);
        AddressManageActivity pick = next(main, AddressManageActivity.class);
        assertEquals("选择地址", pick.tvTitle.getText().toString());
        waitFor(() -> pick.llEmpty.getVisibility() == View.VISIBLE);
        click(pick.findViewById(R.id.btn_add_address));
        fill(next(pick, AddAddressActivity.class), "王五", "福田区", "科技园5号");
        // With an empty list, saving the first address picks it at once and closes the picker
        // without a tap on any row.
        waitFor(pick::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        AddressBean picked = shadowOf(pick).getResultIntent().getParcelableExtra("address");
        assertEquals("科技园5号", picked.getAddr());

        // With addresses on file, a tap on a row picks it.
        AddressManageActivity.start(main, 7);
        AddressManageActivity again = next(main, AddressManageActivity.class);
        waitFor(() -> again.adapter.dataList.size() == 1);
        click(row(again, 0).findViewById(R.id.ll_root));
        assertTrue(again.isFinishing());
        assertEquals(picked.getAddrno(), ((AddressBean) shadowOf(again).getResultIntent().getParcelableExtra("address")).getAddrno());
    }
}
