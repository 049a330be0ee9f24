/*
 * Binds the revision_footer layout, whose root is a NewExamFooter view holding next and skip
 * buttons. inflate builds the tree and passes it to bind. bind finds both buttons by id and builds
 * the binding only if both exist; otherwise it throws with the missing view's resource name.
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

public final class RevisionFooterBinding implements ViewBinding {
  /**
   * Typed as NewExamFooter, so getRoot returns the footer view and callers need no cast.
   */
  @NonNull
  private final NewExamFooter rootView;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final Button skipBtn;

  private RevisionFooterBinding(@NonNull NewExamFooter rootView, @NonNull Button nextButton,
      @NonNull Button skipBtn) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.skipBtn = skipBtn;
  }

  @Override
  @NonNull
  public NewExamFooter getRoot() {
    return rootView;
  }

  @NonNull
  public static RevisionFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RevisionFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is deferred so that the returned root is the footer, not the parent; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.revision_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RevisionFooterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.next_button;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.skip_btn;
      Button skipBtn = ViewBindings.findChildViewById(rootView, id);
      if (skipBtn == null) {
        break missingId;
      }

      // The cast requires the layout root to be a NewExamFooter; any other root type throws
      // ClassCastException.
      return new RevisionFooterBinding((NewExamFooter) rootView, nextButton, skipBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
