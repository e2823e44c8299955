package com.galdetra.applib.recycler.animators;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Item animator: added items slide in from the left, removed items slide out to the left. Moves
 * and changes are animated as by DefaultItemAnimator.
 */
public class SlideInLeftAnimator extends DefaultItemAnimator {

    private List<RecyclerView.ViewHolder> mPendingAdds = new ArrayList<>();
    private List<RecyclerView.ViewHolder> mPendingRemoves = new ArrayList<>();
    private List<RecyclerView.ViewHolder> mRunningAdds = new ArrayList<>();
    private List<RecyclerView.ViewHolder> mRunningRemoves = new ArrayList<>();

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        mPendingRemoves.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        holder.itemView.setTranslationX(-holder.itemView.getRootView().getWidth());
        mPendingAdds.add(holder);
        return true;
    }

    @Override
    public void runPendingAnimations() {
        super.runPendingAnimations();
        // Added items start after the removed ones have left.
        long addDelay = mPendingRemoves.isEmpty() ? 0 : getRemoveDuration();
        for (RecyclerView.ViewHolder holder : mPendingRemoves) {
            slide(holder, false, 0);
        }
        mPendingRemoves.clear();
        for (RecyclerView.ViewHolder holder : mPendingAdds) {
            slide(holder, true, addDelay);
        }
        mPendingAdds.clear();
    }

    private void slide(final RecyclerView.ViewHolder holder, final boolean add, long delay) {
        final View view = holder.itemView;
        (add ? mRunningAdds : mRunningRemoves).add(holder);
        view.animate()
                .translationX(add ? 0 : -view.getRootView().getWidth())
                .setDuration(add ? getAddDuration() : getRemoveDuration())
                .setStartDelay(delay)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (add) {
                            dispatchAddStarting(holder);
                        } else {
                            dispatchRemoveStarting(holder);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.animate().setListener(null);
                        finish(holder);
                    }
                }).start();
    }

    /**
     * Puts the view back in place and reports the end of its add or remove, once.
     */
    private void finish(RecyclerView.ViewHolder holder) {
        holder.itemView.setTranslationX(0);
        boolean removed = mPendingRemoves.remove(holder) | mRunningRemoves.remove(holder);
        boolean added = mPendingAdds.remove(holder) | mRunningAdds.remove(holder);
        if (removed) {
            dispatchRemoveFinished(holder);
        }
        if (added) {
            dispatchAddFinished(holder);
        }
        if ((removed || added) && !isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        item.itemView.animate().cancel();
        finish(item);
        super.endAnimation(item);
    }

    @Override
    public void endAnimations() {
        List<RecyclerView.ViewHolder> all = new ArrayList<>(mPendingRemoves);
        all.addAll(mPendingAdds);
        all.addAll(mRunningRemoves);
        all.addAll(mRunningAdds);
        for (RecyclerView.ViewHolder holder : all) {
            holder.itemView.animate().cancel();
            finish(holder);
        }
        super.endAnimations();
    }

    @Override
    public boolean isRunning() {
        return super.isRunning() || !mPendingAdds.isEmpty() || !mPendingRemoves.isEmpty()
                || !mRunningAdds.isEmpty() || !mRunningRemoves.isEmpty();
    }
}
