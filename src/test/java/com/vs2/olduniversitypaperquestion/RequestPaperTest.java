/*
 * Tests the paper-request screen, RequestPapersActivity, under Robolectric against the server that
 * AppTestCase supplies, with idle and waitFor to let queued and networked work finish. Starting
 * the activity shows a login dialog. signIn taps one of its provider entries, then answers the
 * sign-in screen that entry starts with an Intent whose extras carry the account. The tests then
 * check what the activity stored through PreferenceData and what the server recorded, in users and
 * paper requests. The suggestion lists are static fields of the activity, so one test clears them
 * before it starts the screen.
 */
package com.vs2.olduniversitypaperquestion;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.AutoCompleteTextView;

import com.vs2.olduniversitypaperquestion.activity.RequestPapersActivity;
import com.vs2.olduniversitypaperquestion.model.UniversityListModel;
import com.vs2.olduniversitypaperquestion.utils.PreferenceData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RequestPaperTest extends AppTestCase {

    private RequestPapersActivity request;

    /**
     * setup() takes the activity through create, start and resume, so the login dialog is already
     * up when this returns. The instance is kept in the field because pref and signIn read it;
     * calling this again replaces it with a fresh activity.
     */
    private RequestPapersActivity startRequest() {
        request = Robolectric.buildActivity(RequestPapersActivity.class).setup().get();
        idle();
        return request;
    }

    /**
     * Reads from the current activity's preferences; the tests expect a key that was never stored
     * to read as "".
     */
    private String pref(String key) {
        return PreferenceData.getStringPref(key, request);
    }

    /**
     * Carries every extra the sign-in stubs read. The token is derived from the id, so each id
     * gets its own token: "g-42" gives "id-token-g-42".
     */
    private static Intent account(String id, String email) {
        return new Intent().putExtra("id", id).putExtra("email", email).putExtra("name", "Asha Patel")
                .putExtra("photoUrl", "https://photos.example/" + id + ".png").putExtra("idToken", "id-token-" + id);
    }

    /** Taps an entry of the login dialog and answers the sign-in screen it starts with the account. */
    private void signIn(int entry, Intent account, int resultCode) {
        // The latest dialog has to be the login dialog shown on start; the assertion stops a stray
        // dialog from being clicked instead.
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login.isShowing());
        login.findViewById(entry).performClick();
        // The click started the sign-in screen for a result; receiveResult hands the answer back
        // with that same request code, so the activity's onActivityResult routes it to the right
        // provider.
        ShadowActivity.IntentForResult screen = shadowOf(request).getNextStartedActivityForResult();
        shadowOf(request).receiveResult(screen.intent, resultCode, account);
        idle();
    }

    @Test
    public void signsInWithGoogle() {
        startRequest();
        signIn(R.id.googleplus_login_layout, account("g-42", "asha@example.com"), Activity.RESULT_OK);
        // Registration on the server is asynchronous, so the stored id appears only later; "1" is
        // the id of the first user the server records.
        waitFor(() -> !pref("id").isEmpty());
        assertEquals("asha@example.com", pref("emial"));
        assertEquals("g-42", pref("socialId"));
        assertEquals("1", pref("id"));
        // The server's socialType is "1" after a Google sign-in and "2" after a Facebook one, as
        // the next test shows.
        assertEquals("1", server.getUsers().get(0).get("socialType"));
    }

    @Test
    public void signsInWithFacebook() {
        startRequest();
        signIn(R.id.facebook_login_layout, account("fb-7", "asha@example.com"), Activity.RESULT_OK);
        waitFor(() -> !pref("id").isEmpty());
        assertEquals("asha@example.com", pref("emial"));
        assertEquals("fb-7", pref("socialId"));
        assertEquals("1", pref("id"));
        assertEquals("2", server.getUsers().get(0).get("socialType"));
        assertEquals("Asha Patel", server.getUsers().get(0).get("fullName"));
    }

    @Test
    public void aCancelledEmptyOrRefusedSignInStoresNothing() {
        startRequest();
        // A cancelled answer with no Intent at all.
        signIn(R.id.facebook_login_layout, null, Activity.RESULT_CANCELED);
        startRequest();
        // RESULT_OK with no "id" extra, so the sign-in result has no account.
        signIn(R.id.googleplus_login_layout, new Intent(), Activity.RESULT_OK);
        // Gives any request that was started time to reach the server before it is checked to have
        // no users.
        idle();
        assertEquals("", pref("emial"));
        assertTrue(server.getUsers().isEmpty());

        // The provider signs in, but the server turns the account down.
        startRequest();
        // An empty id still passes the stub's hasExtra("id") check, so sign-in succeeds and only
        // the server refuses the account.
        signIn(R.id.googleplus_login_layout, account("", "asha@example.com"), Activity.RESULT_OK);
        waitFor(() -> "A social id and an e-mail are needed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", pref("emial"));
    }

    /**
     * Linear scan with an exact, case-sensitive match on the name.
     */
    private static boolean has(List<UniversityListModel> suggestions, String name) {
        for (UniversityListModel suggestion : suggestions) {
            if (suggestion.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** Types a suggestion once it has been loaded from the server. */
    private void pick(int field, List<UniversityListModel> suggestions, String name) {
        // The lists fill asynchronously from the server, so the name is typed only once it is
        // present and can be matched to its entry.
        waitFor(() -> has(suggestions, name));
        ((AutoCompleteTextView) request.findViewById(field)).setText(name);
        idle();
    }

    @Test
    public void requestsAPaperPickedFromTheSuggestions() {
        // The lists are static, so entries from any earlier activity in this process would
        // otherwise let has() succeed before this screen's own data loads.
        RequestPapersActivity.universityListModelArrayList.clear();
        RequestPapersActivity.streamListModelArrayList.clear();
        RequestPapersActivity.semesterListModelArrayList.clear();
        RequestPapersActivity.subjectListModelArrayList.clear();
        RequestPapersActivity.yearListModelArrayList.clear();
        startRequest();
        signIn(R.id.googleplus_login_layout, account("g-42", "asha@example.com"), Activity.RESULT_OK);
        waitFor(() -> !pref("id").isEmpty());
        pick(R.id.et_university, RequestPapersActivity.universityListModelArrayList, "Gujarat University");
        pick(R.id.et_stream, RequestPapersActivity.streamListModelArrayList, "Computer Engineering");
        pick(R.id.et_semester, RequestPapersActivity.semesterListModelArrayList, "Semester 2");
        pick(R.id.et_subject, RequestPapersActivity.subjectListModelArrayList, "Mathematics II");
        pick(R.id.et_Year, RequestPapersActivity.yearListModelArrayList, "2016");
        request.findViewById(R.id.btn_submit).performClick();
        // An AlertDialog appears once the request has been sent; until then the latest dialog is
        // the login dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        Map<String, String> sent = server.getPaperRequests().get(0);
        assertEquals("Gujarat University", sent.get("universityName"));
        assertEquals("Mathematics II", sent.get("subjectName"));
        assertEquals("2016", sent.get("yearName"));
        assertEquals("1", sent.get("userId"));
        // The ids are the ones the server pairs with the picked names, so the activity must have
        // resolved each typed name to its suggestion's id.
        assertEquals("1", sent.get("universityId"));
        assertEquals("101", sent.get("semesterId"));
        assertEquals("10003", sent.get("yearId"));
        // Only the first ten characters, the date part, are compared, so the time of day the
        // activity adds does not matter.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), sent.get("dateTime").substring(0, 10));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        for (int field : new int[]{R.id.et_university, R.id.et_stream, R.id.et_semester, R.id.et_subject, R.id.et_Year}) {
            assertEquals("", ((AutoCompleteTextView) request.findViewById(field)).getText().toString());
        }
    }

    @Test
    public void eachEmptyFieldIsItsOwnErrorAndWithoutSignInTheLoginDialogShows() {
        startRequest();
        Dialog firstLogin = ShadowDialog.getLatestDialog();
        // Dismissed so that the dialog checked at the end can be told apart from this one.
        firstLogin.dismiss();
        int[] fields = {R.id.et_university, R.id.et_stream, R.id.et_semester, R.id.et_subject, R.id.et_Year};
        String[] errors = {"Enter a university", "Enter a stream", "Enter a semester", "Enter a subject", "Enter a year"};
        for (int i = 0; i < fields.length; i++) {
            // Each click reports only the first empty field; filling it with "Some i" moves the
            // error to the next field on the following click.
            request.findViewById(R.id.btn_submit).performClick();
            AutoCompleteTextView field = request.findViewById(fields[i]);
            assertEquals(errors[i], field.getError().toString());
            field.setText("Some " + i);
        }
        request.findViewById(R.id.btn_submit).performClick();
        // All fields are filled but nobody is signed in, so the submit shows a new login dialog
        // instead of sending.
        assertNotSame(firstLogin, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle();
        assertTrue(server.getPaperRequests().isEmpty());
    }
}
