/*
 * Drives a new student through registration, the introduction pager, grade, category, avatar and
 * colour screens, and then the Dashboard's profile tab and the screens its buttons start, all on
 * Robolectric activities. Each test taps views with performClick, reaches the screen a tap started
 * through next, and hands conditions to waitUntil where answers arrive asynchronously. The helpers
 * chain: register feeds gradeChoice, which feeds categoryChoice and then avatarChoice, so every
 * later step first replays the earlier ones with a fresh email. Saved state is read back from the
 * cashedUser entry of the appData.txt preferences and through a later loginAs.
 */
package com.albenex.revision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.albenex.revision.model.user.User;
import com.albenex.revision.ui.main.Dashboard;
import com.albenex.revision.ui.main.analysis.AnalysisActivity;
import com.albenex.revision.ui.main.generate_id_otp.GenerateIdOTP;
import com.albenex.revision.ui.main.introduction.IntroductionActivity;
import com.albenex.revision.ui.main.login.Login;
import com.albenex.revision.ui.main.profile.ProfileFragment;
import com.albenex.revision.ui.main.profile.changeLanguage.ChangeLanguage;
import com.albenex.revision.ui.main.profile.change_grade.ChangeGrade;
import com.albenex.revision.ui.main.profile.change_password.ChangePassword;
import com.albenex.revision.ui.main.profile.choose_avatar.ChooseAvatarIcon;
import com.albenex.revision.ui.main.profile.choose_avatar_color.ChooseAvatarColorActivity;
import com.albenex.revision.ui.main.profile.edit_public_data.EditPublicData;
import com.albenex.revision.ui.main.profile.grade_category.GradeCategoryActivity;
import com.albenex.revision.ui.main.profile.privacy.PrivacyActivity;
import com.albenex.revision.ui.main.register.RegisterActivity;
import com.albenex.revision.ui.main.ui.course_list.CourseListFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/** Onboarding of a new student (introduction → grade → categories → avatar → colour) and the profile tab's screens. */
public class OnboardingProfileJobsTest extends AppTestBase {


    /**
     * The student has allowed notifications, so the Dashboard asks nothing; otherwise the system's
     * permission request would be the next started activity a later step waits for.
     */
    // ------------------------------------------------------------------ onboarding (J5–J9)

    @Test
    public void introductionShowsFourPagesAndNextOpensTheGradeChoice() {
        IntroductionActivity intro = register(freshEmail());
        ViewPager pager = intro.findViewById(R.id.viewPagerMain);
        assertEquals(4, pager.getAdapter().getCount());
        // The pager opens on its last page, index 3, not on the first.
        assertEquals(3, pager.getCurrentItem());
        // Each row lists one page's title string, content string and image, in page order.
        int[][] pages = {
                {R.string.intro_title_1, R.string.intro_content_1, R.drawable.online_test_amico},
                {R.string.intro_title_2, R.string.intro_content_2, R.drawable.online_learning_amico},
                {R.string.intro_title_3, R.string.intro_content_3, R.drawable.nerd_amico},
                {R.string.intro_title_4, R.string.intro_content_4, R.drawable.grades_cuate}};
        for (int i = 0; i < pages.length; i++) {
            // Jumps without animation; settle then lets the pager lay out the new current page
            // before it is searched.
            pager.setCurrentItem(i, false);
            settle();
            // The page is found by its title rather than by child index, since a ViewPager keeps
            // neighbouring pages attached and adds them in the order it creates them.
            View page = pageShown(pager, pages[i][0], intro);
            assertEquals(intro.getString(pages[i][1]), text(page, R.id.desc_txtv));
            assertSameDrawable(intro, pages[i][2], ((ImageView) page.findViewById(R.id.imageViewMain)).getDrawable());
        }
        // The indicator's first child is the group that holds one dot per page, so four dots match
        // the four pages.
        ViewGroup dots = (ViewGroup) ((ViewGroup) intro.findViewById(R.id.dots_indicator)).getChildAt(0);
        assertEquals(4, dots.getChildCount());

        intro.findViewById(R.id.intro_next_btn).performClick();
        // getNextStartedActivity takes the start off Robolectric's queue, so a later call in the
        // same test would not see this one.
        Intent started = shadowOf(intro).getNextStartedActivity();
        assertEquals(ChangeGrade.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("newRegister", false));
        assertTrue(intro.isFinishing());
    }

    @Test
    public void gradeChoiceFollowsTheCountryNeedsAGradeAndIsWhatTheCourseListUses() {
        String email = freshEmail();
        ChangeGrade choice = gradeChoice(email);
        // Right after opening, the list shows the two countries and the grades of the first one.
        assertEquals(Arrays.asList("مصر", "السعودية"), texts(choice.findViewById(R.id.country_list)));
        assertEquals(Arrays.asList("الصف الأول الإعدادي", "الصف الثاني الإعدادي"), texts(choice.findViewById(R.id.grade_list)));

        // Tapping the second country asks for its grades again, so the list is polled until it
        // holds exactly that country's two grades.
        row(choice.findViewById(R.id.country_list), "السعودية").performClick();
        waitUntil(() -> texts(choice.findViewById(R.id.grade_list)).equals(Arrays.asList("الصف الأول المتوسط", "الصف الثاني المتوسط")));
        choice.findViewById(R.id.edit_avatar_next_btn).performClick();
        // After switching country no grade counts as chosen, so Next only shows the toast and
        // starts nothing.
        assertEquals("يجب عليك اختيار صف دراسي", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(choice).getNextStartedActivity());

        row(choice.findViewById(R.id.grade_list), "الصف الثاني المتوسط").performClick();
        choice.findViewById(R.id.edit_avatar_next_btn).performClick();
        GradeCategoryActivity categories = next(choice, GradeCategoryActivity.class);
        // The category screen's header repeats the grade that was tapped.
        assertEquals("الصف الثاني المتوسط", text(categories.getWindow().getDecorView(), R.id.grade_name));

        // The backend keeps the choice: the next login brings it back and the course list follows it.
        Dashboard dashboard = loginAs(email, PASSWORD);
        // Only the course list of the fresh Dashboard is checked, so its single course comes from
        // the grade the backend kept.
        View courses = fragment(dashboard, CourseListFragment.class).getView();
        waitUntil(() -> texts(courses.findViewById(R.id.course_list)).equals(Arrays.asList("العلوم")));
        assertEquals("الصف الثاني المتوسط", text(fragment(dashboard, ProfileFragment.class).getView(), R.id.profile_grade_name1));
    }

    @Test
    public void openingTheGradeChoiceAgainStartsNoNewRequestThreads() {
        ChangeGrade first = gradeChoice(freshEmail());
        // Thread count taken once the first grade screen has loaded; opening the same screen three
        // more times with the same intent must not raise it.
        long threads = LearningJobsTest.volleyThreads();
        for (int i = 0; i < 3; i++) {
            ChangeGrade again = Robolectric.buildActivity(ChangeGrade.class, first.getIntent()).setup().get();
            // Each copy is waited on until its countries show, so all its requests have run before
            // the count is compared.
            waitUntil(() -> rows(again, R.id.country_list) > 0);
        }
        assertEquals(threads, LearningJobsTest.volleyThreads());
    }

    @Test
    public void countryTappedBeforeTheFirstGradesArriveGetsItsOwnGrades() throws Exception {
        IntroductionActivity intro = register(freshEmail());
        // The backend replacement answers under its own lock: while the test holds it, answers
        // wait as on a slow network, and waiting on it lets them through.
        BackendServer backend = BackendServer.start();
        ChangeGrade choice;
        // While the test holds the backend's monitor, backend.wait(10) releases it for up to 10 ms
        // and takes it back, letting pending answers through only in those windows until the
        // countries are shown.
        synchronized (backend) {
            intro.findViewById(R.id.intro_next_btn).performClick();
            choice = next(intro, ChangeGrade.class);
            waitUntil(() -> {
                try {
                    backend.wait(10);
                } catch (InterruptedException e) {
                    // On interruption the condition just reports false, and waitUntil keeps
                    // polling.
                    return false;
                }
                return rows(choice, R.id.country_list) > 0;
            });
            // The countries are shown; the grades asked for with them are held back.
            row(choice.findViewById(R.id.country_list), "السعودية").performClick();
        }
        waitUntil(() -> texts(choice.findViewById(R.id.grade_list)).equals(Arrays.asList("الصف الأول المتوسط", "الصف الثاني المتوسط")));
    }

    @Test
    public void gradeCategoriesStartOnTheFirstItemsAndSaveTheChangedOne() throws Exception {
        String email = freshEmail();
        GradeCategoryActivity categories = categoryChoice(email);
        View list = categories.findViewById(R.id.grade_category_list);
        // Two groups, each a header followed by two items.
        assertEquals(Arrays.asList("اللغة الثانية", "الفرنسية", "الألمانية", "نوع المدرسة", "عربي", "لغات"), texts(list));
        // Without any tap, the first item of each group is already selected.
        assertTrue(highlighted(categories, row(list, "الفرنسية")));
        assertFalse(highlighted(categories, row(list, "الألمانية")));
        assertTrue(highlighted(categories, row(list, "عربي")));

        row(list, "الألمانية").performClick();
        // Lets the list rebind its rows so the backgrounds reflect the new selection.
        settle();
        assertTrue(highlighted(categories, row(list, "الألمانية")));
        assertFalse(highlighted(categories, row(list, "الفرنسية")));
        categories.findViewById(R.id.edit_avatar_next_btn).performClick();
        ChooseAvatarIcon avatar = next(categories, ChooseAvatarIcon.class);
        // The avatar screen is still started as part of a new registration.
        assertTrue(avatar.getIntent().getBooleanExtra("newRegister", false));

        loginAs(email, PASSWORD);
        // Read after a new login, so the entries are what that login returned, not only what the
        // category screen cached; two items are expected, one per group.
        JSONArray saved = cachedUser().getJSONArray("categoryItemList");
        assertEquals(2, saved.length());
        assertEquals(2, saved.getJSONObject(0).getInt("categoryItemId"));
        assertEquals(3, saved.getJSONObject(1).getInt("categoryItemId"));
    }

    @Test
    public void pickedAvatarIsSavedAndOpensTheColourChoice() throws Exception {
        String email = freshEmail();
        ChooseAvatarIcon avatar = avatarChoice(email);
        RecyclerView grid = avatar.findViewById(R.id.avatar_color_list);
        // Six avatars are laid out.
        assertEquals(6, grid.getChildCount());
        // The child at index 2 is the third avatar, which is saved as avatar_3.png.
        grid.getChildAt(2).performClick();
        avatar.findViewById(R.id.edit_avatar_next_btn).performClick();
        next(avatar, ChooseAvatarColorActivity.class);
        assertEquals("avatar_3.png", cachedUser().getString("imgProfileUrl"));
        // isAvatar is true for a drawn avatar; the uploaded-photo test expects it false.
        assertTrue(cachedUser().getBoolean("isAvatar"));

        loginAs(email, PASSWORD);
        // The file name survives a new login, so the backend kept it.
        assertEquals("avatar_3.png", cachedUser().getString("imgProfileUrl"));
    }

    @Test
    public void uploadedPhotoBecomesTheProfilePicture() throws Exception {
        ChooseAvatarIcon avatar = avatarChoice(freshEmail());
        avatar.findViewById(R.id.uploadImgBtn).performClick();
        // The upload button first asks only for the photo permission.
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, shadowOf(avatar).getLastRequestedPermission().requestedPermissions[0]);
        // The user allows access to the photos, then picks one.
        shadowOf(avatar.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        avatar.onRequestPermissionsResult(0, new String[] {Manifest.permission.READ_MEDIA_IMAGES}, new int[] {PackageManager.PERMISSION_GRANTED});
        Intent picker = shadowOf(avatar).getNextStartedActivityForResult().intent;
        shadowOf(avatar).getNextStartedActivity(); // the same start, as seen by the plain list
        // The picker is a plain pick for any image type.
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        assertEquals("image/*", picker.getType());

        File photo = new File(avatar.getCacheDir(), "photo.png");
        try (OutputStream out = Files.newOutputStream(photo.toPath())) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the picked photo as the picker's successful result.
        shadowOf(avatar).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // A successful upload ends on the Dashboard with the success toast.
        Dashboard dashboard = next(avatar, Dashboard.class);
        assertEquals(avatar.getString(R.string.upload_photo_success), ShadowToast.getTextOfLatestToast());

        User student = new User();
        // The student is rebuilt from the cached JSON, the same form the app stores.
        student.initFromJson(cachedUser());
        assertFalse(student.isAvatar);
        // The bytes served at the profile URL equal the file's bytes, so the photo reached the
        // backend unchanged.
        assertTrue(Arrays.equals(Files.readAllBytes(photo.toPath()), get(student.getUserProfileUrl())));
        View header = fragment(dashboard, ProfileFragment.class).getView();
        // The profile header shows the photo view rather than the avatar view.
        assertEquals(View.VISIBLE, header.findViewById(R.id.student_img).getVisibility());
    }

    @Test
    public void photoPickedWithoutAFilePathIsUploadedToo() throws Exception {
        ChooseAvatarIcon avatar = avatarChoice(freshEmail());
        // Permission is already granted, so the tap goes straight to the picker without a request.
        shadowOf(avatar.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        avatar.findViewById(R.id.uploadImgBtn).performClick();
        Intent picker = shadowOf(avatar).getNextStartedActivityForResult().intent;
        shadowOf(avatar).getNextStartedActivity(); // the same start, as seen by the plain list
        // The picker's content URI gives the photo's name and bytes, but no DATA column.
        Uri picked = Uri.parse("content://com.android.providers.media.photopicker/media/41");
        // The cursor answers queries on this URI with only a display name, as a photo-picker URI
        // does.
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Arrays.asList(OpenableColumns.DISPLAY_NAME));
        row.setResults(new Object[][] {{"photo.png"}});
        shadowOf(avatar.getContentResolver()).setCursor(picked, row);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // openInputStream on the same URI returns these PNG bytes, the only way the screen can
        // read the photo.
        shadowOf(avatar.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(avatar).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        next(avatar, Dashboard.class);

        User student = new User();
        student.initFromJson(cachedUser());
        // The uploaded photo must be exactly the bytes behind the content URI.
        assertTrue(Arrays.equals(png.toByteArray(), get(student.getUserProfileUrl())));
    }

    @Test
    public void avatarColourPreviewFollowsTheTapAndIsSaved() throws Exception {
        String email = freshEmail();
        ChooseAvatarIcon avatar = avatarChoice(email);
        ((RecyclerView) avatar.findViewById(R.id.avatar_color_list)).getChildAt(0).performClick();
        avatar.findViewById(R.id.edit_avatar_next_btn).performClick();
        ChooseAvatarColorActivity colour = next(avatar, ChooseAvatarColorActivity.class);
        RecyclerView palette = colour.findViewById(R.id.avatar_color_list);
        // The ten swatches arrive asynchronously, so the palette is polled.
        waitUntil(() -> palette.getChildCount() == 10);
        View preview = colour.findViewById(R.id.avatar);
        // Before any tap, the preview carries the initial colour.
        assertTinted("#C8ADE5", preview);

        // The swatch at index 4, the fifth, changes the preview at once, before anything is saved.
        palette.getChildAt(4).performClick();
        assertTinted("#FF627F", preview);
        colour.findViewById(R.id.edit_avatar_next_btn).performClick();
        next(colour, Dashboard.class);
        // The tint is saved as the same hex string in avatarColor.
        assertEquals("#FF627F", cachedUser().getString("avatarColor"));

        Dashboard dashboard = loginAs(email, PASSWORD);
        // After a new login the profile's avatar carries the saved tint, so the backend kept it.
        assertTinted("#FF627F", fragment(dashboard, ProfileFragment.class).getView().findViewById(R.id.student_img_avatar));
    }

    // ------------------------------------------------------------------ dashboard and profile tab (J11)

    @Test
    public void dashboardShowsTabsPointsAndProfileWhoseButtonsOpenTheirScreensAndLogOut() throws Exception {
        Dashboard dashboard = loginAs("sara@mail.example", PASSWORD);
        TabLayout tabs = dashboard.findViewById(R.id.tabView);
        // Three tabs, and the pager opens on the last one, index 2.
        assertEquals(3, tabs.getTabCount());
        assertEquals(dashboard.getString(R.string.Settings), tabs.getTabAt(0).getText().toString());
        assertEquals(dashboard.getString(R.string.Compete), tabs.getTabAt(1).getText().toString());
        assertEquals(dashboard.getString(R.string.main), tabs.getTabAt(2).getText().toString());
        assertEquals(2, ((ViewPager) dashboard.findViewById(R.id.vpPager)).getCurrentItem());

        // The expected text is the backend's totalPoints for student 2, a space and the point
        // string; a total of 120 would read "120 " followed by that string, on both the profile
        // and the course list.
        String points = backend("getStudentPointsAndRank", "studentId", "2").getString("totalPoints") + " " + dashboard.getString(R.string.point);
        View profile = fragment(dashboard, ProfileFragment.class).getView();
        View courses = fragment(dashboard, CourseListFragment.class).getView();
        waitUntil(() -> points.equals(text(profile, R.id.studentPoints)) && points.equals(text(courses, R.id.studentPoints)));
        assertEquals("سارة علي", text(profile, R.id.profile_user_name));
        assertEquals("sara@mail.example", text(profile, R.id.profile_email));
        assertEquals("الصف الأول الإعدادي", text(profile, R.id.profile_grade_name1));

        // Each row pairs a profile button with the screen it must start; the grade screen has two
        // buttons.
        Object[][] buttons = {
                {R.id.goto_edit_public_data_btn, EditPublicData.class},
                {R.id.goto_edit_password_btn, ChangePassword.class},
                {R.id.goto_change_grade_btn, ChangeGrade.class},
                {R.id.goto_change_grade_btn1, ChangeGrade.class},
                {R.id.goto_grade_category_btn, GradeCategoryActivity.class},
                {R.id.goto_change_language_btn, ChangeLanguage.class},
                {R.id.goto_privacy_btn, PrivacyActivity.class},
                {R.id.goto_analysis_btn, AnalysisActivity.class},
                {R.id.goto_parent_btn, GenerateIdOTP.class}};
        for (Object[] b : buttons) {
            profile.findViewById((Integer) b[0]).performClick();
            // Each call takes the start off the queue, so every round sees only its own tap's
            // start.
            assertEquals(((Class<?>) b[1]).getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        }

        profile.findViewById(R.id.logout_btn).performClick();
        // A one-element array lets the lambda hand the started intent out, since it cannot assign
        // a local variable.
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(dashboard).getNextStartedActivity()) != null);
        assertEquals(Login.class.getName(), started[0].getComponent().getClassName());
        // Masking keeps other flags out of the check while requiring both task flags.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, started[0].getFlags() & flags);
        // Logging out drops the cached user and ends the session on the backend for this student,
        // id 2.
        assertFalse(prefs().contains("cashedUser"));
        assertTrue(BackendServer.LOG.contains("session ended for user 2"));
    }

    // ------------------------------------------------------------------ public data (J22)

    @Test
    public void editedPublicDataIsSavedAndShownOnTheProfile() throws Exception {
        String email = freshEmail();
        // A freshly registered student, so the form's starting values are known.
        register(email);
        EditPublicData edit = open(loginAs(email, PASSWORD), R.id.goto_edit_public_data_btn, EditPublicData.class);
        assertEquals("طالب جديد", field(edit, R.id.register_student_name).getText().toString());
        assertEquals(email, field(edit, R.id.confirmPasswordTf).getText().toString());
        // Registration takes no mobile number, so that field starts empty.
        assertEquals("", field(edit, R.id.register_student_mobile).getText().toString());

        // A second fresh email, so the change cannot clash with another account.
        String newEmail = freshEmail();
        field(edit, R.id.register_student_name).setText("سلمى أحمد");
        field(edit, R.id.confirmPasswordTf).setText(newEmail);
        field(edit, R.id.register_student_mobile).setText("01012345678");
        edit.findViewById(R.id.edit_avatar_next_btn).performClick();
        // The screen finishes only after the save succeeds.
        waitUntil(edit::isFinishing);
        assertEquals("سلمى أحمد", cachedUser().getString("name"));

        // Logging in with the new email proves the backend changed the account's email, not only
        // the cache.
        View profile = fragment(loginAs(newEmail, PASSWORD), ProfileFragment.class).getView();
        assertEquals("سلمى أحمد", text(profile, R.id.profile_user_name));
        assertEquals(newEmail, text(profile, R.id.profile_email));
        assertEquals("01012345678", cachedUser().getString("telNum"));
    }

    @Test
    public void publicDataNeedsANameAndAWellFormedEmail() {
        EditPublicData edit = open(loginAs("student@mail.example", PASSWORD), R.id.goto_edit_public_data_btn, EditPublicData.class);
        EditText name = field(edit, R.id.register_student_name);
        EditText email = field(edit, R.id.confirmPasswordTf);
        View save = edit.findViewById(R.id.edit_avatar_next_btn);

        // A name of only spaces counts as empty.
        name.setText("  ");
        save.performClick();
        assertEquals("ادخل الاسم", String.valueOf(name.getError()));

        name.setText("أحمد");
        email.setText("");
        save.performClick();
        assertEquals("ادخل الايميل", String.valueOf(email.getError()));

        // An address with no dot after the @, as in ahmed@mail, is still refused.
        email.setText("ahmed@mail");
        save.performClick();
        assertEquals("ادخل بريد الكتروني صحيح", String.valueOf(email.getError()));
        // None of the three failed saves closes the screen.
        assertFalse(edit.isFinishing());
    }

    // ------------------------------------------------------------------ password (J23)

    @Test
    public void changedPasswordIsTheOneTheNextLoginTakes() {
        String email = freshEmail();
        register(email);
        ChangePassword change = open(loginAs(email, PASSWORD), R.id.goto_edit_password_btn, ChangePassword.class);
        // The registration password is the current one.
        field(change, R.id.edit_password_old).setText(PASSWORD);
        // A space typed after the new password is not part of it, as its confirmation shows.
        field(change, R.id.edit_password_new).setText("s3cret-2 ");
        field(change, R.id.edit_password_confirm).setText("s3cret-2");
        change.findViewById(R.id.edit_avatar_next_btn).performClick();
        waitUntil(change::isFinishing);
        assertEquals("تم تغيير كلمة المرور", ShadowToast.getTextOfLatestToast());

        // A fresh Login with the old password must now be refused.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        field(login, R.id.confirmPasswordTf).setText(email);
        field(login, R.id.register_password).setText(PASSWORD);
        login.findViewById(R.id.edit_avatar_next_btn).performClick();
        waitUntil(() -> "البريد الإلكتروني أو كلمة المرور غير صحيحة".equals(ShadowToast.getTextOfLatestToast()));
        // The new password, without the trailing space, is the one that signs in.
        loginAs(email, "s3cret-2");
    }

    @Test
    public void passwordChangeChecksEachFieldAndShowsTheServerRefusal() {
        ChangePassword change = open(loginAs("student@mail.example", PASSWORD), R.id.goto_edit_password_btn, ChangePassword.class);
        EditText old = field(change, R.id.edit_password_old);
        EditText fresh = field(change, R.id.edit_password_new);
        EditText confirm = field(change, R.id.edit_password_confirm);
        View save = change.findViewById(R.id.edit_avatar_next_btn);

        // Every save stops at the first failing check: empty current password, empty new password,
        // new equal to current, empty confirmation, then confirmation different from the new one.
        save.performClick();
        assertEquals(change.getString(R.string.Current_password_valid), String.valueOf(old.getError()));
        old.setText("wrong-1");
        save.performClick();
        assertEquals(change.getString(R.string.New_password_valid), String.valueOf(fresh.getError()));
        fresh.setText("wrong-1");
        save.performClick();
        assertEquals(change.getString(R.string.Confirm_password_same_old), String.valueOf(fresh.getError()));
        fresh.setText("other-2");
        save.performClick();
        assertEquals(change.getString(R.string.Confirm_password), String.valueOf(confirm.getError()));
        confirm.setText("other-3");
        save.performClick();
        assertEquals(change.getString(R.string.Confirm_password_same), String.valueOf(confirm.getError()));

        // All checks pass; the server refuses the wrong current password and the screen stays.
        confirm.setText("other-2");
        save.performClick();
        waitUntil(() -> "كلمة المرور الحالية غير صحيحة".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());
    }

    // ------------------------------------------------------------------ privacy (J24), identity OTP (J26)

    @Test
    public void privacyPageComesFromTheAppsAssets() throws Exception {
        PrivacyActivity privacy = open(loginAs("student@mail.example", PASSWORD), R.id.goto_privacy_btn, PrivacyActivity.class);
        WebView page = privacy.findViewById(R.id.privacyWebView);
        // The page is loaded from the app's assets through the android_asset URL.
        assertEquals("file:///android_asset/privacy/index.html", shadowOf(page).getLastLoadedUrl());
        // Reading the asset directly shows that the file exists and holds the privacy title.
        try (InputStream in = privacy.getAssets().open("privacy/index.html")) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("سياسة الخصوصية"));
        }
    }

    @Test
    public void identityOtpIsShownSpacedAndAsAQrCodeOfTheSameDigits() throws Exception {
        GenerateIdOTP otpScreen = open(loginAs("youssef@mail.example", PASSWORD), R.id.goto_parent_btn, GenerateIdOTP.class);
        TextView digits = otpScreen.findViewById(R.id.id_otp_text);
        // The digits are polled until shown; by then the loader is gone.
        waitUntil(() -> digits.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, otpScreen.findViewById(R.id.my_loader).getVisibility());

        // The OTP is read from the backend's last log line, the mail sent to the student.
        String mailed = BackendServer.LOG.get(BackendServer.LOG.size() - 1);
        assertTrue(mailed.startsWith("mail to youssef@mail.example: OTP "));
        String otp = mailed.substring(mailed.lastIndexOf(' ') + 1);
        // split("") yields each digit and the join puts three spaces between them, so "1234" is
        // shown as "1   2   3   4".
        assertEquals(String.join("   ", otp.split("")), digits.getText().toString());
        // On the Arabic screen too, the digits read left to right are the OTP's own order.
        Layout shown = digits.getLayout();
        for (int i = 1; i < otp.length(); i++) {
            // Digit i sits at character 4*i, one digit plus three spaces per step, so each must be
            // drawn right of the previous one, even inside a right-to-left layout.
            assertTrue(shown.getPrimaryHorizontal(4 * i) > shown.getPrimaryHorizontal(4 * i - 4));
        }

        // The QR image is decoded with ZXing: its pixels feed an RGBLuminanceSource, a
        // HybridBinarizer turns them black and white, and QRCodeReader must read back exactly the
        // OTP.
        Bitmap qr = ((BitmapDrawable) ((ImageView) otpScreen.findViewById(R.id.idIVQrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        assertEquals(otp, new QRCodeReader().decode(image).getText());
    }


    // ------------------------------------------------------------------ helpers

    /** Registers a new student from the launcher screen and returns the introduction it opens. */
    private static IntroductionActivity register(String email) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // goto_login_btn opens the registration screen from Login.
        login.findViewById(R.id.goto_login_btn).performClick();
        RegisterActivity register = next(login, RegisterActivity.class);
        field(register, R.id.register_student_name).setText("طالب جديد");
        // On the registration screen, confirmPasswordTf is the email input too.
        field(register, R.id.confirmPasswordTf).setText(email);
        field(register, R.id.register_password).setText(PASSWORD);
        field(register, R.id.register_confirm_password).setText(PASSWORD);
        register.findViewById(R.id.edit_avatar_next_btn).performClick();
        return next(register, IntroductionActivity.class);
    }

    /** A new student's grade choice, with the countries and the first country's grades shown. */
    private static ChangeGrade gradeChoice(String email) {
        IntroductionActivity intro = register(email);
        intro.findViewById(R.id.intro_next_btn).performClick();
        ChangeGrade choice = next(intro, ChangeGrade.class);
        // The grades load after the countries, so waiting on the grade list means both are shown.
        waitUntil(() -> rows(choice, R.id.grade_list) > 0);
        return choice;
    }

    /** A new student's category choice, after keeping the preselected country and grade. */
    private static GradeCategoryActivity categoryChoice(String email) {
        ChangeGrade choice = gradeChoice(email);
        choice.findViewById(R.id.edit_avatar_next_btn).performClick();
        GradeCategoryActivity categories = next(choice, GradeCategoryActivity.class);
        waitUntil(() -> rows(categories, R.id.grade_category_list) > 0);
        // One more settle so the preselected rows have their highlighted backgrounds when the test
        // inspects them.
        settle();
        return categories;
    }

    /** A new student's avatar choice, after keeping the preselected categories. */
    private static ChooseAvatarIcon avatarChoice(String email) {
        GradeCategoryActivity categories = categoryChoice(email);
        categories.findViewById(R.id.edit_avatar_next_btn).performClick();
        ChooseAvatarIcon avatar = next(categories, ChooseAvatarIcon.class);
        // The avatar grid fills asynchronously; the tests tap into it right away.
        waitUntil(() -> rows(avatar, R.id.avatar_color_list) > 0);
        return avatar;
    }

    /** Taps a button of the Dashboard's profile tab and brings up the screen it opens. */
    private static <T extends Activity> T open(Dashboard dashboard, int button, Class<T> screen) {
        fragment(dashboard, ProfileFragment.class).getView().findViewById(button).performClick();
        return next(dashboard, screen);
    }

    /**
     * Returns the first fragment of the type attached to the Dashboard's fragment manager, and
     * fails the test if there is none.
     */
    private static <T extends Fragment> T fragment(Dashboard dashboard, Class<T> type) {
        for (Fragment f : dashboard.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Lets the main looper draw the frames that are due (RecyclerView lays out its rows then). */
    private static void settle() {
        // Advances the paused main looper by 100 ms and runs the tasks that fall due, including
        // layout passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static int rows(Activity activity, int list) {
        // Settles first so freshly bound rows count, and an absent list counts as zero rows.
        settle();
        RecyclerView view = activity.findViewById(list);
        return view == null ? 0 : view.getChildCount();
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    private static List<String> texts(View view) {
        List<String> res = new ArrayList<>();
        // A hidden view adds nothing, children included.
        if (view.getVisibility() != View.VISIBLE) {
            return res;
        }
        if (view instanceof TextView) {
            // A depth-first walk: a view's own text comes before its children's.
            res.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                res.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return res;
    }

    /** The list row that shows the text. */
    private static View row(View list, String text) {
        View v = find(list, text);
        assertNotNull(text, v);
        // Climbs from the matching TextView to the direct child of the RecyclerView, so clicks and
        // background checks hit the whole row.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * Depth-first; the first TextView whose text equals the string wins, and null means none
     * matched.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = find(((ViewGroup) view).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The pager page whose title is the string. */
    private static View pageShown(ViewPager pager, int title, Context context) {
        // Only attached pages are searched, so the page must have been laid out first.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (context.getString(title).equals(text(page, R.id.img_title))) {
                return page;
            }
        }
        throw new AssertionError("page not shown: " + context.getString(title));
    }

    private static EditText field(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static boolean highlighted(Context context, View row) {
        // Drawables loaded from the same resource share one ConstantState, so an identical state
        // means the background came from texteditor_selected_shape.
        return row.getBackground().getConstantState() == context.getDrawable(R.drawable.texteditor_selected_shape).getConstantState();
    }

    private static void assertSameDrawable(Context context, int res, Drawable shown) {
        // Compared by ConstantState, as the shown drawable is a separate instance of the same
        // resource.
        assertEquals(context.getDrawable(res).getConstantState(), shown.getConstantState());
    }

    private static void assertTinted(String colour, View view) {
        // PorterDuffColorFilter equality compares colour and mode, so the background must be
        // tinted with exactly this colour in SRC_IN mode.
        assertEquals(new PorterDuffColorFilter(Color.parseColor(colour), PorterDuff.Mode.SRC_IN), view.getBackground().getColorFilter());
    }

    private static SharedPreferences prefs() {
        // The preferences file named appData.txt is where the app keeps the cashedUser entry.
        return RuntimeEnvironment.getApplication().getSharedPreferences("appData.txt", Context.MODE_PRIVATE);
    }

    private static JSONObject cachedUser() throws Exception {
        return new JSONObject(prefs().getString("cashedUser", ""));
    }

    private static byte[] get(String url) throws Exception {
        // Downloads the whole body at the URL into memory, so uploaded bytes can be compared.
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }
}
