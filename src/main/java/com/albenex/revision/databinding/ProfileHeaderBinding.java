/*
 * Binds the profile_header layout to typed fields: a RelativeLayout root holding a
 * ConstraintLayout, three text views, a circular image from the CircleImageView library and two
 * plain image views. inflate builds the tree and passes its root to bind. bind finds each of the
 * seven required children by id and builds the binding only when all of them are present.
 * Otherwise it throws with the resource name of the first missing id.
 */
package com.albenex.revision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albenex.revision.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ProfileHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final TextView profileGradeName;

  /**
   * Typed as CircleImageView, so the view with id student_img must be of that class or a subclass;
   * the generic lookup casts on assignment.
   */
  @NonNull
  public final CircleImageView studentImg;

  @NonNull
  public final ImageView studentImgAvatar;

  @NonNull
  public final TextView studentName;

  @NonNull
  public final TextView studentPoints;

  private ProfileHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout constraint, @NonNull ImageView imageView3,
      @NonNull TextView profileGradeName, @NonNull CircleImageView studentImg,
      @NonNull ImageView studentImgAvatar, @NonNull TextView studentName,
      @NonNull TextView studentPoints) {
    this.rootView = rootView;
    this.constraint = constraint;
    this.imageView3 = imageView3;
    this.profileGradeName = profileGradeName;
    this.studentImg = studentImg;
    this.studentImgAvatar = studentImgAvatar;
    this.studentName = studentName;
    this.studentPoints = studentPoints;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root instead of the parent; a
    // given parent only provides layout params here.
    View root = inflater.inflate(R.layout.profile_header, parent, false);
    // A caller passing true must pass a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the seven ids in field order and reports only the first failure; the search covers
   * descendants of rootView, not the root view itself.
   */
  @NonNull
  public static ProfileHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.constraint;
      ConstraintLayout constraint = ViewBindings.findChildViewById(rootView, id);
      if (constraint == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.profile_grade_name;
      TextView profileGradeName = ViewBindings.findChildViewById(rootView, id);
      if (profileGradeName == null) {
        break missingId;
      }

      id = R.id.student_img;
      CircleImageView studentImg = ViewBindings.findChildViewById(rootView, id);
      if (studentImg == null) {
        break missingId;
      }

      id = R.id.student_img_avatar;
      ImageView studentImgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (studentImgAvatar == null) {
        break missingId;
      }

      id = R.id.student_name;
      TextView studentName = ViewBindings.findChildViewById(rootView, id);
      if (studentName == null) {
        break missingId;
      }

      id = R.id.studentPoints;
      TextView studentPoints = ViewBindings.findChildViewById(rootView, id);
      if (studentPoints == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the root must be a RelativeLayout or this
      // cast throws ClassCastException.
      return new ProfileHeaderBinding((RelativeLayout) rootView, constraint, imageView3,
          profileGradeName, studentImg, studentImgAvatar, studentName, studentPoints);
    }
    // Example: in a layout without profile_grade_name, the constraint and imageView3 lookups pass,
    // then id is set to R.id.profile_grade_name and the check breaks. The message carries that
    // id's resource name, and student_img and the remaining ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
