package com.briverex.leshan.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.briverex.leshan.AppTestBase;
import com.briverex.leshan.MainActivity;
import com.briverex.leshan.R;
import com.briverex.leshan.bean.IndexData;
import com.briverex.leshan.ui.web.WebViewActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zhouyou.http.EasyHttp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class HomeFeedTest extends AppTestBase {

    @Test
    public void feedRetriesShowsSectionsOpensItemsAndRefreshes() throws Exception {
        login("13800001111", null);
        // the server is down first: the error view shows, a tap on it retries
        EasyHttp.getInstance().setBaseUrl("http://127.0.0.1:1/");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View error = main.findViewById(R.id.llErrorView);
        waitFor(error::isShown);
        EasyHttp.getInstance().setBaseUrl(server.url());
        // The retry goes to the real server, restored just above.
        error.performClick();
        waitFor(() -> textOf(main.findViewById(R.id.recyclerView)).contains("沫若故居"));
        // The sections appear in this order: head services, news, then the rest of the feed.
        assertTrue(textOf(main.findViewById(R.id.recyclerView)).matches("(?s)社保查询.*志愿乐山.*健康码.*公交查询.*乐山要闻.*"
                + "美食节.*金顶云海.*甜皮鸭.*宣传片.*嘉阳小火车.*"));
        // an index without head services still shows the rest of the feed
        JsonObject index = api("indexData", "{}").getAsJsonObject("data");
        // An empty head-service list must not hide the sections after it.
        index.add("head_service_item_list", new JsonArray());
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
        home.setHanldData(new Gson().fromJson(index, IndexData.class));
        assertTrue(textOf(main.findViewById(R.id.recyclerView)).contains("沫若故居"));
        // back to the app: weather of the default area and the unread badge of the logged-in user
        controller.pause().resume();
        waitFor(() -> textOf(main.findViewById(R.id.viewRead)).equals("12\n"));
        waitFor(() -> textOf(main.findViewById(R.id.tvWeather)).equals("22°C  多云\n"));
        // the main tile and the news column's "more" open their pages and are counted
        main.findViewById(R.id.llPic).performClick();
        assertPage(main, "x_main", null);
        main.findViewById(R.id.tvMore).performClick();
        assertPage(main, "n_yw", "document.title='乐山要闻';");
        // The two tracked events may be stored in either order.
        waitFor(() -> api("memberTrack", "{}").get("data").toString().matches("(?s).*(n_yw.*x_main|x_main.*n_yw).*"));
        // tapping Home again reloads
        SwipeRefreshLayout refresh = main.findViewById(R.id.mSwipeRefreshLayout);
        main.findViewById(R.id.tvTabHome).performClick();
        // Tapping the Home tab while on Home starts a refresh. It must also end.
        assertTrue(refresh.isRefreshing());
        waitFor(() -> !refresh.isRefreshing());
    }

    /** The next screen is the web page of the item, with the script to inject (or none). */
    public static void assertPage(Activity activity, String event, String js) {
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.url() + "h5/item.html?e=" + event, web.getStringExtra("url"));
        assertEquals(js, web.getStringExtra("jsContent"));
    }
}
