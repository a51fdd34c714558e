/*
 * Shows two tabs in one activity: a two-column grid of saved photo snapshots, and a container
 * holding VideoFragmnet. The tabs switch by changing visibility, with no fragment transaction. The
 * grid's list goes to the adapter once, so onResume refills that same list, rebuilds folders in
 * the same order and notifies the adapter. As a result, a tapped position also indexes the
 * matching saved folder. The photo tab shows first.
 */
package com.example.asp_win_7.makemeold.newphoto;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.asp_win_7.makemeold.Adapter.CreationVideoAdapter;
import com.example.asp_win_7.makemeold.Listner.SingleCallback;
import com.example.asp_win_7.makemeold.datamanager.DataManager;
import com.wok.makemeold.R;

import java.io.File;
import java.util.ArrayList;

/**
 * My Album: the saved photos (newest first; a tap reopens one in NewPhotoActivity) and, on the
 * second tab, the exported videos of VideoFragmnet.
 */
public class MyCreationActivity extends AppCompatActivity {
    private static final String TAG = "MyCreationActivity";
    RecyclerView photosrecyclerview;
    View videocontainer;
    TextView phototab, videotab;
    CreationVideoAdapter adapter;
    // Saved folders in the same order as the thumbnails in photo.
    File[] folders = new File[0];
    /**
     * Passed to the adapter in onCreate; onResume refills it in place and then notifies the
     * adapter.
     */
    public ArrayList<String> photo = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);

        photosrecyclerview = findViewById(R.id.photosrecyclerview);
        videocontainer = findViewById(R.id.video_container);
        phototab = findViewById(R.id.phototab);
        videotab = findViewById(R.id.videotab);

        photosrecyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new CreationVideoAdapter(this, photo);
        photosrecyclerview.setAdapter(adapter);
        adapter.setItemClickCallback(new SingleCallback<View, Integer>() {
            @Override
            public void onSingleCallback(View v, Integer pos) {
                // pos indexes folders because both are rebuilt together in onResume. The folder
                // path goes out as "load_image", which makes NewPhotoActivity skip the picker.
                startActivity(new Intent(MyCreationActivity.this, NewPhotoActivity.class)
                        .putExtra("load_image", folders[pos].getAbsolutePath()));
            }
        });

        // Only on first creation; after a recreation the fragment manager restores the fragment,
        // and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.video_container, new VideoFragmnet()).commit();
        }

        phototab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(true);
            }
        });
        videotab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(false);
            }
        });
        showTab(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A reopened photo may have been deleted or saved again meanwhile.
        folders = DataManager.getAllImageDirs();
        photo.clear();
        for (File folder : folders) {
            photo.add(new File(folder, DataManager.SNAPSHOT_FILE).getAbsolutePath());
        }
        // Runs on every resume, so the grid follows photos saved or removed while another screen
        // was open.
        adapter.notifyDataSetChanged();
    }

    /**
     * Exactly one of the two views is visible at a time, and the selected tab label matches it.
     */
    private void showTab(boolean photos) {
        photosrecyclerview.setVisibility(photos ? View.VISIBLE : View.GONE);
        videocontainer.setVisibility(photos ? View.GONE : View.VISIBLE);
        phototab.setSelected(photos);
        videotab.setSelected(!photos);
    }
}
