/*
 * Keeps at most one loading dialog at a time. showProgressBar first calls hideProgressBar to
 * dismiss any earlier dialog, then builds and shows a new spinner. hideProgressBar dismisses the
 * spinner if it is showing and drops the static reference.
 */
package com.vs2.olduniversitypaperquestion.common;

import android.app.ProgressDialog;
import android.content.Context;

import com.vs2.olduniversitypaperquestion.R;

/**
 * The spinner every list request shows while it waits for the server.
 */
public class CustomProgressbar {

    /**
     * The dialog is static, so it keeps the Context it was built from until hideProgressBar sets
     * this back to null.
     */
    private static ProgressDialog progressDialog;

    public static void showProgressBar(Context context, boolean cancelable) {
        hideProgressBar();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.loading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public static void hideProgressBar() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
