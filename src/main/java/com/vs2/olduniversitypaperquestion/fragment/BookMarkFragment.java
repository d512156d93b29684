/*
 * Shows the stored bookmarks in a list and switches to an empty-state view when there are none.
 * The table is read once per onCreateView, so bookmarks added later appear only after the view is
 * rebuilt. It does not call openDB itself, so it relies on the shared database handle already
 * being open. Each time it resumes, it sets the action bar title and marks itself as the front
 * screen on the activity.
 */
package com.vs2.olduniversitypaperquestion.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;
import com.vs2.olduniversitypaperquestion.R;
import com.vs2.olduniversitypaperquestion.activity.MainActivity;
import com.vs2.olduniversitypaperquestion.adapter.BookMarkAdapter;
import com.vs2.olduniversitypaperquestion.database.DatabaseFunctions;
import com.vs2.olduniversitypaperquestion.model.SearchbySubjectModel;
import com.vs2.olduniversitypaperquestion.utils.Constant;
import com.vs2.olduniversitypaperquestion.utils.Global;

import java.util.ArrayList;

public class BookMarkFragment extends Fragment
{
    private View mView;
    AdView adView;
    ListView lstBookMarklist;
    private View noData;
    /**
     * Static, so the loaded list outlives this instance; each load replaces it.
     */
    public static ArrayList<SearchbySubjectModel> searchbySubjectModels;
    BookMarkAdapter bookMarkAdapter;
    Global global;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        mView = inflater.inflate(R.layout.fragment_universitylist, container, false);
        setHasOptionsMenu(true);

        inilization();
        // Runs after inilization because the list and empty-state views must be found first.
        getFavoriteList();

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();

        ((MainActivity) getActivity()).setActionBarTitle(getResources().getString(R.string.Bookmark));
        // The activity's static dashboard marker records which screen is in front.
        MainActivity.dashboard = Constant.fragmentbookmark;
    }

    private void inilization() {
        lstBookMarklist = (ListView)mView.findViewById(R.id.lst_UniversityList);
        MainActivity.mActionBarTitle = getResources().getString(R.string.Bookmark);
        noData = mView.findViewById(R.id.no_bookmark);

    }

    private void getFavoriteList() {
        searchbySubjectModels = DatabaseFunctions.getBookMarkPaper();

        if (searchbySubjectModels != null && searchbySubjectModels.size() > 0)
        {

            // Each pass logs one bookmark and binds a fresh adapter over the whole list, so the
            // binding made on the last pass is the one shown.
            for (int i = 0; i < searchbySubjectModels.size(); i++)
            {
                Log.e("Book Mark Favrit List", "DBPaper Id:" + searchbySubjectModels.get(i).getDbId());
                Log.e("Book Mark Favrit List", "Paper Id:" + searchbySubjectModels.get(i).getPaperId());
                Log.e("Book Mark Favrit List", "Paper name:" + searchbySubjectModels.get(i).getPaperName());
                Log.e("Book Mark Favrit List", "Link:" + searchbySubjectModels.get(i).getLink());
                bookMarkAdapter = new BookMarkAdapter(getActivity(), searchbySubjectModels);
                lstBookMarklist.setAdapter(bookMarkAdapter);
                bookMarkAdapter.notifyDataSetChanged();

            }

        }
        else
        {

            // Both an empty result and a null result show the empty-state view, and the list is
            // left with no adapter.
            noData.setVisibility(View.VISIBLE);


        }
    }

    //Alert Dialog
    public void showAlert(final String title, String message) {
        // The dialog appears only while the host activity is not finishing; pressing OK dismisses
        // it and pops the back stack at once, returning to the previous screen.
        if (BookMarkFragment.this != null && !getActivity().isFinishing()) {
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
            alertDialog.setTitle(title);
            alertDialog.setMessage(message);
            alertDialog.setCancelable(false);
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
                    "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();

                            getFragmentManager().popBackStackImmediate();


                        }
                    });
            alertDialog.show();
        }
    }
}
