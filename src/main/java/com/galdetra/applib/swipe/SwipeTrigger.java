/*
 * Hooks a swipe view implements to follow one drag from start to reset.
 */
package com.galdetra.applib.swipe;

public interface SwipeTrigger {

    void onPrepare();

    void onMove(int y, boolean isComplete, boolean automatic);

    void onRelease();

    void onComplete();

    void onReset();



}
