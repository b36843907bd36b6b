/*
 * Inflates the dialog_device_type layout under the app theme, deletes both text_ins and ll_tv from
 * the tree, and checks that DialogDeviceTypeBinding.bind fails with a NullPointerException whose
 * message gives the full resource name of ll_tv.
 */
package io.nn.lpop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.CLVROIPTV.player.purple.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** bind() on a layout that lacks a required view throws, naming the first missing view. */
@RunWith(RobolectricTestRunner.class)
public class ViewBindingMissingViewTest {

    private static View inflate(int layout) {
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // A null parent with attachToRoot false returns the layout's own root, unattached, which
        // is the view bind is then handed.
        return inflater.inflate(layout, null, false);
    }

    private static void remove(View root, int id) {
        // This assumes the id is present and its parent is a ViewGroup; otherwise the cast or call
        // throws here, outside the test's try block.
        View view = root.findViewById(id);
        ((ViewGroup) view.getParent()).removeView(view);
    }

    @Test
    public void bindNamesTheFirstMissingViewInLookupOrder() {
        View root = inflate(R.layout.dialog_device_type);
        // text_ins is removed as well, so the message check passes only if bind looks up ll_tv
        // before text_ins.
        remove(root, R.id.text_ins);
        remove(root, R.id.ll_tv);
        try {
            DialogDeviceTypeBinding.bind(root);
            fail("bind should throw");
        } catch (NullPointerException e) {
            assertEquals("Missing required view with ID: com.CLVROIPTV.player.purple:id/ll_tv", e.getMessage());
        }
    }
}
