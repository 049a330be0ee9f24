/*
 * Lets the user pick a profile picture, either from an avatar list the server provides or by
 * uploading a gallery image. On start it rebuilds the user from the cached JSON, fetches the
 * avatar file names and shows them in a four-column grid through MyRecyclerViewAdapter, which
 * preselects the current avatar and writes taps back into selectedAvatar. Next sends a copy of the
 * user carrying the chosen avatar; after the server accepts it, the cached user is rewritten and
 * the colour screen opens with newRegister passed along. The upload path checks the storage
 * permission, opens the picker, turns the returned URI into a file with getRealFilePath, uploads
 * it compressed, updates the cache and opens the Dashboard.
 */
package com.albenex.revision.ui.main.profile.choose_avatar;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albenex.revision.R;
import com.albenex.revision.model.UICallback;
import com.albenex.revision.model.user.User;
import com.albenex.revision.ui.main.Dashboard;
import com.albenex.revision.ui.main.profile.choose_avatar_color.ChooseAvatarColorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseAvatarIcon extends AppCompatActivity {

    RecyclerView avatarListRecycleview;
    ProgressBar avatarLoader;
    /**
     * Starts empty. It is set by the adapter's constructor when the user's current picture matches
     * a list entry and by each grid tap, and Next sends whatever value it holds.
     */
    String selectedAvatar = "";
    User student;
    /**
     * Read from the launching intent and forwarded unchanged to the colour screen. It stays false
     * when there are no extras.
     */
    boolean newRegister = false;
    /**
     * Filled from one server response. The adapter copies it when it is constructed, so later
     * additions would not appear in the grid.
     */
    ArrayList<String> avatarImgList = new ArrayList<>();
    /**
     * Request code used for the READ_MEDIA_IMAGES request. The older storage permission is
     * requested with code 1, and onRequestPermissionsResult handles both codes the same way.
     */
    private static final int read_permission_storage = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_avatar_icon);
        avatarLoader = findViewById(R.id.avatarLoader);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getBoolean returns false when the key is absent.
            newRegister = extras.getBoolean("newRegister");
        }
        SharedPreferences data = this.getApplicationContext().getSharedPreferences("appData.txt", MODE_PRIVATE);
        JSONObject cashedUser = null;
        try {
            cashedUser = new JSONObject(data.getString("cashedUser", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        student = new User();
        student.initFromJson(cashedUser);
        student.getAvatarList(this, new UICallback() {
            @Override
            public void callback(Object object) throws JSONException {
                JSONObject res = new JSONObject((String)object);
                // The loader is hidden for any reply. When the status is false, no adapter is
                // attached and the grid stays empty.
                avatarLoader.setVisibility(View.GONE);
                if(res.getBoolean("status")){
                    JSONArray jsonArray = res.getJSONArray("dataListJson");
                    for(int i = 0; i < jsonArray.length(); i++){
                        // Only each entry's "avatarFileName" is kept. The adapter later adds the
                        // image base path in front of it.
                        avatarImgList.add(jsonArray.getJSONObject(i).getString("avatarFileName"));
                    }
                    avatarListRecycleview = findViewById(R.id.avatar_color_list);
                    // The adapter is built only after the list is filled, because its constructor
                    // copies the names into its own items.
                    MyRecyclerViewAdapter adapter = new MyRecyclerViewAdapter(ChooseAvatarIcon.this, avatarImgList);
                    avatarListRecycleview.setLayoutManager(new GridLayoutManager(ChooseAvatarIcon.this, 4));
                    avatarListRecycleview.setAdapter(adapter);
                }
            }
        });

        findViewById(R.id.back_btn).setOnClickListener(view -> {
            onBackPressed();
        });

        findViewById(R.id.edit_avatar_next_btn).setOnClickListener(view -> {
            // The request goes out on a copy built from student's JSON, so student itself changes
            // only once the server confirms.
            User newUser = new User();
            newUser.initFromJson(student.getAsJson());
            newUser.imgProfileUrl = selectedAvatar;
            newUser.updateProfileUserToAvatar(getApplicationContext(), new UICallback() {
                @Override
                public void callback(Object object) throws JSONException {
                    System.out.println(object);
                    JSONObject res = new JSONObject((String)object);
                    if(res.getBoolean("status")){
                        // isAvatar is set to true for a library avatar here; the upload path sets
                        // it to false for a user photo.
                        student.imgProfileUrl = selectedAvatar;
                        student.isAvatar = true;
                        SharedPreferences data = getSharedPreferences("appData.txt", MODE_PRIVATE);
                        SharedPreferences.Editor editor = data.edit();
                        // Saving the updated user under "cashedUser" lets screens that rebuild the
                        // user from preferences, such as this one, see the new picture.
                        editor.putString("cashedUser", student.getAsJson().toString());
                        editor.apply();
                        editor.commit();
                        Intent intent = new Intent(ChooseAvatarIcon.this, ChooseAvatarColorActivity.class);
                        intent.putExtra("newRegister", newRegister);
                        startActivity(intent);
                    }
                }
            });
        });

        TextView uploadImgBtn = findViewById(R.id.uploadImgBtn);
        // OR-ing in the underline flag keeps the paint flags the view already has.
        uploadImgBtn.setPaintFlags(uploadImgBtn.getPaintFlags() |   Paint.UNDERLINE_TEXT_FLAG);
        uploadImgBtn.setOnClickListener(view -> {
            // From API 33 (TIRAMISU), image access uses READ_MEDIA_IMAGES rather than
            // READ_EXTERNAL_STORAGE, so the permission to check depends on the device's API level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(ChooseAvatarIcon.this,android.Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED){
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    // Request code 1 is the only one onActivityResult accepts.
                    startActivityForResult(intent, 1);
                } else {
                    ActivityCompat.requestPermissions(ChooseAvatarIcon.this, new String[]{android.Manifest.permission.READ_MEDIA_IMAGES}, read_permission_storage);
                }
            } else {
                if (ContextCompat.checkSelfPermission(ChooseAvatarIcon.this,android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, 1);
                } else {
                    // This request uses code 1, the same number as the picker's activity request.
                    // The two are delivered to different callbacks, so they do not clash.
                    ActivityCompat.requestPermissions(ChooseAvatarIcon.this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When the permission is granted, either code opens the same image picker, and a denial
        // does nothing. Any other request code throws IllegalStateException.
        switch (requestCode) {
            case read_permission_storage:
                // grantResults is empty when the request was interrupted, so the length check
                // comes before the index.
                if (grantResults.length > 0 && grantResults[0] ==  PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, 1);
                }
                break;
            case 1:
                if (grantResults.length > 0 && grantResults[0] ==  PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, 1);
                }
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed pick from request code 1 is handled, and cancellations are ignored.
        if(resultCode == RESULT_OK && requestCode == 1){
            Uri uri = data.getData();
            // getRealFilePath may return a copy in the cache directory instead of the original
            // file.
            File file = new File(getRealFilePath(this, uri));

            String fileName = file.getAbsolutePath();
            // The extension is the text after the last dot in the path, for example
            // "/cache/picked_image.jpg" gives "jpg". With no dot it stays "".
            int dotIndex = fileName.lastIndexOf('.');
            String extension = "";
            if (dotIndex > 0) {
                extension = fileName.substring(dotIndex + 1);
                System.out.println("File extension is " + extension);
            }

            // The indeterminate dialog blocks the screen until the upload callback dismisses it.
            ProgressDialog dialog = ProgressDialog.show(this, "", "Loading. Please wait...", true);

            student.uploadProfileBase64ImgWithCompress(file, extension, ChooseAvatarIcon.this,  new UICallback() {
                @Override
                public void callback(Object object) throws JSONException {
                    // The dialog is dismissed before the reply is parsed, so it closes even if
                    // parsing throws.
                    dialog.dismiss();
                    JSONObject res = new JSONObject((String)object);
                    if(res.getBoolean("status")){
                        // The server's "imgName" becomes the profile image value stored in the
                        // cache.
                        student.imgProfileUrl = res.getString("imgName");
                        student.isAvatar = false;
                        SharedPreferences data = getSharedPreferences("appData.txt", MODE_PRIVATE);
                        SharedPreferences.Editor editor = data.edit();
                        editor.putString("cashedUser", student.getAsJson().toString());
                        editor.apply();
                        editor.commit();
                        Toast.makeText(ChooseAvatarIcon.this, R.string.upload_photo_success, Toast.LENGTH_LONG).show();
                        // After an upload the screen goes straight to the Dashboard, unlike Next,
                        // which opens the colour screen.
                        startActivity(new Intent(ChooseAvatarIcon.this, Dashboard.class));
                    }else{
                        Toast.makeText(ChooseAvatarIcon.this, R.string.upload_photo_fail, Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    /**
     * Returns null when uri is null or the scheme is neither file nor content. A content URI
     * whose query gives no row or no DATA column is copied to a cache file, and that file's path
     * is returned; null only if it cannot be read.
     */
    public String getRealFilePath(@NonNull final Context context, @NonNull final Uri uri) {
        String filePath = null;
        if(uri == null) return null;
        final String scheme = uri.getScheme();
        if (scheme == null) { // if `scheme` is `null`, `uri` is a direct file-path
            filePath = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) { // SCHEME_FILE indicates that this `uri` is formed with the file:// scheme
            filePath = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) { // For a normal `uri` with scheme `content://`
            // Only the DATA column is asked for, since the file path is all that is needed.
            final Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    final int column_index_data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    // getColumnIndex returns -1 when the provider has no DATA column, and reading
                    // index -1 would fail.
                    if(column_index_data > -1)
                        filePath = cursor.getString(column_index_data);
                }
                // The cursor is closed whether or not a path was found.
                cursor.close();
            }
            // Without a row or a DATA column (e.g. a photo picker's URI) the image is copied to a
            // cache file named for its type.
            if (filePath == null) {
                // The extension comes from the URI's MIME type, for example "image/png" gives
                // "png". The fixed name means each pick overwrites the previous copy.
                File copy = new File(context.getCacheDir(), "picked_image." + MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri)));
                try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
                    byte[] buffer = new byte[8192];
                    // The loop copies 8 KB at a time and stops when read returns -1 at the end of
                    // the stream.
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                    // The path is set only after the whole copy succeeds. On an IOException it
                    // stays null.
                    filePath = copy.getPath();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return filePath;
    }


    /**
     * Called by the adapter's item click handler whenever an avatar is tapped.
     */
    public void setSelectedAvatar(String avatarImg){
        this.selectedAvatar = avatarImg;
    }

}
