/*
 * Shows one question paper inside a WebView by handing its link, taken from the selectedpaperlink
 * argument, to the Google Docs viewer in embedded mode. onCreateView reads the argument before
 * calling inilization, because inilization needs it to build the viewer address.
 */
package com.vs2.olduniversitypaperquestion.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.vs2.olduniversitypaperquestion.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ViewPaperFragment extends Fragment {
    private View mView;
	WebView seletedpaperwebview;
	ProgressDialog pDialog;
	String selectedpaperlinkintent;
	String encodelink;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.activity_view_paper, container, false);
		// The caller must set arguments. A missing selectedpaperlink key gives null here.
		selectedpaperlinkintent =  getArguments().getString("selectedpaperlink");
		inilization();
		return mView;

	}
	@SuppressLint("SetJavaScriptEnabled")
	private void inilization() {
		seletedpaperwebview = (WebView) mView.findViewById(R.id.seletedpaperwebview);
		seletedpaperwebview.getSettings().setJavaScriptEnabled(true);
		try {
			// The whole link is URL-encoded so that it travels as a single query value. For
			// example, a/b c.pdf becomes a%2Fb+c.pdf.
			encodelink = URLEncoder.encode(selectedpaperlinkintent, "UTF-8");
			Log.e("ViewPaperActivity",encodelink);
			seletedpaperwebview.loadUrl("https://docs.google.com/gview?embedded=true&url=" + encodelink);
		}catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}
