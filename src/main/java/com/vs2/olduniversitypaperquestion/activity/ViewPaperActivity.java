/*
 * Shows one question paper in an embedded web viewer and offers menu actions to open it
 * externally, bookmark it or share it. The link, name and id arrive as intent extras from the
 * paper list adapters. The link is URL-encoded and loaded by a WebView that becomes the whole
 * screen. Leaving by Up or Back raises a view counter kept in preferences, and once that counter
 * passes four a full-screen interstitial ad is loaded and shown when it arrives.
 */
package com.vs2.olduniversitypaperquestion.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.vs2.olduniversitypaperquestion.R;
import com.vs2.olduniversitypaperquestion.database.DatabaseFunctions;
import com.vs2.olduniversitypaperquestion.utils.GATracking;
import com.vs2.olduniversitypaperquestion.utils.Global;
import com.vs2.olduniversitypaperquestion.utils.PreferenceData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ViewPaperActivity extends AppCompatActivity {

    /**
     * Static so the static ad helpers below can also log with it.
     */
    private static final String tag = ViewPaperActivity.class.getSimpleName();
    WebView seletedpaperwebview;

    ProgressDialog pDialog;
    /**
     * The raw link is used for opening, sharing and bookmarking; only the encoded copy goes into
     * the viewer URL.
     */
    String selectedpaperlinkintent, encodelink;
    String viewseletedpapernameintent;
    int viewseletedpaperidintent;
    private int count;

    Global global;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_paper);
        // The extras must be present, and these keys must match the putExtra calls in the paper
        // list adapters.
        Bundle bundle = getIntent().getExtras();

        selectedpaperlinkintent = bundle.getString("selectedpaperlink");
        viewseletedpapernameintent = bundle.getString("viewseletedpapername");
        viewseletedpaperidintent = bundle.getInt("viewseletedpaperid");

        Log.e("seleted paper link:", String.valueOf(selectedpaperlinkintent));
        Log.e("seleted paper name:", viewseletedpapernameintent);
        Log.e("seleted paper id:", String.valueOf(viewseletedpaperidintent));


        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getResources().getString(R.string.question_paper));

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The paper load starts before the connectivity check. With no network the user still gets
        // the WebView, plus a short toast, rather than an early exit.
        inilization();
        if (!Global.isNetworkConnected(this)) {
            Toast.makeText(this, getResources().getString(R.string.no_internet_connect), Toast.LENGTH_SHORT).show();
        }


    }

    private void inilization() {
        // The view found in the layout is replaced at once by a WebView built in code, which later
        // becomes the sole content view.
        seletedpaperwebview = (WebView) findViewById(R.id.seletedpaperwebview);
        seletedpaperwebview = new WebView(this);
        seletedpaperwebview.getSettings().setJavaScriptEnabled(true);

        try {
            // Encoding keeps the paper link's own query characters inside the url parameter. For
            // example, a link ending ?a=1&b=2 becomes %3Fa%3D1%26b%3D2, so the viewer does not
            // read b as one of its own parameters.
            encodelink = URLEncoder.encode(selectedpaperlinkintent, "UTF-8");
            Log.e(tag, encodelink);

            // The paper is shown through the Google Docs embedded viewer
            seletedpaperwebview.loadUrl("https://docs.google.com/gview?embedded=true&url=" + encodelink);
            setContentView(seletedpaperwebview);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.view_paper_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            // Up counts the view, which may show an ad, and then finishes.
            case android.R.id.home:
                viewpapercount();
                finish();
                break;
            // The download action records the paper name for analytics, then opens the link
            // outside the app.
            case R.id.viewpapermenu_download:
                Log.e("seleted paper name Tracking:", viewseletedpapernameintent);
                GATracking.chooseUniversity(viewseletedpapernameintent);
                Log.e("Tracking", "Succes");
                viewDownloadPaper();
                break;
            case R.id.viewpapermenu_bookmark:
                viewSaveBookMarkPaper();
                break;
            case R.id.viewpapermenu_shareapp:
                viewSharePaper();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    private void viewDownloadPaper() {

        // Passes the unencoded link to whatever app the system picks for ACTION_VIEW on that URI.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(selectedpaperlinkintent));
        startActivity(browserIntent);
    }

    private void viewSaveBookMarkPaper() {
        // A paper counts as already bookmarked when any stored bookmark has the same paper id;
        // then only a toast appears. With no stored bookmarks the scan is skipped and the save
        // runs directly.
        if (DatabaseFunctions.getBookMarkPaper() != null && DatabaseFunctions.getBookMarkPaper().size() > 0) {
            for (int i = 0; i < DatabaseFunctions.getBookMarkPaper().size(); i++) {
                if (viewseletedpaperidintent == (DatabaseFunctions.getBookMarkPaper().get(i).getPaperId())) {
                    Toast.makeText(ViewPaperActivity.this, getResources().getString(R.string.allreadybookmark), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if (DatabaseFunctions.saveBookMarkPaper(viewseletedpaperidintent, viewseletedpapernameintent, selectedpaperlinkintent)) {
                Toast.makeText(ViewPaperActivity.this, getResources().getString(R.string.addbookmark), Toast.LENGTH_SHORT).show();
            } else {
                // A failed save shows the same already-bookmarked message as a duplicate, so the
                // user sees no difference between the two cases.
                Toast.makeText(ViewPaperActivity.this, getResources().getString(R.string.allreadybookmark), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (DatabaseFunctions.saveBookMarkPaper(viewseletedpaperidintent, viewseletedpapernameintent, selectedpaperlinkintent)) {
                Toast.makeText(ViewPaperActivity.this, getResources().getString(R.string.addbookmark), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ViewPaperActivity.this, getResources().getString(R.string.allreadybookmark), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Creates a fresh interstitial on each call and starts loading it. Showing is left to the
     * listener, so the ad appears only if loading succeeds. Any setup exception is logged and
     * swallowed.
     */
    public static void showInterstitial(final Context context) {

        try {

            final InterstitialAd interstitial = new InterstitialAd(context);

            interstitial.setAdUnitId(context.getString(R.string.interstitial_full_screen));

            interstitial.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                    Log.e(tag, "Interstitial closed");
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    String messageError = String.format("Failed to load add : " + getErrorReason(errorCode));
                    Log.e(tag, "Interstitial failed to load: " + messageError);
                    super.onAdFailedToLoad(errorCode);
                }

                @Override
                public void onAdLeftApplication() {
                    Log.e(tag, "Interstitial left app");
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdLoaded() {
                    interstitial.show();
                    Log.e(tag, "Interstitial loaded");
                    super.onAdLoaded();
                }

                @Override
                public void onAdOpened() {
                    Log.e(tag, "Interstitial opened");
                    super.onAdOpened();
                }

            });

            AdRequest adrequest = new AdRequest.Builder().build();

            interstitial.loadAd(adrequest);

        } catch (Exception e) {
            Log.e("showInterstitial", "Exception: " + e.toString());
        }

    }

    /**
     * Maps the four known AdRequest error codes to text; any other code keeps unknown error.
     */
    private static String getErrorReason(int errorCode) {

        String errorReason = "unknown error";

        switch (errorCode) {

            case AdRequest.ERROR_CODE_INTERNAL_ERROR:

                errorReason = "internal error";

                break;

            case AdRequest.ERROR_CODE_INVALID_REQUEST:

                errorReason = "invalid request";

                break;

            case AdRequest.ERROR_CODE_NETWORK_ERROR:

                errorReason = "network Error";

                break;

            case AdRequest.ERROR_CODE_NO_FILL:

                errorReason = "no fill";

                break;

        }

        return errorReason;
    }

    /**
     * Reads the stored counter, shows an ad when it exceeds four, then stores the counter plus
     * one. For example, stored 4 gives no ad and stores 5; the next exit reads 5, shows an ad and
     * stores 6. This method only raises the counter, so every later exit also shows an ad.
     */
    private void viewpapercount() {

        count = PreferenceData.getIntPref("countno", ViewPaperActivity.this);
        Log.e("viewpapercount", "getCoount=" + count);

        if (count > 4) {
            Log.e("Success", "Full activity add");
            showInterstitial(ViewPaperActivity.this);
        }
        PreferenceData.setIntPref("countno", ViewPaperActivity.this, (count + 1));

    }

    private void viewSharePaper() {
        // Sends the raw link as plain text, so any app that accepts text can receive it.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out this paper at: " + selectedpaperlinkintent);
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    @Override
    public void onBackPressed() {
        // The superclass finishes the activity before the counter is updated, which is the reverse
        // of the Up path.
        super.onBackPressed();
        viewpapercount();
    }


}
