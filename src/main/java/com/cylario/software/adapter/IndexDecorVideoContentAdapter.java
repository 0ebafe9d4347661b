/*
 * Gives each content item one of nine row kinds and builds the holder for it by overriding two
 * hooks of ColumnContentAdapter. viewTypeOf starts from the parent's answer for the index, keeps
 * eight of its values and maps every other value to TYPE_ARTICLE. createHolder then pairs each
 * kept value with a nested holder of the same name. Its default branch builds the article holder
 * for TYPE_ARTICLE or any value not listed. The nested holders extend the parent's holders of the
 * same names and add no members.
 */
package com.cylario.software.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cylario.software.entity.ColumnContent;

import java.util.List;

/**
 * The contents of a video recommendation module: ColumnContentAdapter's holders for videos (without
 * a play icon), audios, albums, articles, specials and galleries, any other content as an article
 * row.
 */
public class IndexDecorVideoContentAdapter extends ColumnContentAdapter {
    public IndexDecorVideoContentAdapter(Context context, RecyclerView recyclerView, List<ColumnContent> contents) {
        super(context, recyclerView, contents);
    }

    @Override
    protected int viewTypeOf(int index) {
        // The parent's value is the starting point; only values outside the eight below are
        // changed.
        int viewType = super.viewTypeOf(index);
        // Acts as a whitelist: a parent value equal to TYPE_GALLERY_ONE passes through unchanged,
        // while any value not named here comes back as TYPE_ARTICLE.
        return viewType == TYPE_VIDEO || viewType == TYPE_AUDIO || viewType == TYPE_ALBUM || viewType == TYPE_ARTICLE_THREE
                || viewType == TYPE_SPECIAL || viewType == TYPE_SPECIAL_BIG || viewType == TYPE_GALLERY_ONE
                || viewType == TYPE_GALLERY_THREE ? viewType : TYPE_ARTICLE;
    }

    @Override
    protected ContentViewHolder createHolder(int viewType, View view) {
        // Each case must match a value kept by viewTypeOf; a type added there without a case here
        // falls through to the article holder.
        switch (viewType) {
            case TYPE_VIDEO:
                return new VideoViewHolder(view);
            case TYPE_AUDIO:
                return new AudioViewHolder(view);
            case TYPE_ALBUM:
                return new AlbumViewHolder(view);
            case TYPE_ARTICLE_THREE:
                return new ArticleViewThreeHolder(view);
            case TYPE_SPECIAL:
                return new SpecialViewHolder(view);
            case TYPE_SPECIAL_BIG:
                return new SpecialBigViewHolder(view);
            case TYPE_GALLERY_ONE:
                return new GallerieOneViewHolder(view);
            case TYPE_GALLERY_THREE:
                return new GallerieViewThreeHolder(view);
            default:
                return new ArticleViewHolder(view);
        }
    }

    /**
     * Like the eight holders below, builds the parent's holder of the same name and adds nothing
     * to it.
     */
    static class VideoViewHolder extends ColumnContentAdapter.VideoViewHolder {
        VideoViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class AudioViewHolder extends ColumnContentAdapter.AudioViewHolder {
        AudioViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class AlbumViewHolder extends ColumnContentAdapter.AlbumViewHolder {
        AlbumViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class ArticleViewHolder extends ColumnContentAdapter.ArticleViewHolder {
        ArticleViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class ArticleViewThreeHolder extends ColumnContentAdapter.ArticleViewThreeHolder {
        ArticleViewThreeHolder(View itemView) {
            super(itemView);
        }
    }

    static class SpecialViewHolder extends ColumnContentAdapter.SpecialViewHolder {
        SpecialViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class SpecialBigViewHolder extends ColumnContentAdapter.SpecialBigViewHolder {
        SpecialBigViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class GallerieOneViewHolder extends ColumnContentAdapter.GallerieOneViewHolder {
        GallerieOneViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class GallerieViewThreeHolder extends ColumnContentAdapter.GallerieViewThreeHolder {
        GallerieViewThreeHolder(View itemView) {
            super(itemView);
        }
    }
}
