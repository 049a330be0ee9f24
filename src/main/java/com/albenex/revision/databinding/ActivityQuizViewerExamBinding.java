/*
 * Binds the activity_quiz_viewer_exam layout, a quiz screen built around a ViewPager with header,
 * footer, progress, timer and exit-confirmation views. The inflate overloads inflate the layout
 * and pass its root to bind. bind looks up every required id in a fixed order and, at the first
 * one missing, throws a NullPointerException naming it. Only when every lookup succeeds does bind
 * call the private constructor, so every field of a binding is non-null. getRoot returns the
 * RelativeLayout that bind was given.
 */
package com.albenex.revision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.albenex.revision.R;

public final class ActivityQuizViewerExamBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final Button cancelExitBtn;

  @NonNull
  public final ImageView confirmAnsBtn;

  @NonNull
  public final LinearLayout controlsContainer;

  @NonNull
  public final Button editAvatarNextBtn;

  @NonNull
  public final ProgressBar examLoader;

  /**
   * Bound to R.id.exit_btn, the id that ActivityNewQuizViewerBinding stores in exitBtn1. This
   * layout looks up no R.id.exitBtn.
   */
  @NonNull
  public final Button exitBtn;

  @NonNull
  public final LinearLayout exitConfirmationDialog;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView lessonTitle;

  @NonNull
  public final TextView progressTxt;

  @NonNull
  public final ProgressBar qLengthBar;

  @NonNull
  public final LinearLayout reminderCardBtn;

  @NonNull
  public final Chronometer simpleChronometer;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView35;

  /**
   * Looked up last in bind. A layout missing only this view therefore fails after every other
   * lookup has passed.
   */
  @NonNull
  public final ViewPager vpPager;

  /**
   * Private, so instances come only from bind, after each view has been found.
   */
  private ActivityQuizViewerExamBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backBtn, @NonNull Button cancelExitBtn, @NonNull ImageView confirmAnsBtn,
      @NonNull LinearLayout controlsContainer, @NonNull Button editAvatarNextBtn,
      @NonNull ProgressBar examLoader, @NonNull Button exitBtn,
      @NonNull LinearLayout exitConfirmationDialog, @NonNull LinearLayout footer,
      @NonNull LinearLayout header, @NonNull TextView lessonTitle, @NonNull TextView progressTxt,
      @NonNull ProgressBar qLengthBar, @NonNull LinearLayout reminderCardBtn,
      @NonNull Chronometer simpleChronometer, @NonNull TextView textView2,
      @NonNull TextView textView35, @NonNull ViewPager vpPager) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.cancelExitBtn = cancelExitBtn;
    this.confirmAnsBtn = confirmAnsBtn;
    this.controlsContainer = controlsContainer;
    this.editAvatarNextBtn = editAvatarNextBtn;
    this.examLoader = examLoader;
    this.exitBtn = exitBtn;
    this.exitConfirmationDialog = exitConfirmationDialog;
    this.footer = footer;
    this.header = header;
    this.lessonTitle = lessonTitle;
    this.progressTxt = progressTxt;
    this.qLengthBar = qLengthBar;
    this.reminderCardBtn = reminderCardBtn;
    this.simpleChronometer = simpleChronometer;
    this.textView2 = textView2;
    this.textView35 = textView35;
    this.vpPager = vpPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuizViewerExamBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no layout params until it is added to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuizViewerExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, with attach set to false. If attaching were
    // done here, inflate would return the parent rather than the layout root, and bind would
    // search from the wrong view.
    View root = inflater.inflate(R.layout.activity_quiz_viewer_exam, parent, false);
    // With attachToParent true, a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuizViewerExamBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so after a break it names the view that failed. For example,
    // if both back_btn and vpPager are missing, back_btn is checked first and is the one reported.
    missingId: {
      id = R.id.back_btn;
      // The generic result is cast to ImageView on assignment. A view found under this id but of
      // another type throws ClassCastException here instead of breaking out.
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.cancel_exit_btn;
      Button cancelExitBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelExitBtn == null) {
        break missingId;
      }

      id = R.id.confirm_ans_btn;
      ImageView confirmAnsBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmAnsBtn == null) {
        break missingId;
      }

      id = R.id.controls_container;
      LinearLayout controlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (controlsContainer == null) {
        break missingId;
      }

      id = R.id.edit_avatar_next_btn;
      Button editAvatarNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (editAvatarNextBtn == null) {
        break missingId;
      }

      id = R.id.exam_loader;
      ProgressBar examLoader = ViewBindings.findChildViewById(rootView, id);
      if (examLoader == null) {
        break missingId;
      }

      // This binding's exitBtn field takes its view from R.id.exit_btn.
      id = R.id.exit_btn;
      Button exitBtn = ViewBindings.findChildViewById(rootView, id);
      if (exitBtn == null) {
        break missingId;
      }

      id = R.id.exit_confirmation_dialog;
      LinearLayout exitConfirmationDialog = ViewBindings.findChildViewById(rootView, id);
      if (exitConfirmationDialog == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.lessonTitle;
      TextView lessonTitle = ViewBindings.findChildViewById(rootView, id);
      if (lessonTitle == null) {
        break missingId;
      }

      id = R.id.progress_txt;
      TextView progressTxt = ViewBindings.findChildViewById(rootView, id);
      if (progressTxt == null) {
        break missingId;
      }

      id = R.id.q_length_bar;
      ProgressBar qLengthBar = ViewBindings.findChildViewById(rootView, id);
      if (qLengthBar == null) {
        break missingId;
      }

      id = R.id.reminder_card_btn;
      LinearLayout reminderCardBtn = ViewBindings.findChildViewById(rootView, id);
      if (reminderCardBtn == null) {
        break missingId;
      }

      id = R.id.simpleChronometer;
      Chronometer simpleChronometer = ViewBindings.findChildViewById(rootView, id);
      if (simpleChronometer == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView35;
      TextView textView35 = ViewBindings.findChildViewById(rootView, id);
      if (textView35 == null) {
        break missingId;
      }

      id = R.id.vpPager;
      ViewPager vpPager = ViewBindings.findChildViewById(rootView, id);
      if (vpPager == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout, or it throws ClassCastException here,
      // after all lookups have succeeded.
      return new ActivityQuizViewerExamBinding((RelativeLayout) rootView, backBtn, cancelExitBtn,
          confirmAnsBtn, controlsContainer, editAvatarNextBtn, examLoader, exitBtn,
          exitConfirmationDialog, footer, header, lessonTitle, progressTxt, qLengthBar,
          reminderCardBtn, simpleChronometer, textView2, textView35, vpPager);
    }
    // Reached only through a break. The message carries the full resource name, for example
    // "com.albenex.revision:id/vpPager".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps a binding from ever being returned with some views unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
