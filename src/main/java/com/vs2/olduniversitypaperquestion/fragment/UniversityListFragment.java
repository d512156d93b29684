/*
 * Loads the top-level list of universities from the content endpoint, shows it in a searchable
 * ListView, and opens StreamListFragment for the row the user picks. onCreateView looks up the
 * views in inilization and then, if a network is present, starts UniversityListAsyncTask with
 * content id 0 and the university type. The task's onPostExecute fills the static
 * universityListModelArrayList from the response's Data array and sets a new
 * UniversityListAdapter. The search box's text listener then filters that adapter as the user
 * types. MainActivity.dashboard is set to the university marker on resume and to the other marker
 * when a row is opened.
 */
package com.vs2.olduniversitypaperquestion.fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.SearchManager;
import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.ListView;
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

public class UniversityListFragment extends Fragment{
	public static String UserEmail = "n/a";
	private String TAG = "UniversityListFragment";
	private View mView;
	private int mContentId = 0;
	private int mType = Constant.UNIVERSITY;
	private View noData;
	JSONArray jsonArray;
	ListView lstUniversitylist;
	UniversityListAdapter universityListAdapter;
	/**
	 * Static, so every instance of this fragment shares one list. A successful load clears it and
	 * then replaces it, and the adapter is built from whichever list the field holds at that
	 * moment.
	 */
	public static ArrayList<UniversityListModel> universityListModelArrayList = new ArrayList<>();
	/**
	 * These are scratch fields that each parsed row and each request overwrite, so they hold only
	 * the last values parsed.
	 */
	String url,link, paperCount, name;
	int id, typeId;

	private SearchView mSearchView;
	AdView adView;
	LinearLayout linearLayoutBottomLayout;
	Global global;

	/**
	 * This runs again whenever the view is recreated, including on return from the back stack
	 * after StreamListFragment, so the list is fetched again each time.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_universitylist, container, false);
		MainActivity.mActionBarTitle = getResources().getString(
                R.string.University);

		// This must run before the task starts, because onPreExecute and onPostExecute use noData
		// and lstUniversitylist, which it looks up.
		inilization();
		// Without this, onCreateOptionsMenu is not called and no search box appears.
		setHasOptionsMenu(true);
		if (Global.isNetworkConnected(getActivity())) {
			// The two ints arrive as params[0] and params[1] in doInBackground. mContentId stays 0
			// here, so the request is contentId=0 with the university type.
			new UniversityListAsyncTask().execute(mContentId, mType);
		} else {

			noData.setVisibility(View.GONE);
			Toast.makeText(getActivity(),getResources().getString(R.string.no_internet_connect), Toast.LENGTH_SHORT).show();
		}

		return mView;



	}
	@Override
	public void onResume() {
		super.onResume();
		((MainActivity) getActivity()).setActionBarTitle(getResources().getString(
                R.string.University));
		// Marks this screen as current in MainActivity. The row click switches the marker to
		// fragmentother before leaving.
		MainActivity.dashboard = Constant.fragmentuniversity;
		
	}
	private void inilization() {

		lstUniversitylist = (ListView) mView.findViewById(R.id.lst_UniversityList);
		MainActivity.mActionBarTitle = getResources().getString(
                R.string.University);
		lstUniversitylist.setEmptyView(lstUniversitylist);
		noData = mView.findViewById(R.id.no_data);
		linearLayoutBottomLayout = (LinearLayout) mView.findViewById(R.id.bottomlayout);
		linearLayoutBottomLayout.setVisibility(View.GONE);

		// The row comes from parent.getItemAtPosition, which is the adapter's getItem. Its id and
		// name go to StreamListFragment, which replaces this fragment in fragment_container.
		lstUniversitylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
				StreamListFragment streamListFragment = new StreamListFragment();
				Bundle bundle = new Bundle();
				UniversityListModel universityListModel = (UniversityListModel) parent.getItemAtPosition(position);
				Log.e("universityListModelArrayList" , "id=" +universityListModel.getId());
				Log.e("universityListModelArrayList" , "getname=" +universityListModel.getName());
				bundle.putInt("id", universityListModel.getId());
				bundle.putString("universityname", universityListModel.getName());
				streamListFragment.setArguments(bundle);
				fragmentTransaction.replace(R.id.fragment_container, streamListFragment);
				// The back-stack entry named University lets Back return to this list.
				fragmentTransaction.addToBackStack("University");
				MainActivity.dashboard = Constant.fragmentother;
				fragmentTransaction.commit();
			}
		});
	}

	/**
	 * The request runs off the main thread, while onPreExecute and onPostExecute run on the main
	 * thread and update the views.
	 */
	private class UniversityListAsyncTask extends AsyncTask<Integer, Void, JSONObject> {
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
			// For example, execute(0, t) builds a URL ending in getContent?contentId=0&type=t.
			url = "http://api.example/questionpapers/Api/Content/getContent?contentId="
					+ params[0] + "&type=" + params[1];
			Log.e(TAG, "URL:" + url);
			return jsonParser.getJSONFromUrl(url, JSONParser.GET, null);
		}

		@Override
		protected void onPostExecute(JSONObject jsonObject) {
			super.onPostExecute(jsonObject);
			try {
				// The progress bar is hidden first, so it also closes when a JSONException is
				// thrown later in the try.
				CustomProgressbar.hideProgressBar();
				if (jsonObject != null) {
					if (jsonObject.has("Status")) {
						// Status 1 fills the list and Status 0 shows no_data. Any other value
						// leaves both as they were.
						if (jsonObject.getInt("Status") == 1) {
							noData.setVisibility(View.GONE);
							if (jsonObject.has("Data")) {
								jsonArray = jsonObject.getJSONArray("Data");

								// clear() empties the list object that the previous adapter was
								// built on. The field is then pointed at a fresh list, which the
								// loop fills.
								universityListModelArrayList.clear();
								universityListModelArrayList = new ArrayList<>();
								for (int i = 0; i < jsonArray.length(); i++) {

									// Each element must carry Id, name, typeId, link and
									// paperCount. A missing key or a wrong type throws
									// JSONException, which skips the rest of the try, so no
									// adapter is set and the static list keeps only the rows
									// parsed so far.
									id = jsonArray.getJSONObject(i).getInt("Id");
                                    name = jsonArray.getJSONObject(i).getString("name");
                                    typeId = jsonArray.getJSONObject(i).getInt("typeId");
                                    link = jsonArray.getJSONObject(i).getString("link");
                                    paperCount = jsonArray.getJSONObject(i).getString("paperCount");
                                    Log.e("id","="+id);
									universityListModelArrayList.add(new UniversityListModel(id,name, typeId, link, paperCount));

								}
								noData.setVisibility(View.GONE);
							}
						} else if (jsonObject.getInt("Status") == 0) {

							noData.setVisibility(View.VISIBLE);

						}
					}
				}

				// This runs even for a null response or Status 0. In those cases the adapter is
				// built from whatever the static list held after an earlier load.
				universityListAdapter = new UniversityListAdapter(getActivity(), universityListModelArrayList,mType);
				lstUniversitylist.setAdapter(universityListAdapter);

			} catch (JSONException e) {
				Log.e(TAG, "onPostExecute:error " + e.toString());
			}
		}

	}
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		inflater.inflate(R.menu.search_menu, menu);
		SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
		mSearchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
		mSearchView.setQueryHint(getResources().getString(R.string.searchuniversity));

		MenuItem searchItem = menu.findItem(R.id.action_search);
		mSearchView = (SearchView) MenuItemCompat.getActionView(searchItem);
		// Connects the SearchView to the activity's searchable configuration through
		// SearchManager.
		mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));


		mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String s) {
				// Returning false leaves a submitted query to the SearchView's default action.
				return false;
			}

			@Override
			public boolean onQueryTextChange(String s) {

				// The adapter is null until the first load finishes, so typing before then filters
				// nothing. Any exception thrown by filtering is dropped.
				try {
					if (universityListAdapter != null)
						universityListAdapter.getFilter().filter(s);

				} catch (Exception e) {
				}

				// Returning false lets the SearchView apply its default behaviour as well.
				return false;
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuitem) {


		return super.onOptionsItemSelected(menuitem);
	}
}
