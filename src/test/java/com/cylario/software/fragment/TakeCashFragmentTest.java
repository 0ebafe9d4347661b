/*
 * Tests the withdrawal history list that HistoryActivity shows through TakeCashFragment in its
 * container. The mocked server returns ten records for page 1, four for page 2 and none for page
 * 3. The tests follow paging through the refresh layout: load more appends, an empty page switches
 * load more off, and a refresh, a money-change event or a recreated view starts again from page 1.
 * Waiting for RefreshState.None makes sure one load has finished before the next starts.
 */
package com.cylario.software.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.cylario.software.AppHost;
import com.cylario.software.R;
import com.cylario.software.activity.CashDetailActivity;
import com.cylario.software.activity.HistoryActivity;
import com.cylario.software.event.EventMessage;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TakeCashFragmentTest {
    @Rule
    public final AppHost host = new AppHost();
    private HistoryActivity activity;
    private TakeCashFragment list;

    private int shown() {
        // Reports zero until the adapter is attached, so waits can poll from the start.
        return list.recyclerView.getAdapter() == null ? 0 : list.recyclerView.getAdapter().getItemCount();
    }

    private void open() {
        activity = host.open(new Intent(host.app, HistoryActivity.class));
        list = (TakeCashFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void firstPageShowsAndATapOpensTheRecord() {
        open();
        assertTrue(host.runUntil(() -> shown() == 10));
        assertEquals(View.GONE, list.noData.getVisibility());
        // The first load asks for page 1 with a page size of 10, exactly once.
        assertEquals(1, host.count("/wallet/withdrawals?page=1&page_size=10"));

        list.recyclerView.measure(0, 0);
        // A 3000 pixel tall layout creates holders at least down to the third row.
        list.recyclerView.layout(0, 0, 1000, 3000);
        list.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CashDetailActivity.class.getName(), next.getComponent().getClassName());
        // The third mocked record has id 103, which is passed to the detail screen as the "id"
        // extra.
        assertEquals(103, next.getIntExtra("id", 0));
    }

    @Test
    public void noRecordsShowThePlaceholder() {
        // Code 100000 with an empty data array is an answered request with no records, so the
        // placeholder and its text must show.
        host.override("/wallet/withdrawals", new MockResponse().setBody("{\"code\":100000,\"data\":{\"data\":[]}}"));
        open();
        assertTrue(host.runUntil(() -> list.noData.getVisibility() == View.VISIBLE));
        assertEquals("你还没有任何提现记录~", list.noScriptText.getText().toString());
    }

    @Test
    public void loadMoreAppendsUntilAnEmptyPageThenRefreshStartsOver() {
        open();
        assertTrue(host.runUntil(() -> shown() == 10));
        list.refreshLayout.autoLoadMore();
        assertTrue(host.runUntil(() -> shown() == 14 && list.refreshLayout.getState() == RefreshState.None));
        // autoLoadMore returns true only while loading more is enabled, so it also checks that the
        // second page left it on.
        assertTrue(list.refreshLayout.autoLoadMore());
        assertTrue(host.runUntil(() -> host.count("/wallet/withdrawals?page=3") == 1
                && list.refreshLayout.getState() == RefreshState.None));
        // A further 200 ms show that the empty third page appended nothing.
        host.runFor(200);
        assertEquals(14, shown());
        // The empty page switched load-more off.
        assertFalse(list.refreshLayout.autoLoadMore());

        list.refreshLayout.autoRefresh();
        assertTrue(host.runUntil(() -> shown() == 10 && list.refreshLayout.getState() == RefreshState.None));
        // The refresh is the second page-1 request; the trailing "&" keeps pages such as 10 out of
        // the match.
        assertEquals(2, host.count("/wallet/withdrawals?page=1&"));
        // A refresh turns loading more back on.
        assertTrue(list.refreshLayout.autoLoadMore());
    }

    @Test
    public void aFailedLoadMoreIsAskedForAgain() {
        open();
        assertTrue(host.runUntil(() -> shown() == 10));
        // Page 2 fails with a 500; the wait makes sure the request was made and the layout has
        // left its loading state.
        host.override("/wallet/withdrawals", new MockResponse().setResponseCode(500));
        list.refreshLayout.autoLoadMore();
        assertTrue(host.runUntil(() -> host.count("/wallet/withdrawals?page=2") == 1
                && list.refreshLayout.getState() == RefreshState.None));
        // Passing null clears the override, so the mocked pages are served again.
        host.override("/wallet/withdrawals", null);
        list.refreshLayout.autoLoadMore();
        assertTrue(host.runUntil(() -> shown() == 14));
        // Page 2 is asked for a second time, so a failed load must not move the page counter
        // forward.
        assertEquals(2, host.count("/wallet/withdrawals?page=2"));
    }

    @Test
    public void aRecreatedViewListsTheFirstPageAgain() {
        open();
        assertTrue(host.runUntil(() -> shown() == 10));
        list.refreshLayout.autoLoadMore();
        assertTrue(host.runUntil(() -> shown() == 14 && list.refreshLayout.getState() == RefreshState.None));
        // Detached and attached again, as when it comes back from the back stack.
        activity.getSupportFragmentManager().beginTransaction().detach(list).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(list).commitNow();
        assertTrue(host.runUntil(() -> shown() == 10));
        assertEquals(2, host.count("/wallet/withdrawals?page=1&"));
    }

    @Test
    public void aMoneyChangeReloadsTheList() {
        open();
        assertTrue(host.runUntil(() -> shown() == 10));
        list.refreshLayout.autoLoadMore();
        assertTrue(host.runUntil(() -> shown() == 14 && list.refreshLayout.getState() == RefreshState.None));
        // A money-change event reloads from page 1 and drops the four appended rows.
        EventBus.getDefault().post(new EventMessage("OnMoneyChanged"));
        assertTrue(host.runUntil(() -> host.count("/wallet/withdrawals?page=1&") == 2 && shown() == 10));
        // A "Show" event must not cause another page-1 request.
        EventBus.getDefault().post(new EventMessage("Show"));
        host.runFor(200);
        assertFalse(host.count("/wallet/withdrawals?page=1&") > 2);
    }
}
