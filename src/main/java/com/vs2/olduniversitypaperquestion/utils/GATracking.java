/*
 * Sends Google Analytics events through one static Tracker. setTracker must run first, since every
 * event method dereferences t and would throw NullPointerException while it is still null. Each
 * event method builds an event hit from a category, action and label and sends it.
 */
package com.vs2.olduniversitypaperquestion.utils;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.vs2.olduniversitypaperquestion.R;

public class GATracking {

    /**
     * Shared by all methods and null until setTracker assigns it; calling setTracker again
     * replaces it with a new tracker.
     */
    public static Tracker t;

    public static void setTracker(Context context){
        t = GoogleAnalytics.getInstance(context).newTracker(R.xml.global_tracker);
        // Turns on advertising ID collection, automatic activity screen tracking and uncaught
        // exception reporting for this tracker.
        t.enableAdvertisingIdCollection(true);
        t.enableAutoActivityTracking(true);
        t.enableExceptionReporting(true);
    }

    //App open

    public static void openApp(String userEmail){

        t.send(new HitBuilders.EventBuilder()
                .setCategory("Behavior")
                .setAction("App open")
                .setLabel(userEmail)
                .build());
    }


    //select University

    public static void chooseUniversity(String UniversityName){

        t.send(new HitBuilders.EventBuilder()
                .setCategory("University")
                .setAction("Select University")
                .setLabel(UniversityName)
                .build());
    }


    //I saw Question Paper

    public static void sawQuestionPaper(String streamName,String subjectName,String QuestionPaperName){

        // Unlike the other events, category and action come from the arguments, so each stream
        // name becomes its own event category and each subject its own action.
        t.send(new HitBuilders.EventBuilder()
                .setCategory(streamName)
                .setAction(subjectName)
                .setLabel(QuestionPaperName)
                .build());
    }

}
