/*
 * Builds the home screen, which has a subject search box and two buttons, and sends each click to
 * the next screen. Both buttons need a network connection and show a toast without one. The search
 * button also needs non-empty text, which it passes to SearchbySubjectFragment as the
 * etsearchsubject argument. The search route is pushed on the back stack under the name dashboard,
 * but the university route is not. Each route updates the activity's dashboard marker and plays a
 * pop effect on the tapped button.
 */
package com.vs2.olduniversitypaperquestion.fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.vs2.olduniversitypaperquestion.R;
import com.vs2.olduniversitypaperquestion.activity.MainActivity;
import com.vs2.olduniversitypaperquestion.utils.Constant;
import com.vs2.olduniversitypaperquestion.utils.Global;

import rb.popview.PopField;

public class DashBordFragment extends Fragment implements View.OnClickListener {

    private String TAG = "DashBordFragment";
    private View mView;
    EditText etSearchPaper;
    /**
     * Static, so other code can reach the buttons; they point at the views of the most recently
     * created instance.
     */
    public static Button btnListByUniversity,btnSearchPaper;
    TextView tvdownload,tvoldquestionpapers;
    Global global;
    private PopField mPopField;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        mView = inflater.inflate(R.layout.fragment_dashbord, container, false);
        MainActivity.mActionBarTitle = getResources().getString(R.string.dashboard);
        // The pop field is attached to the activity window here and reused by both click routes.
        mPopField = PopField.attach2Window(getActivity());
        inilization();

        getActivity().setTitle("DASH");


        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).setActionBarTitle(getResources().getString(R.string.dashboard));
        // Resuming resets the marker to the dashboard value, replacing whatever value a click
        // route set before leaving.
        MainActivity.dashboard = Constant.fragmentdashboar;
    }

    private void inilization() {
        etSearchPaper = (EditText)mView.findViewById(R.id.et_SearchPaper);
        MainActivity.mActionBarTitle = getResources().getString(R.string.dashboard);
        btnListByUniversity = (Button)mView.findViewById(R.id.btnlistbyuniversity);
        btnSearchPaper = (Button)mView.findViewById(R.id.btnSearchPaper);
        tvdownload = (TextView)mView.findViewById(R.id.tv_download);
        tvoldquestionpapers = (TextView)mView.findViewById(R.id.tv_oldquestionpapers);

        //Adds Liseners
        btnSearchPaper.setOnClickListener(this);
        btnListByUniversity.setOnClickListener(this);

    }



    @Override
    public void onClick(View v)
    {
        // Clicks are matched by view identity against the two fields set in inilization.
        if (v == btnSearchPaper)
        {
                if (Global.isNetworkConnected(getActivity()))
                {
               // Validation runs only when connected, so the empty-text error appears only when
               // online.
               if (validateData()) {
                   FragmentTransaction ft = getFragmentManager().beginTransaction();
                   SearchbySubjectFragment searchbySubjectFragment = new SearchbySubjectFragment();
                   Bundle b= new Bundle();//Bundle to send data
                   b.putString("etsearchsubject",etSearchPaper.getText().toString());
                   searchbySubjectFragment.setArguments(b);//Sending data to Fragment
                   ft.replace(R.id.fragment_container, searchbySubjectFragment);
                   // Adding this to the back stack lets Back return to this screen from the search
                   // results.
                   ft.addToBackStack("dashboard");
                   MainActivity.dashboard = Constant.fragmentother;
                   ft.commit();
                   mPopField.popView(btnSearchPaper);
               }
                }
                else {
                    Toast.makeText(getActivity(),getResources().getString(R.string.no_internet_connect),Toast.LENGTH_SHORT).show();
                }


        }
        else if (v == btnListByUniversity)
        {
            if (Global.isNetworkConnected(getActivity()))
            {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                UniversityListFragment universityListFragment = new UniversityListFragment();
                // Unlike the search route, this replacement is not added to the back stack.
                ft.replace(R.id.fragment_container,universityListFragment);
                MainActivity.dashboard = Constant.fragmentuniversity;
                ft.commit();
                mPopField.popView(btnListByUniversity);

            }
            else {
                Toast.makeText(getActivity(),getResources().getString(R.string.no_internet_connect),Toast.LENGTH_SHORT).show();
            }


        }

    }

    private void showToast(String msg) {
    }

    /**
     * Only an exactly empty string fails; text made only of spaces passes and is sent as the
     * query.
     */
    private boolean validateData() {
        boolean isValidate = true;
        if (etSearchPaper.getText().toString().equalsIgnoreCase(""))
        {
            etSearchPaper.setError(getResources().getString(R.string.entersubjectnamevalidation));
            isValidate = false;
        }
        return isValidate;
    }
}
