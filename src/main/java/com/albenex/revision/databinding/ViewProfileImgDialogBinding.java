/*
 * Binds the view_profile_img_dialog layout: a LinearLayout root with one required circular image
 * view from the CircleImageView library. bind finds student_img under the root and returns the
 * binding, or throws with that id's resource name.
 */
package com.albenex.revision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albenex.revision.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ViewProfileImgDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as CircleImageView, so callers can use its API directly without casting.
   */
  @NonNull
  public final CircleImageView studentImg;

  private ViewProfileImgDialogBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView studentImg) {
    this.rootView = rootView;
    this.studentImg = studentImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProfileImgDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProfileImgDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, so the binding wraps this root; attachToParent set to
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_profile_img_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProfileImgDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.student_img;
      CircleImageView studentImg = ViewBindings.findChildViewById(rootView, id);
      if (studentImg == null) {
        break missingId;
      }

      return new ViewProfileImgDialogBinding((LinearLayout) rootView, studentImg);
    }
    // Reached only when student_img was not found; the message is the fixed prefix plus that
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
