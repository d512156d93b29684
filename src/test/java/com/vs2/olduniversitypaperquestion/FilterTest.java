/*
 * Checks the university list filter in two ways: through the search action view in the action bar,
 * and by calling the adapter's Filter directly on a fixed list. Filter results are published later
 * through the main looper, which is why every check goes through waitFor.
 */
package com.vs2.olduniversitypaperquestion;

import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;

import com.vs2.olduniversitypaperquestion.adapter.UniversityListAdapter;
import com.vs2.olduniversitypaperquestion.model.UniversityListModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class FilterTest extends AppTestCase {

    @Test
    public void theActionBarSearchFiltersTheList() {
        startMain();
        tap(R.id.btnlistbyuniversity);
        ListView list = loadedList(R.id.lst_UniversityList);
        // The search item sits on the support action bar's toolbar, which is looked up by its
        // appcompat id.
        Toolbar toolbar = activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
        MenuItem search = toolbar.getMenu().findItem(R.id.action_search);
        search.expandActionView();
        SearchView searchView = (SearchView) search.getActionView();
        assertEquals("Search university", searchView.getQueryHint().toString());

        // Passing false only changes the text without submitting it, so the list filters as the
        // query text changes. An empty query brings every row back.
        searchView.setQuery("mum", false);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("Mumbai University", text(row(list, 0), R.id.tv_universityname));
        searchView.setQuery("", false);
        waitFor(() -> list.getAdapter().getCount() == 3);
    }

    @Test
    public void filterMatchesAStartOrAPartInAnyCase() {
        ArrayList<UniversityListModel> rows = new ArrayList<>(Arrays.asList(
                new UniversityListModel(1, "Gujarat University", 1, "", "7"),
                new UniversityListModel(2, "Mumbai University", 1, "", "2"),
                new UniversityListModel(3, "North Gujarat College", 1, "", "0")));
        UniversityListAdapter adapter = new UniversityListAdapter(RuntimeEnvironment.getApplication(), rows, 1);
        // Matching ignores case and is not limited to the start of a name. "GUJ" keeps both the
        // row that starts with Gujarat and the row that contains it later, in their list order.
        adapter.getFilter().filter("GUJ");
        waitFor(() -> adapter.getCount() == 2);
        assertEquals("Gujarat University", ((UniversityListModel) adapter.getItem(0)).getName());
        assertEquals("North Gujarat College", ((UniversityListModel) adapter.getItem(1)).getName());
        adapter.getFilter().filter("university");
        // Checking that item 1 is the same object as rows.get(1) shows the filtered rows are the
        // original objects in their original order.
        waitFor(() -> adapter.getCount() == 2 && adapter.getItem(1) == rows.get(1));
        adapter.getFilter().filter("x");
        waitFor(() -> adapter.getCount() == 0);
        adapter.getFilter().filter("");
        waitFor(() -> adapter.getCount() == 3);
    }
}
