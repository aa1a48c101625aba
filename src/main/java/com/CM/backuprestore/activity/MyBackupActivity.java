/*
 * Hosts the saved-backups screen as two tabs, Phone Memory and SD Card, each running its own list
 * activity inside the tab host. The tab opened first comes from the integer extra named selected,
 * which follows the order the tabs are added. After creation and on every tab switch, the same
 * styling pass runs: reset every tab's background and title, then give the current tab the
 * tab_background drawable. The typeface is loaded once in onCreate and reused by the listener.
 */
package com.CM.backuprestore.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TabHost;
import android.widget.TextView;

import com.CM.backuprestore.R;

import app.backup.model.FontConfig;

public class MyBackupActivity extends TabActivity {
    public TabHost tabHost;
    public TabHost.TabSpec tabSpec;
    public Intent tabIntent;
    public int selectedTab;
    public Typeface typeface;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_backup);

        // 0 opens Phone Memory and 1 opens SD Card, following the addTab order below; 0 is also
        // used when the extra is absent.
        selectedTab = getIntent().getIntExtra("selected", 0);

        // createFromAsset throws if no font asset exists at this path, so the screen would fail to
        // open.
        typeface = Typeface.createFromAsset(getAssets(), FontConfig.semiboldFontPath);

        tabHost = (TabHost) findViewById(android.R.id.tabhost);

        tabSpec = tabHost.newTabSpec("Phone Memory");
        tabSpec.setIndicator("Phone Memory");
        tabIntent = new Intent(MyBackupActivity.this, PhoneMemoryBackupListActivity.class);
        tabSpec.setContent(tabIntent);
        tabHost.addTab(tabSpec);


        tabSpec = tabHost.newTabSpec("SD Card");
        tabSpec.setIndicator("SD Card");
        tabIntent = new Intent(MyBackupActivity.this, SDCardBackupListActivity.class);
        tabSpec.setContent(tabIntent);
        tabHost.addTab(tabSpec);


        // Must come after both addTab calls, because the index refers to the tab list built above.
        tabHost.setCurrentTab(selectedTab);

        TabHost tabHost = getTabHost();

        // Tab customization: style all tabs, then highlight the current one
        for (int i = 0; i < MyBackupActivity.this.tabHost.getTabWidget().getChildCount(); i++) {
            // Resetting every tab first clears the highlight left on whichever tab was current
            // before.
            MyBackupActivity.this.tabHost.getTabWidget().getChildAt(i).setBackgroundColor(Color.parseColor("#60ecebeb"));

            TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            tv.setTextColor(Color.parseColor("#000000"));
            tv.setTypeface(typeface);
        }

        // The index comes from getCurrentTab, so the highlight lands on the tab chosen by
        // setCurrentTab above.
        MyBackupActivity.this.tabHost.getTabWidget().getChildAt(MyBackupActivity.this.tabHost.getCurrentTab()).setBackground(getResources().getDrawable(R.drawable.tab_background));

        TextView tv = (TextView) tabHost.getCurrentTabView().findViewById(android.R.id.title);
        tv.setTextColor(Color.parseColor("#000000"));
        tv.setTypeface(typeface);

        // The styling above covers only the opening tab, and the listener repeats it on each
        // switch.
        MyBackupActivity.this.tabHost.setOnTabChangedListener(new TabChangeListener());
    }

    class TabChangeListener implements TabHost.OnTabChangeListener {

        public TabChangeListener() {}

        @Override
        public void onTabChanged(String tabId) {

            // Same pass as in onCreate; by the time this runs, getCurrentTab already returns the
            // newly chosen tab.
            TabHost tabHost = getTabHost();

            // Tab customization: style all tabs, then highlight the current one
            for (int i = 0; i < MyBackupActivity.this.tabHost.getTabWidget().getChildCount(); i++) {
                MyBackupActivity.this.tabHost.getTabWidget().getChildAt(i).setBackgroundColor(Color.parseColor("#60ecebeb"));

                TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
                tv.setTextColor(Color.parseColor("#000000"));
                tv.setTypeface(typeface);
            }

            MyBackupActivity.this.tabHost.getTabWidget().getChildAt(MyBackupActivity.this.tabHost.getCurrentTab()).setBackground(getResources().getDrawable(R.drawable.tab_background));

            TextView tv = (TextView) tabHost.getCurrentTabView().findViewById(android.R.id.title);
            tv.setTextColor(Color.parseColor("#000000"));
            tv.setTypeface(typeface);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
