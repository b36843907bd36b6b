/*
 * Holds typed references to the views of the channel report alert layout: a frame root, four
 * action buttons, a header and five instruction texts. A caller gets an instance from inflate,
 * which builds the layout from XML and then binds it, or from bind on a view tree that already
 * exists. bind looks up every child by id and stops at the first one it cannot find, throwing with
 * that view's resource name, so a constructed instance never holds a null view. All fields are
 * final and set once in the constructor, and getRoot returns the frame that a dialog or window
 * should show.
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

import com.fof.android.vlcplayer.R;

/**
 * The type Channel report alert binding.
 */
public final class ChannelReportAlertBinding implements ViewBinding {
    /**
     * Root of the layout; bind casts the view it is given to FrameLayout, so a layout with a
     * different root type fails with a ClassCastException rather than the missing-view exception.
     */
    @NonNull
    public final FrameLayout rootView;
    /**
     * Bound from btn_cancel; the next three buttons come from btn_clearcache, btn_report_channel
     * and btn_restart_app, looked up in that order.
     */
    @NonNull
    public final TextView cancelButton;
    @NonNull
    public final TextView clearCacheButton;
    @NonNull
    public final TextView reportChannelButton;
    @NonNull
    public final TextView restartAppButton;
    /**
     * Looked up by the header_simple_recording id, fifth in bind's order, and required like every
     * other field.
     */
    @NonNull
    public final TextView headerSimpleRecording;
    /**
     * The five instruction fields map to text_instruction through text_instruction5, in number
     * order.
     */
    @NonNull
    public final TextView instructionText;
    @NonNull
    public final TextView instructionText2;
    @NonNull
    public final TextView instructionText3;
    @NonNull
    public final TextView instructionText4;
    @NonNull
    public final TextView instructionText5;

    /**
     * Stores the views exactly as passed and does no lookup or null check of its own, so any
     * caller other than bind must supply the correct non-null children.
     */
    public ChannelReportAlertBinding(@NonNull FrameLayout rootView, @NonNull TextView btnCancel,
                                     @NonNull TextView btnClearcache, @NonNull TextView btnReportChannel,
                                     @NonNull TextView btnRestartApp, @NonNull TextView headerSimpleRecording,
                                     @NonNull TextView textInstruction, @NonNull TextView textInstruction2,
                                     @NonNull TextView textInstruction3, @NonNull TextView textInstruction4,
                                     @NonNull TextView textInstruction5) {
        this.rootView = rootView;
        this.cancelButton = btnCancel;
        this.clearCacheButton = btnClearcache;
        this.reportChannelButton = btnReportChannel;
        this.restartAppButton = btnRestartApp;
        this.headerSimpleRecording = headerSimpleRecording;
        this.instructionText = textInstruction;
        this.instructionText2 = textInstruction2;
        this.instructionText3 = textInstruction3;
        this.instructionText4 = textInstruction4;
        this.instructionText5 = textInstruction5;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the same frame passed to the constructor, which is the view to add to a dialog
        // or container.
        return rootView;
    }

    /**
     * Inflate channel report alert binding.
     *
     * @param inflater the inflater
     * @return the channel report alert binding
     */
    @NonNull
    public static ChannelReportAlertBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the layout gets no parent layout params, and the
        // caller must add getRoot itself.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate channel report alert binding.
     *
     * @param inflater   the inflater
     * @param parent     the parent
     * @param attachToParent the attach to parent
     * @return the channel report alert binding
     */
    @NonNull
    public static ChannelReportAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // Always inflates with attach set to false, even when attachToParent is true, so the
        // inflater returns the layout's own root rather than the parent; attaching is done by hand
        // on the next lines.
        View root = inflater.inflate(com.CLVROIPTV.player.purple.R.layout.dialog_channel_report_alert, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs on the freshly inflated root, so the lookups search only this layout's
        // subtree.
        return bind(root);
    }

    /**
     * Bind channel report alert binding.
     *
     * @param rootView the root view
     * @return the channel report alert binding
     */
    @NonNull
    public static ChannelReportAlertBinding bind(@NonNull View rootView) {
        // id is set just before each lookup, so when a lookup returns null and the nested ifs fall
        // through, id still holds the view that was missing. Example: if btn_clearcache is absent,
        // the exception names btn_clearcache, and the eight views after it are never looked up.
        int id;
        missingId: {
            id = R.id.btn_cancel;
            TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton != null) {
                id = com.CLVROIPTV.player.purple.R.id.btn_clearcache;
                TextView clearCacheButton = ViewBindings.findChildViewById(rootView, id);
                if (clearCacheButton != null) {
                    id = com.CLVROIPTV.player.purple.R.id.btn_report_channel;
                    TextView btnReportChannel = ViewBindings.findChildViewById(rootView, id);
                    if (btnReportChannel != null) {
                        id = com.CLVROIPTV.player.purple.R.id.btn_restart_app;
                        TextView btnRestartApp = ViewBindings.findChildViewById(rootView, id);
                        if (btnRestartApp != null) {
                            id = com.CLVROIPTV.player.purple.R.id.header_simple_recording;
                            TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
                            if (headerTitle != null) {
                                id = com.CLVROIPTV.player.purple.R.id.text_instruction;
                                TextView textInstruction = ViewBindings.findChildViewById(rootView, id);
                                if (textInstruction != null) {
                                    id = com.CLVROIPTV.player.purple.R.id.text_instruction2;
                                    TextView textInstruction2 = ViewBindings.findChildViewById(rootView, id);
                                    if (textInstruction2 != null) {
                                        id = com.CLVROIPTV.player.purple.R.id.text_instruction3;
                                        TextView textInstruction3 = ViewBindings.findChildViewById(rootView, id);
                                        if (textInstruction3 != null) {
                                            id = com.CLVROIPTV.player.purple.R.id.text_instruction4;
                                            TextView textInstruction4 = ViewBindings.findChildViewById(rootView, id);
                                            if (textInstruction4 != null) {
                                                id = com.CLVROIPTV.player.purple.R.id.text_instruction5;
                                                TextView textInstruction5 = ViewBindings.findChildViewById(rootView, id);
                                                if (textInstruction5 != null) {
                                                    // Reached only when all ten children were found; the
                                                    // root itself is not looked up but cast.
                                                    return new ChannelReportAlertBinding((FrameLayout) rootView, cancelButton,
                                                            clearCacheButton, btnReportChannel, btnRestartApp,
                                                            headerTitle, textInstruction, textInstruction2, textInstruction3,
                                                            textInstruction4, textInstruction5);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full package:type/name form so the message
        // identifies the view; it throws Resources.NotFoundException for an id the resources do
        // not know.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here makes a layout that lacks a required view break at bind time, not later
        // when a field is first used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
