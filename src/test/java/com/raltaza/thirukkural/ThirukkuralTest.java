/*
 * Runs the app's screens on the JVM under Robolectric and checks what a user sees: the launcher
 * list, search by word and by number, the kural detail pager, the favourite toggle, sharing, the
 * favourites list with its placeholder and pull-to-refresh, the about text, Up navigation and the
 * banner. Helpers drive the UI the way a user would: startMain and search wait for the list's
 * background load, startNext builds the activity from the intent the previous screen started, and
 * saveFavourite writes rows straight into the favourites table. The list expectations rest on a
 * data set of five kurals.
 */
package com.raltaza.thirukkural;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

@RunWith(RobolectricTestRunner.class)
public class ThirukkuralTest {

    // Starts the launcher as Android does and waits for the kural list to load.
    private MainActivity startMain() {
        // setup() drives the activity through create, start and resume, so the list fragment is
        // attached and its views exist before the wait.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForList(main);
        return main;
    }

    /**
     * Polls until the list has an adapter and the progress view is no longer visible, for at most
     * 1000 rounds of 10 ms (about 10 seconds); on timeout it returns quietly and the assertions
     * that follow report the failure.
     */
    private void waitForList(Activity activity) {
        ListView list = activity.findViewById(R.id.listBaby);
        View progress = activity.findViewById(R.id.prgLoading);
        for (int i = 0; i < 1000 && (list.getAdapter() == null || progress.getVisibility() == View.VISIBLE); i++) {
            // Parking gives the background thread time to finish; idling the main looper then runs
            // the results it posted back to the UI.
            LockSupport.parkNanos(10_000_000); // the list loads on an AsyncTask thread
            shadowOf(getMainLooper()).idle();
        }
    }

    private ListView search(MainActivity main, String keyword) {
        // The search item is looked up on the toolbar's menu because the activity made that
        // toolbar its action bar.
        MenuItem item = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search);
        // The item is expanded so its SearchView is shown, and the query is then set without
        // submitting it, so the list narrows through text-change handling rather than submit.
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(keyword, false);
        // The same wait serves here; it returns as soon as an adapter is set and the progress view
        // is hidden.
        waitForList(main);
        return main.findViewById(R.id.listBaby);
    }

    private String rowText(ListView list, int position, int id) {
        // With a null convertView the adapter builds a fresh row, so rows off screen, such as the
        // fifth of five, can still be read.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private <T extends Activity> T startNext(Activity from, Class<T> type) {
        // The intent the previous screen started is taken from its shadow, and its target class is
        // asserted first so a wrong screen fails with a clear message.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from that intent hands its extras to the new activity, as a real tap would.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    // The page that the pager shows, found by the kural number that starts its first line.
    private View page(Activity detail, String number) {
        ViewPager pager = detail.findViewById(R.id.pager);
        // ViewPager keeps only the pages near the current one as children, in no fixed order, so
        // the page is found by its text instead of by index.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Matching "number :" rather than the bare number keeps "1" from matching a page that
            // starts "10 : ...".
            if (text(page, R.id.txtKuralName).startsWith(number + " :")) {
                return page;
            }
        }
        throw new AssertionError("no page for kural " + number);
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private int shownImage(ImageView view) {
        // The shadow records which drawable resource built the image, so the test can compare it
        // with R.drawable ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private Intent sharedIntent(Activity detail) {
        // The share button starts a chooser, and the share intent itself travels inside it as
        // EXTRA_INTENT.
        detail.findViewById(R.id.fab).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private RecyclerView openFromMenu(MainActivity main, int menuId) {
        // The click goes through onOptionsItemSelected; idling runs the fragment commit, which is
        // posted to the main looper.
        shadowOf(main).clickMenuItem(menuId);
        shadowOf(getMainLooper()).idle();
        return main.findViewById(R.id.recycler_view);
    }

    private void saveFavourite(String id, String preview) {
        // Every field gets the id as a suffix so assertions can tell rows apart; id "3" gives "pal
        // 3", "iyal 3" and so on.
        new DatabseHandlerKuralFav(RuntimeEnvironment.getApplication()).AddtoFavorite(new KuralnameData(id, "kural " + id,
                "one " + id, "two " + id, preview, "pal " + id, "iyal " + id, "adhikaram " + id, "vara " + id, "sal " + id));
    }

    @Test
    public void startOpensOnTheKuralList() {
        MainActivity main = startMain();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof KuralList);
        assertEquals(5, ((ListView) main.findViewById(R.id.listBaby)).getCount());
    }

    @Test
    public void listShowsEveryKuralWithItsPalAdhikaramIyalAndPreview() {
        ListView list = startMain().findViewById(R.id.listBaby);
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("அகர முதல எழுத்தெல்லாம் ஆதி பகவன் முதற்றே உலகு.", rowText(list, 0, R.id.txtKuralName));
        // The fifth row checks the label order of the pal line: pal, then adhikaram, then iyal.
        assertEquals(" பால் :அறத்துப்பால் | அதிகாரம் : கடவுள் வாழ்த்து | இயல் : பாயிரவியல்", rowText(list, 4, R.id.txtPal));
        ImageView preview = list.getAdapter().getView(0, null, list).findViewById(R.id.imgPreview);
        assertEquals(R.drawable.kural_preview, shownImage(preview));
    }

    @Test
    public void searchNarrowsByWordsAndByNumber() {
        MainActivity main = startMain();
        ListView list = search(main, "சேர்ந்தார்");
        // Two of the five kurals contain the word, and they come back in kural-number order.
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(rowText(list, 0, R.id.txtKuralName).startsWith("மலர்மிசை"));
        assertTrue(rowText(list, 1, R.id.txtKuralName).startsWith("வேண்டுதல்"));
        // The next search fills the rows in the background; a frame laid out meanwhile must not
        // find the rows changed under the list.
        MenuItem item = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search);
        ((SearchView) item.getActionView()).setQuery("5", false);
        // Polls the list fragment's static Iyal array, which the background search for "5" fills,
        // until it holds the one match, without idling the main looper, so the result has not yet
        // reached the UI.
        for (int i = 0; i < 1000 && KuralList.Iyal.length != 1; i++) {
            LockSupport.parkNanos(10_000_000);
        }
        // The height grows by one so this layout call is not skipped and the list lays out its
        // rows against the adapter while the search is half done.
        list.layout(0, 0, list.getWidth(), list.getHeight() + 1);
        // Repeating the query then waits for the pending result; "5" matches a kural number, not
        // words in the text.
        list = search(main, "5");
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(rowText(list, 0, R.id.txtKuralName).startsWith("இருள்சேர்"));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.txtAlert).getVisibility());
    }

    @Test
    public void searchWithNoMatchEmptiesTheListAndShowsTheAlert() {
        MainActivity main = startMain();
        ListView list = search(main, "இல்லாதசொல்");
        // A word found in no kural leaves zero rows, and the alert text takes the list's place.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.txtAlert).getVisibility());
    }

    @Test
    public void tappedKuralOpensItsDetailPagingThroughTheResults() {
        MainActivity main = startMain();
        ListView list = search(main, "சேர்ந்தார்");
        // Position 1 picks the second search result, whose page is kural 4.
        list.performItemClick(null, 1, 1);
        KuralDetail detail = startNext(main, KuralDetail.class);
        ViewPager pager = detail.findViewById(R.id.pager);
        // The pager holds only the two search results and opens at the tapped position.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        View page = page(detail, "4");
        // The first line of a page is the number, " : ", then the kural's two lines joined by a
        // newline.
        assertEquals("4 : வேண்டுதல் வேண்டாமை இலானடி சேர்ந்தார்க்கு\nயாண்டும் இடும்பை இல.", text(page, R.id.txtKuralName));
        assertEquals("குறள் பால்: அறத்துப்பால்", text(page, R.id.txtKuralPal));
        assertEquals("குறள் இயல்: பாயிரவியல்", text(page, R.id.txtKuralIyal));
        assertEquals("அதிகாரம்: கடவுள் வாழ்த்து", text(page, R.id.txtKuralAdhikaram));
        assertTrue(text(page, R.id.txtVaraUrai).startsWith("விருப்பும் வெறுப்பும்"));
        assertTrue(text(page, R.id.txtSalUrai).startsWith("விருப்பு வெறுப்பு அற்றவனை"));
        assertEquals(R.drawable.kural_preview, shownImage((ImageView) page.findViewById(R.id.imgPreviewDetail)));
    }

    private KuralDetail openDetailOfFirstKural() {
        MainActivity main = startMain();
        ((ListView) main.findViewById(R.id.listBaby)).performItemClick(null, 0, 0);
        return startNext(main, KuralDetail.class);
    }

    @Test
    public void favouriteButtonOnDetailSavesEveryFieldThenRemovesIt() {
        KuralDetail detail = openDetailOfFirstKural();
        ImageView fav = detail.findViewById(R.id.fab_fav);
        // The outlined icon marks a kural not yet saved as a favourite.
        assertEquals(R.drawable.ic_favorite_border_white, shownImage(fav));
        fav.performClick();
        assertEquals("Favourite Kural Added", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorite_white, shownImage(fav));
        // The favourite is read back by id "1" to prove every column was copied from the kural
        // table.
        List<KuralnameData> saved = new DatabseHandlerKuralFav(detail).getFavRow("1");
        assertEquals(1, saved.size());
        KuralnameData kural = saved.get(0);
        assertEquals("அகர முதல எழுத்தெல்லாம் ஆதி பகவன் முதற்றே உலகு.", kural.getKural());
        assertEquals("அகர முதல எழுத்தெல்லாம் ஆதி", kural.getKuralone());
        assertEquals("பகவன் முதற்றே உலகு.", kural.getKuraltwo());
        assertEquals("kural_preview", kural.getpreview());
        assertEquals("அறத்துப்பால்", kural.getkuralPal());
        assertEquals("பாயிரவியல்", kural.getkuralIyal());
        assertEquals("கடவுள் வாழ்த்து", kural.getkuralAdhikaram());
        assertTrue(kural.getvaraUrai().startsWith("எழுத்துகள் எல்லாம்"));
        assertTrue(kural.getsalUrai().startsWith("அகரம் எழுத்துகளுக்கு"));

        // A second click toggles the favourite off, deleting the row and restoring the outlined
        // icon.
        fav.performClick();
        assertEquals("Remove Favourite Kural", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorite_border_white, shownImage(fav));
        assertEquals(0, new DatabseHandlerKuralFav(detail).getFavRow("1").size());
    }

    @Test
    public void shareButtonOnDetailSendsKuralAndVaraUraiOrSaysNoApp() {
        KuralDetail detail = openDetailOfFirstKural();
        String text = sharedIntent(detail).getStringExtra(Intent.EXTRA_TEXT);
        assertEquals(" குறள் : அகர முதல எழுத்தெல்லாம் ஆதி பகவன் முதற்றே உலகு.\n உரை : "
                + "எழுத்துகள் எல்லாம் அகரத்தில் தொடங்குகின்றன; அதுபோல உலகம் இறைவனில் தொடங்குகிறது.", text);

        // With activity checking on, Robolectric resolves intents against declared activities;
        // none handles the chooser, so the screen reports that no app can share.
        shadowOf(detail.getApplication()).checkActivities(true);
        detail.findViewById(R.id.fab).performClick();
        assertEquals("No apps available to share", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouritesListShowsSavedKuralsNewestFirstOrItsPlaceholder() throws Exception {
        MainActivity main = startMain();
        search(main, "இல்லாதசொல்");
        // The favourites table starts empty, so the placeholder layout is visible and the recycler
        // has no items.
        RecyclerView recycler = openFromMenu(main, R.id.menu_favourite);
        assertEquals(0, recycler.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.relativeLayout).getVisibility());

        saveFavourite("1", "kural_preview");
        saveFavourite("3", "ic_share");
        // Opening the menu again builds a new fragment, which reads the two rows just saved.
        recycler = openFromMenu(main, R.id.menu_favourite);
        assertEquals(View.GONE, main.findViewById(R.id.relativeLayout).getVisibility());
        assertEquals(2, recycler.getAdapter().getItemCount());
        // Newest first: kural 3 was saved after kural 1, so it is the first child.
        View newest = recycler.getChildAt(0);
        assertEquals("kural 3", text(newest, R.id.txtKuralName));
        assertEquals(" பால் :pal 3 | அதிகாரம் : adhikaram 3 | இயல் : iyal 3", text(newest, R.id.txtPal));
        assertEquals(R.drawable.ic_share, shownImage((ImageView) newest.findViewById(R.id.imgPreview)));
        assertEquals(R.drawable.kural_preview, shownImage((ImageView) recycler.getChildAt(1).findViewById(R.id.imgPreview)));

        // A pull calls the listener once the spinner's view animation ends, which Robolectric
        // does not report, so the test hands the pull to the listener that the fragment set.
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_refresh_layout);
        // The listener is private in SwipeRefreshLayout, so it is read by reflection.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The spinner is still on after 400 ms and off by 600 ms, so the fragment ends the refresh
        // at some delay between the two.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(swipe.isRefreshing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(swipe.isRefreshing());
    }

    private KuralFavouriteDetailActivity openFavouriteDetail() {
        // The favourite is saved before the launcher starts, so it is the only row and sits at
        // child 0.
        saveFavourite("2", "kural_preview");
        MainActivity main = startMain();
        RecyclerView recycler = openFromMenu(main, R.id.menu_favourite);
        recycler.getChildAt(0).findViewById(R.id.rltv_item).performClick();
        return startNext(main, KuralFavouriteDetailActivity.class);
    }

    @Test
    public void favouriteDetailShowsTheFavouriteRemovesReaddsAndSharesSalUrai() {
        KuralFavouriteDetailActivity detail = openFavouriteDetail();
        View page = page(detail, "2");
        // The favourite detail builds its first line from the line-one and line-two fields, giving
        // "2 : one 2\ntwo 2".
        assertEquals("2 : one 2\ntwo 2", text(page, R.id.txtKuralName));
        assertEquals("குறள் இயல்: iyal 2", text(page, R.id.txtKuralIyal));
        assertEquals("அதிகாரம்: adhikaram 2", text(page, R.id.txtKuralAdhikaram));
        assertEquals("sal 2", text(page, R.id.txtSalUrai));

        ImageView fav = detail.findViewById(R.id.fab_fav);
        // The filled icon shows, since the kural opened here is already a favourite.
        assertEquals(R.drawable.ic_favorite_white, shownImage(fav));
        fav.performClick();
        assertEquals(0, new DatabseHandlerKuralFav(detail).getFavRow("2").size());
        assertEquals(R.drawable.ic_favorite_border_white, shownImage(fav));
        fav.performClick();
        // After removal and re-adding, the row is complete again, checked through its vara urai
        // field.
        assertEquals("vara 2", new DatabseHandlerKuralFav(detail).getFavRow("2").get(0).getvaraUrai());
        assertEquals(R.drawable.ic_favorite_white, shownImage(fav));

        // Sharing from the favourite detail sends the kural field with the sal urai, where the
        // kural detail sends the vara urai.
        assertEquals(" குறள் : kural 2\n உரை : sal 2", sharedIntent(detail).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aboutShowsTheAboutText() {
        RecyclerView recycler = openFromMenu(startMain(), R.id.menu_about);
        assertEquals(1, recycler.getAdapter().getItemCount());
        // The about screen is one row whose text mentions the count of 1330 kurals.
        assertTrue(((TextView) recycler.getChildAt(0)).getText().toString().contains("1330 குறள்கள்"));
    }

    @Test
    public void upClosesBothDetailScreens() {
        Activity detail = openDetailOfFirstKural();
        // android.R.id.home is the id the Up button reports, and handling it must finish the
        // screen.
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());
        detail = openFavouriteDetail();
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void bothDetailScreensShowTheBanner() {
        // Both detail screens keep their banner view visible.
        assertEquals(View.VISIBLE, ((AdView) openDetailOfFirstKural().findViewById(R.id.articleFeed_bannerAdview)).getVisibility());
        assertEquals(View.VISIBLE, ((AdView) openFavouriteDetail().findViewById(R.id.articleFeed_bannerAdview)).getVisibility());
    }
}
