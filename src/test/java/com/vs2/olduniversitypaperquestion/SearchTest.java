/*
 * Tests search by subject from the dashboard of MainActivity, using the AppTestCase helpers to
 * start it, find views, tap and read list rows. A search types the subject and taps the search
 * button, which replaces the dashboard with SearchbySubjectFragment; that fragment loads result
 * pages from the server. Scrolling to the end of the list loads the next page until CurrentPage
 * reaches TotalPage. Each row shows the subject, with year, semester, stream and university
 * prefixed by ":".
 */
package com.vs2.olduniversitypaperquestion;

import android.app.Dialog;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.vs2.olduniversitypaperquestion.fragment.DashBordFragment;
import com.vs2.olduniversitypaperquestion.fragment.SearchbySubjectFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends AppTestCase {

    private void search(String subject) {
        // Each search starts from a fresh main activity showing the dashboard.
        startMain();
        ((EditText) find(R.id.et_SearchPaper)).setText(subject);
        tap(R.id.btnSearchPaper);
    }

    /** Scrolls the list to its end and lets it come to rest, as a user would. */
    private static void scrollToEnd(ListView list) {
        // Selects the last index, 4 for a five-row list; the tall layout puts the rows on screen,
        // and the idle scroll state is sent to the list's own listener because no real scrolling
        // happens here.
        list.setSelection(list.getCount() - 1);
        list.layout(0, 0, 480, 5000);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        idle();
    }

    @Test
    public void searchesBySubjectAndLoadsTheNextPageAtTheEnd() {
        search("math");
        assertEquals(SearchbySubjectFragment.class, screen().getClass());
        ListView list = loadedList(R.id.lst_SearchBySubject);
        assertEquals("Search by Subject", activity.getSupportActionBar().getTitle());
        // The first page holds five rows.
        assertEquals(5, list.getCount());
        View first = row(list, 0);
        assertEquals("Mathematics I", text(first, R.id.tv_subjectname));
        assertEquals(":2015", text(first, R.id.tv_year));
        assertEquals(":Semester 1", text(first, R.id.tv_semestername));
        assertEquals(":Computer Engineering", text(first, R.id.tv_streamname));
        assertEquals(":Gujarat University", text(first, R.id.tv_universityName));

        scrollToEnd(list);
        // The second page adds two rows after the first five, which stay in place.
        waitFor(() -> list.getCount() == 7);
        assertEquals("Mathematics I", text(row(list, 0), R.id.tv_subjectname));
        assertEquals("Applied Mathematics III", text(row(list, 6), R.id.tv_subjectname));
        assertEquals(":Mumbai University", text(row(list, 6), R.id.tv_universityName));

        // CurrentPage has reached TotalPage: no further request, so no spinner.
        Dialog lastSpinner = ShadowDialog.getLatestDialog();
        scrollToEnd(list);
        assertSame(lastSpinner, ShadowDialog.getLatestDialog());
        assertEquals(7, list.getCount());
    }

    @Test
    public void aReservedCharacterIsSearchedAsTyped() {
        // "&" separates query parameters; finding "R&D Management" shows that the subject reached
        // the server whole.
        search("R&D");
        ListView list = loadedList(R.id.lst_SearchBySubject);
        assertEquals(1, list.getCount());
        assertEquals("R&D Management", text(row(list, 0), R.id.tv_subjectname));
    }

    @Test
    public void anEmptySubjectIsAnErrorAndOpensNothing() {
        search("");
        assertEquals("Enter a subject name", ((EditText) find(R.id.et_SearchPaper)).getError().toString());
        assertEquals(DashBordFragment.class, screen().getClass());
        // No dialog at all means no spinner, and so no request.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void noMatchShowsTheNoDataView() {
        search("astronomy");
        // The empty result shows only after the server answers, hence the wait.
        waitFor(() -> find(R.id.no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ListView) find(R.id.lst_SearchBySubject)).getCount());
    }
}
