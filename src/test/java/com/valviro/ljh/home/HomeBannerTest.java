/*
 * Tests the home banner built from the server's home list and the fixed entry tiles, and which
 * screen a tap opens for a guest and for a logged-in user. The tiles are read from the banner's
 * tag. The page under the pager's scroll position is found after a layout pass, and swipe moves
 * the pager one page on without animation. Tiles that need login send a guest to LoginActivity and
 * open their own screen once the user is logged in.
 */
package com.valviro.ljh.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.valviro.ljh.bean.FuncBean;
import com.valviro.ljh.check.activity.ManualCheckActivity;
import com.valviro.ljh.login.activity.LoginActivity;
import com.valviro.ljh.main.activity.MainActivity;
import com.valviro.ljh.main.fragment.HomeFragment;
import com.valviro.ljh.query.activity.QueryActivity;
import com.valviro.ljh.resource.activity.ResourceActivity;
import com.valviro.ljh.view.Banner.ConvenientBanner;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** J09: the home banner (tiles from the server's home list) and the entry tiles, and opening one. */
public class HomeBannerTest extends HomeScreens {

    /** The page of the banner on screen now. */
    private static View shownPage(ConvenientBanner banner) {
        // A layout pass is needed first, or pages have no width or position to compare.
        layout();
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The page whose left edge equals the pager's horizontal scroll is the one on screen;
            // pages with zero width have not been laid out and are skipped.
            if (page.getWidth() > 0 && page.getLeft() == pager.getScrollX()) return page;
        }
        throw new AssertionError("no banner page on screen");
    }

    private static void swipe(ConvenientBanner banner) {
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // false turns off the animation, so the next page is current at once; shownPage's layout
        // then brings it on screen.
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
    }

    @SuppressWarnings("unchecked")
    private static List<String> titles(HomeFragment home) {
        List<String> titles = new ArrayList<>();
        // The banner's tag holds the FuncBean list; the unchecked cast fails if anything else is
        // stored there.
        for (FuncBean tile : (List<FuncBean>) home.cbBanner.getTag()) titles.add(tile.getTitle());
        return titles;
    }

    @Test
    public void bannerShowsServerHomeListAndATileOpensItsScreenOrLogin() {
        MainActivity main = home();
        HomeFragment home = main.homeFragment;
        // funcList stays null until the server's home list has been applied.
        waitFor(() -> home.funcList != null);
        // the app asks for the tiles of location "0": the server's third tile is for another place
        assertEquals(List.of("查询助手", "手机验机"), titles(home));
        assertEquals(View.VISIBLE, home.cbBanner.getVisibility());

        // 查询助手 needs login: a guest is sent to the login screen
        click(shownPage(home.cbBanner));
        next(main, LoginActivity.class);
        // 手机验机 needs none
        swipe(home.cbBanner);
        click(shownPage(home.cbBanner));
        next(main, ManualCheckActivity.class);
    }

    @Test
    public void loggedInUserOpensTheTileThatNeedsLogin() {
        login(newMobile());
        MainActivity main = home();
        HomeFragment home = main.homeFragment;
        waitFor(() -> home.funcList != null);
        click(shownPage(home.cbBanner));
        // Once logged in, the first tile opens its screen directly.
        next(main, QueryActivity.class);
    }

    @Test
    public void entryTilesOpenTheirScreensAndQueryNeedsLogin() {
        MainActivity main = home();
        HomeFragment home = main.homeFragment;
        click(home.tvQuery);
        next(main, LoginActivity.class);
        click(home.getView().findViewById(com.valviro.ljh.R.id.tv_resource));
        ResourceActivity resource = next(main, ResourceActivity.class);
        // The resource entry passes type 2 in its intent.
        assertEquals(2, resource.getIntent().getIntExtra("type", -1));
    }
}
