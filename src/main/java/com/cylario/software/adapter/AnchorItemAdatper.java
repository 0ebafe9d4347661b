/*
 * Backs a RecyclerView that shows organizations in one of three modes, fixed in the constructor: a
 * grid of follow cards with three, four or five per row (mode 1), a feed card built from each
 * organization's last post (mode 2), or a horizontal strip of anchor cards with an optional "more"
 * tile (mode 3). getItemViewType turns the mode and each item's data into a row code.
 * onCreateViewHolder maps that code to a layout and holder class. onBindViewHolder works out the
 * same case again from the data and casts the holder to match. Follow, card and "more" taps go to
 * the registered OnItemClickListener, while taps on post cards open detail screens directly.
 */
package com.cylario.software.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hjq.toast.ToastUtils;
import com.cylario.software.R;
import com.cylario.software.activity.AlbumDetailActivity;
import com.cylario.software.activity.ArticleDetailActivity02;
import com.cylario.software.activity.ArticleDetailActivity02TypeTwo;
import com.cylario.software.activity.GalleriaActivity;
import com.cylario.software.activity.NewLoginActivity;
import com.cylario.software.activity.SpecialDetailActivity;
import com.cylario.software.activity.SpecialDetailBigActivity;
import com.cylario.software.activity.VideoDetailActivity;
import com.cylario.software.activity.VideoDetailType2Activity;
import com.cylario.software.activity.WebViewBackActivity;
import com.cylario.software.network.HttpCallback;
import com.cylario.software.network.HttpClient;
import com.cylario.software.entity.Organization;
import com.cylario.software.entity.User;
import com.cylario.software.utils.ApiUrls;
import com.cylario.software.utils.TimeUtils;
import com.cylario.software.utils.DisplayUtils;
import com.cylario.software.utils.ImageLoader;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

import org.jetbrains.annotations.NotNull;

/**
 * Extends the raw adapter type so that onCreateViewHolder can return any of the holder classes
 * below. onBindViewHolder casts back, so the code returned for a position and the branch taken
 * while binding that position must always agree, or the cast fails.
 */
public class AnchorItemAdatper extends RecyclerView.Adapter{
    /**
     * Used to build the inflater and to start every detail, login and web screen from the click
     * handlers, so it must be able to start activities.
     */
    private final Context context;
    /**
     * Held by reference and not copied, so later edits the caller makes to this list show up here.
     * The caller must notify the adapter after changing it. Every position counted by getItemCount
     * is read from this list.
     */
    private List<Organization> organizations;
    /**
     * Adapter mode fixed at construction: 1 grid, 2 post feed, 3 anchor strip. Any other value
     * gives every row code -1 and the empty layout, and binding does nothing. It differs from the
     * per-row viewType parameter of onCreateViewHolder, which shadows it inside that method.
     */
    private final int viewType;
    /**
     * Built once from the context and reused for every holder that onCreateViewHolder inflates.
     */
    private LayoutInflater inflater;
    private final RecyclerView recyclerView;
    /**
     * Cards per grid row, read only in mode 1. Only the five-argument constructor sets it. With
     * the four-argument constructor it stays 0, so mode 1 rows get code -1 and the empty layout.
     */
    private int columns;

    /**
     * Four-argument form that leaves columns at 0. That suits modes 2 and 3, which never read
     * columns, but mode 1 then shows only empty rows.
     */
    public AnchorItemAdatper(Context context, List<Organization> organizations, int viewType, RecyclerView recyclerView){
        this.context=context;
        this.organizations=organizations;
        this.viewType=viewType;
        inflater=LayoutInflater.from(context);
        this.recyclerView=recyclerView;
    }
    /**
     * Five-argument form that also sets columns. Mode 1 needs this form, and only 3, 4 or 5
     * produce grid cards.
     */
    public AnchorItemAdatper(Context context, List<Organization> organizations, int viewType, RecyclerView recyclerView,int columns){
        this.context=context;
        this.organizations=organizations;
        this.viewType=viewType;
        inflater=LayoutInflater.from(context);
        this.recyclerView=recyclerView;
        this.columns =columns;
    }
    /**
     * Receives card, follow and "more" taps from every mode. The click handlers call it directly,
     * so it must be registered before any row can be clicked.
     */
    private OnItemClickListener listener;
    /**
     * Registers the tap listener, and a later call replaces the earlier one. Rows already bound
     * use the new listener, because their handlers read this field at click time rather than at
     * bind time.
     */
    public void OnItemClickLister(OnItemClickListener listener){
        this.listener=listener;
    }
    /**
     * Maps a row code from getItemViewType to a layout and holder, within the branch for the
     * adapter mode. For example, in mode 2 a one-cover article has code 256 + 514 = 770 and gets
     * the single-image article layout. Codes that match nothing in modes 1 and 2, including -1,
     * fall through to the empty layout. Inflating with attachToRoot false leaves it to
     * RecyclerView to attach the view.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Grid codes are 768, 1024 and 1280 for three, four and five cards per row. They all use
        // GridViewHolder and differ only in the layout file.
        if (this.viewType==1){
            if (viewType==256+512){//主播布局——三个/行
                return new GridViewHolder(inflater.inflate(R.layout.index_anchor_item_three, parent, false));
            } else if (viewType==256+768) {//主播布局——四个/行
                return new GridViewHolder(inflater.inflate(R.layout.index_anchor_item_four, parent, false));
            } else if (viewType==256+1024) {//主播布局——五个/行
                return new GridViewHolder(inflater.inflate(R.layout.index_anchor_item_five, parent, false));
            }
        } else if (this.viewType==2) {
            if (viewType==2){//专辑布局
                return new AlbumViewHolder(inflater.inflate(R.layout.index_anchor_item_album, parent, false));
            } else if (viewType == 256 + 513) {//没有图片的文章布局
                return new ArticleNoViewHolder(inflater.inflate(R.layout.index_anchor_item_artical_no_image, parent, false));
            } else if (viewType == 256 + 514) {//一张图片的文章布局
                return new ArticleOneViewHolder(inflater.inflate(R.layout.index_anchor_item_artical, parent, false));
            }else if (viewType == 256 + 515) {//多张图片的文章布局
                return new ArticleThreeViewHolder(inflater.inflate(R.layout.index_anchor_item_artical_three, parent, false));
            } else if (viewType==4) {
                return new VideoViewHolder(inflater.inflate(R.layout.index_anchor_item_video_big, parent, false));
            } else if (viewType == 256 + 1024+1) {//专题布局
                return new SpecialNoViewHolder(inflater.inflate(R.layout.index_anchor_item_special, parent, false));
            }else if (viewType == 256 + 1024+2) {//专题大图布局
                return new SpecialBigViewHolder(inflater.inflate(R.layout.index_anchor_item_speical_big, parent, false));
            } else if (viewType == 256 + 1536+1) {//一张图片的图集布局
                return new GallerieOneViewHolder(inflater.inflate(R.layout.index_anchor_item_gallery_one_big, parent, false));
            } else if (viewType == 256 + 1536+2) {//多张图片的图集布局
                return new GallerieThreeViewHolder(inflater.inflate(R.layout.index_anchor_item_gallery_three, parent, false));
            }

        } else if (this.viewType==3) {
            // In mode 3 only code 256 is the "more" tile. Every other code, including the -1 that
            // anchors get, makes an anchor card, so mode 3 never reaches the empty layout.
            if (viewType==256){//更多
                return new MoreViewHolder(inflater.inflate(R.layout.more_item_layout, parent, false));
            }else {//正常
                return new Anchor_SuccessionViewHolder(inflater.inflate(R.layout.anchor_item_layout, parent, false));
            }
        }
        // Reached for unmatched codes in modes 1 and 2 and for any unknown mode. The empty holder
        // has no fields, and onBindViewHolder leaves it as inflated.
        return new EmptyViewHolder(inflater.inflate(R.layout.index_anchor_item_empty,parent,false));
    }

    /**
     * Fills the holder for one position. The branch is chosen from the adapter mode and, in mode
     * 2, from the type of the organization's last post, which is the same data getItemViewType
     * used. Each branch sets the texts and images, sets the follow button state and attaches tap
     * handlers. The handlers capture this bind's position and item, so a row that moves without
     * being rebound reports its old position.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Read once here and captured by the click handlers below, which therefore act on the item
        // as it was when this row was bound.
        Organization organization = organizations.get(position);
        // Mode 1 rows without a grid code got the empty layout and have nothing to bind.
        if (this.viewType==1 && holder instanceof GridViewHolder){
            GridViewHolder gridViewHolder=(GridViewHolder) holder;
            // Logo size in pixels. A GridViewHolder only exists for the three grid codes, so one
            // of the branches below always replaces this starting value.
            int size=45;//默认图片大小
            // Each grid cell gets an exact width equal to the screen width divided by the cards
            // per row. The logo shrinks as columns grow: 60, 45 and 32 dp. For example, a
            // 1080-pixel-wide screen gives 360-pixel cells at three per row and 216-pixel cells at
            // five per row.
            if (getItemViewType(position)==256+512){//3个/行
                GridLayoutManager.LayoutParams layoutParams = new GridLayoutManager.LayoutParams(DisplayUtils.getScreenWidth() / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
                gridViewHolder.itemView.setLayoutParams(layoutParams);
                size = DisplayUtils.dip2px(60);
            } else if (getItemViewType(position)==256+768) {//4个/行
                GridLayoutManager.LayoutParams layoutParams = new GridLayoutManager.LayoutParams(DisplayUtils.getScreenWidth() / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
                gridViewHolder.itemView.setLayoutParams(layoutParams);
                size = DisplayUtils.dip2px(45);
            } else if (getItemViewType(position)==256+1024) {//5个/行
                GridLayoutManager.LayoutParams layoutParams = new GridLayoutManager.LayoutParams(DisplayUtils.getScreenWidth() / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
                gridViewHolder.itemView.setLayoutParams(layoutParams);
                size = DisplayUtils.dip2px(32);
            }
            //加载logo图片
            if (!TextUtils.isEmpty(organization.getLogo())){
                Uri uri=Uri.parse(organization.getLogo());
                // The logo is requested as a square at the size chosen above, so the decoded image
                // matches the cell's logo box.
                ImageLoader.load(uri,gridViewHolder.logo, size,size);
            }
            //关注按钮的状态
            if (organization.getIs_follow()==0) {
                gridViewHolder.attention.setActivated(true);
                gridViewHolder.attention.setText("关注");
            }else {
                gridViewHolder.attention.setActivated(false);
                gridViewHolder.attention.setText("已关注");
            }
            // The tag carries the bound Organization. onAttentionClick receives this button, so
            // its handler can reach the item through getTag() and update the follow state there.
            gridViewHolder.attention.setTag(organization);
            gridViewHolder.title.setText(organization.getName());
            // A tap on the whole card goes to onItemClick. A tap on the follow button goes to
            // onAttentionClick, which also receives the button itself.
            gridViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(position);
                }
            });
            gridViewHolder.attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onAttentionClick(position,gridViewHolder.attention);
                }
            });
        } else if (this.viewType==2) {
            try {
                if (organization.getLast_post().getType()==2){//专辑布局
                    // Album card. The header shows the organization's logo and name with a follow
                    // button. The body shows the post title, a cover of 125 by 86 dp, the episode
                    // count from the post's albums, comments, plays and publish time.
                    AlbumViewHolder albumViewHolder = (AlbumViewHolder) holder;
                    albumViewHolder.attention.setTag(organization);
                    // Below, the follow button's background gets alpha 20 out of 255 after
                    // mutate(). mutate() gives this view its own copy of the drawable, so other
                    // views using the same background resource keep full opacity.
                    albumViewHolder.anchor_title.setText(organization.getName());
                    //设置关注按钮透明度
                    albumViewHolder.attention.getBackground().mutate().setAlpha(20);
                    //关注按钮的状态
                    if (organization.getIs_follow() == 0) {
                        albumViewHolder.attention.setActivated(true);
                        albumViewHolder.attention.setText("关注");
                    } else {
                        albumViewHolder.attention.setActivated(false);
                        albumViewHolder.attention.setText("已关注");
                    }
                    //加载人logo图片
                    if (!TextUtils.isEmpty(organization.getLogo())) {
                        Uri uri = Uri.parse(organization.getLogo());
                        int size = DisplayUtils.dip2px(32);
                        ImageLoader.load(uri, albumViewHolder.head_logo, size, size);
                    }
                    albumViewHolder.title.setText(organization.getLast_post().getTitle());
                    // The cover box is 125 by 86 dp converted to pixels. The same two numbers go
                    // both to the loader and into the resize query that getImageSuffix appends to
                    // the URL.
                    int imgLogoWidth = DisplayUtils.dip2px( 125);
                    int imgLogoHeight = DisplayUtils.dip2px(86);
                    //加载封面图
                    if (!TextUtils.isEmpty(organization.getLast_post().getCover())) {
                        // Example: a cover URL ending in a.jpg with a 375 by 258 pixel box becomes
                        // that URL followed by ?x-oss-process=image/resize,m_pad,h_258,w_375.
                        String url = organization.getLast_post().getCover() + getImageSuffix(imgLogoWidth, imgLogoHeight);
                        Uri uri = Uri.parse(url);
                        ImageLoader.load(uri, albumViewHolder.logo, imgLogoWidth, imgLogoHeight);
                    } else {
                        // An empty cover string falls back to the local article placeholder rather
                        // than making a remote request.
                        ImageLoader.loadResource(albumViewHolder.logo, R.drawable.article_placeholder);
                    }
                    albumViewHolder.merchant.setText(organization.getName());
                    //集数
                    albumViewHolder.episodes.setVisibility(View.VISIBLE);
                    // For type 2 posts getAlbums() must be non-null. If it is null, the exception
                    // ends the binding of this card in the catch at the end of mode 2.
                    albumViewHolder.episodes.setText(organization.getLast_post().getAlbums().getCount()+"集");
                    //评论数
                    albumViewHolder.comments.setText(organization.getLast_post().getComment()+"评论");
                    //播放数
                    albumViewHolder.plays_or_reads.setText(DisplayUtils.formatCount(organization.getLast_post().getView())+"播放");
                    //时间
                    albumViewHolder.time.setText(TimeUtils.formatTime(organization.getLast_post().getPublish_at()));
                    //关注监听
                    albumViewHolder.attention.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onAttentionClick(position, albumViewHolder.attention);
                        }
                    });
                    //点击位置监听
                    albumViewHolder.clickable_zone.setOnClickListener(new View.OnClickListener() {
                        // The clickable zone reports onItemClick to the listener. A tap elsewhere
                        // on the card that no child consumes reaches the item view's handler
                        // below, which opens the album itself. Which region is which depends on
                        // the layout.
                        @Override
                        public void onClick(View v) {
                            listener.onItemClick(position);
                        }
                    });
                    //点击监听
                    albumViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the album screen with the last post's id under "albumId". The
                            // listener is not told about this tap.
                            Intent intent=new Intent(context, AlbumDetailActivity.class);
                            intent.putExtra("albumId",organization.getLast_post().getId());
                            context.startActivity(intent);
                        }
                    });
                } else if (organization.getLast_post().getType()==3) {
                    // Article with no covers. A null or empty list selects this holder, which
                    // matches code 769 from getItemViewType. The text-only layout has no cover
                    // view, so only the header, title and counters are set.
                    if (organization.getLast_post().getArticle().getCovers()==null||organization.getLast_post().getArticle().getCovers().size() == 0){//没有图片的文章布局
                        ArticleNoViewHolder articleViewHolder = (ArticleNoViewHolder) holder;
                        articleViewHolder.attention.setTag(organization);
                        articleViewHolder.anchor_title.setText(organization.getName());
                        //设置关注按钮透明度
                        articleViewHolder.attention.getBackground().mutate().setAlpha(20);
                        //关注按钮的状态
                        if (organization.getIs_follow() == 0) {
                            articleViewHolder.attention.setActivated(true);
                            articleViewHolder.attention.setText("关注");
                        } else {
                            articleViewHolder.attention.setActivated(false);
                            articleViewHolder.attention.setText("已关注");
                        }
                        //加载人logo图片
                        if (!TextUtils.isEmpty(organization.getLogo())) {
                            Uri uri = Uri.parse(organization.getLogo());
                            int size = DisplayUtils.dip2px( 32);
                            ImageLoader.load(uri, articleViewHolder.head_logo, size, size);
                        }
                        articleViewHolder.title.setText(organization.getLast_post().getTitle());
                        articleViewHolder.merchant.setText(organization.getName());
                        //评论数
                        articleViewHolder.comments.setText(organization.getLast_post().getComment()+"评论");
                        //阅读数
                        articleViewHolder.plays_or_reads.setText(DisplayUtils.formatCount(organization.getLast_post().getView())+"阅读");
                        //时间
                        articleViewHolder.time.setText(TimeUtils.formatTime(organization.getLast_post().getPublish_at()));
                        //关注监听
                        articleViewHolder.attention.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                listener.onAttentionClick(position, articleViewHolder.attention);
                            }
                        });
                        //点击位置监听
                        articleViewHolder.clickable_zone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onItemClick(position);
                            }
                        });
                        //点击监听
                        articleViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Articles with a non-empty link address open in the in-app web
                                // view. Articles without one open a native detail screen chosen by
                                // getDetailStyle(2).
                                if (organization.getLast_post().getArticle() != null && !TextUtils.isEmpty(organization.getLast_post().getArticle().getLink_address())){
                                    // When shouldAddParams is true for the link and there is no
                                    // User instance, the card shows a toast and opens the login
                                    // screen instead of the page. Otherwise the flag is passed to
                                    // the web view as "addParams".
                                    boolean addParams=DisplayUtils.shouldAddParams(organization.getLast_post().getArticle().getLink_address());
                                    if (addParams&&User.getInstance()==null) {
                                        ToastUtils.show("请先登录");
                                        Intent intent=new Intent(context,NewLoginActivity.class);
                                        context.startActivity(intent);
                                    } else {
                                        // Requests the article by id, using the base URL plus the
                                        // article path. The web view below is started right after
                                        // this call, and nothing below depends on its response.
                                        HttpClient.getJson(ApiUrls.BASE_URL + ApiUrls.ARTICLE_PATH + organization.getLast_post().getArticle().getId(), null, new HttpCallback(context) {
                                            @Override
                                            public void onFailure(Call call, Exception e) {

                                            }

                                            @Override
                                            public void onSuccess(Call call, String response) throws IOException {

                                            }
                                        });
                                        // Extras for the web view: url is the link, title and
                                        // showTitle both carry the post title, and cover is the
                                        // first cover when one exists. For example, an article
                                        // with two covers passes only the first one.
                                        Intent intent=new Intent(context, WebViewBackActivity.class);
                                        intent.putExtra("addParams",addParams);
                                        intent.putExtra("url",organization.getLast_post().getArticle().getLink_address());
                                        intent.putExtra("title",organization.getLast_post().getTitle());
                                        intent.putExtra("showTitle",organization.getLast_post().getTitle());
                                        if (organization.getLast_post().getArticle().getCovers() != null && organization.getLast_post().getArticle().getCovers().size()>0){
                                            intent.putExtra("cover",organization.getLast_post().getArticle().getCovers().get(0));
                                        }
                                        context.startActivity(intent);
                                    }
                                }else {
                                    // getDetailStyle(2) chooses which article detail screen is
                                    // used. Values other than 1 or 2 open nothing.
                                    if (DisplayUtils.getDetailStyle(2) == 1) {
                                        Intent intent = new Intent(context, ArticleDetailActivity02.class);
                                        // The native screens receive the post id under
                                        // "articleId", not the article's own id that the request
                                        // above uses.
                                        intent.putExtra("articleId", organization.getLast_post().getId());
                                        context.startActivity(intent);
                                    } else if (DisplayUtils.getDetailStyle(2) == 2) {
                                        Intent intent = new Intent(context, ArticleDetailActivity02TypeTwo.class);
                                        intent.putExtra("articleId", organization.getLast_post().getId());
                                        context.startActivity(intent);
                                    }
                                }
                            }
                        });
                    } else if (organization.getLast_post().getArticle().getCovers().size() == 1) {//一张图片的文章布局
                        // Single-cover article. The one cover is loaded at 125 by 86 dp with the
                        // resize suffix. Tap routing below is the same as on the no-cover card:
                        // web view for linked articles, native detail otherwise.
                        ArticleOneViewHolder articleViewHolder = (ArticleOneViewHolder) holder;
                        articleViewHolder.attention.setTag(organization);
                        articleViewHolder.anchor_title.setText(organization.getName());
                        //设置关注按钮透明度
                        articleViewHolder.attention.getBackground().mutate().setAlpha(20);
                        //关注按钮的状态
                        if (organization.getIs_follow() == 0) {
                            articleViewHolder.attention.setActivated(true);
                            articleViewHolder.attention.setText("关注");
                        } else {
                            articleViewHolder.attention.setActivated(false);
                            articleViewHolder.attention.setText("已关注");
                        }
                        //加载人logo图片
                        if (!TextUtils.isEmpty(organization.getLogo())) {
                            Uri uri = Uri.parse(organization.getLogo());
                            int size = DisplayUtils.dip2px( 32);
                            ImageLoader.load(uri, articleViewHolder.head_logo, size, size);
                        }
                        articleViewHolder.title.setText(organization.getLast_post().getTitle());

                        int imgLogoWidth = DisplayUtils.dip2px(125);
                        int imgLogoHeight = DisplayUtils.dip2px( 86);
                        //加载封面图
                        if (organization.getLast_post().getArticle().getCovers() != null && organization.getLast_post().getArticle().getCovers().size() > 0 && !TextUtils.isEmpty(organization.getLast_post().getArticle().getCovers().get(0))) {
                            String url = organization.getLast_post().getArticle().getCovers().get(0) + getImageSuffix(imgLogoWidth, imgLogoHeight);
                            Uri uri = Uri.parse(url);
                            ImageLoader.load(uri, articleViewHolder.logo, imgLogoWidth, imgLogoHeight);
                        } else {
                            ImageLoader.loadResource(articleViewHolder.logo, R.drawable.article_placeholder);
                        }
                        articleViewHolder.merchant.setText(organization.getName());
                        //评论数
                        articleViewHolder.comments.setText(organization.getLast_post().getComment()+"评论");
                        //阅读数
                        articleViewHolder.plays_or_reads.setText(DisplayUtils.formatCount(organization.getLast_post().getView())+"阅读");
                        //时间
                        articleViewHolder.time.setText(TimeUtils.formatTime(organization.getLast_post().getPublish_at()));
                        //关注监听
                        articleViewHolder.attention.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                listener.onAttentionClick(position, articleViewHolder.attention);
                            }
                        });
                        //点击位置监听
                        articleViewHolder.clickable_zone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onItemClick(position);
                            }
                        });
                        //点击监听
                        articleViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (organization.getLast_post().getArticle() != null && !TextUtils.isEmpty(organization.getLast_post().getArticle().getLink_address())) {
                                    boolean addParams = DisplayUtils.shouldAddParams(organization.getLast_post().getArticle().getLink_address());
                                    if (addParams && User.getInstance() == null) {
                                        ToastUtils.show("请先登录");
                                        Intent intent = new Intent(context, NewLoginActivity.class);
                                        context.startActivity(intent);
                                    } else {
                                        HttpClient.getJson(ApiUrls.BASE_URL + ApiUrls.ARTICLE_PATH + organization.getLast_post().getArticle().getId(), null, new HttpCallback(context) {
                                            @Override
                                            public void onFailure(Call call, Exception e) {

                                            }

                                            @Override
                                            public void onSuccess(Call call, String response) throws IOException {

                                            }
                                        });
                                        Intent intent = new Intent(context, WebViewBackActivity.class);
                                        intent.putExtra("addParams", addParams);
                                        intent.putExtra("url", organization.getLast_post().getArticle().getLink_address());
                                        intent.putExtra("title", organization.getLast_post().getTitle());
                                        intent.putExtra("showTitle", organization.getLast_post().getTitle());
                                        // Covers cannot be null at this point, because this branch
                                        // required a list of size one, so size() is called without
                                        // a null test.
                                        if (organization.getLast_post().getArticle().getCovers().size() > 0) {
                                            intent.putExtra("cover", organization.getLast_post().getArticle().getCovers().get(0));
                                        }
                                        context.startActivity(intent);
                                    }
                                } else {
                                    if (DisplayUtils.getDetailStyle(2) == 1) {
                                        Intent intent = new Intent(context, ArticleDetailActivity02.class);
                                        intent.putExtra("articleId", organization.getLast_post().getId());
                                        context.startActivity(intent);
                                    } else if (DisplayUtils.getDetailStyle(2) == 2) {
                                        Intent intent = new Intent(context, ArticleDetailActivity02TypeTwo.class);
                                        intent.putExtra("articleId", organization.getLast_post().getId());
                                        context.startActivity(intent);
                                    }
                                }
                            }
                        });
                    } else if (organization.getLast_post().getArticle().getCovers().size() >= 2) {//多张图片的文章布局
                        // Two or more covers. Up to three thumbnails are filled from covers 0, 1
                        // and 2, and any cover past the third is not shown.
                        ArticleThreeViewHolder articleViewHolder = (ArticleThreeViewHolder) holder;
                        articleViewHolder.attention.setTag(organization);
                        articleViewHolder.anchor_title.setText(organization.getName());
                        //设置关注按钮透明度
                        articleViewHolder.attention.getBackground().mutate().setAlpha(20);
                        //关注按钮的状态
                        if (organization.getIs_follow() == 0) {
                            articleViewHolder.attention.setActivated(true);
                            articleViewHolder.attention.setText("关注");
                        } else {
                            articleViewHolder.attention.setActivated(false);
                            articleViewHolder.attention.setText("已关注");
                        }
                        //加载人logo图片
                        if (!TextUtils.isEmpty(organization.getLogo())) {
                            Uri uri = Uri.parse(organization.getLogo());
                            int size = DisplayUtils.dip2px( 32);
                            ImageLoader.load(uri, articleViewHolder.head_logo, size, size);
                        }
                        articleViewHolder.title.setText(organization.getLast_post().getTitle());

                        // Each thumbnail is a third of the screen width after taking off 50 dp. On
                        // a 1080-pixel screen where 50 dp is 150 pixels, each is (1080 - 150) / 3
                        // = 310 pixels wide and 86 dp high.
                        int imgLogoWidth = (DisplayUtils.getScreenWidth() - DisplayUtils.dip2px(50)) / 3;
                        int imgLogoHeight = DisplayUtils.dip2px( 86);
                        //加载封面图
                        if (!TextUtils.isEmpty(organization.getLast_post().getArticle().getCovers().get(0))) {
                            String url1 = organization.getLast_post().getArticle().getCovers().get(0) + getImageSuffix(imgLogoWidth, imgLogoHeight);
                            Uri uri = Uri.parse(url1);
                            ImageLoader.load(uri, articleViewHolder.logo, imgLogoWidth, imgLogoHeight);
                        } else {
                            ImageLoader.loadResource(articleViewHolder.logo, R.drawable.article_placeholder);
                        }
                        if (organization.getLast_post().getArticle().getCovers().size() > 1 && !TextUtils.isEmpty(organization.getLast_post().getArticle().getCovers().get(1))) {
                            String url2 = organization.getLast_post().getArticle().getCovers().get(1) + getImageSuffix(imgLogoWidth, imgLogoHeight);
                            Uri uri = Uri.parse(url2);
                            ImageLoader.load(uri, articleViewHolder.logo2, imgLogoWidth, imgLogoHeight);
                        } else {
                            ImageLoader.loadResource(articleViewHolder.logo2, R.drawable.article_placeholder);
                        }
                        if (organization.getLast_post().getArticle().getCovers().size() > 2 && !TextUtils.isEmpty(organization.getLast_post().getArticle().getCovers().get(2))) {
                            String url3 = organization.getLast_post().getArticle().getCovers().get(2) + getImageSuffix(imgLogoWidth, imgLogoHeight);
                            Uri uri = Uri.parse(url3);
                            ImageLoader.load(uri, articleViewHolder.logo3, imgLogoWidth, imgLogoHeight);
                        } else {
                            ImageLoader.loadResource(articleViewHolder.logo3, R.drawable.article_placeholder);
                        }
                        articleViewHolder.merchant.setText(organization.getName());
                        //评论数
                        articleViewHolder.comments.setText(organization.getLast_post().getComment()+"评论");
                        //阅读数
                        articleViewHolder.plays_or_reads.setText(DisplayUtils.formatCount(organization.getLast_post().getView())+"阅读");
                        //时间
                        articleViewHolder.time.setText(TimeUtils.formatTime(organization.getLast_post().getPublish_at()));
                        //关注监听
                        articleViewHolder.attention.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                listener.onAttentionClick(position, articleViewHolder.attention);
                            }
                        });
                        //点击位置监听
                        articleViewHolder.clickable_zone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onItemClick(position);
                            }
                        });
                        //点击监听
                        articleViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (organization.getLast_post().getArticle() != null && !TextUtils.isEmpty(organization.getLast_post().getArticle().getLink_address())) {
                                    boolean addParams = DisplayUtils.shouldAddParams(organization.getLast_post().getArticle().getLink_address());
                                    if (addParams && User.getInstance() == null) {
                                        ToastUtils.show("请先登录");
                                        Intent intent = new Intent(context, NewLoginActivity.class);
                                        context.startActivity(intent);
                                    } else {
                                        HttpClient.getJson(ApiUrls.BASE_URL + ApiUrls.ARTICLE_PATH + organization.getLast_post().getArticle().getId(), null, new HttpCallback(context) {
                                            @Override
                                            public void onFailure(Call call, Exception e) {

                                            }

                                            @Override
                                            public void onSuccess(Call call, String response) throws IOException {

                                            }
                                        });
                                        Intent intent = new Intent(context, WebViewBackActivity.class);
                                        intent.putExtra("addParams", addParams);
                                        intent.putExtra("url", organization.getLast_post().getArticle().getLink_address());
                                        intent.putExtra("title", organization.getLast_post().getTitle());
                                        intent.putExtra("showTitle", organization.getLast_post().getTitle());
                                        if (organization.getLast_post().getArticle().getCovers().size() > 0) {
                                            intent.putExtra("cover", organization.getLast_post().getArticle().getCovers().get(0));
                                        }
                                        context.startActivity(intent);
                                    }
                                } else {
                                    if (DisplayUtils.getDetailStyle(2) == 1) {
                                        Intent intent = new Intent(context, ArticleDetailActivity02.class);
                                        intent.putExtra("articleId", organization.getLast_post().getId());
                                        context.startActivity(intent);
                                    } else if (DisplayUtils.getDetailStyle(2) == 2) {
                                        Intent intent = new Intent(context, ArticleDetailActivity02TypeTwo.class);
                                        intent.putExtra("articleId", organization.getLast_post().getId());
                                        context.startActivity(intent);
                                    }
                                }
                            }
                        });
                    }
                } else if (organization.getLast_post().getType()==4){
                    // Video card: a full-width 16:9 cover, a duration label, a play count, and a
                    // tap that opens one of two video screens.
                    VideoViewHolder videoViewHolder=(VideoViewHolder) holder;
                    videoViewHolder.attention.setTag(organization);
                    videoViewHolder.anchor_title.setText(organization.getName());
                    //设置关注按钮透明度
                    videoViewHolder.attention.getBackground().mutate().setAlpha(20);
                    //关注按钮的状态
                    if (organization.getIs_follow()==0) {
                        videoViewHolder.attention.setActivated(true);
                        videoViewHolder.attention.setText("关注");
                    }else {
                        videoViewHolder.attention.setActivated(false);
                        videoViewHolder.attention.setText("已关注");
                    }
                    //加载人logo图片
                    if (!TextUtils.isEmpty(organization.getLogo())){
                        Uri uri=Uri.parse(organization.getLogo());
                        int size = DisplayUtils.dip2px( 32);
                        ImageLoader.load(uri,videoViewHolder.head_logo, size,size);
                    }
                    videoViewHolder.title.setText(organization.getLast_post().getTitle());
                    // The width is the screen width less 20 dp, and the height is 9/16 of that,
                    // truncated. For a 1080-pixel screen where 20 dp is 60 pixels: width 1020,
                    // height (int) 573.75 = 573.
                    int imgLogoWidth = DisplayUtils.getScreenWidth() - DisplayUtils.dip2px(20);
                    int imgLogoHeight = (int) (imgLogoWidth *9.0F/16);
                    //设置封面图
                    if (!TextUtils.isEmpty(organization.getLast_post().getCover())){
                        String url = organization.getLast_post().getCover() + getImageSuffix(imgLogoWidth, imgLogoHeight);
                        Uri uri = Uri.parse(url);
                        ImageLoader.load(uri, videoViewHolder.logo, imgLogoWidth, imgLogoHeight);
                    }else {
                        ImageLoader.loadResource(videoViewHolder.logo, R.drawable.video_placeholder);
                    }
                    //视频时长
                    videoViewHolder.duration.setText(DisplayUtils.formatDuration((long) Float.parseFloat(organization.getLast_post().getVideo().getDuration()) * 1000L));
                    // Just above, the duration string is parsed as a float and cast to long before
                    // the multiply, since a cast binds tighter than "*". So "12.7" gives 12 * 1000
                    // = 12000 ms and the fraction is lost. A null or non-numeric duration throws,
                    // the catch takes it, and this line and the rest of the card stay unbound.
                    videoViewHolder.merchant.setText(organization.getName());
                    //评论数
                    videoViewHolder.comments.setText(organization.getLast_post().getComment()+"评论");
                    //播放数量
                    videoViewHolder.plays_or_reads.setText(DisplayUtils.formatCount(organization.getLast_post().getView())+"播放");
                    //时间
                    videoViewHolder.time.setText(TimeUtils.formatTime(organization.getLast_post().getPublish_at()));
                    //关注监听
                    videoViewHolder.attention.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onAttentionClick(position,videoViewHolder.attention);
                        }
                    });
                    //点击位置监听
                    videoViewHolder.clickable_zone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onItemClick(position);
                        }
                    });
                    //点击监听
                    videoViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // getDetailStyle(3) chooses the video detail screen. Values other than
                            // 1 or 2 open nothing.
                            if (DisplayUtils.getDetailStyle(3)==1){
                                // Both video screens receive the post id under "videoId".
                                Intent intent=new Intent(context, VideoDetailActivity.class);
                                intent.putExtra("videoId",organization.getLast_post().getId());
                                context.startActivity(intent);
                            } else if (DisplayUtils.getDetailStyle(3)==2){
                                Intent intent=new Intent(context, VideoDetailType2Activity.class);
                                intent.putExtra("videoId",organization.getLast_post().getId());
                                context.startActivity(intent);
                            }
                        }
                    });
                } else if (organization.getLast_post().getType()==5) {
                    // cover_type 2 selects this layout and any other value selects the big-cover
                    // layout.
                    if (organization.getLast_post().getSpecial().getCover_type() == 2){//一张图
                        // Small-cover special: a 125 by 86 dp cover with the special placeholder
                        // as fallback, plus the special marker made visible.
                        SpecialNoViewHolder specialNoViewHolder=(SpecialNoViewHolder)holder;
                        specialNoViewHolder.anchor_title.setText(organization.getName());
                        //设置关注按钮透明度
                        specialNoViewHolder.attention.getBackground().mutate().setAlpha(20);
                        //关注按钮的状态
                        if (organization.getIs_follow()==0) {
                            specialNoViewHolder.attention.setActivated(true);
                            specialNoViewHolder.attention.setText("关注");
                        }else {
                            specialNoViewHolder.attention.setActivated(false);
                            specialNoViewHolder.attention.setText("已关注");
                        }
                        //加载人logo图片
                        if (!TextUtils.isEmpty(organization.getLogo())){
                            Uri uri=Uri.parse(organization.getLogo());
                            int size = DisplayUtils.dip2px( 32);
                            ImageLoader.load(uri,specialNoViewHolder.head_logo, size,size);
                        }
                        specialNoViewHolder.title.setText(organization.getLast_post().getTitle());
                        int imgLogoWidth = DisplayUtils.dip2px(125);
                        int imgLogoHeight = DisplayUtils.dip2px( 86);
                        //加载封面图
                        if (!TextUtils.isEmpty(organization.getLast_post().getCover())){
                            String url = organization.getLast_post().getCover() + getImageSuffix(imgLogoWidth, imgLogoHeight);
                            Uri uri = Uri.parse(url);
                            ImageLoader.load(uri, specialNoViewHolder.logo, imgLogoWidth, imgLogoHeight);
                        }else {
                            ImageLoader.loadResource(specialNoViewHolder.logo, R.drawable.special_placeholder);
                        }
                            // Only this small-cover card touches the special marker. The big-cover
                            // card leaves it as its layout defines it.
                            specialNoViewHolder.special.setVisibility(View.VISIBLE);
                        specialNoViewHolder.merchant.setText(organization.getName());
                        //评论数
                        specialNoViewHolder.comments.setText(organization.getLast_post().getComment()+"评论");
                        //阅读数
                        specialNoViewHolder.plays_or_reads.setText(DisplayUtils.formatCount(organization.getLast_post().getView())+"阅读");
                        //时间
                        specialNoViewHolder.time.setText(TimeUtils.formatTime(organization.getLast_post().getPublish_at()));
                        //关注监听
                        specialNoViewHolder.attention.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                listener.onAttentionClick(position,specialNoViewHolder.attention);
                            }
                        });
                        //点击位置监听
                        specialNoViewHolder.clickable_zone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onItemClick(position);
                            }
                        });
                        //点击监听
                        specialNoViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The special's module picks the screen: 1 opens the standard
                                // detail, 3 opens the big detail, and any other value, such as 2,
                                // opens nothing. Both screens take the post id as "specialId".
                                if (organization.getLast_post().getSpecial().getModule() == 1) {
                                    Intent intent = new Intent(context, SpecialDetailActivity.class);
                                    intent.putExtra("specialId", organization.getLast_post().getId());
                                    context.startActivity(intent);
                                } else if (organization.getLast_post().getSpecial().getModule() == 3) {
                                    Intent intent = new Intent(context, SpecialDetailBigActivity.class);
                                    intent.putExtra("specialId", organization.getLast_post().getId());
                                    context.startActivity(intent);
                                }
                            }
                        });
                    }else {//一张大图
                        // Big-cover special, used for any cover_type other than 2. Its cover has
                        // the same full-width 16:9 size as the video card.
                        SpecialBigViewHolder specialBigViewHolder=(SpecialBigViewHolder)holder;
                        specialBigViewHolder.attention.setTag(organization);
                        specialBigViewHolder.anchor_title.setText(organization.getName());
                        //设置关注按钮透明度
                        specialBigViewHolder.attention.getBackground().mutate().setAlpha(20);
                        //关注按钮的状态
                        if (organization.getIs_follow()==0) {
                            specialBigViewHolder.attention.setActivated(true);
                            specialBigViewHolder.attention.setText("关注");
                        }else {
                            specialBigViewHolder.attention.setActivated(false);
                            specialBigViewHolder.attention.setText("已关注");
                        }
                        //加载人logo图片
                        if (!TextUtils.isEmpty(organization.getLogo())){
                            Uri uri=Uri.parse(organization.getLogo());
                            int size = DisplayUtils.dip2px( 32);
                            ImageLoader.load(uri,specialBigViewHolder.head_logo, size,size);
                        }
                        specialBigViewHolder.title.setText(organization.getLast_post().getTitle());
                        // Same size as the video cover. For example, a 1080-pixel screen where 20
                        // dp is 60 pixels gives 1020 by 573.
                        int imgLogoWidth = DisplayUtils.getScreenWidth() - DisplayUtils.dip2px(20);
                        int imgLogoHeight = (int) (imgLogoWidth *9.0F/16);
                        //加载封面图
                        if (!TextUtils.isEmpty(organization.getLast_post().getCover())){
                            String url = organization.getLast_post().getCover() + getImageSuffix(imgLogoWidth, imgLogoHeight);
                            Uri uri = Uri.parse(url);
                            ImageLoader.load(uri, specialBigViewHolder.logo, imgLogoWidth, imgLogoHeight);
                        }else {
                            ImageLoader.loadResource(specialBigViewHolder.logo, R.drawable.special_placeholder);
                        }
                        specialBigViewHolder.merchant.setText(organization.getName());
                        //评论数
                        specialBigViewHolder.comments.setText(organization.getLast_post().getComment()+"评论");
                        //阅读数
                        specialBigViewHolder.plays_or_reads.setText(DisplayUtils.formatCount(organization.getLast_post().getView())+"阅读");
                        //时间
                        specialBigViewHolder.time.setText(TimeUtils.formatTime(organization.getLast_post().getPublish_at()));
                        //关注监听
                        specialBigViewHolder.attention.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                listener.onAttentionClick(position,specialBigViewHolder.attention);
                            }
                        });
                        //点击位置监听
                        specialBigViewHolder.clickable_zone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onItemClick(position);
                            }
                        });
                        //点击监听
                        specialBigViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (organization.getLast_post().getSpecial().getModule() == 1) {
                                    Intent intent = new Intent(context, SpecialDetailActivity.class);
                                    intent.putExtra("specialId", organization.getLast_post().getId());
                                    context.startActivity(intent);
                                } else if (organization.getLast_post().getSpecial().getModule() == 3) {
                                    Intent intent = new Intent(context, SpecialDetailBigActivity.class);
                                    intent.putExtra("specialId", organization.getLast_post().getId());
                                    context.startActivity(intent);
                                }
                            }
                        });
                    }
                } else if (organization.getLast_post().getType()==7){
                    // Gallery. Exactly one cover selects the single-image card with a full-width
                    // 16:9 cover. A null list, an empty list or several covers select the
                    // three-thumbnail card. This matches codes 1793 and 1794 from getItemViewType.
                    if (organization.getLast_post().getGallerie().getCovers() != null && organization.getLast_post().getGallerie().getCovers().size() == 1) {//一张图片的图集布局
                        GallerieOneViewHolder galleriaOneViewHolder = (GallerieOneViewHolder) holder;
                        galleriaOneViewHolder.attention.setTag(organization);
                        galleriaOneViewHolder.anchor_title.setText(organization.getName());
                        //设置关注按钮透明度
                        galleriaOneViewHolder.attention.getBackground().mutate().setAlpha(20);
                        //关注按钮的状态
                        if (organization.getIs_follow()==0) {
                            galleriaOneViewHolder.attention.setActivated(true);
                            galleriaOneViewHolder.attention.setText("关注");
                        }else {
                            galleriaOneViewHolder.attention.setActivated(false);
                            galleriaOneViewHolder.attention.setText("已关注");
                        }
                        //加载人logo图片
                        if (!TextUtils.isEmpty(organization.getLogo())){
                            Uri uri=Uri.parse(organization.getLogo());
                            int size = DisplayUtils.dip2px( 32);
                            ImageLoader.load(uri,galleriaOneViewHolder.head_logo, size,size);
                        }
                        galleriaOneViewHolder.title.setText(organization.getLast_post().getTitle());
                        int imgLogoWidth = DisplayUtils.getScreenWidth() - DisplayUtils.dip2px(20);
                        int imgLogoHeight = (int) (imgLogoWidth *9.0F/16);
                        //设置图集图片
                        if (organization.getLast_post().getGallerie().getCovers()!=null&&organization.getLast_post().getGallerie().getCovers().size() > 0 && !TextUtils.isEmpty(organization.getLast_post().getGallerie().getCovers().get(0))) {
                            String url = organization.getLast_post().getGallerie().getCovers().get(0) + getImageSuffix(imgLogoWidth, imgLogoHeight);
                            Uri uri = Uri.parse(url);
                            ImageLoader.load(uri, galleriaOneViewHolder.logo, imgLogoWidth, imgLogoHeight);
                        }else {
                            // The single-image gallery falls back to the video placeholder, while
                            // the three-thumbnail gallery uses the article placeholder.
                            ImageLoader.loadResource(galleriaOneViewHolder.logo, R.drawable.video_placeholder);
                        }
                        // Prefixing "" turns the count into a String. Passing the int straight to
                        // setText would make TextView treat it as a string resource id.
                        galleriaOneViewHolder.count.setText(""+organization.getLast_post().getGallerie().getCount());
                        galleriaOneViewHolder.merchant.setText(organization.getName());
                        //评论数
                        galleriaOneViewHolder.comments.setText(organization.getLast_post().getComment()+"评论");
                        //阅读数
                        galleriaOneViewHolder.plays_or_reads.setText(DisplayUtils.formatCount(organization.getLast_post().getView())+"阅读");
                        //时间
                        galleriaOneViewHolder.time.setText(TimeUtils.formatTime(organization.getLast_post().getPublish_at()));
                        //关注监听
                        galleriaOneViewHolder.attention.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                listener.onAttentionClick(position, galleriaOneViewHolder.attention);
                            }
                        });
                        //点击位置监听
                        galleriaOneViewHolder.clickable_zone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onItemClick(position);
                            }
                        });
                        //点击监听
                        galleriaOneViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens the gallery viewer with the post id under "galleriaId".
                                // This handler does not involve the listener.
                                Intent intent=new Intent(context, GalleriaActivity.class);
                                intent.putExtra("galleriaId",organization.getLast_post().getId());
                                context.startActivity(intent);
                            }
                        });
                    }else {//多张图片的图集布局
                        // Three-thumbnail gallery. Each slot checks the covers list for null and
                        // size on its own, so a null or empty list gives three placeholders, and
                        // two covers give two images and one placeholder.
                        GallerieThreeViewHolder galleriaThreeViewHolder = (GallerieThreeViewHolder) holder;
                        galleriaThreeViewHolder.attention.setTag(organization);
                        galleriaThreeViewHolder.anchor_title.setText(organization.getName());
                        //设置关注按钮透明度
                        galleriaThreeViewHolder.attention.getBackground().mutate().setAlpha(20);
                        //关注按钮的状态
                        if (organization.getIs_follow()==0) {
                            galleriaThreeViewHolder.attention.setActivated(true);
                            galleriaThreeViewHolder.attention.setText("关注");
                        }else {
                            galleriaThreeViewHolder.attention.setActivated(false);
                            galleriaThreeViewHolder.attention.setText("已关注");
                        }
                        //加载人logo图片
                        if (!TextUtils.isEmpty(organization.getLogo())){
                            Uri uri=Uri.parse(organization.getLogo());
                            int size = DisplayUtils.dip2px( 32);
                            ImageLoader.load(uri,galleriaThreeViewHolder.head_logo, size,size);
                        }
                        galleriaThreeViewHolder.title.setText(organization.getLast_post().getTitle());
                        // The thumbnails use the same third-of-width size as the multi-cover
                        // article card, so on a 1080-pixel screen where 50 dp is 150 pixels each
                        // is 310 pixels wide.
                        int imgLogoWidth = (DisplayUtils.getScreenWidth() - DisplayUtils.dip2px(50)) / 3;
                        int imgLogoHeight = DisplayUtils.dip2px( 86);
                        //设置图集图片
                        if (organization.getLast_post().getGallerie().getCovers()!=null&&organization.getLast_post().getGallerie().getCovers().size() > 0 && !TextUtils.isEmpty(organization.getLast_post().getGallerie().getCovers().get(0))) {
                            String url1 = organization.getLast_post().getGallerie().getCovers().get(0) + getImageSuffix(imgLogoWidth, imgLogoHeight);
                            Uri uri = Uri.parse(url1);
                            ImageLoader.load(uri, galleriaThreeViewHolder.logo, imgLogoWidth, imgLogoHeight);
                        }else {
                            ImageLoader.loadResource(galleriaThreeViewHolder.logo, R.drawable.article_placeholder);
                        }
                        if (organization.getLast_post().getGallerie().getCovers()!=null&&organization.getLast_post().getGallerie().getCovers().size() > 1 && !TextUtils.isEmpty(organization.getLast_post().getGallerie().getCovers().get(1))) {
                            String url2 = organization.getLast_post().getGallerie().getCovers().get(1) + getImageSuffix(imgLogoWidth, imgLogoHeight);
                            Uri uri = Uri.parse(url2);
                            ImageLoader.load(uri, galleriaThreeViewHolder.logo2, imgLogoWidth, imgLogoHeight);
                        }else {
                            ImageLoader.loadResource(galleriaThreeViewHolder.logo2, R.drawable.article_placeholder);
                        }
                        if (organization.getLast_post().getGallerie().getCovers()!=null&&organization.getLast_post().getGallerie().getCovers().size() > 2 && !TextUtils.isEmpty(organization.getLast_post().getGallerie().getCovers().get(2))) {
                            String url3 = organization.getLast_post().getGallerie().getCovers().get(2) + getImageSuffix(imgLogoWidth, imgLogoHeight);
                            Uri uri = Uri.parse(url3);
                            ImageLoader.load(uri, galleriaThreeViewHolder.logo3, imgLogoWidth, imgLogoHeight);
                        }else {
                            ImageLoader.loadResource(galleriaThreeViewHolder.logo3, R.drawable.article_placeholder);
                        }
                        // The count label comes from the gallery's count field, not from how many
                        // covers were loaded above.
                        galleriaThreeViewHolder.count.setText(""+organization.getLast_post().getGallerie().getCount());
                        galleriaThreeViewHolder.merchant.setText(organization.getName());
                        //评论数
                        galleriaThreeViewHolder.comments.setText(organization.getLast_post().getComment()+"评论");
                        //阅读数
                        galleriaThreeViewHolder.plays_or_reads.setText(DisplayUtils.formatCount(organization.getLast_post().getView())+"阅读");
                        //时间
                        galleriaThreeViewHolder.time.setText(TimeUtils.formatTime(organization.getLast_post().getPublish_at()));
                        //关注监听
                        galleriaThreeViewHolder.attention.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                listener.onAttentionClick(position, galleriaThreeViewHolder.attention);
                            }
                        });
                        //点击位置监听
                        galleriaThreeViewHolder.clickable_zone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onItemClick(position);
                            }
                        });
                        //点击监听
                        galleriaThreeViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent=new Intent(context, GalleriaActivity.class);
                                intent.putExtra("galleriaId",organization.getLast_post().getId());
                                context.startActivity(intent);
                            }
                        });
                    }

                }
            }catch (Exception e){
                // The stack trace is printed and a line is logged under the tag AnchorItemAdapter.
                // The exception does not reach RecyclerView, and binding of this card stops at the
                // line that failed.
                e.printStackTrace();
                Log.d("AnchorItemAdapter", "onBindViewHolder: "+e.getMessage());
            }
        } else if (this.viewType==3) {
            // Mode 3 checks the organization's own type rather than a post's type, and 256 marks
            // the "more" tile. This is the same test getItemViewType uses, so the holder cast
            // matches.
            if (organization.getType()==256){//更多
                MoreViewHolder moreViewHolder=(MoreViewHolder)holder;
                // The "more" tile is 120 dp wide, centred vertically, with 5 dp on every side. A
                // tap reports onMoreClick with the position captured at bind time.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtils.dip2px(120), LinearLayout.LayoutParams.WRAP_CONTENT);
                int margin = DisplayUtils.dip2px( 5);
                layoutParams.gravity= Gravity.CENTER_VERTICAL;
                layoutParams.setMargins(margin,margin,margin,margin);
                moreViewHolder.itemView.setLayoutParams(layoutParams);
                moreViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onMoreClick(position);
                    }
                });
            }else {
                Anchor_SuccessionViewHolder anchor_succession=(Anchor_SuccessionViewHolder)holder;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtils.dip2px(120), LinearLayout.LayoutParams.WRAP_CONTENT);
                // Anchor cards are 120 dp wide with 10 dp margins, except the first card, whose
                // left margin is 20 dp. For example, at a density where 10 dp is 30 pixels,
                // position 0 gets 60 pixels on the left and every other card gets 30.
                int marginLeft = (position == 0) ? DisplayUtils.dip2px( 20) : DisplayUtils.dip2px( 10);
                int margin = DisplayUtils.dip2px( 10);
                layoutParams.setMargins(marginLeft, margin, margin, margin);
                anchor_succession.itemView.setLayoutParams(layoutParams);
                //关注按钮的状态
                if (organization.getIs_follow() == 0) {
                    anchor_succession.attention.setActivated(true);
                    anchor_succession.attention.setText("关注");
                } else {
                    anchor_succession.attention.setActivated(false);
                    anchor_succession.attention.setText("已关注");
                }
                anchor_succession.attention.setTag(organization);
                if (!TextUtils.isEmpty(organization.getLogo())){
                    Uri uri=Uri.parse(organization.getLogo());
                    // The anchor logo is loaded as a 65 dp square, larger than in any grid cell.
                    int size = DisplayUtils.dip2px( 65);
                    ImageLoader.load(uri,anchor_succession.logo, size,size);
                }
                anchor_succession.anchorName.setText(organization.getName());
                // The description is set and then hidden, so the text is kept in the view but not
                // shown.
                anchor_succession.desc.setText(organization.getDes());
                anchor_succession.desc.setVisibility(View.GONE);
                anchor_succession.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onItemClick(position);
                    }
                });
                anchor_succession.attention.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onAttentionClick(position,anchor_succession.attention);
                    }
                });
            }
        }
    }

    /**
     * Counts every organization, including the "more" entry in mode 3. It calls size() on the
     * stored list each time, so that list must not be null.
     */
    @Override
    public int getItemCount() {
        return organizations.size();
    }

    /**
     * Gives the row code that onCreateViewHolder maps to a layout. Most codes are 256 plus an
     * offset, but album is 2, video is 4, and -1 means no match. Example: in mode 2 a type 3 post
     * with two covers gives 256 + 515 = 771 and the multi-image article layout, while the same
     * post with null covers gives 769. In mode 1 the code depends only on columns, so every grid
     * row shares one code.
     */
    @Override
    public int getItemViewType(int position) {
        // In mode 1, a columns value other than 3, 4 or 5 falls through to -1 at the end, which
        // onCreateViewHolder turns into the empty layout.
        if (this.viewType==1){
            if (this.columns==3){
                return 256+512;
            }else if (this.columns==4){
                return 256+768;
            }else if (this.columns==5){
                return 256+1024;
            }
        }else if (this.viewType==2){
            // Each test here must match the one in onBindViewHolder. If either changes alone,
            // binding casts to the wrong holder, and the catch there logs the error and leaves the
            // card blank.
            Organization organization=organizations.get(position);
            if (organization.getLast_post().getType()==2){
                return 2;
            } else if (organization.getLast_post().getType()==3) {
                if (organization.getLast_post().getArticle().getCovers() != null && organization.getLast_post().getArticle().getCovers().size() == 1){
                    return 256+514;
                }else if (organization.getLast_post().getArticle().getCovers() != null && organization.getLast_post().getArticle().getCovers().size() >= 2) {
                    return 256+515;
                } else {
                    return 256+513;//没有图片的文章布局
                }
            } else if (organization.getLast_post().getType()==4){
                return 4;//视频布局
            } else if (organization.getLast_post().getType()==5) {
                // Special: cover_type 2 gives 1281 for the small cover, and any other value gives
                // 1282 for the big cover.
                if (organization.getLast_post().getSpecial().getCover_type()!=2){
                    return 256+1024+2;
                }else {
                    return 256+1024+1;
                }
            } else if (organization.getLast_post().getType()==7) {
                // Gallery: exactly one cover gives 1793. A null list, an empty list or two or more
                // covers give 1794.
                if (organization.getLast_post().getGallerie().getCovers() != null && organization.getLast_post().getGallerie().getCovers().size()==1){
                    return 256+1536+1;
                }else {
                    return 256+1536+2;
                }
            }
        }else if (this.viewType==3){
            // Mode 3 returns 256 for the "more" entry and -1 for every anchor. In this mode, -1
            // still maps to the anchor card.
            if (organizations.get(position).getType()==256){
                return 256;
            }else {
                return -1;
            }
        }
        // Reached for unknown modes, for mode 1 columns other than 3, 4 or 5, and for mode 2 post
        // types other than 2, 3, 4, 5 and 7.
        return -1;
    }
    /**
     * Callbacks for taps that this adapter reports instead of handling itself. Each one receives
     * the position captured when the row was bound.
     */
    public interface OnItemClickListener{
        /**
         * A tap on a grid card, an anchor card, or the clickable zone of a post card.
         */
        void onItemClick(int position);
        /**
         * A tap on a follow button. The view is the button itself, and on most cards its tag holds
         * the bound Organization.
         */
        void onAttentionClick(int position, View view);
        /**
         * Called only by the "more" tile in mode 3.
         */
        void onMoreClick(int position);
    }
    /**
     * Builds a resize query string, with height before width. Example: getImageSuffix(375, 258)
     * returns ?x-oss-process=image/resize,m_pad,h_258,w_375. Callers append it directly to the
     * cover URL.
     */
    public String getImageSuffix(int imgLogoWidth,int imgLogoHeight){
        return "?x-oss-process=image/resize,m_pad,h_"+imgLogoHeight+",w_"+imgLogoWidth;
    };

    /**
     * Grid card holder. ButterKnife fills the annotated fields in the constructor, and each bound
     * id must exist in the inflated layout or creating the holder fails.
     */
    public static class GridViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.logo)
        SimpleDraweeView logo;
        @BindView(R.id.attention)
        TextView attention;
        @BindView(R.id.title)
        TextView title;
        public GridViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            // Views are looked up once when RecyclerView creates the holder, not on every bind, so
            // the fields are ready whenever onBindViewHolder runs.
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Album card holder. It has the header, counter, marker and clickable zone ids that the
     * post-card holders share, and logo holds the cover.
     */
    public static class AlbumViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.head_logo)
        SimpleDraweeView head_logo;
        @BindView(R.id.anchor_title)
        TextView anchor_title;
        @BindView(R.id.attention)
        TextView attention;
        @BindView(R.id.logo)
        SimpleDraweeView logo;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.episodes)
        TextView episodes;
        @BindView(R.id.merchant)
        TextView merchant;
        @BindView(R.id.comments)
        TextView comments;
        @BindView(R.id.plays_or_reads)
        TextView plays_or_reads;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.head)
        ConstraintLayout head;
        @BindView(R.id.special)
        TextView special;
        @BindView(R.id.clickable_zone)
        ConstraintLayout clickable_zone;
        public AlbumViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Text-only article holder. It has no logo field, so its layout needs no cover view, and
     * binding sets only the header, title and counters.
     */
    public static class ArticleNoViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.head_logo)
        SimpleDraweeView head_logo;
        @BindView(R.id.anchor_title)
        TextView anchor_title;
        @BindView(R.id.attention)
        TextView attention;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.episodes)
        TextView episodes;
        @BindView(R.id.merchant)
        TextView merchant;
        @BindView(R.id.comments)
        TextView comments;
        @BindView(R.id.plays_or_reads)
        TextView plays_or_reads;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.head)
        ConstraintLayout head;
        @BindView(R.id.special)
        TextView special;
        @BindView(R.id.clickable_zone)
        ConstraintLayout clickable_zone;
        public ArticleNoViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Single-cover article holder, with the same fields as the album holder. logo receives the one
     * cover.
     */
    public static class ArticleOneViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.head_logo)
        SimpleDraweeView head_logo;
        @BindView(R.id.anchor_title)
        TextView anchor_title;
        @BindView(R.id.attention)
        TextView attention;
        @BindView(R.id.logo)
        SimpleDraweeView logo;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.episodes)
        TextView episodes;
        @BindView(R.id.merchant)
        TextView merchant;
        @BindView(R.id.comments)
        TextView comments;
        @BindView(R.id.plays_or_reads)
        TextView plays_or_reads;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.head)
        ConstraintLayout head;
        @BindView(R.id.special)
        TextView special;
        @BindView(R.id.clickable_zone)
        ConstraintLayout clickable_zone;
        public ArticleOneViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Multi-cover article holder with three image views, logo to logo3, filled from covers 0 to 2
     * during binding.
     */
    public static class ArticleThreeViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.head_logo)
        SimpleDraweeView head_logo;
        @BindView(R.id.anchor_title)
        TextView anchor_title;
        @BindView(R.id.attention)
        TextView attention;
        @BindView(R.id.logo)
        SimpleDraweeView logo;
        @BindView(R.id.logo2)
        SimpleDraweeView logo2;
        @BindView(R.id.logo3)
        SimpleDraweeView logo3;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.episodes)
        TextView episodes;
        @BindView(R.id.merchant)
        TextView merchant;
        @BindView(R.id.comments)
        TextView comments;
        @BindView(R.id.plays_or_reads)
        TextView plays_or_reads;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.head)
        ConstraintLayout head;
        @BindView(R.id.special)
        TextView special;
        @BindView(R.id.clickable_zone)
        ConstraintLayout clickable_zone;
        public ArticleThreeViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Video holder. It adds a duration label to the shared post-card fields.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.head_logo)
        SimpleDraweeView head_logo;
        @BindView(R.id.anchor_title)
        TextView anchor_title;
        @BindView(R.id.attention)
        TextView attention;
        @BindView(R.id.logo)
        SimpleDraweeView logo;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.episodes)
        TextView episodes;
        @BindView(R.id.merchant)
        TextView merchant;
        @BindView(R.id.comments)
        TextView comments;
        @BindView(R.id.plays_or_reads)
        TextView plays_or_reads;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.head)
        ConstraintLayout head;
        @BindView(R.id.duration)
        TextView duration;
        @BindView(R.id.special)
        TextView special;
        @BindView(R.id.clickable_zone)
        ConstraintLayout clickable_zone;
        public VideoViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Small-cover special holder. It has the same fields as the single-cover article holder, and
     * binding also shows its special marker.
     */
    public static class SpecialNoViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.head_logo)
        SimpleDraweeView head_logo;
        @BindView(R.id.anchor_title)
        TextView anchor_title;
        @BindView(R.id.attention)
        TextView attention;
        @BindView(R.id.logo)
        SimpleDraweeView logo;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.episodes)
        TextView episodes;
        @BindView(R.id.merchant)
        TextView merchant;
        @BindView(R.id.comments)
        TextView comments;
        @BindView(R.id.plays_or_reads)
        TextView plays_or_reads;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.head)
        ConstraintLayout head;
        @BindView(R.id.special)
        TextView special;
        @BindView(R.id.clickable_zone)
        ConstraintLayout clickable_zone;
        public SpecialNoViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Big-cover special holder. When bound, its logo is sized to the full width at 16:9.
     */
    public static class SpecialBigViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.head_logo)
        SimpleDraweeView head_logo;
        @BindView(R.id.anchor_title)
        TextView anchor_title;
        @BindView(R.id.attention)
        TextView attention;
        @BindView(R.id.logo)
        SimpleDraweeView logo;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.episodes)
        TextView episodes;
        @BindView(R.id.merchant)
        TextView merchant;
        @BindView(R.id.comments)
        TextView comments;
        @BindView(R.id.plays_or_reads)
        TextView plays_or_reads;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.head)
        ConstraintLayout head;
        @BindView(R.id.special)
        TextView special;
        @BindView(R.id.clickable_zone)
        ConstraintLayout clickable_zone;
        public SpecialBigViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Single-image gallery holder. It adds the count label to the shared post-card fields.
     */
    public static class GallerieOneViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.head_logo)
        SimpleDraweeView head_logo;
        @BindView(R.id.anchor_title)
        TextView anchor_title;
        @BindView(R.id.attention)
        TextView attention;
        @BindView(R.id.logo)
        SimpleDraweeView logo;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.episodes)
        TextView episodes;
        @BindView(R.id.merchant)
        TextView merchant;
        @BindView(R.id.comments)
        TextView comments;
        @BindView(R.id.plays_or_reads)
        TextView plays_or_reads;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.head)
        ConstraintLayout head;
        @BindView(R.id.special)
        TextView special;
        @BindView(R.id.count)
        TextView count;
        @BindView(R.id.clickable_zone)
        ConstraintLayout clickable_zone;
        public GallerieOneViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Three-thumbnail gallery holder, with three image views and a count label.
     */
    public static class GallerieThreeViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.head_logo)
        SimpleDraweeView head_logo;
        @BindView(R.id.anchor_title)
        TextView anchor_title;
        @BindView(R.id.attention)
        TextView attention;
        @BindView(R.id.logo)
        SimpleDraweeView logo;
        @BindView(R.id.logo2)
        SimpleDraweeView logo2;
        @BindView(R.id.logo3)
        SimpleDraweeView logo3;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.episodes)
        TextView episodes;
        @BindView(R.id.merchant)
        TextView merchant;
        @BindView(R.id.comments)
        TextView comments;
        @BindView(R.id.plays_or_reads)
        TextView plays_or_reads;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.head)
        ConstraintLayout head;
        @BindView(R.id.special)
        TextView special;
        @BindView(R.id.count)
        TextView count;
        @BindView(R.id.clickable_zone)
        ConstraintLayout clickable_zone;
        public GallerieThreeViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Anchor card holder for mode 3: logo, name, follow button, and a description that binding
     * fills and then hides.
     */
    public static class Anchor_SuccessionViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.logo)
        SimpleDraweeView logo;
        @BindView(R.id.anchorName)
        TextView anchorName;
        @BindView(R.id.attention)
        TextView attention;
        @BindView(R.id.desc)
        TextView desc;

        public Anchor_SuccessionViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * The "more" tile has no bound fields. Its size, margins and tap handler are all set in
     * onBindViewHolder.
     */
    public static class MoreViewHolder extends RecyclerView.ViewHolder{
        public MoreViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Holder for rows whose code no layout matches. It has no fields, and nothing binds to it.
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
