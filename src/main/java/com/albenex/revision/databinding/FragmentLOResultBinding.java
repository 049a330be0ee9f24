/*
 * Inflates or wraps the fragment_l_o_result layout, a RelativeLayout root with one RecyclerView
 * bound as loListView. bind performs that single lookup and constructs the binding only when it
 * succeeds; otherwise it throws NullPointerException with the resource name of loListView.
 */
package com.albenex.revision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albenex.revision.R;

public final class FragmentLOResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * No adapter is set by this class; the caller attaches one to loListView after binding.
   */
  @NonNull
  public final RecyclerView loListView;

  private FragmentLOResultBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView loListView) {
    this.rootView = rootView;
    this.loListView = loListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLOResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLOResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here; the root is added to it afterwards when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_l_o_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLOResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.loListView;
      RecyclerView loListView = ViewBindings.findChildViewById(rootView, id);
      if (loListView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other type throws ClassCastException here after the
      // lookup succeeds.
      return new FragmentLOResultBinding((RelativeLayout) rootView, loListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
