/*
 * Base activity that hosts fragment pages in a ViewPageLock pager under an optional title frame.
 * onCreate calls getExtras, inflates the fixed pager layout, puts titleBarSet's view in the title
 * frame or hides the frame, and seeds the page list with dyPagesAddIndex's fragment under the name
 * "index". The dyPagesAddChild overloads later append to the same lists and refresh the adapter
 * and pager that onCreate builds, so they must run after onCreate. The activity also finishes
 * itself on a local "exitApp" broadcast, drops quick repeated touch-downs, hides the soft keyboard
 * when a touch lands outside the focused EditText, and tints the status bar.
 */
package dy.android.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.galdetra.applib.R;
import com.galdetra.applib.util.StatusBarUtil;
import com.galdetra.applib.util.ToastUtils;
import com.galdetra.applib.view.ViewPageLock;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Title: base for view page
 */

public abstract class DyBaseActivityVpt extends AppCompatActivity implements
        DyPagerClickListener {
    protected Context mContext;
    protected FrameLayout bViewTitle;
    // pager
    protected ViewPageLock bViewPager;
    /**
     * bPages and bPagesName are parallel lists: entry i of bPagesName is the lookup name of the
     * fragment at pager position i, and both are created and appended together so their lengths
     * match.
     */
    protected List<Fragment> bPages;
    protected FragmentPagerAdapter bPageAdapter;
    private List<String> bPagesName;

    public List<Fragment> getListPages() {
        return bPages;
    }

    /**
     * Compared with the goWhere extra of an exit broadcast; it stays 0 unless a subclass sets it,
     * and with 0 a broadcast that carries no goWhere extra also finishes this activity.
     */
    protected int whereId;

    private BroadcastReceiver exitReceiver;

    protected abstract Fragment dyPagesAddIndex();

    protected abstract View titleBarSet();

    protected abstract void getExtras();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // A failure while reading extras is caught so the layout is still built; the user only
        // sees a toast.
        try {
            getExtras();
        } catch (Exception e) {
            ToastUtils.showToast(mContext, "获取数据~~");
        }

        // Calls the superclass setContentView directly, so this class's override, and with it the
        // status bar tint, is skipped for the base layout.
        super.setContentView(R.layout.base_dy_activity_pager_t);
        bViewTitle = (FrameLayout) newView(R.id.base_frame_title);
        bViewTitle.removeAllViews();
        // titleBarSet is called once for the null check and again for the view that is added, so a
        // subclass that builds a new view on each call has its second view shown.
        if (titleBarSet() != null) {
            bViewTitle.addView(titleBarSet());
        } else {
            bViewTitle.setVisibility(View.GONE);
        }
        bViewPager = (ViewPageLock) newView(R.id.base_view_pager);
        if (bPages == null) {
            bPages = new ArrayList<>();
            bPagesName = new ArrayList<>();
        }
        bPages.add(dyPagesAddIndex());
        bPagesName.add("index");//第一页为首页
        // The adapter reads bPages directly, so after a list change only notifyDataSetChanged is
        // needed for the pager to see it.
        bPageAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return bPages.get(position);
            }

            @Override
            public int getCount() {
                return bPages.size();
            }
        };
        bViewPager.setLocked(true);
        // An offscreen limit equal to the page count keeps every page created while another one is
        // shown; dyPagesAddChild raises it as pages are added.
        bViewPager.setOffscreenPageLimit(bPages.size());
        bViewPager.setAdapter(bPageAdapter);

        // 注册全局退出广播
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        // Finishes the activity when goWhere equals whereId or equals 1; a broadcast without the
        // extra reads as goWhere 0.
        exitReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (TextUtils.equals(intent.getAction(), "exitApp")) {
                    int goWhere = intent.getIntExtra("goWhere", 0);
                    if (goWhere == whereId) {
                        finish();
                    } else if (goWhere == 1) {
                        finish();
                    }
                }
            }
        };
        // Registered with the local manager, so only broadcasts sent through LocalBroadcastManager
        // in this process arrive; onDestroy unregisters it.
        localBroadcastManager.registerReceiver(exitReceiver, new IntentFilter("exitApp"));
    }

    @Override
    protected void onDestroy() {
        if (exitReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(exitReceiver);
        }
        super.onDestroy();
    }

    /**
     * Only the PersistableBundle overload is overridden, and it writes nothing.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // 不保存实例状态
    }

    /**
     * Layouts set through this method get a status bar tinted with system_color darkened to 70%
     * before the layout is inflated.
     */
    @Override
    public void setContentView(int layoutResID) {
        // 顶部状态栏;
        StatusBarColor(getResources().getColor(R.color.system_color));
        super.setContentView(layoutResID);
    }

    /**
     * 顶部状态栏
     *
     * @param colorId
     */
    protected void StatusBarColor(int colorId) {
        int colorBar = this.getDarkerColor(colorId, 0.7f);
        StatusBarUtil.setColorNoTranslucent(this, colorBar);// 外设置主题颜色;
    }

    /**
     * Must be called before any content view is set, because requestFeature throws once content
     * exists. A scale of 1 colors the status bar with system_color; any other value leaves
     * colorBar at 0, a fully transparent color.
     */
    protected void StateBarTransparent(int scale) {
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            if (!TextUtils.equals("phone", "huaWei")) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int colorBar = 0;
            int colorNavigationBar = this.getDarkerColor(Color.parseColor("#25a3fa"), 0.7f);
            if (scale == 1) {
                colorBar = getResources().getColor(R.color.system_color);
            }
            window.setStatusBarColor(colorBar);
            //底部导航栏
            try {
                window.setNavigationBarColor(colorNavigationBar);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 颜色变深;
     *
     * @param color
     * @param factor
     * @return
     */
    private int getDarkerColor(int color, float factor) {
        // Alpha is kept and each color channel is multiplied by factor and truncated, e.g. red 200
        // with factor 0.7 gives 140, green 101 gives 70.
        int a = Color.alpha(color);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        return Color.argb(a,
                Math.max((int) (r * factor), 0),
                Math.max((int) (g * factor), 0),
                Math.max((int) (b * factor), 0));
    }

    protected View newView(int id) {
        return findViewById(id);
    }

    /**
     * A touch-down less than 450 ms after the previous one returns false without being dispatched,
     * and the stored time still moves forward, so a run of fast taps keeps being dropped. Other
     * actions go straight to the window and then to onTouchEvent, without the keyboard check.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //全局点击监听，软键盘显示时，点击其他地方时隐藏键盘
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //快速点击时过滤事件
            long clickTimeThis = new Date().getTime();
            if (clickTimeThis - clickTime < 450) {
                clickTime = clickTimeThis;
            } else {
                clickTime = clickTimeThis;
                //软键盘隐藏----------------------------------begin
                View v = getCurrentFocus();
                // The keyboard is hidden only when the focused view is an EditText and the down
                // event falls outside its bounds.
                if (isShouldHideInput(v, ev)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
                //软键盘隐藏----------------------------------end
                return super.dispatchTouchEvent(ev);
            }
        } else {
            if (getWindow().superDispatchTouchEvent(ev)) {
                return true;
            }
            return onTouchEvent(ev);
        }
        return false;
    }

    private long clickTime;

    /**
     * Tests the touch point against the view's rectangle in window coordinates, with points on the
     * edge counting as outside; e.g. an EditText at left 100 and width 200 has right 300, so a
     * touch at x 300 returns true.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    /**
     * Switches to the page with this name if one exists; otherwise appends it, refreshes the
     * adapter, raises the offscreen limit and switches to the new last position. With the index
     * page and one other page, a new name lands at position 2. If the name appears more than once,
     * the last match is used.
     */
    protected void dyPagesAddChild(Fragment pager, String name) {
        if (bPages == null) {
            bPages = new ArrayList<>();
            bPagesName = new ArrayList<>();
        }
        int position = -1;
        for (int i = 0; i < bPagesName.size(); i++) {
            if (TextUtils.equals(name, bPagesName.get(i))) {
                position = i;
            }
        }
        if (position == -1) {
            bPages.add(pager);
            bPagesName.add(name);
            bPageAdapter.notifyDataSetChanged();
            bViewPager.setOffscreenPageLimit(bPagesName.size());
            position = bPagesName.size();
            if (position > 0) {
                position = position - 1;
            }
            bViewPager.setCurrentItem(position, false);
        } else {
            bViewPager.setCurrentItem(position, false);
        }
    }

    /**
     * Appends only while fewer than two pages exist, taking the pagers from array index 1 on and
     * naming each by its index; three pagers add pagers[1] as "1" and pagers[2] as "2", and
     * pagers[0] is not added.
     */
    protected void dyPagesAddChild(DyBasePager... pagers) {
        if (bPages == null) {
            bPages = new ArrayList<>();
            bPagesName = new ArrayList<>();
        }
        if (bPages.size() < 2) {
            for (int i = 1; i < pagers.length; i++) {
                bPages.add(pagers[i]);
                bPagesName.add("" + i);
            }
            bPageAdapter.notifyDataSetChanged();
            bViewPager.setOffscreenPageLimit(bPages.size());
        }
    }

    /**
     * Switches only when the target differs from the shown page and is below the page count;
     * otherwise the call does nothing.
     */
    protected void dyPagesCurrent(int current) {
        if (bViewPager.getCurrentItem() != current && current < bPages.size()) {
            bViewPager.setCurrentItem(current, false);
            bViewPager.setLocked(true);
        }
    }
}
