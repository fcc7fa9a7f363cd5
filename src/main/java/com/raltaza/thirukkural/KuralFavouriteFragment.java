/*
 * Shows the saved favourite kurals in a vertical RecyclerView, with a placeholder layout when
 * there are none. onCreateView looks up the views and calls setAdapterData, which reads every row
 * from DatabseHandlerKuralFav once and gives that list to the inner adapter. Each row shows the
 * kural text, a pal, adhikaram and iyal line, and a drawable chosen by the row's preview name.
 * Tapping a row opens KuralFavouriteDetailActivity with the whole list and the tapped index.
 * Pull-to-refresh only clears its spinner after a short delay, and the list is not read again.
 */
package com.raltaza.thirukkural;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.Serializable;
import java.util.List;

public class KuralFavouriteFragment extends Fragment {

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    Adapterfav adapter;
    DatabseHandlerKuralFav cursorDatabase;
    LinearLayout placeholderLayout;
    /**
     * Same list object that the adapter holds, since setAdapterData passes it to Adapterfav
     * without copying it.
     */
    List<KuralnameData> favouritedataList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favouritelist, container, false);
        setHasOptionsMenu(true);
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        placeholderLayout = view.findViewById(R.id.relativeLayout);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 500 ms and then stops the refresh indicator; no data is reloaded, so the
                // rows stay as they were first loaded.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);

                    }
                }, 500);
            }
        });


        setAdapterData();
        return view;
    }

    /**
     * Loads all favourites once and binds them. It needs mRecyclerView and placeholderLayout, so it
     * must run after the findViewById calls in onCreateView.
     */
    private void setAdapterData() {
        cursorDatabase = new DatabseHandlerKuralFav(getActivity());
        favouritedataList = cursorDatabase.getAllData();
        adapter = new Adapterfav(getActivity(), favouritedataList);
        // Called before setAdapter because RecyclerView.Adapter throws IllegalStateException if
        // this setting changes once the adapter has observers.
        adapter.setHasStableIds(true);
        mRecyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // An empty result shows the placeholder layout and any rows hide it; the RecyclerView
        // itself stays visible either way.
        if (favouritedataList.size() == 0) {
            placeholderLayout.setVisibility(View.VISIBLE);
        } else {
            placeholderLayout.setVisibility(View.GONE);
        }

    }


    /**
     * Binds KuralnameData items into R.layout.row views. Its list is the fragment's
     * favouritedataList, so the count and the rows follow that list.
     */
    private class Adapterfav extends RecyclerView.Adapter<Adapterfav.ViewHolder> {
        List<KuralnameData> favouritedataList;


        Context context;

        public Adapterfav(Context context, List<KuralnameData> favouritedataList) {
            this.context = context;
            this.favouritedataList = favouritedataList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row, parent, false);
            return new ViewHolder(view);
        }
        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            KuralnameData dl = favouritedataList.get(position);
            holder.titleView.setText(dl.getKural());
            // For pal A, adhikaram B and iyal C this line reads " பால் :A | அதிகாரம் : B | இயல் :
            // C".
            holder.txtPal.setText(" பால் :" + dl.getkuralPal()+ " | அதிகாரம் : " + dl.getkuralAdhikaram()+ " | இயல் : " + dl.getkuralIyal());
            // The preview image name is the favourite's own. getIdentifier returns 0 when no
            // drawable has that name.
            int resId = context.getResources().getIdentifier(dl.getpreview(), "drawable", context.getPackageName());
            holder.imgPreview.setImageResource(resId);
            // The listener keeps the position passed to this bind call, so the detail screen opens
            // at the index the row had when it was bound.
            holder.rltv_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, KuralFavouriteDetailActivity.class);
                    // The cast compiles for any List but succeeds at run time only if the list
                    // object from getAllData implements Serializable; its KuralnameData items are
                    // Serializable.
                    intent.putExtra("fvalist", (Serializable) favouritedataList);
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                }
            });


        }

        @Override
        public int getItemCount() {
            return favouritedataList.size();
        }

        /**
         * Caches the row's views once per inflated row; rltv_main is the layout that takes the
         * click.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView,txtPal;
            public ImageView imgPreview;
            RelativeLayout rltv_main;

            public ViewHolder(View convertView) {
                super(convertView);
                titleView = convertView.findViewById(R.id.txtKuralName);
                txtPal=convertView.findViewById(R.id.txtPal);
                imgPreview = convertView.findViewById(R.id.imgPreview);
                rltv_main = convertView.findViewById(R.id.rltv_item);
            }
        }
    }
}
