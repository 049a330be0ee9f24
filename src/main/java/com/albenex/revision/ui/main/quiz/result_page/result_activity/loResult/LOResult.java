/*
 * Builds a per-LO scorecard from the activities held in the shared static
 * NewQuizViewer.quizViewerModel and shows it in a RecyclerView. onViewCreated counts total, right
 * and wrong answers for each LO id into ResultModel rows and sends the ids to
 * CCOApiConnector.getLOTitles. Only inside that callback does it swap the numeric titles for
 * server titles and attach a MyRecyclerViewAdapter over the same list. update() refreshes that
 * adapter and does nothing until the callback has run.
 */
package com.albenex.revision.ui.main.quiz.result_page.result_activity.loResult;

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
import com.albenex.revision.model.quiz_viewer.activity.LO;
import com.albenex.revision.ui.main.quiz.MyFragment;
import com.albenex.revision.ui.main.quiz.newQuiz.NewQuizViewer;
import com.albenex.revision.ui.main.quiz.result_page.result_activity.ResultActivityDetails;
import com.albenex.revision.ui.main.quiz.result_page.result_activity.ResultModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LOResult extends MyFragment {

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public LOResult() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment LOResult.
     */
    public static LOResult newInstance(String param1, String param2) {
        LOResult fragment = new LOResult();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the fragment is created without newInstance there is no argument bundle, and both
        // params stay null.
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

    /**
     * Stays null until the title callback runs, which is why update() checks it.
     */
    RecyclerView loListView;

    /**
     * The adapter gets this same list, so update()'s notifyDataSetChanged redraws whatever the
     * list holds at that moment.
     */
    ArrayList<ResultModel> resultModels;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        resultModels = new ArrayList<>();

        // LO ids in the same order as resultModels
        ArrayList<Integer> loIDList = new ArrayList<>();

        // Each activity adds one answer to every LO entry it lists, so an activity tied to two LOs
        // counts toward both; e.g. activity A answered right with LOs 5 and 7, plus activity B
        // answered wrong with LO 5, give LO 5 total 2, right 1, wrong 1 and LO 7 total 1, right 1.
        for (int i = 0; i < NewQuizViewer.quizViewerModel.activityArr.size(); i++) {
            Activity activity = NewQuizViewer.quizViewerModel.activityArr.get(i);
            for (int j = 0; j < activity.loList.length; j++) {
                LO lo = activity.loList[j];
                boolean found = false;
                // This is a linear search of the parallel id list; an id is added only when it is
                // not found, so at most one k matches.
                for (int k = 0; k < loIDList.size(); k++) {
                    int loID = loIDList.get(k);
                    if (lo.lo == loID) {
                        found = true;
                        resultModels.get(k).total++;
                        if (activity.answeredTrue) {
                            resultModels.get(k).right++;
                        } else {
                            resultModels.get(k).wrong++;
                        }
                    }
                }
                if (!found) {
                    loIDList.add(lo.lo);
                    ResultModel resultModel = new ResultModel();
                    // The numeric id serves as the title until the server titles arrive.
                    resultModel.title = lo.lo + "";
                    resultModel.id = lo.lo;
                    resultModel.total++;
                    if (activity.answeredTrue) {
                        resultModel.right++;
                    } else {
                        resultModel.wrong++;
                    }
                    resultModels.add(resultModel);
                }
            }
        }


        // content titles
        JSONArray LOIds = new JSONArray();
        // Ids go out in resultModels order, and the callback maps the reply back by position.
        for (ResultModel r : resultModels) {
            LOIds.put(r.id);
        }
        CCOApiConnector.getLOTitles(getContext(), LOIds, new UICallback() {
            @Override
            public void callback(Object returnValue) throws JSONException {
                // Once ResultActivityDetails.leaveActivity is set, a reply that arrives later
                // builds no list.
                if (!ResultActivityDetails.leaveActivity) {
                    System.out.println("getLOTitles : " + returnValue);
                    JSONObject jsonObject = new JSONObject((String) returnValue);
                    JSONArray LOTitleArr = jsonObject.getJSONArray("detail");
                    // Titles are assigned by index: the LO_NAME of the j-th "detail" entry becomes
                    // the title of the j-th model.
                    for (int j = 0; j < LOTitleArr.length(); j++) {
                        resultModels.get(j).title = LOTitleArr.getJSONObject(j).getString("LO_NAME");
                    }

                    // The list is first built here rather than in onViewCreated, so it appears
                    // with the server titles already in place.
                    loListView = view.findViewById(R.id.loListView);
                    loListView.setLayoutManager(new LinearLayoutManager(view.getContext()));
                    MyRecyclerViewAdapter adapter = new MyRecyclerViewAdapter(getActivity(), resultModels, "rtl", true);
                    loListView.setAdapter(adapter);
                }

            }
        });


    }


    @Override
    public void update() {
        // Overrides MyFragment's update; both null checks cover calls made before the title reply
        // has arrived.
        if (loListView != null) {
            if (loListView.getAdapter() != null)
                loListView.getAdapter().notifyDataSetChanged();
        }
    }


}
