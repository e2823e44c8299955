package com.jalbenor.happybuy;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app from its launcher under Robolectric, its host here, against the shop server
 * stand-in on 127.0.0.1: mvn -B test -Dtest=AppStart. It does the launcher's part and no more:
 * launches StartActivity, lets the splash run, follows each activity the app starts and prints each
 * screen it reaches (the activity and the texts shown on it).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void run() throws Exception {
        System.out.println("shop server stand-in at " + LocalShop.server().base());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity screen = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        for (int shown = 0; screen != null && shown < 20; shown++) {
            System.out.println("== " + screen.getClass().getName());
            printTexts(screen.getWindow().getDecorView());
            Intent next = LocalShop.nextActivity(5000);
            if (next == null) {
                System.out.println("(waits for the user)");
                break;
            }
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
