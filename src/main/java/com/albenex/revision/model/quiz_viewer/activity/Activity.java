/*
 * Abstract base for quiz activity models: it holds the state shared by every activity kind (title,
 * read text, sound, lo list, attempt and skip flags) and declares the hooks each subclass
 * implements for answering, resetting, JSON loading and saving, and reports. getInstance builds a
 * subclass from a type code, and the loaders then fill it. initPublicItemsFromJson reads back what
 * getPublicItemsAsJson writes, while initPublicItemsFromJsonTest4You reads a different JSON shape.
 * getResRootPath maps questionType to a content folder that getSoundPath builds on. The static
 * toAbsAllImgSrcs rewrites relative image sources and is also used by TFReadTextModel.
 */
package com.albenex.revision.model.quiz_viewer.activity;

import android.content.Context;

import com.albenex.revision.model.UICallback;
import com.albenex.revision.model.quiz_viewer.mcq.TFACtivityModel;
import com.albenex.revision.model.quiz_viewer.word_on_img.WordOnImgActvity;
import com.aquery.AQuery;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class Activity {
    /**
     * -1 marks these as unset; of the four, the loaders here assign only activityType.
     */
    public int activityType = -1;
    public int questionType = -1;
    public int activityId = -1;
    public int activityIndex = -1;
    public ActivityTitle activityTitle;
    public int activityTitleShareIndex;
    public TFReadTextModel readText;
    public int activityReadTextShareIndex;
    public SoundModel soundModel;
    public int activitySoundShareIndex;
    /**
     * Left null by the constructor; getLOList needs it set and non-empty, since it reads
     * loList[0].
     */
    public LO[] loList;
    public boolean answeredTrue;
    public String answerExplanation;
    public String reminderCard;
    public String videoLinks;
    public String catId;
    public String activityKey;
    public int attemptsNo;
    public int reaction;
    public int difficulty;
    public int cognitiveId;
    public boolean isSkipped= false;
    public int numOfAttempts;
    public boolean useReminderCard;
    public boolean isReviewMode;
    /**
     * Type codes for activityType; getInstance builds a model only for TF_ACTIVITY_TYPE and
     * WORD_ON_IMG.
     */
    public final static int DRAG_DROP_PARAGRAPH_ACTIVITY_TYPE = 1;
    public final static int DRAG_WORD_TO_IMG = 2;
    public final static int SORT_STORY = 3;
    public final static int DRAG_DROP_PARGRAPH = 4;
    public final static int WORD_ON_IMG = 5;
    public final static int COMPARE = 6;
    public final static int CLASSIFICATION = 7;
    public final static int CONNECT = 8;
    public final static int WRITE_MISSING_WORDS = 9;
    public final static int TF_ACTIVITY_TYPE = 0;


    /**
     * Nested models are created here so hasSound and getPublicItemsAsJson can dereference them;
     * answeredTrue starts true, numOfAttempts 1, share indexes -1 and text fields empty, while
     * loList and activityKey stay null.
     */
    public Activity() {
        activityTitle =new ActivityTitle();
        activityTitleShareIndex = -1;
        activityReadTextShareIndex = -1;
        activitySoundShareIndex = -1;
        readText= new TFReadTextModel();
        soundModel = new SoundModel();
        answeredTrue = true;
        answerExplanation="";
        reminderCard="";
        videoLinks="";
        attemptsNo=0;
        reaction=0;
        difficulty=0;
        cognitiveId=-1;
        isSkipped= false;
        numOfAttempts=1;
        useReminderCard=false;
        isReviewMode=false;
    }

    abstract public void selectAns(JSONObject answer);

    abstract public void getAnsweredTrue();

    abstract public void resetActivity();

    abstract public void initFromJson(JSONObject json);

    abstract public void initFromJsonTest4You(JSONObject json);

    abstract public JSONObject getAsJson();

    abstract public void initReportFromJson(JSONObject json);

    abstract public JSONObject getReportAsJson();

    abstract public boolean getIsSkipped();

    // resource folder for the current question type
    public String getResRootPath() {
        String dir = "";
        // Maps a questionType number to its folder name; the numbers 1 to 11 each appear once.
        TypeName[] types = new TypeName[11];
        types[0] = new TypeName(1, "ESSAY");
        types[1] = new TypeName(2, "FILL_IN_BLANK");
        types[2] = new TypeName(3, "HOTSPOT");
        types[3] = new TypeName(4, "MATCHING");
        types[4] = new TypeName(5, "MCQ_SINGLE");
        types[5] = new TypeName(6, "MCQ_MULTIPLE");
        types[6] = new TypeName(7, "ORDERING");
        types[7] = new TypeName(8, "TRUE_FALSE");
        types[8] = new TypeName(9, "JUMBLE_WORD");
        types[9] = new TypeName(10, "PICK_FROM_LIST");
        types[10] = new TypeName(11, "DRAG_DROP");

        // The loop keeps the last matching name, which with unique numbers is the only one, e.g.
        // questionType 8 gives the TRUE_FALSE folder; for an unmatched value such as the default
        // -1, dir stays empty and the path ends at the content root.
        for (int i = 0; i < 11; i++)
            if (types[i].type == questionType)
                dir = types[i].name;

        return "http://cdn.example/CONTENT/"+dir;
    }

    public boolean hasSound(){
        // Empty soundFullUrl means no sound; it is the constructor default and what
        // initFromJsonTest4You leaves when the relative url is empty or "NULL".
        return !this.soundModel.soundFullUrl.equals("");
    }

    public String getSoundPath(){
        // Joins the type folder and soundFullUrl with a slash, e.g. folder TRUE_FALSE and "a.mp3"
        // give ".../TRUE_FALSE/a.mp3".
        return getResRootPath()+"/"+this.soundModel.soundFullUrl;
    }

    /**
     * A JSONException stops filling, and the partly filled object is still returned; activityKey,
     * answerExplanation and urlOfSoundWithRootPath are written but initPublicItemsFromJson does
     * not read them back.
     */
    public JSONObject getPublicItemsAsJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("activityType", this.activityType);
            json.put("activityTitleShareIndex", this.activityTitleShareIndex);
            json.put("activityReadTextShareIndex", this.activityReadTextShareIndex);
            json.put("activitySoundShareIndex", this.activitySoundShareIndex);
            json.put("readTextObj", this.readText.getAsJson());
            json.put("soundModel", this.soundModel.getAsJson());
            json.put("activityTitle", this.activityTitle.getAsJson());
            json.put("isSkipped", this.isSkipped);
            json.put("numOfAttempts", this.numOfAttempts);
            json.put("useReminderCard", this.useReminderCard);
            json.put("activityKey", this.activityKey);
            json.put("answerExplanation", this.answerExplanation);
            json.put("urlOfSoundWithRootPath", this.getSoundPath());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Every key is required: the first missing or mistyped one stops the load, leaving earlier
     * fields set and later ones at their previous values.
     */
    public void initPublicItemsFromJson(JSONObject json) {
        try {
            this.activityType = json.getInt("activityType");
            this.activityTitleShareIndex = json.getInt("activityTitleShareIndex");
            this.activityReadTextShareIndex = json.getInt("activityReadTextShareIndex");
            this.activitySoundShareIndex = json.getInt("activitySoundShareIndex");
            this.readText.initFromJson(json.getJSONObject("readTextObj"));
            this.soundModel.initFromJson(json.getJSONObject("soundModel"));
            this.activityTitle.initFromJson(json.getJSONObject("activityTitle"));
            this.isSkipped = json.getBoolean("isSkipped");
            this.numOfAttempts = json.getInt("numOfAttempts");
            this.useReminderCard = json.getBoolean("useReminderCard");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * readTextObj and videoLinks may be absent or null, and isSkipped may be absent; soundModel,
     * answerExplanation and reminderCard are required, and a missing one aborts every field after
     * it.
     */
    public void initPublicItemsFromJsonTest4You(JSONObject json) {
        try {
            this.activityType = json.getInt("activityType");
            if (!json.isNull("readTextObj"))
                this.readText.initFromJsonTest4You(json.getJSONObject("readTextObj"));
            this.soundModel.initFromJsonTest4You(json.getJSONObject("soundModel"));
            this.answerExplanation = json.getString("answerExplanation");
            this.reminderCard = json.getString("reminderCard");
            if (!json.isNull("videoLinks"))
                this.videoLinks = json.getString("videoLinks");

            if (json.has("isSkipped"))
                this.isSkipped = json.getBoolean("isSkipped");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // creates the activity model for the given type, or null if unsupported
    public static Activity getInstance(int type) {
        // Null for any unsupported code, so callers must check the result before use.
        Activity activity = null;
        switch (type) {
            case TF_ACTIVITY_TYPE:
                activity = new TFACtivityModel();
                break;
            case WORD_ON_IMG:
                activity = new WordOnImgActvity();
                break;
        }
        return activity;
    }

    /**
     * Joins the lo values into a comma-separated list, e.g. lo values 3 and 7 give "3,7", puts the
     * first entry's qTopicId before it in the request path, and sends a GET through AQuery whose
     * response lambda hands the response to callback; a JSONException thrown by callback is
     * printed.
     */
    public void getLOList(Context context, UICallback callback) {
        String url;
        String lo = "";
        for (int i = 0; i < loList.length; i++) {
            // The empty check keeps a comma from leading the list; it holds only before the first
            // append, since every lo number adds digits.
            if (lo.equals(""))
                lo = lo + loList[i].lo;
            else
                lo = lo + "," + loList[i].lo;
        }

        url = "https://reminder-cards.example/public/api/reminder-card/get/" + loList[0].qTopicId + "/" + lo;
        AQuery aq = new AQuery(context);
        aq.ajax(url).get().response((response, error) -> {
            System.out.println("getTest4You response : " + response.toString());
            try {
                callback.callback(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Static so TFReadTextModel can call it without an instance. Captures each img tag's
     * double-quoted src value; a value containing neither "http" nor "data:image" gets BASE_URL
     * inserted before it, so src="pic/a.png" becomes BASE_URL followed by "pic/a.png". The
     * contains checks are case-sensitive and look anywhere in the value.
     */
    public static String toAbsAllImgSrcs(String html) {
        String regex = "<img[^>]*src=\"([^\"]*)";
        String result;
        ArrayList<String> titles = new ArrayList<>();
        final String FORWARD_SLASH = "/";
        final String BASE_URL = "https://assets.example" + FORWARD_SLASH;
        final String HTTP_STR = "http";
        final String DATA_SRC = "data:image";
        String regexStyle = "/<img[^>]*style=.*?>/";

        Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        result = html;
        Matcher matcher = p.matcher(result);
        int inserted = 0;

        // The matcher scans the original html while result grows, so each insertion shifts later
        // positions by BASE_URL.length(); inserted holds that running shift, e.g. with two
        // relative sources the second is inserted at its original start plus one BASE_URL length.
        while (matcher.find()) {
            String relative_url = matcher.group(1);
            if (!relative_url.contains(HTTP_STR) && !relative_url.contains(DATA_SRC)) {
                /* it's a relative url - make it absolute, at this src only */
                int at = matcher.start(1) + inserted;
                result = result.substring(0, at) + BASE_URL + result.substring(at);
                inserted += BASE_URL.length();
            }
        }

        // Each text matched by regexStyle is then removed, and replace drops every occurrence of
        // that text, not only the matched one.
        Pattern p2 = Pattern.compile(regexStyle);
        Matcher matcher2 = p2.matcher(result);
        while (matcher2.find()) {
            result = result.replace(matcher2.group(0), "");
        }

        return result;
    }

    /**
     * Uses the same matching as toAbsAllImgSrcs, but returns only the absolutized relative
     * sources.
     */
    public ArrayList<String> getAllImgSrcs(String html) {
        String regex = "<img[^>]*src=\"([^\"]*)";
        ArrayList<String> allImgSrcs = new ArrayList<>();
        final String FORWARD_SLASH = "/";
        final String BASE_URL = "https://assets.example" + FORWARD_SLASH;
        final String HTTP_STR = "http";
        final String DATA_SRC = "data:image";

        Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = p.matcher(html);
        String absUrl;
        // Sources come back in document order with duplicates kept; html itself is not changed.
        while (matcher.find()) {
            String relative_url = matcher.group(1);
            absUrl = matcher.group(0);
            if (!relative_url.contains(HTTP_STR) && !relative_url.contains(DATA_SRC)) {
                /* it's a relative url - make it absolute */
                allImgSrcs.add(BASE_URL + relative_url);
            }
        }
        return allImgSrcs;
    }

    /**
     * Encodes str as UTF-8 and stores each byte as a signed number from -128 to 127, e.g. "é"
     * gives [-61, -87]; UTF-8 is always supported on the Java platform, so the catch is not
     * reached.
     */
    public JSONArray convertStringToByteArray(String str) {
        byte[] bytes = null;
        try {
            bytes = str.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        JSONArray bytesArrJsonArray = new JSONArray();
        for (byte aByte : bytes) {
            bytesArrJsonArray.put(aByte);
        }
        return bytesArrJsonArray;
    }

}
