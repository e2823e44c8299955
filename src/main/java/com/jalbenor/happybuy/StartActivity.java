/*
 * Splash screen that fades the welcome image from 40% to full opacity over 1.5 seconds and, when
 * the fade ends, picks the next screen. If the "versionCode" saved in preferences equals the
 * installed package's versionCode it opens MainActivity; otherwise it opens GuideActivity with
 * that version as an extra. Any exception during this check also leads to MainActivity, and every
 * path finishes the splash so back does not return to it.
 */
package com.jalbenor.happybuy;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.galdetra.applib.util.SharePreferenceUtil;

import dy.android.base.DyBaseActivity;

public class StartActivity extends DyBaseActivity {

    private AlphaAnimation start_anima;
    View view;
    private int mVersion;
    @Override
    protected boolean isSupportSwipeBack() {
        return false;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        whereId = 2;
        setContentView(R.layout.activity_start);
        view=findViewById(R.id.wel_img);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initData() {
        start_anima = new AlphaAnimation(0.4f, 1.0f);
        start_anima.setDuration(1500);//动画持续时间
        view.startAnimation(start_anima);
        // The fade's end is the only trigger for leaving the splash, so the screen lasts as long
        // as the animation.
        start_anima.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                redirectToActivity();
            }
        });
        start_anima.start();
    }


    /**
     * 版本号与保存的一致时进入主页，否则进入引导页
     */
    private void redirectToActivity() {
        try{
            // Example: installed version 5 with 5 saved goes to the main screen; after an update
            // to 6 the saved 5 no longer matches, so the guide shows and saves 6 when the user
            // enters.
            mVersion = SharePreferenceUtil.getInstance(this).getInt("versionCode");
            PackageInfo pkg = getPackageManager().getPackageInfo(getPackageName(), 0);
            int version = pkg.versionCode;
            if(version==mVersion){
                Intent itMain = new Intent(this, MainActivity.class);
                startActivity(itMain);
                finish();
            }else{
                Intent itGuide = new Intent(this, GuideActivity.class);
                // GuideActivity saves this value when the user taps its enter button.
                itGuide.putExtra("version",version);
                startActivity(itGuide);
                finish();
            }
        }catch(Exception e){
            // A failed package lookup or preference read skips the guide rather than leaving the
            // user on the splash.
            e.printStackTrace();
            Intent itMain = new Intent(this, MainActivity.class);
            startActivity(itMain);
            finish();
        }
    }
}
