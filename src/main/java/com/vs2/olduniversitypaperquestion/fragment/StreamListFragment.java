/*
 * Shows the streams under one chosen university. onCreateView reads the university id and name
 * from the fragment arguments, builds the header and list, and, when the network is up, runs
 * CourseListAsyncTask with that id and the stream content type. The task fetches JSON on a worker
 * thread, and onPostExecute rebuilds the static model list and installs a new
 * UniversityListAdapter over it. The options-menu search box filters that adapter as the text
 * changes. A tapped row opens SemesterListFragment with the stream's id and name plus the
 * university name, and pushes it on the back stack.
 */
package com.vs2.olduniversitypaperquestion.fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.SearchManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.vs2.olduniversitypaperquestion.R;
import com.vs2.olduniversitypaperquestion.activity.MainActivity;
import com.vs2.olduniversitypaperquestion.adapter.UniversityListAdapter;
import com.vs2.olduniversitypaperquestion.common.CustomProgressbar;
import com.vs2.olduniversitypaperquestion.model.UniversityListModel;
import com.vs2.olduniversitypaperquestion.utils.Constant;
import com.vs2.olduniversitypaperquestion.utils.Global;
import com.vs2.olduniversitypaperquestion.utils.JSONParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StreamListFragment extends Fragment {


    /**
     * Tag used by the Log calls in this fragment.
     */
    private String TAG = "StreamListFragment";

    /**
     * Holds the university name from the arguments and is passed on to the next fragment. Being
     * static, it is one value shared by every instance of this class.
     */
    public static String universitynameintent;

    /**
     * Backs the list adapter. onPostExecute replaces it on each load, and the click handler reads
     * names from it by position.
     */
    public static ArrayList<UniversityListModel> universityListModelArrayList = new ArrayList<>();
    ListView lstUniversitylist;

    private View mView;
    /**
     * Copy of the university id, sent as the first task parameter and used as contentId in the
     * request.
     */
    private int mContentId;

    //API Response
    JSONArray jsonArray = null;
    /**
     * Scratch fields, overwritten for each row of the Data array before it is copied into a model.
     */
    int id, typeId;
    String name, link, paperCount;

    /**
     * Shown when the server answers with Status 0 and hidden when it answers with Status 1.
     */
    private View noData;
    Global global;
    UniversityListAdapter universityListAdapter;

    /**
     * Written on the worker thread in doInBackground.
     */
    String url;


    int universityidintent;
    /*Search*/
    private SearchView mSearchView;

    TextView tvgetUniversityNameIntent;

    AdView adView;


    /**
     * Arguments are read before inilization so the header can show universitynameintent. When
     * offline, only a toast appears and no adapter is set, so the search box has nothing to
     * filter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_universitylist, container, false);
        setHasOptionsMenu(true);

        getDataOneFragmentToAnother();
        MainActivity.mActionBarTitle = getResources().getString(R.string.Stream);

        inilization();
        mContentId = universityidintent;
        if (Global.isNetworkConnected(getActivity())) {
            // The two values arrive in doInBackground as params[0] (contentId) and params[1]
            // (type).
            new CourseListAsyncTask().execute(mContentId, mType);

        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.no_internet_connect), Toast.LENGTH_SHORT).show();
        }

        return mView;
    }

    /**
     * Sets the title again whenever the fragment resumes, for example after the user goes back
     * from the semester list.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).setActionBarTitle(getResources().getString(R.string.Stream));
    }


    // Content type requested for streams
    private int mType = Constant.STREAM;

    /**
     * Arguments must be set before the view is created; a null bundle throws NullPointerException.
     * A missing "id" reads as 0 and a missing "universityname" as null.
     */
    private void getDataOneFragmentToAnother() {
        Bundle bundle = getArguments();

        universityidintent = bundle.getInt("id");
        universitynameintent = bundle.getString("universityname");

        // This is int plus String concatenation, so id 5 with name "X" logs "5X".
        Log.e(TAG, String.valueOf(universityidintent + universitynameintent));
    }

    /**
     * Must run after mView is inflated, because every lookup goes through mView.
     */
    private void inilization() {

        lstUniversitylist = (ListView) mView.findViewById(R.id.lst_UniversityList);

        MainActivity.mActionBarTitle = getResources().getString(R.string.Stream);

        noData = mView.findViewById(R.id.no_data);

        tvgetUniversityNameIntent = (TextView) mView.findViewById(R.id.tv_universityname);

        tvgetUniversityNameIntent.setText(universitynameintent);
        tvgetUniversityNameIntent.setVisibility(View.VISIBLE);
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "font/dax_regular.ttf");
        tvgetUniversityNameIntent.setTypeface(typeface);

        // For search in the list view
        lstUniversitylist.setTextFilterEnabled(true);
        // Builds the arguments for SemesterListFragment from the adapter item at the tapped
        // position. Because the transaction is added to the back stack, Back returns to this list.
        lstUniversitylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {

                // Stores the stream name in shared Global state, read from the static list at the
                // tapped position.
                Global.selectedStream = universityListModelArrayList.get(position).getName();
                Log.e("selectedStream", "globle.strem" + Global.selectedStream);

                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                SemesterListFragment fragment = new SemesterListFragment();
                Bundle bundle = new Bundle();
                UniversityListModel universityListModel = (UniversityListModel) a.getItemAtPosition(position);

                bundle.putInt("id", universityListModel.getId());
                bundle.putString("streamname", universityListModel.getName());
                bundle.putString("universityname", universitynameintent);

                fragment.setArguments(bundle);
                transaction.replace(R.id.fragment_container, fragment);
                transaction.addToBackStack("stream");
                // Commit the transaction
                transaction.commit();
            }
        });

    }


    /*
    Start to ASYNCTASK
     */
    private class CourseListAsyncTask extends AsyncTask<Integer, String, JSONObject> {

        /**
         * The spinner shown here is hidden at the start of onPostExecute.
         */
        @Override
        protected void onPreExecute() {
            CustomProgressbar.showProgressBar(getActivity(), true);
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(Integer... params) {
            Log.e(TAG, "doInBackground: ");
            JSONParser jsonParser = new JSONParser(getActivity());
            // For id 12 the query carries contentId=12 and the stream type constant. The result
            // goes to onPostExecute, which checks it for null.
            url = "http://api.example/questionpapers/Api/Content/getContent?contentId=" + params[0] + "&type=" + params[1];
            Log.e(TAG, "URL:" + url);
            return jsonParser.getJSONFromUrl(url, JSONParser.GET, null);
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            super.onPostExecute(json);
            try {
                CustomProgressbar.hideProgressBar();
                // Expected shape: Status 1 with a Data array whose objects have Id, name, typeId,
                // link and paperCount. Status 0 shows the no-data view. A null response or any
                // other status shows no rows.
                universityListModelArrayList.clear();
                if (json != null) {
                    if (json.has("Status")) {
                        // A non-numeric Status throws JSONException, which skips setAdapter, so
                        // the previous adapter stays on screen.
                        int mStatus = json.getInt("Status");
                        if (mStatus == 1) {
                            noData.setVisibility(View.GONE);
                            if (json.has("Data")) {
                                jsonArray = json.getJSONArray("Data");

                                universityListModelArrayList.clear();
                                // A fresh list object is created here, so adapters built on
                                // earlier loads keep their old list.
                                universityListModelArrayList = new ArrayList<UniversityListModel>();

                                // Every element needs all five keys. A missing key throws, the
                                // remaining rows are dropped, and the partial list is never shown.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    id = jsonArray.getJSONObject(i).getInt("Id");
                                    name = jsonArray.getJSONObject(i).getString("name");
                                    typeId = jsonArray.getJSONObject(i).getInt("typeId");
                                    link = jsonArray.getJSONObject(i).getString("link");
                                    paperCount = jsonArray.getJSONObject(i).getString("paperCount");
                                    universityListModelArrayList.add(new UniversityListModel(id, name, typeId, link, paperCount));
                                }
                            }
                        } else if (mStatus == 0) {
                            noData.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Runs even for a null response, so the list is reset to an empty adapter in that
                // case. mType is passed so the adapter knows the content type.
                universityListAdapter = new UniversityListAdapter(getActivity(), universityListModelArrayList, mType);
                lstUniversitylist.setAdapter(universityListAdapter);

            } catch (JSONException e) {

                Log.e(TAG, "onPostExecute:error " + e.toString());
            }

        }
    }

    /**
     * Inflates the search item, sets the stream hint, attaches the activity's searchable
     * configuration and wires text changes to the adapter filter.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.search_menu, menu);
        SearchManager searchManager =
                (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        MenuItem menuItem;
        mSearchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        mSearchView.setQueryHint(getResources().getString(R.string.searchstream));
        menuItem = menu.findItem(R.id.action_search);
        mSearchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        mSearchView.setSearchableInfo(
                searchManager.getSearchableInfo(getActivity().getComponentName()));
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the default submit handling to the SearchView.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Before the first load completes the adapter is null and typing does nothing. Any
                // exception thrown by the filter is swallowed.
                try {
                    if (universityListAdapter != null) {
                        universityListAdapter.getFilter().filter(newText);
                    }
                } catch (Exception e) {

                }
                return false;
            }
        });

    }

    /**
     * Adds no handling of its own and defers to the default behaviour.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
