/*
 * View binding for the language settings screen, holding its root FrameLayout, the language
 * RecyclerView, and the back, next and reset text buttons. inflate builds the layout, optionally
 * adds it to a parent, and returns the result of bind. bind looks up each of the four children by
 * id and throws on the first one absent, so a returned binding has no null fields.
 */
package io.nn.lpop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.CLVROIPTV.player.purple.R;

public final class FragmentSettingsLanguageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final RecyclerView recyclerLanguage;

  @NonNull
  public final TextView tvBtnBack;

  @NonNull
  public final TextView tvBtnNext;

  @NonNull
  public final TextView tvBtnReset;

  public FragmentSettingsLanguageBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerLanguage, @NonNull TextView tvBtnBack,
      @NonNull TextView tvBtnNext, @NonNull TextView tvBtnReset) {
    this.root = rootView;
    this.recyclerLanguage = recyclerLanguage;
    this.tvBtnBack = tvBtnBack;
    this.tvBtnNext = tvBtnNext;
    this.tvBtnReset = tvBtnReset;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSettingsLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the inflated root detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is not attached during inflation, so bind gets the layout root itself. The
    // parent, which must be non-null when attachToParent is true, receives it afterwards through
    // addView.
    View root = inflater.inflate(R.layout.fragment_settings_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsLanguageBinding bind(@NonNull View rootView) {
    // The first missing view ends the lookup; its id is named in the exception.
    int id;
    missingId: {
      // Each failed lookup breaks out with id set to the view being sought. For example, if
      // tv_btn_next is missing, the back button is found first and the exception names
      // tv_btn_next.
      id = R.id.recycler_language;
      RecyclerView recyclerLanguage = ViewBindings.findChildViewById(rootView, id);
      if (recyclerLanguage == null) {
        break missingId;
      }

      id = R.id.tv_btn_back;
      TextView tvBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnBack == null) {
        break missingId;
      }

      id = R.id.tv_btn_next;
      TextView tvBtnNext = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnNext == null) {
        break missingId;
      }

      id = R.id.tv_btn_reset;
      TextView tvBtnReset = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnReset == null) {
        break missingId;
      }

      // This cast requires the layout's root element to be a FrameLayout, otherwise
      // ClassCastException is thrown.
      return new FragmentSettingsLanguageBinding((FrameLayout) rootView, recyclerLanguage,
          tvBtnBack, tvBtnNext, tvBtnReset);
    }
    // The resource name is built from the id left by the failed lookup, so the message identifies
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
