/*
 * Binds the activity_quiz layout, which requires a ProgressBar and a WebView. The inflate
 * overloads build the layout and pass its root to bind. bind looks up both views and builds a
 * binding only if both are present; otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package com.albenex.revision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albenex.revision.R;

public final class ActivityQuizBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final WebView myWebview;

  private ActivityQuizBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar loader,
      @NonNull WebView myWebview) {
    this.rootView = rootView;
    this.loader = loader;
    this.myWebview = myWebview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuizBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens through addView, so attachToParent
    // set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_quiz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuizBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The loader is checked before my_webview. If both are absent, the message names loader.
    missingId: {
      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.my_webview;
      WebView myWebview = ViewBindings.findChildViewById(rootView, id);
      if (myWebview == null) {
        break missingId;
      }

      // Any root that is not a RelativeLayout throws ClassCastException here, even though both
      // views were found.
      return new ActivityQuizBinding((RelativeLayout) rootView, loader, myWebview);
    }
    // The message carries the full resource name, for example
    // "com.albenex.revision:id/my_webview".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
