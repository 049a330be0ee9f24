/*
 * Inflates or wraps the finish_exam_loader layout and exposes its RelativeLayout root with two
 * Buttons, two LinearLayout containers, a TextView and a ProgressBar. bind resolves all six ids in
 * the order the fields are declared and creates the binding only when every one is present. The
 * first absent id ends the lookups and is reported in a NullPointerException. No visibility, text
 * or listener is set here, so what each view shows is left entirely to the caller through these
 * fields.
 */
package com.albenex.revision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albenex.revision.R;

public final class FinishExamLoaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancelSend;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final TextView errorMsg;

  @NonNull
  public final LinearLayout loaderContainer;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final Button retrySend;

  private FinishExamLoaderBinding(@NonNull RelativeLayout rootView, @NonNull Button cancelSend,
      @NonNull LinearLayout errorContainer, @NonNull TextView errorMsg,
      @NonNull LinearLayout loaderContainer, @NonNull ProgressBar progressBar2,
      @NonNull Button retrySend) {
    this.rootView = rootView;
    this.cancelSend = cancelSend;
    this.errorContainer = errorContainer;
    this.errorMsg = errorMsg;
    this.loaderContainer = loaderContainer;
    this.progressBar2 = progressBar2;
    this.retrySend = retrySend;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinishExamLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to inflate only for layout params and adds the root itself afterwards, so the
   * method returns this layout's RelativeLayout rather than the parent. attachToParent true with a
   * null parent throws NullPointerException.
   */
  @NonNull
  public static FinishExamLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.finish_exam_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinishExamLoaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each lookup, so after a break it holds exactly the id whose lookup
    // returned null. For example, a missing errorMsg leaves id equal to R.id.errorMsg, and that
    // id's name ends up in the exception message.
    missingId: {
      id = R.id.cancelSend;
      Button cancelSend = ViewBindings.findChildViewById(rootView, id);
      if (cancelSend == null) {
        break missingId;
      }

      id = R.id.errorContainer;
      LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.errorMsg;
      TextView errorMsg = ViewBindings.findChildViewById(rootView, id);
      if (errorMsg == null) {
        break missingId;
      }

      id = R.id.loaderContainer;
      LinearLayout loaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (loaderContainer == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.retrySend;
      Button retrySend = ViewBindings.findChildViewById(rootView, id);
      if (retrySend == null) {
        break missingId;
      }

      // Constructed only after all six views were found. The RelativeLayout cast is the last check
      // and throws ClassCastException for any other root type.
      return new FinishExamLoaderBinding((RelativeLayout) rootView, cancelSend, errorContainer,
          errorMsg, loaderContainer, progressBar2, retrySend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
