/*
 * Drives the list-by-university path. Each row tap opens the next level's fragment, which loads
 * its rows from the server in the background. Back walks the levels in reverse to the dashboard
 * and then out of the app. The file also checks the no-data view for an empty answer and the toast
 * shown when there is no network.
 */
package com.vs2.olduniversitypaperquestion;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;

import com.vs2.olduniversitypaperquestion.fragment.DashBordFragment;
import com.vs2.olduniversitypaperquestion.fragment.PaperListFragment;
import com.vs2.olduniversitypaperquestion.fragment.SemesterListFragment;
import com.vs2.olduniversitypaperquestion.fragment.StreamListFragment;
import com.vs2.olduniversitypaperquestion.fragment.SubjectListFragment;
import com.vs2.olduniversitypaperquestion.fragment.UniversityListFragment;
import com.vs2.olduniversitypaperquestion.fragment.YearListFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BrowseTest extends AppTestCase {

    /** Taps a row and waits for the next list's rows. */
    private ListView open(ListView list, int position, Class<?> next) {
        shadowOf(list).performItemClick(position);
        idle();
        assertEquals(next, screen().getClass());
        return loadedList(R.id.lst_UniversityList);
    }

    /**
     * Each level's header shows the names chosen so far, joined with " > ".
     */
    private String header() {
        return text(screen().getView(), R.id.tv_universityname);
    }

    @Test
    public void browsesFromUniversityDownToPapersAndBackToTheDashboard() {
        startMain();
        tap(R.id.btnlistbyuniversity);
        // The dialog is checked right after the tap, before the answer arrives. CustomProgressbar
        // keeps one dialog at a time, so the latest dialog is the spinner.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        ListView list = loadedList(R.id.lst_UniversityList);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("University", activity.getSupportActionBar().getTitle());
        assertEquals(3, list.getCount());
        assertEquals("Gujarat University", text(row(list, 0), R.id.tv_universityname));
        // The second column shows the paper count the server sends for that row.
        assertEquals("7", text(row(list, 0), R.id.tv_totalpaer));

        list = open(list, 0, StreamListFragment.class);
        assertEquals("Gujarat University", header());
        assertEquals("Computer Engineering", text(row(list, 0), R.id.tv_universityname));
        assertEquals("6", text(row(list, 0), R.id.tv_totalpaer));
        assertEquals(2, list.getCount());

        list = open(list, 0, SemesterListFragment.class);
        assertEquals("Gujarat University > Computer Engineering", header());
        list = open(list, 0, SubjectListFragment.class);
        assertEquals("Gujarat University > Computer Engineering > Semester 1", header());
        assertEquals("Programming in C", text(row(list, 1), R.id.tv_universityname));
        list = open(list, 0, YearListFragment.class);
        assertEquals("Gujarat University > Computer Engineering > Semester 1 > Mathematics I", header());
        assertEquals("2015", text(row(list, 0), R.id.tv_universityname));
        assertEquals("2", text(row(list, 0), R.id.tv_totalpaer));
        list = open(list, 0, PaperListFragment.class);
        assertEquals("Gujarat University > Computer Engineering > Semester 1 > Mathematics I > 2015", header());
        assertEquals("Paper", activity.getSupportActionBar().getTitle());
        assertEquals(2, list.getCount());
        assertEquals("Mathematics I Nov 2015", text(row(list, 1), R.id.tv_universityname));

        // Every level below the university list was added with a back-stack entry, so each Back
        // pops one level. The university list has no entry, so Back from it goes through
        // MainActivity.onBackPressed's path that shows the dashboard again.
        Class<?>[] back = {YearListFragment.class, SubjectListFragment.class, SemesterListFragment.class,
                StreamListFragment.class, UniversityListFragment.class, DashBordFragment.class};
        for (Class<?> expected : back) {
            activity.onBackPressed();
            idle();
            assertEquals(expected, screen().getClass());
        }
        assertEquals("Dashboard", activity.getSupportActionBar().getTitle());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Goes Back and waits for the list there to load again. */
    private ListView back() {
        activity.onBackPressed();
        idle();
        return loadedList(R.id.lst_UniversityList);
    }

    @Test
    public void statusZeroShowsTheNoDataViewAndNoRowsOfAnEarlierList() {
        startMain();
        tap(R.id.btnlistbyuniversity);
        // Goes four levels deep from the second university, down to a year list, so the loop can
        // test one level per round on the way back up.
        ListView list = open(loadedList(R.id.lst_UniversityList), 1, StreamListFragment.class);
        list = open(open(list, 0, SemesterListFragment.class), 0, SubjectListFragment.class);
        open(list, 0, YearListFragment.class);
        // Physics has no years, Semester 4 no subjects, Law no semesters, Saurashtra no streams.
        int[] rowsWithoutChildren = {3, 1, 1, 2};
        // Each round goes Back one level and taps the row whose child list is empty, then waits
        // for the no_data view. The list must show no rows, not the rows of the level just left,
        // before Back prepares the next round. For example, the first round goes back from years
        // to subjects and taps position 3.
        for (int position : rowsWithoutChildren) {
            shadowOf(back()).performItemClick(position);
            waitFor(() -> find(R.id.no_data).getVisibility() == View.VISIBLE);
            assertEquals(0, ((ListView) find(R.id.lst_UniversityList)).getCount());
            back();
        }
    }

    @Test
    public void withoutANetworkTheButtonsOnlyToast() {
        startMain();
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, Global.isNetworkConnected returns false, so the tap only shows a
        // toast and the dashboard stays on screen.
        shadowOf(manager).setActiveNetworkInfo(null);
        tap(R.id.btnlistbyuniversity);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(DashBordFragment.class, screen().getClass());
    }
}
