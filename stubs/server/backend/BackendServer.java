// Stand-in for the app's backend, which the project does not have: the student, course, quiz,
// report, reminder-card, curriculum (CCO) and app-update web services the app calls on its fixed
// *.example hosts, their images and the hosted quiz page, plus the Facebook Graph "me" request the
// sign-in asks for. Written for this project from the app's own calls; it is not the real service.
// The app's host names point at 127.0.0.1 through stubs/hosts (-Djdk.net.hosts.file). The seed
// data is stubs/server/backend/seed.json; users, attempts, OTPs and uploads live in memory.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendServer {

    /** Every OTP "mailed" (reset password, identity), one line each: "mail to a@b.c: OTP 123456". */
    public static final List<String> LOG = Collections.synchronizedList(new ArrayList<>());

    private static final String JSON = "application/json; charset=utf-8";
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static BackendServer running;

    /** The seed file as read; the answers read it live (e.g. appVersion for getLastVersionCode). */
    public final JSONObject seed;

    private HttpsServer https;
    private HttpServer http;
    private ExecutorService executor;
    private final Map<Integer, JSONObject> users = new LinkedHashMap<>();
    private final Map<Integer, Integer> seedPoints = new HashMap<>();
    private final List<JSONObject> attempts = new ArrayList<>();
    private final Map<Integer, String> resetOtps = new HashMap<>();
    private final Map<String, JSONObject> facebookUsers = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Set<Integer> sessions = new HashSet<>();
    private final Set<String> notified = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 1;
    private int nextReportId = 1;
    private int nextUpload = 1;
    private final Map<String, byte[]> placeholderPngs = new HashMap<>();

    private BackendServer() throws IOException, JSONException {
        seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/backend/seed.json")), StandardCharsets.UTF_8));
        for (JSONObject u : list("users")) {
            int id = u.getInt("userId");
            seedPoints.put(id, u.optInt("points"));
            u.remove("points");
            users.put(id, u);
            nextUserId = Math.max(nextUserId, id + 1);
        }
        for (JSONObject f : list("facebookUsers")) {
            facebookUsers.put(f.getString("accessToken"), f);
        }
    }

    /** Starts the servers on 127.0.0.1:443 (HTTPS) and :80, or returns the ones already running. */
    public static synchronized BackendServer start() throws Exception {
        if (running != null) {
            return running;
        }
        BackendServer s = new BackendServer();
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("target/tls/server.p12")) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        // Made here, after Robolectric has installed Conscrypt, so "TLS" is Conscrypt's.
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        s.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        s.https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        s.https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        s.https.createContext("/", s::handle);
        s.https.setExecutor(s.executor);
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        s.http.createContext("/", s::handle);
        s.http.setExecutor(s.executor);
        s.https.start();
        s.http.start();
        running = s;
        return s;
    }

    /** Stops the running servers; the next start() begins again from the seed. */
    public static synchronized void stop() {
        if (running != null) {
            running.https.stop(0);
            running.http.stop(0);
            running.executor.shutdownNow();
            running = null;
        }
    }

    // ---------------------------------------------------------------- transport

    private static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    private static Reply json(JSONObject o) {
        return new Reply(200, JSON, o.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Reply refuse(String msg) throws JSONException {
        return json(new JSONObject().put("status", false).put("msg", msg));
    }

    private static Reply notFound() {
        return new Reply(404, JSON, "{\"status\":false,\"msg\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            Map<String, String> p = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            byte[] body = ex.getRequestBody().readAllBytes();
            if (body.length > 0) {
                form(new String(body, StandardCharsets.UTF_8), p);
            }
            synchronized (this) {
                r = route(ex.getRequestURI().getPath(), p);
            }
        } catch (Exception e) {
            e.printStackTrace();
            r = new Reply(500, JSON, ("{\"status\":false,\"msg\":" + JSONObject.quote(String.valueOf(e)) + "}").getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.code, r.body.length == 0 ? -1 : r.body.length);
        if (r.body.length > 0) {
            ex.getResponseBody().write(r.body);
        }
        ex.close();
    }

    private static void form(String raw, Map<String, String> p) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            p.put(k, v);
        }
    }

    private Reply route(String path, Map<String, String> p) throws Exception {
        String method = p.get("method");
        if (method != null) {
            try {
                return api(method, p);
            } catch (JSONException | RuntimeException e) {
                e.printStackTrace();
                return refuse("طلب غير صالح: " + e.getMessage());
            }
        }
        if (path.startsWith("/public/api/reminder-card/get/")) {
            return reminderCards(path.substring("/public/api/reminder-card/get/".length()));
        }
        if (path.matches("(/v[0-9.]+)?/me")) {
            return graphMe(p.get("access_token"));
        }
        if (path.startsWith("/public_res/android/app/quiz_viewer/")) {
            return quizPage(path.substring("/public_res/android/app/quiz_viewer/".length()));
        }
        return image(path);
    }

    // ---------------------------------------------------------------- the API, by method

    private Reply api(String method, Map<String, String> p) throws Exception {
        switch (method) {
            // accounts
            case "login": return login(p);
            case "registerUser": return register(p);
            case "loginWithFacebook": return loginWithFacebook(p);
            case "logoutUser": return logout(p);
            case "sendResetPasswordOtp": return sendResetPasswordOtp(p);
            case "checkPasswordOtp": return checkPasswordOtp(p);
            case "changePassowrdWithOtp": return changePasswordWithOtp(p);
            case "updateUserPassword": return updateUserPassword(p);
            case "getIdentifierOtp": return getIdentifierOtp(p);
            // profile
            case "updatePublicData": return updatePublicData(p);
            case "updateProfileUserToAvatar": return updateAvatar(p);
            case "updateAvatarColor": return updateAvatarColor(p);
            case "uploadProfileBase64ImgWithCompress": return uploadPhoto(p);
            case "getAvatarList": return getAvatarList();
            // curriculum choice
            case "getActiveCountry": return json(new JSONObject().put("status", true).put("countryListJson", seed.getJSONArray("countries")));
            case "getGradeListOfStandard": return getGradeListOfStandard(p);
            case "editCCORef": return editCcoRef(p);
            case "getGradeCategoryList": return getGradeCategoryList(p);
            case "updateCategoryItemList": return updateCategoryItemList(p);
            case "getStandardGrade": return getStandardGrade(p);
            case "getLOTitles": return getLoTitles(p);
            case "getCognitiveList": return json(new JSONObject().put("status", true).put("cognitiveListJson", seed.getJSONArray("cognitiveLevels")));
            // courses, topics, items
            case "getAllCourses": return getAllCourses(p);
            case "getCourseProgress": return getCourseProgress(p);
            case "getCourseProgressUnsequenceMode": return getCourseProgressUnsequenceMode(p);
            case "getCourseTopicItemReport": return getCourseTopicItemReport(p);
            case "getAllItemsWithState": return getAllItemsWithState(p);
            // quizzes and attempts
            case "generateQuestionListLite":
            case "generateQuestionListForView": return questionList(p);
            case "getQuizListWithIdsLite": return questionsById(p);
            case "updateItemReportTest4YouUnsequenceModeWithExamDetails": return saveReport(p);
            case "getItemReport": return getItemReport(p);
            case "getItemReportById": return getItemReportById(p);
            // points, analysis, notifications, version
            case "getStudentPointsAndRank": return getPointsAndRank(p);
            case "getLeaderBoard": return getLeaderBoard(p);
            case "getSpentTimePerformance": return getSpentTimePerformance(p);
            case "getCourseProgressForAnalysis": return getCourseProgressForAnalysis(p);
            case "getCourseAnalysis": return json(courseAnalysis(student(p), num(p, "courseId")));
            case "checkForNotification": return checkForNotification(p);
            case "getLastVersionCode": return json(new JSONObject(seed.getJSONObject("appVersion").toString()));
            default: return notFound();
        }
    }

    // ---------------------------------------------------------------- accounts

    private Reply login(Map<String, String> p) throws JSONException {
        JSONObject u = userByEmail(p.get("email"));
        String pass = p.get("pass");
        if (u == null || pass == null || pass.isEmpty() || !pass.equals(u.getString("password"))) {
            return refuse("البريد الإلكتروني أو كلمة المرور غير صحيحة");
        }
        sessions.add(u.getInt("userId"));
        return json(new JSONObject().put("status", true).put("msg", "تم تسجيل الدخول").put("userJson", userJson(u)));
    }

    private Reply register(Map<String, String> p) throws JSONException {
        JSONObject in = new JSONObject(p.get("studentUserJson"));
        String name = in.optString("name").trim();
        String email = in.optString("email").trim();
        String password = in.optString("password");
        if (name.isEmpty() || email.isEmpty() || password.isEmpty()) {
            return refuse("من فضلك أكمل الاسم والبريد الإلكتروني وكلمة المرور");
        }
        if (userByEmail(email) != null) {
            return refuse("هذا البريد الإلكتروني مسجل من قبل");
        }
        JSONObject u = newUser(name, email, password, "-1");
        sessions.add(u.getInt("userId"));
        return json(new JSONObject().put("status", true).put("msg", "تم التسجيل بنجاح").put("studentJson", userJson(u)));
    }

    private Reply loginWithFacebook(Map<String, String> p) throws JSONException {
        JSONObject in = new JSONObject(p.get("studentUserJson"));
        String facebookId = in.optString("facebookId", "-1");
        if (facebookId.isEmpty() || facebookId.equals("-1") || facebookId.equals("null")) {
            return refuse("حساب فيسبوك غير صالح");
        }
        JSONObject u = null;
        for (JSONObject x : users.values()) {
            if (x.getString("facebookId").equals(facebookId)) {
                u = x;
            }
        }
        if (u == null) {
            u = userByEmail(in.optString("email"));
            if (u != null) {
                u.put("facebookId", facebookId);
            }
        }
        boolean created = false;
        if (u == null) {
            u = newUser(in.optString("name"), in.optString("email", facebookId), "", facebookId);
            created = true;
        }
        if (u.getInt("userType") != 3) {
            return refuse("غير مصرح لهذا المستخدم الدخول لهذا التطبيق");
        }
        sessions.add(u.getInt("userId"));
        JSONObject res = new JSONObject().put("status", true).put("studentJson", userJson(u));
        // A new account, or one that never chose a grade, goes through the introduction.
        if (created) {
            res.put("newRegister", true);
        } else if (u.getJSONObject("ccoRef").getInt("gradeId") == -1) {
            res.put("newRegister", false);
        }
        return json(res);
    }

    private Reply logout(Map<String, String> p) throws JSONException {
        String userJson = p.get("userJson");
        int userId = userJson == null ? -1 : new JSONObject(userJson).optInt("userId", -1);
        if (sessions.remove(userId)) {
            log("session ended for user " + userId);
        }
        return json(new JSONObject().put("status", true).put("msg", "تم تسجيل الخروج"));
    }

    private Reply sendResetPasswordOtp(Map<String, String> p) throws JSONException {
        JSONObject u = userByEmail(p.get("email"));
        if (u == null) {
            return refuse("البريد الإلكتروني غير مسجل");
        }
        String otp = otp();
        resetOtps.put(u.getInt("userId"), otp);
        mail(u.getString("email"), otp);
        return json(new JSONObject().put("status", true).put("msg", "تم إرسال رمز التحقق إلى بريدك الإلكتروني").put("userId", u.getInt("userId")));
    }

    private boolean resetOtpMatches(Map<String, String> p) {
        String otp = resetOtps.get(num(p, "userId"));
        return otp != null && otp.equals(p.getOrDefault("otp", "").trim());
    }

    private Reply checkPasswordOtp(Map<String, String> p) throws JSONException {
        if (!resetOtpMatches(p)) {
            return refuse("رمز التحقق غير صحيح");
        }
        return json(new JSONObject().put("status", true).put("msg", "تم التحقق من الرمز"));
    }

    private Reply changePasswordWithOtp(Map<String, String> p) throws JSONException {
        JSONObject u = users.get(num(p, "userId"));
        String password = p.get("password");
        if (u == null || !resetOtpMatches(p)) {
            return refuse("رمز التحقق غير صحيح");
        }
        if (password == null || password.isEmpty()) {
            return refuse("من فضلك أدخل كلمة المرور الجديدة");
        }
        u.put("password", password);
        resetOtps.remove(u.getInt("userId"));
        return json(new JSONObject().put("status", true).put("msg", "تم تغيير كلمة المرور"));
    }

    private Reply updateUserPassword(Map<String, String> p) throws JSONException {
        JSONObject u = users.get(num(p, "userId"));
        if (u == null || !u.getString("password").equals(p.get("oldPass"))) {
            return refuse("كلمة المرور الحالية غير صحيحة");
        }
        String newPass = p.get("newPass");
        if (newPass == null || newPass.isEmpty()) {
            return refuse("من فضلك أدخل كلمة المرور الجديدة");
        }
        u.put("password", newPass);
        return json(new JSONObject().put("status", true).put("msg", "تم تغيير كلمة المرور"));
    }

    private Reply getIdentifierOtp(Map<String, String> p) throws JSONException {
        JSONObject u = users.get(num(p, "userId"));
        if (u == null) {
            return refuse("المستخدم غير موجود");
        }
        String otp = otp();
        mail(u.getString("email"), otp);
        return json(new JSONObject().put("status", true).put("otp", otp));
    }

    private String otp() {
        // Latin digits whatever the default locale (the app sets Arabic for the whole process).
        return String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
    }

    private static void mail(String email, String otp) {
        log("mail to " + email + ": OTP " + otp);
    }

    private static void log(String line) {
        System.out.println(line);
        LOG.add(line);
    }

    // ---------------------------------------------------------------- profile

    private Reply updatePublicData(Map<String, String> p) throws JSONException {
        JSONObject u = student(p);
        if (u == null) {
            return refuse("المستخدم غير موجود");
        }
        String name = p.getOrDefault("name", "").trim();
        String email = p.getOrDefault("email", "").trim();
        JSONObject other = userByEmail(email);
        if (name.isEmpty() || email.isEmpty()) {
            return refuse("من فضلك أكمل الاسم والبريد الإلكتروني");
        }
        if (other != null && other != u) {
            return refuse("هذا البريد الإلكتروني مسجل من قبل");
        }
        u.put("name", name).put("email", email).put("telNum", p.getOrDefault("telNum", "").trim());
        return json(new JSONObject().put("status", true).put("msg", "تم حفظ البيانات").put("studentJson", userJson(u)));
    }

    private Reply updateAvatar(Map<String, String> p) throws JSONException {
        JSONObject u = users.get(num(p, "userId"));
        String img = p.get("imgName");
        boolean known = false;
        JSONArray avatars = seed.getJSONArray("avatars");
        for (int i = 0; i < avatars.length(); i++) {
            known |= avatars.getString(i).equals(img);
        }
        if (u == null || !known) {
            return refuse("الصورة الرمزية غير موجودة");
        }
        u.put("imgProfileUrl", img).put("isAvatar", true);
        return json(new JSONObject().put("status", true).put("msg", "تم حفظ الصورة الرمزية"));
    }

    private Reply updateAvatarColor(Map<String, String> p) throws JSONException {
        JSONObject u = users.get(num(p, "userId"));
        String color = p.get("color");
        if (u == null || color == null || !color.matches("#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})")) {
            return refuse("اللون غير صالح");
        }
        u.put("avatarColor", color);
        return json(new JSONObject().put("status", true).put("msg", "تم حفظ اللون"));
    }

    private Reply uploadPhoto(Map<String, String> p) throws JSONException {
        JSONObject u = users.get(num(p, "userId"));
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(p.getOrDefault("fileBase64", ""));
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        if (u == null || bytes.length == 0) {
            return refuse("فشل رفع الصورة");
        }
        // A new name per upload, so an image cache never shows the previous photo.
        String ext = p.getOrDefault("fileExt", "").toLowerCase().replaceAll("[^a-z0-9]", "");
        String name = p.getOrDefault("imgName", "user").replaceAll("[^A-Za-z0-9_-]", "_") + "_" + nextUpload++ + (ext.isEmpty() ? "" : "." + ext);
        uploads.put(name, bytes);
        u.put("imgProfileUrl", name).put("isAvatar", false);
        return json(new JSONObject().put("status", true).put("msg", "تم رفع الصورة").put("imgName", name));
    }

    private Reply getAvatarList() throws JSONException {
        JSONArray arr = new JSONArray();
        JSONArray avatars = seed.getJSONArray("avatars");
        for (int i = 0; i < avatars.length(); i++) {
            arr.put(new JSONObject().put("avatarFileName", avatars.getString(i)));
        }
        return json(new JSONObject().put("status", true).put("dataListJson", arr));
    }

    // ---------------------------------------------------------------- curriculum choice

    private Reply getGradeListOfStandard(Map<String, String> p) throws JSONException {
        return json(new JSONObject().put("status", true).put("gradeListJson", new JSONArray(find("grades", "standardId", num(p, "standardId")))));
    }

    private Reply getStandardGrade(Map<String, String> p) throws JSONException {
        List<JSONObject> grades = find("grades", "standardId", num(p, "standardId"));
        JSONArray detail = new JSONArray();
        for (JSONObject g : grades) {
            detail.put(new JSONObject().put("GRADE_ID", g.getInt("ccoGradeId")).put("GRADE_Name", g.getString("gradeTitleAr")));
        }
        return json(new JSONObject().put("status", true).put("detail", detail));
    }

    private Reply getLoTitles(Map<String, String> p) throws JSONException {
        String ids = p.getOrDefault("loIds", "").replaceAll("[\\[\\]\\s\"]", "");
        JSONArray detail = new JSONArray();
        for (String id : ids.split(",")) {
            if (id.isEmpty()) {
                continue;
            }
            List<JSONObject> lo = find("learningObjectives", "LO_ID", Integer.parseInt(id));
            detail.put(new JSONObject().put("LO_ID", Integer.parseInt(id)).put("LO_NAME", lo.isEmpty() ? "هدف " + id : lo.get(0).getString("LO_NAME")));
        }
        return json(new JSONObject().put("status", true).put("detail", detail));
    }

    private Reply editCcoRef(Map<String, String> p) throws JSONException {
        JSONObject u = student(p);
        JSONObject ref = new JSONObject(p.get("ccoRefJson"));
        if (u == null) {
            return refuse("المستخدم غير موجود");
        }
        if (find("grades", "ccoGradeId", ref.optInt("gradeId", -1)).isEmpty()
                || find("countries", "ccoCountryId", ref.optInt("countryId", -1)).isEmpty()) {
            return refuse("الصف الدراسي غير موجود");
        }
        u.put("ccoRef", new JSONObject().put("countryId", ref.getInt("countryId")).put("standardId", ref.optInt("standardId", -1))
                .put("gradeId", ref.getInt("gradeId")).put("subjectId", ref.optInt("subjectId", -1)));
        return json(new JSONObject().put("status", true).put("msg", "تم حفظ الصف الدراسي"));
    }

    private List<JSONObject> categoriesOfGrade(int gradeId) throws JSONException {
        List<JSONObject> res = new ArrayList<>();
        for (JSONObject c : list("gradeCategories")) {
            JSONArray grades = c.getJSONArray("ccoGradeList");
            for (int i = 0; i < grades.length(); i++) {
                if (grades.getInt(i) == gradeId) {
                    res.add(c);
                }
            }
        }
        return res;
    }

    private static JSONObject categoryItem(JSONObject category, JSONObject item) throws JSONException {
        return new JSONObject(item.toString()).put("gradeCategoryId", category.getInt("categoryId"));
    }

    private Reply getGradeCategoryList(Map<String, String> p) throws JSONException {
        JSONObject u = student(p);
        JSONArray res = new JSONArray();
        if (u != null) {
            for (JSONObject c : categoriesOfGrade(gradeOf(u))) {
                JSONObject o = new JSONObject().put("categoryId", c.getInt("categoryId")).put("categoryArTitle", c.getString("categoryArTitle"))
                        .put("categoryEnTitle", c.getString("categoryEnTitle"));
                JSONArray items = new JSONArray();
                for (JSONObject item : objs(c.getJSONArray("categoryItemList"))) {
                    items.put(categoryItem(c, item));
                }
                o.put("categoryItemList", items).put("ccoGradeList", c.getJSONArray("ccoGradeList"));
                for (JSONObject chosen : objs(u.getJSONArray("categoryItemList"))) {
                    if (chosen.optInt("gradeCategoryId") == c.getInt("categoryId")) {
                        o.put("selectedCategoryItem", chosen);
                    }
                }
                res.put(o);
            }
        }
        return json(new JSONObject().put("status", true).put("gradeCategoryListJson", res));
    }

    private Reply updateCategoryItemList(Map<String, String> p) throws JSONException {
        JSONObject u = student(p);
        if (u == null) {
            return refuse("المستخدم غير موجود");
        }
        JSONArray chosen = new JSONArray();
        for (JSONObject entry : objs(new JSONArray(p.get("dataListJson")))) {
            for (JSONObject c : find("gradeCategories", "categoryId", entry.getInt("categoryId"))) {
                for (JSONObject item : objs(c.getJSONArray("categoryItemList"))) {
                    if (item.getInt("categoryItemId") == entry.getInt("categoryItemId")) {
                        chosen.put(categoryItem(c, item));
                    }
                }
            }
        }
        u.put("categoryItemList", chosen);
        return json(new JSONObject().put("status", true).put("msg", "تم الحفظ"));
    }

    // ---------------------------------------------------------------- courses, topics, items

    private Reply getAllCourses(Map<String, String> p) throws JSONException {
        JSONObject u = student(p);
        if (u == null) {
            return refuse("المستخدم غير موجود");
        }
        JSONArray res = new JSONArray();
        for (JSONObject c : list("courses")) {
            if (c.getJSONObject("ccoRef").getInt("gradeId") == gradeOf(u) && c.getInt("parentCourseId") == -1) {
                res.put(courseJson(u.getInt("userId"), c, true));
            }
        }
        return json(new JSONObject().put("status", true).put("courseListJson", res));
    }

    private Reply getCourseProgress(Map<String, String> p) throws JSONException {
        int sid = studentId(p);
        JSONObject course = course(courseIdOf(p));
        if (course == null) {
            return refuse("المقرر غير موجود");
        }
        int[] counts = topicCounts(sid, course.getInt("courseId"));
        return json(new JSONObject().put("status", true).put("courseTopicListJson", topicList(sid, course.getInt("courseId")))
                .put("totalTopicsCount", counts[0]).put("finishedTopicsCount", counts[1]));
    }

    private Reply getCourseProgressUnsequenceMode(Map<String, String> p) throws JSONException {
        int sid = studentId(p);
        int courseId = courseIdOf(p);
        JSONArray finished = new JSONArray();
        for (JSONObject t : find("topics", "courseId", courseId)) {
            if (t.getInt("type") != 3) {
                finished.put(new JSONObject().put("topicId", t.getInt("topicId")).put("numOfFinishedItems", finishedItems(sid, t.getInt("topicId"))));
            }
        }
        return json(new JSONObject().put("status", true)
                .put("listOfTopicsObj", new JSONObject().put("courseTopicListJson", topicList(sid, courseId)))
                .put("finishedTopicList", new JSONObject().put("finishedTopicArr", finished)));
    }

    private Reply getCourseTopicItemReport(Map<String, String> p) throws JSONException {
        int sid = studentId(p);
        JSONArray res = new JSONArray();
        for (JSONObject a : attempts) {
            if (a.getInt("studentId") == sid && a.getInt("topicId") == num(p, "topicId")) {
                JSONObject o = detail(a);
                o.put("item", new JSONObject().put("itemId", a.getInt("itemId")));
                res.put(o);
            }
        }
        return json(new JSONObject().put("status", true).put("studentItemReportListJson", res));
    }

    private Reply getAllItemsWithState(Map<String, String> p) throws JSONException {
        int sid = studentId(p);
        JSONArray res = new JSONArray();
        for (JSONObject item : find("items", "topicId", num(p, "topicId"))) {
            res.put(itemJson(sid, item));
        }
        return json(new JSONObject().put("status", true).put("itemListJson", res));
    }

    /** The course in the app's Course shape, with the student's progress (and its child courses). */
    private JSONObject courseJson(int sid, JSONObject c, boolean withChildren) throws JSONException {
        JSONObject o = new JSONObject(c.toString());
        int total = 0;
        int finished = 0;
        JSONArray children = new JSONArray();
        List<JSONObject> courses = c.getBoolean("isPackage") ? find("courses", "parentCourseId", c.getInt("courseId")) : Collections.singletonList(c);
        for (JSONObject x : courses) {
            int[] counts = topicCounts(sid, x.getInt("courseId"));
            total += counts[0];
            finished += counts[1];
            if (x != c && withChildren) {
                children.put(courseJson(sid, x, false));
            }
        }
        o.put("userFinishedTopics", finished).put("totalTopics", total);
        if (c.getBoolean("isPackage") && withChildren) {
            o.put("childCourseList", children);
        }
        return o;
    }

    /** {all topics a student works through (packages excluded), those finished}. */
    private int[] topicCounts(int sid, int courseId) throws JSONException {
        int total = 0;
        int finished = 0;
        for (JSONObject t : find("topics", "courseId", courseId)) {
            if (t.getInt("type") != 3) {
                total++;
                if (topicState(sid, t) == 2) {
                    finished++;
                }
            }
        }
        return new int[] {total, finished};
    }

    /** Top-level topics in order; packages carry their topics in childList. */
    private JSONArray topicList(int sid, int courseId) throws JSONException {
        JSONArray res = new JSONArray();
        for (JSONObject t : sortedTopics(courseId, -1)) {
            JSONObject o = topicJson(sid, t);
            if (t.getInt("type") == 3) {
                JSONArray kids = new JSONArray();
                for (JSONObject k : sortedTopics(courseId, t.getInt("topicId"))) {
                    kids.put(topicJson(sid, k));
                }
                o.put("childList", kids);
            }
            res.put(o);
        }
        return res;
    }

    private List<JSONObject> sortedTopics(int courseId, int parentId) throws JSONException {
        List<JSONObject> res = new ArrayList<>();
        for (JSONObject t : find("topics", "courseId", courseId)) {
            if (t.optInt("packageParentId", -1) == parentId) {
                res.add(t);
            }
        }
        res.sort(Comparator.comparingInt(t -> t.optInt("topicOrder")));
        return res;
    }

    private JSONObject topicJson(int sid, JSONObject t) throws JSONException {
        JSONObject o = new JSONObject(t.toString());
        o.remove("courseId");
        o.put("packageParentId", t.optInt("packageParentId", -1));
        o.put("courseModel", courseJson(sid, course(t.getInt("courseId")), false));
        o.put("topicState", topicState(sid, t));
        return o;
    }

    /** 0 not started, 1 in progress, 2 finished (enough items finished; a package: all its topics). */
    private int topicState(int sid, JSONObject t) throws JSONException {
        if (t.getInt("type") == 3) {
            List<JSONObject> kids = sortedTopics(t.getInt("courseId"), t.getInt("topicId"));
            int done = 0;
            boolean started = false;
            for (JSONObject k : kids) {
                int s = topicState(sid, k);
                done += s == 2 ? 1 : 0;
                started |= s > 0;
            }
            return !kids.isEmpty() && done == kids.size() ? 2 : started ? 1 : 0;
        }
        int finished = finishedItems(sid, t.getInt("topicId"));
        if (finished >= Math.max(1, t.getInt("numOfRequiredItems"))) {
            return 2;
        }
        for (JSONObject a : attempts) {
            if (a.getInt("studentId") == sid && a.getInt("topicId") == t.getInt("topicId")) {
                return 1;
            }
        }
        return 0;
    }

    private int finishedItems(int sid, int topicId) throws JSONException {
        int n = 0;
        for (JSONObject item : find("items", "topicId", topicId)) {
            n += itemState(sid, item.getInt("itemId"));
        }
        return n;
    }

    /** 1 once an attempt was passed (state 1), else 0. */
    private int itemState(int sid, int itemId) throws JSONException {
        for (JSONObject a : attempts) {
            if (a.getInt("studentId") == sid && a.getInt("itemId") == itemId && a.getInt("state") == 1) {
                return 1;
            }
        }
        return 0;
    }

    /** The item in the app's Item shape, with its fixed item, its topic and the student's state. */
    private JSONObject itemJson(int sid, JSONObject item) throws JSONException {
        JSONObject topic = find("topics", "topicId", item.getInt("topicId")).get(0);
        return new JSONObject()
                .put("itemId", item.getInt("itemId"))
                .put("fixedItem", find("fixedItems", "fixedItemId", item.getInt("fixedItemId")).get(0))
                .put("courseTopic", topicJson(sid, topic))
                .put("url", item.getString("url"))
                .put("path", item.getString("path"))
                .put("embedCode", item.getString("embedCode"))
                .put("createdAt", item.getString("createdAt"))
                .put("isPublished", item.getBoolean("isPublished"))
                .put("isRemoved", item.getBoolean("isRemoved"))
                .put("state", itemState(sid, item.getInt("itemId")))
                .put("itemName", item.getString("itemName"));
    }

    // ---------------------------------------------------------------- quizzes and attempts

    private static JSONObject questionJson(JSONObject q) throws JSONException {
        JSONObject o = new JSONObject(q.toString());
        // The app reads questionJson as JSON text.
        o.put("questionJson", q.getJSONObject("questionJson").toString());
        return o;
    }

    private Reply questionList(Map<String, String> p) throws JSONException {
        List<JSONObject> items = find("items", "itemId", num(p, "quizId"));
        JSONArray ids = items.isEmpty() ? new JSONArray() : items.get(0).getJSONArray("questionIds");
        if (ids.length() == 0) {
            return refuse("لا توجد أسئلة في هذا الاختبار");
        }
        JSONArray res = new JSONArray();
        for (int i = 0; i < ids.length(); i++) {
            res.put(questionJson(find("questions", "qId", ids.getInt(i)).get(0)));
        }
        return json(new JSONObject().put("status", true).put("questionListJson", res));
    }

    private Reply questionsById(Map<String, String> p) throws JSONException {
        JSONArray res = new JSONArray();
        for (String id : p.getOrDefault("idList", "").split(",")) {
            for (JSONObject q : find("questions", "qId", id.trim().isEmpty() ? -1 : Integer.parseInt(id.trim()))) {
                res.put(questionJson(q));
            }
        }
        return json(new JSONObject().put("status", true).put("questionListJson", res));
    }

    private Reply saveReport(Map<String, String> p) throws JSONException {
        int sid = studentId(p);
        int itemId = num(p, "itemId");
        List<JSONObject> items = find("items", "itemId", itemId);
        if (!users.containsKey(sid) || items.isEmpty()) {
            return refuse("تعذر حفظ النتيجة");
        }
        JSONObject report = new JSONObject(p.get("report"));
        int tryId = 1;
        for (JSONObject a : attempts) {
            if (a.getInt("studentId") == sid && a.getInt("itemId") == itemId) {
                tryId++;
            }
        }
        JSONObject topic = find("topics", "topicId", items.get(0).getInt("topicId")).get(0);
        JSONObject a = new JSONObject()
                .put("studentItemReportId", nextReportId++)
                .put("tryId", tryId)
                .put("studentId", sid)
                .put("itemId", itemId)
                .put("topicId", topic.getInt("topicId"))
                .put("courseId", topic.getInt("courseId"))
                .put("points", Math.max(0, num(p, "points")))
                .put("state", num(p, "state") == 1 ? 1 : 0)
                .put("totalDegree", num(p, "totalDegree"))
                .put("studentDegree", num(p, "studentDegree"))
                .put("totalTime", Math.max(0, num(p, "totalTime")))
                .put("startAt", LocalDateTime.now().format(DATE))
                .put("report", report.toString());
        attempts.add(a);
        return json(new JSONObject().put("status", true).put("msg", "تم حفظ النتيجة")
                .put("studentItemReportId", a.getInt("studentItemReportId")).put("tryId", tryId)
                .put("totalPoints", String.valueOf(points(sid)))
                .put("getAllItemReportDetails", details(sid, itemId)));
    }

    /** One attempt as listed to the app (without the report itself). */
    private static JSONObject detail(JSONObject a) throws JSONException {
        JSONObject o = new JSONObject(a.toString());
        o.remove("report");
        return o;
    }

    private JSONArray details(int sid, int itemId) throws JSONException {
        JSONArray res = new JSONArray();
        for (JSONObject a : attempts) {
            if (a.getInt("studentId") == sid && a.getInt("itemId") == itemId) {
                res.put(detail(a));
            }
        }
        return res;
    }

    /** The app drops the first and last character of "report" before parsing it. */
    private Reply reportReply(int sid, int itemId, JSONObject a) throws JSONException {
        JSONObject res = new JSONObject().put("status", a != null).put("getAllItemReportDetails", details(sid, itemId));
        if (a != null) {
            res.put("report", "[" + a.getString("report") + "]");
        } else {
            res.put("msg", "لا توجد نتيجة سابقة");
        }
        return json(res);
    }

    private Reply getItemReport(Map<String, String> p) throws JSONException {
        int sid = studentId(p);
        JSONObject last = null;
        for (JSONObject a : attempts) {
            if (a.getInt("studentId") == sid && a.getInt("itemId") == num(p, "itemId")) {
                last = a;
            }
        }
        return reportReply(sid, num(p, "itemId"), last);
    }

    private Reply getItemReportById(Map<String, String> p) throws JSONException {
        int sid = studentId(p);
        for (JSONObject a : attempts) {
            if (a.getInt("studentItemReportId") == num(p, "reportId") && a.getInt("studentId") == sid) {
                return reportReply(sid, a.getInt("itemId"), a);
            }
        }
        return reportReply(sid, -1, null);
    }

    private Reply reminderCards(String rest) throws JSONException {
        String[] parts = rest.split("/");
        int qTopicId = parts.length > 0 && parts[0].matches("-?\\d+") ? Integer.parseInt(parts[0]) : -1;
        Set<String> los = new HashSet<>();
        if (parts.length > 1) {
            Collections.addAll(los, parts[1].split(","));
        }
        JSONArray data = new JSONArray();
        for (JSONObject card : find("reminderCards", "qTopicId", qTopicId)) {
            if (los.contains(String.valueOf(card.getInt("lo")))) {
                data.put(card);
            }
        }
        return json(new JSONObject().put("status", true).put("data", data));
    }

    // ---------------------------------------------------------------- points, analysis, notifications

    private int points(int sid) throws JSONException {
        int sum = seedPoints.getOrDefault(sid, 0);
        for (JSONObject a : attempts) {
            if (a.getInt("studentId") == sid) {
                sum += a.getInt("points");
            }
        }
        return sum;
    }

    /** The students of a grade, most points first (ties: earlier account first). */
    private List<JSONObject> ranking(int gradeId) throws JSONException {
        List<JSONObject> res = new ArrayList<>();
        Map<Integer, Integer> pts = new HashMap<>();
        for (JSONObject u : users.values()) {
            if (u.getInt("userType") == 3 && gradeOf(u) == gradeId) {
                res.add(u);
                pts.put(u.getInt("userId"), points(u.getInt("userId")));
            }
        }
        res.sort(Comparator.comparingInt((JSONObject u) -> -pts.get(u.optInt("userId"))).thenComparingInt(u -> u.optInt("userId")));
        return res;
    }

    private Reply getPointsAndRank(Map<String, String> p) throws JSONException {
        JSONObject u = student(p);
        if (u == null) {
            return refuse("المستخدم غير موجود");
        }
        int rank = ranking(gradeOf(u)).indexOf(u) + 1;
        // The app parses both numbers from strings.
        return json(new JSONObject().put("status", true).put("totalPoints", String.valueOf(points(u.getInt("userId"))))
                .put("studentLeaderboardOrder", String.valueOf(rank)));
    }

    private Reply getLeaderBoard(Map<String, String> p) throws JSONException {
        JSONObject u = student(p);
        if (u == null) {
            return refuse("المستخدم غير موجود");
        }
        JSONArray top = new JSONArray();
        List<JSONObject> ranking = ranking(gradeOf(u));
        for (JSONObject x : ranking.subList(0, Math.min(10, ranking.size()))) {
            top.put(new JSONObject().put("studentId", x.getInt("userId")).put("name", x.getString("name"))
                    .put("imgProfileUrl", x.getString("imgProfileUrl")).put("facebookId", x.getString("facebookId"))
                    .put("avatarColor", x.getString("avatarColor")).put("isAvatar", x.getBoolean("isAvatar"))
                    .put("totalPoints", String.valueOf(points(x.getInt("userId")))));
        }
        return json(new JSONObject().put("status", true).put("topTenListJson", top));
    }

    private static JSONObject time(int seconds) throws JSONException {
        return new JSONObject().put("totalHours", seconds / 3600).put("totalMinutes", seconds / 60 % 60).put("totalSeconds", seconds % 60);
    }

    private Reply getSpentTimePerformance(Map<String, String> p) throws JSONException {
        int sid = studentId(p);
        LocalDateTime now = LocalDateTime.now();
        int today = 0;
        int week = 0;
        int month = 0;
        int activities = 0;
        Set<Integer> quizzes = new HashSet<>();
        for (JSONObject a : attempts) {
            if (a.getInt("studentId") != sid) {
                continue;
            }
            LocalDateTime at = LocalDateTime.parse(a.getString("startAt"), DATE);
            int t = a.getInt("totalTime");
            today += at.toLocalDate().equals(now.toLocalDate()) ? t : 0;
            week += at.isAfter(now.minusDays(7)) ? t : 0;
            month += at.isAfter(now.minusDays(30)) ? t : 0;
            activities += a.getInt("totalDegree");
            if (a.getInt("state") == 1) {
                quizzes.add(a.getInt("itemId"));
            }
        }
        int topics = 0;
        for (JSONObject t : list("topics")) {
            if (t.getInt("type") != 3 && topicState(sid, t) == 2) {
                topics++;
            }
        }
        return json(new JSONObject().put("status", true)
                .put("getTotalTimeOfExamsForToday", time(today))
                .put("getTotalTimeOfExamsForLastWeek", time(week))
                .put("getTotalTimeOfExamsForLastMonth", time(month))
                .put("getStudentFinishedTopics", new JSONObject().put("numOfTopics", topics))
                .put("getStudentFinishedQuizs", new JSONObject().put("numOfQuizes", quizzes.size()))
                .put("getStudentFinishedActivities", new JSONObject().put("numOfQuizes", activities)));
    }

    private Reply getCourseProgressForAnalysis(Map<String, String> p) throws JSONException {
        JSONObject u = student(p);
        if (u == null) {
            return refuse("المستخدم غير موجود");
        }
        // Courses with topics of their own: packages are replaced by their child courses.
        JSONArray courses = new JSONArray();
        for (JSONObject c : list("courses")) {
            if (c.getJSONObject("ccoRef").getInt("gradeId") == gradeOf(u) && !c.getBoolean("isPackage")) {
                courses.put(courseJson(u.getInt("userId"), c, false));
            }
        }
        int first = courses.length() > 0 ? courses.getJSONObject(0).getInt("courseId") : -1;
        return json(new JSONObject().put("status", true).put("courseList", courses).put("getCourseAnalysis", courseAnalysis(u, first)));
    }

    private JSONObject courseAnalysis(JSONObject u, int courseId) throws JSONException {
        int sid = u == null ? -1 : u.getInt("userId");
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject a : attempts) {
            if (a.getInt("studentId") == sid && a.getInt("courseId") == courseId) {
                mine.add(a);
            }
        }
        int percentSum = 0;
        int seconds = 0;
        for (JSONObject a : mine) {
            percentSum += a.getInt("totalDegree") == 0 ? 0 : 100 * a.getInt("studentDegree") / a.getInt("totalDegree");
            seconds += a.getInt("totalTime");
        }
        JSONObject averages = time(seconds).put("averageDegree", mine.isEmpty() ? 0 : percentSum / mine.size());
        JSONArray recent = new JSONArray();
        for (int i = mine.size() - 1; i >= 0 && recent.length() < 5; i--) {
            JSONObject a = mine.get(i);
            JSONObject item = find("items", "itemId", a.getInt("itemId")).get(0);
            JSONObject topic = find("topics", "topicId", a.getInt("topicId")).get(0);
            recent.put(new JSONObject().put("startAt", a.getString("startAt")).put("topicTitleAr", topic.getString("topicTitleAr"))
                    .put("itemName", item.getString("itemName")).put("totalDegree", a.getInt("totalDegree"))
                    .put("studentDegree", a.getInt("studentDegree")));
        }
        return new JSONObject().put("status", true)
                .put("getReportAveragesForCourse", averages)
                .put("getCompeletedTopicInCourse", new JSONObject().put("courseFinishedTopicsNum", topicCounts(sid, courseId)[1]))
                .put("getRecentItemDetailsForCourse", new JSONObject().put("dataListJson", recent));
    }

    /** Each notification is delivered once to each student. */
    private Reply checkForNotification(Map<String, String> p) throws JSONException {
        int sid = studentId(p);
        JSONArray res = new JSONArray();
        if (users.containsKey(sid)) {
            for (JSONObject n : list("notifications")) {
                if (notified.add(sid + "/" + n.getInt("notificationId"))) {
                    res.put(n);
                }
            }
        }
        return json(new JSONObject().put("status", true).put("notificationListJson", res));
    }

    // ---------------------------------------------------------------- Graph "me", pages, images

    /** The Facebook user of an access token: a seeded one, else one derived from the token. */
    private Reply graphMe(String token) throws JSONException {
        if (token == null || token.isEmpty()) {
            return new Reply(400, JSON, new JSONObject().put("error", new JSONObject().put("message", "An active access token must be used")
                    .put("type", "OAuthException").put("code", 2500)).toString().getBytes(StandardCharsets.UTF_8));
        }
        JSONObject f = facebookUsers.get(token);
        // An access token that is not in the seed gives a user made up from a hash of the token in
        // this stub, unlike the Graph API, which answers an unknown or invalid access token with
        // an OAuthException error.
        if (f == null) {
            long n = Math.abs(UUID.nameUUIDFromBytes(token.getBytes(StandardCharsets.UTF_8)).getMostSignificantBits() % 1000000000L);
            String id = String.format(Locale.ROOT, "10%09d", n);
            f = new JSONObject().put("accessToken", token).put("id", id).put("name", "Facebook User " + id.substring(7))
                    .put("first_name", "Facebook").put("last_name", "User " + id.substring(7)).put("email", "fb" + id + "@mail.example");
            facebookUsers.put(token, f);
        }
        // Any fields parameter of the request is ignored here, and every stored field but the
        // token is returned. The Graph API gives only id and name unless other fields are asked
        // for, and gives email only when that permission was granted.
        JSONObject me = new JSONObject(f.toString());
        me.remove("accessToken");
        return json(me);
    }

    /** The app's own quiz page (src/main/assets/newQuiz) and the files beside it, read from disk. */
    private Reply quizPage(String rest) throws IOException {
        if (rest.isEmpty()) {
            rest = "index.html";
        }
        if (rest.contains("..")) {
            return notFound();
        }
        for (Path f : new Path[] {Paths.get("src/main/assets/newQuiz", rest), Paths.get("src/main/assets", rest)}) {
            if (Files.isRegularFile(f)) {
                String type = URLConnection.guessContentTypeFromName(f.toString());
                if (rest.endsWith(".js")) {
                    type = "application/javascript";
                } else if (rest.endsWith(".css")) {
                    type = "text/css";
                }
                type = type == null ? "application/octet-stream" : type.startsWith("text/") || type.endsWith("javascript") ? type + "; charset=utf-8" : type;
                return new Reply(200, type, Files.readAllBytes(f));
            }
        }
        return notFound();
    }

    /**
     * An uploaded photo by its name, else a small placeholder PNG for any image URL, one solid
     * colour per image name: the hue comes from the name's hash, so the same URL always gives the
     * same picture and different names (avatars, course icons) can be told apart.
     */
    private Reply image(String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        byte[] photo = uploads.get(name);
        if (photo != null) {
            String type = URLConnection.guessContentTypeFromName(name);
            return new Reply(200, type == null ? "image/jpeg" : type, photo);
        }
        if (path.contains("/res/imgs/") || path.endsWith("/picture") || name.toLowerCase().matches(".+\\.(png|jpe?g|gif|bmp|webp|svg)")) {
            byte[] png = placeholderPngs.get(name);
            if (png == null) {
                BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = img.createGraphics();
                g.setColor(Color.getHSBColor((float) (name.hashCode() * 0.6180339887 % 1), 0.6f, 0.9f));
                g.fillRect(0, 0, 8, 8);
                g.dispose();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                png = out.toByteArray();
                placeholderPngs.put(name, png);
            }
            return new Reply(200, "image/png", png);
        }
        return notFound();
    }

    // ---------------------------------------------------------------- data helpers

    private static List<JSONObject> objs(JSONArray arr) throws JSONException {
        List<JSONObject> res = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            res.add(arr.getJSONObject(i));
        }
        return res;
    }

    private List<JSONObject> list(String name) throws JSONException {
        return objs(seed.getJSONArray(name));
    }

    /** The seed entries of a list whose int key has the value. */
    private List<JSONObject> find(String name, String key, int value) throws JSONException {
        List<JSONObject> res = new ArrayList<>();
        for (JSONObject o : list(name)) {
            if (o.optInt(key, Integer.MIN_VALUE) == value) {
                res.add(o);
            }
        }
        return res;
    }

    private JSONObject course(int courseId) throws JSONException {
        List<JSONObject> c = find("courses", "courseId", courseId);
        return c.isEmpty() ? null : c.get(0);
    }

    private static int num(Map<String, String> p, String key) {
        String v = p.get(key);
        try {
            return v == null ? -1 : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** studentId or userId, else the userId inside studentUserJson / userJson. */
    private static int studentId(Map<String, String> p) throws JSONException {
        if (p.containsKey("studentId")) {
            return num(p, "studentId");
        }
        if (p.containsKey("userId")) {
            return num(p, "userId");
        }
        for (String key : new String[] {"studentUserJson", "userJson"}) {
            if (p.containsKey(key)) {
                return new JSONObject(p.get(key)).optInt("userId", -1);
            }
        }
        return -1;
    }

    private static int courseIdOf(Map<String, String> p) throws JSONException {
        if (p.containsKey("courseId")) {
            return num(p, "courseId");
        }
        return p.containsKey("courseJson") ? new JSONObject(p.get("courseJson")).optInt("courseId", -1) : -1;
    }

    private JSONObject student(Map<String, String> p) throws JSONException {
        return users.get(studentId(p));
    }

    private static int gradeOf(JSONObject u) throws JSONException {
        return u.getJSONObject("ccoRef").getInt("gradeId");
    }

    private JSONObject userByEmail(String email) throws JSONException {
        if (email == null || email.trim().isEmpty()) {
            return null;
        }
        for (JSONObject u : users.values()) {
            if (u.getString("email").equalsIgnoreCase(email.trim())) {
                return u;
            }
        }
        return null;
    }

    private JSONObject newUser(String name, String email, String password, String facebookId) throws JSONException {
        JSONObject u = new JSONObject()
                .put("userId", nextUserId++)
                .put("userType", 3)
                .put("name", name)
                .put("email", email)
                .put("imgProfileUrl", "default_user.png")
                .put("isAvatar", false)
                .put("avatarColor", "#7760C1")
                .put("password", password)
                .put("isVerified", false)
                .put("facebookId", facebookId)
                .put("gradeName", "")
                .put("telNum", "")
                .put("ccoRef", new JSONObject().put("countryId", -1).put("standardId", -1).put("gradeId", -1).put("subjectId", -1))
                .put("forDev", false)
                .put("categoryItemList", new JSONArray());
        users.put(u.getInt("userId"), u);
        return u;
    }

    /** The user in the app's User shape, with the grade name of its grade. */
    private JSONObject userJson(JSONObject u) throws JSONException {
        JSONObject o = new JSONObject(u.toString());
        List<JSONObject> grade = find("grades", "ccoGradeId", gradeOf(u));
        o.put("gradeName", grade.isEmpty() ? "" : grade.get(0).getString("gradeTitleAr"));
        return o;
    }
}
