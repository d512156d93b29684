/*
 * Binds a list of paper search results to rows that show the subject, year, semester, stream and
 * university, each with four icons acting on that row's paper. The view icon opens
 * ViewPaperActivity with the link, name and id as extras. The download icon stores the paper name
 * in Global, passes it to GATracking, sets a MainActivity flag and opens the link with
 * ACTION_VIEW. The share icon sends the link as plain text. The bookmark icon checks
 * DatabaseFunctions for an existing bookmark with the same paper id before saving a new one.
 */
package com.vs2.olduniversitypaperquestion.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vs2.olduniversitypaperquestion.R;
import com.vs2.olduniversitypaperquestion.activity.MainActivity;
import com.vs2.olduniversitypaperquestion.activity.ViewPaperActivity;
import com.vs2.olduniversitypaperquestion.database.DatabaseFunctions;
import com.vs2.olduniversitypaperquestion.model.SearchbySubjectModel;
import com.vs2.olduniversitypaperquestion.utils.Constant;
import com.vs2.olduniversitypaperquestion.utils.GATracking;
import com.vs2.olduniversitypaperquestion.utils.Global;

import java.util.ArrayList;

public class SearchBySubjectAdapter extends BaseAdapter {

	Context mContext;
	LayoutInflater layoutInflater;
	private ArrayList<SearchbySubjectModel> searchbySubjectModelArrayList;

	/**
	 * Keeps the caller's list reference rather than a copy, so getCount and the click handlers
	 * always read whatever that list holds at call time; the inflater is created once here and
	 * reused for every row.
	 */
	public SearchBySubjectAdapter(Context mContext, ArrayList<SearchbySubjectModel> searchbySubjectModelArrayList) {
		this.searchbySubjectModelArrayList = searchbySubjectModelArrayList;
		this.mContext = mContext;
		layoutInflater = LayoutInflater.from(mContext);
	}



	@Override
	public int getCount() {
		// A null list passed to the constructor makes this throw a NullPointerException.
		return searchbySubjectModelArrayList.size();
	}

	@Override
	public Object getItem(int position) {

		// An out-of-range position is caught and printed, so callers get null instead of an
		// exception.
		Object object = null;
		try {

			object = searchbySubjectModelArrayList.get(position);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return object;
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift whenever the list order or size changes.
		return position;
	}

	@Override
	public View getView(final int position, View v, ViewGroup vg) {
		ViewHolder holder = null;
		// A row is inflated and its children looked up only when no recycled view is passed in;
		// the holder is stored as the view's tag so later reuse skips findViewById and the font
		// load.
		if (v == null) {
			holder = new ViewHolder();
			v = layoutInflater.inflate(R.layout.list_searchbysubject, null);

			holder.tvSearchSubject = (TextView) v
					.findViewById(R.id.tv_subjectname);

			holder.tvyear = (TextView) v.findViewById(R.id.tv_year);
			holder.tvsemestername = (TextView) v
					.findViewById(R.id.tv_semestername);
			holder.tvstreamname = (TextView) v.findViewById(R.id.tv_streamname);
			holder.tvuniversityname = (TextView) v
					.findViewById(R.id.tv_universityName);
			holder.tv_year = (TextView) v.findViewById(R.id.tv_searchyear);
			holder.tv_semester = (TextView) v
					.findViewById(R.id.tv_searchsemester);
			holder.tv_stream = (TextView) v.findViewById(R.id.tv_searchstream);
			holder.tv_university = (TextView) v
					.findViewById(R.id.tv_searchuniversity);

			holder.ivviewpaper = (ImageView) v.findViewById(R.id.iv_view_paper);
			holder.ivsharepaper = (ImageView) v
					.findViewById(R.id.iv_share_paper);
			holder.ivdownloadpaper = (ImageView) v
					.findViewById(R.id.iv_download_paper);
			holder.ivbookmarkpaper = (ImageView) v
					.findViewById(R.id.iv_bookmark_paper);

			String name = "font/dax_regular.ttf";
			// The typeface is loaded from assets once per newly inflated row, not once per bind.
			Typeface face = Typeface.createFromAsset(mContext.getAssets(), name);

			holder.tvSearchSubject.setTypeface(face);
			holder.tvuniversityname.setTypeface(face);
			holder.tvsemestername.setTypeface(face);
			holder.tvstreamname.setTypeface(face);
			holder.tvuniversityname.setTypeface(face);
			holder.tv_year.setTypeface(face);
			holder.tv_stream.setTypeface(face);
			holder.tv_semester.setTypeface(face);
			holder.tv_university.setTypeface(face);

			v.setTag(holder);

		} else {
			holder = (ViewHolder) v.getTag();
		}

		// Texts are set on every call, for new and recycled rows alike, because a recycled row
		// still shows the data of whatever item it last displayed.
		holder.tvSearchSubject.setText(searchbySubjectModelArrayList.get(position).getSubjectName());

		// Each value gets a leading colon, so a year of 2015 is shown as ":2015".
		holder.tvyear.setText(":"+searchbySubjectModelArrayList.get(position).getYear());
		holder.tvsemestername.setText(":"+searchbySubjectModelArrayList.get(position).getSemesterName());
		holder.tvstreamname.setText(":"+searchbySubjectModelArrayList.get(position).getStreamName());
		holder.tvuniversityname.setText(":"+searchbySubjectModelArrayList.get(position).getUniversityName());






		// Listeners are replaced on every bind so a recycled row acts on its current position; the
		// item is looked up from the list when the icon is clicked, not when the row is bound.
		holder.ivviewpaper.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ViewPaperActivity.class);
				intent.putExtra("selectedpaperlink", searchbySubjectModelArrayList
						.get(position).getLink());
				intent.putExtra("viewseletedpapername", searchbySubjectModelArrayList
						.get(position).getPaperName());
				intent.putExtra("viewseletedpaperid", searchbySubjectModelArrayList
						.get(position).getPaperId());
				// MainActivity.dashboard is set before the new activity starts.
				MainActivity.dashboard = Constant.fragmentother;
				mContext.startActivity(intent);
			}
		});
		holder.ivdownloadpaper.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("searchbyadapter", "getPaperName = "+searchbySubjectModelArrayList.get(position).getPaperName());
				// The Global field is set first because the GATracking call on the next lines is
				// given that same field.
				Global.serachbyselectedpapername = searchbySubjectModelArrayList.get(position).getPaperName();
				Log.e("serachbyselectedpapername", "Global.serachbyselectedpapername"+Global.serachbyselectedpapername);
				GATracking.chooseUniversity(Global.serachbyselectedpapername);
				Log.e("tracking","sucess");
				// MainActivity.mShowReqstPaperBtn is set to 1 before the link is handed to another
				// app.
				MainActivity.mShowReqstPaperBtn = 1;
				downloadPaper(searchbySubjectModelArrayList.get(position)
						.getLink());
			}
		});
		holder.ivsharepaper.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sharePaper(searchbySubjectModelArrayList.get(position).getLink());
			}
		});
		holder.ivbookmarkpaper.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				saveBookMarkPaper(mContext,position);
			}
		});
		return v;
	}

	/**
	 * Caches the child views of one inflated row so they are looked up only once per row.
	 */
	private class ViewHolder {

		TextView tv_university;
		TextView tv_stream;
		TextView tv_semester;
		TextView tv_year;
		ImageView ivviewpaper;
		ImageView ivdownloadpaper;
		ImageView ivbookmarkpaper;
		ImageView ivsharepaper;
		TextView tvSearchSubject, tvsemestername, tvyear, tvstreamname,
				tvuniversityname;
	}

	private void downloadPaper(String str) {

		// The link string is parsed as a URI, and the app that handles ACTION_VIEW for that URI
		// decides how it is opened or downloaded.
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
		mContext.startActivity(browserIntent);
	}

	private void sharePaper(String str) {
		// The link is appended to a fixed message and sent as text/plain through the system share
		// chooser flow of ACTION_SEND.
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out this paper at: "
				+ str);
		sendIntent.setType("text/plain");
		mContext.startActivity(sendIntent);
	}

	/**
	 * Checks for duplicates by comparing paper ids against every stored bookmark, then saves id,
	 * name and link. A true result from saveBookMarkPaper shows "Add BookMark"; false shows the
	 * same message as a duplicate.
	 */
	private void saveBookMarkPaper(Context ctx, int pos) {

		if (DatabaseFunctions.getBookMarkPaper() != null
				&& DatabaseFunctions.getBookMarkPaper().size() > 0) {

			// getBookMarkPaper is called again on each loop test and each comparison rather than
			// being read once.
			for (int i = 0; i < DatabaseFunctions.getBookMarkPaper().size(); i++) {

				if (searchbySubjectModelArrayList.get(pos).getPaperId() == DatabaseFunctions
						.getBookMarkPaper().get(i).getPaperId()) {
					// The first matching id stops the method here, so no save is attempted for a
					// paper already bookmarked.
					Toast.makeText(ctx, "All Ready BookMark", Toast.LENGTH_SHORT)
							.show();
					return;
				}
			}

			boolean isbookMarkPaper = DatabaseFunctions.saveBookMarkPaper(searchbySubjectModelArrayList.get(pos).getPaperId(), searchbySubjectModelArrayList.get(pos).getPaperName(), searchbySubjectModelArrayList.get(pos).getLink());

			if (isbookMarkPaper) {
				Toast.makeText(ctx, "Add BookMark", Toast.LENGTH_SHORT).show();
			} else
				Toast.makeText(ctx, "All Ready BookMark", Toast.LENGTH_SHORT).show();
		} else {

			// With a null or empty bookmark list there is nothing to compare against, so the paper
			// is saved directly.
			boolean isbookMarkPaper = DatabaseFunctions.saveBookMarkPaper(searchbySubjectModelArrayList.get(pos).getPaperId(), searchbySubjectModelArrayList.get(pos)
					.getPaperName(), searchbySubjectModelArrayList
					.get(pos).getLink());
			if (isbookMarkPaper)
				Toast.makeText(ctx, "Add BookMark", Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(ctx, "All Ready BookMark", Toast.LENGTH_SHORT)
						.show();
		}
	}

}
