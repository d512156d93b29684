/*
 * Binds a list of bookmarked papers to rows that each offer view, open-externally, remove and
 * share actions. It keeps two lists: the caller's list, used for the row count and titles, and a
 * private copy, used by most click actions. Removing a bookmark deletes it from the database, then
 * from both lists at the same position so they stay aligned. Viewing starts ViewPaperActivity with
 * the extras that screen reads, while opening externally also updates shared state in Global and
 * MainActivity.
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

import com.vs2.olduniversitypaperquestion.R;
import com.vs2.olduniversitypaperquestion.activity.MainActivity;
import com.vs2.olduniversitypaperquestion.activity.ViewPaperActivity;
import com.vs2.olduniversitypaperquestion.database.DatabaseFunctions;
import com.vs2.olduniversitypaperquestion.model.SearchbySubjectModel;
import com.vs2.olduniversitypaperquestion.utils.GATracking;
import com.vs2.olduniversitypaperquestion.utils.Global;

import java.util.ArrayList;
import java.util.List;

public class BookMarkAdapter extends BaseAdapter {
    // Declare Variables
    private Context mContext;
    /**
     * Private copy of the rows, read by the download, remove and share actions.
     */
    private ArrayList<SearchbySubjectModel> searchbySubjectModelArrayList;
    /**
     * This is the caller's own list object, not a copy, so removals here also change the caller's
     * list.
     */
    private List<SearchbySubjectModel> searchbySubjectModels = null;

    private LayoutInflater layoutInflater;
    public BookMarkAdapter(Context context, ArrayList<SearchbySubjectModel> searchbySubjectModelArrayList) {
        this.searchbySubjectModels = searchbySubjectModelArrayList;
        mContext = context;
        this.searchbySubjectModelArrayList = new ArrayList<SearchbySubjectModel>();
        this.searchbySubjectModelArrayList.addAll(searchbySubjectModelArrayList);
        layoutInflater = LayoutInflater.from(mContext);

    }

    @Override
    public int getCount() {
        return searchbySubjectModels.size();
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position is caught and yields null instead of throwing.
        Object object = null;
        try
        {
            object =  searchbySubjectModels.get(position);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they shift after a removal.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent)
    {
        final ViewHolder holder;
        // Only a freshly inflated row looks up its child views; recycled rows reuse the holder
        // stored in their tag.
        if (view == null) {
            holder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.list_download_paper,
                    null);
            // Locate the TextView
            holder.tvbookmarkpaper = (TextView) view.findViewById(R.id.tv_universityname);
            holder.ivbookmarkviewpaper = (ImageView) view.findViewById(R.id.iv_view_paper);
            holder.ivbookmarkdownloadpaper = (ImageView) view.findViewById(R.id.iv_download_paper);
            holder.ivbookmarkpaper = (ImageView) view.findViewById(R.id.iv_bookmark_paper);
            holder.ivbookmarksharepaper = (ImageView) view.findViewById(R.id.iv_share_paper);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Set the results into TextViews
        holder.tvbookmarkpaper.setText(searchbySubjectModels.get(position).getPaperName());
        // The typeface is loaded from assets on every bind, not once per row.
        Typeface type = Typeface.createFromAsset(mContext.getAssets(), "font/dax_regular.ttf");
        holder.tvbookmarkpaper.setTypeface(type);
        // Click listeners are reset on each bind so they capture this row's current position, not
        // the position the recycled view last showed.
        holder.ivbookmarkviewpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {

                Intent overview = new Intent(mContext, ViewPaperActivity.class);
                overview.putExtra("selectedpaperlink", searchbySubjectModels.get(position).getLink());
                overview.putExtra("viewseletedpapername", searchbySubjectModels.get(position).getPaperName());
                overview.putExtra("viewseletedpaperid",searchbySubjectModels.get(position).getPaperId());
                mContext.startActivity(overview);
            }
        });

       holder.ivbookmarkdownloadpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Stores the paper name in shared global state, logs it to analytics and sets the
                // MainActivity flag to 1 before opening the link externally.
                Global.serachbyselectedpapername=searchbySubjectModelArrayList.get(position).getPaperName();
                Log.e("serachbyselectedpapername BookMark ","Global.serachbyselectedpapername  BookMark"+Global.serachbyselectedpapername);
                GATracking.chooseUniversity(Global.serachbyselectedpapername);
                MainActivity.mShowReqstPaperBtn=1;
                downloadPaper(searchbySubjectModelArrayList.get(position).getLink());
            }
        });


        holder.ivbookmarkpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                SearchbySubjectModel delmodel=searchbySubjectModelArrayList.get(position);

                // The lists change only when the database delete succeeds. Removing the same index
                // from both lists keeps them in step, and notifyDataSetChanged rebinds the rows so
                // later rows get their new positions.
                if (DatabaseFunctions.deleteBookMarkPaper(searchbySubjectModelArrayList.get(position).getDbId())) {
                    searchbySubjectModels.remove(position);
                    searchbySubjectModelArrayList.remove(position);
                    notifyDataSetChanged();
                }

            }
        });

        holder.ivbookmarksharepaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                sharePaper(searchbySubjectModelArrayList.get(position).getLink());
            }
        });
        return view;
    }

    private void downloadPaper(String link)
    {
        // Opens the link in whichever app the system picks for ACTION_VIEW.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        mContext.startActivity(browserIntent);
    }

    private void sharePaper(String link)
    {
        // Sends the link as plain text after a fixed message.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out this paper at: " + link);
        sendIntent.setType("text/plain");
        mContext.startActivity(sendIntent);
    }

    private class ViewHolder {
        TextView tvbookmarkpaper;
        ImageView ivbookmarkviewpaper,ivbookmarkdownloadpaper,ivbookmarkpaper,ivbookmarksharepaper;
    }
}
