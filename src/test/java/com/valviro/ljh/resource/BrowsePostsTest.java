/*
 * Checks the resource and buying lists against the test server: paging, brand/model, capacity and
 * area filters, the buying-only list, and a hot keyword that opens its search. Each test logs in a
 * new user, grants it the release right and publishes posts through PostsBase.publish, all
 * carrying a key built from the nanosecond clock so searches find only this test's posts. Lists
 * are opened either through PostsBase.resources, which types the key into the home resource list,
 * or directly with type and keyword extras; every check then waits on the adapter's data as the
 * server answers.
 */
package com.valviro.ljh.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;


import com.valviro.ljh.R;
import com.valviro.ljh.bean.ResourceBean;
import com.valviro.ljh.main.activity.SearchActivity;
import com.valviro.ljh.resource.activity.ResourceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J20: browse and search resource and buying posts with brand/model, capacity and area filters. */
public class BrowsePostsTest extends PostsBase {

    @Test
    public void searchFiltersAndPagesResources() {
        String owner = login(newMobile());
        server.setReleaseRight(owner, true);
        // nanoTime modulo 100000 adds up to five digits after the prefix, keeping this run's posts
        // apart from others on the shared server.
        String key = "J20x" + System.nanoTime() % 100000;
        // Eleven passed Apple resources plus one Huawei resource make 12 matches; the buying post
        // (btype 2) and the unreviewed one must never show.
        for (int i = 0; i < 11; i++) publish("1", "1", "101", "1", key + " 苹果" + i, true);
        publish("1", "2", "201", "2", key + " 华为", true);
        publish("2", "1", "101", "1", key + " 求购", true);
        publish("1", "1", "101", "1", key + " 待审", false);

        // A page holds 10 posts, so the first page stops short of the 12 matches.
        ResourceActivity list = resources(key, 10);

        // The list's load-more asks for the next page: 12 passed resources in all.
        list.onLoadMore();
        waitFor(() -> list.msgAdapter.data.size() == 12);
        // Every row must be a resource post (btype 1) carrying this test's key, proving the buying
        // and unreviewed posts stay out.
        for (ResourceBean post : list.msgAdapter.data) {
            assertEquals("1", post.getBtype());
            assertTrue(post.getContent().startsWith(key));
        }

        // Brand 华为, model Mate 50.
        click(list.findViewById(R.id.rl_brand));
        waitFor(() -> list.llBrand.getVisibility() == View.VISIBLE);
        tap(list.rvBrand, "华为");
        // The Huawei post is the only one published with model 201, so picking Mate 50 leaves it
        // alone.
        tap(list.rvModel, "Mate 50");
        click(list.findViewById(R.id.btn_search));
        waitFor(() -> list.msgAdapter.data.size() == 1);
        assertEquals(key + " 华为", list.msgAdapter.data.get(0).getContent());

        // Capacity 128G on top of Mate 50: the Mate 50 post is 256G, so nothing is left.
        click(list.findViewById(R.id.rl_capacity));
        waitFor(() -> list.rvCapacity.getVisibility() == View.VISIBLE);
        tap(list.rvCapacity, "128G");
        click(list.findViewById(R.id.btn_search));
        // An empty result must also show rlEmpty, the list's empty view, not just clear the
        // adapter.
        waitFor(() -> list.msgAdapter.data.isEmpty() && list.rlEmpty.getVisibility() == View.VISIBLE);

        // Reset the brand panel: all brands in 128G, that is the 11 Apple posts.
        click(list.findViewById(R.id.rl_brand));
        click(list.findViewById(R.id.btn_reset));
        // The 11 Apple posts in 128G give a first page of 10, showing the reset kept the capacity
        // filter and the page size.
        waitFor(() -> list.msgAdapter.data.size() == 10);
        assertTrue(list.msgAdapter.data.get(0).getContent().contains("苹果"));

        // Area 广东省: the author's certified store is in 深圳, so the posts stay, showing the region.
        storeIn("44", "4403", "440304");
        click(list.findViewById(R.id.rl_area));
        waitFor(() -> list.llArea.getVisibility() == View.VISIBLE);
        tap(list.rvProvince, "广东省");
        // 不限城市 keeps the whole province, so a store in any of its districts still matches.
        tap(list.rvCity, "不限城市");
        click(list.findViewById(R.id.btn_search));
        // The posts were published before the store existed, so the region shown comes from the
        // author's store as it is now, not from the post.
        waitFor(() -> list.msgAdapter.data.size() == 10 && "广东省 深圳市 福田区".equals(list.msgAdapter.data.get(0).getResidence()));
    }

    @Test
    public void buyingListShowsOnlyBuyingPosts() {
        String owner = login(newMobile());
        server.setReleaseRight(owner, true);
        String key = "J20b" + System.nanoTime() % 100000;
        publish("2", "1", "102", "3", key + " 求购", true);
        publish("1", "1", "102", "3", key + " 出售", true);

        // Opened directly with the BUYING type and the keyword, bypassing home; only the 求购 post,
        // btype 2, may show.
        ResourceActivity list = Robolectric.buildActivity(ResourceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ResourceActivity.class)
                        .putExtra("type", ResourceActivity.BUYING).putExtra("keyword", key)).setup().get();
        waitFor(() -> list.msgAdapter.data.size() == 1);
        assertEquals(key + " 求购", list.msgAdapter.data.get(0).getContent());
    }

    @Test
    public void hotKeywordOpensItsResults() {
        String owner = login(newMobile());
        server.setReleaseRight(owner, true);
        String key = "J20h" + System.nanoTime() % 100000;
        publish("1", "2", "202", "1", key + " P60", true);
        // Searched three times, the keyword ranks first among the hot keywords.
        for (int i = 0; i < 3; i++) {
            // Each build runs a search for the key, which the server counts toward the hot
            // keywords.
            ResourceActivity searched = Robolectric.buildActivity(ResourceActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), ResourceActivity.class)
                            .putExtra("type", ResourceActivity.RESOURCE).putExtra("keyword", key)).setup().get();
            // Waiting for the result makes sure each search reached the server before the next one
            // starts.
            waitFor(() -> searched.msgAdapter.data.size() == 1);
        }

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // With nothing typed, the search tap answers with the search_tip toast.
        click(search.findViewById(R.id.tv_search));
        assertEquals(search.getString(R.string.search_tip), ShadowToast.getTextOfLatestToast());

        // Hot keywords load from the server, so the wait lasts until the key is drawn.
        waitFor(() -> texts(search).contains(key));
        // The matching text view may sit inside a wrapper; climbing parents to the view tagged
        // with the key reaches the one that carries the click.
        View keyword = findShown(search.getWindow().getDecorView(), key);
        while (!key.equals(keyword.getTag())) keyword = (View) keyword.getParent();
        click(keyword);
        ResourceActivity list = next(search, ResourceActivity.class);
        // The keyword is carried into the list's search box, and the list then finds the single
        // P60 post.
        assertEquals(key, ((EditText) list.findViewById(R.id.cdt_key)).getText().toString());
        waitFor(() -> list.msgAdapter.data.size() == 1);
    }

    /**
     * Depth-first walk of the view tree for the first shown TextView whose trimmed text equals the
     * given text exactly; returns null when none does, and hidden views never match.
     */
    private static View findShown(View view, String text) {
        if (view instanceof android.widget.TextView && view.isShown()
                && ((android.widget.TextView) view).getText().toString().trim().equals(text)) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View hit = findShown(group.getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }
}
