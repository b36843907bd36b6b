/*
 * Binds the two text views of the fragment_settings_clear_catch layout under a FrameLayout root.
 * The inflate methods create the tree and pass it to bind, which looks up tv_btn_back and then
 * tv_btn_clear_catch and throws, naming the first one that is absent.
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

public final class SettingsClearCatchBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvBtnBack;

  @NonNull
  public final TextView tvBtnClearCatch;

  public SettingsClearCatchBinding(@NonNull FrameLayout rootView, @NonNull TextView tvBtnBack,
      @NonNull TextView tvBtnClearCatch) {
    this.rootView = rootView;
    this.tvBtnBack = tvBtnBack;
    this.tvBtnClearCatch = tvBtnClearCatch;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsClearCatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsClearCatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens below, so the view passed to bind
    // is the inflated root.
    View root = inflater.inflate(R.layout.fragment_settings_clear_catch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsClearCatchBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break reports the first missing view; the constructor runs
    // only if both views are found.
    missingId: {
      id = R.id.tv_btn_back;
      TextView tvBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnBack == null) {
        break missingId;
      }

      id = R.id.tv_btn_clear_catch;
      TextView tvBtnClearCatch = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnClearCatch == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a FrameLayout.
      return new SettingsClearCatchBinding((FrameLayout) rootView, tvBtnBack, tvBtnClearCatch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
