/*
 * Lists the entries of type Constant.YEAR under a chosen subject and opens PaperListFragment for
 * the row the user picks. getIntentData reads an id and the university, stream, semester and
 * subject names from the arguments. The id becomes the content id of the request that
 * YearListAsyncTask sends. Its onPostExecute refills the static universityListModelArrayList and
 * sets a new UniversityListAdapter, which the search box filters as the text changes. The four
 * names form a breadcrumb above the list and are passed on, together with the row's id and name,
 * when a row is clicked.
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

public class YearListFragment extends Fragment {
	private String TAG = "YearListFragment";
	private View mView;
	private int mContentId = 0;
	private int mType = Constant.YEAR;
	private View noData;
	ListView lstUniversitylist;
	UniversityListAdapter universityListAdapter;
	String url,link, paperCount, name;
	int id, typeId,yearidintent;
	/**
	 * Static and separate from the list of the same name in UniversityListFragment. onPostExecute
	 * clears it at the start of every response and replaces it when Data arrives.
	 */
	public static ArrayList<UniversityListModel> universityListModelArrayList = new ArrayList<>();
	private SearchView mSearchView;
	AdView adView;
	JSONArray jsonArray;
	public static String firststringofeachword;
	/**
	 * Static, so the names from the most recent arguments are shared across instances. The click
	 * listener reads them when a row is opened.
	 */
	public static String universitynameintent,streamnameintent,semesternameintent,subjectnameintent;
	TextView tvgetUniversityNameIntent;
	Global global;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_universitylist, container, false);
		setHasOptionsMenu(true);
		// This must run before mContentId is set and before inilization, which writes these names
		// into the breadcrumb.
		getIntentData();

		// Bundle.getInt returns 0 when the caller passed no id, so the request then uses
		// contentId=0.
		mContentId = yearidintent;
		Log.e(TAG, String.valueOf(mContentId));
		MainActivity.mActionBarTitle = getResources().getString(
                R.string.Year);

		inilization();
		if (Global.isNetworkConnected(getActivity()))
		{
			// The id and Constant.YEAR arrive as params[0] and params[1] in doInBackground.
			new YearListAsyncTask().execute(mContentId, mType);
		}
		else
			{

				noData.setVisibility(View.GONE);
				Toast.makeText(getActivity(),getResources().getString(R.string.no_internet_connect), Toast.LENGTH_SHORT).show();
		}

		return mView;
	}

	@Override
	public void onResume() {
		super.onResume();
		((MainActivity) getActivity()).setActionBarTitle(getResources().getString(
                R.string.Year));
	}

	/**
	 * getArguments() must be non-null here. A name the caller did not put in the bundle comes back
	 * null.
	 */
	private void getIntentData() {
		Bundle bundle = getArguments();
		yearidintent = bundle.getInt("id");
		subjectnameintent = bundle.getString("subjectname");
		universitynameintent = bundle.getString("universityname");
		streamnameintent = bundle.getString("streamname");
		semesternameintent = bundle.getString("semestername");
		Log.e("seleted id", String.valueOf(semesternameintent));

	}

	private void inilization() {
		lstUniversitylist = (ListView) mView.findViewById(R.id.lst_UniversityList);
		noData = mView.findViewById(R.id.no_data);
		MainActivity.mActionBarTitle = getResources().getString(
                R.string.Year);
		tvgetUniversityNameIntent = (TextView) mView.findViewById(R.id.tv_universityname);
		// Builds a breadcrumb such as U > S > Sem > Sub. A missing name shows as the text null.
		tvgetUniversityNameIntent.setText(universitynameintent + " > " + streamnameintent +" > " + semesternameintent +" > " + subjectnameintent);
		tvgetUniversityNameIntent.setVisibility(View.VISIBLE);
		// The font is loaded from assets every time the view is created.
		Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),
				"font/dax_regular.ttf");
		tvgetUniversityNameIntent.setTypeface(tf);
		lstUniversitylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Forwards the row's id and name plus all four breadcrumb names, so
				// PaperListFragment receives the full trail. The year back-stack entry lets Back
				// return here.
				FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
				PaperListFragment paperListFragment = new PaperListFragment();
				Bundle b = new Bundle();
				UniversityListModel universityListModel = (UniversityListModel) parent.getItemAtPosition(position);
				b.putInt("id", universityListModel.getId());//For define ID
				b.putString("yearname", universityListModel.getName());
				b.putString("universityname", universitynameintent);
				b.putString("streamname", streamnameintent);
				b.putString("semestername", semesternameintent);
				b.putString("subjectname", subjectnameintent);
				paperListFragment.setArguments(b);
				fragmentTransaction.replace(R.id.fragment_container, paperListFragment);
				fragmentTransaction.addToBackStack("year");
				fragmentTransaction.commit();
			}
		});
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The search hint uses searchyear. Typing filters the current adapter once a load has
		// finished, and errors from filtering are ignored.
		inflater.inflate(R.menu.search_menu, menu);
		SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
		mSearchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
		mSearchView.setQueryHint(getResources().getString(R.string.searchyear));

		MenuItem searchItem = menu.findItem(R.id.action_search);
		mSearchView = (SearchView) MenuItemCompat.getActionView(searchItem);
		mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));


		mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String s) {
				// Returning false leaves a submitted query to the SearchView's default action.
				return false;
			}

			@Override
			public boolean onQueryTextChange(String s) {

				try {
					if (universityListAdapter != null)
						universityListAdapter.getFilter().filter(s);

				} catch (Exception e) {
				}

				// Returning false lets the SearchView run its default behaviour as well.
				return false;
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuitem) {
		return super.onOptionsItemSelected(menuitem);
	}

	private class YearListAsyncTask extends AsyncTask<Integer, String, JSONObject> {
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
			// For example, an id of 12 gives contentId=12&type= followed by the value of
			// Constant.YEAR.
			url = "http://api.example/questionpapers/Api/Content/getContent?contentId="
					+ params[0] + "&type=" + params[1];
			Log.e(TAG, "URL:" + url);
			return jsonParser.getJSONFromUrl(url, JSONParser.GET, null);
		}

		@Override
		protected void onPostExecute(JSONObject jsonObject) {
			super.onPostExecute(jsonObject);
			try {
				CustomProgressbar.hideProgressBar();
				// No rows of the list opened before stay when this answer brings none.
				universityListModelArrayList.clear();
				if (jsonObject != null) {
					if (jsonObject.has("Status")) {
						// Status 1 rebuilds the list from Data and Status 0 shows no_data. Any
						// other value leaves the list empty after the earlier clear.
						if (jsonObject.getInt("Status") == 1) {
							noData.setVisibility(View.GONE);
							if (jsonObject.has("Data")) {
								jsonArray = jsonObject.getJSONArray("Data");
								universityListModelArrayList.clear();
								// The loop fills a new list object, so an adapter built on the
								// previous list keeps its own reference to that emptied list.
								universityListModelArrayList = new ArrayList<>();
								for (int i = 0; i < jsonArray.length(); i++) {

									// A missing key or a wrong type throws JSONException. The
									// catch logs it and no adapter is set, so the static list
									// holds only the rows parsed before the failure.
									id = jsonArray.getJSONObject(i).getInt("Id");
									name = jsonArray.getJSONObject(i).getString("name");
									typeId = jsonArray.getJSONObject(i).getInt("typeId");
									link = jsonArray.getJSONObject(i).getString("link");
									paperCount = jsonArray.getJSONObject(i).getString("paperCount");

									universityListModelArrayList.add(new UniversityListModel(id,name, typeId, link, paperCount));

								}
								noData.setVisibility(View.GONE);
							}
						} else if (jsonObject.getInt("Status") == 0) {

							noData.setVisibility(View.VISIBLE);

						}
					}
				}

				// This also runs on a null response, a missing Status or Status 0. The adapter is
				// then built from the emptied static list.
				universityListAdapter = new UniversityListAdapter(getActivity(), universityListModelArrayList,mType);
				lstUniversitylist.setAdapter(universityListAdapter);

			} catch (JSONException e) {
				Log.e(TAG, "onPostExecute:error " + e.toString());
			}
		}
	}
}
