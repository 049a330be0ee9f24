/*
 * Inflates or wraps the exam_footer layout, whose root is a NewExamFooter view, and exposes two
 * Buttons, nextButton and prevBtn. bind looks up next_button first and prev_btn second, and
 * constructs the binding only when both are present. getRoot returns the root typed as
 * NewExamFooter, so callers need no cast.
 */
package com.albenex.revision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albenex.revision.R;
import com.albenex.revision.ui.main.quiz.newQuiz.NewExamFooter;

public final class ExamFooterBinding implements ViewBinding {
  @NonNull
  private final NewExamFooter rootView;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final Button prevBtn;

  private ExamFooterBinding(@NonNull NewExamFooter rootView, @NonNull Button nextButton,
      @NonNull Button prevBtn) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.prevBtn = prevBtn;
  }

  @Override
  @NonNull
  public NewExamFooter getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * bind's cast expects the inflated layout root to be a NewExamFooter; that view is constructed
   * during inflation, before either button is looked up.
   */
  @NonNull
  public static ExamFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.exam_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamFooterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.next_button;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.prev_btn;
      Button prevBtn = ViewBindings.findChildViewById(rootView, id);
      if (prevBtn == null) {
        break missingId;
      }

      // Reached only when both buttons were found; a root of any other type throws
      // ClassCastException here.
      return new ExamFooterBinding((NewExamFooter) rootView, nextButton, prevBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
