package com.example.asp_win_7.makemeold.newphoto;

import android.app.Fragment;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment with the large square preview on top.
 */
public class LargeViewFragment extends Fragment {
    private static final String TAG = "LargeViewFragment";

    /**
     * Sizes view to the preview: as wide as the screen and as tall as it is wide.
     */
    public void scaleBlazarView(View view) {
        Point size = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = size.x;
        lp.height = size.x;
        view.setLayoutParams(lp);
    }
}
