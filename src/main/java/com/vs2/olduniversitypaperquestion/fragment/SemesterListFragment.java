/*
 * Lists the semesters under a chosen stream and opens the subjects of a tapped semester.
 * onCreateView reads the stream id and the stream and university names from the arguments, shows
 * them as a header, and starts SemesterListAsyncTask with the stream id and Constant.SEMESTER. The
 * task rebuilds the shared static list from the JSON and sets a new UniversityListAdapter. A row
 * tap replaces the container with SubjectListFragment and passes on the row's id and name together
 * with both names. Text typed in the search box filters the adapter.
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

public class SemesterListFragment extends Fragment {
    ListView lstUniversitylist;
    private String TAG = "SemesterListFragment";
    private View mView;
    /**
     * Static, so the names from the most recently created instance are the ones the click handler
     * passes on.
     */
    public static String streamnameintent, universitynameintent;
    UniversityListAdapter universityListAdapter;
    /**
     * Public and static, and reassigned on every response. Code that keeps a reference to an
     * earlier list will not see the new rows.
     */
    public static ArrayList<UniversityListModel> universityListModelArrayList = new ArrayList<UniversityListModel>();
    private View noData;
    JSONArray jsonArray;
    String url;
    /**
     * Sent as the type query parameter, so the server returns semester entries for mContentId.
     */
    private int mType = Constant.SEMESTER;
    private int mContentId;
    TextView tvgetUniversityNameIntent;
    String paperCount, link;
    int id, typeId;
    String name;

    int streamidintent;
    Global global;
    AdView adView;
    private SearchView mSearchView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_universitylist, container, false);
        setHasOptionsMenu(true);
        getIntentData();
        // The stream id read from the arguments becomes the contentId of the request.
        mContentId = streamidintent;
        inilization();
        MainActivity.mActionBarTitle = getResources().getString(R.string.Semester);
        if (Global.isNetworkConnected(getActivity())) {
            // The varargs arrive as params[0], the content id, and params[1], the type.
            new SemesterListAsyncTask().execute(mContentId, mType);

        } else {

            // When offline, no adapter is set. The search filter then does nothing because
            // universityListAdapter stays null.
            noData.setVisibility(View.GONE);
            Toast.makeText(getActivity(), getResources().getString(R.string.no_internet_connect), Toast.LENGTH_SHORT).show();
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).setActionBarTitle(getResources().getString(R.string.Semester));
    }

    private void getIntentData() {
        Bundle bundle = this.getArguments();
        // getInt returns 0 when "id" is absent. If no arguments were passed, bundle is null and
        // this line throws.
        streamidintent = bundle.getInt("id");
        streamnameintent = bundle.getString("streamname");
        universitynameintent = bundle.getString("universityname");
        Log.e(TAG, streamidintent + streamnameintent);
    }

    private void inilization() {
        lstUniversitylist = (ListView) mView.findViewById(R.id.lst_UniversityList);
        MainActivity.mActionBarTitle = getResources().getString(R.string.Semester);
        noData = mView.findViewById(R.id.no_data);
        tvgetUniversityNameIntent = (TextView) mView.findViewById(R.id.tv_universityname);
        // The header reads like "A > B". A missing name shows up as the text "null", because
        // string concatenation turns null into that word.
        tvgetUniversityNameIntent.setText(universitynameintent + " > " + streamnameintent);
        tvgetUniversityNameIntent.setVisibility(View.VISIBLE);
        // createFromAsset throws a RuntimeException if this font asset cannot be found.
        Typeface fonts = Typeface.createFromAsset(getActivity().getAssets(), "font/dax_regular.ttf");
        tvgetUniversityNameIntent.setTypeface(fonts);

        lstUniversitylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                SubjectListFragment subjectListFragment = new SubjectListFragment();
                Bundle args = new Bundle();
                // Takes the row object from the adapter, so the id and name come from the row that
                // was tapped.
                UniversityListModel universityListModel = (UniversityListModel) adapterView.getItemAtPosition(i);
                args.putInt("id", universityListModel.getId());
                args.putString("semestername", universityListModel.getName());
                args.putString("universityname", universitynameintent);
                args.putString("streamname", streamnameintent);
                subjectListFragment.setArguments(args);
                ft.replace(R.id.fragment_container, subjectListFragment);
                // Named back-stack entry, so pressing back returns to this semester list.
                ft.addToBackStack("semester");
                ft.commit();


            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_menu, menu);
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        // Get the SearchView and set the searchable configuration
        mSearchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        mSearchView.setQueryHint(getResources().getString(R.string.searchsemester));
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // mSearchView is taken again from the same menu item through MenuItemCompat. The
        // searchable info and the text listener are set on this result.
        mSearchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false lets SearchView carry out its default submit action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                try {
                    // The adapter exists only after the task has finished, so typing before then
                    // is ignored. Any exception from filtering is swallowed.
                    if (universityListAdapter != null)
                        universityListAdapter.getFilter().filter(s);

                } catch (Exception e) {

                }
                return false;
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    private class SemesterListAsyncTask extends AsyncTask<Integer, String, JSONObject> {
        @Override
        protected void onPreExecute() {
            noData.setVisibility(View.GONE);
            CustomProgressbar.showProgressBar(getActivity(), true);
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(Integer... params) {
            Log.e(TAG, "doInBackground: ");
            JSONParser jsonParser = new JSONParser(getActivity());
            // Both values are integers, so the query string needs no encoding.
            url = "http://api.example/questionpapers/Api/Content/getContent?contentId=" + params[0] + "&type=" + params[1];
            Log.e(TAG, "URL:" + url);
            return jsonParser.getJSONFromUrl(url, JSONParser.GET, null);
        }

        @Override
        protected void onPostExecute(JSONObject object) {
            super.onPostExecute(object);
            try {
                CustomProgressbar.hideProgressBar();
                // No rows of the list opened before stay when this answer brings none.
                universityListModelArrayList.clear();
                if (object != null && object.has("Status")) {
                    if (object.getInt("Status") == 1) {
                        noData.setVisibility(View.GONE);

                        if (object.has("Data")) {
                            jsonArray = object.getJSONArray("Data");
                            // The first clear empties the old list object, which an earlier
                            // adapter may still use. A new list then takes its place.
                            universityListModelArrayList.clear();
                            universityListModelArrayList = new ArrayList<UniversityListModel>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Every row must have all five keys. A missing one throws and
                                // skips the new adapter further down.
                                id = jsonArray.getJSONObject(i).getInt("Id");
                                name = jsonArray.getJSONObject(i).getString("name");
                                typeId = jsonArray.getJSONObject(i).getInt("typeId");
                                link = jsonArray.getJSONObject(i).getString("link");
                                paperCount = jsonArray.getJSONObject(i).getString("paperCount");
                                universityListModelArrayList.add(new UniversityListModel(id, name, typeId, link, paperCount));
                            }
                            noData.setVisibility(View.GONE);
                        }
                    } else if (object.getInt("Status") == 0) {
                        // Status 0 shows the no-data view over the empty list.
                        noData.setVisibility(View.VISIBLE);
                    }
                }
                // Built even when the response is null or Status isn't 1, with no rows then.
                universityListAdapter = new UniversityListAdapter(getActivity(), universityListModelArrayList, 3);
                // Replaces any earlier adapter, so a search filter typed before this point is not
                // carried over.
                lstUniversitylist.setAdapter(universityListAdapter);

            } catch (JSONException e) {
                // If parsing fails, the list view keeps whatever adapter it had before.
                Log.e(TAG, "onPostExecute:error " + e.toString());
            }
        }
    }

}
