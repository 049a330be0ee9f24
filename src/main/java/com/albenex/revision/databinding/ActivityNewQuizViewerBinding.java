/*
 * Holds direct references to the views of the activity_new_quiz_viewer layout, so callers need not
 * look each one up by id. Both inflate overloads build the layout and pass its root to bind. bind
 * searches the view tree for each required id in a fixed order and, at the first id it cannot
 * find, throws a NullPointerException naming that id. Only when every lookup succeeds does bind
 * call the private constructor, so a binding object never holds a null view. getRoot returns the
 * same RelativeLayout that bind received.
 */
package com.albenex.revision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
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

public final class ActivityNewQuizViewerBinding implements ViewBinding {
  /**
   * The view given to bind, cast to RelativeLayout. getRoot returns this exact object, so it is
   * what a caller should display or attach.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView activityContainer;

  @NonNull
  public final EditText activityKeyTV;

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
   * Bound to R.id.exitBtn. The same layout also has a separate R.id.exit_btn, which is bound to
   * exitBtn1 below.
   */
  @NonNull
  public final Button exitBtn;

  /**
   * Bound to R.id.exit_btn, a different id from exitBtn's. The suffix only keeps the two field
   * names apart, so check which id a listener needs before swapping these fields.
   */
  @NonNull
  public final Button exitBtn1;

  @NonNull
  public final LinearLayout exitConfirmationDialog;

  @NonNull
  public final LinearLayout failedToLoadContainer;

  @NonNull
  public final TextView failedToLoadMsg;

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
  public final Button reloadBtn;

  @NonNull
  public final LinearLayout reminderCardBtn;

  @NonNull
  public final Button searchBtn;

  @NonNull
  public final LinearLayout searchContainer;

  @NonNull
  public final Chronometer simpleChronometer;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView35;

  /**
   * Private, so bind is the only way to get an instance, and it passes in views that have each
   * been checked against null.
   */
  private ActivityNewQuizViewerBinding(@NonNull RelativeLayout rootView,
      @NonNull WebView activityContainer, @NonNull EditText activityKeyTV,
      @NonNull ImageView backBtn, @NonNull Button cancelExitBtn, @NonNull ImageView confirmAnsBtn,
      @NonNull LinearLayout controlsContainer, @NonNull Button editAvatarNextBtn,
      @NonNull ProgressBar examLoader, @NonNull Button exitBtn, @NonNull Button exitBtn1,
      @NonNull LinearLayout exitConfirmationDialog, @NonNull LinearLayout failedToLoadContainer,
      @NonNull TextView failedToLoadMsg, @NonNull LinearLayout footer,
      @NonNull LinearLayout header, @NonNull TextView lessonTitle, @NonNull TextView progressTxt,
      @NonNull ProgressBar qLengthBar, @NonNull Button reloadBtn,
      @NonNull LinearLayout reminderCardBtn, @NonNull Button searchBtn,
      @NonNull LinearLayout searchContainer, @NonNull Chronometer simpleChronometer,
      @NonNull TextView textView2, @NonNull TextView textView35) {
    this.rootView = rootView;
    this.activityContainer = activityContainer;
    this.activityKeyTV = activityKeyTV;
    this.backBtn = backBtn;
    this.cancelExitBtn = cancelExitBtn;
    this.confirmAnsBtn = confirmAnsBtn;
    this.controlsContainer = controlsContainer;
    this.editAvatarNextBtn = editAvatarNextBtn;
    this.examLoader = examLoader;
    this.exitBtn = exitBtn;
    this.exitBtn1 = exitBtn1;
    this.exitConfirmationDialog = exitConfirmationDialog;
    this.failedToLoadContainer = failedToLoadContainer;
    this.failedToLoadMsg = failedToLoadMsg;
    this.footer = footer;
    this.header = header;
    this.lessonTitle = lessonTitle;
    this.progressTxt = progressTxt;
    this.qLengthBar = qLengthBar;
    this.reloadBtn = reloadBtn;
    this.reminderCardBtn = reminderCardBtn;
    this.searchBtn = searchBtn;
    this.searchContainer = searchContainer;
    this.simpleChronometer = simpleChronometer;
    this.textView2 = textView2;
    this.textView35 = textView35;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewQuizViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout_
    // attributes are not applied until the root is added to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewQuizViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that it supplies the root's layout params; attaching is left to
    // the addView below. If true were passed here, inflate would return the parent instead of the
    // layout root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.activity_new_quiz_viewer, parent, false);
    // When attachToParent is true the parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any required view missing from the inflated layout makes bind throw here, after the root may
    // already have been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityNewQuizViewerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching, so a break leaves id on the view that
    // failed. Because the checks run in this order, only the first missing view is reported. For
    // example, if both activityContainer and footer are absent, the message names
    // activityContainer, and footer is never looked up.
    missingId: {
      id = R.id.activityContainer;
      // findChildViewById returns null when no view under rootView has this id. Its result is
      // generic and is cast to the declared type on assignment, so a view that has the right id
      // but is not a WebView throws ClassCastException here instead of reaching the missing-id
      // path.
      WebView activityContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityContainer == null) {
        break missingId;
      }

      id = R.id.activityKeyTV;
      EditText activityKeyTV = ViewBindings.findChildViewById(rootView, id);
      if (activityKeyTV == null) {
        break missingId;
      }

      id = R.id.back_btn;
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

      // The lookups for R.id.exitBtn and R.id.exit_btn are separate, and each must succeed on its
      // own.
      id = R.id.exitBtn;
      Button exitBtn = ViewBindings.findChildViewById(rootView, id);
      if (exitBtn == null) {
        break missingId;
      }

      id = R.id.exit_btn;
      Button exitBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (exitBtn1 == null) {
        break missingId;
      }

      id = R.id.exit_confirmation_dialog;
      LinearLayout exitConfirmationDialog = ViewBindings.findChildViewById(rootView, id);
      if (exitConfirmationDialog == null) {
        break missingId;
      }

      id = R.id.failedToLoadContainer;
      LinearLayout failedToLoadContainer = ViewBindings.findChildViewById(rootView, id);
      if (failedToLoadContainer == null) {
        break missingId;
      }

      id = R.id.failedToLoadMsg;
      TextView failedToLoadMsg = ViewBindings.findChildViewById(rootView, id);
      if (failedToLoadMsg == null) {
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

      id = R.id.reloadBtn;
      Button reloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (reloadBtn == null) {
        break missingId;
      }

      id = R.id.reminder_card_btn;
      LinearLayout reminderCardBtn = ViewBindings.findChildViewById(rootView, id);
      if (reminderCardBtn == null) {
        break missingId;
      }

      id = R.id.searchBtn;
      Button searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.searchContainer;
      LinearLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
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

      // The cast runs only after every lookup has succeeded. bind called on a root that is not a
      // RelativeLayout throws ClassCastException here.
      return new ActivityNewQuizViewerBinding((RelativeLayout) rootView, activityContainer,
          activityKeyTV, backBtn, cancelExitBtn, confirmAnsBtn, controlsContainer,
          editAvatarNextBtn, examLoader, exitBtn, exitBtn1, exitConfirmationDialog,
          failedToLoadContainer, failedToLoadMsg, footer, header, lessonTitle, progressTxt,
          qLengthBar, reloadBtn, reminderCardBtn, searchBtn, searchContainer, simpleChronometer,
          textView2, textView35);
    }
    // Reached only through a break. getResourceName returns the full form, for example
    // "com.albenex.revision:id/footer" when footer is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means no caller ever receives a binding with some
    // views unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
