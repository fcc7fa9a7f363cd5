/*
 * Lists kurals from DBHelperKural in a ListView and filters them by the text typed into the action
 * bar SearchView. onCreateView creates and opens the database and starts a getDataTask, and every
 * search keystroke reopens it and starts another. Each task fills the shared static arrays through
 * getDataFromDatabase on a background thread. Only the last task to finish attaches ListAdapter,
 * which reads those arrays, and then closes the database. Tapping a row opens KuralDetail with the
 * id array and the row's position, while the RecyclerView is found but kept hidden.
 */
package com.raltaza.thirukkural;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class KuralList extends Fragment {
    ListView listKurals;
    /**
     * Static, so every instance shares one helper; each onCreateView replaces it with a new one
     * built for the current activity.
     */
    static DBHelperKural dbhelper;
    /**
     * These arrays are static and shared with other screens: the click handler passes id to
     * KuralDetail. Each query replaces them all, and they stay
     * index-aligned, one entry per result row.
     */
    static String[] Kural, Preview, Adhikaram,Pal,Iyal ;
    static int id[];
    /**
     * Raw rows from getAllData; getDataFromDatabase reads each inner list by column index.
     */
    ArrayList<ArrayList<Object>> data;
    ProgressBar prgLoading;
    TextView txtAlert;

    /**
     * Empty at start. doInBackground reads this field when it runs, not when the task is created,
     * so a task searches with whatever text is current at that moment.
     */
    String KuralNameKeyword = "";
    private View view;
    RecyclerView recyclerView;

    LinearLayoutManager linearLayoutManager;
    ListAdapter la;
    // Search tasks started and not yet finished; only the last one to finish shows its rows.
    int tasksRunning;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.kural_list, null);
        setHasOptionsMenu(true);
        dbhelper = new DBHelperKural(getActivity());
        la = new ListAdapter(getActivity());
        listKurals = view.findViewById(R.id.listBaby);
        recyclerView = view.findViewById(R.id.recycler_view);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        prgLoading = view.findViewById(R.id.prgLoading);
        txtAlert = view.findViewById(R.id.txtAlert);
        recyclerView.setVisibility(View.GONE);

        // The database must be created and opened before getDataTask runs. The last getDataTask to
        // finish closes it again in onPostExecute.
        dbhelper.createDataBase();
        try {
            dbhelper.openDataBase();
        } catch (SQLException e) {
            // android.database.SQLException is unchecked, so rethrowing lets it leave onCreateView
            // unchanged.
            throw e;
        }
        new getDataTask().execute();
        listKurals.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, final int position, long id) {
                Intent intent = new Intent(getActivity(), KuralDetail.class);
                // The whole id array goes to KuralDetail. The position indexes into it because
                // ListAdapter maps each list position straight to the same array index.
                intent.putExtra("id_for_detail", KuralList.id);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        return view;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_word, menu);
        // The cast needs the search item's action view to be an androidx SearchView.
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.search));
        final MenuItem searchMenuItem = menu.findItem(R.id.search);
        searchView.setQueryHint(getString(R.string.hint_input_article));
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus collapses the search item and empties the query without submitting
                // it.
                if (!hasFocus) {
                    searchMenuItem.collapseActionView();
                    searchView.setQuery("", false);

                }
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every keystroke reopens the database and starts a new task, because the last
                // finished task closes the connection. Several tasks can be in flight and write
                // the shared arrays, so the list is detached until the last one finishes.
                KuralNameKeyword = searchView.getQuery().toString();
                try {
                    dbhelper.openDataBase();
                } catch (SQLException e) {
                    throw e;
                }
                new getDataTask().execute();

                // Returning false leaves SearchView to take its default action on the text change.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning true marks submit as handled; the search has already run on each text
                // change.
                return true;
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }


    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker thread,
     * so tasksRunning and the list views are touched only on the main thread.
     */
    public class getDataTask extends AsyncTask<Void, Void, Void> {
        protected void onPreExecute() {
            tasksRunning++;
            // Detached so the ListView does not read the arrays while a background query replaces
            // them.
            listKurals.setAdapter(null);
            if (prgLoading.isShown() == false) {
                prgLoading.setVisibility(View.VISIBLE);
                txtAlert.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            getDataFromDatabase(KuralNameKeyword);
            return null;
        }

        protected void onPostExecute(Void result) {
            // With two quick keystrokes tasksRunning goes to 1 and then 2. The first task to
            // finish drops it to 1 and returns, and the second drops it to 0 and shows the rows.
            if (--tasksRunning > 0) {
                return;
            }
            prgLoading.setVisibility(View.INVISIBLE);

            // An empty result still attaches the adapter, whose count is then 0, and shows the
            // alert text instead.
            if (id.length > 0) {
                listKurals.setVisibility(View.VISIBLE);
                listKurals.setAdapter(la);
            } else {
                listKurals.setAdapter(la);
                txtAlert.setVisibility(View.VISIBLE);
            }
            // Closed only after the last task, so the next keystroke must open it again before
            // starting a task.
            dbhelper.close();
        }
    }

    /**
     * Runs on the background thread. Fresh arrays sized to the row count replace the old ones and
     * are filled from column 0 (id), 1 (kural), 4 (preview), 5 (adhikaram), 6 (pal) and 7 (iyal).
     * With no rows every array has length 0. A column 0 value that is not an integer makes
     * parseInt throw NumberFormatException.
     */
    public void getDataFromDatabase(String keyword) {
        data = dbhelper.getAllData(keyword);
        id = new int[data.size()];
        Kural = new String[data.size()];
        Preview = new String[data.size()];
        Adhikaram = new String[data.size()];
        Pal= new String[data.size()];
        Iyal = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            ArrayList<Object> row = data.get(i);
            id[i] = Integer.parseInt(row.get(0).toString());
            Kural[i] = row.get(1).toString();
            // Trimmed because the value is used as a drawable name in getIdentifier, where
            // surrounding spaces would match no resource.
            Preview[i] =  row.get(4).toString().trim();
            Adhikaram[i] = row.get(5).toString();
            Pal[i]=row.get(6).toString();
            Iyal[i] = row.get(7).toString();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);

    }

    /**
     * Reads the static arrays directly rather than holding its own data, so it shows whatever the
     * latest getDataFromDatabase wrote.
     */
    static class ListAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private Context ctx;

        public ListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            ctx = context;
        }

        public int getCount() {
            // Kural stays null until the first query finishes; the adapter is attached only in
            // onPostExecute, after the arrays exist.
            return Kural.length;
        }

        public Object getItem(int position) {
            // Returns the position itself, boxed as an Integer, rather than row data.
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // The size is applied only when a row is first inflated; recycled rows keep the size
            // they were given.
            int font_size = ctx.getResources().getInteger(R.integer.font_size);

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row, null);
                holder = new ViewHolder();
                holder.txtKuralName = convertView.findViewById(R.id.txtKuralName);
                holder.txtPal=convertView.findViewById(R.id.txtPal);
                holder.imgPreview = convertView.findViewById(R.id.imgPreview);
                holder.txtKuralName.setTextSize(font_size);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.txtKuralName.setText(Kural[position]);
            holder.txtPal.setText(" பால் :" + Pal[position] + " | அதிகாரம் : " + Adhikaram[position] + " | இயல் : " + Iyal[position]);
            // A missing drawable name gives 0 here.
            int resId = ctx.getResources().getIdentifier(Preview[position], "drawable", ctx.getPackageName());
            holder.imgPreview.setImageResource(resId);

            return convertView;
        }

        static class ViewHolder {
            TextView txtKuralName,txtPal;
            ImageView imgPreview;
        }
    }
}
