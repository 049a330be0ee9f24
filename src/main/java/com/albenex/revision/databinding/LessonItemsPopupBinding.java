/*
 * Binds the lesson_items_popup layout, rooted at a RelativeLayout, to fifteen typed fields. These
 * are six ImageViews, four LinearLayouts (item_container plus the three open_ ids), a
 * RelativeLayout with id load_container, a ProgressBar and three TextViews. The inflate overloads
 * build the tree and give its root to bind. bind looks up all fifteen ids in turn, throws on the
 * first one missing, and otherwise builds the binding through the private constructor. Nothing
 * here sets visibility or listeners, so which container or icon shows is decided by the layout
 * file and by callers.
 */
package com.albenex.revision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albenex.revision.R;

public final class LessonItemsPopupBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView checkExamFinish;

    @NonNull
    public final ImageView checkRevisionIcon;

    @NonNull
    public final ImageView checkVideoFinish;

    @NonNull
    public final ImageView imageView7;

    @NonNull
    public final ImageView imageView8;

    @NonNull
    public final ImageView imageView9;

    @NonNull
    public final LinearLayout itemContainer;

    /**
     * load_container and progressBar1 are plain references; this binding starts no loading state,
     * so the layout file alone decides what shows first.
     */
    @NonNull
    public final RelativeLayout loadContainer;

    /**
     * The open_ rows are LinearLayouts with no click handling set here; callers must attach any
     * listeners themselves.
     */
    @NonNull
    public final LinearLayout openExam;

    @NonNull
    public final LinearLayout openRevision;

    @NonNull
    public final LinearLayout openVideo;

    @NonNull
    public final ProgressBar progressBar1;

    @NonNull
    public final TextView textView10;

    @NonNull
    public final TextView textView11;

    @NonNull
    public final TextView textView4;

    /**
     * Private and called only from bind, after all fifteen lookups succeed; the parameter order
     * follows the lookup order, with textView4 last.
     */
    private LessonItemsPopupBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView checkExamFinish, @NonNull ImageView checkRevisionIcon,
            @NonNull ImageView checkVideoFinish, @NonNull ImageView imageView7,
            @NonNull ImageView imageView8, @NonNull ImageView imageView9,
            @NonNull LinearLayout itemContainer, @NonNull RelativeLayout loadContainer,
            @NonNull LinearLayout openExam, @NonNull LinearLayout openRevision,
            @NonNull LinearLayout openVideo, @NonNull ProgressBar progressBar1,
            @NonNull TextView textView10, @NonNull TextView textView11, @NonNull TextView textView4) {
        this.rootView = rootView;
        this.checkExamFinish = checkExamFinish;
        this.checkRevisionIcon = checkRevisionIcon;
        this.checkVideoFinish = checkVideoFinish;
        this.imageView7 = imageView7;
        this.imageView8 = imageView8;
        this.imageView9 = imageView9;
        this.itemContainer = itemContainer;
        this.loadContainer = loadContainer;
        this.openExam = openExam;
        this.openRevision = openRevision;
        this.openVideo = openVideo;
        this.progressBar1 = progressBar1;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.textView4 = textView4;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LessonItemsPopupBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from the file; they come from whatever
        // container it is added to later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LessonItemsPopupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never passed to the inflater, so the result is always the layout's own
        // root, which bind needs; parent only shapes the root's layout params.
        View root = inflater.inflate(R.layout.lesson_items_popup, parent, false);
        // Requires a non-null parent when true, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LessonItemsPopupBinding bind(@NonNull View rootView) {
        int id;
        // Ids run in written order, which places textView10 and textView11 before textView4. If
        // textView11 and textView4 are both absent, the block breaks at textView11 and the message
        // names it; textView4 is never looked up.
        missingId: {
            id = R.id.check_exam_finish;
            ImageView checkExamFinish = ViewBindings.findChildViewById(rootView, id);
            if (checkExamFinish == null) {
                break missingId;
            }

            id = R.id.check_revision_icon;
            ImageView checkRevisionIcon = ViewBindings.findChildViewById(rootView, id);
            if (checkRevisionIcon == null) {
                break missingId;
            }

            id = R.id.check_video_finish;
            ImageView checkVideoFinish = ViewBindings.findChildViewById(rootView, id);
            if (checkVideoFinish == null) {
                break missingId;
            }

            id = R.id.imageView7;
            ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
            if (imageView7 == null) {
                break missingId;
            }

            id = R.id.imageView8;
            ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
            if (imageView8 == null) {
                break missingId;
            }

            id = R.id.imageView9;
            ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
            if (imageView9 == null) {
                break missingId;
            }

            id = R.id.item_container;
            LinearLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
            if (itemContainer == null) {
                break missingId;
            }

            id = R.id.load_container;
            RelativeLayout loadContainer = ViewBindings.findChildViewById(rootView, id);
            if (loadContainer == null) {
                break missingId;
            }

            id = R.id.open_exam;
            LinearLayout openExam = ViewBindings.findChildViewById(rootView, id);
            if (openExam == null) {
                break missingId;
            }

            id = R.id.open_revision;
            LinearLayout openRevision = ViewBindings.findChildViewById(rootView, id);
            if (openRevision == null) {
                break missingId;
            }

            id = R.id.open_video;
            LinearLayout openVideo = ViewBindings.findChildViewById(rootView, id);
            if (openVideo == null) {
                break missingId;
            }

            id = R.id.progressBar1;
            ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
            if (progressBar1 == null) {
                break missingId;
            }

            id = R.id.textView10;
            TextView textView10 = ViewBindings.findChildViewById(rootView, id);
            if (textView10 == null) {
                break missingId;
            }

            id = R.id.textView11;
            TextView textView11 = ViewBindings.findChildViewById(rootView, id);
            if (textView11 == null) {
                break missingId;
            }

            id = R.id.textView4;
            TextView textView4 = ViewBindings.findChildViewById(rootView, id);
            if (textView4 == null) {
                break missingId;
            }

            // The cast needs a RelativeLayout root. It runs only after all fifteen views are
            // found, so a wrong root type throws ClassCastException rather than the missing-view
            // exception.
            return new LessonItemsPopupBinding((RelativeLayout) rootView, checkExamFinish,
                    checkRevisionIcon, checkVideoFinish, imageView7, imageView8, imageView9,
                    itemContainer, loadContainer, openExam, openRevision, openVideo, progressBar1,
                    textView10, textView11, textView4);
        }
        // Resolves the failed integer id into its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
