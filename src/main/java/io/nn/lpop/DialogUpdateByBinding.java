package io.nn.lpop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fof.android.vlcplayer.R;

/**
 * Holds typed references to the views of dialog_update_by. rootView must be a FrameLayout
 * containing all five children with the cast types.
 */
public final class DialogUpdateByBinding implements x58 {
  @c04
  public final FrameLayout rootView;

  @c04
  public final TextView btnCancel;

  @c04
  public final TextView btnUpdate;

  @c04
  public final LinearLayout llByApk;

  @c04
  public final LinearLayout llByPlaystore;

  @c04
  public final TextView txtupdatetitle;

  public DialogUpdateByBinding(@c04 FrameLayout rootView, @c04 TextView btnCancel,
      @c04 TextView btnUpdate, @c04 LinearLayout llByApk,
      @c04 LinearLayout llByPlaystore, @c04 TextView txtupdatetitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnUpdate = btnUpdate;
    this.llByApk = llByApk;
    this.llByPlaystore = llByPlaystore;
    this.txtupdatetitle = txtupdatetitle;
  }

  @Override
  @c04
  public FrameLayout getRoot() {
    return rootView;
  }

  @c04
  public static DialogUpdateByBinding inflate(@c04 LayoutInflater inflater) {
    // With no parent, layout_ attributes on the root element are not applied until the view is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @c04
  public static DialogUpdateByBinding inflate(@c04 LayoutInflater inflater,
      @c54 ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the new root instead of the parent. Attaching
    // is done explicitly below.
    View root = inflater.inflate(com.CLVROIPTV.player.purple.R.layout.dialog_update_by, parent,
        false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @c04
  public static DialogUpdateByBinding bind(@c04 View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // id keeps the ID of the lookup that failed, so the error names the first missing view in this
    // order.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = (TextView) y58.ᠠᠴᠯ(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = com.CLVROIPTV.player.purple.R.id.btn_update;
      TextView btnUpdate = (TextView) y58.ᠠᠴᠯ(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = com.CLVROIPTV.player.purple.R.id.ll_by_apk;
      LinearLayout llByApk = (LinearLayout) y58.ᠠᠴᠯ(rootView, id);
      if (llByApk == null) {
        break missingId;
      }

      id = com.CLVROIPTV.player.purple.R.id.ll_by_playstore;
      LinearLayout llByPlaystore = (LinearLayout) y58.ᠠᠴᠯ(rootView, id);
      if (llByPlaystore == null) {
        break missingId;
      }

      id = com.CLVROIPTV.player.purple.R.id.txtupdatetitle;
      TextView txtupdatetitle = (TextView) y58.ᠠᠴᠯ(rootView, id);
      if (txtupdatetitle == null) {
        break missingId;
      }

      // Reached only if all five lookups returned non-null. The cast throws ClassCastException for
      // a non-FrameLayout root.
      return new DialogUpdateByBinding((FrameLayout) rootView, btnCancel, btnUpdate, llByApk,
          llByPlaystore, txtupdatetitle);
    }
    // getResourceName throws Resources.NotFoundException if the ID has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
