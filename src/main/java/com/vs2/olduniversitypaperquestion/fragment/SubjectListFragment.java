/*
 * Shows the subjects for a chosen university, stream and semester. onCreateView reads the id and
 * three names from the arguments, shows them as a breadcrumb header, and, when online, runs
 * SubjectListAsyncTask with that id and the subject content type. onPostExecute parses the JSON
 * reply into the static model list and sets a new UniversityListAdapter. The options-menu search
 * box filters that adapter as the text changes. A tapped row opens YearListFragment on the back
 * stack, carrying the subject's id and name plus the three names received here.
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubjectListFragment extends Fragment {

    /**
     * Tag used by the Log calls in this fragment.
     */
    private String TAG = "SemesterListFragment";
    /**
     * Static names taken from the arguments and shared by all instances. All three are copied into
     * the arguments of the year list.
     */
    public static String semesternameintent,universitynameintent,streamnameintent;
    /**
     * Backs the list adapter and is replaced with a new list on each successful load. The click
     * handler reads the subject name from it by position.
     */
    public static ArrayList<UniversityListModel> universityListModelArrayList = new ArrayList<>();
    ListView lstUniversitylist;
    private View mView;
    private int mContentId;
    JSONArray jsonArray = null;
    int id, typeId;
    String name, link, paperCount;
    private View noData;
    Global global;
    UniversityListAdapter universityListAdapter;
    /*Search*/
    private SearchView mSearchView;
    String url;
    /**
     * Id received in the arguments and sent as contentId in the request.
     */
    int subjectidintent;
    String subjectnameintent;
    AdView adView;
    TextView tvgetUniversityNameIntent,tvgetSemesterNameIntent,tvgetStreamNameIntent;

    // Content type requested for subjects
    private int mType = Constant.SUBJECT;
    /**
     * Holds the URL-encoded form of the latest row name, which is only logged.
     */
    String encodedName;

    /**
     * Arguments are read before inilization builds the breadcrumb from them. mContentId is then
     * set from the received id.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_universitylist, container, false);
        setHasOptionsMenu(true);

        getIntentData();
        mContentId = subjectidintent;

        MainActivity.mActionBarTitle = getResources().getString(R.string.Subject);
        inilization();
        if (Global.isNetworkConnected(getActivity())) {
            new SubjectListAsyncTask().execute(mContentId, mType);
        } else {
            // Offline, the no-data view is hidden and a toast is shown. No task runs, so the
            // adapter stays null and search has no effect.
            noData.setVisibility(View.GONE);
            Toast.makeText(getActivity(), getResources().getString(R.string.no_internet_connect), Toast.LENGTH_SHORT).show();
        }

        return mView;
    }

    /**
     * Sets the title again whenever the fragment resumes, for example after the user goes back
     * from the year list.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).setActionBarTitle(getResources().getString(R.string.Subject));
    }

    /**
     * Arguments must be present; a null bundle throws NullPointerException. Missing strings read
     * as null, and a missing id reads as 0.
     */
    private void getIntentData() {

        Bundle bundle = getArguments();

        subjectidintent = bundle.getInt("id");
        semesternameintent = bundle.getString("semestername");
        universitynameintent = bundle.getString("universityname");
        streamnameintent = bundle.getString("streamname");

        Log.e("seleted id", subjectidintent + subjectnameintent);
    }

    /**
     * Must run after mView is inflated and after getIntentData, because it reads the static names.
     */
    private void inilization() {

        lstUniversitylist = (ListView) mView.findViewById(R.id.lst_UniversityList);

        MainActivity.mActionBarTitle = getResources().getString(R.string.Subject);

        noData = mView.findViewById(R.id.no_data);

        tvgetUniversityNameIntent = (TextView)mView.findViewById(R.id.tv_universityname);
        tvgetStreamNameIntent=(TextView)mView.findViewById(R.id.tv_streamname);
        tvgetSemesterNameIntent = (TextView)mView.findViewById(R.id.tv_semestername);
        // Produces a breadcrumb such as "Uni > Science > Sem 1". A missing argument appears as the
        // text null.
        tvgetUniversityNameIntent.setText(universitynameintent+" > "+streamnameintent+" > "+semesternameintent);
        tvgetUniversityNameIntent.setVisibility(View.VISIBLE);
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "font/dax_regular.ttf");
        tvgetUniversityNameIntent.setTypeface(typeface);

        // Builds the arguments for YearListFragment from the adapter item at the tapped position.
        // Because the transaction is added to the back stack, Back returns to this list.
        lstUniversitylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {

                // Stores the subject name in shared Global state for later screens.
                Global.selectedSub = universityListModelArrayList.get(position).getName();

                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                YearListFragment fragment = new YearListFragment();
                Bundle bundle = new Bundle();
                UniversityListModel universityListModel = (UniversityListModel) a.getItemAtPosition(position);

                bundle.putInt("id", universityListModel.getId());
                bundle.putString("subjectname", universityListModel.getName());
                bundle.putString("universityname", universitynameintent);
                bundle.putString("streamname",streamnameintent);
                bundle.putString("semestername", semesternameintent);

                fragment.setArguments(bundle);
                transaction.replace(R.id.fragment_container, fragment);
                transaction.addToBackStack("subject");
                // Commit the transaction
                transaction.commit();
            }
        });
    }

    /*
  Start to ASYNCTASK
   */
    private class SubjectListAsyncTask extends AsyncTask<Integer, String, JSONObject> {

        /**
         * Hides any no-data view left over from an earlier Status 0 before the spinner appears.
         */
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
            // For id 7 the query carries contentId=7 and the subject type constant. The result
            // goes to onPostExecute, which checks it for null.
            url = "http://api.example/questionpapers/Api/Content/getContent?contentId=" + params[0] + "&type=" + params[1];
            Log.e(TAG, "URL:" + url);

            return jsonParser.getJSONFromUrl(url, JSONParser.GET, null);
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            // A JSON or encoding error jumps past setAdapter, so the previous adapter stays on
            // screen.
            super.onPostExecute(json);
            try {
                CustomProgressbar.hideProgressBar();
                // Status 1 with a Data array fills the list, and status 0 shows the no-data view.
                // A null response or any other status shows no rows.
                universityListModelArrayList.clear();
                if (json != null) {
                    if (json.has("Status")) {
                        int mStatus = json.getInt("Status");
                        if (mStatus == 1) {
                            noData.setVisibility(View.GONE);
                            if (json.has("Data")) {
                                jsonArray = json.getJSONArray("Data");

                                universityListModelArrayList.clear();
                                // A fresh list object is created here, so adapters from earlier
                                // loads keep their old list.
                                universityListModelArrayList = new ArrayList<UniversityListModel>();

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    id = jsonArray.getJSONObject(i).getInt("Id");
                                    name = jsonArray.getJSONObject(i).getString("name");
                                    // Encodes the name with the UTF8 charset alias, so "Data
                                    // Structures" becomes "Data+Structures". The model still
                                    // stores the raw name.
                                    encodedName = URLEncoder.encode(name, "UTF8");
                                    Log.e(TAG, encodedName);
                                    // Every element needs Id, name, typeId, link and paperCount. A
                                    // missing key throws and abandons the load.
                                    typeId = jsonArray.getJSONObject(i).getInt("typeId");
                                    link = jsonArray.getJSONObject(i).getString("link");
                                    paperCount = jsonArray.getJSONObject(i).getString("paperCount");
                                    universityListModelArrayList.add(new UniversityListModel(id, name, typeId, link, paperCount));
                                }
                                noData.setVisibility(View.GONE);
                            }
                        } else if (mStatus == 0) {
                            noData.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Runs even when the response is null or the status is unknown, so the list is
                // reset to an empty adapter.
                universityListAdapter = new UniversityListAdapter(getActivity(), universityListModelArrayList, mType);
                lstUniversitylist.setAdapter(universityListAdapter);

            } catch (JSONException e) {

                Log.e(TAG, "onPostExecute:error " + e.toString());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Inflates the search item, sets the subject hint, attaches the activity's searchable
     * configuration and wires text changes to the adapter filter.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.search_menu, menu);
        SearchManager searchManager =
                (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        MenuItem menuItem;
        mSearchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        mSearchView.setQueryHint(getResources().getString(R.string.searchsubject));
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
                // Filtering depends on an adapter from a finished load, and any exception it
                // throws is swallowed.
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
