package io.nn.lpop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.CLVROIPTV.player.purple.R;
import com.airbnb.lottie.LottieAnimationView;
import com.ixsalin.iptv.android.introScreen.parallax.ParallaxLinearLayout;

public final class ForAllDoneBinding implements LayoutBinding {
    @NeverNull
    public final ParallaxLinearLayout rootView;

    @NeverNull
    public final LottieAnimationView animationView;

    @NeverNull
    public final ParallaxLinearLayout contentLayout;

    public ForAllDoneBinding(@NeverNull ParallaxLinearLayout rootView,
            @NeverNull LottieAnimationView animationView,
            @NeverNull ParallaxLinearLayout contentLayout) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.contentLayout = contentLayout;
    }

    @Override
    @NeverNull
    public ParallaxLinearLayout getRoot() {
        return rootView;
    }

    @NeverNull
    public static ForAllDoneBinding inflate(@NeverNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NeverNull
    public static ForAllDoneBinding inflate(@NeverNull LayoutInflater inflater, @MaybeNull ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_custom_foralldone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NeverNull
    public static ForAllDoneBinding bind(@NeverNull View rootView) {
        int id;
        missingId: {
            id = R.id.animationView;
            LottieAnimationView animationView = (LottieAnimationView) ViewLookup.findChildById(rootView, id);
            if (animationView == null) {
                break missingId;
            }

            ParallaxLinearLayout contentLayout = (ParallaxLinearLayout) rootView;

            return new ForAllDoneBinding((ParallaxLinearLayout) rootView, animationView,
                    contentLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
