/*
 * Binds a list of question papers to rows with view, open-externally, bookmark and share actions.
 * Both list fields point at the caller's list, so titles and click actions read the same data.
 * Viewing starts ViewPaperActivity with the link, name and id extras it reads. Opening externally
 * first reports the stream, subject and paper name to analytics and sets the MainActivity flag.
 * Bookmarking checks stored bookmarks by paper id before saving through DatabaseFunctions.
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
import com.vs2.olduniversitypaperquestion.model.UniversityListModel;
import com.vs2.olduniversitypaperquestion.utils.GATracking;
import com.vs2.olduniversitypaperquestion.utils.Global;

import java.util.ArrayList;
import java.util.List;

public class PaperDownloadAdapter extends BaseAdapter {

    Context mContext;
    LayoutInflater layoutInflater;
    private ArrayList<UniversityListModel> universityListModelArrayList;
    private List<UniversityListModel> universityListModel = null;


    public PaperDownloadAdapter(Context context, ArrayList<UniversityListModel> universityListModelArrayList1) {
        this.universityListModel = universityListModelArrayList1;
        mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
        // The new empty list is replaced on the next line, so this field ends up as the same
        // object as universityListModel.
        universityListModelArrayList = new ArrayList<UniversityListModel>();
        this.universityListModelArrayList = universityListModelArrayList1;

    }

    @Override
    public int getCount() {

        return universityListModel.size();
    }

    @Override
    public Object getItem(int position) {
        // A position out of range is caught and returns null.
        Object result = null;
        try
        {
            result = universityListModel.get(position);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public long getItemId(int position) {
        // Positions double as row ids.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Child views are looked up, and the typeface loaded from assets, only when a row is first
        // inflated; recycled rows reuse the holder from their tag.
        if (view == null) {
            holder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.list_download_paper,
                    null);
            holder.tvuniversityname = (TextView) view.findViewById(R.id.tv_universityname);
            holder.ivviewpaper = (ImageView) view.findViewById(R.id.iv_view_paper);
            holder.ivdownloadpaper = (ImageView) view.findViewById(R.id.iv_download_paper);
            holder.ivsharepaper = (ImageView) view.findViewById(R.id.iv_share_paper);
            holder.ivbookmarkpaper = (ImageView) view.findViewById(R.id.iv_bookmark_paper);
            Typeface type = Typeface.createFromAsset(mContext.getAssets(), "font/dax_regular.ttf");
            holder.tvuniversityname.setTypeface(type);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tvuniversityname.setText(universityListModel.get(position).getName());
        // Listeners are replaced on every bind so each click uses the position this row currently
        // shows.
        holder.ivviewpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent overview = new Intent(mContext, ViewPaperActivity.class);
                overview.putExtra("selectedpaperlink", universityListModelArrayList.get(position).getLink());
                overview.putExtra("viewseletedpapername", universityListModelArrayList.get(position).getName());
                // These keys match what ViewPaperActivity reads, and that screen uses the id for
                // its own bookmark duplicate check.
                overview.putExtra("viewseletedpaperid",universityListModelArrayList.get(position).getId());
                mContext.startActivity(overview);
            }
        });

        holder.ivdownloadpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Log.e("onClick: ","selectedStream:"+Global.selectedStream);
                Log.e("onClick: ","selectedSub:"+Global.selectedSub);
                Log.e("onClick: ","link:"+universityListModelArrayList.get(position).getName());
                // Analytics gets the globally selected stream and subject plus this paper's name.
                GATracking.sawQuestionPaper(Global.selectedStream, Global.selectedSub, universityListModelArrayList.get(position).getName());
                Log.e("onClick: ","selectedStream:"+Global.selectedStream);
                Log.e("onClick: ","selectedSub:"+Global.selectedSub);
                Log.e("onClick: ","link:"+universityListModelArrayList.get(position).getName());
                Log.e("tracking ","sucess");
                // Sets a static flag on MainActivity, which is shared across screens.
                MainActivity.mShowReqstPaperBtn=1;
                Log.e("MainActivity_mShowReqstPaperBtn", "=" +MainActivity.mShowReqstPaperBtn);
                downloadPaper(universityListModelArrayList.get(position).getLink());
            }
        });


        holder.ivbookmarkpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveBookMarkPaper(mContext, position);
            }
        });

        holder.ivsharepaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharePaper(universityListModelArrayList.get(position).getLink());
            }
        });
        return view;
    }

    /**
     * Hands the link to whichever app the system picks for ACTION_VIEW on that URI.
     */
    private void downloadPaper(String link)
    {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        mContext.startActivity(browserIntent);
    }

    /**
     * Shares the link as plain text with a fixed prefix through ACTION_SEND.
     */
    private void sharePaper(String link)
    {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out this paper at: " + link);
        sendIntent.setType("text/plain");
        mContext.startActivity(sendIntent);
    }


    /**
     * Caches the row's child views so recycled rows skip findViewById.
     */
    private class ViewHolder {
        TextView tvuniversityname;
        ImageView ivviewpaper, ivdownloadpaper, ivsharepaper, ivbookmarkpaper;
    }

    /**
     * A paper is a duplicate when any stored bookmark has the same paper id; then only a toast
     * appears. With no stored bookmarks the scan is skipped and the save runs directly. A failed
     * save shows the same already-bookmarked toast as a duplicate, so the user cannot tell them
     * apart. The context parameter is used only for the toasts.
     */
    private void saveBookMarkPaper(Context mContext2, final int postidition) {
        if (DatabaseFunctions.getBookMarkPaper() != null && DatabaseFunctions.getBookMarkPaper().size() > 0) {
            for (int i = 0; i < DatabaseFunctions.getBookMarkPaper().size(); i++) {
                if ((universityListModelArrayList.get(postidition).getId()) == (DatabaseFunctions.getBookMarkPaper().get(i).getPaperId())) {
                    // Literal strings are shown here, unlike the string resources the activity
                    // uses for the same messages.
                    Toast.makeText(mContext2, "All Ready BookMark", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if (DatabaseFunctions.saveBookMarkPaper(universityListModelArrayList.get(postidition).getId(), universityListModelArrayList.get(postidition).getName(), universityListModelArrayList.get(postidition).getLink())) {
                Toast.makeText(mContext2, "Add BookMark", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext2, "All Ready BookMark", Toast.LENGTH_SHORT).show();
            }

        } else {
            if (DatabaseFunctions.saveBookMarkPaper(universityListModelArrayList.get(postidition).getId(), universityListModelArrayList.get(postidition).getName(), universityListModelArrayList.get(postidition).getLink())) {
                Toast.makeText(mContext2, "Add BookMark", Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(mContext2, "All Ready BookMark", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
