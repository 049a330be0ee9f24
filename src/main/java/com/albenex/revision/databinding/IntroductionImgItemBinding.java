/*
 * Holds typed references to the four required views of the introduction_img_item layout, which has
 * a LinearLayout root. inflate builds the tree and passes its root to bind. bind finds the four
 * views by id in turn and either returns a complete binding through the private constructor or
 * throws, naming the first id it could not find.
 */
package com.albenex.revision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albenex.revision.R;

public final class IntroductionImgItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView descTxtv;

    @NonNull
    public final ImageView imageViewMain;

    @NonNull
    public final TextView imgTitle;

    @NonNull
    public final TextView titleTxtv;

    private IntroductionImgItemBinding(@NonNull LinearLayout rootView, @NonNull TextView descTxtv,
            @NonNull ImageView imageViewMain, @NonNull TextView imgTitle,
            @NonNull TextView titleTxtv) {
        this.rootView = rootView;
        this.descTxtv = descTxtv;
        this.imageViewMain = imageViewMain;
        this.imgTitle = imgTitle;
        this.titleTxtv = titleTxtv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IntroductionImgItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout params from the file are not applied until the caller
        // adds the view to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IntroductionImgItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates without attaching, so the returned view is the layout's own root, which
        // bind needs. Attaching, when asked, happens next through addView, on a parent that must
        // then be non-null.
        View root = inflater.inflate(R.layout.introduction_img_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IntroductionImgItemBinding bind(@NonNull View rootView) {
        int id;
        // Order is desc_txtv, imageViewMain, img_title, title_txtv. With both img_title and
        // title_txtv absent, the block exits at img_title, so only img_title is reported.
        missingId: {
            id = R.id.desc_txtv;
            TextView descTxtv = ViewBindings.findChildViewById(rootView, id);
            if (descTxtv == null) {
                break missingId;
            }

            id = R.id.imageViewMain;
            ImageView imageViewMain = ViewBindings.findChildViewById(rootView, id);
            if (imageViewMain == null) {
                break missingId;
            }

            id = R.id.img_title;
            TextView imgTitle = ViewBindings.findChildViewById(rootView, id);
            if (imgTitle == null) {
                break missingId;
            }

            id = R.id.title_txtv;
            TextView titleTxtv = ViewBindings.findChildViewById(rootView, id);
            if (titleTxtv == null) {
                break missingId;
            }

            // Reached only when all four lookups returned views; the cast requires a LinearLayout
            // root.
            return new IntroductionImgItemBinding((LinearLayout) rootView, descTxtv, imageViewMain,
                    imgTitle, titleTxtv);
        }
        // Turns the integer id left by the break into its full resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
