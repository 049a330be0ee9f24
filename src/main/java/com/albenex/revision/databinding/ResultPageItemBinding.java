/*
 * Binds the result_page_item layout, whose root LinearLayout doubles as resultItemContainer and
 * holds one required text view. bind casts the root, looks up result_item_txt, and throws with
 * that id's resource name if it is absent.
 */
package com.albenex.revision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albenex.revision.R;

public final class ResultPageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, not a separate child.
   */
  @NonNull
  public final LinearLayout resultItemContainer;

  @NonNull
  public final TextView resultItemTxt;

  private ResultPageItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout resultItemContainer, @NonNull TextView resultItemTxt) {
    this.rootView = rootView;
    this.resultItemContainer = resultItemContainer;
    this.resultItemTxt = resultItemTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResultPageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResultPageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Added to the parent by hand after inflating unattached, so the returned binding always wraps
    // this root; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.result_page_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultPageItemBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException rather than the missing-view error.
    LinearLayout resultItemContainer = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.result_item_txt;
      TextView resultItemTxt = ViewBindings.findChildViewById(rootView, id);
      if (resultItemTxt == null) {
        break missingId;
      }

      return new ResultPageItemBinding((LinearLayout) rootView, resultItemContainer, resultItemTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
