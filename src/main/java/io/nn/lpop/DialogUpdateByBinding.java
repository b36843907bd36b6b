/*
 * Binds the five child views of the update-choice dialog layout into final typed fields, built
 * once and never reassigned. Both inflate overloads create the layout and pass its root to bind.
 * bind looks up the required IDs in a fixed order and either returns a complete binding or throws
 * a NullPointerException naming the failing ID. Callers show getRoot and use the fields directly.
 */
package io.nn.lpop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fof.android.vlcplayer.R;

/**
 * Holds typed references to the views of dialog_update_by. rootView must be a FrameLayout
 * containing all five children with the field types.
 */
public final class DialogUpdateByBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Typed as TextView, so a layout can place any TextView subclass, such as a Button, under this
   * ID.
   */
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnUpdate;

  @NonNull
  public final LinearLayout llByApk;

  @NonNull
  public final LinearLayout llByPlaystore;

  @NonNull
  public final TextView txtupdatetitle;

  public DialogUpdateByBinding(@NonNull FrameLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnUpdate, @NonNull LinearLayout llByApk,
      @NonNull LinearLayout llByPlaystore, @NonNull TextView txtupdatetitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnUpdate = btnUpdate;
    this.llByApk = llByApk;
    this.llByPlaystore = llByPlaystore;
    this.txtupdatetitle = txtupdatetitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateByBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the root, so layout_* attributes
    // on the root element have no effect until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateByBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.CLVROIPTV.player.purple.R.layout.dialog_update_by, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateByBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      // Searches the descendants of rootView, not rootView itself. A view found under this ID but
      // not a TextView fails the assignment with ClassCastException rather than reaching the
      // missing-ID throw.
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = com.CLVROIPTV.player.purple.R.id.btn_update;
      TextView btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = com.CLVROIPTV.player.purple.R.id.ll_by_apk;
      LinearLayout llByApk = ViewBindings.findChildViewById(rootView, id);
      if (llByApk == null) {
        break missingId;
      }

      id = com.CLVROIPTV.player.purple.R.id.ll_by_playstore;
      LinearLayout llByPlaystore = ViewBindings.findChildViewById(rootView, id);
      if (llByPlaystore == null) {
        break missingId;
      }

      id = com.CLVROIPTV.player.purple.R.id.txtupdatetitle;
      TextView txtupdatetitle = ViewBindings.findChildViewById(rootView, id);
      if (txtupdatetitle == null) {
        break missingId;
      }

      return new DialogUpdateByBinding((FrameLayout) rootView, btnCancel, btnUpdate, llByApk,
          llByPlaystore, txtupdatetitle);
    }
    // getResourceName yields the package:type/entry form, so a missing update button gives a
    // message ending in "package:id/btn_update".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
