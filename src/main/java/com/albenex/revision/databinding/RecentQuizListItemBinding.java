/*
 * Binds the recent_quiz_list_item layout to typed fields. inflate builds the view tree and hands
 * its root to bind. bind looks up six children by id in a fixed order and calls the private
 * constructor only when every one is found. The root itself must be a RelativeLayout because bind
 * casts it. Callers then use the fields and getRoot instead of searching the tree.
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
import com.github.mikephil.charting.charts.PieChart;

public final class RecentQuizListItemBinding implements ViewBinding {
  /**
   * Returned by getRoot, which narrows ViewBinding's View return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView15;

  @NonNull
  public final ImageView imageView16;

  @NonNull
  public final TextView itemDate;

  @NonNull
  public final TextView itemDegree;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final PieChart pieChart;

  private RecentQuizListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageView15, @NonNull ImageView imageView16, @NonNull TextView itemDate,
      @NonNull TextView itemDegree, @NonNull TextView itemTitle, @NonNull PieChart pieChart) {
    this.rootView = rootView;
    this.imageView15 = imageView15;
    this.imageView16 = imageView16;
    this.itemDate = itemDate;
    this.itemDegree = itemDegree;
    this.itemTitle = itemTitle;
    this.pieChart = pieChart;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentQuizListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentQuizListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then adding the view by hand makes the result the
    // inflated root rather than the parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.recent_quiz_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentQuizListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // On the first missing view the break skips the remaining lookups, and id still names that
    // view: if itemDate is absent, id equals R.id.itemDate, itemDegree, itemTitle and pieChart are
    // never looked up, and the exception names itemDate's resource.
    missingId: {
      id = R.id.imageView15;
      ImageView imageView15 = ViewBindings.findChildViewById(rootView, id);
      if (imageView15 == null) {
        break missingId;
      }

      id = R.id.imageView16;
      ImageView imageView16 = ViewBindings.findChildViewById(rootView, id);
      if (imageView16 == null) {
        break missingId;
      }

      id = R.id.itemDate;
      TextView itemDate = ViewBindings.findChildViewById(rootView, id);
      if (itemDate == null) {
        break missingId;
      }

      id = R.id.itemDegree;
      TextView itemDegree = ViewBindings.findChildViewById(rootView, id);
      if (itemDegree == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.pieChart;
      PieChart pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      return new RecentQuizListItemBinding((RelativeLayout) rootView, imageView15, imageView16,
          itemDate, itemDegree, itemTitle, pieChart);
    }
    // getResourceName turns the int id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
