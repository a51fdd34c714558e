/*
 * Shows a finished result, either a still image or a looping video, whose location arrives in the
 * "shareimagepath" intent extra, and hands it to other apps through ACTION_SEND intents. The
 * static flag Constant.isfromimage decides both how the preview is drawn and how each share button
 * builds its intent. In image mode the string is parsed directly as a URI; in video mode the file
 * path is first turned into a FileProvider content URI. onCreate wires the views and listeners,
 * and onResume redraws the preview each time the screen comes back to the front, including after a
 * share target closes.
 */
package com.example.asp_win_7.makemeold.home;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import com.example.asp_win_7.makemeold.model.AdsClassnewOne;
import com.example.asp_win_7.makemeold.model.Constant;
import com.example.asp_win_7.makemeold.model.PrefrenceADS;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.wok.makemeold.R;

import java.io.File;
import java.util.List;
import java.util.Random;

public class ShareActivity extends AppCompatActivity {
    private static final String TAG = "ShareActivity";
    PrefrenceADS preference;
    /**
     * Shown as non-cancelable at the start of onCreate and dismissed only inside the non-null path
     * checks, so when the extra is missing it stays on screen.
     */
    ProgressDialog progressDialog;
    ImageView shareimge,home;

    ImageView snapshare,moreshare;
    VideoView sharevideo;
    ImageView whatsappshare,instagramshare,facebookshare,twittershare;
    /**
     * Read once in onCreate and reused by onResume and every share listener. None of these re-read
     * the intent, and the share listeners use it without a null check, so it must be set before
     * any button is pressed.
     */
    String  imagepath;

    /**
     * Computes rand.nextInt(max - min) + 1, which gives a value from 1 to max - min inclusive. For
     * example, min 2 and max 5 give nextInt(3), which is 0..2, so the result is 1..3. max must be
     * greater than min, because nextInt throws on a bound of zero or less.
     */
    private int getRandomNumber(int min, int max) {
        Random rand = new Random();
        return rand.nextInt(max - min) + 1;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        // Hides the status bar for this window so the preview and buttons use the whole screen.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        preference = new PrefrenceADS(this);

        Log.e(TAG, "onCreateShowrate: "+Constant.showrateflag );
        // Loads a default banner request into the ad view from the layout.
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        progressDialog=new ProgressDialog(ShareActivity.this);
        progressDialog.setMessage("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();


        shareimge=findViewById(R.id.shareimge);
        sharevideo=findViewById(R.id.sharevideo);

        whatsappshare=findViewById(R.id.whatsappshare);
        instagramshare=findViewById(R.id.instagramshare);
        facebookshare=findViewById(R.id.facebookshare);
        twittershare=findViewById(R.id.twittershare);
        snapshare=findViewById(R.id.snapshare);
        moreshare=findViewById(R.id.moreshare);
        home=findViewById(R.id.home);

        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the home icon through the same path as the system back key, which only
                // runs the default back behaviour.
                onBackPressed();
            }
        });

        // Image mode treats this string as a URI. Video mode treats it as a filesystem path for
        // new File, so the producer must supply the matching form for the current mode.
        imagepath=getIntent().getStringExtra("shareimagepath");
        Log.e(TAG, "onCreate: "+imagepath );

        if (imagepath!=null){
            progressDialog.dismiss();
            // Only one of the two views is visible at a time; the other is set to GONE so it takes
            // no layout space.
            if (Constant.isfromimage){
                shareimge.setVisibility(View.VISIBLE);
                sharevideo.setVisibility(View.GONE);
                shareimge.setImageURI(Uri.parse(imagepath));
            }else{
                shareimge.setVisibility(View.GONE);
                sharevideo.setVisibility(View.VISIBLE);
                sharevideo.setVideoURI(Uri.parse(imagepath));
                sharevideo.start();
                // Restarting on completion makes the preview loop until the view is torn down.
                sharevideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {

                        sharevideo.start();

                    }
                });
            }
        }


            AdsClassnewOne.ShowADS(ShareActivity.this);

        whatsappshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Image mode passes the stored URI string as is. The video branch below wraps the
                // file in a content URI because other apps read it through this app's
                // FileProvider.
                if (Constant.isfromimage){
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    // Pinning the package sends the intent to a single app. If that app is
                    // missing, startActivity throws ActivityNotFoundException, which is caught
                    // below and shown as a toast.
                    share.setPackage("com.whatsapp");
                    share.putExtra(Intent.EXTRA_STREAM, Uri.parse(imagepath));
                    share.setType("image/*");
                    // Gives the receiving app temporary read access to the content URI, which it
                    // needs to open a FileProvider URI it does not own.
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        startActivity(share);
                    } catch (ActivityNotFoundException ex) {
                        ex.printStackTrace();
                        Toast.makeText(ShareActivity.this, "Whatsapp doesn't installed", Toast.LENGTH_LONG).show();
                    }
                }else{
                    // The authority is this app's package name plus ".fileprovider" and must match
                    // the provider declared in the manifest. getUriForFile throws
                    // IllegalArgumentException if the file lies outside the provider's configured
                    // paths.
                    Uri uri = FileProvider.getUriForFile(ShareActivity.this,ShareActivity.this.getApplicationContext().getPackageName() + ".fileprovider",new File(imagepath));

                    Log.e(TAG, "onCreate: "+uri );

                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.setPackage("com.whatsapp");
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    share.setType("video/*");
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        startActivity(share);
                    } catch (ActivityNotFoundException ex) {
                        ex.printStackTrace();
                        Toast.makeText(ShareActivity.this, "Whatsapp doesn't installed", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Same two-mode pattern as the button above, with a different target package and a short
        // toast when that app is missing.
        instagramshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constant.isfromimage){
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.setPackage("com.instagram.android");
                    share.putExtra(Intent.EXTRA_STREAM, Uri.parse(imagepath));
                    share.setType("image/*");
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        startActivity(share);
                    } catch (ActivityNotFoundException ex) {
                        ex.printStackTrace();
                        Toast.makeText(ShareActivity.this, "Instagram doesn't installed", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Uri uri = FileProvider.getUriForFile(ShareActivity.this,ShareActivity.this.getApplicationContext().getPackageName() + ".fileprovider",new File(imagepath));

                    Log.e(TAG, "onCreate: "+uri );

                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.setPackage("com.instagram.android");
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    share.setType("video/*");
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        startActivity(share);
                    } catch (ActivityNotFoundException ex) {
                        ex.printStackTrace();
                        Toast.makeText(ShareActivity.this, "Instagram doesn't installed", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Same two-mode pattern again, with its own target package; the failure toast names the
        // target.
        facebookshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constant.isfromimage){
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.setPackage("com.facebook.katana");
                    share.putExtra(Intent.EXTRA_STREAM, Uri.parse(imagepath));
                    share.setType("image/*");
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        startActivity(share);
                    } catch (ActivityNotFoundException ex) {
                        ex.printStackTrace();
                        Toast.makeText(ShareActivity.this, "Facebook doesn't installed", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Uri uri = FileProvider.getUriForFile(ShareActivity.this,ShareActivity.this.getApplicationContext().getPackageName() + ".fileprovider",new File(imagepath));

                    Log.e(TAG, "onCreate: "+uri );

                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.setPackage("com.facebook.katana");
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    share.setType("video/*");
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        startActivity(share);
                    } catch (ActivityNotFoundException ex) {
                        ex.printStackTrace();
                        Toast.makeText(ShareActivity.this, "Facebook doesn't installed", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Unlike the other targets, this button checks for the app first and then picks one of its
        // send activities explicitly, rather than relying on setPackage alone.
        twittershare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constant.isfromimage){
                    try {
                        // Check if the Twitter app is installed on the phone.
                        PackageManager manager = getApplicationContext().getPackageManager();
                        // getLaunchIntentForPackage returns null when the package is not installed
                        // or has no launcher entry, which serves as the install check that chooses
                        // between sharing and the toast.
                        Intent i = manager.getLaunchIntentForPackage("com.twitter.android");
                        if (i != null) {
                            Intent tweetIntent = new Intent(Intent.ACTION_SEND);
                            tweetIntent.setType("video/*");
                            tweetIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imagepath));
                            // Lists every activity that accepts this send intent with its type.
                            // The loop takes the first one whose class name contains "twitter",
                            // makes the intent explicit with setClassName, starts it and returns.
                            // If no entry matches, the click does nothing visible.
                            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(tweetIntent, PackageManager.MATCH_DEFAULT_ONLY);

                            for (ResolveInfo resInfo : resInfoList) {
                                if (resInfo.activityInfo.name.contains("twitter")){
                                    tweetIntent.setClassName(resInfo.activityInfo.packageName, resInfo.activityInfo.name);
                                    startActivity(tweetIntent);
                                    return;
                                }
                            }
                        }else{
                            Toast.makeText(ShareActivity.this, "Twitter doesn't installed", Toast.LENGTH_SHORT).show();
                        }
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "You don't seem to have twitter installed on this device", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    // The video branch repeats the lookup above, but passes a FileProvider content
                    // URI built from the file path instead of the raw string.
                    Uri uri = FileProvider.getUriForFile(ShareActivity.this,ShareActivity.this.getApplicationContext().getPackageName() + ".fileprovider",new File(imagepath));

                    Log.e(TAG, "onCreate: "+uri );

                    try {
                        // Check if the Twitter app is installed on the phone.
                        PackageManager manager = getApplicationContext().getPackageManager();
                        Intent i = manager.getLaunchIntentForPackage("com.twitter.android");
                        if (i != null) {
                            Intent tweetIntent = new Intent(Intent.ACTION_SEND);
                            tweetIntent.setType("video/*");
                            tweetIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(tweetIntent, PackageManager.MATCH_DEFAULT_ONLY);

                            for (ResolveInfo resInfo : resInfoList) {
                                if (resInfo.activityInfo.name.contains("twitter")){
                                    tweetIntent.setClassName(resInfo.activityInfo.packageName, resInfo.activityInfo.name);
                                    startActivity(tweetIntent);
                                    return;
                                }
                            }
                        }else{
                            Toast.makeText(ShareActivity.this, "Twitter doesn't installed", Toast.LENGTH_SHORT).show();
                        }
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "You don't seem to have twitter installed on this device", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Same two-mode pattern as the first share buttons, using a long toast when the target app
        // is missing.
        snapshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constant.isfromimage){
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.setPackage("com.snapchat.android");
                    share.putExtra(Intent.EXTRA_STREAM, Uri.parse(imagepath));
                    share.setType("image/*");
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        startActivity(share);
                    } catch (ActivityNotFoundException ex) {
                        ex.printStackTrace();
                        Toast.makeText(ShareActivity.this, "Snapchat doesn't installed", Toast.LENGTH_LONG).show();
                    }
                }else{
                    Uri uri = FileProvider.getUriForFile(ShareActivity.this, ShareActivity.this.getApplicationContext().getPackageName() + ".fileprovider", new File(imagepath));

                    Log.e(TAG, "onCreate: "+uri );

                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.setPackage("com.snapchat.android");
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    share.setType("video/*");
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        startActivity(share);
                    } catch (ActivityNotFoundException ex) {
                        ex.printStackTrace();
                        Toast.makeText(ShareActivity.this, "Snapchat doesn't installed", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        // No package is set, so any app that handles the MIME type can receive the item. A failure
        // is only logged, and no toast is shown.
        moreshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constant.isfromimage){
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_STREAM, Uri.parse(imagepath));
                    share.setType("image/*");
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        startActivity(share);
                    } catch (ActivityNotFoundException ex) {
                        ex.printStackTrace();
                    }
                }else{
                    Uri uri = FileProvider.getUriForFile(ShareActivity.this,ShareActivity.this.getApplicationContext().getPackageName() + ".fileprovider",new File(imagepath));

                    Log.e(TAG, "onCreate: "+uri );

                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    share.setType("video/*");
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        startActivity(share);
                    } catch (ActivityNotFoundException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * onResume also runs right after onCreate, so on first launch the preview is set up twice. On
     * return from a share target, the URI is reloaded and the video restarts from the beginning.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (imagepath!=null){
            progressDialog.dismiss();
            if (Constant.isfromimage){
                shareimge.setVisibility(View.VISIBLE);
                sharevideo.setVisibility(View.GONE);
                shareimge.setImageURI(Uri.parse(imagepath));
            }else{
                shareimge.setVisibility(View.GONE);
                sharevideo.setVisibility(View.VISIBLE);
                sharevideo.setVideoURI(Uri.parse(imagepath));
                sharevideo.start();
                sharevideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {

                        sharevideo.start();

                    }
                });
            }
        }
    }

    /**
     * Only defers to the default behaviour; both the home icon and the system back key end here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
