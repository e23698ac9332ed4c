/*
 * Covers the guaranteed-trade goods list. An item from a new seller is listed with its price and
 * opens the merchant page carrying that seller's mobile. A search with no match shows the empty
 * view. Taking one's own goods off the shelf leaves no loading dialog showing. Loading a seller's
 * next page skips an item that moved onto it after the first page was shown.
 */
package com.valviro.ljh.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.valviro.ljh.R;
import com.valviro.ljh.guaranteetrade.activity.GoodsListActivity;
import com.valviro.ljh.guaranteetrade.activity.ReleaseGoodsActivity;
import com.valviro.ljh.main.activity.MainActivity;
import com.valviro.ljh.merchant.activity.MerchantDetailActivity;
import com.valviro.ljh.merchant.fragment.GuaranteeFragment;

import app.util.DialogHelper;
import app.util.PreferenceUtils;

import org.junit.Test;

/** J26: browse guaranteed-trade goods and see a seller's contact. */
public class GoodsListTest extends TradeTest {

    @Test
    public void itemOnSaleShowsAndOpensTheSellersContact() {
        String seller = newMobile();
        sellerWithGoods(seller, "二手小米手机九五新", "899");
        relogin(newMobile());
        GoodsListActivity list = goodsList();
        waitFor(() -> texts(list).contains("899.00") || texts(list).toString().contains("899"));
        // The guaranteed-trade rules open as a picture the server names.
        click(list.findViewById(R.id.ll_tips));
        waitFor(() -> inDialogById(R.id.sdv_img) != null);
        click(inRow(list, "二手小米手机九五新", R.id.tv_view_contact));
        MerchantDetailActivity merchant = started(list, MerchantDetailActivity.class);
        // The merchant page receives the seller as a MerchantBean parcelable extra named merchant.
        com.valviro.ljh.bean.MerchantBean contact = merchant.getIntent().getParcelableExtra("merchant");
        assertEquals(seller, contact.getMobileno());

        // a search nothing matches shows the list's empty view
        type(list, R.id.cdt_key, "没有这种手机");
        click(list.findViewById(R.id.tv_search));
        waitFor(() -> list.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        assertEquals(string(R.string.common_no_data), ((android.widget.TextView) list.findViewById(R.id.tv_tip)).getText().toString());
    }

    /** Taking own goods off the shelf on the merchant page leaves no loading dialog showing. */
    @Test
    public void offShelfOnOwnMerchantPageLeavesNoLoading() {
        sellerWithGoods(newMobile(), "自家下架的旧手机", "599");
        // No relogin follows sellerWithGoods, so the list is browsed by the seller and the
        // merchant page opened is the seller's own.
        GoodsListActivity list = goodsList();
        click(inRow(list, "自家下架的旧手机", R.id.ll_head));
        MerchantDetailActivity merchant = started(list, MerchantDetailActivity.class);
        click(shownInRow(merchant, "自家下架的旧手机", R.id.tv_sold_off_shelf));
        tapInDialog(string(R.string.ok));
        waitFor(() -> string(R.string.off_shelf_success).equals(toast()));
        android.app.Dialog loading = DialogHelper.getInstance().loadingDialog;
        assertTrue(loading == null || !loading.isShowing());
    }

    /** An item pushed onto the next page while the merchant page is open is not shown twice. */
    @Test
    public void loadMoreSkipsAnItemAlreadyShown() {
        String key = "翻页" + System.nanoTime() % 100000;
        MainActivity main = seller(newMobile());
        // Eleven items 号0 to 号10 are published; the wait below for ten shows that the first page
        // holds ten of them.
        for (int i = 0; i < 11; i++) release(main, key + "号" + i);
        GoodsListActivity list = goodsList();
        click(inRow(list, key + "号10", R.id.ll_head));
        MerchantDetailActivity merchant = started(list, MerchantDetailActivity.class);
        GuaranteeFragment goods = (GuaranteeFragment) merchant.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GuaranteeFragment).findFirst().get();
        waitFor(() -> goods.adapter.data.size() == 10);
        // a newer item moves 号1 from the end of the first page onto the second
        release(main, key + "号11");
        // With 号11 published, page two holds 号1 and 号0. 号1 is already in the adapter from page
        // one, so only 号0 is added and the size reaches 11 rather than 12.
        goods.onLoadMore();
        waitFor(() -> goods.adapter.data.stream().anyMatch(g -> (key + "号0").equals(g.getDes())));
        assertEquals(11, goods.adapter.data.size());
    }

    /** Publishes one more item; each form asks about location again, as the first did. */
    private static void release(MainActivity main, String des) {
        // The location preference is set to true before every form, so each release starts from
        // the same state.
        PreferenceUtils.putBoolean(main, "location", true);
        tapReleaseGoods(main);
        publish(started(main, ReleaseGoodsActivity.class), des, "100");
    }
}
