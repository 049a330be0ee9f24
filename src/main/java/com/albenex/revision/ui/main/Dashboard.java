/*
 * Hosts the main screen: a three-page pager holding profile, leaderboard and course list fragments
 * under a tab bar, an embedded support chat with an unread-message badge, and an app-update
 * prompt. On creation it starts the notification polling service once, applies the saved language,
 * loads the cached student, and wires up the pager and the chat window. Each resume reloads the
 * cached student, fetches points and rank from the server into the three fragments, and checks the
 * latest version code. The pager adapter keeps the activity's fragment fields pointing at the
 * fragments actually shown, so those updates reach them.
 */
package com.albenex.revision.ui.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.albenex.revision.R;
import com.albenex.revision.model.UICallback;
import com.albenex.revision.model.notificationManager.AppUpdate;
import com.albenex.revision.model.user.User;
import com.albenex.revision.service.CheckForNotification;
import com.albenex.revision.ui.main.leaderboard.LeaderBoardFragment;
import com.albenex.revision.ui.main.profile.ProfileFragment;
import com.albenex.revision.ui.main.quiz.MyFragment;
import com.albenex.revision.ui.main.ui.course_list.CourseListFragment;
import com.google.android.material.tabs.TabLayout;
import com.livechatinc.inappchat.ChatWindowConfiguration;
import com.livechatinc.inappchat.ChatWindowErrorType;
import com.livechatinc.inappchat.ChatWindowView;
import com.livechatinc.inappchat.models.NewMessageModel;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class Dashboard extends AppCompatActivity implements ChatWindowView.ChatWindowEventsListener {
    MyPagerAdapter demoCollectionPagerAdapter;
    ViewPager viewPager;
    TabLayout tabLayout;
    /**
     * These fragments are created eagerly and handed out by MyPagerAdapter.getItem. After a
     * recreation, MyPagerAdapter.instantiateItem points them at the restored fragments instead.
     * That lets updateUserPoints push values straight into the fragments shown.
     */
    ProfileFragment profileFragment = new ProfileFragment();
    LeaderBoardFragment leaderBoardFragment = new LeaderBoardFragment();
    CourseListFragment courseListFragment = new CourseListFragment();
    ChatWindowView fullScreenChatWindow;
    TextView supportChatCounter;
    User student;
    /**
     * Counts chat messages that arrive while the chat window is hidden; supportChatCounter shows
     * the count, and it resets when the window opens.
     */
    Integer newMessageCounter=0;

    @Override
    protected void onStart() {
        super.onStart();
        loadLang();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From Android 13 (TIRAMISU), posting notifications needs a runtime permission. The
        // request is asynchronous, so the polling service is started in the same call whether or
        // not the user grants it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Check Android version
            int result = ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS);
            if (result != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.POST_NOTIFICATIONS},
                        101
                );
                // The static flag keeps later creations of the dashboard, such as after a
                // rotation, from starting the service again; it is set before startService in all
                // three branches.
                if (CheckForNotification.isStarted == false) {
                    CheckForNotification.isStarted = true;
                    // The instance only supplies its class for the intent; Android creates the
                    // running service object itself.
                    CheckForNotification serviceClass = new CheckForNotification();
                    startService(new Intent(this, serviceClass.getClass()));
                }
            } else {
                if (CheckForNotification.isStarted == false) {
                    CheckForNotification.isStarted = true;
                    CheckForNotification serviceClass = new CheckForNotification();
                    startService(new Intent(this, serviceClass.getClass()));
                }
            }
        } else {
            if (CheckForNotification.isStarted == false) {
                CheckForNotification.isStarted = true;
                CheckForNotification serviceClass = new CheckForNotification();
                startService(new Intent(this, serviceClass.getClass()));
            }
        }

        // The language is applied before setContentView, so the layout inflates with strings for
        // the saved locale.
        loadLang();
        setContentView(R.layout.activity_dashboard);
        SharedPreferences prefs = getSharedPreferences("appData.txt", MODE_PRIVATE);
        supportChatCounter = findViewById(R.id.supportChatCounter);


        JSONObject json = null;
        try {
            // An absent cashedUser key makes the empty default fail to parse, which leaves json
            // null for initFromJson.
            json = new JSONObject(prefs.getString("cashedUser", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        student = new User();
        student.initFromJson(json);

        // Needs the student loaded above, since creating each page calls updateUserPoints, which
        // reads it.
        initViewPager();

        HashMap<String, String> customFields = new HashMap<>();
        customFields.put("tel", "01000000000");
        // The chat visitor is identified by the student's name and email, and customFields adds a
        // tel entry.
        ChatWindowConfiguration configuration = new ChatWindowConfiguration("YOUR_LIVECHAT_LICENSE_ID", "0", student.name, (!student.email.equals("")) ? student.email : "", customFields);
        fullScreenChatWindow = ChatWindowView.createAndAttachChatWindowInstance(this);
        // The configuration and the listener are set before initialize, and this activity receives
        // the chat events handled below.
        fullScreenChatWindow.setUpWindow(configuration);
        fullScreenChatWindow.setUpListener(this);
        fullScreenChatWindow.initialize();
        ImageView supportBtn = findViewById(R.id.share_btn);

        // When the window becomes visible, onChatWindowVisibilityChanged clears the unread badge.
        supportBtn.setOnClickListener(view -> {fullScreenChatWindow.showChatWindow();});
    }

    public void initViewPager() {
        demoCollectionPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.vpPager);
        viewPager.setAdapter(demoCollectionPagerAdapter);
        // With only three pages, a limit of 3 keeps every fragment alive, so values pushed by
        // updateUserPoints reach all of them, even off screen.
        viewPager.setOffscreenPageLimit(3);
        tabLayout = findViewById(R.id.tabView);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.dashboard_tab_item_selection));


        // setupWithViewPager made one tab per page from getCount, so indexes 0 to 2 exist: tab 0
        // is settings (profile), tab 1 is compete (leaderboard) and tab 2 is main (course list).
        tabLayout.getTabAt(2).setIcon(R.drawable.ic_home);
        tabLayout.getTabAt(2).setText(R.string.main);

        tabLayout.getTabAt(1).setIcon(R.drawable.ic_nafes);
        tabLayout.getTabAt(1).setText(R.string.Compete);

        tabLayout.getTabAt(0).setIcon(R.drawable.ic_more);
        tabLayout.getTabAt(0).setText(R.string.Settings);


        // Color resources are read as strings and then parsed, so each must hold a literal value
        // that Color.parseColor accepts.
        tabLayout.getTabAt(2).getIcon().setColorFilter(Color.
                        parseColor(getResources().getString(R.color.dashboard_tab_item_selection))
                , PorterDuff.Mode.SRC_IN);
        tabLayout.getTabAt(1).getIcon().setColorFilter(Color.
                        parseColor(getResources().getString(R.color.dashboard_tab_item_unselection))
                , PorterDuff.Mode.SRC_IN);
        tabLayout.getTabAt(0).getIcon().setColorFilter(Color.
                        parseColor(getResources().getString(R.color.dashboard_tab_item_unselection))
                , PorterDuff.Mode.SRC_IN);
        // The dashboard opens on the course list page, which matches the selected tint given to
        // tab 2 above.
        viewPager.setCurrentItem(2);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // All three icons are reset to the unselected tint before the chosen one is
                // tinted; for example, moving to page 1 leaves only tab 1 highlighted.
                tabLayout.getTabAt(0).getIcon().setColorFilter(Color.parseColor(getResources().getString(R.color.dashboard_tab_item_unselection)), PorterDuff.Mode.SRC_IN);
                tabLayout.getTabAt(1).getIcon().setColorFilter(Color.parseColor(getResources().getString(R.color.dashboard_tab_item_unselection)), PorterDuff.Mode.SRC_IN);
                tabLayout.getTabAt(2).getIcon().setColorFilter(Color.parseColor(getResources().getString(R.color.dashboard_tab_item_unselection)), PorterDuff.Mode.SRC_IN);
                tabLayout.getTabAt(position).getIcon().setColorFilter(Color.parseColor(getResources().getString(R.color.dashboard_tab_item_selection)), PorterDuff.Mode.SRC_IN);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    protected void onResume() {
        // Reloading on every resume picks up changes that other screens wrote to the cached
        // student.
        SharedPreferences prefs = getSharedPreferences("appData.txt", MODE_PRIVATE);
        JSONObject json = null;
        try {
            json = new JSONObject(prefs.getString("cashedUser", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        student = new User();
        student.initFromJson(json);
        // viewPager is set in onCreate, so this normally runs and refreshes points and rank over
        // the network.
        if (viewPager != null)
            updateUserPoints();
        new AppUpdate().getLastVersionCode(this, new UICallback() {
            @Override
            public void callback(Object response) throws JSONException {
                System.out.println("getLastVersionCode : " + response);
                JSONObject json = new JSONObject((String) response);
                // getInt throws if versionCode is missing. For example, a server value of 28 shows
                // the dialog, and 27 or lower shows nothing.
                int latestVersionCode = json.getInt("versionCode");
                // compare against this build's version code
                if (latestVersionCode > 27) {
                    AlertDialog d = new AlertDialog.Builder(Dashboard.this)
                            .setTitle(" ")
                            .setMessage("يوجد تحديث جديد للتطبيق. من فضلك حدث التطبيق الأن.")
                            .setIcon(R.drawable.ic_logo_main)
                            .setPositiveButton("تحديث", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            final String appPackageName = getPackageName(); // package name of the app
                                            try {
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                            } catch (ActivityNotFoundException anfe) {
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                            }
                                        }
                                    }, 500);
                                }
                            })
                            .show();
                    // setCancelable still applies after show(). With forceUpdate true, the back
                    // key and outside taps no longer close the dialog, so only the update button
                    // does. getBoolean throws if forceUpdate is missing.
                    if (json.getBoolean("forceUpdate")) {
                        d.setCancelable(false);
                        d.setCanceledOnTouchOutside(false);
                    }
                    // getButton returns the button only after the dialog has been shown, which is
                    // why this follows show().
                    Button b = d.getButton(DialogInterface.BUTTON_POSITIVE);
                    b.setTextColor(getResources().getColor(R.color.app_color));
                }
            }
        });
        super.onResume();
    }


    /**
     * Treats the child at tabIndex as a container of tab views, and each of those as a container
     * of icon and label views. It sets the sst_arabic_roman font on every TextView two levels
     * down. Any first-level child that is not a ViewGroup makes the cast throw ClassCastException.
     */
    public void setTypeFace(int tabIndex) {
        ViewGroup vg = tabLayout;
        ViewGroup vgTab = (ViewGroup) vg.getChildAt(tabIndex);
        int tabChildCount = vgTab.getChildCount();
        for (int i = 0; i < tabChildCount; i++) {
            ViewGroup tabViewChild = (ViewGroup) vgTab.getChildAt(i);
            int tabViewChildCount = tabViewChild.getChildCount();
            for (int j = 0; j < tabViewChildCount; j++) {
                View tabViewChildAt = tabViewChild.getChildAt(j);
                if (tabViewChildAt instanceof TextView) {
                    ((TextView) tabViewChildAt).setTypeface(ResourcesCompat.getFont(this, R.font.sst_arabic_roman));
                }
            }
        }

    }

    /**
     * Walks the same two levels as setTypeFace but applies the system sans-serif-thin face to each
     * label.
     */
    private void changeTabsFont(int tabIndex) {
        ViewGroup vg = tabLayout;
        ViewGroup vgTab = (ViewGroup) vg.getChildAt(tabIndex);
        int tabChildCount = vgTab.getChildCount();
        for (int i = 0; i < tabChildCount; i++) {
            ViewGroup tabViewChild = (ViewGroup) vgTab.getChildAt(i);
            int tabViewChildCount = tabViewChild.getChildCount();
            for (int j = 0; j < tabViewChildCount; j++) {
                View tabViewChildAt = tabViewChild.getChildAt(j);
                if (tabViewChildAt instanceof TextView) {
                    Typeface font = Typeface.create("sans-serif-thin", Typeface.NORMAL);

                    ((TextView) tabViewChildAt).setTypeface(font);
                }
            }
        }
    }


    /**
     * Fetches points and rank from the server and pushes them into the three fragment fields,
     * which instantiateItem keeps aligned with the fragments shown. Both values arrive as strings
     * and are parsed; for example, "120" becomes 120, and a non-numeric value throws
     * NumberFormatException. It is called from onResume and from getItem, so the first creation of
     * the pages issues one request per page.
     */
    public void updateUserPoints() {
        student.getStudentPointsAndRank(this, new UICallback() {
            @Override
            public void callback(Object response) throws JSONException {
                System.out.println("getStudentPointsAndRank :" + response);
//              student points init
                JSONObject userPointsAndRankJSON = new JSONObject((String) response);
                student.points = Integer.parseInt(userPointsAndRankJSON.getString("totalPoints"));
                student.rank = Integer.parseInt(userPointsAndRankJSON.getString("studentLeaderboardOrder"));
                profileFragment.points = student.points;
                profileFragment.update();
                courseListFragment.points = student.points;
                courseListFragment.update();
                leaderBoardFragment.student = student;
                leaderBoardFragment.update();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The chat window gets the back press first; the activity goes back only when the chat
        // reports it did not handle it.
        if (!fullScreenChatWindow.onBackPressed())
            super.onBackPressed();
    }

    /**
     * Returning false reports that the activity did not handle the link itself.
     */
    @Override
    public boolean handleUri(Uri uri) {
        return false;
    }

    /**
     * Returning false reports that the activity did not handle the chat error itself.
     */
    @Override
    public boolean onError(ChatWindowErrorType errorType, int errorCode, String errorDescription) {
        return false;
    }

    @Override
    public void onChatWindowVisibilityChanged(boolean visible) {
        if (visible)
            discardBadge();
    }

    /**
     * Clears the count and hides the badge; it is called whenever the chat window becomes visible.
     */
    private void discardBadge() {
        newMessageCounter = 0;
        supportChatCounter.setVisibility(View.GONE);
        supportChatCounter.setText("");
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onNewMessage(NewMessageModel message, boolean windowVisible) {
        // Only messages that arrive while the chat is hidden are counted; for example, three such
        // messages show 3 until the window opens.
        if (!windowVisible) {
            System.out.println("new MSG received ... " + message);
            supportChatCounter.setVisibility(View.VISIBLE);
            newMessageCounter++;
            supportChatCounter.setText(newMessageCounter + "");
            System.out.println("newMessageCounter :" + newMessageCounter);
        }
    }

    @Override
    public void onStartFilePickerActivity(Intent intent, int requestCode) {
        // The picker's result comes back through onActivityResult, which forwards it to the chat
        // window.
        startActivityForResult(intent, requestCode);
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @SuppressLint("SuspiciousIndentation")
        @Override
        public Fragment getItem(int i) {
            // Position 0 maps to profile, 1 to leaderboard and 2 to course list; getCount keeps i
            // within 0 to 2, so the pager never receives null.
            MyFragment fragment = null;
            if (i == 0)
                fragment = profileFragment;
            else if (i == 1)
                fragment = leaderBoardFragment;
            else if (i == 2)
                fragment = courseListFragment;
            // Each newly created page triggers a points refresh, so fresh fragments receive
            // current values.
            updateUserPoints();
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The fragment manager hands back the fragments it restored without calling getItem.
            MyFragment fragment = (MyFragment) super.instantiateItem(container, position);
            if (position == 0)
                profileFragment = (ProfileFragment) fragment;
            else if (position == 1)
                leaderBoardFragment = (LeaderBoardFragment) fragment;
            else if (position == 2)
                courseListFragment = (CourseListFragment) fragment;
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // Called on notifyDataSetChanged. Each fragment is refreshed here, and the default
            // result keeps it at its position.
            MyFragment f = (MyFragment) object;
            if (f != null) {
                f.update();
            }
            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards results, including those of the chat's file picker, before the default
        // handling.
        if (fullScreenChatWindow != null)
            fullScreenChatWindow.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void loadLang() {
        SharedPreferences prefs = getSharedPreferences("appData.txt", MODE_PRIVATE);
        // Arabic is the default when no language has been saved.
        String langLabel = "ar";
        if (prefs.contains("cashedLanguage")) {
            langLabel = prefs.getString("cashedLanguage", "ar");
        }
        Locale locale = new Locale(langLabel);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        // Updates the base context's resources so later resource lookups and inflations use the
        // chosen locale. This runs from onCreate and again on every onStart.
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        config.setLayoutDirection(locale);
    }
}
