/*
 * Inflates or wraps the drag_item layout, a LinearLayout root holding one TextView bound as
 * dragTxt. bind makes a single lookup of drag_txt, so the binding exists only when that view is
 * present; otherwise it throws NullPointerException carrying the resource name of drag_txt.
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

public final class DragItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dragTxt;

  private DragItemBinding(@NonNull LinearLayout rootView, @NonNull TextView dragTxt) {
    this.rootView = rootView;
    this.dragTxt = dragTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DragItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation. When attachToParent is true the root
   * is added to the parent explicitly, which requires parent to be non-null.
   */
  @NonNull
  public static DragItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.drag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DragItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.drag_txt;
      TextView dragTxt = ViewBindings.findChildViewById(rootView, id);
      if (dragTxt == null) {
        break missingId;
      }

      // Reached only when dragTxt was found; the cast requires the layout root to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new DragItemBinding((LinearLayout) rootView, dragTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
