/*
 * Binds the dashboard text-view layout (a LinearLayout root holding a frame, an image and a text
 * view) to typed fields. Either inflate overload builds the view tree and passes it to bind. bind
 * resolves each child by id and returns a filled binding, or throws naming the first id it could
 * not find.
 */
package io.nn.lpop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.CLVROIPTV.player.purple.R;

public final class DashboardTextViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final FrameLayout frameImageParent;

  @NonNull
  public final ImageView imageDashboard;

  @NonNull
  public final TextView textDashboardMastermind;

  public DashboardTextViewBinding(@NonNull final LinearLayout rootView,
      @NonNull final FrameLayout frameImageParent, @NonNull final ImageView imageDashboard,
      @NonNull final TextView textDashboardMastermind) {
    this.root = rootView;
    this.frameImageParent = frameImageParent;
    this.imageDashboard = imageDashboard;
    this.textDashboardMastermind = textDashboardMastermind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DashboardTextViewBinding inflate(@NonNull final LayoutInflater inflater) {
    // Inflates with no parent, so the layout's root gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardTextViewBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing false stops LayoutInflater from attaching the view, while a non-null parent still
    // supplies layout parameters. Attachment happens below only when requested, and attachToParent
    // true with a null parent fails at addView.
    final View root = inflater.inflate(R.layout.layout_teqiq_dashboard_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardTextViewBinding bind(@NonNull final View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    missingId: {
      id = R.id.frame_image_parent;
      final FrameLayout frameImageParent = ViewBindings.findChildViewById(rootView, id);
      if (frameImageParent == null) {
        break missingId;
      }

      id = R.id.image_dashboard;
      final ImageView imageDashboard = ViewBindings.findChildViewById(rootView, id);
      if (imageDashboard == null) {
        break missingId;
      }

      id = R.id.text_dashboard_mastermind;
      final TextView textDashboardMastermind = ViewBindings.findChildViewById(rootView, id);
      if (textDashboardMastermind == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a LinearLayout; any other root type throws
      // ClassCastException here instead of the missing-view exception.
      return new DashboardTextViewBinding((LinearLayout) rootView, frameImageParent, imageDashboard,
          textDashboardMastermind);
    }
    // Reached only through a break, so id still holds the lookup that failed. For example, it is
    // R.id.image_dashboard when the frame was found but the image was not.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
