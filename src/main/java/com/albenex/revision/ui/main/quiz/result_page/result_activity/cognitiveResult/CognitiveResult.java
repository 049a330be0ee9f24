/*
 * Builds a per-cognitive-level score list for the current quiz. The level list comes from the
 * server and the scores come from the static NewQuizViewer.quizViewerModel. onViewCreated requests
 * the levels from CCOApiConnector.getCognitiveList, and the callback parses them and counts the
 * matching activities into ResultModel rows. It then drops levels that have no activities and
 * attaches the loResult adapter. Nothing is built if ResultActivityDetails.leaveActivity is set
 * when the reply arrives. update() re-notifies the adapter once it exists.
 */
package com.albenex.revision.ui.main.quiz.result_page.result_activity.cognitiveResult;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albenex.revision.R;
import com.albenex.revision.model.UICallback;
import com.albenex.revision.model.cco.CCOApiConnector;
import com.albenex.revision.model.quiz_viewer.activity.Activity;
import com.albenex.revision.ui.main.quiz.MyFragment;
import com.albenex.revision.ui.main.quiz.newQuiz.NewQuizViewer;
import com.albenex.revision.ui.main.quiz.result_page.result_activity.ResultActivityDetails;
import com.albenex.revision.ui.main.quiz.result_page.result_activity.ResultModel;
import com.albenex.revision.ui.main.quiz.result_page.result_activity.loResult.MyRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CognitiveResult extends MyFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Stays null until the server callback has run; it is rebuilt from scratch on each reply.
     */
    ArrayList<ResultModel> resultModels;
    /**
     * Assigned only inside the callback, so it can still be null when update() is called.
     */
    RecyclerView loListView;

    /**
     * The two strings travel in the arguments bundle so they survive fragment recreation; onCreate
     * reads them back.
     */
    public static CognitiveResult newInstance(String param1, String param2) {
        CognitiveResult fragment = new CognitiveResult();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public CognitiveResult() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_l_o_result, container, false);

        return view;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {

        // Asynchronous: the view is returned empty and the list appears only when this callback
        // fires.
        CCOApiConnector.getCognitiveList(getContext(), new UICallback() {
            @Override
            public void callback(Object result) throws JSONException {
                // When leaveActivity is set, the reply is ignored so no views are touched after
                // the user has left.
                if (!ResultActivityDetails.leaveActivity) {
                    System.out.println((String) result);

                    // Expects an object holding the array "cognitiveListJson", whose items carry
                    // cognitiveId and cognitiveNameAr; a missing key throws JSONException out of
                    // the callback before anything is shown.
                    JSONArray cognitiveListJson = new JSONObject((String) result)
                            .getJSONArray("cognitiveListJson");

                    resultModels = new ArrayList<>();


                    for (int i = 0; i < cognitiveListJson.length(); i++) {

                        // Each level starts with all counters at zero; the counting loop below
                        // fills them.
                        resultModels.add(new ResultModel(cognitiveListJson.getJSONObject(i).
                                getInt("cognitiveId"), cognitiveListJson.getJSONObject(i).
                                getString("cognitiveNameAr"), 0, 0, 0));

                    }

                    // Every activity is compared with every level id. For example, activities with
                    // cognitiveId 2, 2 and 3, answered true, false and true, give id 2 total 2,
                    // right 1, wrong 1 and id 3 total 1, right 1. Any activity not answeredTrue
                    // adds to wrong, and a duplicated id would count the same activity twice.
                    for (int i=0; i < NewQuizViewer.quizViewerModel.activityArr.size(); i++){
                        Activity check = NewQuizViewer.quizViewerModel.activityArr.get(i);


                        for (int j=0; j < resultModels.size(); j++){
                            if(check.cognitiveId == resultModels.get(j).id){

                                resultModels.get(j).total++;
                                if(check.answeredTrue){
                                    resultModels.get(j).right++;
                                }else{
                                    resultModels.get(j).wrong++;
                                }
                            }
                        }
                    }

                    // An explicit Iterator lets rows be removed mid-loop without a
                    // ConcurrentModificationException; levels no activity belongs to are hidden.
                    for (Iterator<ResultModel> it = resultModels.iterator(); it.hasNext();) {
                        ResultModel resultModel = it.next();
                        if (resultModel.total == 0) {
                            it.remove();
                        }
                    }


                    // Uses the view captured from onViewCreated, which must be final to be read
                    // inside the anonymous callback.
                    loListView = view.findViewById(R.id.loListView);
                    loListView.setLayoutManager(new LinearLayoutManager(view.getContext()));
                    // This is the loResult adapter, not the basicResult one, so rows show
                    // per-level totals rather than per-question tiles.
                    MyRecyclerViewAdapter adapter = new MyRecyclerViewAdapter(getActivity(), resultModels, "rtl", false);
                    loListView.setAdapter(adapter);
                }
            }
        });
    }

    @Override
    public void update() {
        // Both checks are needed because the list and adapter exist only after the server reply;
        // before that, update() does nothing.
        if (loListView != null && loListView.getAdapter() != null)
            loListView.getAdapter().notifyDataSetChanged();
    }

}
