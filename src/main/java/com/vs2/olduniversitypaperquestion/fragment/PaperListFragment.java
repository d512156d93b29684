/*
 * Lists the downloadable papers for one selected item. The item's id and its university, stream,
 * semester, subject and year names arrive as fragment arguments, and the names are shown as a
 * breadcrumb. A background task sends the id, with a fixed type of 6, to a remote content
 * endpoint, parses the JSON reply into UniversityListModel rows and binds them through
 * PaperDownloadAdapter; a zero status shows the empty-state view. The local bookmark database is
 * opened on creation, which leaves the shared handle open for the bookmark helpers.
 */
package com.vs2.olduniversitypaperquestion.fragment;

import android.app.Fragment;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.vs2.olduniversitypaperquestion.R;
import com.vs2.olduniversitypaperquestion.activity.MainActivity;
import com.vs2.olduniversitypaperquestion.adapter.PaperDownloadAdapter;
import com.vs2.olduniversitypaperquestion.common.CustomProgressbar;
import com.vs2.olduniversitypaperquestion.database.DatabaseFunctions;
import com.vs2.olduniversitypaperquestion.model.UniversityListModel;
import com.vs2.olduniversitypaperquestion.utils.Global;
import com.vs2.olduniversitypaperquestion.utils.JSONParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaperListFragment extends Fragment {
    private String TAG = "PaperListFragment";
    private View mView;
    AdView adView;
    ListView lstUniversitylist;
    PaperDownloadAdapter paperDownloadAdapter;
    /**
     * Sent as the type query parameter on every request from this screen.
     */
    private int mType = 6;
    JSONArray jsonArray;
    ArrayList<UniversityListModel> universityListModelArrayList = new ArrayList<UniversityListModel>();
    private int mContentId;
    private View noData;
    int id, typeId, paperidintent;
    /**
     * Static and overwritten for each parsed row, so it ends up holding the encoded name of the
     * last row.
     */
    public static String encodedName;
    String name, link, url, paperCount;
    /**
     * Static copies of the latest arguments, readable outside this fragment once getIntentData has
     * run.
     */
    public static String yearnameintent, universitynameintent, streamnameintent, semesternameintent, subjectnameintent;
    TextView tvgetUniversityNameIntent;
    String papernameintent;

    Global global;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_universitylist, container, false);
        setHasOptionsMenu(true);

        // Arguments are read before inilization because the breadcrumb text is built from them.
        getIntentData();
        inilization();
        MainActivity.mActionBarTitle = getResources().getString(R.string.Paper);
        mContentId = paperidintent;
        // Opened even when offline, before the network check.
        DatabaseFunctions.openDB(getActivity());
        if (Global.isNetworkConnected(getActivity())) {
            new PaperListAsyncTask().execute(mContentId, mType);
        } else {
            // When offline, no request is made and the list stays unbound; the user sees only a
            // toast.
            noData.setVisibility(View.GONE);
            Toast.makeText(getActivity(), getResources().getString(R.string.no_internet_connect), Toast.LENGTH_SHORT).show();
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).setActionBarTitle(getResources().getString(R.string.Paper));

    }


    private void getIntentData() {

        Bundle bundle = getArguments();
        // Requires arguments to be set; a missing id reads as 0, and a missing name reads as null,
        // which the breadcrumb prints as the text null.
        paperidintent = bundle.getInt("id");
        yearnameintent = bundle.getString("yearname");
        universitynameintent = bundle.getString("universityname");
        streamnameintent = bundle.getString("streamname");
        semesternameintent = bundle.getString("semestername");
        subjectnameintent = bundle.getString("subjectname");

        Log.e("seleted id", String.valueOf(paperidintent + yearnameintent));
        Log.e("seleted id", String.valueOf(paperidintent));

    }

    private void inilization() {
        lstUniversitylist = (ListView) mView.findViewById(R.id.lst_UniversityList);
        MainActivity.mActionBarTitle = getResources().getString(R.string.Paper);
        noData = mView.findViewById(R.id.no_data);
        tvgetUniversityNameIntent = (TextView) mView.findViewById(R.id.tv_universityname);
        // Names are joined with " > " separators, so A, B, C, D and E become A > B > C > D > E.
        tvgetUniversityNameIntent.setText(universitynameintent + " " + ">" + " " + streamnameintent + " " + ">" + " " + semesternameintent + " " + ">" + " " + subjectnameintent + " " + ">" + " " + yearnameintent);
        tvgetUniversityNameIntent.setVisibility(View.VISIBLE);
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "font/dax_regular.ttf");
        tvgetUniversityNameIntent.setTypeface(typeface);


    }

    private class PaperListAsyncTask extends AsyncTask<Integer, String, JSONObject> {

        @Override
        protected void onPreExecute() {
            noData.setVisibility(View.GONE);
            // The progress dialog shown here is hidden at the start of onPostExecute.
            CustomProgressbar.showProgressBar(getActivity(), true);
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(Integer... params) {
            Log.e(TAG, "doInBackground: ");
            JSONParser jsonParser = new JSONParser(getActivity());
            // params[0] is the content id and params[1] is the type, in the order passed to
            // execute.
            url = "http://api.example/questionpapers/Api/Content/getContent?contentId=" + params[0] + "&type=" + params[1];
            Log.e(TAG, "URL:" + url);
            return jsonParser.getJSONFromUrl(url, JSONParser.GET, null);
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            try {
                // Hidden first, so the dialog goes away even if parsing fails below.
                CustomProgressbar.hideProgressBar();
                if (jsonObject != null) {
                    if (jsonObject.has("Status")) {
                        int status = jsonObject.getInt("Status");
                        // Status 1 fills the list and status 0 shows the empty state; any other
                        // value leaves the earlier list and visibility unchanged.
                        if (status == 1) {
                            noData.setVisibility(View.GONE);
                            if (jsonObject.has("Data")) {
                                jsonArray = jsonObject.getJSONArray("Data");
                                // Clearing and then reallocating drops the rows from an earlier
                                // response before the new ones are added.
                                universityListModelArrayList.clear();
                                universityListModelArrayList = new ArrayList<UniversityListModel>();
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    // Each row needs Id, name, typeId, link and paperCount; a
                                    // missing key throws JSONException, which skips the remaining
                                    // rows and leaves the adapter unbound.
                                    id = jsonArray.getJSONObject(i).getInt("Id");
                                    name = jsonArray.getJSONObject(i).getString("name");
                                    typeId = jsonArray.getJSONObject(i).getInt("typeId");
                                    link = jsonArray.getJSONObject(i).getString("link");
                                    // encodedName is stored statically and only logged here.
                                    encodedName = Uri.encode(name, "UTF-8");
                                    Log.e(TAG + "Decode Limk", encodedName);
                                    paperCount = jsonArray.getJSONObject(i).getString("paperCount");
                                    universityListModelArrayList.add(new UniversityListModel(id, name, typeId, link, paperCount));
                                }
                                noData.setVisibility(View.GONE);
                            }
                        } else if (status == 0) {
                            noData.setVisibility(View.VISIBLE);
                        }

                    }

                }
                //Binds the Adapter
                paperDownloadAdapter = new PaperDownloadAdapter(getActivity(), universityListModelArrayList);
                // Binding happens unless parsing threw, so a null reply or a zero status still
                // binds the current list, which may be empty or may hold earlier rows.
                lstUniversitylist.setAdapter(paperDownloadAdapter);
            } catch (JSONException e) {
                Log.e(TAG, "onPostExecute:error " + e.toString());
            }

        }
    }

}
