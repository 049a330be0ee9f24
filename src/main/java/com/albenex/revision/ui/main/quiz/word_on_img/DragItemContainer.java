/*
 * Wraps one drag item's text in a view that follows the finger while pressed and snaps back on
 * release. The constructor inflates the drag_item layout, fills in its text and routes every touch
 * to drag, which moves the container only by translation, so its layout position never changes.
 */
package com.albenex.revision.ui.main.quiz.word_on_img;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albenex.revision.R;
import com.albenex.revision.model.quiz_viewer.word_on_img.DragItem;

public class DragItemContainer extends LinearLayout {

    DragItem dragItem;
    String dir;
    View parent;
    TextView dragTxt;

    float mLastTouchX;
    float mLastTouchY;
    float mPosX;
    float mPosY;

    public DragItemContainer(Context context, View parent, DragItem dragItem, String dir) {
        super(context);
        this.dragItem = dragItem;
        this.dir = dir;
        this.parent = parent;
        View view = LayoutInflater.from(context).inflate(R.layout.drag_item, this, false);

        dragTxt = view.findViewById(R.id.drag_txt);
        dragTxt.setText(dragItem.dragTxt);


        // Being clickable makes the view's own touch handling consume ACTION_DOWN, so move and up
        // events keep arriving even though the listener returns false.
        this.setClickable(true);
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                drag(event, v);
                return false;
            }
        });

        addView(view);



    }

    public void drag(MotionEvent event, View view) {
        int loc[] = new int[2];

        this.parent.getLocationInWindow(loc);


        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Horizontally the finger becomes the item's centre: rawX 300, width 80 and left
                // 20 give 300-40-20 = 240, putting the centre at 20+240+40 = 300.
                setTranslationX((int) (event.getRawX()) - view.getWidth() / 2 - view.getLeft());
                // Vertically the parent's window offset loc[1] is also taken off: rawY 500, loc[1]
                // 100, top 50 and height 40 give 330, putting the centre at 50+330+20 = 400, which
                // is rawY minus loc[1].
                setTranslationY((int) event.getRawY() - view.getHeight() - loc[1] - view.getTop() + view.getHeight() / 2);
                break;
            case MotionEvent.ACTION_DOWN:
                view.setLayoutParams(lp);
                break;
            case MotionEvent.ACTION_UP:
                // Releasing clears both translations, so the item returns to its laid-out place.
                setTranslationX(0);
                setTranslationY(0);


        }

    }
}
