/*
 * Checks TimerUtils.getTimer: without dd in the format, days fold into the hours; with dd they are
 * split off; and an attached timer view counts down once a second on the main looper.
 */
package com.jalbenor.happybuy.timeUtils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalbenor.happybuy.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The zone lists' countdowns: days split off only when the format has them, one step a second once shown. */
@RunWith(RobolectricTestRunner.class)
public class CountDownTimerViewTest {

    @Test
    public void formatsAndTicksWhileShown() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // 86400000 + 3600000 + 60000 + 1000 ms, i.e. one each of day, hour, minute and second.
        long left = 90061000; // 1 day 1 h 1 min 1 s
        // Without dd the day is folded into the hours: 24 + 1 gives 25.
        assertEquals("25:01:01", TimerUtils.getTimer(0, screen, left, "HH:mm:ss", R.drawable.re_red_shape)
                .getmDateTv().getText().toString());
        assertEquals("00:00:00:00", TimerUtils.getTimer(0, screen, 0, "dd:HH:mm:ss", R.drawable.re_red_shape)
                .getmDateTv().getText().toString());

        TextView shown = TimerUtils.getTimer(0, screen, left, "dd:HH:mm:ss", R.drawable.re_red_shape).getmDateTv();
        assertEquals("01:01:01:01", shown.getText().toString());
        FrameLayout holder = new FrameLayout(screen);
        screen.setContentView(holder);
        holder.addView(shown);
        // The view ticks only once it is attached to a shown window; advancing the looper by 2 s
        // takes 01:01:01:01 down two seconds to 01:01:00:59.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("01:01:00:59", shown.getText().toString());
    }
}
