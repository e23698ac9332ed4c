/*
 * Supplies an AppBarLayout behavior with a drag callback that permits dragging in every case, and
 * keeps the merchant detail activity passed in at construction.
 */
package app.merchant.appbar;

import com.google.android.material.appbar.AppBarLayout;
import com.valviro.ljh.merchant.activity.MerchantDetailActivity;

import androidx.annotation.NonNull;

public class AppBarScrollBehavior extends AppBarLayout.Behavior.DragCallback {
    public final MerchantDetailActivity activity;

    public AppBarScrollBehavior(MerchantDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
        // the app bar may always be dragged
        return true;
    }
}
