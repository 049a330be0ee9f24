/*
 * Binds the views of the profile_main layout to typed, final fields so callers can reach them
 * without their own findViewById calls. Control runs from either inflate overload, which inflates
 * R.layout.profile_main and may add it to a parent, into bind. bind looks up all 63 child views by
 * id and hands them, with the root, to the private constructor. bind also works on its own with a
 * tree inflated elsewhere, as long as its root is a LinearLayout that holds every id. The result
 * is either a complete binding or a NullPointerException naming the first id not found, so no
 * partly filled instance is ever built.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albenex.revision.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. The class is final
 * and its constructor private, so bind is the only way to get an instance, and each inflate
 * overload goes through it.
 */
public final class ProfileMainBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot as a LinearLayout. bind fills it by casting its own
   * argument, so it is the same view object the caller passed in or inflate produced.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is final and set once in the constructor from a lookup that bind has
   * already checked for null, so it points at the same child view for the life of the binding. The
   * declared type must match the view class in the layout, because a mismatch shows up as a
   * ClassCastException inside bind.
   */
  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final ImageView facebookIcon;

  @NonNull
  public final LinearLayout giftStoreBtn;

  @NonNull
  public final LinearLayout gotoAboutBtn;

  @NonNull
  public final LinearLayout gotoAnalysisBtn;

  @NonNull
  public final LinearLayout gotoChangeGradeBtn;

  /**
   * Looked up by its own id, goto_change_grade_btn1, apart from gotoChangeGradeBtn. bind needs
   * both ids to be present or it throws.
   */
  @NonNull
  public final LinearLayout gotoChangeGradeBtn1;

  @NonNull
  public final LinearLayout gotoChangeLanguageBtn;

  @NonNull
  public final LinearLayout gotoEditPasswordBtn;

  @NonNull
  public final LinearLayout gotoEditPublicDataBtn;

  @NonNull
  public final LinearLayout gotoFaqBtn;

  @NonNull
  public final LinearLayout gotoGradeCategoryBtn;

  @NonNull
  public final LinearLayout gotoParentBtn;

  @NonNull
  public final LinearLayout gotoPersonalDataBtn;

  @NonNull
  public final LinearLayout gotoPrivacyBtn;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final ImageView imageView116;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final ImageView imageView13;

  @NonNull
  public final ImageView imageView154;

  @NonNull
  public final ImageView imageView177;

  @NonNull
  public final ImageView imageView1777;

  @NonNull
  public final ImageView imageView1787;

  @NonNull
  public final ImageView imageView1919;

  @NonNull
  public final ImageView imageView19229;

  @NonNull
  public final ImageView imageView19859;

  @NonNull
  public final ImageView imageView199;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView20;

  @NonNull
  public final ImageView imageView220;

  @NonNull
  public final ImageView imageView2554;

  @NonNull
  public final ImageView imageView285;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final ImageView imageView99;

  @NonNull
  public final ImageView instagramIcon;

  @NonNull
  public final LinearLayout logoutBtn;

  @NonNull
  public final TextView profileEmail;

  /**
   * Held apart from profileEmail, and bind needs both ids. Making either view invisible still lets
   * bind succeed, but removing it from the layout does not.
   */
  @NonNull
  public final LinearLayout profileEmailPanel;

  @NonNull
  public final TextView profileGradeName1;

  @NonNull
  public final TextView profileUserName;

  @NonNull
  public final LinearLayout shareBtn;

  /**
   * Its id is written as R.id.socialMedia, unlike the snake-case ids around it, so the field name
   * equals the id as it stands.
   */
  @NonNull
  public final LinearLayout socialMedia;

  @NonNull
  public final TextView textView118;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView128;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView1452;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView153;

  @NonNull
  public final TextView textView155;

  @NonNull
  public final TextView textView1555;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView1842;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final ImageView tiktokIcon;

  @NonNull
  public final ImageView whatsappIcon;

  @NonNull
  public final ImageView youtubeIcon;

  /**
   * Takes the root plus one argument per field, in the same order as the fields are declared. Only
   * bind calls it, and only after every lookup has returned a non-null view.
   */
  private ProfileMainBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout constraint,
      @NonNull ImageView facebookIcon, @NonNull LinearLayout giftStoreBtn,
      @NonNull LinearLayout gotoAboutBtn, @NonNull LinearLayout gotoAnalysisBtn,
      @NonNull LinearLayout gotoChangeGradeBtn, @NonNull LinearLayout gotoChangeGradeBtn1,
      @NonNull LinearLayout gotoChangeLanguageBtn, @NonNull LinearLayout gotoEditPasswordBtn,
      @NonNull LinearLayout gotoEditPublicDataBtn, @NonNull LinearLayout gotoFaqBtn,
      @NonNull LinearLayout gotoGradeCategoryBtn, @NonNull LinearLayout gotoParentBtn,
      @NonNull LinearLayout gotoPersonalDataBtn, @NonNull LinearLayout gotoPrivacyBtn,
      @NonNull LinearLayout headerContainer, @NonNull ImageView imageView10,
      @NonNull ImageView imageView11, @NonNull ImageView imageView116,
      @NonNull ImageView imageView12, @NonNull ImageView imageView13, @NonNull ImageView imageView154,
      @NonNull ImageView imageView177, @NonNull ImageView imageView1777,
      @NonNull ImageView imageView1787, @NonNull ImageView imageView1919,
      @NonNull ImageView imageView19229, @NonNull ImageView imageView19859,
      @NonNull ImageView imageView199, @NonNull ImageView imageView2, @NonNull ImageView imageView20,
      @NonNull ImageView imageView220, @NonNull ImageView imageView2554,
      @NonNull ImageView imageView285, @NonNull ImageView imageView6, @NonNull ImageView imageView7,
      @NonNull ImageView imageView8, @NonNull ImageView imageView9, @NonNull ImageView imageView99,
      @NonNull ImageView instagramIcon, @NonNull LinearLayout logoutBtn,
      @NonNull TextView profileEmail, @NonNull LinearLayout profileEmailPanel,
      @NonNull TextView profileGradeName1, @NonNull TextView profileUserName,
      @NonNull LinearLayout shareBtn, @NonNull LinearLayout socialMedia, @NonNull TextView textView118,
      @NonNull TextView textView12, @NonNull TextView textView128, @NonNull TextView textView14,
      @NonNull TextView textView1452, @NonNull TextView textView15, @NonNull TextView textView153,
      @NonNull TextView textView155, @NonNull TextView textView1555, @NonNull TextView textView16,
      @NonNull TextView textView18, @NonNull TextView textView1842, @NonNull TextView textView19,
      @NonNull ImageView tiktokIcon, @NonNull ImageView whatsappIcon,
      @NonNull ImageView youtubeIcon) {
    // Plain assignments with no copies or checks. The @NonNull marks on the parameters are
    // annotations only; the non-null guarantee comes from bind's checks, which run before this
    // constructor.
    this.rootView = rootView;
    this.constraint = constraint;
    this.facebookIcon = facebookIcon;
    this.giftStoreBtn = giftStoreBtn;
    this.gotoAboutBtn = gotoAboutBtn;
    this.gotoAnalysisBtn = gotoAnalysisBtn;
    this.gotoChangeGradeBtn = gotoChangeGradeBtn;
    this.gotoChangeGradeBtn1 = gotoChangeGradeBtn1;
    this.gotoChangeLanguageBtn = gotoChangeLanguageBtn;
    this.gotoEditPasswordBtn = gotoEditPasswordBtn;
    this.gotoEditPublicDataBtn = gotoEditPublicDataBtn;
    this.gotoFaqBtn = gotoFaqBtn;
    this.gotoGradeCategoryBtn = gotoGradeCategoryBtn;
    this.gotoParentBtn = gotoParentBtn;
    this.gotoPersonalDataBtn = gotoPersonalDataBtn;
    this.gotoPrivacyBtn = gotoPrivacyBtn;
    this.headerContainer = headerContainer;
    this.imageView10 = imageView10;
    this.imageView11 = imageView11;
    this.imageView116 = imageView116;
    this.imageView12 = imageView12;
    this.imageView13 = imageView13;
    this.imageView154 = imageView154;
    this.imageView177 = imageView177;
    this.imageView1777 = imageView1777;
    this.imageView1787 = imageView1787;
    this.imageView1919 = imageView1919;
    this.imageView19229 = imageView19229;
    this.imageView19859 = imageView19859;
    this.imageView199 = imageView199;
    this.imageView2 = imageView2;
    this.imageView20 = imageView20;
    this.imageView220 = imageView220;
    this.imageView2554 = imageView2554;
    this.imageView285 = imageView285;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
    this.imageView8 = imageView8;
    this.imageView9 = imageView9;
    this.imageView99 = imageView99;
    this.instagramIcon = instagramIcon;
    this.logoutBtn = logoutBtn;
    this.profileEmail = profileEmail;
    this.profileEmailPanel = profileEmailPanel;
    this.profileGradeName1 = profileGradeName1;
    this.profileUserName = profileUserName;
    this.shareBtn = shareBtn;
    this.socialMedia = socialMedia;
    this.textView118 = textView118;
    this.textView12 = textView12;
    this.textView128 = textView128;
    this.textView14 = textView14;
    this.textView1452 = textView1452;
    this.textView15 = textView15;
    this.textView153 = textView153;
    this.textView155 = textView155;
    this.textView1555 = textView1555;
    this.textView16 = textView16;
    this.textView18 = textView18;
    this.textView1842 = textView1842;
    this.textView19 = textView19;
    this.tiktokIcon = tiktokIcon;
    this.whatsappIcon = whatsappIcon;
    this.youtubeIcon = youtubeIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false. The root comes back with no parent, so the caller
    // must add getRoot() to a container or hand it to setContentView. With a null parent,
    // LayoutInflater builds no LayoutParams from the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that inflate returns the layout's own root rather than the parent. A
    // non-null parent is still used to build LayoutParams from the root's layout_ attributes.
    View root = inflater.inflate(R.layout.profile_main, parent, false);
    if (attachToParent) {
      // Attaching after inflation gives the same tree as letting the inflater attach, but keeps
      // root pointing at the layout root, which bind needs.
      parent.addView(root);
    }
    // bind runs after any addView. If a required view is missing, the root has already been added
    // to parent by the time the NullPointerException is thrown.
    return bind(root);
  }

  @NonNull
  public static ProfileMainBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    // The label missingId and the String local of the same name after the block do not clash,
    // because Java keeps labels and variable names in separate namespaces. Every break jumps
    // straight past the constructor call to the error path.
    missingId: {
      // The id is stored before each lookup so that, on a break, it names exactly the view just
      // searched for.
      id = R.id.constraint;
      // findChildViewById searches below rootView. Its generic result is assigned to the declared
      // type, so a layout view of another class fails here with ClassCastException rather than
      // with the missing-view message.
      ConstraintLayout constraint = ViewBindings.findChildViewById(rootView, id);
      if (constraint == null) {
        break missingId;
      }

      // Checks stop at the first null. A layout lacking both facebook_icon and youtube_icon
      // reports only facebook_icon; once that id is added, the next run reports youtube_icon.
      id = R.id.facebook_icon;
      ImageView facebookIcon = ViewBindings.findChildViewById(rootView, id);
      if (facebookIcon == null) {
        break missingId;
      }

      id = R.id.gift_store_btn;
      LinearLayout giftStoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (giftStoreBtn == null) {
        break missingId;
      }

      id = R.id.goto_about_btn;
      LinearLayout gotoAboutBtn = ViewBindings.findChildViewById(rootView, id);
      if (gotoAboutBtn == null) {
        break missingId;
      }

      id = R.id.goto_analysis_btn;
      LinearLayout gotoAnalysisBtn = ViewBindings.findChildViewById(rootView, id);
      if (gotoAnalysisBtn == null) {
        break missingId;
      }

      id = R.id.goto_change_grade_btn;
      LinearLayout gotoChangeGradeBtn = ViewBindings.findChildViewById(rootView, id);
      if (gotoChangeGradeBtn == null) {
        break missingId;
      }

      id = R.id.goto_change_grade_btn1;
      LinearLayout gotoChangeGradeBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (gotoChangeGradeBtn1 == null) {
        break missingId;
      }

      id = R.id.goto_change_language_btn;
      LinearLayout gotoChangeLanguageBtn = ViewBindings.findChildViewById(rootView, id);
      if (gotoChangeLanguageBtn == null) {
        break missingId;
      }

      id = R.id.goto_edit_password_btn;
      LinearLayout gotoEditPasswordBtn = ViewBindings.findChildViewById(rootView, id);
      if (gotoEditPasswordBtn == null) {
        break missingId;
      }

      id = R.id.goto_edit_public_data_btn;
      LinearLayout gotoEditPublicDataBtn = ViewBindings.findChildViewById(rootView, id);
      if (gotoEditPublicDataBtn == null) {
        break missingId;
      }

      id = R.id.goto_faq_btn;
      LinearLayout gotoFaqBtn = ViewBindings.findChildViewById(rootView, id);
      if (gotoFaqBtn == null) {
        break missingId;
      }

      id = R.id.goto_grade_category_btn;
      LinearLayout gotoGradeCategoryBtn = ViewBindings.findChildViewById(rootView, id);
      if (gotoGradeCategoryBtn == null) {
        break missingId;
      }

      id = R.id.goto_parent_btn;
      LinearLayout gotoParentBtn = ViewBindings.findChildViewById(rootView, id);
      if (gotoParentBtn == null) {
        break missingId;
      }

      id = R.id.goto_personal_data_btn;
      LinearLayout gotoPersonalDataBtn = ViewBindings.findChildViewById(rootView, id);
      if (gotoPersonalDataBtn == null) {
        break missingId;
      }

      id = R.id.goto_privacy_btn;
      LinearLayout gotoPrivacyBtn = ViewBindings.findChildViewById(rootView, id);
      if (gotoPrivacyBtn == null) {
        break missingId;
      }

      id = R.id.header_container;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      // The lookups follow the field order, which compares names as strings, not as numbers.
      // imageView116 is checked before imageView12 because at the first differing character '1'
      // sorts before '2', and imageView2 comes after imageView199. If both imageView12 and
      // imageView116 were missing, the message would name imageView116.
      id = R.id.imageView10;
      ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.imageView11;
      ImageView imageView11 = ViewBindings.findChildViewById(rootView, id);
      if (imageView11 == null) {
        break missingId;
      }

      id = R.id.imageView116;
      ImageView imageView116 = ViewBindings.findChildViewById(rootView, id);
      if (imageView116 == null) {
        break missingId;
      }

      id = R.id.imageView12;
      ImageView imageView12 = ViewBindings.findChildViewById(rootView, id);
      if (imageView12 == null) {
        break missingId;
      }

      id = R.id.imageView13;
      ImageView imageView13 = ViewBindings.findChildViewById(rootView, id);
      if (imageView13 == null) {
        break missingId;
      }

      id = R.id.imageView154;
      ImageView imageView154 = ViewBindings.findChildViewById(rootView, id);
      if (imageView154 == null) {
        break missingId;
      }

      id = R.id.imageView177;
      ImageView imageView177 = ViewBindings.findChildViewById(rootView, id);
      if (imageView177 == null) {
        break missingId;
      }

      id = R.id.imageView1777;
      ImageView imageView1777 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1777 == null) {
        break missingId;
      }

      id = R.id.imageView1787;
      ImageView imageView1787 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1787 == null) {
        break missingId;
      }

      id = R.id.imageView1919;
      ImageView imageView1919 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1919 == null) {
        break missingId;
      }

      id = R.id.imageView19229;
      ImageView imageView19229 = ViewBindings.findChildViewById(rootView, id);
      if (imageView19229 == null) {
        break missingId;
      }

      id = R.id.imageView19859;
      ImageView imageView19859 = ViewBindings.findChildViewById(rootView, id);
      if (imageView19859 == null) {
        break missingId;
      }

      id = R.id.imageView199;
      ImageView imageView199 = ViewBindings.findChildViewById(rootView, id);
      if (imageView199 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView20;
      ImageView imageView20 = ViewBindings.findChildViewById(rootView, id);
      if (imageView20 == null) {
        break missingId;
      }

      id = R.id.imageView220;
      ImageView imageView220 = ViewBindings.findChildViewById(rootView, id);
      if (imageView220 == null) {
        break missingId;
      }

      id = R.id.imageView2554;
      ImageView imageView2554 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2554 == null) {
        break missingId;
      }

      id = R.id.imageView285;
      ImageView imageView285 = ViewBindings.findChildViewById(rootView, id);
      if (imageView285 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.imageView8;
      ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.imageView9;
      ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.imageView99;
      ImageView imageView99 = ViewBindings.findChildViewById(rootView, id);
      if (imageView99 == null) {
        break missingId;
      }

      id = R.id.instagram_icon;
      ImageView instagramIcon = ViewBindings.findChildViewById(rootView, id);
      if (instagramIcon == null) {
        break missingId;
      }

      id = R.id.logout_btn;
      LinearLayout logoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (logoutBtn == null) {
        break missingId;
      }

      id = R.id.profile_email;
      TextView profileEmail = ViewBindings.findChildViewById(rootView, id);
      if (profileEmail == null) {
        break missingId;
      }

      id = R.id.profile_email_panel;
      LinearLayout profileEmailPanel = ViewBindings.findChildViewById(rootView, id);
      if (profileEmailPanel == null) {
        break missingId;
      }

      id = R.id.profile_grade_name1;
      TextView profileGradeName1 = ViewBindings.findChildViewById(rootView, id);
      if (profileGradeName1 == null) {
        break missingId;
      }

      id = R.id.profile_user_name;
      TextView profileUserName = ViewBindings.findChildViewById(rootView, id);
      if (profileUserName == null) {
        break missingId;
      }

      id = R.id.share_btn;
      LinearLayout shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.socialMedia;
      LinearLayout socialMedia = ViewBindings.findChildViewById(rootView, id);
      if (socialMedia == null) {
        break missingId;
      }

      id = R.id.textView118;
      TextView textView118 = ViewBindings.findChildViewById(rootView, id);
      if (textView118 == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView128;
      TextView textView128 = ViewBindings.findChildViewById(rootView, id);
      if (textView128 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      // The same string order puts textView1452 after textView14 and before textView15, since '4'
      // sorts before '5' at the first difference.
      id = R.id.textView1452;
      TextView textView1452 = ViewBindings.findChildViewById(rootView, id);
      if (textView1452 == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView153;
      TextView textView153 = ViewBindings.findChildViewById(rootView, id);
      if (textView153 == null) {
        break missingId;
      }

      id = R.id.textView155;
      TextView textView155 = ViewBindings.findChildViewById(rootView, id);
      if (textView155 == null) {
        break missingId;
      }

      id = R.id.textView1555;
      TextView textView1555 = ViewBindings.findChildViewById(rootView, id);
      if (textView1555 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.textView1842;
      TextView textView1842 = ViewBindings.findChildViewById(rootView, id);
      if (textView1842 == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      id = R.id.tiktok_icon;
      ImageView tiktokIcon = ViewBindings.findChildViewById(rootView, id);
      if (tiktokIcon == null) {
        break missingId;
      }

      id = R.id.whatsapp_icon;
      ImageView whatsappIcon = ViewBindings.findChildViewById(rootView, id);
      if (whatsappIcon == null) {
        break missingId;
      }

      // Passing this last check is the only way to reach the constructor call below, so every
      // local handed to it is non-null.
      id = R.id.youtube_icon;
      ImageView youtubeIcon = ViewBindings.findChildViewById(rootView, id);
      if (youtubeIcon == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all 63 lookups succeed. A tree whose root is
      // another ViewGroup type, even with every id present, fails here with ClassCastException.
      // The arguments must stay in the constructor's parameter order: many neighbours share a
      // type, so swapping two ImageViews would still compile but would bind the wrong views.
      return new ProfileMainBinding((LinearLayout) rootView, constraint, facebookIcon, giftStoreBtn,
          gotoAboutBtn, gotoAnalysisBtn, gotoChangeGradeBtn, gotoChangeGradeBtn1,
          gotoChangeLanguageBtn, gotoEditPasswordBtn, gotoEditPublicDataBtn, gotoFaqBtn,
          gotoGradeCategoryBtn, gotoParentBtn, gotoPersonalDataBtn, gotoPrivacyBtn, headerContainer,
          imageView10, imageView11, imageView116, imageView12, imageView13, imageView154,
          imageView177, imageView1777, imageView1787, imageView1919, imageView19229, imageView19859,
          imageView199, imageView2, imageView20, imageView220, imageView2554, imageView285,
          imageView6, imageView7, imageView8, imageView9, imageView99, instagramIcon, logoutBtn,
          profileEmail, profileEmailPanel, profileGradeName1, profileUserName, shareBtn, socialMedia,
          textView118, textView12, textView128, textView14, textView1452, textView15, textView153,
          textView155, textView1555, textView16, textView18, textView1842, textView19, tiktokIcon,
          whatsappIcon, youtubeIcon);
    }
    // Only reached through a break out of missingId, so id always holds the lookup that just
    // returned null. getResourceName gives the "package:type/entry" form, for example
    // "com.albenex.revision:id/facebook_icon". An id unknown to these resources throws
    // Resources.NotFoundException instead of reaching the message below.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException rather than a more specific exception,
    // so callers that want to handle a bad layout must catch that type. The message is the fixed
    // prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
