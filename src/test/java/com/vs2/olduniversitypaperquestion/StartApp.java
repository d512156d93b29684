package com.vs2.olduniversitypaperquestion;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vs2.olduniversitypaperquestion.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.QuestionPaperServer;

/**
 * The start example, run by name (README): serves the stand-in server on a free loopback port,
 * points the app's requests at it, starts MainActivity and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        QuestionPaperServer server = QuestionPaperServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Action bar: " + activity.getSupportActionBar().getTitle());
        print(activity.findViewById(R.id.fragment_container));
        server.stop();
    }

    private static void print(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            TextView text = (TextView) view;
            System.out.println(view.getClass().getSimpleName() + ": "
                    + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
