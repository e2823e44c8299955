/*
 * Shows a swipeable run of full-screen guide images and, once the last image is showing, an enter
 * button that stores the version number passed in by the launcher under "versionCode" and then
 * opens MainActivity. onCreate reads the "version" extra (0 when absent), attaches the inner
 * adapter that builds one ImageView per entry of aryGuide, and adds a page listener that shows or
 * hides the button. The adapter and the listener both take the page count from aryGuide, so adding
 * an image there adds a page and moves the button to the new last page.
 */
package com.jalbenor.happybuy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.galdetra.applib.util.SharePreferenceUtil;

import dy.android.base.DyBaseActivity;

public class GuideActivity extends DyBaseActivity{

    private Button enterBtn;
    /**
     * Image resources in display order; the length sets both the page count and which page shows
     * the enter button.
     */
    private int[] aryGuide = new int[]{
            R.mipmap.yind,
            R.mipmap.yind1,
            R.mipmap.yind2
    };
    /**
     * Version code handed over by StartActivity, which compares the saved "versionCode" with the
     * installed one, so saving it here keeps the guide from showing again for that version.
     */
    int version;
    @Override
    protected boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setSystemStateBar();
        setContentView(R.layout.activity_guide);
        version=getIntent().getIntExtra("version",0);
        ViewPager mViewPager = (ViewPager) findViewById(R.id.viewpager);
        GuideVpAdapter mAdapter = new GuideVpAdapter();
        mViewPager.setAdapter(mAdapter);

        enterBtn = (Button) findViewById(R.id.btn_enter);
        // The button starts hidden because the first page is showing; only onPageSelected makes it
        // visible.
        enterBtn.setVisibility(View.GONE);
        enterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The version is saved before MainActivity starts, so a later launch of the same
                // version goes straight to the main screen.
                SharePreferenceUtil.getInstance(mContext).saveToSP("versionCode",version);
                Intent itMain = new Intent(GuideActivity.this, MainActivity.class);
                startActivity(itMain);
                GuideActivity.this.finish();
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With three images, selecting position 2 gives 2+1==3 and shows the button;
                // swiping back to position 1 hides it again.
                if (position+1==aryGuide.length) {
                    enterBtn.setVisibility(View.VISIBLE);
                } else {
                    enterBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private class GuideVpAdapter extends PagerAdapter{

        @Override
        public int getCount() {
            return aryGuide != null ? aryGuide.length : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A child already at this index is reused; otherwise a new view is built and inserted
            // at that index. destroyItem removes nothing, so each page's view is built once and
            // stays in the container.
            View view = container.getChildAt(position);
            ImageView mView = null;
            if (view == null) {
                mView = new ImageView(mContext);
                mView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
                        android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                        android.widget.LinearLayout.LayoutParams.MATCH_PARENT);
                mView.setLayoutParams(params);
                // If the resource cannot be set, the trace is printed and the page stays blank
                // instead of the pager failing.
                try{
                    mView.setImageResource(aryGuide[position]);
                }catch(Exception e){
                    e.printStackTrace();
                }
                container.addView(mView, position);
            } else {
                mView = (ImageView) view;
            }
            return mView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is keyed by its view, since instantiateItem returns the view itself.
            return view==object;
        }
    }

    /**
     * The back key is ignored, so the enter button on the last page is the only way out of the
     * guide.
     */
    @Override
    public void onBackPressed() {

    }
}
