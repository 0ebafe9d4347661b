/*
 * Tests the page that holds the TV and radio tabs: the config it fetches for its tabs, the tab it
 * opens on, the events it posts and how it copes with a failed or late config. The test instance
 * registers itself on the default EventBus before each test and unregisters afterwards, collecting
 * the text of every EventMessage so tests can check what the page posted. open starts MainActivity
 * with the "type" and "bottomMenuType" extras and waits for the pager adapter, which the page
 * builds only after its config arrives.
 */
package com.cylario.software.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cylario.software.AppHost;
import com.cylario.software.R;
import com.cylario.software.activity.MainActivity;
import com.cylario.software.event.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TvAndRadioFragmentTest {
    @Rule
    public final AppHost host = new AppHost();
    private final List<String> events = new ArrayList<>();

    /**
     * Records messages in the order they arrive.
     */
    @Subscribe
    public void onEvent(EventMessage message) {
        events.add(message.getMessage());
    }

    @Before
    public void setUp() {
        // The instance is registered for each test and unregistered after it, so a finished test
        // does not go on collecting events from later ones.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private TvAndRadioFragment open(String type, int bottomMenuType) {
        Intent intent = new Intent(host.app, MainActivity.class)
                .putExtra("type", type).putExtra("bottomMenuType", bottomMenuType);
        MainActivity activity = host.open(intent);
        TvAndRadioFragment page = (TvAndRadioFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // The wait's result is not asserted here; tests that need a loaded page assert on the
        // adapter themselves.
        host.runUntil(() -> page.tvRadio_ViewPager.getAdapter() != null);
        return page;
    }

    private static String tab(TvAndRadioFragment page, int index) {
        // Each child of the indicator is a TextView that holds one tab label.
        return ((TextView) page.tvRadio_CustomPagerIndicator.getChildAt(index)).getText().toString();
    }

    @Test
    public void tabsComeFromTheServerConfigAndPostVisibility() {
        TvAndRadioFragment page = open("0", 0);
        // The default config turns on both tabs, TV first and radio second.
        assertEquals(2, page.tvRadio_CustomPagerIndicator.getChildCount());
        assertEquals("电视", tab(page, 0));
        assertEquals("电台", tab(page, 1));
        assertEquals(0, page.tvRadio_ViewPager.getCurrentItem());

        // Cleared so that only events caused by the taps below are checked.
        events.clear();
        page.tvRadio_CustomPagerIndicator.getChildAt(1).performClick();
        host.runFor(100);
        assertEquals(1, page.tvRadio_ViewPager.getCurrentItem());
        // Choosing radio posts "Hidden" and no "Show"; going back to TV posts only "Show".
        assertTrue(events.toString(), events.contains("Hidden") && !events.contains("Show"));
        events.clear();
        page.tvRadio_CustomPagerIndicator.getChildAt(0).performClick();
        host.runFor(100);
        assertTrue(events.toString(), events.contains("Show") && !events.contains("Hidden"));

        // The assertion follows the post with no looper idle, so the page must act on these layout
        // events within post.
        EventBus.getDefault().post(new EventMessage("onLandScapeLayout"));
        assertEquals(View.GONE, page.tvRadio_CustomPagerIndicator.getVisibility());
        EventBus.getDefault().post(new EventMessage("onPortraitLayout"));
        assertEquals(View.VISIBLE, page.tvRadio_CustomPagerIndicator.getVisibility());
    }

    @Test
    public void aRotatedPageLoadsItsTabsAsTheFirstDid() {
        TvAndRadioFragment page = open("0", 0);
        // host.recreate returns the new activity, and the page restored in it must fetch its
        // config and build both tabs again.
        MainActivity rotated = host.recreate((MainActivity) page.requireActivity());
        TvAndRadioFragment restored = (TvAndRadioFragment) rotated.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(host.runUntil(() -> restored.tvRadio_ViewPager.getAdapter() != null));
        assertEquals(2, restored.tvRadio_CustomPagerIndicator.getChildCount());
    }

    @Test
    public void aFailedConfigIsAskedForAgainWhenThePageIsShownAgain() {
        host.override("/api/tv-radio/config", new MockResponse().setResponseCode(500));
        MainActivity activity = host.open(new Intent(host.app, MainActivity.class));
        TvAndRadioFragment page = (TvAndRadioFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(host.runUntil(() -> host.count("/api/tv-radio/config") == 1));
        host.runFor(300);
        // While the config request fails, no adapter is built after the single request.
        assertEquals(null, page.tvRadio_ViewPager.getAdapter());
        host.override("/api/tv-radio/config", null);
        // Becoming visible again asks for the config once more, and this time it succeeds.
        page.setUserVisibleHint(true);
        assertTrue(host.runUntil(() -> page.tvRadio_ViewPager.getAdapter() != null));
        assertEquals(2, page.tvRadio_CustomPagerIndicator.getChildCount());
    }

    @Test
    public void aConfigArrivingAfterThePageHasGoneIsDropped() {
        // The config body is delayed by 500 ms and the page is removed straight away, so the reply
        // reaches a page that has gone.
        host.override("/api/tv-radio/config", new MockResponse().setBody("{\"code\":100000,\"data\":{\"OpenTV\":1,\"OpenRadio\":1}}")
                .setBodyDelay(500, TimeUnit.MILLISECONDS));
        MainActivity activity = host.open(new Intent(host.app, MainActivity.class));
        TvAndRadioFragment page = (TvAndRadioFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        activity.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        assertTrue(host.runUntil(() -> host.count("/api/tv-radio/config") == 1));
        host.runFor(1000);
        // One second leaves time for the delayed reply to arrive; the removed page must still have
        // no adapter.
        assertEquals(null, page.tvRadio_ViewPager.getAdapter());
    }

    @Test
    public void typeOneOpensOnTheSecondTab() {
        TvAndRadioFragment page = open("1", 0);
        assertEquals(1, page.tvRadio_ViewPager.getCurrentItem());
        // A "type" of "1" picks the radio tab, and the data layout is shown.
        assertEquals(View.VISIBLE, page.dataLayout.getVisibility());
    }

    @Test
    public void aSwitchedOffTabThatTheMenuAsksForShowsNoData() {
        // With radio switched off only one tab is built; bottomMenuType 9 asks for the missing
        // tab, so the page shows its no-data layout instead.
        host.override("/api/tv-radio/config", new MockResponse().setBody("{\"code\":100000,\"data\":{\"OpenTV\":1,\"OpenRadio\":0}}"));
        TvAndRadioFragment page = open("0", 9);
        assertEquals(1, page.tvRadio_CustomPagerIndicator.getChildCount());
        assertEquals(View.GONE, page.dataLayout.getVisibility());
        assertEquals(View.VISIBLE, page.noDataLayout.getVisibility());
    }

    @Test
    public void selectColumnByTypeMovesToTheTabAndReloadsIt() {
        TvAndRadioFragment page = open("0", 0);
        // Lets the channel list load and settle, then takes the detail request count as a
        // baseline.
        host.runUntil(() -> host.count("/api/radios?") > 0);
        host.runFor(300);
        int detailRequests = host.count("/api/radios/detail");
        // Column type 9 moves to the radio tab and 8 to the TV tab; at least two new detail
        // requests show that the switch reloaded the channel instead of only showing the tab.
        page.selectColumnByType(9);
        assertEquals(1, page.tvRadio_ViewPager.getCurrentItem());
        assertTrue(host.runUntil(() -> host.count("/api/radios/detail") > detailRequests + 1));
        page.selectColumnByType(8);
        assertEquals(0, page.tvRadio_ViewPager.getCurrentItem());
    }
}
