/*
 * Builds the app's home screen: five cards (gallery, camera, album, rate, share), a spinning
 * settings icon, a showcase image and optional popup dialogs. onCreateView does all the setup: it
 * picks the showcase image from a stored launch counter, may show a promo dialog drawn from
 * SplashScreenFragment.popupdata and a rate-us dialog, wires every click, then fades the cards in
 * one after another. The camera and gallery cards check three permissions first, then set shared
 * static flags and open NewPhotoActivity. The "firstrun2" flag in "MyPrefs" is cleared in
 * onResume, so the rate-us check only runs on creations after the first resume. onActivityResult
 * keeps reopening NewPhotoActivity while no image folders exist.
 */
package com.example.asp_win_7.makemeold.home;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.asp_win_7.makemeold.ALAppController;
import com.example.asp_win_7.makemeold.AdData;
import com.example.asp_win_7.makemeold.SettingActivity;
import com.example.asp_win_7.makemeold.datamanager.DataManager;
import com.example.asp_win_7.makemeold.model.Constant;
import com.example.asp_win_7.makemeold.model.PrefrenceADS;
import com.example.asp_win_7.makemeold.newphoto.MyCreationActivity;
import com.example.asp_win_7.makemeold.newphoto.NewPhotoActivity;
import com.wok.makemeold.R;

public class PhotoListFragment extends Fragment {

    public static final String TAG = PhotoListFragment.class.getSimpleName();
    /**
     * Parallel to tv_array: the same index names the same action (0 gallery, 1 camera, 2 album, 3
     * rate, 4 share). The entrance-animation loop indexes both arrays with one counter, so they
     * must stay the same length.
     */
    CardView[] cardViews_array;
    TextView[] tv_array;
    ImageView iv_setting;
    SharedPreferences sharedpreferences;
    RotateAnimation rotate_animation;
    /**
     * When null, the entrance animation runs at once with default easing; when set, it runs 600 ms
     * later using this interpolator.
     */
    private Interpolator interpolator;

    /**
     * Showcase drawables, cycled one per fragment creation by the counter read in onCreateView.
     */
    int[] showImageResArray;

    PrefrenceADS preference;

    public PhotoListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_photo_list, container, false);
        // "MyPrefs" holds only the "firstrun2" flag here; the showcase counter lives in the
        // default shared preferences instead.
        sharedpreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        preference = new PrefrenceADS(getActivity());
        showImageResArray = new int[]{R.drawable.show_00_1, R.drawable.show_01_1,R.drawable.show_02_1};

        iv_setting = view.findViewById(R.id.iv_setting);
        /* Cards */
        cardViews_array = new CardView[5];
        cardViews_array[0] = view.findViewById(R.id.cv_gallery);
        cardViews_array[1] = view.findViewById(R.id.cv_camera);
        cardViews_array[2] = view.findViewById(R.id.cv_my_album);
        cardViews_array[3] = view.findViewById(R.id.cv_rate_us);
        cardViews_array[4] = view.findViewById(R.id.cv_share_app);
        /* TextViews */
        tv_array = new TextView[5];
        tv_array[0] = view.findViewById(R.id.tv_gallery);
        tv_array[1] = view.findViewById(R.id.tv_camera);
        tv_array[2] = view.findViewById(R.id.tv_my_album);
        tv_array[3] = view.findViewById(R.id.tv_rate_us);
        tv_array[4] = view.findViewById(R.id.tv_share_app);
        rotate_animation =
                new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate_animation.setDuration(3000);
        rotate_animation.setInterpolator(new LinearInterpolator());
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
        int value = settings.getInt("use_app_index", 0);
        // The modulo maps the ever-growing counter onto the array. For example, a stored value of
        // 4 with three images gives index 1, and 5 is then written back, so the next creation
        // shows index 2.
        int imageIndex = value % showImageResArray.length;
        SharedPreferences.Editor editor = settings.edit();
        // The pre-increment stores the next count, not the one just used. commit() writes
        // synchronously, so the new value is saved before the view is returned.
        editor.putInt("use_app_index", ++value);
        editor.commit();
        ImageView show_case = view.findViewById(R.id.montagens_show_case);
        show_case.setImageResource(showImageResArray[imageIndex]);
        Log.e(TAG, "onCreateView: "+AdData.showpopup);
        // The promo dialog needs a connection, a non-empty popupdata list and AdData.showpopup
        // equal to 1. The random index is drawn from 0 up to size minus one, so it always points
        // at an existing entry.
        if (Constant.isOnline(getActivity())) {

            if (SplashScreenFragment.popupdata.size() != 0) {
                int index = SplashScreenFragment.randomGenerator
                        .nextInt(SplashScreenFragment.popupdata
                                .size());
                Log.e(TAG, "onSuccessindex: " + index);
                if(AdData.showpopup==1){
                    adsDialog(index);
                }
            }

        }
        // "firstrun2" defaults to true and only becomes false in onResume, so the first ever
        // creation skips this check. Only the dialog's rate button saves isRated1 as 1. "No
        // thanks" leaves it at 0, so the dialog comes back on later creations.
        if (!sharedpreferences.getBoolean("firstrun2",true)){
            Log.e(TAG, "onCreateShowrate: "+ Constant.showrateflag );
            if (preference.get_INT(Constant.isRated1, 0)==0){
                showRateUsDialog();
            }
        }

        /* onClickListeners */
        cardViews_array[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyCreationActivity.class));
            }
        });
        // Camera path: marks the capture source before opening NewPhotoActivity. The four flags
        // are the mirror image of the gallery card's.
        cardViews_array[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If any permission is missing, this tap only requests them. The user must tap
                // again once they are granted.
                if (shouldAskCameraPermission()) {
                    askCameraPermission();
                } else {
                    Constant.iscameraclick=true;
                    Constant.isgalleryclick=false;
                    ALAppController.shouldLaunchPhotoGallery = false;
                    ALAppController.isImageCaptured = true;
                    MainActivity.shouldScrollToTop = true;
                    startActivity(new Intent(getActivity(), NewPhotoActivity.class));
                }
            }
        });
        // Gallery path: same launch as the camera card, but the flags select the photo gallery
        // instead of capture.
        cardViews_array[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shouldAskCameraPermission()) {
                    askCameraPermission();
                } else {
                    Constant.iscameraclick=false;
                    Constant.isgalleryclick=true;
                    ALAppController.shouldLaunchPhotoGallery = true;
                    ALAppController.isImageCaptured = false;
                    MainActivity.shouldScrollToTop = true;
                    startActivity(new Intent(getActivity(), NewPhotoActivity.class));
                }
            }
        });
        cardViews_array[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toGooglePlay();
            }
        });
        cardViews_array[4].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The share text is the string resource followed by a store web link built from
                // this app's package name.
                sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_text)+"\nhttps://play.google.com/store/apps/details?id="+getActivity().getPackageName());
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent,"Share via"));

            }
        });
        iv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
            }
        });


        /* AnimatedCards */
        if (interpolator == null) {
            // Start delays are i*200+100 ms, so cards and labels appear at 100, 300, 500, 700 and
            // 900 ms. The settings icon starts at 100 ms and also begins its 3-second linear spin.
            for (int i = 0; i < cardViews_array.length; i++) {
                cardViews_array[i].animate().setStartDelay(i * 200 + 100).alpha(1f).scaleX(1f).scaleY(1f);
                tv_array[i].animate().setStartDelay(i * 200 + 100).alpha(1f).scaleX(1f).scaleY(1f);
            }
            iv_setting.animate().setStartDelay(100).alpha(1f).scaleX(1f).scaleY(1f);
            iv_setting.startAnimation(rotate_animation);
        } else {
            // The Handler is created on the UI thread during onCreateView, so the delayed
            // animation runs on the main looper.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    for (int i = 0; i < cardViews_array.length; i++) {
                        cardViews_array[i].animate().setStartDelay(i * 200 + 100)
                                .setInterpolator(interpolator).alpha(1f).scaleX(1f).scaleY(1f);
                        tv_array[i].animate().setStartDelay(i * 200 + 100)
                                .setInterpolator(interpolator).alpha(1f).scaleX(1f).scaleY(1f);
                    }
                    iv_setting.animate().setStartDelay(100)
                            .setInterpolator(interpolator).alpha(1f).scaleX(1f).scaleY(1f);
                    iv_setting.startAnimation(rotate_animation);
                }
            }, 600);
        }

        return view;
    }
    /**
     * Non-cancelable rate prompt. It closes only through its two buttons, and only the rate button
     * marks the app as rated.
     */
    private void showRateUsDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.showratedilaog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        dialog.setCancelable(false);
        RelativeLayout nothankspage = dialog.findViewById(R.id.rel_nothnks);
        dialog.findViewById(R.id.rateapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rated flag is saved even when toGooglePlay finds no store handler and opens
                // nothing.
                toGooglePlay();
                preference.save_INT(Constant.isRated1, 1);
                dialog.dismiss();
            }
        });
        nothankspage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Shows the promo for popupdata entry index, which must be in range for that list. The dialog
     * cannot be cancelled by back or an outside touch, so it closes only through the buttons set
     * up below.
     */
    public void adsDialog(final int index) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.ads_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        ImageView imgLogo = dialog.findViewById(R.id.imgLogo);
        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
        RatingBar ratingBar = dialog.findViewById(R.id.ratingbar);
        TextView txtDescription = dialog.findViewById(R.id.txtDescription);
        TextView btnInstall = dialog.findViewById(R.id.btnInstall);
        TextView btnNoThanks = dialog.findViewById(R.id.btnNoThanks);
        TextView txtFreetag = dialog.findViewById(R.id.txfree);
        LinearLayout ll_main_layout = dialog.findViewById(R.id.mainView);

        // With forcetotap set to 1 the "No thanks" button is hidden, so tapping the main view,
        // which opens the store, is the only way to close the dialog.
        if (AdData.forcetotap == 1) {
            btnNoThanks.setVisibility(View.GONE);
        } else {
            btnNoThanks.setVisibility(View.VISIBLE);
        }
        // The empty-string concatenation turns the thumbnail value into a String before Glide
        // loads it.
        Glide.with(this)
                .load(""+ SplashScreenFragment.popupdata.get(index).getThumbnail())
                .into(imgLogo);
        txtTitle.setText(SplashScreenFragment.popupdata.get(index).getTitle());
        txtFreetag.setText(SplashScreenFragment.popupdata.get(index).getFree_tag());
        txtDescription.setText(SplashScreenFragment.popupdata.get(index).getMessage());
        // Tapping anywhere on the main layout opens the promoted app's store page, then dismisses
        // the dialog.
        ll_main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateApp(SplashScreenFragment.popupdata.get(index).getPackage_name());
                dialog.dismiss();
            }
        });

        btnNoThanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Opens a store listing for the given package. It tries the market: scheme first and falls
     * back to the web URL when no activity handles it.
     */
    public void rateApp(String app_package_name) {
        Intent intent = new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + app_package_name));
        // These flags open the store as a separate document or task, so it does not stack on this
        // app's back history. API 21 and up use NEW_DOCUMENT; older versions use
        // CLEAR_WHEN_TASK_RESET.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            flags |= Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        } else {
            flags |= Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET;
        }

        intent.addFlags(flags);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                    + app_package_name));
            startActivity(i);
        }
    }
    /**
     * Unlike rateApp, this checks up front that some activity resolves the market: link. If none
     * does, nothing is opened and there is no web fallback.
     */
    public void toGooglePlay() {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + getActivity().getPackageName()));
        if (getActivity().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() >= 1) {
            startActivity(intent);
        }
    }

    /**
     * True when any one of camera, write-storage or read-storage is not granted, so both photo
     * cards need all three.
     */
    public boolean shouldAskCameraPermission() {
        return ContextCompat
                .checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat
                .checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat
                .checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
    }

    public void askCameraPermission() {
        // Request code 99 is the value onRequestPermissionsResult matches on.
        ActivityCompat.requestPermissions(getActivity(), new String[]{
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        }, 99);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 99) {
            // Only the first two results (camera and write storage, in request order) are checked,
            // and fewer than two results counts as a denial. User-data folders are created only
            // when both are granted. Otherwise nothing happens.
            if (grantResults.length <= 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
            } else {
                DataManager.mkdirsForUserData();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 with OK refreshes MainActivity's images. REQUEST_CODE_NO_PHOTOS comes from the
        // NewPhotoActivity launched below, and cancelling it closes the host activity.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            ((MainActivity) getActivity()).imagesChanged();
        } else if (requestCode == SplashScreenFragment.REQUEST_CODE_NO_PHOTOS && resultCode != Activity.RESULT_OK) {
            // Returning here stops the code from reopening NewPhotoActivity and from applying a
            // transition to an activity that is finishing.
            getActivity().finish();
            return;
        }
        // While there are no saved image folders, NewPhotoActivity opens again under that code, so
        // the user is kept there until something is saved or they cancel.
        if (DataManager.getAllImageDirs().length == 0) {
            MainActivity.shouldScrollToTop = true;
            // The launch reuses REQUEST_CODE_NO_PHOTOS, so a cancel here comes back through the
            // finish branch above.
            startActivityForResult(new Intent(getActivity(), NewPhotoActivity.class), SplashScreenFragment.REQUEST_CODE_NO_PHOTOS);
        }
        // Fade transition applied after the result is handled, including after the relaunch above.
        getActivity().overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs after onCreateView, so the first creation reads "firstrun2" as true, and it is
        // cleared only on that first resume. commit() makes the write synchronous, so later
        // creations see false and can show the rate-us dialog.
        if (sharedpreferences.getBoolean("firstrun2",true)) {
            sharedpreferences.edit().putBoolean("firstrun2",false).commit();
            Log.e(TAG, "firstrun2: first");

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
