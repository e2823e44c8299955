/*
 * Base fragment for a page built around a refreshable recycler list, with a title frame, a loading
 * overlay and an error overlay stacked in one layout. onViewCreated finds the views and then calls
 * the subclass hooks titleBarSet, headView and recyclerSet, in that order, before it checks the
 * network. Each onResume calls fromNetGetData, and a retry with the network back goes through
 * onResume too. showViewLoading and the three timers share the loadingFinish flag, which delays
 * hiding the loader by 500 ms when the hide request comes within 2 seconds of showing it. Errors
 * go through showEmptyView with a hint text.
 */
package dy.android.base;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galdetra.applib.R;
import com.galdetra.applib.recycler.adapters.AnimationAdapter;
import com.galdetra.applib.recycler.adapters.SlideInLeftAnimationAdapter;
import com.galdetra.applib.recycler.animators.SlideInLeftAnimator;
import com.galdetra.applib.recycler.refreshi.IRecyclerView;
import com.galdetra.applib.util.NetStateUtils;

import pl.droidsonroids.gif.GifImageView;

public abstract class DyBaseRecyclerPager extends Fragment {

    /**
     * Holds the subclass's title view, or is hidden when titleBarSet returns null.
     */
    protected FrameLayout bViewTitle;

    private View bViewStateLoad;//加载
    private GifImageView bViewLoadGif;
    private View bViewStateError;//错误
    private TextView bTxtError;

    /**
     * Assigned in onViewCreated, so the animation helpers below only work once that has run, for
     * example from inside recyclerSet.
     */
    protected IRecyclerView mRecycler;

    /**
     * Stored for subclasses; this class never calls it.
     */
    protected DyPagerClickListener pageClickListener;

    public void setPageClickListener(DyPagerClickListener clickListener) {
        this.pageClickListener = clickListener;
    }

    private int mState;

    /**
     * Set in onAttach and passed to the network checks in onViewCreated and tryAgain.
     */
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        this.mContext = context;
        super.onAttach(context);
    }

    /**
     * Called twice per onViewCreated, once to test for null and once for the view actually added,
     * so both calls must agree on null.
     */
    protected abstract View headView(ViewGroup headerContainer);

    protected abstract void recyclerSet(IRecyclerView recycler);

    /**
     * Runs on every onResume, including the one tryAgain triggers when the network is back.
     */
    protected abstract void fromNetGetData();


    /**
     * May be called twice; the view from the second call is the one added.
     */
    protected View titleBarSet() {
        return null;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here; the fragment returns the view and the fragment manager attaches it.
        View v = inflater.inflate(R.layout.base_dy_pager_recycler, container, false);
        return v;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {

            bViewTitle = (FrameLayout) view.findViewById(R.id.base_frame_title);

            bViewStateError = view.findViewById(R.id.base_error);
            bTxtError=(TextView)view.findViewById(R.id.base_error_txt);
            View bTryAgain = view.findViewById(R.id.base_error_again);
            bTryAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tryAgain();
                }
            });

            bViewStateLoad = (View) view.findViewById(R.id.base_load);
            // The empty listener makes the overlay clickable, so taps on it do not reach the list
            // beneath.
            bViewStateLoad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            bViewLoadGif = (GifImageView) view.findViewById(R.id.base_load_gif);

            mRecycler = (IRecyclerView) view.findViewById(R.id.base_recycler);

            // Clears the frame so only the subclass's title view ends up in it.
            bViewTitle.removeAllViews();
            if (titleBarSet() != null) {
                bViewTitle.addView(titleBarSet());
            } else {
                bViewTitle.setVisibility(View.GONE);
            }

            if (headView(mRecycler.getHeaderContainer()) != null) {
                mRecycler.addHeaderView(headView(mRecycler.getHeaderContainer()));
            }
            recyclerSet(mRecycler);

            // Both overlays start hidden; only the failure paths below show the error view.
            bViewStateLoad.setVisibility(View.GONE);
            bViewStateError.setVisibility(View.GONE);

            // Offline at creation shows the network hint, but onResume still calls fromNetGetData
            // afterwards.
            if (!NetStateUtils.isAvailable(mContext)) {
                showEmptyView(true, "网络错误！\n请检查网络连接");
                return;
            }

        } catch (Exception e) {
            showEmptyView(true, "系统错误/我们会尽快处理");
            e.printStackTrace();
        }
    }

    /**
     * Hides the error first. When offline, the loader shows for 2 seconds and then loadingAgain
     * brings back the network error. When online, it calls onResume to fetch again.
     */
    private void tryAgain() {
        showEmptyView(false);
        if (!NetStateUtils.isAvailable(mContext)) {
            //关于进度条的时间，以及符不符合要求的判断，都在loadingAgain这个类里面，它计时结束就认为进度条显示了，然后开始显示错误信息
            loadingAgain.start();
            bViewLoadGif.setImageResource(R.mipmap.lib_load);
            bViewStateLoad.setVisibility(View.VISIBLE);
        } else {
            onResume();
        }
    }

    /**
     * Writes nothing into outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        fromNetGetData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (getUserVisibleHint()) {

        }
    }

    /**
     * Slide-in animator with 500 ms for both adding and removing items.
     */
    protected void recyclerItemAnim() {
        mRecycler.setItemAnimator(new SlideInLeftAnimator());
        mRecycler.getItemAnimator().setAddDuration(500);
        mRecycler.getItemAnimator().setRemoveDuration(500);
    }

    /**
     * Same as the two-argument overload with isFirst true.
     */
    protected void recyclerSetAnim(RecyclerView.Adapter adapter) {
        AnimationAdapter adapterAnim = new SlideInLeftAnimationAdapter(adapter);
        adapterAnim.setFirstOnly(true);
        adapterAnim.setDuration(500);
        adapterAnim.setInterpolator(new OvershootInterpolator(.5f));
        mRecycler.setIAdapter(adapterAnim);
    }

    /**
     * Wraps the adapter in a slide-in animation adapter with 500 ms duration and overshoot tension
     * 0.5, and installs it through setIAdapter.
     */
    protected void recyclerSetAnim(RecyclerView.Adapter adapter, boolean isFirst) {
        AnimationAdapter adapterAnim = new SlideInLeftAnimationAdapter(adapter);
        adapterAnim.setFirstOnly(isFirst);
        adapterAnim.setDuration(500);
        adapterAnim.setInterpolator(new OvershootInterpolator(.5f));
        mRecycler.setIAdapter(adapterAnim);
    }

    /**
     * Shorthand for findViewById on the given parent.
     */
    protected View newView(int id, View vParent) {
        return vParent.findViewById(id);
    }

    /**
     * Example: show at 0 s starts loadingTime. A hide at 0.8 s finds loadingFinish false, so it
     * starts loadingTimeEnd. At 1.3 s that timer sets the flag and calls back here, and the
     * overlay goes. A hide after 2 s hides at once. Every hide call also stops the recycler's
     * refresh indicator.
     */
    protected void showViewLoading(boolean show) {
        try {
            if (show) {
                loadingFinish = false;
                loadingTime.start();
                bViewLoadGif.setImageResource(R.mipmap.lib_load);
                bViewStateLoad.setVisibility(View.VISIBLE);
            } else {
                if (loadingFinish) {
                    bViewStateLoad.setVisibility(View.GONE);
                } else {
                    loadingTimeEnd.start();
                }
                mRecycler.setRefreshing(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showEmptyView(boolean show) {
        // The null check covers calls made before onViewCreated has found the views.
        if (bViewStateError != null) {
            if (show) {
                bViewStateError.setVisibility(View.VISIBLE);
            } else {
                bViewStateError.setVisibility(View.GONE);
            }
        }
    }

    protected void showEmptyView(boolean show, String infoHint) {
        showEmptyView(show);
        // A null or empty hint falls back to the default no-info text.
        if (TextUtils.isEmpty(infoHint)) {
            bTxtError.setText("暂无信息");
        } else {
            bTxtError.setText(infoHint);
        }

    }






    /**
     * Runs 2000 ms with ignored ticks. When it finishes it swaps the retry loader for the
     * network-error hint.
     */
    private CountDownTimer loadingAgain = new CountDownTimer(2000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            bViewStateLoad.setVisibility(View.GONE);
            showEmptyView(true, "网络错误！\n请检查网络连接");
        }
    };

    /**
     * Marks that 2 seconds have passed since showViewLoading(true).
     */
    private CountDownTimer loadingTime = new CountDownTimer(2000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            loadingFinish = true;
        }
    };

    /**
     * Delays a premature hide by 500 ms, then re-enters showViewLoading(false) with the flag set
     * so the overlay hides.
     */
    private CountDownTimer loadingTimeEnd = new CountDownTimer(500, 500) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            loadingFinish = true;
            showViewLoading(false);
        }
    };

    /**
     * False from showViewLoading(true) until either loadingTime or loadingTimeEnd finishes.
     */
    private boolean loadingFinish;
}
