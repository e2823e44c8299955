/*
 * Base fragment that wraps a subclass layout in a shared frame with a title slot, a loading
 * overlay and an error view. onCreate reads the layout id from onCreateViewId, onCreateView
 * inflates the frame once and reuses it, and onViewCreated binds the frame's views, inflates the
 * subclass layout into the content area and passes it to onCreateViewContent. Every onResume calls
 * fromNetGetData. The error view's retry button either shows the loading overlay for two seconds
 * and then the network error again, or, when the network is available, reruns onResume.
 */
package dy.android.base;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galdetra.applib.R;
import com.galdetra.applib.util.NetStateUtils;

import dy.android.base.widget.SplashView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Title: base for pager
 */
public abstract class DyBasePager extends Fragment {
    protected Context mContext;
    private View baseView;
    private int mState;
    private int bLayoutId;

    protected abstract void onCreateViewContent(View vp);

    protected abstract void fromNetGetData();

    protected abstract int onCreateViewId();

    protected DyPagerClickListener pageClickListener;

    public void setPageClickListener(DyPagerClickListener pageClickListener) {
        this.pageClickListener = pageClickListener;
    }

    protected View titleBarSet() {
        return null;
    }

    // title,content,emptyView;
    protected FrameLayout bViewTitle;
    private FrameLayout bViewContent;
    private View bViewStateError, bViewStateLoad;
    private GifImageView bViewLoadGif;
    private TextView bTxtError;

    private SplashView splashView;
    /**
     * Read in onViewCreated, so it must be set before the view is created; only then is a
     * SplashView added over the content and dismissed after 1.5 s.
     */
    private boolean loadSplash = false;

    public void setLoadSplash(boolean loadSplash) {
        this.loadSplash = loadSplash;
    }

    /**
     * Started by tryAgain while there is still no network: after 2 s it hides the loading overlay
     * and shows the network error again. Its ticks do nothing.
     */
    private CountDownTimer loadingAgain = new CountDownTimer(2 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            bViewStateLoad.setVisibility(View.GONE);
            showEmptyView(true, "网络错误！\n请检查网络连接");
        }
    };

    @Override
    public void onAttach(Context context) {
        mContext = context;
        super.onAttach(context);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 阻止保存Fragment的状态
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per fragment creation; onViewCreated inflates this layout only when the id is
        // positive.
        bLayoutId = onCreateViewId();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The frame view is kept across view recreations and detached from its old parent before
        // being returned, because a view can have only one parent.
        if (baseView == null) {
            baseView = inflater.inflate(R.layout.base_dy_pager_frame, container, false);
        }
        ViewGroup p = (ViewGroup) baseView.getParent();
        if (p != null) {
            p.removeView(baseView);
        }
        return baseView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound each time the view is created, whether or not a bundle is passed.
        if (view != null) {
            // A failure while binding, such as an id absent from the frame layout, is caught and
            // shown in the error view with the exception text.
            try {
                bViewTitle = (FrameLayout) view.findViewById(R.id.base_frame_title);
                bViewStateError = view.findViewById(R.id.base_error);
                bTxtError = (TextView) view.findViewById(R.id.base_error_txt);
                View bTryAgain = view.findViewById(R.id.base_error_again);
                bTryAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tryAgain();
                    }
                });
                bViewStateLoad = view.findViewById(R.id.base_load);
                // Setting a click listener, even an empty one, makes the loading overlay take the
                // taps meant for the content beneath it.
                bViewStateLoad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                bViewLoadGif = (GifImageView) view.findViewById(R.id.base_load_gif);

                bViewContent = (FrameLayout) newView(R.id.base_content, view);

                bViewTitle.removeAllViews();
                if (titleBarSet() != null) {
                    bViewTitle.addView(titleBarSet());
                } else {
                    bViewTitle.setVisibility(View.GONE);
                }

                if (bLayoutId > 0) {
                    // The subclass layout is inflated without a parent, added to the content frame
                    // and then passed to onCreateViewContent.
                    View pageCon = LayoutInflater.from(mContext).inflate(bLayoutId, null);
                    bViewContent.addView(pageCon);
                    onCreateViewContent(pageCon);
                }
                // Both overlays start hidden; only a missing network at this point brings up the
                // error view.
                bViewStateLoad.setVisibility(View.GONE);
                bViewStateError.setVisibility(View.GONE);
                if (!NetStateUtils.isAvailable(mContext)) {
                    showEmptyView(true, "网络错误！\n请检查网络连接");
                }
                if (loadSplash) {
                    splashView = new SplashView(getActivity());
                    bViewContent.addView(splashView);
                    startLoad();
                }
            } catch (Exception e) {
                showEmptyView(true, "系统错误" + e.toString() + "//");
                e.printStackTrace();
            }
        }
    }

    /**
     * Hides the error view first, so in the no-network branch only the loading overlay is visible
     * until loadingAgain brings the error back.
     */
    private void tryAgain() {
        showEmptyView(false);
        if (!NetStateUtils.isAvailable(mContext)) {
            loadingAgain.start();
            bViewLoadGif.setImageResource(R.mipmap.lib_load);
            bViewStateLoad.setVisibility(View.VISIBLE);
        } else {
            // Calls onResume directly, which runs the superclass onResume and then fromNetGetData
            // again.
            onResume();
        }
    }

    /**
     * 在指定父view中findViewById
     *
     * @param id
     * @param vParent
     * @return
     */
    protected View newView(int id, View vParent) {
        return vParent.findViewById(id);
    }

    /**
     * Keeps the overlay up for at least about 2 s or until 500 ms after the hide call, whichever
     * comes first: shown at 0 s and hidden at 0.3 s, it disappears at 0.8 s; hidden at 2.5 s, it
     * disappears at once.
     */
    protected void showViewLoading(boolean show) {
        try {
            if (show) {
                loadingFinish = false;
                loadingTime.start();
                bViewLoadGif.setImageResource(R.mipmap.lib_load);
                bViewStateLoad.setVisibility(View.VISIBLE);
            } else {
                if(loadingFinish){
                    bViewStateLoad.setVisibility(View.GONE);
                }else{
                    loadingTimeEnd.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean loadingFinish;
    /**
     * Runs for 2 s from each show call; on finish it only sets loadingFinish and does not hide the
     * overlay itself.
     */
    private CountDownTimer loadingTime = new CountDownTimer(2 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            loadingFinish = true;
        }
    };
    /**
     * Started by an early hide call; after 500 ms it sets loadingFinish and repeats the hide,
     * which then takes the direct branch.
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
     * Data is fetched on every resume, including a return from another screen, not only on first
     * display.
     */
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

    private Handler handler = new Handler();

    /**
     * Posts to the Handler created with this fragment, so the splash call runs 1.5 s later on that
     * handler's thread.
     */
    private void startLoad() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                splashView.splashAndDisapper();
            }
        }, 1500);
    }

    // 显示&隐藏emptyView
    protected void showEmptyView(boolean show) {
        if (bViewStateError != null) {
            if (show) {
                bViewStateError.setVisibility(View.VISIBLE);
            } else {
                bViewStateError.setVisibility(View.GONE);
            }
        }
    }

    // 显示emptyView_和标识
    protected void showEmptyView(boolean show, String infoHint) {
        showEmptyView(show);
        try {
            if (TextUtils.isEmpty(infoHint)) {
                bTxtError.setText("暂无信息");
            } else {
                bTxtError.setText(infoHint);
            }
        } catch (Exception e) {
            getActivity().finish();
        }
    }
}
