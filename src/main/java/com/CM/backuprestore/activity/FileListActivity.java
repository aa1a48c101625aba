/*
 * Shows a title taken from the launching intent above a vertical list of file names, bound once in
 * onCreate to the shared FontConfig.fileNames list through FileListAdapter.
 */
package com.CM.backuprestore.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.CM.backuprestore.R;

import app.backup.FileListAdapter;
import app.backup.model.FontConfig;

public class FileListActivity extends Activity {

    public TextView title;
    public RecyclerView recyclerView;
    public FileListAdapter adapter;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filelist);

        title = (TextView) findViewById(R.id.textview_title);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_filedata);

        // Without a ListTitle extra, getStringExtra yields null and the title shows no text.
        String t = getIntent().getStringExtra("ListTitle");

        title.setText(t);

        // Tells the RecyclerView that item changes never change its own size, so it can skip
        // measuring itself again when rows change.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);

        // The rows always come from the shared FontConfig.fileNames list, whatever the intent
        // carries.
        adapter = new FileListAdapter(this, FontConfig.fileNames);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
