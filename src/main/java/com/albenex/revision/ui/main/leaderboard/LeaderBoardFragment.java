/*
 * Shows the grade leaderboard for the logged-in student. onViewCreated rebuilds that student from
 * the "cashedUser" JSON in shared preferences and stores their grade in
 * SharedData.leaderboardGradeId. buildUI then calls getStudentGradeLeaderBoard, and its callback
 * fills topTenList, attaches MyRecyclerViewAdapter and paints up to three podium images. onResume
 * runs buildUI again every time the fragment resumes. update() adds the student's own score row
 * under the list only when their rank is above 10, and it inflates that row from a ViewStub once
 * per view.
 */
package com.albenex.revision.ui.main.leaderboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albenex.revision.R;
import com.albenex.revision.model.SharedData;
import com.albenex.revision.model.UICallback;
import com.albenex.revision.model.user.User;
import com.albenex.revision.ui.main.quiz.MyFragment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaderBoardFragment extends MyFragment {

    MyRecyclerViewAdapter adapter;
    /**
     * Rows from topTenListJson in the order received. The adapter shares this list and shows
     * position plus one as the rank.
     */
    ArrayList<JSONObject> topTenList;
    /**
     * The logged-in student, rebuilt from preferences in onViewCreated and used by buildUI,
     * onResume and update.
     */
    public User student;
    /**
     * Also read by the adapter's click handler to find the first fully visible row.
     */
    RecyclerView recyclerView;
    /**
     * Text views of the inflated score row, kept so later update() calls can refresh them without
     * inflating again.
     */
    TextView user_name,user_points,user_rank;
    /**
     * Null until update() inflates the score row for the current view.
     */
    ViewStub stub;
    /**
     * Root view from onViewCreated. The leaderboard callback searches it for views, and update()
     * does nothing while it is null.
     */
    View view;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.leader_board, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        SharedPreferences sh = this.getContext().getSharedPreferences("appData.txt",Context.MODE_PRIVATE);
        JSONObject userJson = null;

        // A parse failure is printed and leaves userJson null, which is still passed to
        // initFromJson.
        try {
            userJson = new JSONObject(sh.getString("cashedUser",""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        student =  new User();
        student.initFromJson(userJson);

        this.view = view;
        // A new view has its own uninflated score row.
        stub = null;

        if(student!=null){
            // Publishes the student's grade id for other code that reads SharedData.
            SharedData.leaderboardGradeId = student.ccoRef.gradeId;
        }else{
            SharedPreferences.Editor myEdit = sh.edit();
            if(sh.contains("cashedUser")){
                student = new User();
                try {
                    userJson = new JSONObject(sh.getString("cashedUser",student.getAsJson().toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                student.initFromJson(userJson);
                SharedData.leaderboardGradeId = student.ccoRef.gradeId;
            }
        }


        buildUI();
    }

    /**
     * Asks for the leaderboard and builds the list and podium inside the callback. The callback
     * reads the field view, so buildUI must run after onViewCreated has stored it.
     */
    public void buildUI(){

        student.getStudentGradeLeaderBoard(getContext(), new UICallback() {
            @Override
            public void callback(Object msg) throws JSONException {

                String model = (String) msg;
                Log.d("userList", model);

                JSONObject object = new JSONObject(model);

                // When status is false, nothing is drawn and the earlier list and adapter stay in
                // place.
                if(object.getBoolean("status")){

                    JSONArray jsonArray = object.getJSONArray("topTenListJson");

                    // Each response builds a new list and adapter, which replace the ones from the
                    // previous call.
                    topTenList = new ArrayList<>();
                    JSONObject data = null;

                    for (int i = 0; i < jsonArray.length(); i++) {
                        data = jsonArray.getJSONObject(i);
                        topTenList.add(data);
                    }

                    // set up the RecyclerView
                    recyclerView = view.findViewById(R.id.course_list);
                    recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
                    adapter = new MyRecyclerViewAdapter(LeaderBoardFragment.this, topTenList);
                    recyclerView.setAdapter(adapter);

                    // Podium images for places one, two and three, filled from list entries 0, 1
                    // and 2.
                    ImageView firstImg =  view.findViewById(R.id.student_img);
                    ImageView secondImg =  view.findViewById(R.id.student_2_img);
                    ImageView thirdImg =  view.findViewById(R.id.student_3_img);

                    // Each podium slot is filled only if the list is long enough. A list of two
                    // entries leaves the third image untouched.
                    if(topTenList.size()>0){
                        JSONObject obj = topTenList.get(0);
                        User user=new User();
                        try {
                            user.userId = obj.getInt("studentId");
                            user.name = obj.getString("name");
                            user.imgProfileUrl = obj.getString("imgProfileUrl");
                            user.facebookId = obj.getString("facebookId");

                            user.avatarColor = obj.getString("avatarColor");
                            user.isAvatar = obj.getBoolean("isAvatar");

                        }catch(Exception e){
                            e.printStackTrace();
                        }


                        Picasso.get().load(user.getUserProfileUrl()).into(firstImg);
                        // SRC_IN keeps the background drawable's shape and fills it with the
                        // avatar colour.
                        firstImg.getBackground().setColorFilter(
                                Color.parseColor(user.avatarColor),
                                PorterDuff.Mode.SRC_IN
                        );
                    }


                    if(topTenList.size()>1){
                        JSONObject obj = topTenList.get(1);
                        User user=new User();
                        try {
                            user.userId = obj.getInt("studentId");
                            user.name = obj.getString("name");
                            user.imgProfileUrl = obj.getString("imgProfileUrl");
                            user.facebookId = obj.getString("facebookId");

                            user.avatarColor = obj.getString("avatarColor");
                            user.isAvatar = obj.getBoolean("isAvatar");
                        }catch(Exception e){
                            e.printStackTrace();
                        }

                        Picasso.get().load(user.getUserProfileUrl()).into(secondImg);
                        secondImg.getBackground().setColorFilter(
                                Color.parseColor(user.avatarColor),
                                PorterDuff.Mode.SRC_IN
                        );

                        // Only the second place image has its content clipped to its background
                        // outline.
                        secondImg.setClipToOutline(true);
                    }


                    if(topTenList.size()>2){
                        JSONObject obj = topTenList.get(2);
                        User user=new User();
                        try {
                            user.userId = obj.getInt("studentId");
                            user.name = obj.getString("name");
                            user.imgProfileUrl = obj.getString("imgProfileUrl");
                            user.facebookId = obj.getString("facebookId");

                            user.avatarColor = obj.getString("avatarColor");
                            user.isAvatar =  obj.getBoolean("isAvatar");


                        }catch(Exception e){
                            e.printStackTrace();
                        }

                        Picasso.get().load(user.getUserProfileUrl()).into(thirdImg);
                        thirdImg.getBackground().setColorFilter(
                                Color.parseColor(user.avatarColor),
                                PorterDuff.Mode.SRC_IN
                        );
                    }





                }
            }
        });

    }

    private  String getStudentCroppedName(User user){
        if(user!=null && !user.name.isEmpty()) {
            String aStr[] = user.name.split(" ");
            if(aStr.length>2){

                // keep only the first two words
                return user.name.substring(0, user.name.indexOf(' ', user.name.indexOf(' ')+1));

            }

            else{
                return user.name;
            }
        }else {
            return "";
        }
    }

    /**
     * student is set in onViewCreated, which runs before the first onResume, so every resume
     * reloads the leaderboard.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(student!=null){
            SharedData.leaderboardGradeId = student.ccoRef.gradeId;
            buildUI();
        }
    }

    /**
     * Shows the student's own row only when their rank is above 10. Example: rank 14 with 230
     * points fills the row with 230 and 14, while rank 7 hides myScoreContainer.
     */
    @Override
    public void update() {
        if(view!=null){
            if(student.rank>10){

                // A ViewStub can be inflated only once, so later calls only update the text views
                // saved on the first call for this view.
                if(stub==null){
                    // The layout must be set before inflate(). Inflating then replaces the stub
                    // with a leaderboard_item row in the view hierarchy.
                    stub = view.findViewById(R.id.myScore);
                    stub.setLayoutResource(R.layout.leaderboard_item);

                    View inflated = stub.inflate();

                    LinearLayout layout = inflated.findViewById(R.id.leaderItemContainer);
                    // The bordered background marks this as the student's own row, the same way
                    // the adapter highlights it.
                    layout.setBackgroundResource(R.drawable.leaderboard_item_shape_bordered);

                    user_points = layout.findViewById(R.id.user_points);
                    user_points.setText(""+student.points);

                    user_rank = layout.findViewById(R.id.user_rank);
                    user_rank.setText(""+student.rank);

                    user_name = layout.findViewById(R.id.user_name);
                    // The row shows the "you" string resource instead of the student's name.
                    user_name.setText(R.string.you);

                    ImageView profileImg = layout.findViewById(R.id.user_profile_img);
                    Picasso.get().load(student.getUserProfileUrl()).into(profileImg);
                    profileImg.getBackground().setColorFilter(
                            Color.parseColor(student.avatarColor),
                            PorterDuff.Mode.SRC_IN
                    );

                }else{
                    // The stub is already replaced, so only the saved text views are refreshed.
                    user_points.setText(""+student.points);
                    user_rank.setText(""+student.rank);
                }


            }else{
                RelativeLayout myScore = view.findViewById(R.id.myScoreContainer);
                myScore.setVisibility(View.GONE);
            }

        }
    }
}
