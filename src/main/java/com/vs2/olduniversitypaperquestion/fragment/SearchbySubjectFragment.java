/*
 * Shows paged results of a search by subject. onCreateView reads the search text from the fragment
 * arguments and, when online, starts SearchBySubjectAsyncTask for the page in currentpage. That
 * task fetches JSON, adds each row of Data to searchbySubjectModelArrayList, and then builds the
 * adapter and installs a scroll listener. When the list comes to rest on its last row and
 * currentpage is below totalpage, LoadMoreAsyncTask fetches again with the same query, adds rows
 * to the same list and refreshes the adapter. Both tasks overwrite currentpage and totalpage from
 * each response, and the scroll check reads them.
 */
package com.vs2.olduniversitypaperquestion.fragment;

import android.app.Fragment;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.vs2.olduniversitypaperquestion.R;
import com.vs2.olduniversitypaperquestion.activity.MainActivity;
import com.vs2.olduniversitypaperquestion.adapter.SearchBySubjectAdapter;
import com.vs2.olduniversitypaperquestion.common.CustomProgressbar;
import com.vs2.olduniversitypaperquestion.database.DatabaseFunctions;
import com.vs2.olduniversitypaperquestion.model.SearchbySubjectModel;
import com.vs2.olduniversitypaperquestion.utils.Constant;
import com.vs2.olduniversitypaperquestion.utils.Global;
import com.vs2.olduniversitypaperquestion.utils.JSONParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchbySubjectFragment extends Fragment {
    ListView lstSearchBySubject;
    private String TAG = "SearchbySubjectFragment";
    private View mView;
    SearchBySubjectAdapter searchBySubjectAdapter;
    /**
     * Rows from every page collect here. Rows are only ever added, and both tasks share the list
     * with the adapter.
     */
    ArrayList<SearchbySubjectModel> searchbySubjectModelArrayList = new ArrayList<SearchbySubjectModel>();
    private View noData;
    JSONArray jsonArray;
    String searchbypaper;
    String url;
    /**
     * currentpage is 0 by default, so the first request sends pageIndex 0. After that, each
     * request sends the CurrentPage value the server last returned.
     */
    int currentpage , totalpage;
    int paperId;
    /**
     * Scratch fields that are overwritten for every row parsed. They hold only the last row's
     * values after a response.
     */
    String subjectName, paperName, link, year, semesterName, streamName, universityName;

    Global global;

    /**
     * Static, so it holds the layout_top view of whichever instance ran inilization last.
     */
    public static LinearLayout mLayoutTop;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_searchbysubject, container, false);
        Bundle bundle = getArguments();
        // The fragment must be created with arguments. If there are none, getArguments returns
        // null and this line throws.
        String searchText = bundle.getString("etsearchsubject");
        Log.e("SearchSubject", String.valueOf(searchText));
        MainActivity.mActionBarTitle = getResources().getString(R.string.SearchBySubjectpaper);
        // Must run before either task starts, because their onPreExecute and onPostExecute use
        // noData and the list view found here.
        inilization();
        setHasOptionsMenu(true);
        DatabaseFunctions.openDB(getActivity());
        searchbypaper =searchText;
        if (Global.isNetworkConnected(getActivity())) {
            // The page index goes in as a string and becomes params[1]. params[0] is the raw
            // search text.
            new SearchBySubjectAsyncTask().execute(searchbypaper,currentpage+"");
        } else {
            // When offline, no adapter or scroll listener is ever installed, so only the toast
            // tells the user why the list is empty.
            noData.setVisibility(View.GONE);
            Toast.makeText(getActivity(), getResources().getString(R.string.no_internet_connect), Toast.LENGTH_SHORT).show();
        }
        return mView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        ((MainActivity)getActivity()).setActionBarTitle(getResources().getString(R.string.SearchBySubjectpaper));
        // Records in MainActivity.dashboard that this screen is the one showing.
        MainActivity.dashboard = Constant.fragmentserachbysubject;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hides the soft keyboard. getView is non-null here because onCreateView has already
        // returned mView.
        InputMethodManager imm= (InputMethodManager)getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(),0);

    }

    private void inilization() {

        lstSearchBySubject = (ListView) mView.findViewById(R.id.lst_SearchBySubject);
        MainActivity.mActionBarTitle = getResources().getString(R.string.SearchBySubjectpaper);
        mLayoutTop=(LinearLayout) mView.findViewById(R.id.layout_top);
        noData = mView.findViewById(R.id.no_data);
    }

    /**
     * Fetches a later page and adds its rows to the list that the existing adapter already shows.
     */
    private class LoadMoreAsyncTask extends AsyncTask<String, Integer, JSONObject> {

        @Override
        protected void onPreExecute() {
            noData.setVisibility(View.GONE);
            CustomProgressbar.showProgressBar(getActivity(), true);
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            Log.e(TAG, "doInBackground: ");
            JSONParser jsonParser = new JSONParser(getActivity());
            // Uri.encode escapes the query text so that spaces and symbols keep the query string
            // valid. For example, "data structures" becomes "data%20structures".
            url = "http://api.example/questionpapers/Api/Content/searchbysubject?search="+Uri.encode(params[0])+"&pageIndex="+params[1];
            Log.e(TAG, "URL:" + url);
            // Runs on a background thread and may return null. onPostExecute checks for that
            // before reading anything.
            return jsonParser.getJSONFromUrl(url, JSONParser.GET, null);
        }

        @Override
        protected void onPostExecute(JSONObject object) {
            super.onPostExecute(object);
            try {
                // Hidden before parsing starts, so the progress bar goes away even when a
                // JSONException is thrown below.
                CustomProgressbar.hideProgressBar();
                if (object != null && object.has("Status")) {
                    // Only Status 1 adds rows. Any other Status leaves the list unchanged and the
                    // no-data view hidden.
                    if (object.getInt("Status") == 1) {

                        noData.setVisibility(View.GONE);
                        totalpage=object.getInt("TotalPage");
                        Log.e("SurchbySubject json","Totalpage="+totalpage);
                        currentpage=object.getInt("CurrentPage");
                        Log.e("SurchbySubject json","CurrentPage="+currentpage);
                        if (object.has("Data")) {
                            jsonArray = object.getJSONArray("Data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // A missing key throws JSONException and ends the loop. Rows added
                                // before that stay in the list, but the jump to catch skips
                                // notifyDataSetChanged.
                                paperId = jsonArray.getJSONObject(i).getInt("paperId");
                                subjectName = jsonArray.getJSONObject(i).getString("subjectName");
                                paperName = jsonArray.getJSONObject(i).getString("paperName");
                                link = jsonArray.getJSONObject(i).getString("link");
                                year = jsonArray.getJSONObject(i).getString("year");
                                semesterName = jsonArray.getJSONObject(i).getString("semesterName");
                                streamName = jsonArray.getJSONObject(i).getString("streamName");
                                universityName = jsonArray.getJSONObject(i).getString("universityName");
                                searchbySubjectModelArrayList.add(new SearchbySubjectModel(paperId,
                                        subjectName, paperName, link, year,semesterName, streamName, universityName));
                            }
                            noData.setVisibility(View.GONE);
                        }


                    }
                }
                // The adapter is non-null here only because this task is started from the scroll
                // listener, which is installed after the adapter is assigned.
                searchBySubjectAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                Log.e(TAG, "onPostExecute:error " + e.toString());
            }
        }
    }
    /**
     * Loads the first page. It is the only code that creates the adapter and the paging listener.
     */
    private class SearchBySubjectAsyncTask extends AsyncTask<String, Void, JSONObject> {

        @Override
        protected void onPreExecute() {
            noData.setVisibility(View.GONE);
            CustomProgressbar.showProgressBar(getActivity(), true);
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            Log.e(TAG, "doInBackground: ");
            JSONParser jsonParser = new JSONParser(getActivity());
            url = "http://api.example/questionpapers/Api/Content/searchbysubject?search="+Uri.encode(params[0])+"&pageIndex="+params[1];
            Log.e(TAG, "URL:" + url);
            return jsonParser.getJSONFromUrl(url, JSONParser.GET, null);
        }

        @Override
        protected void onPostExecute(JSONObject object) {
            super.onPostExecute(object);
            try {
                CustomProgressbar.hideProgressBar();
                if (object != null && object.has("Status")) {
                    if (object.getInt("Status") == 1) {

                        noData.setVisibility(View.GONE);
                        // These two values drive the scroll check. With CurrentPage 1 and
                        // TotalPage 3, scrolling to the end starts another load.
                        totalpage=object.getInt("TotalPage");
                        Log.e("SurchbySubject json","Totalpage="+totalpage);
                        currentpage=object.getInt("CurrentPage");
                        Log.e("SurchbySubject json","CurrentPage="+currentpage);
                        if (object.has("Data")) {
                            jsonArray = object.getJSONArray("Data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                paperId = jsonArray.getJSONObject(i).getInt("paperId");
                                subjectName = jsonArray.getJSONObject(i).getString("subjectName");
                                paperName = jsonArray.getJSONObject(i).getString("paperName");
                                link = jsonArray.getJSONObject(i).getString("link");
                                year = jsonArray.getJSONObject(i).getString("year");
                                semesterName = jsonArray.getJSONObject(i).getString("semesterName");
                                streamName = jsonArray.getJSONObject(i).getString("streamName");
                                universityName = jsonArray.getJSONObject(i).getString("universityName");
                                searchbySubjectModelArrayList.add(new SearchbySubjectModel(paperId,
                                        subjectName, paperName, link, year,semesterName, streamName, universityName));
                            }
                            noData.setVisibility(View.GONE);
                        }


                    } else if (object.getInt("Status") == 0) {
                        noData.setVisibility(View.VISIBLE);
                    }
                }
                // Runs whatever the response was, even null. The adapter wraps the same list
                // object that later pages add to, so notifyDataSetChanged is enough for them.
                searchBySubjectAdapter = new SearchBySubjectAdapter(getActivity(),searchbySubjectModelArrayList);
                lstSearchBySubject.setAdapter(searchBySubjectAdapter);

                // Paging only becomes possible after this first response. If a JSONException is
                // thrown above, neither the adapter nor this listener is set.
                lstSearchBySubject.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        // With threshold 1 and 20 rows, a last visible position of 19 is at least
                        // 20 - 1, so the end has been reached.
                        int threshold = 1;
                        int count = lstSearchBySubject .getCount();
                        if (scrollState == SCROLL_STATE_IDLE) {
                            // This is checked only when scrolling stops, not on every onScroll
                            // callback. The second condition stops requests once currentpage
                            // reaches totalpage.
                            if (lstSearchBySubject.getLastVisiblePosition() >= count - threshold && currentpage< totalpage) {
                                // Load the next page when scrolled to the end
                                Log.i(TAG, "loading more data");
                                new LoadMoreAsyncTask().execute(searchbypaper,currentpage+"");
                            }
                        }
                    }
                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    }
                });
            } catch (JSONException e) {
                Log.e(TAG, "onPostExecute:error " + e.toString());
            }
        }
    }


}
