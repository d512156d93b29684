package com.vs2.olduniversitypaperquestion.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.vs2.olduniversitypaperquestion.R;
import com.vs2.olduniversitypaperquestion.database.DatabaseFunctions;
import com.vs2.olduniversitypaperquestion.fragment.BookMarkFragment;
import com.vs2.olduniversitypaperquestion.fragment.DashBordFragment;
import com.vs2.olduniversitypaperquestion.fragment.UniversityListFragment;
import com.vs2.olduniversitypaperquestion.utils.Constant;
import com.vs2.olduniversitypaperquestion.utils.GATracking;

/**
 * The start: hosts every screen in fragment_container, beginning with the dashboard.
 */
public class MainActivity extends AppCompatActivity {

    public static String mActionBarTitle;
    /**
     * The screen shown now: Constant.fragmentdashboar, fragmentuniversity, fragmentbookmark and
     * the others.
     */
    public static int dashboard;
    public static int mShowReqstPaperBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        DatabaseFunctions.openDB(this);
        GATracking.setTracker(this);
        GATracking.openApp(UniversityListFragment.UserEmail);
        if (savedInstanceState == null) {
            showDashboard();
        }
    }

    public void setActionBarTitle(String title) {
        mActionBarTitle = title;
        getSupportActionBar().setTitle(title);
    }

    private void showDashboard() {
        getFragmentManager().beginTransaction().replace(R.id.fragment_container, new DashBordFragment()).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_bookmark:
                getFragmentManager().beginTransaction().replace(R.id.fragment_container, new BookMarkFragment())
                        .addToBackStack("bookmark").commit();
                return true;
            case R.id.menu_requestpaper:
                startActivity(new Intent(this, RequestPapersActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The university list is opened without a back-stack entry, so Back from a screen with an
     * empty back stack shows the dashboard again; on the dashboard it leaves the app. Otherwise
     * the screens' own back stack is popped.
     */
    @Override
    public void onBackPressed() {
        if (getFragmentManager().getBackStackEntryCount() == 0 && dashboard != Constant.fragmentdashboar) {
            showDashboard();
        } else if (!getFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }
}
