/*
 * Onboarding screen that pages through intro pages in a ViewPager linked to a page indicator,
 * treating position 2 as the last page. A Next button advances one page, and a Finish button,
 * shown only on that last page, opens ActRegistroParticular with this activity's intent extras and
 * closes this screen.
 */
package com.fenlero.client.activity.intro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.fenlero.client.R;
import com.fenlero.client.activity.ActRegistroParticular;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.view.SDPagerIndicator;
import pe.com.renlerel.util.UtilClient;

public class ActRegistroIntro extends SDCompactActivity {

    @SDBindView(R.id.viewpager)
    ViewPager mViewPager;
    @SDBindView(R.id.indicatorLib)
    SDPagerIndicator indicatorLib;
    @SDBindView(R.id.btnNext)
    View btnNext;
    @SDBindView(R.id.btnFinish)
    View btnFinish;
    /**
     * Index of the current page, set by onPageSelected and advanced by the Next button.
     */
    private int page = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_reg_intro);
        // Establecer elementos de interfaz
        setStatusBarDark(UtilClient.fnIfClientStatusBarDark(this));
        setNavigationColor(getColor(this, R.color.colorPrimary));

        IntroAdapter sectionsPagerAdapter = new IntroAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(sectionsPagerAdapter);
        mViewPager.setPageTransformer(false, new OnboardingPageTransformer(this));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                page = position;
                // At position 2, Next is hidden and Finish is shown; at positions 0 and 1 it is
                // the reverse.
                btnNext.setVisibility(position == 2 ? View.GONE : View.VISIBLE);
                btnFinish.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        indicatorLib.setupWithViewPager(mViewPager);

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pre-increments, so on page 1 this requests page 2; onPageSelected then sets page
                // to the position actually shown.
                mViewPager.setCurrentItem(++page, true);
            }
        });

        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActRegistroParticular.class);
                // A Facebook user's email, first_name and last_name (ActLogin) go on to the form.
                intent.putExtras(getIntent());
                startActivity(intent);
                // Finishing removes the intro from the back stack, so pressing Back on the form
                // does not return here.
                finish();
            }
        });

    }
}
