/*
 * Fills the view fields of an IndexDecorVideoContentAdapter.AlbumViewHolder from a row layout and
 * later clears them. The constructor looks up eleven views under the given source view by resource
 * id and stores each one on the holder, cast to its widget type. unbind() sets the same eleven
 * fields back to null. The binding keeps the holder reference only between those two calls, so
 * unbind() can succeed once per instance.
 */
package com.cylario.software.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cylario.software.R;

public class IndexDecorVideoContentAdapter$AlbumViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. It is set in the constructor and nulled by the first
   * unbind(), which is how a second call is detected.
   */
  private IndexDecorVideoContentAdapter.AlbumViewHolder viewHolder;

  /**
   * Must run on the UI thread. If an id is not found under source, or the view there has another
   * type, Butter Knife throws IllegalStateException naming the field from the description string,
   * and the fields after it stay unset.
   */
  @UiThread
  public IndexDecorVideoContentAdapter$AlbumViewHolder_ViewBinding(
      IndexDecorVideoContentAdapter.AlbumViewHolder viewHolder, View source) {
    this.viewHolder = viewHolder;
    viewHolder.excellent = Utils.findRequiredViewAsType(source, R.id.excellent, "field 'excellent'", RelativeLayout.class);
    viewHolder.excellentLogo = Utils.findRequiredViewAsType(source, R.id.excellentLogo, "field 'excellentLogo'", SimpleDraweeView.class);
    viewHolder.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", SimpleDraweeView.class);
    viewHolder.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    viewHolder.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", TextView.class);
    viewHolder.merchant = Utils.findRequiredViewAsType(source, R.id.merchant, "field 'merchant'", TextView.class);
    viewHolder.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    viewHolder.publishTime = Utils.findRequiredViewAsType(source, R.id.publishTime, "field 'publishTime'", TextView.class);
    viewHolder.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    viewHolder.commentNum = Utils.findRequiredViewAsType(source, R.id.commentNum, "field 'commentNum'", TextView.class);
    viewHolder.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexDecorVideoContentAdapter.AlbumViewHolder viewHolder = this.viewHolder;
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so that any later unbind() on this binding fails at the check above.
    this.viewHolder = null;

    viewHolder.excellent = null;
    viewHolder.excellentLogo = null;
    viewHolder.logo = null;
    viewHolder.title = null;
    viewHolder.top = null;
    viewHolder.merchant = null;
    viewHolder.count = null;
    viewHolder.publishTime = null;
    viewHolder.root = null;
    viewHolder.commentNum = null;
    viewHolder.layout = null;
  }
}
