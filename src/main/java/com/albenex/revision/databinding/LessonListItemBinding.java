/*
 * Binds one lesson_list_item view, rooted at a LinearLayout, to four typed fields: an inner
 * LinearLayout with id container, two ImageViews and a TextView. inflate creates the view and
 * hands its root to bind. bind finds each id in turn and throws naming the first one absent;
 * otherwise it returns a complete instance.
 */
package com.albenex.revision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albenex.revision.R;

public final class LessonListItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Distinct from the root: the root is reached only through getRoot, while this is the child
     * with id container.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView lessonIsFinishedIcon;

    @NonNull
    public final ImageView lessonStateIcon;

    @NonNull
    public final TextView topicName;

    private LessonListItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
            @NonNull ImageView lessonIsFinishedIcon, @NonNull ImageView lessonStateIcon,
            @NonNull TextView topicName) {
        this.rootView = rootView;
        this.container = container;
        this.lessonIsFinishedIcon = lessonIsFinishedIcon;
        this.lessonStateIcon = lessonStateIcon;
        this.topicName = topicName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LessonListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root has no layout params from the file until it is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LessonListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false regardless of the flag, so the returned view is this layout's root rather
        // than parent before bind runs; a true flag then needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.lesson_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LessonListItemBinding bind(@NonNull View rootView) {
        int id;
        // If lesson_state_icon is the first absent id, the block exits with id equal to
        // R.id.lesson_state_icon and topic_name is never searched.
        missingId: {
            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.lesson_is_finished_icon;
            ImageView lessonIsFinishedIcon = ViewBindings.findChildViewById(rootView, id);
            if (lessonIsFinishedIcon == null) {
                break missingId;
            }

            id = R.id.lesson_state_icon;
            ImageView lessonStateIcon = ViewBindings.findChildViewById(rootView, id);
            if (lessonStateIcon == null) {
                break missingId;
            }

            id = R.id.topic_name;
            TextView topicName = ViewBindings.findChildViewById(rootView, id);
            if (topicName == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root and is reached only when all four views were
            // found.
            return new LessonListItemBinding((LinearLayout) rootView, container,
                    lessonIsFinishedIcon, lessonStateIcon, topicName);
        }
        // id keeps the failed lookup's value, which is turned into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
