/*
 * Wraps the fragment_custom_foralldone layout in typed view references: inflate builds the view
 * tree and bind looks up its child and creates the binding. The root view also serves as
 * contentLayout, so both fields point to the same ParallaxLinearLayout. The only child found by ID
 * is the Lottie animation view.
 */
package io.nn.lpop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.CLVROIPTV.player.purple.R;
import com.airbnb.lottie.LottieAnimationView;
import com.ixsalin.iptv.android.introScreen.parallax.ParallaxLinearLayout;

public final class ForAllDoneBinding implements ViewBinding {
    @NonNull
    public final ParallaxLinearLayout rootView;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final ParallaxLinearLayout contentLayout;

    public ForAllDoneBinding(@NonNull ParallaxLinearLayout rootView,
            @NonNull LottieAnimationView animationView,
            @NonNull ParallaxLinearLayout contentLayout) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public ParallaxLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ForAllDoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ForAllDoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching and added by hand afterwards, so it joins the
        // parent only when attachToParent is true; parent may be null only when that flag is
        // false.
        View root = inflater.inflate(R.layout.fragment_custom_foralldone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ForAllDoneBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets a failed lookup break out to the code after it, which turns the
        // still-set id into a resource name for the exception message.
        missingId: {
            id = R.id.animationView;
            LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) {
                break missingId;
            }

            // contentLayout is the root itself, not a child found by ID, so rootView must be a
            // ParallaxLinearLayout or this cast throws ClassCastException.
            ParallaxLinearLayout contentLayout = (ParallaxLinearLayout) rootView;

            return new ForAllDoneBinding((ParallaxLinearLayout) rootView, animationView,
                    contentLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
