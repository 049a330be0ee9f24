/*
 * Wraps the inflated video player screen and exposes its eight child views as final fields, so
 * callers skip repeated view lookups. Callers either inflate the layout through one of the inflate
 * methods or pass an existing root to bind, and both paths end in bind. bind looks up each
 * required child by id in a fixed order and builds the instance only when every one is found. The
 * first child it cannot find stops the lookup and raises a NullPointerException naming that id, so
 * a layout edit that drops or renames a view fails at bind time.
 */
package com.albenex.revision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albenex.revision.R;

public final class ActivityVideoPlayerBinding implements ViewBinding {
    /**
     * Kept private and handed out by getRoot; bind casts the root to RelativeLayout, so the
     * layout's top element must be one.
     */
    private final RelativeLayout rootView;

    public final ImageView backBtn;

    public final ImageView exitFullScreenBtn;

    public final ImageView fullScreenBtn;

    public final RelativeLayout header;

    public final TextView lessonTitle;

    public final WebView myWebview;

    public final RelativeLayout videoContainer;

    public final RecyclerView videoListRv;

    private ActivityVideoPlayerBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ImageView backBtn,
            @NonNull ImageView exitFullScreenBtn,
            @NonNull ImageView fullScreenBtn,
            @NonNull RelativeLayout header,
            @NonNull TextView lessonTitle,
            @NonNull WebView myWebview,
            @NonNull RelativeLayout videoContainer,
            @NonNull RecyclerView videoListRv) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.exitFullScreenBtn = exitFullScreenBtn;
        this.fullScreenBtn = fullScreenBtn;
        this.header = header;
        this.lessonTitle = lessonTitle;
        this.myWebview = myWebview;
        this.videoContainer = videoContainer;
        this.videoListRv = videoListRv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root comes back detached and the caller must add getRoot() to
        // a view hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params and attach is always false here, so inflate
        // returns the layout root rather than the parent; a requested attach happens next and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_video_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVideoPlayerBinding bind(@NonNull View rootView) {
        // Tracks the id being checked so that, after a break out of the labelled block, the error
        // can name exactly the missing view.
        int id;
        missingId: {
            id = R.id.back_btn;
            ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }

            id = R.id.exit_full_screen_btn;
            ImageView exitFullScreenBtn = ViewBindings.findChildViewById(rootView, id);
            if (exitFullScreenBtn == null) {
                break missingId;
            }

            id = R.id.full_screen_btn;
            ImageView fullScreenBtn = ViewBindings.findChildViewById(rootView, id);
            if (fullScreenBtn == null) {
                break missingId;
            }

            id = R.id.header;
            RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.lessonTitle;
            TextView lessonTitle = ViewBindings.findChildViewById(rootView, id);
            if (lessonTitle == null) {
                break missingId;
            }

            id = R.id.my_webview;
            WebView myWebview = ViewBindings.findChildViewById(rootView, id);
            if (myWebview == null) {
                break missingId;
            }

            id = R.id.video_container;
            RelativeLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
            if (videoContainer == null) {
                break missingId;
            }

            id = R.id.video_list_rv;
            RecyclerView videoListRv = ViewBindings.findChildViewById(rootView, id);
            if (videoListRv == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeed; the cast throws ClassCastException if
            // the root is not a RelativeLayout.
            return new ActivityVideoPlayerBinding((RelativeLayout) rootView, backBtn, exitFullScreenBtn,
                    fullScreenBtn, header, lessonTitle, myWebview, videoContainer, videoListRv);
        }
        // Converts the integer id into its full resource name (package, type and entry) so the
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
