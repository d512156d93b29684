package com.vs2.olduniversitypaperquestion;

import android.app.Fragment;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vs2.olduniversitypaperquestion.activity.MainActivity;
import com.vs2.olduniversitypaperquestion.database.DatabaseFunctions;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import server.QuestionPaperServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for each run: starts the server stand-in, points the app's requests at it
 * through Java's proxy settings and installs the package signed, as a device does;
 * helpers to drive the app as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected QuestionPaperServer server;
    protected MainActivity activity;

    @Before
    public void startServer() throws Exception {
        server = QuestionPaperServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        // Robolectric leaves the signatures empty; RequestPapersActivity logs its key hash.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .signatures = new Signature[]{new Signature(new byte[]{1, 2, 3})};
        // The handle is static: a fresh app opens its own database.
        DatabaseFunctions.db = null;
    }

    @After
    public void stopServer() {
        server.stop();
        if (DatabaseFunctions.db != null) {
            DatabaseFunctions.closeDB();
        }
    }

    protected MainActivity startMain() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while requests answer on other threads. */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    protected Fragment screen() {
        return activity.getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    protected <T extends View> T find(int id) {
        return screen().getView().findViewById(id);
    }

    protected void tap(int id) {
        find(id).performClick();
        idle();
    }

    /** Waits for the screen's list to show rows. */
    protected ListView loadedList(int id) {
        waitFor(() -> screen().getView() != null && ((ListView) find(id)).getAdapter() != null
                && ((ListView) find(id)).getAdapter().getCount() > 0);
        return find(id);
    }

    /** A row of the list as its adapter binds it. */
    protected static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
