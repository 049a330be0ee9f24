/*
 * Holds app-wide static settings and state: API and image base paths, a connection-error message,
 * grade selections, the course icon list and the last finished item id. It also formats dates in
 * Arabic or English. getCourseIconList rebuilds courseIconList from imgResPath and courseIconPath.
 * getDateFormatWithDetielsWithCurrentLang reads the saved language, or falls back to the device
 * locale, and hands the date to the EN or AR formatter.
 */
package com.albenex.revision.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.albenex.revision.model.course.MyIcon;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;

public class SharedData {

    public static final String API_PATH="https://app.example/revision/revision-php/v2/api/";
    public static final String API_QV_PATH="https://app.example/revision/revision-php/ws/";
    /**
     * Not final, unlike the two API paths; getCourseIconList reads it at call time, so a change
     * made before that call changes every icon URL.
     */
    public static String imgResPath = "https://app.example/revision/revision-php/res/imgs/";


    public static String courseIconPath = "/course_icons_v3/";
    public static String avatarPath = "/avatar/";

    /**
     * Country.getActiveCountry shows this text in a long Toast when a request fails.
     */
    public static String connErrorMsg = "توجد مشكلة في الاتصال";

    public static int courseListGradeId;
    public static int leaderboardGradeId;
    public static JSONArray gradeList;

    public static ArrayList<MyIcon> courseIconList = new ArrayList<MyIcon>() ;

    /**
     * Starts at -1 and is never reassigned in the code shown here.
     */
    public static int lastFinishedItemId=-1;


    /**
     * Replaces courseIconList with a fresh list rather than appending, so repeated calls never
     * duplicate entries. It builds 26 icons whose ids run "0" to "25" and whose file names run
     * 1.png to 26.png, so id n always maps to file n+1; for example, id "4" maps to the folder URL
     * plus "5.png".
     */
    public static void getCourseIconList(){

        SharedData.courseIconList = new ArrayList<MyIcon>();

        String courseIconFolderUrl = SharedData.imgResPath+SharedData.courseIconPath;
        SharedData.courseIconList.add(new MyIcon("0", courseIconFolderUrl+"1.png"));
        SharedData.courseIconList.add(new MyIcon("1", courseIconFolderUrl+"2.png"));
        SharedData.courseIconList.add(new MyIcon("2", courseIconFolderUrl+"3.png"));
        SharedData.courseIconList.add(new MyIcon("3", courseIconFolderUrl+"4.png"));
        SharedData.courseIconList.add(new MyIcon("4", courseIconFolderUrl+"5.png"));
        SharedData.courseIconList.add(new MyIcon("5", courseIconFolderUrl+"6.png"));
        SharedData.courseIconList.add(new MyIcon("6", courseIconFolderUrl+"7.png"));
        SharedData.courseIconList.add(new MyIcon("7", courseIconFolderUrl+"8.png"));
        SharedData.courseIconList.add(new MyIcon("8", courseIconFolderUrl+"9.png"));
        SharedData.courseIconList.add(new MyIcon("9", courseIconFolderUrl+"10.png"));
        SharedData.courseIconList.add(new MyIcon("10", courseIconFolderUrl+"11.png"));
        SharedData.courseIconList.add(new MyIcon("11", courseIconFolderUrl+"12.png"));
        SharedData.courseIconList.add(new MyIcon("12", courseIconFolderUrl+"13.png"));
        SharedData.courseIconList.add(new MyIcon("13", courseIconFolderUrl+"14.png"));
        SharedData.courseIconList.add(new MyIcon("14", courseIconFolderUrl+"15.png"));
        SharedData.courseIconList.add(new MyIcon("15", courseIconFolderUrl+"16.png"));
        SharedData.courseIconList.add(new MyIcon("16", courseIconFolderUrl+"17.png"));
        SharedData.courseIconList.add(new MyIcon("17", courseIconFolderUrl+"18.png"));
        SharedData.courseIconList.add(new MyIcon("18", courseIconFolderUrl+"19.png"));
        SharedData.courseIconList.add(new MyIcon("19", courseIconFolderUrl+"20.png"));
        SharedData.courseIconList.add(new MyIcon("20", courseIconFolderUrl+"21.png"));
        SharedData.courseIconList.add(new MyIcon("21", courseIconFolderUrl+"22.png"));
        SharedData.courseIconList.add(new MyIcon("22", courseIconFolderUrl+"23.png"));
        SharedData.courseIconList.add(new MyIcon("23", courseIconFolderUrl+"24.png"));
        SharedData.courseIconList.add(new MyIcon("24", courseIconFolderUrl+"25.png"));
        SharedData.courseIconList.add(new MyIcon("25", courseIconFolderUrl+"26.png"));
    }

    /**
     * Builds "<weekday> <day of month> <month> <year>  <hour>:<minute>" from Arabic name tables.
     * Date.getDay() gives 0 for Sunday and Date.getMonth() gives 0 for January, so the tables must
     * keep that order. Hour and minute are plain ints with no zero padding, so seven minutes
     * prints as "7".
     */
    public static String getDateFormatWithDetielsAR(Date date){
        String[] dayOfWeekNameList = { "الاحد", "الاثنين", "الثلاثاء", "الاربعاء", "الخميس", "الجمعة", "السبت",};

        String[] monthNameList = { "يناير", "فبراير", "مارس", "ابريل", "مايو", "يونية",
                "يوليو", "اغسطس", "سبتمبر", "اكتوبر", "نوفمبر", "ديسمبر", };

        String[] arabicDigits = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};

        String dayOfWeek = dayOfWeekNameList[date.getDay()];
        String monthName = monthNameList[date.getMonth()];

        // The year comes from a Calendar set to the same instant, while the other fields come from
        // Date's getters.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);

        return dayOfWeek
                +" "+ date.getDate()
                +" "+ monthName
                +" "+ year+""
                +"  "+date.getHours()+":"+date.getMinutes();
    }

    /**
     * Same layout and indexing as the Arabic version, but with English day and month names.
     */
    public static String getDateFormatWithDetielsEN(Date date){
        String[] dayOfWeekNameList = { "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday",};

        String[] monthNameList = { "January", "February", "March", "April", "May", "June",
                "July", "August", "September", "October", "November", "December", };

        String[] arabicDigits = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};

        String dayOfWeek = dayOfWeekNameList[date.getDay()];
        String monthName = monthNameList[date.getMonth()];

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);

        return dayOfWeek
                +" "+ date.getDate()
                +" "+ monthName
                +" "+ year+""
                +"  "+date.getHours()+":"+date.getMinutes();
    }
    /**
     * Uses the "cashedLanguage" value from the "appData.txt" preferences when that key exists, and
     * otherwise the device locale's language code. Only an exact "en" selects English. Any other
     * value, including an empty stored string, gets the Arabic format.
     */
    public static String getDateFormatWithDetielsWithCurrentLang(Context context, Date date){
        SharedPreferences userDataSahredPreference = context.getSharedPreferences("appData.txt", Context.MODE_PRIVATE);
        String cashedLanguage = "ar";
        if(userDataSahredPreference.contains("cashedLanguage")){
            cashedLanguage = userDataSahredPreference.getString("cashedLanguage","");
        }
        else {
            cashedLanguage = Locale.getDefault().getLanguage();
        }
        if(cashedLanguage.equals("en")) return SharedData.getDateFormatWithDetielsEN(date);
        else return getDateFormatWithDetielsAR(date);
    }

}
