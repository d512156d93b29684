package com.vs2.olduniversitypaperquestion;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * The start example, run by name (README): with the host's part of {@link AppTestCase} (the
 * stand-in server on a free loopback port, the proxy settings, the package installed signed),
 * starts MainActivity and prints what the screen shows.
 */
public class StartApp extends AppTestCase {

    @Test
    public void start() {
        startMain();
        System.out.println("Action bar: " + activity.getSupportActionBar().getTitle());
        print(activity.findViewById(R.id.fragment_container));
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
