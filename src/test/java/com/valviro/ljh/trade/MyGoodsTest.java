package com.valviro.ljh.trade;


import androidx.fragment.app.Fragment;

import com.valviro.ljh.R;
import com.valviro.ljh.guaranteetrade.activity.MyReleaseGoodsActivity;
import com.valviro.ljh.guaranteetrade.activity.ReleaseGoodsActivity;
import com.valviro.ljh.guaranteetrade.fragment.OffShelfGoodsFragment;
import com.valviro.ljh.guaranteetrade.fragment.OnSaleGoodsFragment;
import com.valviro.ljh.main.activity.MainActivity;

import org.junit.Test;

/** J30: manage my listed goods: take an item off shelf. */
public class MyGoodsTest extends TradeTest {

    @Test
    public void itemTakenOffShelfMovesToTheOffShelfTab() {
        MainActivity main = seller(newMobile());
        tapReleaseGoods(main);
        MyReleaseGoodsActivity mine = publish(started(main, ReleaseGoodsActivity.class), "vivo手机准备下架", "700");
        Fragment onSale = fragment(mine, OnSaleGoodsFragment.class);
        Fragment offShelf = fragment(mine, OffShelfGoodsFragment.class);
        waitFor(() -> texts(onSale.getView()).contains("vivo手机准备下架"));

        click(inRow(mine, "vivo手机准备下架", R.id.btn_off_shelf));
        tapInDialog(string(R.string.ok));
        waitFor(() -> !texts(onSale.getView()).contains("vivo手机准备下架"));
        click(find(mine.getWindow().getDecorView(), "已下架"));
        waitFor(() -> texts(offShelf.getView()).contains("vivo手机准备下架"));
    }

    private static Fragment fragment(MyReleaseGoodsActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f;
        throw new AssertionError("no " + type.getSimpleName());
    }
}
