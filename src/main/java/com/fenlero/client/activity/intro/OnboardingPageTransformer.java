package com.fenlero.client.activity.intro;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.fenlero.client.R;

/**
 * Intro page transition: a page fades as it leaves the centre, and its picture moves at half the
 * page's speed against the swipe, so it lags behind its text.
 */
public class OnboardingPageTransformer implements ViewPager.PageTransformer {
    private final Context context;

    public OnboardingPageTransformer(Context context) {
        this.context = context;
    }

    @Override
    public void transformPage(View page, float position) {
        float offset = Math.max(-1f, Math.min(1f, position));
        page.setAlpha(1f - Math.abs(offset));
        View image = page.findViewById(R.id.ivOnBoarding);
        if (image != null) {
            image.setTranslationX(-offset * page.getWidth() / 2f);
        }
    }
}
