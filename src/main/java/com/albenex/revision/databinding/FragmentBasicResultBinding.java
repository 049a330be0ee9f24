/*
 * Inflates or wraps the fragment_basic_result layout and exposes its RelativeLayout root with an
 * ImageView, a RecyclerView, a LinearLayout and a TextView. Both inflate overloads end in bind.
 * bind looks up imageView, result_indicators, results and timeTaken in that order and returns a
 * binding only when all four exist. A missing view aborts with a NullPointerException naming that
 * view's resource id.
 */
package com.albenex.revision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albenex.revision.R;

public final class FragmentBasicResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * This class attaches no adapter to resultIndicators; the caller supplies one after binding.
   */
  @NonNull
  public final RecyclerView resultIndicators;

  @NonNull
  public final LinearLayout results;

  @NonNull
  public final TextView timeTaken;

  private FragmentBasicResultBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageView, @NonNull RecyclerView resultIndicators,
      @NonNull LinearLayout results, @NonNull TextView timeTaken) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.resultIndicators = resultIndicators;
    this.results = results;
    this.timeTaken = timeTaken;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBasicResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so the returned root is this layout's own RelativeLayout, then adds it to
   * parent only on request. A null parent with attachToParent true throws NullPointerException.
   */
  @NonNull
  public static FragmentBasicResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_basic_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBasicResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // After a break, id still holds the id that was not found, so the error after this block names
    // the right view.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.result_indicators;
      RecyclerView resultIndicators = ViewBindings.findChildViewById(rootView, id);
      if (resultIndicators == null) {
        break missingId;
      }

      id = R.id.results;
      LinearLayout results = ViewBindings.findChildViewById(rootView, id);
      if (results == null) {
        break missingId;
      }

      id = R.id.timeTaken;
      TextView timeTaken = ViewBindings.findChildViewById(rootView, id);
      if (timeTaken == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new FragmentBasicResultBinding((RelativeLayout) rootView, imageView, resultIndicators,
          results, timeTaken);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
