/*
 * View binding for the rewarded video dialog, holding its root FrameLayout, the cancel and watch
 * buttons, and the header and reward text views. inflate builds the layout and hands it to bind.
 * bind finds each child by id in a fixed order and throws naming the first one it cannot find.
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

import com.fof.android.vlcplayer.R;

public final class DialogWatchRewardedVideoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnWatch;

  @NonNull
  public final TextView textHeader;

  @NonNull
  public final TextView textReward;

  public DialogWatchRewardedVideoBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnWatch, @NonNull TextView textHeader,
      @NonNull TextView textReward) {
    this.root = rootView;
    this.btnCancel = btnCancel;
    this.btnWatch = btnWatch;
    this.textHeader = textHeader;
    this.textReward = textReward;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogWatchRewardedVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root receives no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWatchRewardedVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters, and the view is added afterwards when
    // asked. A null parent combined with attachToParent set to true fails at addView.
    View root = inflater.inflate(com.CLVROIPTV.player.purple.R.layout.dialog_watch_rewarded_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWatchRewardedVideoBinding bind(@NonNull View rootView) {
    // The first missing view ends the lookup; its id is named in the exception.
    int id;
    missingId: {
      // btn_cancel and text_header are taken from the imported R class, while btn_watch and
      // text_reward come from the fully qualified one.
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = com.CLVROIPTV.player.purple.R.id.btn_watch;
      TextView btnWatch = ViewBindings.findChildViewById(rootView, id);
      if (btnWatch == null) {
        break missingId;
      }

      id = R.id.text_header;
      TextView textHeader = ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      id = com.CLVROIPTV.player.purple.R.id.text_reward;
      TextView textReward = ViewBindings.findChildViewById(rootView, id);
      if (textReward == null) {
        break missingId;
      }

      // This cast requires the layout's root to be a FrameLayout, otherwise ClassCastException is
      // thrown.
      return new DialogWatchRewardedVideoBinding((FrameLayout) rootView, btnCancel, btnWatch,
          textHeader, textReward);
    }
    // For example, if text_header is absent, btn_cancel and btn_watch are found first, id stays at
    // text_header, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
