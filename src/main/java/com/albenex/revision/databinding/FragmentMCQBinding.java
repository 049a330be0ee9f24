/*
 * Inflates or wraps the fragment_m_c_q layout and exposes its LinearLayout root with nine child
 * views: two WebViews, four LinearLayouts and three ImageButtons. bind resolves them in
 * alphabetical order of id name and builds the binding only when all nine are found. The first
 * absent one is reported by resource name in a NullPointerException. This class sets no content,
 * listeners or visibility, so loading the WebViews and wiring the sound buttons fall to the
 * caller.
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

public final class FragmentMCQBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout ansExplanisionContainer;

  @NonNull
  public final LinearLayout ansList;

  /**
   * answerExplainsion and text are WebViews, so content goes in through WebView loading calls
   * rather than setText.
   */
  @NonNull
  public final WebView answerExplainsion;

  /**
   * A reference to the pause button.
   */
  @NonNull
  public final ImageButton pauseSoundBtn;

  /**
   * A reference to the play button.
   */
  @NonNull
  public final ImageButton playSoundBtn;

  /**
   * Typed as LinearLayout, so this field offers no scrolling methods of its own.
   */
  @NonNull
  public final LinearLayout scroll;

  /**
   * The container for the sound controls.
   */
  @NonNull
  public final LinearLayout soundControlsContainer;

  /**
   * A reference to the stop button.
   */
  @NonNull
  public final ImageButton stopSoundBtn;

  @NonNull
  public final WebView text;

  /**
   * Private, so the only way in is bind, which has already found every argument in the tree.
   */
  private FragmentMCQBinding(@NonNull LinearLayout rootView,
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
  public static FragmentMCQBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes attachToRoot false so the returned root is this layout's LinearLayout, not the parent,
   * then adds it on request. attachToParent true with a null parent throws NullPointerException at
   * addView.
   */
  @NonNull
  public static FragmentMCQBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_m_c_q, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMCQBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first, so a break leaves id naming the view that was missing. For
    // example, an absent stop_sound_btn stops the lookups before text is searched, and only
    // stop_sound_btn is reported.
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

      // Reached only when all nine lookups returned non-null; the LinearLayout cast throws
      // ClassCastException for any other root type.
      return new FragmentMCQBinding((LinearLayout) rootView, ansExplanisionContainer, ansList,
          answerExplainsion, pauseSoundBtn, playSoundBtn, scroll, soundControlsContainer,
          stopSoundBtn, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
