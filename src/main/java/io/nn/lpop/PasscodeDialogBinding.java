/*
 * Holds typed references to the passcode dialog layout: a frame root, cancel and OK buttons, an
 * et_password EditText and a header text. inflate builds the layout and hands its root to bind,
 * which looks up each child by id and throws with the name of the first one missing, so a
 * constructed instance has no null fields.
 */
package io.nn.lpop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fof.android.vlcplayer.R;

/**
 * The type Passcode dialog binding.
*/
public final class PasscodeDialogBinding implements ViewBinding {
    /**
     * bind casts the root to FrameLayout, so a layout with another root type fails with a
     * ClassCastException.
     */
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final TextView cancelButton;
    @NonNull
    public final TextView okButton;
    /**
     * Bound from et_password, the third id bind checks, after btn_cancel and btn_ok.
     */
    @NonNull
    public final EditText passwordField;
    @NonNull
    public final TextView headerSimpleRecording;

    /**
     * Stores the four views as given, with no lookup or null check.
     */
    public PasscodeDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView btnCancel,
                                 @NonNull TextView btnOk, @NonNull EditText etPassword,
                                 @NonNull TextView headerSimpleRecording) {
        this.rootView = rootView;
        this.cancelButton = btnCancel;
        this.okButton = btnOk;
        this.passwordField = etPassword;
        this.headerSimpleRecording = headerSimpleRecording;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate passcode dialog binding.
     *
     * @param inflater the inflater
     * @return the passcode dialog binding
     */
    @NonNull
    public static PasscodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching: the caller must add getRoot to its dialog itself.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate passcode dialog binding.
     *
     * @param inflater   the inflater
     * @param parent     the parent
     * @param attachToParent the attach to parent
     * @return the passcode dialog binding
     */
    @NonNull
    public static PasscodeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // Inflates with attach set to false so the inflater returns the layout root rather than
        // the parent; with attachToParent true, parent must be non-null or addView throws.
        View root = inflater.inflate(com.CLVROIPTV.player.purple.R.layout.dialog_setting_passcode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind passcode dialog binding.
     *
     * @param rootView the root view
     * @return the passcode dialog binding
     */
    @NonNull
    public static PasscodeDialogBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so it names the first view that could not be found.
        // Example: if et_password is absent, the exception names et_password, and the header is
        // never looked up.
        int id;
        missingId: {
            id = R.id.btn_cancel;
            TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel != null) {
                id = R.id.btn_ok;
                TextView btnOk = ViewBindings.findChildViewById(rootView, id);
                if (btnOk != null) {
                    id = com.CLVROIPTV.player.purple.R.id.et_password;
                    EditText etPassword = ViewBindings.findChildViewById(rootView, id);
                    if (etPassword != null) {
                        id = com.CLVROIPTV.player.purple.R.id.header_simple_recording;
                        TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
                        if (headerTitle != null) {
                            return new PasscodeDialogBinding((FrameLayout) rootView, btnCancel, btnOk, etPassword,
                                    headerTitle);
                        }
                    }
                }
            }
        }
        // Converts the numeric id into its package:type/name form for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
