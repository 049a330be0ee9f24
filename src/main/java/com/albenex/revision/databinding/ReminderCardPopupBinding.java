/*
 * Binds the reminder_card_popup layout: inflate builds the tree and passes its root to bind. bind
 * finds a close button, a load container, a WebView and a ProgressBar by id, and builds the
 * binding only when all four exist. The root must be a RelativeLayout. The layout ids mix styles,
 * so a field name can differ from its id, as loadContainer does from load_container.
 */
package com.albenex.revision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albenex.revision.R;

public final class ReminderCardPopupBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeDialogBtn;

  @NonNull
  public final RelativeLayout loadContainer;

  @NonNull
  public final WebView reminderCardContent;

  @NonNull
  public final ProgressBar reminderCardLoader;

  private ReminderCardPopupBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeDialogBtn, @NonNull RelativeLayout loadContainer,
      @NonNull WebView reminderCardContent, @NonNull ProgressBar reminderCardLoader) {
    this.rootView = rootView;
    this.closeDialogBtn = closeDialogBtn;
    this.loadContainer = loadContainer;
    this.reminderCardContent = reminderCardContent;
    this.reminderCardLoader = reminderCardLoader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReminderCardPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root's layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReminderCardPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and the view is added afterwards, so the returned binding wraps
    // the inflated root either way.
    View root = inflater.inflate(R.layout.reminder_card_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReminderCardPopupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // Lookups run in field order. A null at any step breaks out with id holding that view's id, so
    // a missing reminder_card_content skips the loader lookup and its name goes into the message.
    missingId: {
      id = R.id.closeDialogBtn;
      ImageView closeDialogBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeDialogBtn == null) {
        break missingId;
      }

      id = R.id.load_container;
      RelativeLayout loadContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadContainer == null) {
        break missingId;
      }

      id = R.id.reminder_card_content;
      WebView reminderCardContent = ViewBindings.findChildViewById(rootView, id);
      if (reminderCardContent == null) {
        break missingId;
      }

      id = R.id.reminder_card_loader;
      ProgressBar reminderCardLoader = ViewBindings.findChildViewById(rootView, id);
      if (reminderCardLoader == null) {
        break missingId;
      }

      return new ReminderCardPopupBinding((RelativeLayout) rootView, closeDialogBtn, loadContainer,
          reminderCardContent, reminderCardLoader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
