/*
 * Hosts every top-level screen in one container: the kural list is placed there on first creation,
 * and each options-menu item replaces the container's fragment with a new list, favourites or
 * about fragment. Menu items this activity does not handle go to the superclass.
 */
package com.raltaza.thirukkural;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

/**
 * The launcher. It opens on the kural list, and its menu puts a new list, favourites or about
 * screen in the container.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("திருக்குறள்");
        // On recreation the fragment manager restores whatever fragment was in the container, so
        // the list is placed only on a fresh start and a restored screen is not reset.
        if (savedInstanceState == null) {
            showFragment(new KuralList());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true so the event stops here; any other id falls through to
        // the superclass.
        switch (item.getItemId()) {
            case R.id.menu_list:
                showFragment(new KuralList());
                return true;
            case R.id.menu_favourite:
                showFragment(new KuralFavouriteFragment());
                return true;
            case R.id.menu_about:
                showFragment(new AboutFragment());
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showFragment(Fragment fragment) {
        // replace drops the fragment currently in the container, and no back-stack entry is added,
        // so Back does not return to the previous screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
