/*
 * Drag callback for an AppBarLayout behavior that lets the bar be dragged in every state by always
 * returning true from canDrag.
 */
package app.check.callback2;

import com.google.android.material.appbar.AppBarLayout;
import com.valviro.ljh.main.fragment.HomeFragment;

import androidx.annotation.NonNull;

public class HomeAppBarCallback extends AppBarLayout.Behavior.DragCallback {
    public final HomeFragment fragment;

    public HomeAppBarCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
        return true;
    }
}
