/*
 * Shows a one-time introduction as swipeable slides with a row of dots, then opens MainActivity.
 * onCreate checks WelcomePreferences and goes straight to the main screen once the intro has been
 * seen. Otherwise it builds the slide layout list, which the adapter, the dot row and the button
 * listeners all index. Page changes redraw the dots and switch the next button to a start label on
 * the last slide. Skipping and finishing the last slide both go through goToMain, which records
 * that the intro has been shown.
 */
package com.kh.app.valrerel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.kh.app.valrerel.R;
import com.kh.app.valrerel.WelcomePreferences;

public class WelcomeActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private LinearLayout dotsLayout;
    private TextView[] dots;
    private int[] slideLayouts;
    private MaterialButton skipButton;
    private MaterialButton nextButton;
    private WelcomePreferences introPrefs;
    private WelcomePagerAdapter pagerAdapter;
    /**
     * Only onPageSelected does anything. The last index is slideLayouts.length - 1, so with three
     * slides, page 2 shows the start label and hides skip.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            showDots(position);
            if (position == slideLayouts.length - 1) {
                // last page: show start and hide skip
                nextButton.setText(getString(R.string.start));
                skipButton.setVisibility(View.GONE);
            } else {
                // still pages are left
                nextButton.setText(getString(R.string.next));
                skipButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Rebuilds every dot on each call. The color arrays are indexed by page, so each must hold at
     * least one entry per slide. All dots take that page's inactive color, and the dot at position
     * takes its active color.
     */
    private void showDots(int position) {
        dots = new TextView[slideLayouts.length];
        int[] activeColors = getResources().getIntArray(R.array.array_dot_active);
        int[] inactiveColors = getResources().getIntArray(R.array.array_dot_inactive);

        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(inactiveColors[position]);
            dotsLayout.addView(dots[i]);
        }

        if (dots.length > 0)
            dots[position].setTextColor(activeColors[position]);
    }

    /**
     * Index relative to the current page; for example, current page 1 plus 1 gives 2.
     */
    private int getPositionAhead(int ahead) {
        return viewPager.getCurrentItem() + ahead;
    }

    /**
     * The first-launch flag is cleared before MainActivity starts, so later launches skip the
     * intro.
     */
    private void goToMain() {
        introPrefs.setFirstTimeLaunch(false);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Making notification bar transparent
     */
    private void makeStatusBarTransparent() {
        // Needs API 21. Drawing the system bar background lets the transparent color show the
        // slides underneath, together with the fullscreen layout flags set in onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        introPrefs = new WelcomePreferences(this);
        if (!introPrefs.isFirstTimeLaunch()) {
            goToMain();
            finish();
        }
        // Lays the content out behind the status bar, to match the transparent bar set later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setContentView(R.layout.activity_welcome);
        viewPager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);
        skipButton = findViewById(R.id.btn_skip);
        nextButton = findViewById(R.id.btn_next);

        // layouts of all welcome sliders
        // add few more layouts if you want
        slideLayouts = new int[]{
                R.layout.welcome_slide1,
                R.layout.welcome_slide3,
                R.layout.welcome_slide4
        };
        // Must follow the slideLayouts assignment and the dotsLayout lookup, since showDots reads
        // both.
        showDots(0);

        // Making notification bar transparent
        makeStatusBarTransparent();

        pagerAdapter = new WelcomePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToMain();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Past the last index the button acts as start. With three slides, next from page
                // 2 is 3, which is not below 3, so goToMain runs.
                int next = getPositionAhead(1);
                if (next < slideLayouts.length) {
                    // move to next screen
                    viewPager.setCurrentItem(next);
                } else {
                    goToMain();
                }
            }
        });
    }

    /**
     * View pager adapter
     */
    public class WelcomePagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;

        public WelcomePagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(slideLayouts[position], container, false);
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return slideLayouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }
    }
}
