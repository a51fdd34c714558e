/*
 * Shows the entries of the export path's Video folder as a two-column grid, newest first, and
 * opens ShareActivity for the one tapped. onCreateView fills photo through getFromSdcard before it
 * builds the adapter over that list. The click callback uses the same list to turn a tapped
 * position into a file path.
 */
package com.example.asp_win_7.makemeold.newphoto;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.asp_win_7.makemeold.Adapter.CreationVideoAdapter;
import com.example.asp_win_7.makemeold.Listner.SingleCallback;
import com.example.asp_win_7.makemeold.datamanager.DataManager;
import com.example.asp_win_7.makemeold.home.ShareActivity;
import com.example.asp_win_7.makemeold.model.Constant;
import com.wok.makemeold.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class VideoFragmnet extends Fragment {
    private static final String TAG = "AlbumFragment";
    CreationVideoAdapter adapter;
    RecyclerView imagesrecyclerview;

    public ArrayList<String> photo = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.albumfragmnet_layout,container,false);
        imagesrecyclerview=v.findViewById(R.id.imagesrecyclerview);
        imagesrecyclerview.setLayoutManager(new GridLayoutManager(getActivity(),2));
        // Runs before the adapter is built so the grid starts with the list already filled.
        getFromSdcard();
        adapter=new CreationVideoAdapter(getActivity(),photo);
        imagesrecyclerview.setAdapter(adapter);

        adapter.setItemClickCallback(new SingleCallback<View, Integer>() {
            @Override
            public void onSingleCallback(View v, Integer pos) {
                // Both shared flags are set on each tap, so only the video case is marked when
                // ShareActivity starts.
                Constant.isfromvideo = true;
                Constant.isfromimage = false;
                Intent intent=new Intent(getContext(), ShareActivity.class);
                // pos indexes photo, the same list that was handed to the adapter.
                intent.putExtra("shareimagepath",photo.get(pos));
                startActivity(intent);
            }
        });
        return v;
    }

    /**
     * Rebuilds photo from the Video folder, and clearing first keeps repeated calls from adding
     * duplicates. listFiles gives null when the folder is missing or unreadable, and the list then
     * stays empty. Every entry is added, directories included. Files sort by pathname, so a, b, c
     * becomes c, b, a after the reverse.
     */
    public void getFromSdcard() {
        photo.clear();
       String  savePath = DataManager.getExportPath();
        File file = new File(savePath+"/Video");
        File[] files = file.listFiles();
        if(files!=null) {
            // Exported names are time-based, so name order is oldest first.
            Arrays.sort(files);
            for (File file2 : files
                    ) {
                String data = file2.getAbsolutePath();
                photo.add(data);
            }
            // Reversing the sorted (oldest first) list gives newest first.
            Collections.reverse(photo);
        }
        Log.e(TAG, "getFromSdcard: "+photo.size());
    }

    /**
     * Only calls the superclass, so the list is not reloaded when the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
