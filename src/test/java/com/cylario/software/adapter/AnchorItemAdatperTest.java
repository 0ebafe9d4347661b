/*
 * Exercises AnchorItemAdatper in its three modes and IntegralAdapter. Each adapter is attached to
 * a new RecyclerView inside a started activity and laid out at a fixed width of 1080 pixels, and
 * the test then reads the views bound in the resulting holders. Entity lists come from
 * single-quoted JSON. The tests check text, visibility and holder classes, the listener calls
 * recorded in calls, and the intents caught by the activity's Robolectric shadow. The mode is the
 * third constructor argument: 1 gives grid cells, 2 a feed of each organization's latest post, and
 * 3 a horizontal strip that ends in a more tile.
 */
package com.cylario.software.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.cylario.software.AppHost;
import com.cylario.software.R;
import com.cylario.software.activity.AlbumDetailActivity;
import com.cylario.software.activity.AnchorDetailActivity;
import com.cylario.software.activity.ArticleDetailActivity02;
import com.cylario.software.activity.GalleriaActivity;
import com.cylario.software.activity.NewLoginActivity;
import com.cylario.software.activity.SpecialDetailActivity;
import com.cylario.software.activity.SpecialDetailBigActivity;
import com.cylario.software.activity.VideoDetailActivity;
import com.cylario.software.activity.WebViewBackActivity;
import com.cylario.software.entity.Integral;
import com.cylario.software.entity.Organization;
import com.cylario.software.utils.ApiUrls;
import com.cylario.software.utils.DisplayUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The anchor and credit adapters, each in a RecyclerView of a started activity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnchorItemAdatperTest {
    /**
     * Supplies host.app, open for starting activities and runUntil for waiting on a condition, as
     * used below.
     */
    @Rule
    public final AppHost host = new AppHost();
    /**
     * Holds the listener calls in the order they happened, as strings such as "item 0" or
     * "attention 1 已关注". Tests compare the whole list, so an extra call or a call out of order
     * fails them.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Started again before each test. Its shadow records the intents that taps start.
     */
    private Activity activity;
    private RecyclerView list;

    /**
     * Records each anchor-adapter callback so the tests can check which row and which control
     * fired it.
     */
    private final AnchorItemAdatper.OnItemClickListener listener = new AnchorItemAdatper.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            calls.add("item " + position);
        }

        @Override
        public void onAttentionClick(int position, View view) {
            // Includes the attention button's text at click time, which shows how the button was
            // bound for that row's follow state.
            calls.add("attention " + position + " " + ((TextView) view).getText());
        }

        @Override
        public void onMoreClick(int position) {
            calls.add("more " + position);
        }
    };

    @Before
    public void start() {
        // Serves only as the host for the lists. show replaces its content view with each new
        // list.
        activity = host.open(new Intent(host.app, VideoDetailActivity.class));
    }

    /**
     * Lays out synchronously: the width is fixed at 1080 pixels and the height is unspecified, so
     * every row is measured and bound, and each position has a holder to find. A null
     * layoutManager gives a vertical LinearLayoutManager.
     */
    private void show(RecyclerView.Adapter<?> adapter, RecyclerView.LayoutManager layoutManager) {
        list = new RecyclerView(activity);
        list.setLayoutManager(layoutManager == null ? new LinearLayoutManager(activity) : layoutManager);
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    /**
     * Returns null for a position that was not laid out, so callers rely on show having run with
     * enough rows.
     */
    private RecyclerView.ViewHolder holder(int position) {
        return list.findViewHolderForAdapterPosition(position);
    }

    private String text(int position, int id) {
        return ((TextView) holder(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Returns the next intent the shadow recorded, or null if the click started nothing. Each call
     * consumes one recorded intent.
     */
    private Intent tap(View view) {
        view.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void opened(Intent intent, Class<? extends Activity> screen, String extra, int id) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The default of -1 makes a missing extra fail, unless the expected id is itself -1.
        assertEquals(id, intent.getIntExtra(extra, -1));
    }

    private static List<Organization> organizations(String json) {
        // Single quotes avoid escaping in the test strings. Every single quote becomes a double
        // quote before fastjson parses, so the values themselves cannot contain an apostrophe.
        return JSON.parseArray(json.replace('\'', '"'), Organization.class);
    }

    @Test
    public void gridModeShowsAnchorsAndTheirFollowButtons() {
        // Builds a new adapter and list for 3, 4 and 5 columns. A cell's width is the screen width
        // divided by the column count: on a 1080-wide screen, 4 columns give 270. The checks after
        // the loop run against the last list, which has 5 columns.
        for (int columns = 3; columns <= 5; columns++) {
            List<Organization> organizations = organizations("[{'name':'城市台','is_follow':0},{'name':'交通台','is_follow':1}]");
            AnchorItemAdatper adapter = new AnchorItemAdatper(activity, organizations, 1, null, columns);
            adapter.OnItemClickLister(listener);
            show(adapter, new GridLayoutManager(activity, columns));
            assertEquals(DisplayUtils.getScreenWidth() / columns, holder(0).itemView.getLayoutParams().width);
        }
        // An is_follow of 0 shows "关注" and activates the button; an is_follow of 1 shows "已关注".
        assertEquals("城市台", text(0, R.id.title));
        assertEquals("关注", text(0, R.id.attention));
        assertTrue(holder(0).itemView.findViewById(R.id.attention).isActivated());
        assertEquals("已关注", text(1, R.id.attention));
        holder(0).itemView.performClick();
        holder(1).itemView.findViewById(R.id.attention).performClick();
        // A tap on the row reaches onItemClick, and a tap on the attention button reaches
        // onAttentionClick with that row's position. The button still holds its bound text when
        // the callback runs.
        assertEquals(Arrays.asList("item 0", "attention 1 已关注"), calls);

        // Without a column count the rows get the empty layout.
        show(new AnchorItemAdatper(activity, organizations("[{'name':'城市台'}]"), 1, null), new GridLayoutManager(activity, 3));
        // The holder class is checked by its simple name.
        assertEquals("EmptyViewHolder", holder(0).getClass().getSimpleName());
    }

    @Test
    public void feedModeShowsEachLatestPostAndOpensIt() {
        // Repeated in every organization object. Only last_post differs between rows, and it alone
        // decides each row's holder.
        String org = "'name':'城市台','is_follow':0,'logo':'',";
        // Post type maps to holder as follows: 2 is album; 3 is article, chosen by cover count (0,
        // 1 or 3); 4 is video; 5 is special, chosen by cover_type (2 small, 1 big); 7 is gallery,
        // chosen by cover count. The last article links to ApiUrls.referer and still gets the
        // no-cover holder.
        List<Organization> organizations = organizations("["
                + "{" + org + "'last_post':{'type':2,'id':11,'title':'专辑','comment':3,'view':14500,'publish_at':'2026-01-02 08:00:00','cover':'','albums':{'count':12}}},"
                + "{" + org + "'last_post':{'type':3,'id':12,'title':'无图','article':{'id':12,'covers':[]}}},"
                + "{" + org + "'last_post':{'type':3,'id':13,'title':'一图','article':{'id':13,'covers':['']}}},"
                + "{" + org + "'last_post':{'type':3,'id':14,'title':'三图','article':{'id':14,'covers':['','','']}}},"
                + "{" + org + "'last_post':{'type':4,'id':15,'title':'视频','cover':'','video':{'duration':'125.6'}}},"
                + "{" + org + "'last_post':{'type':5,'id':16,'title':'小专题','cover':'','special':{'cover_type':2,'module':1}}},"
                + "{" + org + "'last_post':{'type':5,'id':17,'title':'大专题','cover':'','special':{'cover_type':1,'module':3}}},"
                + "{" + org + "'last_post':{'type':7,'id':18,'title':'图集','gallerie':{'covers':[''],'count':1}}},"
                + "{" + org + "'last_post':{'type':7,'id':19,'title':'多图','gallerie':{'covers':['','',''],'count':3}}},"
                + "{" + org + "'last_post':{'type':3,'id':20,'title':'外链','article':{'id':20,'covers':[],'link_address':'"
                + ApiUrls.referer + "pages/a'}}}]");
        // Feed mode without a column count. Passing null to show gives a vertical linear list.
        AnchorItemAdatper adapter = new AnchorItemAdatper(activity, organizations, 2, null);
        adapter.OnItemClickLister(listener);
        show(adapter, null);
        List<String> holders = new ArrayList<>();
        for (int i = 0; i < organizations.size(); i++) {
            holders.add(holder(i).getClass().getSimpleName());
        }
        assertEquals(Arrays.asList("AlbumViewHolder", "ArticleNoViewHolder", "ArticleOneViewHolder", "ArticleThreeViewHolder",
                "VideoViewHolder", "SpecialNoViewHolder", "SpecialBigViewHolder", "GallerieOneViewHolder", "GallerieThreeViewHolder",
                "ArticleNoViewHolder"), holders);
        assertEquals("城市台", text(0, R.id.anchor_title));
        assertEquals("12集", text(0, R.id.episodes));
        assertEquals("3评论", text(0, R.id.comments));
        // A view count of 14500 gives 14500 / 10000 = 1.45, which is shown as 1.4 and not 1.5.
        assertEquals("1.4万播放", text(0, R.id.plays_or_reads));
        // Only the date part of publish_at is shown; the time is dropped.
        assertEquals("2026-01-02", text(0, R.id.time));
        // A duration of "125.6" seconds becomes 125 s = 2 min 5 s, shown as 02:05 with the
        // fraction dropped.
        assertEquals("02:05", text(4, R.id.duration));
        assertEquals(View.VISIBLE, holder(5).itemView.findViewById(R.id.special).getVisibility());
        // The shown count comes from gallerie.count, here 3.
        assertEquals("3", text(8, R.id.count));

        // A tap on a whole row opens the detail screen for its post type and passes last_post.id
        // under the key that screen reads.
        opened(tap(holder(0).itemView), AlbumDetailActivity.class, "albumId", 11);
        opened(tap(holder(1).itemView), ArticleDetailActivity02.class, "articleId", 12);
        opened(tap(holder(4).itemView), VideoDetailActivity.class, "videoId", 15);
        opened(tap(holder(5).itemView), SpecialDetailActivity.class, "specialId", 16);
        opened(tap(holder(6).itemView), SpecialDetailBigActivity.class, "specialId", 17);
        opened(tap(holder(8).itemView), GalleriaActivity.class, "galleriaId", 19);
        // A link to the app's own server asks a logged-out user to log in first.
        assertEquals(NewLoginActivity.class.getName(), tap(holder(9).itemView).getComponent().getClassName());
        // The login prompt is a toast that may appear after the tap returns, so the test waits for
        // it.
        assertTrue(host.runUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast())));

        // In feed rows the row callback comes from clickable_zone. Taps on the whole item above
        // opened posts and added nothing to calls.
        holder(0).itemView.findViewById(R.id.clickable_zone).performClick();
        holder(0).itemView.findViewById(R.id.attention).performClick();
        assertEquals(Arrays.asList("item 0", "attention 0 关注"), calls);
    }

    @Test
    public void feedModeBindsPostsWithoutCoversAndOtherCoverTypes() {
        String org = "'name':'城市台','is_follow':0,'logo':'',";
        // Edge cases are covered here. A gallery with no covers key and one with an empty covers
        // list both get the three-picture holder, showing gallerie.count. A special with
        // cover_type 0 gets the big holder. An article linking off the app's server opens the web
        // view.
        List<Organization> organizations = organizations("["
                + "{" + org + "'last_post':{'type':7,'id':21,'title':'无图集','gallerie':{'count':2}}},"
                + "{" + org + "'last_post':{'type':7,'id':22,'title':'空图集','gallerie':{'covers':[],'count':4}}},"
                + "{" + org + "'last_post':{'type':5,'id':23,'title':'专题','cover':'','special':{'cover_type':0,'module':3}}},"
                + "{" + org + "'last_post':{'type':3,'id':24,'title':'外站','article':{'id':24,'link_address':'http://example.com/a'}}}]");
        AnchorItemAdatper adapter = new AnchorItemAdatper(activity, organizations, 2, null);
        adapter.OnItemClickLister(listener);
        show(adapter, null);
        assertEquals("GallerieThreeViewHolder", holder(0).getClass().getSimpleName());
        assertEquals("2", text(0, R.id.count));
        assertEquals("4", text(1, R.id.count));
        assertEquals("SpecialBigViewHolder", holder(2).getClass().getSimpleName());
        assertEquals("专题", text(2, R.id.title));
        opened(tap(holder(2).itemView), SpecialDetailBigActivity.class, "specialId", 23);
        Intent web = tap(holder(3).itemView);
        assertEquals(WebViewBackActivity.class.getName(), web.getComponent().getClassName());
        // The outside link is passed through unchanged as the url extra.
        assertEquals("http://example.com/a", web.getStringExtra("url"));
    }

    @Test
    public void stripModeShowsCardsAndTheMoreTile() {
        // Type 256 yields the more tile. The anchor card hides its desc view in this mode even
        // though des is set.
        List<Organization> organizations = organizations("[{'name':'城市台','des':'新闻','is_follow':1},{'type':256}]");
        AnchorItemAdatper adapter = new AnchorItemAdatper(activity, organizations, 3, null);
        adapter.OnItemClickLister(listener);
        show(adapter, new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        assertEquals("Anchor_SuccessionViewHolder", holder(0).getClass().getSimpleName());
        assertEquals("城市台", text(0, R.id.anchorName));
        assertEquals(View.GONE, holder(0).itemView.findViewById(R.id.desc).getVisibility());
        assertEquals("MoreViewHolder", holder(1).getClass().getSimpleName());
        holder(0).itemView.performClick();
        holder(1).itemView.performClick();
        // The card reaches onItemClick and the tile reaches onMoreClick, each with its own
        // position.
        assertEquals(Arrays.asList("item 0", "more 1"), calls);
    }

    @Test
    public void creditsShowFourCellsTheLastOneMore() {
        // Five credits are given, but only four cells show: the first three credits and a fourth
        // cell labelled "更多". That cell hides its amount text and shows fv_rv_integral.
        List<Integral.CreditBean> credits = JSON.parseArray(("[{'total_amount':125000,'credit':{'credit_name':'金币','logo':''}},"
                + "{'total_amount':500,'credit':{'credit_name':'积分','logo':''}},{'total_amount':1,'credit':{'credit_name':'a','logo':''}},"
                + "{'total_amount':2,'credit':{'credit_name':'b','logo':''}},{'total_amount':3,'credit':{'credit_name':'c','logo':''}}]")
                .replace('\'', '"'), Integral.CreditBean.class);
        IntegralAdapter adapter = new IntegralAdapter(credits);
        adapter.setItemClickListener(position -> calls.add("item " + position));
        show(adapter, new GridLayoutManager(activity, 4));
        assertEquals(4, adapter.getItemCount());
        // An amount of 125000 is 12.5 in units of 10000 and is shown rounded to 13 with a w
        // suffix. Smaller amounts such as 500 stay as written.
        assertEquals("13w", text(0, R.id.tv_rv_integral));
        assertEquals("金币", text(0, R.id.type_integral));
        assertEquals("500", text(1, R.id.tv_rv_integral));
        assertEquals("更多", text(3, R.id.type_integral));
        assertEquals(View.VISIBLE, holder(3).itemView.findViewById(R.id.fv_rv_integral).getVisibility());
        assertFalse(holder(3).itemView.findViewById(R.id.tv_rv_integral).isShown());
        holder(3).itemView.performClick();
        // The more cell reports position 3 to the same item listener.
        assertEquals(Arrays.asList("item 3"), calls);
    }

    @Test
    public void anchorPageOpensWithEveryBoundView() {
        // Opened without extras. The test checks that each listed view exists and that tapping
        // attention then starts no activity.
        AnchorDetailActivity page = host.open(new Intent(host.app, AnchorDetailActivity.class));
        for (int id : new int[]{R.id.activity_title, R.id.attention, R.id.more, R.id.organizationLayout, R.id.anchors, R.id.noData}) {
            assertNotNull(page.findViewById(id));
        }
        page.findViewById(R.id.attention).performClick();
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }
}
