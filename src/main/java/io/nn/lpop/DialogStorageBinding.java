/*
 * Binds the storage dialog layout to typed fields: a FrameLayout root with cancel and ok buttons,
 * a VerticalGridView list, a current-folder label and a title. The inflate overloads build the
 * tree from dialog_storage and pass it to bind. bind resolves five children in a fixed order and
 * throws on the first one it cannot find. Ids come from two R classes: the two buttons use the
 * imported R, while the layout and the other three ids use the fully qualified R.
 */
package io.nn.lpop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fof.android.vlcplayer.R;

public final class DialogStorageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final VerticalGridView recyclerStorage;

  @NonNull
  public final TextView textCurrentFolder;

  @NonNull
  public final TextView textTitle;

  public DialogStorageBinding(@NonNull final FrameLayout rootView,
      @NonNull final TextView btnCancel, @NonNull final TextView btnOk,
      @NonNull final VerticalGridView recyclerStorage,
      @NonNull final TextView textCurrentFolder, @NonNull final TextView textTitle) {
    this.root = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.recyclerStorage = recyclerStorage;
    this.textCurrentFolder = textCurrentFolder;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogStorageBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStorageBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The layout resource comes from the fully qualified R, the same one used for the last three
    // ids in bind. Inflation does not attach the view; attachment follows only when attachToParent
    // is true, and a null parent then fails at addView.
    final View root = inflater.inflate(com.CLVROIPTV.player.purple.R.layout.dialog_storage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStorageBinding bind(@NonNull final View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    missingId: {
      // Resolved through the imported R class; the three lookups after these two buttons use the
      // fully qualified one.
      id = R.id.btn_cancel;
      final TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      final TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = com.CLVROIPTV.player.purple.R.id.recycler_storage;
      final VerticalGridView recyclerStorage = ViewBindings.findChildViewById(rootView, id);
      if (recyclerStorage == null) {
        break missingId;
      }

      id = com.CLVROIPTV.player.purple.R.id.text_current_folder;
      final TextView textCurrentFolder = ViewBindings.findChildViewById(rootView, id);
      if (textCurrentFolder == null) {
        break missingId;
      }

      id = com.CLVROIPTV.player.purple.R.id.text_title;
      final TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other type throws ClassCastException at this cast,
      // before the missing-view path can run.
      return new DialogStorageBinding((FrameLayout) rootView, btnCancel, btnOk, recyclerStorage,
          textCurrentFolder, textTitle);
    }
    // id still holds the lookup that broke out. For example, if both buttons and the grid were
    // found but the folder label was not, it names text_current_folder.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
