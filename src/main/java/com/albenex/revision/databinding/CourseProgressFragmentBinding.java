/*
 * Inflates or wraps the course_progress_fragment layout and exposes its RelativeLayout root plus
 * fourteen child views as final, non-null fields. Both inflate overloads end in bind. bind looks
 * up every child id in a fixed order and only then calls the private constructor, so a binding
 * either holds every view or is never created. Nothing is cached statically, so each inflate call
 * yields a fresh view tree and a fresh binding.
 */
package com.albenex.revision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albenex.revision.R;

public final class CourseProgressFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to RelativeLayout only after all child lookups
   * succeed, so a root of another type fails with ClassCastException at that point.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView averageDegreeValue;

  @NonNull
  public final LinearLayout courseDetailsContainer;

  /**
   * courseListRV and recentQuizesRV arrive with no adapter attached by this class; the caller
   * supplies one after binding.
   */
  @NonNull
  public final RecyclerView courseListRV;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final ImageView imageView15841;

  @NonNull
  public final ImageView imageView181;

  @NonNull
  public final ProgressBar loader11;

  @NonNull
  public final TextView numOfLessonsValue;

  @NonNull
  public final RecyclerView recentQuizesRV;

  @NonNull
  public final TextView spentTimeValue;

  @NonNull
  public final TextView textView41;

  @NonNull
  public final TextView textView44;

  @NonNull
  public final TextView textView4544;

  @NonNull
  public final TextView textView484;

  /**
   * Private, so a binding can only come from bind, which has already checked every argument for
   * null before calling it.
   */
  private CourseProgressFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView averageDegreeValue, @NonNull LinearLayout courseDetailsContainer,
      @NonNull RecyclerView courseListRV, @NonNull ImageView imageView11,
      @NonNull ImageView imageView15841, @NonNull ImageView imageView181,
      @NonNull ProgressBar loader11, @NonNull TextView numOfLessonsValue,
      @NonNull RecyclerView recentQuizesRV, @NonNull TextView spentTimeValue,
      @NonNull TextView textView41, @NonNull TextView textView44, @NonNull TextView textView4544,
      @NonNull TextView textView484) {
    this.rootView = rootView;
    this.averageDegreeValue = averageDegreeValue;
    this.courseDetailsContainer = courseDetailsContainer;
    this.courseListRV = courseListRV;
    this.imageView11 = imageView11;
    this.imageView15841 = imageView15841;
    this.imageView181 = imageView181;
    this.loader11 = loader11;
    this.numOfLessonsValue = numOfLessonsValue;
    this.recentQuizesRV = recentQuizesRV;
    this.spentTimeValue = spentTimeValue;
    this.textView41 = textView41;
    this.textView44 = textView44;
    this.textView4544 = textView4544;
    this.textView484 = textView484;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere; same as inflate(inflater, null, false).
   */
  @NonNull
  public static CourseProgressFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes attachToRoot false even when attachToParent is true, because LayoutInflater.inflate
   * with true would return the parent instead of the layout root. The parent is still passed so
   * the root gets layout params that suit it. attachToParent true with a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static CourseProgressFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.course_progress_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Wraps an already inflated tree whose top must be the course_progress_fragment root; throws
   * NullPointerException naming the first required child that is not found.
   */
  @NonNull
  public static CourseProgressFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the id that failed.
    // The block ends in a return, so the code after it runs only on a break.
    missingId: {
      // Lookups run in this order, so when several views are absent only the first in this
      // sequence is reported.
      id = R.id.average_degree_value;
      TextView averageDegreeValue = ViewBindings.findChildViewById(rootView, id);
      if (averageDegreeValue == null) {
        break missingId;
      }

      id = R.id.courseDetailsContainer;
      LinearLayout courseDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (courseDetailsContainer == null) {
        break missingId;
      }

      id = R.id.courseListRV;
      RecyclerView courseListRV = ViewBindings.findChildViewById(rootView, id);
      if (courseListRV == null) {
        break missingId;
      }

      id = R.id.imageView11;
      ImageView imageView11 = ViewBindings.findChildViewById(rootView, id);
      if (imageView11 == null) {
        break missingId;
      }

      id = R.id.imageView15841;
      ImageView imageView15841 = ViewBindings.findChildViewById(rootView, id);
      if (imageView15841 == null) {
        break missingId;
      }

      id = R.id.imageView181;
      ImageView imageView181 = ViewBindings.findChildViewById(rootView, id);
      if (imageView181 == null) {
        break missingId;
      }

      id = R.id.loader11;
      ProgressBar loader11 = ViewBindings.findChildViewById(rootView, id);
      if (loader11 == null) {
        break missingId;
      }

      id = R.id.num_of_lessons_value;
      TextView numOfLessonsValue = ViewBindings.findChildViewById(rootView, id);
      if (numOfLessonsValue == null) {
        break missingId;
      }

      id = R.id.recentQuizesRV;
      RecyclerView recentQuizesRV = ViewBindings.findChildViewById(rootView, id);
      if (recentQuizesRV == null) {
        break missingId;
      }

      id = R.id.spent_time_value;
      TextView spentTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (spentTimeValue == null) {
        break missingId;
      }

      id = R.id.textView41;
      TextView textView41 = ViewBindings.findChildViewById(rootView, id);
      if (textView41 == null) {
        break missingId;
      }

      id = R.id.textView44;
      TextView textView44 = ViewBindings.findChildViewById(rootView, id);
      if (textView44 == null) {
        break missingId;
      }

      id = R.id.textView4544;
      TextView textView4544 = ViewBindings.findChildViewById(rootView, id);
      if (textView4544 == null) {
        break missingId;
      }

      id = R.id.textView484;
      TextView textView484 = ViewBindings.findChildViewById(rootView, id);
      if (textView484 == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null.
      return new CourseProgressFragmentBinding((RelativeLayout) rootView, averageDegreeValue,
          courseDetailsContainer, courseListRV, imageView11, imageView15841, imageView181, loader11,
          numOfLessonsValue, recentQuizesRV, spentTimeValue, textView41, textView44, textView4544,
          textView484);
    }
    // getResourceName turns the int id into its package:type/entry name, so a missing courseListRV
    // is reported with a name ending in id/courseListRV.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
