package dy.android.base.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.galdetra.applib.R;

/**
 * Splash cover laid over a page while it loads; splashAndDisapper fades it out and takes it away.
 */
public class SplashView extends View {

    public SplashView(Context context) {
        super(context);
        setBackgroundColor(getResources().getColor(R.color.splash_blue));
        // Taps on the cover do not reach the page beneath it.
        setClickable(true);
    }

    /**
     * Fades and grows the cover, then removes it from its parent.
     */
    public void splashAndDisapper() {
        animate().alpha(0f).scaleX(1.2f).scaleY(1.2f).setDuration(600)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (getParent() instanceof ViewGroup) {
                            ((ViewGroup) getParent()).removeView(SplashView.this);
                        }
                    }
                }).start();
    }
}
