/*
 * Shows a dialog fragment that takes 35% of the screen width at the lower trailing edge. The
 * dialog holds a single-column grid titled with the select-menu string. In onViewCreated it gets a
 * BrowserViewModel scoped to the host activity, sets up the grid and reads the stored menus from
 * LocalDatabase on a BackgroundTask into a local holder. saveMenu inserts a menu in the background
 * and then calls reload on that view model. Call order matters: onCreate fills mContext for
 * getAppContext, onCreateView fills mBinding for getBinding, and onViewCreated fills
 * mBrowserViewModel, which saveMenu needs once its insert finishes.
 */
package com.ixsalin.iptv.android.fragments.l19;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.leanback.transition.TransitionHelper;
import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.VerticalGridView;
import androidx.lifecycle.ViewModelProviders;

import com.CLVROIPTV.player.purple.R;
import com.ixsalin.iptv.android.database.LocalDatabase;
import com.ixsalin.iptv.android.models.MenuModel;
import com.ixsalin.iptv.android.utils.UtilMethods;

import io.nn.lpop.BackgroundTask;
import io.nn.lpop.BrowserViewModel;
import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.fragment.app.FragmentActivity;
import io.nn.lpop.FragmentCallback;
import kotlin.jvm.internal.Intrinsics;
import io.nn.lpop.MenuAddRemoveBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.jvm.internal.Ref;
import io.nn.lpop.ViewModelFactory;

import java.util.ArrayList;

@SuppressLint("RestrictedApi")
public final class MenuAddRemoveFragment extends DialogFragment {

  /**
   * The three style codes 0, 1 and 2 are matched by the switch in setupTransitions, and getUiStyle
   * falls back to 2.
   */
  public static final int UI_STYLE_REPLACE = 0;
  public static final int UI_STYLE_ENTRANCE = UI_STYLE_REPLACE + 1;
  public static final int UI_STYLE_ACTIVITY_ROOT = UI_STYLE_ENTRANCE + 1;

  public static final String ARG_UI_STYLE = "uiStyle";
  public static final Companion Companion;
  @Nullable public FragmentCallback mCallback;
  /**
   * Assigned in onCreate from requireContext, so getAppContext throws an uninitialized-property
   * exception if called before onCreate.
   */
  public Context mContext;
  public static final String TAG = "MenuAddRemoveFragment";
  /**
   * Only read for UI_STYLE_ENTRANCE: 0 selects the fade plus side-slide enter transition, and any
   * other value selects the slide from the bottom.
   */
  public int mTransitionType;
  /**
   * Set in onCreateView; getBinding throws NullPointerException while it is still null.
   */
  @Nullable public MenuAddRemoveBinding mBinding;
  @Nullable public VerticalGridView mRecyclerView;
  public static final String ARG_PARAM1 = "param1";
  public static final String ARG_PARAM2 = "param2";
  @Nullable public String param1;
  @Nullable public String param2;

  public BrowserViewModel mBrowserViewModel;
  @Nullable public ContextThemeWrapper mThemeWrapper;

  @Nullable
  public final VerticalGridView getRecyclerView() {
    return this.mRecyclerView;
  }

  public final void setRecyclerView(@Nullable VerticalGridView value) {
    this.mRecyclerView = value;
  }

  public final MenuAddRemoveBinding getBinding() {
    MenuAddRemoveBinding binding = this.mBinding;
    if (binding == null) {
      throw new NullPointerException();
    } else {
      return binding;
    }
  }

  public final void setCallback(@Nullable FragmentCallback value) {
    this.mCallback = value;
  }

  @NonNull
  public final Context getAppContext() {
    Context context = this.mContext;
    if (context == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mContext");
    }

    return context;
  }

  public final void setContext(@NonNull Context value) {
    Intrinsics.checkNotNullParameter(value, "<set-?>");
    this.mContext = value;
  }

  @Nullable
  public final FragmentCallback getCallback() {
    return this.mCallback;
  }

  public final int getDefaultIndex() {
    return -1;
  }

  /**
   * Runs before onCreateView and onViewCreated, so the context they reach through getAppContext is
   * already set.
   */
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Context context = this.requireContext();
    Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
    this.setContext(context);
    if (this.getArguments() != null) {
      // A key missing from the arguments leaves the field null; newInstance always puts both keys,
      // though their values may be null.
      this.param1 = this.requireArguments().getString(ARG_PARAM1);
      this.param2 = this.requireArguments().getString(ARG_PARAM2);
    }

  }

  @NonNull
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    Intrinsics.checkNotNullExpressionValue(dialog, "onCreateDialog(...)");
    // Drops the dialog's title bar; the window feature has to be requested before the dialog gets
    // its content.
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    Window window = dialog.getWindow();
    Intrinsics.checkNotNull(window);
    window.getAttributes().windowAnimations = R.style.WindowsAnimation;
    return dialog;
  }

  @Nullable
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    Log.e(TAG, "onCreateView: ");
    // attachToRoot is false because the fragment machinery adds the returned root view itself.
    this.mBinding = MenuAddRemoveBinding.inflate(inflater, container, false);
    MenuAddRemoveBinding binding = this.getBinding();
    return binding.getRoot();
  }

  /**
   * Runs on every start, so the window size, corner placement, dim level and animation are applied
   * again each time the dialog becomes visible.
   */
  public void onStart() {
    super.onStart();
    Log.e(TAG, "onStart: called");
    Dialog dialog = this.getDialog();
    if (dialog != null) {
      int width = UtilMethods.getScreenWidth(this.getContext());
      Window window = dialog.getWindow();
      Intrinsics.checkNotNull(window);
      // Width is 35% of the screen, multiplied before dividing so integer division loses less. A
      // 1920-pixel screen gives 1920 * 35 / 100 = 672.
      window.setLayout(width * 35 / 100, ViewGroup.LayoutParams.MATCH_PARENT);
      window = dialog.getWindow();
      Intrinsics.checkNotNull(window);
      // With a full-height window, BOTTOM | END pins the panel against the trailing edge of the
      // screen.
      window.setGravity(Gravity.BOTTOM | Gravity.END);
      window = dialog.getWindow();
      Intrinsics.checkNotNull(window);
      WindowManager.LayoutParams params = window.getAttributes();
      // Dims what lies behind the dialog to half; the changed params only take effect after
      // setAttributes.
      params.dimAmount = 0.5F;
      window.setAttributes(params);
      window.setWindowAnimations(R.style.WindowsAnimation);
    }

  }

  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstanceState);
    FragmentActivity activity = this.getActivity();
    if (activity != null) {
      // Scoping to the activity, not the fragment, returns the same view model instance for every
      // lookup made from that activity with this factory.
      BrowserViewModel viewModel = ViewModelProviders.of(activity,
          ViewModelFactory.Companion.getInstance(activity)).get(BrowserViewModel.class);
      if (viewModel != null) {
        this.mBrowserViewModel = viewModel;
        TextView titleView = this.getBinding().txtTitle;
        if (titleView != null) {
          titleView.setText(this.getAppContext().getResources().getString(R.string.select_menu));
        }

        VerticalGridView recyclerView = view.findViewById(R.id.recycler_sf);
        this.mRecyclerView = recyclerView;
        if (recyclerView != null) {
          // One column turns the grid into a plain vertical list; the 10-pixel spacings separate
          // its rows.
          recyclerView.setNumColumns(1);
        }

        BaseGridView gridView = this.mRecyclerView;
        if (gridView != null) {
          gridView.setHorizontalSpacing(10);
        }

        gridView = this.mRecyclerView;
        if (gridView != null) {
          gridView.setVerticalSpacing(10);
        }

        // The holder lets the anonymous task replace the list from its worker thread; it starts as
        // an empty list until getMenus returns.
        Ref.ObjectRef menuList = new Ref.ObjectRef<>();
        menuList.element = new ArrayList<>();
        (new BackgroundTask<Void, Void>() {
          @Override
          public void onPostExecute(@Nullable Void unused) {
            super.onPostExecute(unused);
          }

          @Override
          @Nullable
          public Void doInBackground(@NonNull Void... unusedVoids) {
            Intrinsics.checkNotNullParameter(unusedVoids, "unusedVoids");
            menuList.element = (ArrayList)LocalDatabase.getInstance(MenuAddRemoveFragment.this.getAppContext()).getMenus();
            return null;
          }
        }).execute(new Void[0]);
        return;
      }
    }

    // Reached when there is no activity or no view model; sneakyThrow raises the checked Exception
    // without a throws clause, and the throw keyword lets the method end here.
    throw sneakyThrow(new Exception("Invalid Activity"));
  }

  /**
   * Falls back to UI_STYLE_ACTIVITY_ROOT when there are no arguments or no "uiStyle" key. newInstance
   * never stores that key, so fragments built by it get UI_STYLE_ACTIVITY_ROOT.
   */
  public final int getUiStyle() {
    Bundle arguments = this.getArguments();
    if (arguments == null) {
      return UI_STYLE_ACTIVITY_ROOT;
    } else {
      return arguments.getInt(ARG_UI_STYLE, UI_STYLE_ACTIVITY_ROOT);
    }
  }

  /**
   * The insert runs off the main thread; onPostExecute then reloads the shared view model so it
   * picks up the new menu. If onViewCreated has not run, mBrowserViewModel is null and the
   * post-execute step throws.
   */
  public final void saveMenu(MenuModel menuModel) {
    (new BackgroundTask<Void, Void>() {

      @Override
      public void onPostExecute(@Nullable Void unused) {
        super.onPostExecute(unused);
        BrowserViewModel viewModel = MenuAddRemoveFragment.browserViewModelOf(MenuAddRemoveFragment.this);
        if (viewModel == null) {
          Intrinsics.throwUninitializedPropertyAccessException("mBrowserViewModel");
        }

        viewModel.reload();
      }


      @Override
      @Nullable
      public Void doInBackground(@NonNull Void... params) {
        Intrinsics.checkNotNullParameter(params, "params");
        LocalDatabase.getInstance(MenuAddRemoveFragment.this.getAppContext()).insertMenu(menuModel);
        return null;
      }
    }).execute(new Void[0]);
  }

  /**
   * Chooses the enter and shared-element transitions from getUiStyle, and sets the same exit
   * transition for every style. Fragments made by newInstance carry no style key, so they take the
   * ACTIVITY_ROOT branch and have no enter animation.
   */
  public final void setupTransitions() {
    Log.e(TAG, "onProvideFragmentTransitions: .......1");
    Log.e(TAG, "onProvideFragmentTransitions: .......2");
    // Any other style leaves the enter and shared-element transitions as they were.
    switch(this.getUiStyle()) {
      case UI_STYLE_REPLACE: {
        Log.e(TAG, "onProvideFragmentTransitions: .......3");
        // The content slides in from the end edge, while the two background views are excluded so
        // they stay in place.
        Object enterTransition = TransitionHelper.createFadeAndShortSlide(Gravity.END);
        TransitionHelper.exclude(enterTransition, R.id.guidedstep_background, true);
        TransitionHelper.exclude(enterTransition, R.id.guidedactions_sub_list_background, true);
        this.setEnterTransition(enterTransition);
        Object fade = TransitionHelper.createFadeTransition(TransitionHelper.FADE_IN | TransitionHelper.FADE_OUT);
        TransitionHelper.include(fade, R.id.guidedactions_sub_list_background);
        // The shared-element set fades the sub-list background and animates bounds changes
        // together.
        Object changeBounds = TransitionHelper.createChangeBounds(false);
        Object transitionSet = TransitionHelper.createTransitionSet(false);
        TransitionHelper.addTransition(transitionSet, fade);
        TransitionHelper.addTransition(transitionSet, changeBounds);
        this.setSharedElementEnterTransition(transitionSet);
        break;
      }
      case UI_STYLE_ENTRANCE:
        Log.e(TAG, "onProvideFragmentTransitions: .......4");
        if (this.mTransitionType == 0) {
          Log.e(TAG, "onProvideFragmentTransitions: .......5");
          // With mTransitionType 0 the background fades while the content and action roots slide
          // in from the sides.
          Object fade = TransitionHelper.createFadeTransition(TransitionHelper.FADE_IN | TransitionHelper.FADE_OUT);
          TransitionHelper.include(fade, R.id.guidedstep_background);
          Object slideFromSide = TransitionHelper.createFadeAndShortSlide(Gravity.END | Gravity.START);
          TransitionHelper.include(slideFromSide, R.id.content_fragment);
          TransitionHelper.include(slideFromSide, R.id.action_fragment_root);
          Object enterTransition = TransitionHelper.createTransitionSet(false);
          TransitionHelper.addTransition(enterTransition, fade);
          TransitionHelper.addTransition(enterTransition, slideFromSide);
          this.setEnterTransition(enterTransition);
        } else {
          Log.e(TAG, "onProvideFragmentTransitions: .......6");
          Object slideFromBottom = TransitionHelper.createFadeAndShortSlide(Gravity.BOTTOM);
          TransitionHelper.include(slideFromBottom, R.id.guidedstep_background_view_root);
          Object transitionSet = TransitionHelper.createTransitionSet(false);
          TransitionHelper.addTransition(transitionSet, slideFromBottom);
          this.setEnterTransition(transitionSet);
        }

        // Entrance styles run no shared-element animation, so any earlier one is cleared.
        this.setSharedElementEnterTransition(null);
        break;
      case UI_STYLE_ACTIVITY_ROOT:
        Log.e(TAG, "onProvideFragmentTransitions: .......7");
        this.setEnterTransition(null);
        this.setSharedElementEnterTransition(null);
    }

    // The exit slides toward the start edge, again leaving both background views out.
    Object exitSlide = TransitionHelper.createFadeAndShortSlide(Gravity.START);
    TransitionHelper.exclude(exitSlide, R.id.guidedstep_background, true);
    TransitionHelper.exclude(exitSlide, R.id.guidedactions_sub_list_background, true);
    this.setExitTransition(exitSlide);
    Log.e(TAG, "onProvideFragmentTransitions: .......8");
  }

  /**
   * Static access points used by the anonymous tasks to reach the fragment's method and view model
   * field.
   */
  public static final void saveMenuFrom(MenuAddRemoveFragment fragment, MenuModel menuModel) {
    fragment.saveMenu(menuModel);
  }

  public static final BrowserViewModel browserViewModelOf(MenuAddRemoveFragment fragment) {
    return fragment.mBrowserViewModel;
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Because T is erased, the cast does nothing at run time, so the original checked exception is
    // thrown unchanged. The RuntimeException return type is never produced and only lets callers
    // write throw before the call.
    throw (T) thrown;
  }

  static {
    // Built once when the class loads and exposes newInstance through
    // MenuAddRemoveFragment.Companion.
    Companion = new Companion((DefaultConstructorMarker)null);
  }

  public static final class Companion {
    public Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    @NonNull
    public final MenuAddRemoveFragment newInstance(@Nullable String param1, @Nullable String param2) {
      MenuAddRemoveFragment fragment = new MenuAddRemoveFragment();
      Bundle args = new Bundle();
      args.putString(MenuAddRemoveFragment.ARG_PARAM1, param1);
      args.putString(MenuAddRemoveFragment.ARG_PARAM2, param2);
      fragment.setArguments(args);
      return fragment;
    }

  }
}
