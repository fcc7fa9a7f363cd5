/*
 * Shows a swipeable set of kural detail pages, each filled from a database row looked up by one of
 * the ids in the int array passed in the launching intent, starting at the page given by the
 * "position" extra. The inner adapter inflates one kural_detail view per page and fills it from
 * DBHelperKural.getDetail, whose result list is read by fixed indexes 0 to 9. A page-scroll
 * listener re-reads the current page's row into rowfav, sets the favourite button's icon from
 * DatabseHandlerKuralFav and rebinds that button to add or remove the row. A second button shares
 * the current kural through a chooser.
 */
package com.raltaza.thirukkural;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class KuralDetail extends AppCompatActivity {
    /**
     * Holds the dbhelper and idarray that getfloatdata reads, so those lookups depend on this
     * adapter having built at least one page.
     */
    private MyViewPagerAdapter myViewPagerAdapter;
    ViewPager viewPager;

    DatabseHandlerKuralFav db;
    /**
     * Row of the current page as read on the latest scroll callback; index 0 is the id used for
     * favourite lookups, and indexes 0 to 9 are passed in order to the KuralnameData constructor.
     */
    ArrayList<Object> rowfav;
    FloatingActionButton fab_fav;
    int id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_float);

        initializeBottomSheetAd();
        Bundle extraData = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, so the launching intent must
        // supply both this array and "position"; the array's length becomes the page count.
        int[] id_for_detail = extraData.getIntArray("id_for_detail");

        int currentPage = extraData.getInt("position");

        viewPager = findViewById(R.id.pager);

        myViewPagerAdapter = new MyViewPagerAdapter(getApplicationContext(), id_for_detail);
        viewPager.setAdapter(myViewPagerAdapter);
        // The page-change listener is registered after this call, so this initial jump produces no
        // listener callbacks.
        viewPager.setCurrentItem(currentPage);

        // Calling the Database Class Constructor
        db = new DatabseHandlerKuralFav(this);

        fab_fav = findViewById(R.id.fab_fav);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle("திருக்குறள்");

        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Reads the row from the database again on every scroll callback, using the
                // adapter's dbhelper.
                rowfav = getfloatdata(viewPager.getCurrentItem());
                final List<KuralnameData> favRow = db.getFavRow(rowfav.get(0).toString());

                // An empty result means the kural is not a favourite. When a row comes back with a
                // different id, the icon is left unchanged.
                if (favRow.size() == 0) {
                    fab_fav.setImageResource(R.drawable.ic_favorite_border_white);
                } else {
                    if (favRow.get(0).getId().equals(rowfav.get(0).toString())) {
                        fab_fav.setImageResource(R.drawable.ic_favorite_white);
                    }
                }


                // A new click listener replaces the old one on every scroll callback; it reads the
                // shared rowfav field, so a tap acts on the row from the latest scroll.
                fab_fav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Queries again at tap time so the decision reflects the table now, not
                        // its state at the last scroll.
                        final List<KuralnameData> favRow = db.getFavRow(rowfav.get(0).toString());

                        // No favourite row yet, so all ten fields of rowfav are copied into a new
                        // KuralnameData and stored.
                        if (favRow.size() == 0) {
                            //Adding to Favorites
                            db.AddtoFavorite(new KuralnameData(rowfav.get(0).toString(), rowfav.get(1).toString(), rowfav.get(2).toString(), rowfav.get(3).toString(), rowfav.get(4).toString(), rowfav.get(5).toString(), rowfav.get(6).toString(), rowfav.get(7).toString(),
                                    rowfav.get(8).toString(), rowfav.get(9).toString()));

                            Toast.makeText(getApplicationContext(), "Favourite Kural Added", Toast.LENGTH_SHORT).show();
                            fab_fav.setImageResource(R.drawable.ic_favorite_white);
                        } else {
                            // A row is removed only when the returned id matches the current
                            // page's id. Removal needs just the id.
                            if (favRow.get(0).getId().equals(rowfav.get(0).toString())) {
                                //Deleting from Favorites
                                db.RemoveFav(new KuralnameData(rowfav.get(0).toString()));

                                Toast.makeText(getApplicationContext(), "Remove Favourite Kural", Toast.LENGTH_SHORT).show();
                                fab_fav.setImageResource(R.drawable.ic_favorite_border_white);
                            }
                        }

                    }
                });

            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the row fresh for the current page instead of using rowfav, so sharing
                // does not depend on a scroll having happened.
                ArrayList<Object> rowfab = getfloatdata(viewPager.getCurrentItem());

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "திருக்குறள்");
                // Index 1 is the value the adapter stores as Kural, and index 8 is what the page
                // shows as VaraUrai.
                shareIntent.putExtra(Intent.EXTRA_TEXT, " குறள் : " + rowfab.get(1).toString() + "\n உரை : " + rowfab.get(8).toString());
                try {
                    // When no app can handle ACTION_SEND, startActivity throws
                    // ActivityNotFoundException and a toast is shown instead.
                    startActivity(Intent.createChooser(shareIntent, "Share this Kural"));
                } catch (ActivityNotFoundException ex) {

                    Toast.makeText(getApplicationContext(), "No apps available to share", Toast.LENGTH_LONG).show();

                }
            }
        });
    }

    /**
     * dbhelper is assigned only in instantiateItem, so this requires at least one page to have
     * been built. position must be below idarray.length.
     */
    public ArrayList<Object> getfloatdata(int position) {
        return myViewPagerAdapter.dbhelper.getDetail(myViewPagerAdapter.idarray[position]);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        switch (item.getItemId()) {
            // The toolbar's home arrow behaves as the back button.
            case android.R.id.home:

                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // method to initialise banner ad
    public void initializeBottomSheetAd() {
        // The AdView must exist in activity_float. Its listener only calls the superclass, so a
        // failed load changes nothing here.
        final AdView bannerAdView = findViewById(R.id.articleFeed_bannerAdview);
        bannerAdView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });
    }

    // MYPAGER ADAPTER
    public class MyViewPagerAdapter extends PagerAdapter {

        Context context;
        int[] idarray;
        DBHelperKural dbhelper;

        private LayoutInflater layoutInflater;
        /**
         * Overwritten each time a page is built, so these hold only the values of the most
         * recently built page.
         */
        String KuralId, Kural, KuralOne, KuralTwo, Preview, KuralPal, KuralAdhikaram, KuralIyal, VaraUrai, SalUrai;

        ImageView imgPreviewDetail;
        ScrollView sclDetail;
        ProgressBar prgLoading;
        /**
         * View references are reassigned on every instantiateItem, so they point at the newest
         * page only; getDetailFromDatabase must run within the same call to fill the right page.
         */
        TextView txtKuralName, txtKuralPal, txtKuralIyal, txtKuralAdhikaram, txtVaraUrai, txtSalUrai;


        public MyViewPagerAdapter(Context myContext, int[] id_for_detail) {
            context = myContext;
            idarray = id_for_detail;
            // Obtains the inflater from the enclosing activity's getSystemService, not from
            // myContext.
            layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // attachToRoot is false because the view is added to the container explicitly below.
            View view = layoutInflater.inflate(R.layout.kural_detail, container, false);

            // Font size comes from an integer resource; setTextSize with one argument treats it as
            // scaled pixels.
            int fs = getResources().getInteger(R.integer.font_size);
            // A new helper is created for each page, and the adapter's dbhelper then points to the
            // newest one.
            dbhelper = new DBHelperKural(context);

            txtKuralName = view.findViewById(R.id.txtKuralName);
            txtKuralPal = view.findViewById(R.id.txtKuralPal);
            txtKuralIyal = view.findViewById(R.id.txtKuralIyal);
            txtKuralAdhikaram = view.findViewById(R.id.txtKuralAdhikaram);
            txtVaraUrai = view.findViewById(R.id.txtVaraUrai);
            txtSalUrai = view.findViewById(R.id.txtSalUrai);
            imgPreviewDetail = view.findViewById(R.id.imgPreviewDetail);
            prgLoading = view.findViewById(R.id.prgLoading);
            sclDetail = view.findViewById(R.id.sclDetail);
            txtKuralName.setTextSize(fs);
            txtKuralPal.setTextSize(fs);
            txtKuralIyal.setTextSize(fs);
            txtKuralAdhikaram.setTextSize(fs);
            txtVaraUrai.setTextSize(fs);
            txtSalUrai.setTextSize(fs);


            // for database
            try {
                // The database must be opened before getDetailFromDatabase queries it. A
                // SQLException is rethrown unchanged, ending page creation.
                dbhelper.openDataBase();

            } catch (SQLException sqle) {
                throw sqle;
            }

            // Must follow the findViewById calls above because it writes into those views.
            getDetailFromDatabase(position);
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            // One page per id passed in the intent.
            return idarray.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added.
            container.removeView((View) object);
        }

        // get details from Database
        public void getDetailFromDatabase(int position) {

            // Get the details by passing ID
            ArrayList<Object> arrayList = dbhelper.getDetail(idarray[position]);

            // Fixed index mapping from the getDetail row: 0 id, 1 kural, 2 and 3 the two lines, 4
            // image name, 5 pal, 6 iyal, 7 adhikaram, 8 and 9 the two explanations.
            KuralId = arrayList.get(0).toString();
            Kural = arrayList.get(1).toString();
            KuralOne = arrayList.get(2).toString();
            KuralTwo = arrayList.get(3).toString();
            Preview = arrayList.get(4).toString();
            KuralPal = arrayList.get(5).toString();
            KuralIyal = arrayList.get(6).toString();
            KuralAdhikaram = arrayList.get(7).toString();
            VaraUrai = arrayList.get(8).toString();
            SalUrai = arrayList.get(9).toString();


            //Show details
            txtKuralName.setText(Html.fromHtml(KuralId + " : " + KuralOne + "<br/>" + KuralTwo));
            // Looks up a drawable whose name is the row's preview value; getIdentifier returns 0
            // when no drawable has that name.
            int resId = getResources().getIdentifier(Preview, "drawable", getPackageName());
            imgPreviewDetail.setImageResource(resId);
            txtKuralPal.setText("குறள் பால்: " + KuralPal);
            txtKuralIyal.setText("குறள் இயல்: " + KuralIyal);
            txtKuralAdhikaram.setText("அதிகாரம்: " + KuralAdhikaram);
            // Both explanations are parsed as HTML, so markup stored in the database is rendered.
            txtVaraUrai.setText(Html.fromHtml(VaraUrai));
            txtSalUrai.setText(Html.fromHtml(SalUrai));
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return view == object;
        }
    }
}
