/*
 * Shows a swipeable set of saved favourite kurals taken from a serialized KuralnameData list
 * passed in the intent, starting at the "position" page. Page content comes only from that
 * in-memory list, not from a database read. A page-scroll listener checks the current item's id
 * against DatabseHandlerKuralFav to set the favourite icon and rebinds that button to add or
 * remove the item. Removing a favourite does not change the list, so the page stays visible until
 * the activity is reopened. A second button shares the current kural's text and getsalUrai value
 * through a chooser.
 */
package com.raltaza.thirukkural;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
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

public class KuralFavouriteDetailActivity extends AppCompatActivity {
    ViewPager viewPager;
    FloatingActionButton fab_fav;


    DatabseHandlerKuralFav db;
    int  pos;
    private MyViewPagerAdapterFav myViewPagerAdapter;
    /**
     * The list from the intent; pager positions index it directly, so its size is the page count.
     */
    List<KuralnameData> favouritedataList;
    /**
     * Item read on the latest scroll callback, used only for the icon check.
     */
    KuralnameData kuralnameData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_float);
        initializeBottomSheetAd();
        Bundle extraData = getIntent().getExtras();
        // getExtras must not be null, so the launching intent has to carry this extra.
        pos = extraData.getInt("position");

        // The extra must deserialize to an ArrayList of KuralnameData, or the cast throws
        // ClassCastException; if it is absent the list is null and getCount throws when the
        // adapter is set.
        favouritedataList = (ArrayList<KuralnameData>) getIntent().getSerializableExtra("fvalist");

        viewPager = findViewById(R.id.pager);

        myViewPagerAdapter = new MyViewPagerAdapterFav(getApplicationContext(),favouritedataList);
        viewPager.setAdapter(myViewPagerAdapter);
        // Set before the listener is registered below, so this jump triggers no listener
        // callbacks.
        viewPager.setCurrentItem(pos);

        // Calling the Database Class Constructor
        db = new DatabseHandlerKuralFav(this);

        fab_fav = findViewById(R.id.fab_fav);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("பிடித்தவை");

        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Reads from the in-memory list; only the id is used to query the favourites
                // table.
                kuralnameData = favouritedataList.get(viewPager.getCurrentItem());
                final List<KuralnameData> favRow = db.getFavRow(kuralnameData.getId());

                // Empty result means not a favourite. A row with a different id leaves the icon as
                // it is.
                if (favRow.size() == 0) {
                    fab_fav.setImageResource(R.drawable.ic_favorite_border_white);
                } else {
                    if (favRow.get(0).getId().equals(kuralnameData.getId())) {
                        fab_fav.setImageResource(R.drawable.ic_favorite_white);
                    }
                }


                // Replaced on every scroll callback. It re-reads the current item at tap time
                // instead of using the field above.
                fab_fav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KuralnameData kuralnameData = favouritedataList.get(viewPager.getCurrentItem());
                        final List<KuralnameData> favRow = db.getFavRow(kuralnameData.getId());
                        // Not in the table, so all ten fields of the list item are copied into a
                        // new KuralnameData and stored.
                        if (favRow.size() == 0) {

                            //Adding to Favorites
                            db.AddtoFavorite(new KuralnameData(kuralnameData.getId(),kuralnameData.getKural(), kuralnameData.getKuralone(), kuralnameData.getKuraltwo(), kuralnameData.getpreview(), kuralnameData.getkuralPal(),
                                    kuralnameData.getkuralIyal(), kuralnameData.getkuralAdhikaram(), kuralnameData.getvaraUrai(), kuralnameData.getsalUrai()));
                            Toast.makeText(getApplicationContext(), "Favourite Kural Added", Toast.LENGTH_SHORT).show();
                            fab_fav.setImageResource(R.drawable.ic_favorite_white);
                        } else {
                            // After removal the item stays in favouritedataList and on screen, so
                            // tapping again adds it back.
                            if (favRow.get(0).getId().equals(kuralnameData.getId())) {
                                //Deleting from Favorites
                                db.RemoveFav(new KuralnameData(kuralnameData.getId()));
                                Toast.makeText(getApplicationContext(), "Removable Favourite Kural", Toast.LENGTH_SHORT).show();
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
                // Taken from the list, so sharing works even if the item has been removed from the
                // favourites table.
                KuralnameData kuralnameData = favouritedataList.get(viewPager.getCurrentItem());

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "திருக்குறள்");
                // Shares getsalUrai as the explanation.
                shareIntent.putExtra(Intent.EXTRA_TEXT, " குறள் : " + kuralnameData.getKural() + "\n உரை : " + kuralnameData.getsalUrai());
                try {
                    startActivity(Intent.createChooser(shareIntent, "Share this Kural"));
                } catch (ActivityNotFoundException ex) {

                    Toast.makeText(getApplicationContext(), "No apps available to share", Toast.LENGTH_LONG).show();

                }
            }
        });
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
        // Requires the AdView in activity_float. The listener only defers to the superclass, so a
        // failed load has no effect here.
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
    public class MyViewPagerAdapterFav extends PagerAdapter {

        Context context;
        /**
         * Same list object the activity reads for the favourite and share buttons, so both use the
         * same positions.
         */
        List<KuralnameData> arrayfavouritelist;
        private LayoutInflater layoutInflater;
        /**
         * Overwritten for each page built, so these hold only the newest page's values.
         */
        String KuralId,KuralOne, KuralTwo, Preview, KuralPal, KuralAdhikaram, KuralIyal, VaraUrai, SalUrai;

        ImageView imgPreviewDetail;
        ScrollView sclDetail;
        ProgressBar prgLoading;
        /**
         * Reassigned on every instantiateItem, so they refer to the newest page;
         * getDetailFromDatabase fills them within that same call.
         */
        TextView txtKuralName, txtKuralPal, txtKuralIyal, txtKuralAdhikaram, txtVaraUrai, txtSalUrai;

        public MyViewPagerAdapterFav(Context myContext, List<KuralnameData> favouritedataList) {
            context = myContext;
            arrayfavouritelist = favouritedataList;
            // Uses the enclosing activity's getSystemService rather than myContext.
            layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // attachToRoot is false because the view is added to the container below.
            View view = layoutInflater.inflate(R.layout.kural_detail, container, false);

            // Integer resource applied as a scaled-pixel text size to every text view on the page.
            int fs = getResources().getInteger(R.integer.font_size);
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
            // No database is opened here because each page's data is already in the list.
            getDetailFromDatabase(position);
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            // Page count follows the list passed in, and removing favourites never shrinks it.
            return arrayfavouritelist.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added.
            container.removeView((View) object);
        }


        // show details of the favourite at the given position
        public void getDetailFromDatabase(int position) {

            // Reads from the list only; no database query happens here despite the method name.
            KuralnameData kuralnameData = arrayfavouritelist.get(position);
            KuralId = kuralnameData.getId();
            KuralOne = kuralnameData.getKuralone();
            KuralTwo =kuralnameData.getKuraltwo();
            Preview = kuralnameData.getpreview();
            KuralPal = kuralnameData.getkuralPal();
            KuralAdhikaram =kuralnameData.getkuralAdhikaram();
            KuralIyal = kuralnameData.getkuralIyal();
            VaraUrai = kuralnameData.getvaraUrai();
            SalUrai = kuralnameData.getsalUrai();

            txtKuralName.setText(Html.fromHtml(KuralId + " : " + KuralOne + "<br/>" + KuralTwo));
            // The preview value is looked up as a drawable name; getIdentifier returns 0 when none
            // matches.
            int resId = getResources().getIdentifier(Preview, "drawable", getPackageName());
            imgPreviewDetail.setImageResource(resId);
            txtKuralPal.setText("குறள் பால்: " + KuralPal);
            txtKuralIyal.setText("குறள் இயல்: " + KuralIyal);
            txtKuralAdhikaram.setText("அதிகாரம்: " + KuralAdhikaram);
            // Both explanations are parsed as HTML before display.
            txtVaraUrai.setText(Html.fromHtml(VaraUrai));
            txtSalUrai.setText(Html.fromHtml(SalUrai));


        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the key, so identity comparison is
            // enough.
            return view == object;
        }
    }

}
