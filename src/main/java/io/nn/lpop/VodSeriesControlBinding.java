package io.nn.lpop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fof.android.vlcplayer.R;

/**
 * Holds typed references to every view of vod_series_control_layout, resolved once in bind. Every
 * field is final and is set only by the constructor, so a binding never changes which views it
 * points to.
 */
public final class VodSeriesControlBinding implements x58 {
  @c04
  public final ConstraintLayout rootView;

  @c04
  public final ImageView adjustIcon;

  @c04
  public final ProgressBar adjustProgressBar;

  @c04
  public final ImageView btnAspectPlayerExtra;

  @c04
  public final ImageView btnAudioTrackPlayerExtra;

  @c04
  public final ImageView btnBackVlcPlayerExtra;

  @c04
  public final ImageView btnFastForwardPlayerExtra;

  @c04
  public final ImageView btnPlayPausePlayerExtra;

  @c04
  public final ImageView btnRewindPlayerExtra;

  @c04
  public final ImageView btnSubtitleTrackPlayerExtra;

  @c04
  public final ImageView btnSwitchToPlayerExo;

  @c04
  public final ConstraintLayout clBottomBtnsPlayerExtra;

  @c04
  public final ConstraintLayout clChannelNamePlayerExtra;

  @c04
  public final ConstraintLayout clNavigationControl1;

  @c04
  public final LinearLayout linearSeekbarPlayerExtra;

  @c04
  public final LinearLayoutCompat linearTopBarVlcPlayerExtra;

  @c04
  public final LinearLayout llAdjustIndicatorWrapper;

  @c04
  public final ConstraintLayout rlInfoVlcPlayerExtra;

  @c04
  public final TextView seekDurationPlayerExtra;

  @c04
  public final TextView seekPositionPlayerExtra;

  @c04
  public final TextView seekSeparator;

  @c04
  public final AppCompatSeekBar seekerPlayerExtra;

  @c04
  public final View spaceLeft;

  @c04
  public final View spaceRight;

  @c04
  public final TextView textMediaNameVlcPlayerExtra;

  @c04
  public final TextView txtAspectRatioVlcPlayerExtra;

  /**
   * When built through bind, the root view is passed as both rootView and rlInfoVlcPlayerExtra, so
   * those two fields refer to the same ConstraintLayout.
   */
  public VodSeriesControlBinding(@c04 ConstraintLayout rootView,
      @c04 ImageView adjustIcon, @c04 ProgressBar adjustProgressBar,
      @c04 ImageView btnAspectPlayerExtra, @c04 ImageView btnAudioTrackPlayerExtra,
      @c04 ImageView btnBackVlcPlayerExtra, @c04 ImageView btnFastForwardPlayerExtra,
      @c04 ImageView btnPlayPausePlayerExtra, @c04 ImageView btnRewindPlayerExtra,
      @c04 ImageView btnSubtitleTrackPlayerExtra, @c04 ImageView btnSwitchToPlayerExo,
      @c04 ConstraintLayout clBottomBtnsPlayerExtra,
      @c04 ConstraintLayout clChannelNamePlayerExtra,
      @c04 ConstraintLayout clNavigationControl1, @c04 LinearLayout linearSeekbarPlayerExtra,
      @c04 LinearLayoutCompat linearTopBarVlcPlayerExtra,
      @c04 LinearLayout llAdjustIndicatorWrapper,
      @c04 ConstraintLayout rlInfoVlcPlayerExtra, @c04 TextView seekDurationPlayerExtra,
      @c04 TextView seekPositionPlayerExtra, @c04 TextView seekSeparator,
      @c04 AppCompatSeekBar seekerPlayerExtra, @c04 View spaceLeft,
      @c04 View spaceRight, @c04 TextView textMediaNameVlcPlayerExtra,
      @c04 TextView txtAspectRatioVlcPlayerExtra) {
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
  @c04
  public ConstraintLayout getRoot() {
    // Through bind, this is the same object as rlInfoVlcPlayerExtra.
    return rootView;
  }

  @c04
  public static VodSeriesControlBinding inflate(@c04 LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build LayoutParams from, so layout_
    // attributes on the root element take no effect until the view is added to a parent.
    return inflate(inflater, null, false);
  }

  @c04
  public static VodSeriesControlBinding inflate(@c04 LayoutInflater inflater,
      @c54 ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false keeps the return value as the inflated root rather than the
    // parent. The parent, if given, still supplies the LayoutParams type.
    View root = inflater.inflate(com.CLVROIPTV.player.purple.R.layout.vod_series_control_layout,
        parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout and contain every child ID below with the cast type. A
   * view found under an ID but of another type throws ClassCastException, not the missing-ID
   * error.
   */
  @c04
  public static VodSeriesControlBinding bind(@c04 View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Each failed lookup breaks out with id still holding the ID just tried. The error therefore
    // names the first missing view in this lookup order, and later views are not checked.
    missingId: {
      id = R.id.adjustIcon;
      ImageView adjustIcon = (ImageView) y58.ᠠᠴᠯ(rootView, id);
      if (adjustIcon == null) {
        break missingId;
      }

      id = R.id.adjustProgressBar;
      ProgressBar adjustProgressBar = (ProgressBar) y58.ᠠᠴᠯ(rootView, id);
      if (adjustProgressBar == null) {
        break missingId;
      }

      // IDs come from two different R classes. Each must equal the ID used in the inflated layout,
      // or the lookup returns null and bind fails.
      id = com.CLVROIPTV.player.purple.R.id.btn_aspect_player_extra;
      ImageView btnAspectPlayerExtra = (ImageView) y58.ᠠᠴᠯ(rootView, id);
      if (btnAspectPlayerExtra == null) {
        break missingId;
      }

      id = com.CLVROIPTV.player.purple.R.id.btn_audio_track_player_extra;
      ImageView btnAudioTrackPlayerExtra = (ImageView) y58.ᠠᠴᠯ(rootView, id);
      if (btnAudioTrackPlayerExtra == null) {
        break missingId;
      }

      id = com.CLVROIPTV.player.purple.R.id.btn_back_vlc_player_extra;
      ImageView btnBackVlcPlayerExtra = (ImageView) y58.ᠠᠴᠯ(rootView, id);
      if (btnBackVlcPlayerExtra == null) {
        break missingId;
      }

      id = com.CLVROIPTV.player.purple.R.id.btn_fastForward_player_extra;
      ImageView btnFastForwardPlayerExtra = (ImageView) y58.ᠠᠴᠯ(rootView, id);
      if (btnFastForwardPlayerExtra == null) {
        break missingId;
      }

      id = com.CLVROIPTV.player.purple.R.id.btn_playPause_player_extra;
      ImageView btnPlayPausePlayerExtra = (ImageView) y58.ᠠᠴᠯ(rootView, id);
      if (btnPlayPausePlayerExtra == null) {
        break missingId;
      }

      id = com.CLVROIPTV.player.purple.R.id.btn_rewind_player_extra;
      ImageView btnRewindPlayerExtra = (ImageView) y58.ᠠᠴᠯ(rootView, id);
      if (btnRewindPlayerExtra == null) {
        break missingId;
      }

      id = com.CLVROIPTV.player.purple.R.id.btn_subtitle_track_player_extra;
      ImageView btnSubtitleTrackPlayerExtra = (ImageView) y58.ᠠᠴᠯ(rootView, id);
      if (btnSubtitleTrackPlayerExtra == null) {
        break missingId;
      }

      id = com.CLVROIPTV.player.purple.R.id.btn_switch_to_player_exo;
      ImageView btnSwitchToPlayerExo = (ImageView) y58.ᠠᠴᠯ(rootView, id);
      if (btnSwitchToPlayerExo == null) {
        break missingId;
      }

      id = com.CLVROIPTV.player.purple.R.id.cl_bottom_btns_player_extra;
      ConstraintLayout clBottomBtnsPlayerExtra = (ConstraintLayout) y58.ᠠᠴᠯ(rootView, id);
      if (clBottomBtnsPlayerExtra == null) {
        break missingId;
      }

      id = com.CLVROIPTV.player.purple.R.id.cl_channel_name_player_extra;
      ConstraintLayout clChannelNamePlayerExtra = (ConstraintLayout) y58.ᠠᠴᠯ(rootView, id);
      if (clChannelNamePlayerExtra == null) {
        break missingId;
      }

      id = com.CLVROIPTV.player.purple.R.id.cl_navigation_control1;
      ConstraintLayout clNavigationControl1 = (ConstraintLayout) y58.ᠠᠴᠯ(rootView, id);
      if (clNavigationControl1 == null) {
        break missingId;
      }

      id = com.CLVROIPTV.player.purple.R.id.linear_seekbar_player_extra;
      LinearLayout linearSeekbarPlayerExtra = (LinearLayout) y58.ᠠᠴᠯ(rootView, id);
      if (linearSeekbarPlayerExtra == null) {
        break missingId;
      }

      id = com.CLVROIPTV.player.purple.R.id.linear_top_bar_vlc_player_extra;
      LinearLayoutCompat linearTopBarVlcPlayerExtra = (LinearLayoutCompat) y58.ᠠᠴᠯ(rootView, id);
      if (linearTopBarVlcPlayerExtra == null) {
        break missingId;
      }

      id = R.id.llAdjustIndicatorWrapper;
      LinearLayout llAdjustIndicatorWrapper = (LinearLayout) y58.ᠠᠴᠯ(rootView, id);
      if (llAdjustIndicatorWrapper == null) {
        break missingId;
      }

      // No lookup here, since the root itself fills this field. The cast throws ClassCastException
      // for a non-ConstraintLayout root before the remaining children are checked.
      ConstraintLayout rlInfoVlcPlayerExtra = (ConstraintLayout) rootView;

      id = com.CLVROIPTV.player.purple.R.id.seek_duration_player_extra;
      TextView seekDurationPlayerExtra = (TextView) y58.ᠠᠴᠯ(rootView, id);
      if (seekDurationPlayerExtra == null) {
        break missingId;
      }

      id = com.CLVROIPTV.player.purple.R.id.seek_position_player_extra;
      TextView seekPositionPlayerExtra = (TextView) y58.ᠠᠴᠯ(rootView, id);
      if (seekPositionPlayerExtra == null) {
        break missingId;
      }

      id = R.id.seek_separator;
      TextView seekSeparator = (TextView) y58.ᠠᠴᠯ(rootView, id);
      if (seekSeparator == null) {
        break missingId;
      }

      id = com.CLVROIPTV.player.purple.R.id.seeker_player_extra;
      AppCompatSeekBar seekerPlayerExtra = (AppCompatSeekBar) y58.ᠠᠴᠯ(rootView, id);
      if (seekerPlayerExtra == null) {
        break missingId;
      }

      id = R.id.space_left;
      // Kept as plain View with no cast, so any view type under this ID is accepted.
      View spaceLeft = y58.ᠠᠴᠯ(rootView, id);
      if (spaceLeft == null) {
        break missingId;
      }

      id = R.id.space_right;
      View spaceRight = y58.ᠠᠴᠯ(rootView, id);
      if (spaceRight == null) {
        break missingId;
      }

      id = com.CLVROIPTV.player.purple.R.id.text_media_name_vlc_player_extra;
      TextView textMediaNameVlcPlayerExtra = (TextView) y58.ᠠᠴᠯ(rootView, id);
      if (textMediaNameVlcPlayerExtra == null) {
        break missingId;
      }

      id = com.CLVROIPTV.player.purple.R.id.txt_aspect_ratio_vlc_player_extra;
      TextView txtAspectRatioVlcPlayerExtra = (TextView) y58.ᠠᠴᠯ(rootView, id);
      if (txtAspectRatioVlcPlayerExtra == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null.
      return new VodSeriesControlBinding((ConstraintLayout) rootView, adjustIcon, adjustProgressBar,
          btnAspectPlayerExtra, btnAudioTrackPlayerExtra, btnBackVlcPlayerExtra,
          btnFastForwardPlayerExtra, btnPlayPausePlayerExtra, btnRewindPlayerExtra,
          btnSubtitleTrackPlayerExtra, btnSwitchToPlayerExo, clBottomBtnsPlayerExtra,
          clChannelNamePlayerExtra, clNavigationControl1, linearSeekbarPlayerExtra,
          linearTopBarVlcPlayerExtra, llAdjustIndicatorWrapper, rlInfoVlcPlayerExtra,
          seekDurationPlayerExtra, seekPositionPlayerExtra, seekSeparator, seekerPlayerExtra,
          spaceLeft, spaceRight, textMediaNameVlcPlayerExtra, txtAspectRatioVlcPlayerExtra);
    }
    // The name has the form "package:type/entry", for example ending in ":id/adjustIcon".
    // getResourceName throws Resources.NotFoundException if the ID has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view always surfaces as this exception. bind never returns a partly filled binding
    // or null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
