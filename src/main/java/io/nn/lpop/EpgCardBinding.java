/*
 * Keeps final, typed references to the views of the EPG channel card layout, so callers reach them
 * without repeated lookups. Callers either inflate the layout, which hands the new root to bind,
 * or pass an existing root straight to bind. bind searches for seven child views by ID in a fixed
 * order and stops at the first one it cannot find, throwing with that ID's resource name. When all
 * seven are present, it wraps them and the root in one instance.
 */
package io.nn.lpop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.CLVROIPTV.player.purple.R;

public final class EpgCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView epgChannelIcon;

  @NonNull
  public final ImageView epgImgFav;

  @NonNull
  public final ImageView epgImgLock;

  @NonNull
  public final ImageView epgImgRec;

  @NonNull
  public final LinearLayout horizontalRelativeView;

  @NonNull
  public final LinearLayout llEpgChannelView;

  @NonNull
  public final TextView textChannelName;

  public EpgCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView epgChannelIcon,
      @NonNull ImageView epgImgFav, @NonNull ImageView epgImgLock, @NonNull ImageView epgImgRec,
      @NonNull LinearLayout horizontalRelativeView, @NonNull LinearLayout llEpgChannelView,
      @NonNull TextView textChannelName) {
    this.rootView = rootView;
    this.epgChannelIcon = epgChannelIcon;
    this.epgImgFav = epgImgFav;
    this.epgImgLock = epgImgLock;
    this.epgImgRec = epgImgRec;
    this.horizontalRelativeView = horizontalRelativeView;
    this.llEpgChannelView = llEpgChannelView;
    this.textChannelName = textChannelName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpgCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not applied against any
    // container and the card stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpgCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment is forced off here even when attachToParent is true, because inflating with
    // attachment on would return the parent instead of the card, and bind would then receive the
    // wrong view as its root.
    View root = inflater.inflate(R.layout.layout_epg_cardview_tvos, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpgCardBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its ID into id before searching, so a break out of this block leaves id
    // naming exactly the missing view; for example, if only epg_img_lock is absent, id holds that
    // ID.
    missingId: {
      id = R.id.epg_channel_icon;
      ImageView epgChannelIcon = ViewBindings.findChildViewById(rootView, id);
      if (epgChannelIcon == null) {
        break missingId;
      }

      id = R.id.epg_img_fav;
      ImageView epgImgFav = ViewBindings.findChildViewById(rootView, id);
      if (epgImgFav == null) {
        break missingId;
      }

      id = R.id.epg_img_lock;
      ImageView epgImgLock = ViewBindings.findChildViewById(rootView, id);
      if (epgImgLock == null) {
        break missingId;
      }

      id = R.id.epg_img_rec;
      ImageView epgImgRec = ViewBindings.findChildViewById(rootView, id);
      if (epgImgRec == null) {
        break missingId;
      }

      id = R.id.horizontal_relative_view;
      LinearLayout horizontalRelativeView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalRelativeView == null) {
        break missingId;
      }

      id = R.id.ll_epg_channel_view;
      LinearLayout llEpgChannelView = ViewBindings.findChildViewById(rootView, id);
      if (llEpgChannelView == null) {
        break missingId;
      }

      id = R.id.text_channel_name;
      TextView textChannelName = ViewBindings.findChildViewById(rootView, id);
      if (textChannelName == null) {
        break missingId;
      }

      // The cast requires the given root to be a LinearLayout; any other view type fails here with
      // ClassCastException, after all seven children were found.
      return new EpgCardBinding((LinearLayout) rootView, epgChannelIcon, epgImgFav, epgImgLock,
          epgImgRec, horizontalRelativeView, llEpgChannelView, textChannelName);
    }
    // Resolves the numeric ID to its full resource name so the error message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
