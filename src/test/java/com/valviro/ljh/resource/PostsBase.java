/*
 * Gives the post tests shared helpers of two kinds: ones that prepare server data by calling the
 * app's own API services with the signed-in user's token, and ones that find and tap rows in
 * RecyclerViews. The API helpers need a logged-in user, since each reads AppUtils.getToken(), and
 * turn an IOException into an AssertionError so a failed call fails the test. The view helpers
 * first run the main looper and force a measure and layout of the list, so rows bound since the
 * last frame are in the tree, then walk the tree for shown text.
 */
package com.valviro.ljh.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valviro.ljh.AppTest;
import com.valviro.ljh.R;
import com.valviro.ljh.main.activity.MainActivity;
import com.valviro.ljh.resource.activity.ResourceActivity;
import com.valviro.ljh.bean.GkRequest;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.Request;
import com.valviro.ljh.bean.ResourceBean;
import com.valviro.ljh.bean.UserInfoBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.net.ApiService;
import app.net.ServiceFactory;
import app.util.AppUtils;

import org.litepal.crud.DataSupport;

/** Helpers of the post tests: posts made through the app's own endpoint, rows found on screen. */
abstract class PostsBase extends AppTest {

    /**
     * Publishes a post as the signed-in user (who needs the release right) through the app's
     * publishBlog endpoint; the server passes it when {@code pass}. Returns the post id.
     */
    static String publish(String btype, String brandId, String modelId, String capacityId, String content, boolean pass) {
        Map<String, String> params = new HashMap<>();
        params.put("btype", btype);
        params.put("categoryId", brandId);
        params.put("productId", modelId);
        params.put("volumeId", capacityId);
        // Every post is priced 3000 with a count of 2; tests that check price or count set them on
        // the edit screen instead.
        params.put("price", "3000");
        params.put("num", "2");
        params.put("content", content);
        try {
            ObjModeBean<ResourceBean> answer = ServiceFactory.createApiService(ApiService.class)
                    .publishBlog(new GkRequest<>(AppUtils.getToken(), params)).execute().body();
            // A code other than "0" fails the test with the server's message as the assertion
            // text.
            assertEquals(answer.getMsg(), "0", answer.getCode());
            String id = answer.getData().getId();
            // Passing goes through the test server's review, so an unpassed post stays pending
            // until a test reviews it.
            if (pass) server.reviewPost(id, true, "");
            return id;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The company name as the profile screen saves it, through the app's own endpoint. */
    static void setCompany(String company) {
        Map<String, String> params = new HashMap<>();
        params.put("company", company);
        try {
            // The reply is not read; tests that need the name wait for it in the stored profile
            // afterwards.
            ServiceFactory.createApiService(ApiService.class).updateUserInfoParam(new GkRequest<>(AppUtils.getToken(), params)).execute();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The signed-in user's trade certification, with its store in a district, as the app sends it (addUserTradeCert). */
    static void storeIn(String pid, String cid, String did) {
        Map<String, String> params = new HashMap<>();
        params.put("name", "张三");
        params.put("idno", "110101199003071233");
        params.put("pid", pid);
        params.put("cid", cid);
        params.put("did", did);
        try {
            // This call goes through createAppService with a plain Request, where the other
            // helpers use createApiService with GkRequest.
            ServiceFactory.createAppService(ApiService.class).addUserTradeCert(new Request<>(AppUtils.getToken(), params)).execute();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs the stored user out (as SetActivity's logout leaves it) and logs another one in. */
    static String switchTo(String mobile) {
        // Deleting the stored UserInfoBean rows signs the user out locally before the new login.
        DataSupport.deleteAll(UserInfoBean.class);
        return login(mobile);
    }

    /** The resource (btype "1") list as home opens it, searched for {@code key}, once it shows {@code rows} posts. */
    static ResourceActivity resources(String key, int rows) {
        MainActivity main = home();
        click(main.findViewById(R.id.tv_resource));
        ResourceActivity list = next(main, ResourceActivity.class);
        // The unfiltered first page (the tests' posts are already there) is in before the search is typed.
        waitFor(() -> !list.msgAdapter.data.isEmpty());
        list.cdtKey.setText(key);
        click(list.findViewById(R.id.tv_search));
        // The search set page back to 1; its reply moves it on (the first page may already show only the key's posts).
        waitFor(() -> list.page == 2 && list.msgAdapter.data.size() == rows && list.msgAdapter.data.stream().allMatch(p -> p.getContent().startsWith(key)));
        return list;
    }

    /** The list row (a direct child of the list) that shows {@code text} in one of its views. */
    static View row(RecyclerView list, String text) {
        // A partial match, so a row is found by any view whose text contains the given text.
        View found = findText(list, text, false);
        assertNotNull("no row shows " + text, found);
        while (found.getParent() != list) found = (View) found.getParent();
        return found;
    }

    /** Taps the view of a list that shows exactly {@code text}. */
    static void tap(RecyclerView list, String text) {
        // An exact match, so a short label does not hit a longer one that contains it.
        View view = findText(list, text, true);
        assertNotNull("nothing shows " + text, view);
        click(view);
    }

    /** Scrolls a list to its end and lets it come to rest there, as a user's fling does. */
    static void scrollToEnd(RecyclerView list) {
        // The last position is itemCount - 1; with an empty adapter it is -1.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layOut(list);
        // Reporting SCROLL_STATE_IDLE by hand gives the list's scroll listeners the settle event a
        // real fling ends with.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    private static View findText(RecyclerView list, String text, boolean exact) {
        layOut(list);
        return find(list, text, exact);
    }

    private static void layOut(RecyclerView list) {
        // Runs queued main-looper work first, so adapter updates posted by replies are bound
        // before the layout.
        shadowOf(Looper.getMainLooper()).idle();
        // Width exactly 1080 and height up to 7680 (1920 times 4), so a long list lays out many
        // rows at once rather than one screen's worth.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920 * 4, View.MeasureSpec.AT_MOST));
        // Keeps the list where it is and gives it its measured size.
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + list.getMeasuredWidth(), list.getTop() + list.getMeasuredHeight());
    }

    private static View find(View view, String text, boolean exact) {
        // Only shown views count, so text under a gone or invisible parent never matches.
        if (view instanceof TextView && view.isShown()) {
            String shown = ((TextView) view).getText().toString().trim();
            // Text is trimmed first; exact compares the whole text, otherwise a substring is
            // enough.
            if (exact ? shown.equals(text) : shown.contains(text)) return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are searched depth first in order, so the first match in that order wins.
            for (int i = 0; i < group.getChildCount(); i++) {
                View hit = find(group.getChildAt(i), text, exact);
                if (hit != null) return hit;
            }
        }
        return null;
    }
}
