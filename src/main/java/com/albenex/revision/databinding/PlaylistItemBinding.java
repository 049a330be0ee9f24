/*
 * Binds the playlist_item layout, a RelativeLayout root with a container, a name text view and two
 * icons, to typed fields. inflate creates the view tree and passes its root to bind. bind can also
 * be called directly on a tree that already exists, and it succeeds only if all four children are
 * present.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albenex.revision.R;

public final class PlaylistItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final ImageView itemIsFinishedIcon;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final ImageView playIcon;

  private PlaylistItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout itemContainer, @NonNull ImageView itemIsFinishedIcon,
      @NonNull TextView itemName, @NonNull ImageView playIcon) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
    this.itemIsFinishedIcon = itemIsFinishedIcon;
    this.itemName = itemName;
    this.playIcon = playIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaylistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaylistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is this layout's root; the parent, if
    // given, only supplies layout params until the manual addView below.
    View root = inflater.inflate(R.layout.playlist_item, parent, false);
    // A caller passing true must also pass a parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaylistItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Looks up item_container, item_is_finished_icon, item_name and play_icon in that order. If
    // item_name is missing, the first two pass, the exception names item_name, and play_icon is
    // never checked.
    missingId: {
      id = R.id.item_container;
      LinearLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.item_is_finished_icon;
      ImageView itemIsFinishedIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIsFinishedIcon == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      // Every lookup succeeded; the root itself must be a RelativeLayout or this cast throws.
      return new PlaylistItemBinding((RelativeLayout) rootView, itemContainer, itemIsFinishedIcon,
          itemName, playIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
