/*
 * Binds the activity_privacy layout, whose single required view is a WebView. The inflate
 * overloads build the layout and hand its root to bind. bind returns a binding only when
 * privacyWebView is found, and otherwise throws a NullPointerException naming the missing id.
 */
package com.albenex.revision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albenex.revision.R;

public final class ActivityPrivacyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView privacyWebView;

  private ActivityPrivacyBinding(@NonNull RelativeLayout rootView,
      @NonNull WebView privacyWebView) {
    this.rootView = rootView;
    this.privacyWebView = privacyWebView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens through addView, so bind always
    // gets the layout root, and a null parent is allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.activity_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.privacyWebView;
      WebView privacyWebView = ViewBindings.findChildViewById(rootView, id);
      if (privacyWebView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityPrivacyBinding((RelativeLayout) rootView, privacyWebView);
    }
    // getResourceName gives the full name of the id, such as
    // "com.albenex.revision:id/privacyWebView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
