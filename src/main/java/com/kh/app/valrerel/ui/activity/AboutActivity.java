/*
 * onCreate inflates the about layout through data binding, turns on the action bar's up arrow and
 * writes the installed version name into versionText. Tapping up finishes the activity.
 */
package com.kh.app.valrerel.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.kh.app.valrerel.R;
import com.kh.app.valrerel.binding.ActivityAboutBinding;

/**
 * About the app: its name, what it does and its version. Opened from the settings.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAboutBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_about);
        // Some themes have no action bar, so it is checked before use.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // getPackageInfo throws a checked exception; on failure versionText keeps whatever the
        // layout set.
        try {
            binding.versionText.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
