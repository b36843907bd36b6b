/*
 * Uses reflection to check that each listed view binding's static inflate(LayoutInflater,
 * ViewGroup, boolean) builds its layout under the app theme and attaches exactly one root to the
 * parent. Every public View field must be non-null and of its declared type. Unless it is the
 * root, each field must also lie inside the root, have an id, be what findViewById returns for
 * that id and share no id with another field. A second test checks that the row header view
 * created by leanback's RowHeaderPresenter can be bound by RowHeaderBinding, with the ids it
 * expects.
 */
package io.nn.lpop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.leanback.widget.RowHeaderPresenter;
import androidx.viewbinding.ViewBinding;

import com.CLVROIPTV.player.purple.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Every view binding inflates its own layout and finds each of its views there. */
@RunWith(RobolectricTestRunner.class)
public class ViewBindingInflateTest {

    /**
     * Each class must declare a public static inflate with this signature, or getMethod throws and
     * the test fails. A binding is checked only if it is listed here.
     */
    private static final List<Class<? extends ViewBinding>> BINDINGS = Arrays.asList(
            ChannelReportAlertBinding.class, DashboardTextViewBinding.class,
            DialogDeclinePermissionBinding.class, DialogDeviceTypeBinding.class,
            DialogEpisodeSeasonRequestBinding.class, DialogStorageBinding.class,
            DialogUpdateByBinding.class, DialogWatchRewardedVideoBinding.class, EpgCardBinding.class,
            ForAllDoneBinding.class, FragmentPluginsBinding.class, FragmentSettingsLanguageBinding.class,
            MovieRequestDialogBinding.class, PasscodeDialogBinding.class, PlayerNavigationBinding.class,
            RecordingDialogBinding.class, RowHeaderBinding.class, SearchTabBinding.class,
            SettingsClearCatchBinding.class, SplashSubBtnBinding.class, TrackSelectionDialogBinding.class,
            VodSeriesControlBinding.class);

    /**
     * Wraps the application in AppTheme so that layouts which reference theme attributes can
     * resolve them during inflation.
     */
    private static Context themedContext() {
        return new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    }

    /**
     * Walks up the parent chain until it meets root, or a parent that is not a View. The view
     * itself counts, so isInside(root, root) is true.
     */
    private static boolean isInside(View view, View root) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == root) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void everyBindingInflatesItsLayoutAndBindsEveryView() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(themedContext());
        for (Class<? extends ViewBinding> type : BINDINGS) {
            String name = type.getSimpleName();
            FrameLayout parent = new FrameLayout(inflater.getContext());
            // The receiver is null because inflate is static; passing true attaches the root to
            // parent, which the next check relies on.
            ViewBinding binding = (ViewBinding) type
                    .getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, parent, true);

            // The root is the view that was inflated and attached to the parent.
            assertEquals(name, 1, parent.getChildCount());
            View root = binding.getRoot();
            assertSame(name + " root", parent.getChildAt(0), root);

            Set<Integer> ids = new HashSet<>();
            int views = 0;
            // getFields returns only public fields, inherited ones included; static fields and
            // non-View fields are skipped.
            for (Field field : type.getFields()) {
                if (Modifier.isStatic(field.getModifiers()) || !View.class.isAssignableFrom(field.getType())) {
                    continue;
                }
                View view = (View) field.get(binding);
                String where = name + "." + field.getName();
                assertNotNull(where, view);
                assertTrue(where + " is a " + view.getClass().getName(), field.getType().isInstance(view));
                if (view == root) {
                    continue; // rootView/root and the fields that name the root itself
                }
                views++;
                // A child of this layout, found by its own id, and no other field holds the same view.
                assertTrue(where + " inside root", isInside(view, root));
                assertNotEquals(where + " id", View.NO_ID, view.getId());
                // findViewById returns the first match, so if two views share an id, a field
                // holding the later one fails here.
                assertSame(where + " by id", view, root.findViewById(view.getId()));
                assertTrue(where + " bound twice", ids.add(view.getId()));
            }
            // A binding whose only View fields are the root fails, since it binds nothing to
            // check.
            assertTrue(name + " binds no views", views > 0);
        }
    }

    @Test
    public void leanbackRowHeaderUsesTheAppsLayoutThatRowHeaderBindingBinds() {
        FrameLayout parent = new FrameLayout(themedContext());
        // The holder's view must carry the ids RowHeaderBinding.bind looks up; this holds only if
        // the presenter inflated the app's header layout.
        RowHeaderPresenter.ViewHolder holder =
                (RowHeaderPresenter.ViewHolder) new RowHeaderPresenter().onCreateViewHolder(parent);

        RowHeaderBinding binding = RowHeaderBinding.bind(holder.view);

        assertSame(holder.view, binding.getRoot());
        // The field named favIndicatorImage is bound to the id ivFavIndicator, so the field name
        // and the id differ.
        assertEquals(R.id.ivFavIndicator, binding.favIndicatorImage.getId());
        assertSame(holder.view.findViewById(R.id.row_header), binding.rowHeaderView);
    }
}
