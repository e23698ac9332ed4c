/*
 * Drives the seller's own-goods screen against the test server. Each test first makes a seller who
 * passed every release gate with seller(), publishes one item through publish(), and then works on
 * the fragments that the returned MyReleaseGoodsActivity hosts. The off-shelf test moves the item
 * from the on-sale fragment to the off-shelf fragment and deletes it there. The re-edit test
 * reopens the release form from the on-sale row, checks one refused edit and one accepted edit,
 * and after every async step checks the lists by the texts gathered from each fragment's view.
 */
package com.valviro.ljh.trade;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.fragment.app.Fragment;

import com.valviro.ljh.R;
import com.valviro.ljh.guaranteetrade.activity.MyReleaseGoodsActivity;
import com.valviro.ljh.guaranteetrade.activity.ReleaseGoodsActivity;
import com.valviro.ljh.guaranteetrade.fragment.OffShelfGoodsFragment;
import com.valviro.ljh.guaranteetrade.fragment.OnSaleGoodsFragment;
import com.valviro.ljh.main.activity.MainActivity;

import org.junit.Test;

/** J30: manage my listed goods: take an item off shelf, delete it, re-edit an item on sale. */
public class MyGoodsTest extends TradeTest {

    @Test
    public void itemTakenOffShelfIsDeletedFromTheOffShelfTab() {
        MainActivity main = seller(newMobile());
        tapReleaseGoods(main);
        MyReleaseGoodsActivity mine = publish(started(main, ReleaseGoodsActivity.class), "vivo手机准备下架", "700");
        Fragment onSale = fragment(mine, OnSaleGoodsFragment.class);
        Fragment offShelf = fragment(mine, OffShelfGoodsFragment.class);
        // Publishing is async, so the row must reach the on-sale list before its off-shelf button
        // can be looked up.
        waitFor(() -> texts(onSale.getView()).contains("vivo手机准备下架"));

        // inRow climbs from this item's text to the nearest ancestor holding the button, so it
        // presses this item's button and not another row's.
        click(inRow(mine, "vivo手机准备下架", R.id.btn_off_shelf));
        tapInDialog(string(R.string.ok));
        waitFor(() -> !texts(onSale.getView()).contains("vivo手机准备下架"));
        // The off-shelf fragment was fetched before this tab switch; the wait below relies on that
        // same instance showing the moved item.
        click(find(mine.getWindow().getDecorView(), "已下架"));
        waitFor(() -> texts(offShelf.getView()).contains("vivo手机准备下架"));

        click(inRow(mine, "vivo手机准备下架", R.id.btn_delete));
        tapInDialog(string(R.string.ok));
        // Deletion is confirmed twice: by the success toast and by the row leaving the off-shelf
        // list.
        waitFor(() -> string(R.string.delete_success).equals(toast()));
        waitFor(() -> !texts(offShelf.getView()).contains("vivo手机准备下架"));
    }

    /** Re-edit opens the form filled with the item; an emptied description is refused, the edit reaches my goods. */
    @Test
    public void onSaleItemIsReEdited() {
        MainActivity main = seller(newMobile());
        tapReleaseGoods(main);
        MyReleaseGoodsActivity mine = publish(started(main, ReleaseGoodsActivity.class), "华为手机待修改", "600");
        Fragment onSale = fragment(mine, OnSaleGoodsFragment.class);
        waitFor(() -> texts(onSale.getView()).contains("华为手机待修改"));

        click(inRow(mine, "华为手机待修改", R.id.btn_reedit));
        ReleaseGoodsActivity edit = started(mine, ReleaseGoodsActivity.class);
        assertEquals(string(R.string.edit_guarantee), edit.tvTitle.getText().toString());
        assertEquals("华为手机待修改", edit.edtContent.getText().toString());
        // Waits for the edit form to hold a district, as publish() does for a new item, before any
        // field is changed.
        waitFor(() -> edit.selectedDistrict != null);
        // An emptied description must be refused with the content hint toast, so the
        // required-field check also runs when editing.
        type(edit, R.id.edt_content, "");
        click(edit.findViewById(R.id.btn_release));
        assertEquals(string(R.string.hint_content), toast());
        type(edit, R.id.edt_content, "华为手机已修改");
        type(edit, R.id.edt_amount, "650");
        click(edit.findViewById(R.id.btn_release));
        waitFor(edit::isFinishing);
        assertEquals(string(R.string.edit_success), toast());
        waitFor(() -> texts(onSale.getView()).contains("华为手机已修改"));
        // Checked after the wait: the old description must be gone, so the edit replaced the row
        // instead of adding one.
        assertFalse(texts(onSale.getView()).contains("华为手机待修改"));
    }

    /**
     * Returns the first fragment of the given type that the activity's fragment manager holds, and
     * fails the test with the type's name when none is attached. It must be called after publish()
     * has returned the started activity.
     */
    private static Fragment fragment(MyReleaseGoodsActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f;
        throw new AssertionError("no " + type.getSimpleName());
    }
}
