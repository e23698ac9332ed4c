/*
 * Lets the wallet screen's AppBarLayout be dragged in every case by returning true from canDrag.
 */
package wallet.behavior;

import com.google.android.material.appbar.AppBarLayout;
import com.valviro.ljh.mine.activity.MyWalletActivity;

import androidx.annotation.NonNull;

public class WalletAppBarBehavior extends AppBarLayout.Behavior.DragCallback {
    public final MyWalletActivity activity;

    public WalletAppBarBehavior(MyWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
        return true;
    }
}
