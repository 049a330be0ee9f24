/*
 * Wraps the view tree of the fragment_word_on_img layout so callers reach its nine required views
 * through typed final fields instead of repeated lookups. The inflate overloads build the tree and
 * pass its root to bind. bind looks each view up by id, stops at the first one that is absent and
 * throws. Otherwise it hands all nine views to the private constructor, so an instance only ever
 * exists whole, with every field non-null.
 */
package com.albenex.revision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albenex.revision.R;

public final class FragmentWordOnImgBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns it typed as LinearLayout; bind
     * supplies it by casting the view it was given.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout ansExplanisionContainer;

    @NonNull
    public final LinearLayout ansList;

    @NonNull
    public final WebView answerExplainsion;

    /**
     * The three sound buttons are independent fields; nothing here links their state, so any
     * enabling or toggling between them is left to the caller.
     */
    @NonNull
    public final ImageButton pauseSoundBtn;

    @NonNull
    public final ImageButton playSoundBtn;

    @NonNull
    public final LinearLayout scroll;

    @NonNull
    public final LinearLayout soundControlsContainer;

    @NonNull
    public final ImageButton stopSoundBtn;

    @NonNull
    public final WebView text;

    /**
     * Private, so bind is the only way to get an instance, and bind calls this only after every
     * lookup has returned a view.
     */
    private FragmentWordOnImgBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout ansExplanisionContainer, @NonNull LinearLayout ansList,
            @NonNull WebView answerExplainsion, @NonNull ImageButton pauseSoundBtn,
            @NonNull ImageButton playSoundBtn, @NonNull LinearLayout scroll,
            @NonNull LinearLayout soundControlsContainer, @NonNull ImageButton stopSoundBtn,
            @NonNull WebView text) {
        this.rootView = rootView;
        this.ansExplanisionContainer = ansExplanisionContainer;
        this.ansList = ansList;
        this.answerExplainsion = answerExplainsion;
        this.pauseSoundBtn = pauseSoundBtn;
        this.playSoundBtn = playSoundBtn;
        this.scroll = scroll;
        this.soundControlsContainer = soundControlsContainer;
        this.stopSoundBtn = stopSoundBtn;
        this.text = text;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWordOnImgBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from the layout file until it
        // is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWordOnImgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False is always passed here, even when attaching. The inflater then builds layout params
        // for parent but still returns the inflated root; with true it would return parent, and
        // bind would search from the wrong view.
        View root = inflater.inflate(R.layout.fragment_word_on_img, parent, false);
        // A true flag requires a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWordOnImgBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the written order, and id always holds the one last tried, so a break
        // leaves it naming the first absent view. For example, if ans_explanision_container is
        // found but ans_list is not, the block exits with id equal to R.id.ans_list and no later
        // view is looked up.
        missingId: {
            id = R.id.ans_explanision_container;
            LinearLayout ansExplanisionContainer = ViewBindings.findChildViewById(rootView, id);
            if (ansExplanisionContainer == null) {
                break missingId;
            }

            id = R.id.ans_list;
            LinearLayout ansList = ViewBindings.findChildViewById(rootView, id);
            if (ansList == null) {
                break missingId;
            }

            id = R.id.answer_explainsion;
            WebView answerExplainsion = ViewBindings.findChildViewById(rootView, id);
            if (answerExplainsion == null) {
                break missingId;
            }

            id = R.id.pause_sound_btn;
            ImageButton pauseSoundBtn = ViewBindings.findChildViewById(rootView, id);
            if (pauseSoundBtn == null) {
                break missingId;
            }

            id = R.id.play_sound_btn;
            ImageButton playSoundBtn = ViewBindings.findChildViewById(rootView, id);
            if (playSoundBtn == null) {
                break missingId;
            }

            id = R.id.scroll;
            LinearLayout scroll = ViewBindings.findChildViewById(rootView, id);
            if (scroll == null) {
                break missingId;
            }

            id = R.id.sound_controls_container;
            LinearLayout soundControlsContainer = ViewBindings.findChildViewById(rootView, id);
            if (soundControlsContainer == null) {
                break missingId;
            }

            id = R.id.stop_sound_btn;
            ImageButton stopSoundBtn = ViewBindings.findChildViewById(rootView, id);
            if (stopSoundBtn == null) {
                break missingId;
            }

            id = R.id.text;
            WebView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // The cast assumes a LinearLayout root; any other root type throws ClassCastException
            // here, after all nine lookups have succeeded.
            return new FragmentWordOnImgBinding((LinearLayout) rootView, ansExplanisionContainer,
                    ansList, answerExplainsion, pauseSoundBtn, playSoundBtn, scroll,
                    soundControlsContainer, stopSoundBtn, text);
        }
        // Reached only through a break. The name has the form
        // "com.albenex.revision:id/text", which makes the message point at the exact
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
