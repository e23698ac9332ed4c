package com.valviro.ljh.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.valviro.ljh.AppTest;
import com.valviro.ljh.R;
import com.valviro.ljh.main.activity.MainActivity;
import com.valviro.ljh.mine.activity.UpdateInfoActivity;

import app.util.AppUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J06: edit my profile from the Mine tab. */
public class ProfileTest extends AppTest {

    /** An empty company is refused; a new one is stored by the server and shown as the Mine tab's name. */
    @Test
    public void companyIsStoredAndShownOnMineTab() {
        login(newMobile());
        MainActivity main = home();
        click(main.findViewById(R.id.ll_mine));
        waitFor(() -> AppUtils.getGkUserInfo() != null);
        click(main.findViewById(R.id.ll_user_info));
        UpdateInfoActivity edit = next(main, UpdateInfoActivity.class);

        ((EditText) edit.findViewById(R.id.edt_company)).setText("  ");
        click(edit.findViewById(R.id.btn_submit));
        assertEquals(edit.getString(R.string.hint_company), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        ((EditText) edit.findViewById(R.id.edt_company)).setText("华强北通讯");
        ((EditText) edit.findViewById(R.id.edt_wechat)).setText("lee_wx");
        click(edit.findViewById(R.id.btn_submit));
        waitFor(edit::isFinishing);
        assertEquals(edit.getString(R.string.update_success), ShadowToast.getTextOfLatestToast());
        waitFor(() -> texts(main).contains("华强北通讯"));
        assertEquals("lee_wx", AppUtils.getGkUserInfo().getWeixinNickname());
    }
}
