/*
 * Exercises the gate chain that the home screen's + menu runs before the release form opens, and
 * then the form itself. The first test walks one fresh account through every gate, changing its
 * VIP and selling-right state on the test server between taps and expecting the dialog that each
 * state leads to. The second test checks that the right belongs to the logged-in account. The
 * third starts from a seller who passed every gate and publishes an item.
 */
package com.valviro.ljh.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.valviro.ljh.R;
import com.valviro.ljh.guaranteetrade.activity.AuthActivity;
import com.valviro.ljh.guaranteetrade.activity.MyReleaseGoodsActivity;
import com.valviro.ljh.guaranteetrade.activity.ReleaseGoodsActivity;
import com.valviro.ljh.main.activity.MainActivity;

import org.junit.Test;

/** J29: release a goods item for guaranteed trade behind the VIP, selling-right and real-name gates. */
public class ReleaseGoodsTest extends TradeTest {

    /** VIP first, then the selling right (apply, under review, refused), then real-name. */
    @Test
    public void gatesStayInTheCodesOrder() {
        String userId = login(newMobile());
        MainActivity main = home();
        tapReleaseGoods(main);
        // Without VIP the group tips dialog comes first; cancelling it leaves the home screen
        // ready for the next tap.
        waitForDialog(string(R.string.communication_group_tips));
        tapInDialog(string(R.string.cancel));

        server.setVip(userId, 1);
        tapReleaseGoods(main);
        // Applying through this dialog is what makes the next tap show the under-review dialog, so
        // this step must come first.
        tapInDialog(string(R.string.apply_right_now));
        waitFor(() -> string(R.string.apply_right_success).equals(toast()));

        tapReleaseGoods(main);
        waitForDialog(string(R.string.apply_right_auditing));
        tapInDialog(string(R.string.know));

        // The dialog shows the refusal reason set on the server, which is why the wait is for that
        // exact text.
        server.setSellRight(userId, "3", "资料不全");
        tapReleaseGoods(main);
        waitForDialog("资料不全");
        tapInDialog(string(R.string.cancel));

        server.setSellRight(userId, "2", "");
        tapReleaseGoods(main);
        tapInDialog(string(R.string.real_name_auth_now));
        started(main, AuthActivity.class);
    }

    /** Logout forgets the seller's release right; the next account is asked about again. */
    @Test
    public void nextAccountOnTheSameHomeIsAskedForItsOwnRight() {
        MainActivity main = seller(newMobile());
        // relogin logs the seller out and a fresh account in, and that account gets VIP only; the
        // same MainActivity must then ask for the selling right instead of opening the form.
        server.setVip(relogin(newMobile()), 1);
        tapReleaseGoods(main);
        waitForDialog(string(R.string.no_release_goods_right_tips));
    }

    /** With the gates passed the item is published and shows in my goods; an empty form is refused first. */
    @Test
    public void publishedItemShowsInMyGoods() {
        MainActivity main = seller(newMobile());
        tapReleaseGoods(main);
        ReleaseGoodsActivity release = started(main, ReleaseGoodsActivity.class);
        // Releasing an empty form shows the content hint toast and stays on the form.
        click(release.findViewById(R.id.btn_release));
        assertEquals(string(R.string.hint_content), toast());
        // A picture added and deleted again: only the add entry stays.
        addPicture(release, R.id.iv_add);
        ViewGroup photos = release.findViewById(R.id.fl_img);
        // Two children means the added picture plus the add entry, and the add entry stays last,
        // so child 0 is the picture whose delete button is tapped.
        waitFor(() -> photos.getChildCount() == 2);
        click(photos.getChildAt(0).findViewById(R.id.iv_del));
        assertEquals(1, photos.getChildCount());

        MyReleaseGoodsActivity mine = publish(release, "九成新苹果手机", "1999");
        assertEquals(string(R.string.release_success), toast());
        waitFor(() -> texts(mine).contains("九成新苹果手机"));
        // Passes on a text equal to "1999.00" or on any text containing "1999", so the check does
        // not depend on how the list formats the price.
        assertTrue(texts(mine).toString(), texts(mine).contains("1999.00") || texts(mine).toString().contains("1999"));
        // The form's rules link opens the rules picture.
        click(release.findViewById(R.id.tv_guarantee_trade));
        waitFor(() -> inDialogById(R.id.sdv_img) != null);
    }
}
