/*
 * Binds the leader_board layout, whose root is a RelativeLayout, to twelve typed fields. These
 * cover a RecyclerView, a ViewStub, three CircleImageView pictures from the hdodenhof library with
 * a TextView for each, and several containers. The inflate overloads create the tree and pass its
 * root to bind. bind looks up the twelve ids one after another, stops at the first absent view and
 * throws with its resource name. Otherwise it builds the instance through the private constructor,
 * so every field of an instance is non-null.
 */
package com.albenex.revision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albenex.revision.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class LeaderBoardBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ConstraintLayout constraint;

    /**
     * Only the RecyclerView reference is held; no adapter or layout manager is set here, so the
     * caller must attach both before any rows appear.
     */
    @NonNull
    public final RecyclerView courseList;

    @NonNull
    public final LinearLayout header;

    /**
     * Held as a ViewStub. Once the caller inflates it, the stub removes itself from its parent
     * while this field still points at the detached stub, so the inflated view must be taken from
     * the inflate call's return value.
     */
    @NonNull
    public final ViewStub myScore;

    @NonNull
    public final RelativeLayout myScoreContainer;

    @NonNull
    public final CircleImageView student2Img;

    @NonNull
    public final TextView student2Name;

    @NonNull
    public final CircleImageView student3Img;

    @NonNull
    public final TextView student3Name;

    @NonNull
    public final CircleImageView studentImg;

    @NonNull
    public final TextView studentName;

    @NonNull
    public final TextView textView3;

    /**
     * Private and reached only from bind, after all twelve lookups have succeeded.
     */
    private LeaderBoardBinding(@NonNull RelativeLayout rootView,
            @NonNull ConstraintLayout constraint, @NonNull RecyclerView courseList,
            @NonNull LinearLayout header, @NonNull ViewStub myScore,
            @NonNull RelativeLayout myScoreContainer, @NonNull CircleImageView student2Img,
            @NonNull TextView student2Name, @NonNull CircleImageView student3Img,
            @NonNull TextView student3Name, @NonNull CircleImageView studentImg,
            @NonNull TextView studentName, @NonNull TextView textView3) {
        this.rootView = rootView;
        this.constraint = constraint;
        this.courseList = courseList;
        this.header = header;
        this.myScore = myScore;
        this.myScoreContainer = myScoreContainer;
        this.student2Img = student2Img;
        this.student2Name = student2Name;
        this.student3Img = student3Img;
        this.student3Name = student3Name;
        this.studentImg = studentImg;
        this.studentName = studentName;
        this.textView3 = textView3;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LeaderBoardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LeaderBoardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is forced to false so the returned view is the layout root that bind
        // expects; parent, if given, only supplies layout params here.
        View root = inflater.inflate(R.layout.leader_board, parent, false);
        // parent must be non-null when this is true, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LeaderBoardBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so after a break it holds the id that failed. Ids are
        // tried in written order: if both student_2_img and student_name are absent, the message
        // names student_2_img because the block exits there first.
        missingId: {
            id = R.id.constraint;
            ConstraintLayout constraint = ViewBindings.findChildViewById(rootView, id);
            if (constraint == null) {
                break missingId;
            }

            id = R.id.course_list;
            RecyclerView courseList = ViewBindings.findChildViewById(rootView, id);
            if (courseList == null) {
                break missingId;
            }

            id = R.id.header;
            LinearLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.myScore;
            ViewStub myScore = ViewBindings.findChildViewById(rootView, id);
            if (myScore == null) {
                break missingId;
            }

            id = R.id.myScoreContainer;
            RelativeLayout myScoreContainer = ViewBindings.findChildViewById(rootView, id);
            if (myScoreContainer == null) {
                break missingId;
            }

            id = R.id.student_2_img;
            CircleImageView student2Img = ViewBindings.findChildViewById(rootView, id);
            if (student2Img == null) {
                break missingId;
            }

            id = R.id.student_2_name;
            TextView student2Name = ViewBindings.findChildViewById(rootView, id);
            if (student2Name == null) {
                break missingId;
            }

            id = R.id.student_3_img;
            CircleImageView student3Img = ViewBindings.findChildViewById(rootView, id);
            if (student3Img == null) {
                break missingId;
            }

            id = R.id.student_3_name;
            TextView student3Name = ViewBindings.findChildViewById(rootView, id);
            if (student3Name == null) {
                break missingId;
            }

            id = R.id.student_img;
            CircleImageView studentImg = ViewBindings.findChildViewById(rootView, id);
            if (studentImg == null) {
                break missingId;
            }

            id = R.id.student_name;
            TextView studentName = ViewBindings.findChildViewById(rootView, id);
            if (studentName == null) {
                break missingId;
            }

            id = R.id.textView3;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            // The cast requires a RelativeLayout root. The argument order must match the
            // constructor's parameter list exactly, because that order is the only link between
            // each view and its field.
            return new LeaderBoardBinding((RelativeLayout) rootView, constraint, courseList, header,
                    myScore, myScoreContainer, student2Img, student2Name, student3Img, student3Name,
                    studentImg, studentName, textView3);
        }
        // Converts the failed integer id into its package-qualified name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
