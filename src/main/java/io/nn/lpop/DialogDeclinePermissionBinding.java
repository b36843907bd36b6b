/*
 * Binds the decline-permission dialog layout (a FrameLayout root with no and yes buttons and a
 * message text view) to typed fields. The inflate overloads build the tree and delegate to bind.
 * bind checks btn_no, then btn_yes, then text_msg, and throws on the first one that is absent.
 */
package io.nn.lpop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.CLVROIPTV.player.purple.R;

public final class DialogDeclinePermissionBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView btnNo;

  @NonNull
  public final TextView btnYes;

  @NonNull
  public final TextView textMsg;

  public DialogDeclinePermissionBinding(@NonNull final FrameLayout rootView,
      @NonNull final TextView btnNo, @NonNull final TextView btnYes,
      @NonNull final TextView textMsg) {
    this.root = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.textMsg = textMsg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogDeclinePermissionBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeclinePermissionBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Attaching is done by hand after inflation, so the same bind path runs whether or not the
    // view is added to parent. A null parent with attachToParent true fails at addView.
    final View root = inflater.inflate(R.layout.dialog_decline_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeclinePermissionBinding bind(@NonNull final View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    missingId: {
      id = R.id.btn_no;
      final TextView btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btn_yes;
      final TextView btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.text_msg;
      final TextView textMsg = ViewBindings.findChildViewById(rootView, id);
      if (textMsg == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or this cast throws ClassCastException before any binding
      // is returned.
      return new DialogDeclinePermissionBinding((FrameLayout) rootView, btnNo, btnYes, textMsg);
    }
    // id names the lookup that broke out, so a dialog lacking only text_msg reports text_msg.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
