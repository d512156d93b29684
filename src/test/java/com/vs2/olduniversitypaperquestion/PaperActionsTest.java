/*
 * Checks the four actions a paper offers (view, download, bookmark and share) from a browsed paper
 * row, a search result row and ViewPaperActivity's menu. It also checks when the viewer requests
 * an interstitial ad. Intents are read from Robolectric's record of started activities, analytics
 * from GATracking's sent hits, and bookmarks from DatabaseFunctions.
 */
package com.vs2.olduniversitypaperquestion;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.vs2.olduniversitypaperquestion.activity.ViewPaperActivity;
import com.vs2.olduniversitypaperquestion.database.DatabaseFunctions;
import com.vs2.olduniversitypaperquestion.utils.GATracking;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PaperActionsTest extends AppTestCase {

    private static final String LINK = "https://files.example/gu/ce/sem1/maths1-may-2015.pdf";

    /** Browses to the papers of Gujarat University > Computer Engineering > Semester 1 > Mathematics I > 2015. */
    private View firstPaperRow() {
        startMain();
        tap(R.id.btnlistbyuniversity);
        // Five taps on row 0 go through the university, stream, semester, subject and year lists,
        // each waiting for the next list to load. The sixth list holds the papers.
        for (int level = 0; level < 5; level++) {
            shadowOf(loadedList(R.id.lst_UniversityList)).performItemClick(0);
            idle();
        }
        return row(loadedList(R.id.lst_UniversityList), 0);
    }

    private View firstSearchRow() {
        // Search results appear in their own list, lst_SearchBySubject, not in the browse list.
        startMain();
        ((EditText) find(R.id.et_SearchPaper)).setText("Mathematics I");
        tap(R.id.btnSearchPaper);
        return row(loadedList(R.id.lst_SearchBySubject), 0);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees the next activity
     * started.
     */
    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Every share path must build the same plain-text send intent, with a fixed sentence before
     * the link.
     */
    private static void assertShares(Intent share) {
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Hey check out this paper at: " + LINK, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static Map<String, String> lastHit() {
        return GATracking.t.getSentHits().get(GATracking.t.getSentHits().size() - 1);
    }

    private ViewPaperActivity viewPaper(Intent intent) {
        return Robolectric.buildActivity(ViewPaperActivity.class, intent).setup().get();
    }

    @Test
    public void viewOpensThePaperInTheEmbeddedViewer() {
        firstPaperRow().findViewById(R.id.iv_view_paper).performClick();
        Intent view = nextStarted();
        assertEquals(ViewPaperActivity.class.getName(), view.getComponent().getClassName());
        ViewPaperActivity viewer = viewPaper(view);
        assertEquals("Question Paper", viewer.getSupportActionBar().getTitle());
        WebView webView = (WebView) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        // The viewer loads an embedded document-viewer page and passes the paper link,
        // URL-encoded, as its url parameter.
        assertEquals("https://docs.google.com/gview?embedded=true&url=https%3A%2F%2Ffiles.example%2Fgu%2Fce%2Fsem1%2Fmaths1-may-2015.pdf",
                shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void downloadOpensTheLinkAndSendsAnEvent() {
        firstPaperRow().findViewById(R.id.iv_download_paper).performClick();
        Intent download = nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(LINK, download.getDataString());
        // The download event uses the stream as its category, the subject as its action and the
        // paper name as its label.
        assertEquals("Computer Engineering", lastHit().get("category"));
        assertEquals("Mathematics I", lastHit().get("action"));
        assertEquals("Mathematics I May 2015", lastHit().get("label"));
    }

    @Test
    public void bookmarkSavesThePaperOnce() {
        View row = firstPaperRow();
        // The first tap saves the paper and shows one toast. The second tap finds paperId 100000
        // already saved and shows another, so one row remains.
        row.findViewById(R.id.iv_bookmark_paper).performClick();
        assertEquals("Add BookMark", ShadowToast.getTextOfLatestToast());
        row.findViewById(R.id.iv_bookmark_paper).performClick();
        assertEquals("All Ready BookMark", ShadowToast.getTextOfLatestToast());
        assertEquals(1, DatabaseFunctions.getBookMarkPaper().size());
        assertEquals(100000, DatabaseFunctions.getBookMarkPaper().get(0).getPaperId());
        assertEquals(LINK, DatabaseFunctions.getBookMarkPaper().get(0).getLink());
    }

    @Test
    public void shareSendsTheLink() {
        firstPaperRow().findViewById(R.id.iv_share_paper).performClick();
        assertShares(nextStarted());
    }

    @Test
    public void searchResultRowViewsDownloadsBookmarksAndShares() {
        View row = firstSearchRow();
        row.findViewById(R.id.iv_view_paper).performClick();
        Intent view = nextStarted();
        assertEquals(LINK, view.getStringExtra("selectedpaperlink"));
        // The paper id travels in the viewseletedpaperid extra; the 0 is only the fallback value
        // for getIntExtra.
        assertEquals(100000, view.getIntExtra("viewseletedpaperid", 0));
        row.findViewById(R.id.iv_download_paper).performClick();
        assertEquals(LINK, nextStarted().getDataString());
        assertEquals("Mathematics I May 2015", lastHit().get("label"));
        row.findViewById(R.id.iv_bookmark_paper).performClick();
        row.findViewById(R.id.iv_bookmark_paper).performClick();
        assertEquals("All Ready BookMark", ShadowToast.getTextOfLatestToast());
        assertEquals(1, DatabaseFunctions.getBookMarkPaper().size());
        row.findViewById(R.id.iv_share_paper).performClick();
        assertShares(nextStarted());
    }

    @Test
    public void viewerMenuDownloadsBookmarksAndShares() {
        firstSearchRow().findViewById(R.id.iv_view_paper).performClick();
        ViewPaperActivity viewer = viewPaper(nextStarted());
        shadowOf(viewer).clickMenuItem(R.id.viewpapermenu_download);
        Intent download = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(LINK, download.getDataString());
        assertEquals("Mathematics I May 2015", lastHit().get("label"));
        shadowOf(viewer).clickMenuItem(R.id.viewpapermenu_bookmark);
        // The viewer's toasts for the two bookmark outcomes differ in wording from the list rows'
        // toasts.
        assertEquals("Bookmark added", ShadowToast.getTextOfLatestToast());
        shadowOf(viewer).clickMenuItem(R.id.viewpapermenu_bookmark);
        assertEquals("Already bookmarked", ShadowToast.getTextOfLatestToast());
        assertEquals(1, DatabaseFunctions.getBookMarkPaper().size());
        shadowOf(viewer).clickMenuItem(R.id.viewpapermenu_shareapp);
        assertShares(shadowOf(viewer).getNextStartedActivity());
    }

    /**
     * Only an interstitial that was requested can fail to load, so finding its logged failure
     * message shows that a request was made.
     */
    private static boolean interstitialRequested() {
        return ShadowLog.getLogsForTag("ViewPaperActivity").stream()
                .anyMatch(log -> log.msg.equals("Interstitial failed to load: Failed to load add : no fill"));
    }

    @Test
    public void fromTheSixthExitAnInterstitialIsRequested() {
        firstSearchRow().findViewById(R.id.iv_view_paper).performClick();
        Intent view = nextStarted();
        // A new viewer is built from the same intent each round, so the exit count survives across
        // instances. None of the first five exits, each made with Back, requests an ad.
        for (int exit = 1; exit <= 5; exit++) {
            ViewPaperActivity viewer = viewPaper(view);
            viewer.onBackPressed();
            assertTrue(viewer.isFinishing());
        }
        assertFalse(interstitialRequested());
        ViewPaperActivity viewer = viewPaper(view);
        // The sixth exit goes through the Up button, finishes the viewer, and does request the ad.
        shadowOf(viewer).clickMenuItem(android.R.id.home);
        assertTrue(viewer.isFinishing());
        assertTrue(interstitialRequested());
    }
}
