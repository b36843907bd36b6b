package io.nn.lpop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fof.android.vlcplayer.R;

/**
 * Holds typed references to the views of dialog_device_type. rootView must be a FrameLayout
 * containing all five children with the cast types.
 */
public final class DialogDeviceTypeBinding implements x58 {
  @c04
  public final FrameLayout rootView;

  @c04
  public final TextView btnCancel;

  @c04
  public final TextView btnOk;

  @c04
  public final LinearLayout llMobile;

  @c04
  public final LinearLayout llTv;

  @c04
  public final TextView textIns;

  public DialogDeviceTypeBinding(@c04 FrameLayout rootView, @c04 TextView btnCancel,
      @c04 TextView btnOk, @c04 LinearLayout llMobile, @c04 LinearLayout llTv,
      @c04 TextView textIns) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.llMobile = llMobile;
    this.llTv = llTv;
    this.textIns = textIns;
  }

  @Override
  @c04
  public FrameLayout getRoot() {
    return rootView;
  }

  @c04
  public static DialogDeviceTypeBinding inflate(@c04 LayoutInflater inflater) {
    // With no parent, layout_ attributes on the root element are not applied until the view is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @c04
  public static DialogDeviceTypeBinding inflate(@c04 LayoutInflater inflater,
      @c54 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.CLVROIPTV.player.purple.R.layout.dialog_device_type, parent,
        false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @c04
  public static DialogDeviceTypeBinding bind(@c04 View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // id keeps the ID of the lookup that failed, so only the first missing view in this order is
    // reported.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = (TextView) y58.ᠠᠴᠯ(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = (TextView) y58.ᠠᠴᠯ(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      // These IDs come from a different R class than btn_cancel and btn_ok. Each must match the
      // inflated layout.
      id = com.CLVROIPTV.player.purple.R.id.ll_mobile;
      LinearLayout llMobile = (LinearLayout) y58.ᠠᠴᠯ(rootView, id);
      if (llMobile == null) {
        break missingId;
      }

      id = com.CLVROIPTV.player.purple.R.id.ll_tv;
      LinearLayout llTv = (LinearLayout) y58.ᠠᠴᠯ(rootView, id);
      if (llTv == null) {
        break missingId;
      }

      id = com.CLVROIPTV.player.purple.R.id.text_ins;
      TextView textIns = (TextView) y58.ᠠᠴᠯ(rootView, id);
      if (textIns == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout. This is reached only
      // after all five lookups succeed.
      return new DialogDeviceTypeBinding((FrameLayout) rootView, btnCancel, btnOk, llMobile, llTv,
          textIns);
    }
    // getResourceName throws Resources.NotFoundException if the ID has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
