/*
 * Gives typed, final access to the twenty-four child views of vod_series_control_layout plus its
 * ConstraintLayout root, which is stored twice: as rootView and as rlInfoVlcPlayerExtra. The
 * inflate overloads build the layout and pass its root to bind. bind checks each required ID in
 * field order, casts the root partway through, and constructs the instance only when every lookup
 * succeeds; otherwise it throws with the name of the failing ID. Fields are set once in the
 * constructor, so a binding reflects the views present when it was built.
 */
package io.nn.lpop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fof.android.vlcplayer.R;

public final class VodSeriesControlBinding implements ViewBinding {
  /**
   * Same object as rlInfoVlcPlayerExtra when built by bind; getRoot returns this reference.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView adjustIcon;

  /**
   * ProgressBar is the declared type, so a SeekBar, which extends ProgressBar, would also satisfy
   * this lookup.
   */
  @NonNull
  public final ProgressBar adjustProgressBar;

  /**
   * The image fields accept any ImageView subclass, for instance ImageButton, since only the cast
   * at assignment checks the type.
   */
  @NonNull
  public final ImageView btnAspectPlayerExtra;

  @NonNull
  public final ImageView btnAudioTrackPlayerExtra;

  @NonNull
  public final ImageView btnBackVlcPlayerExtra;

  @NonNull
  public final ImageView btnFastForwardPlayerExtra;

  @NonNull
  public final ImageView btnPlayPausePlayerExtra;

  @NonNull
  public final ImageView btnRewindPlayerExtra;

  @NonNull
  public final ImageView btnSubtitleTrackPlayerExtra;

  @NonNull
  public final ImageView btnSwitchToPlayerExo;

  /**
   * The three ConstraintLayout fields are nested containers found by ID under the root, distinct
   * from the root itself.
   */
  @NonNull
  public final ConstraintLayout clBottomBtnsPlayerExtra;

  @NonNull
  public final ConstraintLayout clChannelNamePlayerExtra;

  @NonNull
  public final ConstraintLayout clNavigationControl1;

  @NonNull
  public final LinearLayout linearSeekbarPlayerExtra;

  /**
   * LinearLayoutCompat does not extend LinearLayout, so this ID must hold a LinearLayoutCompat (or
   * subclass); a plain LinearLayout there fails with ClassCastException.
   */
  @NonNull
  public final LinearLayoutCompat linearTopBarVlcPlayerExtra;

  @NonNull
  public final LinearLayout llAdjustIndicatorWrapper;

  /**
   * Not looked up by ID: bind fills it with the root view, so changing this field's ID in the
   * layout has no effect on binding.
   */
  @NonNull
  public final ConstraintLayout rlInfoVlcPlayerExtra;

  @NonNull
  public final TextView seekDurationPlayerExtra;

  @NonNull
  public final TextView seekPositionPlayerExtra;

  @NonNull
  public final TextView seekSeparator;

  /**
   * Must be an AppCompatSeekBar or subclass; a framework SeekBar alone does not match this type.
   */
  @NonNull
  public final AppCompatSeekBar seekerPlayerExtra;

  /**
   * Kept as View, so the layout may use Space or any other view type under this ID.
   */
  @NonNull
  public final View spaceLeft;

  @NonNull
  public final View spaceRight;

  @NonNull
  public final TextView textMediaNameVlcPlayerExtra;

  @NonNull
  public final TextView txtAspectRatioVlcPlayerExtra;

  /**
   * Public and unchecked, so code building a binding directly must supply the root and every child
   * itself; bind is the path that verifies them against the layout.
   */
  public VodSeriesControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView adjustIcon, @NonNull ProgressBar adjustProgressBar,
      @NonNull ImageView btnAspectPlayerExtra, @NonNull ImageView btnAudioTrackPlayerExtra,
      @NonNull ImageView btnBackVlcPlayerExtra, @NonNull ImageView btnFastForwardPlayerExtra,
      @NonNull ImageView btnPlayPausePlayerExtra, @NonNull ImageView btnRewindPlayerExtra,
      @NonNull ImageView btnSubtitleTrackPlayerExtra, @NonNull ImageView btnSwitchToPlayerExo,
      @NonNull ConstraintLayout clBottomBtnsPlayerExtra,
      @NonNull ConstraintLayout clChannelNamePlayerExtra,
      @NonNull ConstraintLayout clNavigationControl1, @NonNull LinearLayout linearSeekbarPlayerExtra,
      @NonNull LinearLayoutCompat linearTopBarVlcPlayerExtra,
      @NonNull LinearLayout llAdjustIndicatorWrapper,
      @NonNull ConstraintLayout rlInfoVlcPlayerExtra, @NonNull TextView seekDurationPlayerExtra,
      @NonNull TextView seekPositionPlayerExtra, @NonNull TextView seekSeparator,
      @NonNull AppCompatSeekBar seekerPlayerExtra, @NonNull View spaceLeft,
      @NonNull View spaceRight, @NonNull TextView textMediaNameVlcPlayerExtra,
      @NonNull TextView txtAspectRatioVlcPlayerExtra) {
    this.rootView = rootView;
    this.adjustIcon = adjustIcon;
    this.adjustProgressBar = adjustProgressBar;
    this.btnAspectPlayerExtra = btnAspectPlayerExtra;
    this.btnAudioTrackPlayerExtra = btnAudioTrackPlayerExtra;
    this.btnBackVlcPlayerExtra = btnBackVlcPlayerExtra;
    this.btnFastForwardPlayerExtra = btnFastForwardPlayerExtra;
    this.btnPlayPausePlayerExtra = btnPlayPausePlayerExtra;
    this.btnRewindPlayerExtra = btnRewindPlayerExtra;
    this.btnSubtitleTrackPlayerExtra = btnSubtitleTrackPlayerExtra;
    this.btnSwitchToPlayerExo = btnSwitchToPlayerExo;
    this.clBottomBtnsPlayerExtra = clBottomBtnsPlayerExtra;
    this.clChannelNamePlayerExtra = clChannelNamePlayerExtra;
    this.clNavigationControl1 = clNavigationControl1;
    this.linearSeekbarPlayerExtra = linearSeekbarPlayerExtra;
    this.linearTopBarVlcPlayerExtra = linearTopBarVlcPlayerExtra;
    this.llAdjustIndicatorWrapper = llAdjustIndicatorWrapper;
    this.rlInfoVlcPlayerExtra = rlInfoVlcPlayerExtra;
    this.seekDurationPlayerExtra = seekDurationPlayerExtra;
    this.seekPositionPlayerExtra = seekPositionPlayerExtra;
    this.seekSeparator = seekSeparator;
    this.seekerPlayerExtra = seekerPlayerExtra;
    this.spaceLeft = spaceLeft;
    this.spaceRight = spaceRight;
    this.textMediaNameVlcPlayerExtra = textMediaNameVlcPlayerExtra;
    this.txtAspectRatioVlcPlayerExtra = txtAspectRatioVlcPlayerExtra;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the field unchanged, so repeated calls give the same ConstraintLayout instance.
    return rootView;
  }

  @NonNull
  public static VodSeriesControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root's layout_* attributes get no layout params until a
    // caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VodSeriesControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true the root is added by addView
    // below, which requires a non-null parent.
    View root = inflater.inflate(com.CLVROIPTV.player.purple.R.layout.vod_series_control_layout,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout and contain every child ID below with its field's type. A
   * view found under an ID but of another type throws ClassCastException, not the missing-ID
   * error.
   */
  @NonNull
  public static VodSeriesControlBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Leaving this block by break skips the return, and id then holds the ID that failed. For
    // example, with both btn_rewind_player_extra and seek_separator absent, the search stops at
    // the rewind button and only that name is reported.
    missingId: {
      id = R.id.adjustIcon;
      ImageView adjustIcon = ViewBindings.findChildViewById(rootView, id);
      if (adjustIcon == null) {
        break missingId;
      }

      id = R.id.adjustProgressBar;
      ProgressBar adjustProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (adjustProgressBar == null) {
        break missingId;
      }

      // Lookups search below rootView through its children, so views nested inside the cl_*
      // containers are still found by these calls.
      id = com.CLVROIPTV.player.purple.R.id.btn_aspect_player_extra;
      ImageView btnAspectPlayerExtra = ViewBindings.findChildViewById(rootView, id);
      if (btnAspectPlayerExtra == null) {
        break missingId;
      }

      id = com.CLVROIPTV.player.purple.R.id.btn_audio_track_player_extra;
      ImageView btnAudioTrackPlayerExtra = ViewBindings.findChildViewById(rootView, id);
      if (btnAudioTrackPlayerExtra == null) {
        break missingId;
      }

      id = com.CLVROIPTV.player.purple.R.id.btn_back_vlc_player_extra;
      ImageView btnBackVlcPlayerExtra = ViewBindings.findChildViewById(rootView, id);
      if (btnBackVlcPlayerExtra == null) {
        break missingId;
      }

      id = com.CLVROIPTV.player.purple.R.id.btn_fastForward_player_extra;
      ImageView btnFastForwardPlayerExtra = ViewBindings.findChildViewById(rootView, id);
      if (btnFastForwardPlayerExtra == null) {
        break missingId;
      }

      id = com.CLVROIPTV.player.purple.R.id.btn_playPause_player_extra;
      ImageView btnPlayPausePlayerExtra = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPausePlayerExtra == null) {
        break missingId;
      }

      id = com.CLVROIPTV.player.purple.R.id.btn_rewind_player_extra;
      ImageView btnRewindPlayerExtra = ViewBindings.findChildViewById(rootView, id);
      if (btnRewindPlayerExtra == null) {
        break missingId;
      }

      id = com.CLVROIPTV.player.purple.R.id.btn_subtitle_track_player_extra;
      ImageView btnSubtitleTrackPlayerExtra = ViewBindings.findChildViewById(rootView, id);
      if (btnSubtitleTrackPlayerExtra == null) {
        break missingId;
      }

      id = com.CLVROIPTV.player.purple.R.id.btn_switch_to_player_exo;
      ImageView btnSwitchToPlayerExo = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchToPlayerExo == null) {
        break missingId;
      }

      id = com.CLVROIPTV.player.purple.R.id.cl_bottom_btns_player_extra;
      ConstraintLayout clBottomBtnsPlayerExtra = ViewBindings.findChildViewById(rootView, id);
      if (clBottomBtnsPlayerExtra == null) {
        break missingId;
      }

      id = com.CLVROIPTV.player.purple.R.id.cl_channel_name_player_extra;
      ConstraintLayout clChannelNamePlayerExtra = ViewBindings.findChildViewById(rootView, id);
      if (clChannelNamePlayerExtra == null) {
        break missingId;
      }

      // A missing cl_navigation_control1 stops the search here, so later IDs such as
      // seek_separator are never checked in that call.
      id = com.CLVROIPTV.player.purple.R.id.cl_navigation_control1;
      ConstraintLayout clNavigationControl1 = ViewBindings.findChildViewById(rootView, id);
      if (clNavigationControl1 == null) {
        break missingId;
      }

      id = com.CLVROIPTV.player.purple.R.id.linear_seekbar_player_extra;
      LinearLayout linearSeekbarPlayerExtra = ViewBindings.findChildViewById(rootView, id);
      if (linearSeekbarPlayerExtra == null) {
        break missingId;
      }

      id = com.CLVROIPTV.player.purple.R.id.linear_top_bar_vlc_player_extra;
      LinearLayoutCompat linearTopBarVlcPlayerExtra = ViewBindings.findChildViewById(rootView, id);
      if (linearTopBarVlcPlayerExtra == null) {
        break missingId;
      }

      // This ID and adjustIcon, adjustProgressBar, seek_separator, space_left and space_right come
      // from the imported R class; the rest use the fully qualified one. Only the int values
      // matter for the lookup.
      id = R.id.llAdjustIndicatorWrapper;
      LinearLayout llAdjustIndicatorWrapper = ViewBindings.findChildViewById(rootView, id);
      if (llAdjustIndicatorWrapper == null) {
        break missingId;
      }

      // Sixteen lookups have already succeeded when this cast runs. A root that is not a
      // ConstraintLayout throws ClassCastException here, before the remaining eight IDs are
      // searched.
      ConstraintLayout rlInfoVlcPlayerExtra = (ConstraintLayout) rootView;

      id = com.CLVROIPTV.player.purple.R.id.seek_duration_player_extra;
      TextView seekDurationPlayerExtra = ViewBindings.findChildViewById(rootView, id);
      if (seekDurationPlayerExtra == null) {
        break missingId;
      }

      id = com.CLVROIPTV.player.purple.R.id.seek_position_player_extra;
      TextView seekPositionPlayerExtra = ViewBindings.findChildViewById(rootView, id);
      if (seekPositionPlayerExtra == null) {
        break missingId;
      }

      id = R.id.seek_separator;
      TextView seekSeparator = ViewBindings.findChildViewById(rootView, id);
      if (seekSeparator == null) {
        break missingId;
      }

      id = com.CLVROIPTV.player.purple.R.id.seeker_player_extra;
      AppCompatSeekBar seekerPlayerExtra = ViewBindings.findChildViewById(rootView, id);
      if (seekerPlayerExtra == null) {
        break missingId;
      }

      id = R.id.space_left;
      // Kept as plain View, so any view type under this ID is accepted.
      View spaceLeft = ViewBindings.findChildViewById(rootView, id);
      if (spaceLeft == null) {
        break missingId;
      }

      // Like spaceLeft, kept as plain View, so the type of the view under this ID is not checked.
      id = R.id.space_right;
      View spaceRight = ViewBindings.findChildViewById(rootView, id);
      if (spaceRight == null) {
        break missingId;
      }

      id = com.CLVROIPTV.player.purple.R.id.text_media_name_vlc_player_extra;
      TextView textMediaNameVlcPlayerExtra = ViewBindings.findChildViewById(rootView, id);
      if (textMediaNameVlcPlayerExtra == null) {
        break missingId;
      }

      id = com.CLVROIPTV.player.purple.R.id.txt_aspect_ratio_vlc_player_extra;
      TextView txtAspectRatioVlcPlayerExtra = ViewBindings.findChildViewById(rootView, id);
      if (txtAspectRatioVlcPlayerExtra == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups returned non-null; the root is cast again for
      // the rootView argument and the cast cannot fail, since the cast above already checked it.
      return new VodSeriesControlBinding((ConstraintLayout) rootView, adjustIcon, adjustProgressBar,
          btnAspectPlayerExtra, btnAudioTrackPlayerExtra, btnBackVlcPlayerExtra,
          btnFastForwardPlayerExtra, btnPlayPausePlayerExtra, btnRewindPlayerExtra,
          btnSubtitleTrackPlayerExtra, btnSwitchToPlayerExo, clBottomBtnsPlayerExtra,
          clChannelNamePlayerExtra, clNavigationControl1, linearSeekbarPlayerExtra,
          linearTopBarVlcPlayerExtra, llAdjustIndicatorWrapper, rlInfoVlcPlayerExtra,
          seekDurationPlayerExtra, seekPositionPlayerExtra, seekSeparator, seekerPlayerExtra,
          spaceLeft, spaceRight, textMediaNameVlcPlayerExtra, txtAspectRatioVlcPlayerExtra);
    }
    // The lookup that failed determines id, so the message names one resource such as
    // "package:id/seek_separator", even if several are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
