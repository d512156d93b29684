/*
 * Checks bookmarks end to end: the empty state, and papers bookmarked from search results
 * surviving a database reopen. It also covers the view, download, share and remove actions on
 * bookmark rows, and DatabaseFunctions' save, delete and read rules when called directly.
 */
package com.vs2.olduniversitypaperquestion;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.vs2.olduniversitypaperquestion.database.DatabaseFunctions;
import com.vs2.olduniversitypaperquestion.model.SearchbySubjectModel;
import com.vs2.olduniversitypaperquestion.utils.GATracking;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BookmarkTest extends AppTestCase {

    /**
     * Opens the bookmark screen from the menu and returns its list. idle lets the fragment
     * transaction run before the title and views are read.
     */
    private ListView openBookmarks() {
        shadowOf(activity).clickMenuItem(R.id.menu_bookmark);
        idle();
        assertEquals("Bookmark", activity.getSupportActionBar().getTitle());
        return find(R.id.lst_UniversityList);
    }

    @Test
    public void withoutBookmarksTheNoBookmarkViewShows() {
        startMain();
        openBookmarks();
        assertEquals(View.VISIBLE, find(R.id.no_bookmark).getVisibility());
    }

    @Test
    public void listsSavedPapersAfterARestartAndManagesThem() {
        startMain();
        ((EditText) find(R.id.et_SearchPaper)).setText("data");
        tap(R.id.btnSearchPaper);
        // The search answers on another thread, so loadedList waits for rows before the first
        // result's bookmark icon is clicked.
        row(loadedList(R.id.lst_SearchBySubject), 0).findViewById(R.id.iv_bookmark_paper).performClick();
        // Back returns to the dashboard, whose search field the second query then uses.
        activity.onBackPressed();
        idle();
        ((EditText) find(R.id.et_SearchPaper)).setText("programming");
        tap(R.id.btnSearchPaper);
        row(loadedList(R.id.lst_SearchBySubject), 0).findViewById(R.id.iv_bookmark_paper).performClick();

        // A new start of the app: the database handle is opened again by MainActivity alone.
        DatabaseFunctions.closeDB();
        // With the static handle cleared after closing, the bookmarks read below go through the
        // handle that MainActivity.onCreate opens again.
        DatabaseFunctions.db = null;
        startMain();
        ListView list = openBookmarks();
        assertEquals(View.GONE, find(R.id.no_bookmark).getVisibility());
        assertEquals(2, list.getCount());
        // Rows come back in save order: the paper from the "data" search first, then the one from
        // the "programming" search.
        assertEquals("Data Structures Dec 2018", text(row(list, 0), R.id.tv_universityname));
        View second = row(list, 1);
        assertEquals("Programming in C May 2016", text(second, R.id.tv_universityname));

        String link = "https://files.example/gu/ce/sem1/c-may-2016.pdf";
        second.findViewById(R.id.iv_view_paper).performClick();
        // View passes the link to the viewer in the selectedpaperlink extra, while download below
        // opens the link itself as the intent's data and sends an analytics hit labelled with the
        // paper name.
        assertEquals(link, shadowOf(activity).getNextStartedActivity().getStringExtra("selectedpaperlink"));
        second.findViewById(R.id.iv_download_paper).performClick();
        assertEquals(link, shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals("Programming in C May 2016",
                GATracking.t.getSentHits().get(GATracking.t.getSentHits().size() - 1).get("label"));
        second.findViewById(R.id.iv_share_paper).performClick();
        assertEquals("Hey check out this paper at: " + link,
                shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));

        // Removing the first bookmark updates the shown list at once, without reopening the
        // screen. It leaves paperId 100003 as the only saved row.
        row(list, 0).findViewById(R.id.iv_bookmark_paper).performClick();
        assertEquals(1, list.getCount());
        assertEquals("Programming in C May 2016", text(row(list, 0), R.id.tv_universityname));
        assertEquals(100003, DatabaseFunctions.getBookMarkPaper().get(0).getPaperId());
        assertEquals(1, DatabaseFunctions.getBookMarkPaper().size());
    }

    @Test
    public void databaseSavesOncePerPaperDeletesByRowIdAndReadsInOrder() {
        DatabaseFunctions.openDB(RuntimeEnvironment.getApplication());
        // Saving paperId 7 a second time still returns true but adds no row. The first name,
        // "First", is kept, and the read below finds two entries, not three.
        assertTrue(DatabaseFunctions.saveBookMarkPaper(7, "First", "https://files.example/1.pdf"));
        assertTrue(DatabaseFunctions.saveBookMarkPaper(7, "First again", "https://files.example/1.pdf"));
        assertTrue(DatabaseFunctions.saveBookMarkPaper(9, "Second", "https://files.example/2.pdf"));
        List<SearchbySubjectModel> saved = DatabaseFunctions.getBookMarkPaper();
        assertEquals(2, saved.size());
        assertEquals(7, saved.get(0).getPaperId());
        assertEquals("First", saved.get(0).getPaperName());
        assertEquals("https://files.example/2.pdf", saved.get(1).getLink());
        // Row ids grow in save order, which is the same order getBookMarkPaper returns.
        assertTrue(saved.get(0).getDbId() < saved.get(1).getDbId());
        assertTrue(DatabaseFunctions.isBookMarkAllReady(9));

        // Deletion takes the row id from getDbId, not the paperId. After the row for paper 7 is
        // deleted, only paper 9 remains.
        assertTrue(DatabaseFunctions.deleteBookMarkPaper(saved.get(0).getDbId()));
        assertFalse(DatabaseFunctions.isBookMarkAllReady(7));
        assertEquals(9, DatabaseFunctions.getBookMarkPaper().get(0).getPaperId());
        assertEquals(1, DatabaseFunctions.getBookMarkPaper().size());
    }
}
