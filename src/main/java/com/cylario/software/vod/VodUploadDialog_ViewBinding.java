/*
 * Assigns the dialog's progress and tv_progress fields by view id when ButterKnife binds them, and
 * nulls them on unbind. Those fields are usable only between the two calls; findRequiredViewAsType
 * throws if either view is missing or of another type.
 */
package com.cylario.software.vod;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylario.software.R;

public class VodUploadDialog_ViewBinding implements Unbinder {
  private VodUploadDialog target;

  @UiThread
  public VodUploadDialog_ViewBinding(VodUploadDialog target, View source) {
    this.target = target;

    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VodUploadDialog target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.tv_progress = null;
  }
}
