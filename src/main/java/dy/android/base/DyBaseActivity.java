package dy.android.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Title: base for the screens without a pager (start, guide, main)
 */
public abstract class DyBaseActivity extends AppCompatActivity {
    protected Context mContext;
    /**
     * Key of the "exitApp" broadcast: it finishes this screen when goWhere equals whereId or is 1.
     */
    protected int whereId;

    private BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "exitApp")) {
                int goWhere = intent.getIntExtra("goWhere", 0);
                if (goWhere == whereId || goWhere == 1) {
                    finish();
                }
            }
        }
    };

    /**
     * Screens that must not be closed by a swipe return false.
     */
    protected boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState);
        // 注册全局退出广播
        LocalBroadcastManager.getInstance(this).registerReceiver(exitReceiver, new IntentFilter("exitApp"));
    }

    /**
     * 透明状态栏: the content is drawn under a transparent status bar. Call before setContentView.
     */
    protected void setSystemStateBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(exitReceiver);
        super.onDestroy();
    }
}
