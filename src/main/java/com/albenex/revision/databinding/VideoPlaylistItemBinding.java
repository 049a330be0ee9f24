/*
 * Binds the video_playlist_item layout: inflate builds the tree and passes its root to bind. bind
 * finds a play icon, an inner LinearLayout container and a name text view by id. Only when all
 * three are present does it call the private constructor; otherwise it throws naming the first
 * missing id. The root must be a RelativeLayout, so videoItemContainer is a child, not the root.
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

public final class VideoPlaylistItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView playIcon;

  /**
   * Found by id under the root, unlike ResultPageItemBinding's container, which is the root
   * itself.
   */
  @NonNull
  public final LinearLayout videoItemContainer;

  @NonNull
  public final TextView videoName;

  private VideoPlaylistItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView playIcon,
      @NonNull LinearLayout videoItemContainer, @NonNull TextView videoName) {
    this.rootView = rootView;
    this.playIcon = playIcon;
    this.videoItemContainer = videoItemContainer;
    this.videoName = videoName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlaylistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlaylistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attached by hand after unattached inflation, so the returned binding always wraps this root;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.video_playlist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlaylistItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // Order matters only for the error: if play_icon and video_name are both absent, the message
    // names play_icon because the first break ends the block.
    missingId: {
      id = R.id.play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.video_item_container;
      LinearLayout videoItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoItemContainer == null) {
        break missingId;
      }

      id = R.id.video_name;
      TextView videoName = ViewBindings.findChildViewById(rootView, id);
      if (videoName == null) {
        break missingId;
      }

      return new VideoPlaylistItemBinding((RelativeLayout) rootView, playIcon, videoItemContainer,
          videoName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
