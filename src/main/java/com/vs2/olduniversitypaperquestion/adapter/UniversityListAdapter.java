/*
 * Shows universities as rows with a name and a paper count, and filters them by name as the user
 * types. The full list is kept in mArrayListFull, while universityListModelArrayList holds what is
 * currently shown. Filtering matches names case-insensitively by prefix or substring and publishes
 * the matches as the new shown list. A non-empty match list is also written into the static lists
 * of five fragments.
 */
package com.vs2.olduniversitypaperquestion.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.vs2.olduniversitypaperquestion.R;
import com.vs2.olduniversitypaperquestion.fragment.SemesterListFragment;
import com.vs2.olduniversitypaperquestion.fragment.StreamListFragment;
import com.vs2.olduniversitypaperquestion.fragment.SubjectListFragment;
import com.vs2.olduniversitypaperquestion.fragment.UniversityListFragment;
import com.vs2.olduniversitypaperquestion.fragment.YearListFragment;
import com.vs2.olduniversitypaperquestion.model.UniversityListModel;
import com.vs2.olduniversitypaperquestion.utils.Global;

import java.util.ArrayList;

public class UniversityListAdapter extends BaseAdapter implements Filterable{

	Context mContext;
	LayoutInflater layoutInflater;
	private ArrayList<UniversityListModel> universityListModelArrayList;
	private int flage=1;
	Global global;
	private ArrayList<UniversityListModel>           mArrayListFull;

	public UniversityListAdapter(Context mContext,
								 ArrayList<UniversityListModel> universityListModelArrayList,
								 int flage) {
		this.mContext = mContext;
		this.universityListModelArrayList = universityListModelArrayList;
		// Both fields start as the same list reference; filtering copies from mArrayListFull and
		// only reassigns the shown field, so the full set survives any number of queries.
		this.mArrayListFull=universityListModelArrayList;
		this.flage = flage;
		try{
			// If the inflater cannot be created, the exception is swallowed and layoutInflater
			// stays null.
			layoutInflater = LayoutInflater.from(mContext);
		}catch (Exception e){

		}


	}

	@Override
	public int getCount() {
		// The count follows the shown list, so after filtering it is the number of matches, not
		// the full total.
		return universityListModelArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		Object object = null;
		try {

			object = universityListModelArrayList.get(position);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return object;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View v, ViewGroup vg) {
		ViewHolder holder = null;

		// This follows the same holder reuse as the search adapter. A failure while looking up
		// children is logged, and the holder is still tagged with whatever fields were set.
		if (v == null) {
			holder = new ViewHolder();
			v = layoutInflater.inflate(R.layout.list_university,
					null);
			try {

				holder.tvuniversityname = (TextView) v
						.findViewById(R.id.tv_universityname);
				holder.tvtotalpaper = (TextView) v
						.findViewById(R.id.tv_totalpaer);
				Typeface face = Typeface.createFromAsset(mContext.getAssets(),
						"font/dax_regular.ttf");

				holder.tvuniversityname.setTypeface(face);

			} catch (Exception e) {
				Log.e("ContentValues", "getView Exception1 : " + e.toString());

			}
			v.setTag(holder);

		} else {
			holder = (ViewHolder) v.getTag();
		}
		try {


			// Binding is wrapped so that an exception for one row is logged and the row is
			// returned partly filled instead of ending getView.
			holder.tvuniversityname.setText(universityListModelArrayList.get(position)
					.getName());
			holder.tvtotalpaper.setText(universityListModelArrayList.get(position)
					.getPaperCount());
		} catch (Exception e) {
			Log.e("ContentValues", "getView Exception1 : " + e.toString());

		}
		return v;
	}
	private class ViewHolder {
		TextView tvuniversityname, tvtotalpaper;
	}



	@Override
	public Filter getFilter() {
		Filter filter = new Filter() {
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// Runs on the UI thread after performFiltering and swaps the shown list for the
				// results, then redraws; mArrayListFull is left untouched.
				universityListModelArrayList = (ArrayList<UniversityListModel>) results.values;
				notifyDataSetChanged();
			}

			@SuppressLint("DefaultLocale")
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults filterResults = new FilterResults();
				// Each query starts again from a copy of the full list, not from the previous
				// result. Shortening a query therefore brings entries back. The copy is local to
				// this worker thread; the shown list changes only in publishResults.
				ArrayList<UniversityListModel> universityListModelArrayList = new ArrayList<UniversityListModel>(mArrayListFull);
				// A null or empty query yields the whole copied list, which restores the full
				// display.
				if (constraint == null || constraint.length() == 0) {
					filterResults.count = universityListModelArrayList.size();
					filterResults.values = universityListModelArrayList;
				} else {
					// The query is lowercased once with the default locale, and each name is
					// lowercased before comparison. For example, "uni" matches "Uni North" by
					// prefix and "State Uni" by substring.
					CharSequence charSequence = constraint.toString().toLowerCase();
					ArrayList<UniversityListModel> searchList = new ArrayList<UniversityListModel>();

					for (int i = 0; i < universityListModelArrayList.size(); i++) {
		                   // Any name passing the prefix test would also pass the substring test,
		                   // so both branches add to one list and the matches keep their original
		                   // order.
		                   if(universityListModelArrayList.get(i).getName().toLowerCase().startsWith(charSequence.toString())){
		                	   searchList.add(universityListModelArrayList.get(i));
		                	   Log.e("UniversityAdapter =", universityListModelArrayList.get(i).getName());
		                 	  Log.e("searchList","searchList ="+ searchList);
		                	   
		                   } else if(universityListModelArrayList.get(i).getName().toLowerCase().contains(charSequence.toString())){
		                	   searchList.add(universityListModelArrayList.get(i));
		                   }
		                 
                      }
                    // The five fragment lists are replaced only when something matched; an empty
                    // result leaves them holding the previous values while this adapter shows an
                    // empty list.
                    if(searchList != null && searchList.size() > 0){

                    	  UniversityListFragment.universityListModelArrayList = searchList;
                    	  StreamListFragment. universityListModelArrayList = searchList;
                    	  SemesterListFragment.universityListModelArrayList = searchList;
                    	  SubjectListFragment.universityListModelArrayList = searchList;
                    	  YearListFragment. universityListModelArrayList = searchList;

                       }

					filterResults.count = searchList.size();
					filterResults.values = searchList;

				}

				return filterResults;
			}
		};

		return filter;
	}

}
