package com.albenex.revision.ui.main.lesson_list;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dismisses a view (here a bottom sheet's decor view) when it is swiped sideways or down by more
 * than a third of its size. The callbacks decide whether the dismissal may happen and carry it
 * out.
 */
public class SwipeDismissTouchListener implements View.OnTouchListener {

    public interface DismissCallbacks {
        boolean canDismiss(Object token);

        void onDismiss(View view, Object token);
    }

    View view;
    Object token;
    DismissCallbacks callbacks;
    float downX, downY;

    public SwipeDismissTouchListener(View view, Object token, DismissCallbacks callbacks) {
        this.view = view;
        this.token = token;
        this.callbacks = callbacks;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true here is what makes the move and up events arrive.
                downX = event.getRawX();
                downY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                return true;
            case MotionEvent.ACTION_UP:
                float deltaX = event.getRawX() - downX;
                float deltaY = event.getRawY() - downY;
                boolean swiped = Math.abs(deltaX) > view.getWidth() / 3f || deltaY > view.getHeight() / 3f;
                if (swiped && callbacks.canDismiss(token)) {
                    callbacks.onDismiss(view, token);
                }
                return true;
        }
        return false;
    }
}
