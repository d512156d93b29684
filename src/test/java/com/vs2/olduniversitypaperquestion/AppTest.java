/*
 * Checks the app's first screen through the AppTestCase helpers. It covers the dashboard fragment
 * with its search field and buttons, and the analytics hit sent at start. It also checks that the
 * menu opens bookmarks in place but starts RequestPapersActivity as a separate activity.
 */
package com.vs2.olduniversitypaperquestion;

import android.widget.Button;
import android.widget.EditText;

import com.vs2.olduniversitypaperquestion.activity.RequestPapersActivity;
import com.vs2.olduniversitypaperquestion.fragment.BookMarkFragment;
import com.vs2.olduniversitypaperquestion.fragment.DashBordFragment;
import com.vs2.olduniversitypaperquestion.utils.GATracking;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppTest extends AppTestCase {

    @Test
    public void opensOnTheDashboard() {
        startMain();
        assertEquals("Dashboard", activity.getSupportActionBar().getTitle());
        assertEquals(DashBordFragment.class, screen().getClass());
        assertEquals("Subject name", ((EditText) find(R.id.et_SearchPaper)).getHint().toString());
        assertEquals("Search", ((Button) find(R.id.btnSearchPaper)).getText().toString());
        assertEquals("List by University", ((Button) find(R.id.btnlistbyuniversity)).getText().toString());
    }

    @Test
    public void sendsAnAppOpenEvent() {
        startMain();
        // MainActivity.onCreate calls GATracking.openApp before showDashboard, and the test
        // expects that app-open event at index 0 of the sent hits.
        Map<String, String> hit = GATracking.t.getSentHits().get(0);
        assertEquals("Behavior", hit.get("category"));
        assertEquals("App open", hit.get("action"));
        assertEquals("n/a", hit.get("label"));
    }

    @Test
    public void menuOpensBookmarksAndRequestPaperAndBackReturnsToTheDashboard() {
        startMain();
        // The bookmark screen is added with a back-stack entry. Because of that, the Back below
        // pops it instead of taking MainActivity.onBackPressed's reset to the dashboard.
        shadowOf(activity).clickMenuItem(R.id.menu_bookmark);
        idle();
        assertEquals(BookMarkFragment.class, screen().getClass());
        activity.onBackPressed();
        idle();
        assertEquals(DashBordFragment.class, screen().getClass());
        assertFalse(activity.isFinishing());

        shadowOf(activity).clickMenuItem(R.id.menu_requestpaper);
        assertEquals(RequestPapersActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // With the dashboard showing and no back-stack entry left, MainActivity.onBackPressed has
        // nothing to pop and lets the activity finish.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
