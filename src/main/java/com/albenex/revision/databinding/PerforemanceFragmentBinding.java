/*
 * Binds the views of the perforemance_fragment layout to typed fields: a RelativeLayout root
 * holding text views for counts, times and values, a bar chart and several image views. Callers
 * either inflate the layout through an inflate overload, which passes the new root to bind, or
 * call bind directly on a view tree they already have. bind looks up each required child by id in
 * a fixed order and throws with the name of the first id it cannot find. An instance therefore
 * exists only when every one of those views was found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albenex.revision.R;
import com.github.mikephil.charting.charts.BarChart;

/**
 * Holds one reference to each required view, all final and set once in the private constructor, so
 * a binding never changes which views it points at after bind returns.
 */
public final class PerforemanceFragmentBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout; it is reachable only through getRoot, not as
   * a public field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView averageDegreeValue;

  @NonNull
  public final TextView completedActivities;

  @NonNull
  public final TextView completedQuizs;

  @NonNull
  public final TextView completedTopics;

  @NonNull
  public final TextView forView;

  /**
   * The generic lookup casts on assignment, so the layout entry with this id must be a BarChart or
   * a subclass, or bind fails with a ClassCastException.
   */
  @NonNull
  public final BarChart idBarChart;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final ImageView imageView1154;

  @NonNull
  public final ImageView imageView144154;

  @NonNull
  public final ImageView imageView15681;

  @NonNull
  public final ImageView imageView1568881;

  @NonNull
  public final ImageView imageView15841;

  @NonNull
  public final ImageView imageView181;

  @NonNull
  public final TextView numOfLessonsValue;

  @NonNull
  public final TextView secondTimeOfDay;

  @NonNull
  public final TextView secondTimeOfMonth;

  @NonNull
  public final TextView secondTimeOfWeek;

  @NonNull
  public final TextView spentTimeValue;

  @NonNull
  public final TextView textView29;

  @NonNull
  public final TextView textView44;

  @NonNull
  public final TextView textView4544;

  @NonNull
  public final TextView textView484;

  @NonNull
  public final TextView textView48954;

  @NonNull
  public final TextView textView9644;

  @NonNull
  public final TextView textView964884;

  @NonNull
  public final TextView textViewff48954;

  /**
   * Private so that bind is the only way in, and bind has already checked every argument for null;
   * the constructor only stores the references.
   */
  private PerforemanceFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView averageDegreeValue, @NonNull TextView completedActivities,
      @NonNull TextView completedQuizs, @NonNull TextView completedTopics,
      @NonNull TextView forView, @NonNull BarChart idBarChart, @NonNull ImageView imageView11,
      @NonNull ImageView imageView1154, @NonNull ImageView imageView144154,
      @NonNull ImageView imageView15681, @NonNull ImageView imageView1568881,
      @NonNull ImageView imageView15841, @NonNull ImageView imageView181,
      @NonNull TextView numOfLessonsValue, @NonNull TextView secondTimeOfDay,
      @NonNull TextView secondTimeOfMonth, @NonNull TextView secondTimeOfWeek,
      @NonNull TextView spentTimeValue, @NonNull TextView textView29, @NonNull TextView textView44,
      @NonNull TextView textView4544, @NonNull TextView textView484,
      @NonNull TextView textView48954, @NonNull TextView textView9644,
      @NonNull TextView textView964884, @NonNull TextView textViewff48954) {
    this.rootView = rootView;
    this.averageDegreeValue = averageDegreeValue;
    this.completedActivities = completedActivities;
    this.completedQuizs = completedQuizs;
    this.completedTopics = completedTopics;
    this.forView = forView;
    this.idBarChart = idBarChart;
    this.imageView11 = imageView11;
    this.imageView1154 = imageView1154;
    this.imageView144154 = imageView144154;
    this.imageView15681 = imageView15681;
    this.imageView1568881 = imageView1568881;
    this.imageView15841 = imageView15841;
    this.imageView181 = imageView181;
    this.numOfLessonsValue = numOfLessonsValue;
    this.secondTimeOfDay = secondTimeOfDay;
    this.secondTimeOfMonth = secondTimeOfMonth;
    this.secondTimeOfWeek = secondTimeOfWeek;
    this.spentTimeValue = spentTimeValue;
    this.textView29 = textView29;
    this.textView44 = textView44;
    this.textView4544 = textView4544;
    this.textView484 = textView484;
    this.textView48954 = textView48954;
    this.textView9644 = textView9644;
    this.textView964884 = textView964884;
    this.textViewff48954 = textViewff48954;
  }

  /**
   * Returns the same root instance the binding was built from, not a copy or a wrapper.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params from, so the root's own
   * layout_* attributes are not turned into params.
   */
  @NonNull
  public static PerforemanceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PerforemanceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the call returns this layout's own
    // root rather than the parent, which is the view bind needs; a non-null parent still supplies
    // layout params for it.
    View root = inflater.inflate(R.layout.perforemance_fragment, parent, false);
    // Attaching is done by hand here, so a caller passing true must also pass a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the children in the same order as the fields and stops at the first missing one; later
   * ids are never looked up. A missing view ends in a NullPointerException rather than in a
   * binding with null fields.
   */
  @NonNull
  public static PerforemanceFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.average_degree_value;
      // findChildViewById searches the descendants of rootView, not rootView itself, so an id
      // placed on the root element counts as missing.
      TextView averageDegreeValue = ViewBindings.findChildViewById(rootView, id);
      if (averageDegreeValue == null) {
        break missingId;
      }

      id = R.id.completedActivities;
      TextView completedActivities = ViewBindings.findChildViewById(rootView, id);
      if (completedActivities == null) {
        break missingId;
      }

      id = R.id.completedQuizs;
      TextView completedQuizs = ViewBindings.findChildViewById(rootView, id);
      if (completedQuizs == null) {
        break missingId;
      }

      id = R.id.completedTopics;
      TextView completedTopics = ViewBindings.findChildViewById(rootView, id);
      if (completedTopics == null) {
        break missingId;
      }

      id = R.id.forView;
      TextView forView = ViewBindings.findChildViewById(rootView, id);
      if (forView == null) {
        break missingId;
      }

      id = R.id.idBarChart;
      BarChart idBarChart = ViewBindings.findChildViewById(rootView, id);
      if (idBarChart == null) {
        break missingId;
      }

      id = R.id.imageView11;
      ImageView imageView11 = ViewBindings.findChildViewById(rootView, id);
      if (imageView11 == null) {
        break missingId;
      }

      id = R.id.imageView1154;
      ImageView imageView1154 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1154 == null) {
        break missingId;
      }

      id = R.id.imageView144154;
      ImageView imageView144154 = ViewBindings.findChildViewById(rootView, id);
      if (imageView144154 == null) {
        break missingId;
      }

      id = R.id.imageView15681;
      ImageView imageView15681 = ViewBindings.findChildViewById(rootView, id);
      if (imageView15681 == null) {
        break missingId;
      }

      id = R.id.imageView1568881;
      ImageView imageView1568881 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1568881 == null) {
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

      id = R.id.num_of_lessons_value;
      TextView numOfLessonsValue = ViewBindings.findChildViewById(rootView, id);
      if (numOfLessonsValue == null) {
        break missingId;
      }

      id = R.id.secondTimeOfDay;
      TextView secondTimeOfDay = ViewBindings.findChildViewById(rootView, id);
      if (secondTimeOfDay == null) {
        break missingId;
      }

      id = R.id.secondTimeOfMonth;
      TextView secondTimeOfMonth = ViewBindings.findChildViewById(rootView, id);
      if (secondTimeOfMonth == null) {
        break missingId;
      }

      id = R.id.secondTimeOfWeek;
      TextView secondTimeOfWeek = ViewBindings.findChildViewById(rootView, id);
      if (secondTimeOfWeek == null) {
        break missingId;
      }

      id = R.id.spent_time_value;
      TextView spentTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (spentTimeValue == null) {
        break missingId;
      }

      id = R.id.textView29;
      TextView textView29 = ViewBindings.findChildViewById(rootView, id);
      if (textView29 == null) {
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

      id = R.id.textView48954;
      TextView textView48954 = ViewBindings.findChildViewById(rootView, id);
      if (textView48954 == null) {
        break missingId;
      }

      id = R.id.textView9644;
      TextView textView9644 = ViewBindings.findChildViewById(rootView, id);
      if (textView9644 == null) {
        break missingId;
      }

      id = R.id.textView964884;
      TextView textView964884 = ViewBindings.findChildViewById(rootView, id);
      if (textView964884 == null) {
        break missingId;
      }

      id = R.id.textViewff48954;
      TextView textViewff48954 = ViewBindings.findChildViewById(rootView, id);
      if (textViewff48954 == null) {
        break missingId;
      }

      // Reached only when all 26 lookups succeeded. The cast requires the root of the bound tree
      // to be a RelativeLayout; any other root type throws ClassCastException here.
      return new PerforemanceFragmentBinding((RelativeLayout) rootView, averageDegreeValue,
          completedActivities, completedQuizs, completedTopics, forView, idBarChart, imageView11,
          imageView1154, imageView144154, imageView15681, imageView1568881, imageView15841,
          imageView181, numOfLessonsValue, secondTimeOfDay, secondTimeOfMonth, secondTimeOfWeek,
          spentTimeValue, textView29, textView44, textView4544, textView484, textView48954,
          textView9644, textView964884, textViewff48954);
    }
    // id still holds the value set just before the failing check. For example, if completedQuizs
    // is absent, the first two lookups pass, id is set to R.id.completedQuizs, the break lands
    // here and the message ends with that id's full resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
