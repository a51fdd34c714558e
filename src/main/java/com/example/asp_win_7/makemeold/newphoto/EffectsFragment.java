/*
 * Runs the screen that previews aging effects on the working photo. onCreateView loads a Model
 * from a saved image path, or creates one from the host activity's bitmap and face data, and hands
 * it to the GL view's renderer. Horizontal effect strips call back into onEffectClick. Some effect
 * modes are locked behind a per-mode preference flag: picking one opens a rewarded-video offer,
 * and the reward callback sets the flag and applies the remembered effect. Save and share ask the
 * model for a snapshot, poll for it on a background thread, then post UI work back through the
 * shared handler. mModel is set in onCreateView, and every later lifecycle method and click
 * handler relies on it.
 */
package com.example.asp_win_7.makemeold.newphoto;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.asp_win_7.makemeold.ALAppController;
import com.example.asp_win_7.makemeold.GLView;
import com.example.asp_win_7.makemeold.blazar.AppModelFactory;
import com.example.asp_win_7.makemeold.blazar.Model;
import com.example.asp_win_7.makemeold.datamanager.DataManager;
import com.example.asp_win_7.makemeold.datamanager.StorageHelper;
import com.example.asp_win_7.makemeold.effectpicker.EffectView;
import com.example.asp_win_7.makemeold.effectpicker.EffectsHorizontalScrollView;
import com.example.asp_win_7.makemeold.home.MainActivity;
import com.example.asp_win_7.makemeold.home.ShareActivity;
import com.example.asp_win_7.makemeold.model.AdsClassnewOne;
import com.example.asp_win_7.makemeold.model.AppEffectFactory;
import com.example.asp_win_7.makemeold.model.Constant;
import com.example.asp_win_7.makemeold.model.Effect;
import com.example.asp_win_7.makemeold.model.FreeEffectException;
import com.example.asp_win_7.makemeold.model.PrefrenceADS;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.wok.makemeold.R;

import java.io.File;
import java.util.List;

import ly.appt.oldify.OldifyEffectFactory;

/**
 * Registered as the click listener of all four effect strips, so a click in any of them arrives at
 * onEffectClick with the effect and the view that was tapped.
 */
public class EffectsFragment extends LargeViewFragment implements EffectsHorizontalScrollView.OnEffectClickListener {
    /**
     * The host activity's preview. onCreateView looks it up in the activity, then passes it to
     * scaleBlazarView and calls initRenderer on it.
     */
    GLView mGlView;

    /**
     * Bound by ButterKnife in onCreateView and scaled in onActivityCreated, after the view
     * hierarchy exists.
     */
    @BindView(R.id.effect_layout)
    public View mPlaceHolder;

    /**
     * The main strip of effects. onActivityCreated fills it with mEffects and marks the effect
     * that was preselected.
     */
    @BindView(R.id.effects_horizontal_scroll_view)
    EffectsHorizontalScrollView mEffectsHorizontalScrollView;

    /**
     * Its visibility decides what goBack does first: while it is shown, back only closes the
     * detail view.
     */
    @BindView(R.id.detail_horizontal_scroll_view)
    EffectsHorizontalScrollView mDetailHorizontalScrollView;

    @BindView(R.id.effect_scroll_view)
    EffectsHorizontalScrollView mMixHorizontalScrollView;

    /**
     * The video strip. onEffectClick and the reward callbacks look it up again by ID, refill it
     * and move its highlight.
     */
    @BindView(R.id.video_scroll_view)
    EffectsHorizontalScrollView mVideoHorizontalScrollView;

    @BindView(R.id.delete)
    ImageButton buttonDelete;

    @BindView(R.id.edit_apply_button)
    Button editApplyButton;

    @BindView(R.id.save)
    Button buttonSave;

    @BindView(R.id.shareButton)
    ImageView shareButton;

    @BindView(R.id.info_image_view)
    ImageView infoImageView;

    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.lockimage)
    ImageView lockimage;

    @BindView(R.id.effect_text)
    TextView effecttext;

    /**
     * These three radio buttons act as tabs. Each checked-change listener clears the backgrounds
     * of the other two and tells the model which tab was chosen.
     */
    @BindView(R.id.effectRadioButton)
    RadioButton effectRadioButton;
    @BindView(R.id.crossEffectRadioButton)
    RadioButton crossEffectRadioButton;
    @BindView(R.id.videoEffectRadioButton)
    RadioButton videoEffectRadioButton;

    /**
     * Created in setUpRewardedVideoAd during onCreateView. showRewardedVideo and
     * loadRewardedVideoAd dereference it, so neither may run before that.
     */
    public RewardedVideoAd rewardedVideoAd;
    /**
     * Mode of the last clicked effect. The reward callback reads it to choose which preference
     * flag to set, and the strip refresh uses it to find the button to highlight.
     */
    int effectMode;
    /**
     * The clicked effect and its view are kept here because a locked effect is applied later, in
     * onRewarded, after the ad finishes.
     */
    Effect effecttemp;
    EffectView effectViewtemp;


    String shareSubject;
    String shareBody;
    Intent shareIntent;
    /**
     * Created when the fragment is constructed, so posted runnables run on that thread's looper.
     * Background threads use it to hand UI work back.
     */
    Handler handler = new Handler();
    /**
     * Set to true by purchaseEffect and cleared about 500 ms later by enableShowingIAP.
     */
    public boolean isShowingIAP = false;
    public boolean mShared = false;


    /**
     * Non-null only when the activity was started with a "load_image" extra. It decides whether
     * the model is loaded or created, and where save writes.
     */
    public String mPathFromIntent;
    private Effect[] mEffects;
    public Effect mSelectedEffect;
    /**
     * The class used to find the preselected effect. Matching uses exact class equality, so a
     * subclass of this class would not match.
     */
    Class effectClass;
    public Model mModel;
    AlertDialog shareDialog;

    Uri imgUri;
    /**
     * Copied into the model only on the load path. It is never set to true in this class.
     */
    public boolean shouldLaunchShareMenu = false;
    public static final String TAG = "EffectsFragment";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    /**
     * Builds the screen and the model. The view is inflated and bound first. If the intent carries
     * a saved image path, the model is loaded from it and that model's effect picks the
     * preselection; otherwise the preselection comes from a string resource and a fresh model is
     * created. The renderer is started last, with whichever model exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View v = inflater.inflate(R.layout.fragment_effects, container, false);
        // Shows an ad through the app's ad helper before the views are bound; the helper only
        // needs the activity.
        AdsClassnewOne.ShowADS(getActivity());
        // Must run before any @BindView field is used. Everything below that touches bound views
        // depends on it.
        ButterKnife.bind(this, v);
        mGlView = getActivity().findViewById(R.id.gl_view);
        Log.e(TAG, "onEffectClick70: " + NewPhotoActivity.preference.get_INT(Constant.is707, 0));
        // Creates the rewarded video ad and starts loading it now, so an ad may be ready by the
        // time a locked effect is tapped.
        setUpRewardedVideoAd(getActivity());
        AdView adView = v.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Looks these three views up again in the inflated layout. ButterKnife has already bound
        // them from the same IDs.
        back = v.findViewById(R.id.back);
        lockimage = v.findViewById(R.id.lockimage);
        effecttext = v.findViewById(R.id.effect_text);
        // The on-screen back arrow uses the same goBack path as other back handling, so closing
        // the detail view or cancelling an edit happens before any exit.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        scaleBlazarView(mGlView);
        // Changes the live layout params of the info image. The width becomes the display width in
        // pixels; for example, a display 1080 pixels wide gives a width of 1080.
        ViewGroup.LayoutParams lp = infoImageView.getLayoutParams();

        Point point = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(point);
        lp.width = point.x;

        // Both getExtras() and containsKey are checked, so an intent with no extras, or with
        // extras but no "load_image", takes the default-effect branch.
        if (getActivity().getIntent().getExtras() != null && getActivity().getIntent().getExtras().containsKey("load_image")) {
            mPathFromIntent = getActivity().getIntent().getExtras().getString("load_image");
            Log.e(TAG, "onCreateViewrrrr: " + mPathFromIntent);
            // Sets the working image in DataManager first, so getWorkingImagePath on the next line
            // refers to this file.
            DataManager.loadWorkingImage(mPathFromIntent);
            try {
                mModel = AppModelFactory.load(getActivity(), DataManager.getWorkingImagePath());
            } catch (Exception e) {
                // Without a model the photo cannot be shown: the screen closes and has no view.
                e.printStackTrace();
                getActivity().finish();
                return null;
            }

            // The loaded model's current effect becomes the preselected one, so reopening a saved
            // photo highlights the effect it was saved with.
            if (mModel.getEffect() != null) {
                effectClass = mModel.getEffect().getClass();
            }

            mModel.shouldLaunchShareMenu = shouldLaunchShareMenu;
        } else {
            // The default effect is named by a fully qualified class name in resources and
            // resolved by reflection. A blank resource or an unknown class leaves effectClass
            // null, so nothing is preselected.
            String defaultEffectName = getResources().getString(R.string.default_effect);
            if (!defaultEffectName.equals("")) {
                try {
                    effectClass = Class.forName(defaultEffectName);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        // Every effect the app offers. The list fills the main strip and is searched for the
        // preselected effect.
        mEffects = AppEffectFactory.getEffects();

        mSelectedEffect = null;

        // The first effect whose runtime class equals effectClass wins. If none matches,
        // mSelectedEffect stays null, and the new model on the create path receives a null effect.
        if (effectClass != null) {
            for (Effect effect : mEffects) {
                if (effect.getClass().equals(effectClass)) {
                    mSelectedEffect = effect;
                    break;
                }
            }
        }

        // Only a new photo reaches this step. The model is built from the host NewPhotoActivity's
        // current bitmap, face vectors and gender, so the host must be that activity.
        if (mPathFromIntent == null) {
            NewPhotoActivity activity = (NewPhotoActivity) getActivity();
            try {
                mModel = AppModelFactory.create(getActivity(), DataManager.getWorkingImagePath(), activity.getCurrentBitmap(), activity.getCurrentFaceVectors(), mSelectedEffect, activity.isMale());
            } catch (Exception e) {
                // As on the load path: the screen closes and has no view.
                e.printStackTrace();
                activity.finish();
                return null;
            }
        }
        // Runs on both paths, with the model just loaded or created.
        mGlView.initRenderer(mModel);
        return v;
    }

    /**
     * Gives the model its view-created hook, asks the host activity for its progress bar, wires
     * the three tab buttons and finally checks the effect tab.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (mModel != null) {
            mModel.onViewCreated();
        }
        ((NewPhotoActivity) getActivity()).createProgressBar();
        effectRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking also fires this listener with false. Only the newly checked button
                // acts, so each tab switch calls the model exactly once.
                if (isChecked == true) {
                    crossEffectRadioButton.setBackgroundResource(0);
                    videoEffectRadioButton.setBackgroundResource(0);
                    mModel.effectRadioButtonTapped();
                }
            }
        });


        crossEffectRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    effectRadioButton.setBackgroundResource(0);
                    videoEffectRadioButton.setBackgroundResource(0);
                    mModel.crossEffectRadioButtonTapped();
                }
            }
        });

        videoEffectRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    effectRadioButton.setBackgroundResource(0);
                    crossEffectRadioButton.setBackgroundResource(0);
                    mModel.videoEffectRadioButtonTapped();
                }
            }
        });

        // Returns false so the touch is not consumed and the radio button still gets its normal
        // check handling.
        effectRadioButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (effectRadioButton.isChecked() == true) {
                    } else {
                    }
                }
                return false;
            }
        });

        crossEffectRadioButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {

                    if (crossEffectRadioButton.isChecked() == true) {
                    } else {
                    }
                }
                return false;
            }
        });

        // Checking the effect tab fires its listener, which calls effectRadioButtonTapped. If the
        // button is already checked, setChecked(true) makes no change and the listener does not
        // run.
        if (!(effectRadioButton.isChecked())) {
            effectRadioButton.setChecked(true);
        }
    }

    /**
     * Shown when a locked effect is tapped. The dialog cannot be cancelled with back or an outside
     * tap, so it closes only through its two controls. The transparent window background lets the
     * layout's own shape show.
     */
    private void showRewardedDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.showrewardeddialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        RelativeLayout rel_nothnks = dialog.findViewById(R.id.rel_nothnks);
        View video = dialog.findViewById(R.id.img_watchvideo);
        // Dismisses the dialog whether or not an ad was ready. If none was loaded, the click just
        // closes the dialog and the effect stays locked.
        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRewardedVideo();
                dialog.dismiss();
            }
        });

        rel_nothnks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();
    }

    /**
     * Unwinds one level per call, in a fixed order: an open detail view is closed first, then an
     * active edit is cancelled, and only then does the screen exit. Every path returns true, so
     * the caller always treats back as handled.
     */
    public boolean goBack() {


        Activity activity = getActivity();


        if (mDetailHorizontalScrollView.getVisibility() == View.VISIBLE) {
            mModel.closeDetailView();

            return true;
        }
        // The edit control view is looked up in the activity's layout, not in the fragment's. A
        // missing view or a null activity skips this step.
        if (activity != null && activity.findViewById(R.id.edit_control_view) != null && activity.findViewById(R.id.edit_control_view).getVisibility() == View.VISIBLE) {

            // The native edit is cancelled before the model leaves edit mode, so the engine drops
            // the pending edit first.
            mModel.getEngine().getGl2jniLib().cancelEditResult();
            mModel.exitEditMode();

            return true;
        }
        // The model is told about the effect change and prepared for the scroll view before the
        // null-activity check, so these steps run even when the fragment is detached.
        mModel.didChangeEffect();
        mModel.prepareToGoBackToScrollView();

        if (activity == null) {
            return true;
        }

        // The relaunch runs 50 ms later, posted through the handler, while the current activity
        // finishes at once below; it starts from that activity, as this fragment may be detached
        // by then. Which start-up mode the new NewPhotoActivity gets depends on
        // Constant.iscameraclick: camera flow when true, gallery flow when false.
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(50);
                } catch (Exception e) {

                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (Constant.iscameraclick == true) {
                            ALAppController.shouldLaunchPhotoGallery = false;
                            ALAppController.isImageCaptured = true;
                            MainActivity.shouldScrollToTop = true;
                            activity.startActivity(new Intent(activity, NewPhotoActivity.class));
                        } else {

                            ALAppController.shouldLaunchPhotoGallery = true;
                            ALAppController.isImageCaptured = false;

                            MainActivity.shouldScrollToTop = true;
                            activity.startActivity(new Intent(activity, NewPhotoActivity.class));
                        }

                    }
                });
            }
        }.start();
        // Finishing with RESULT_OK and a fade transition happens right away; the posted relaunch
        // runs afterwards.
        activity.setResult(Activity.RESULT_OK, new Intent());
        activity.finish();
        activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        return true;
    }


    /**
     * Fills and wires the strips once the activity exists. Everything is skipped when mEffects or
     * the model is null.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        scaleBlazarView(mPlaceHolder);

        if (mEffects != null && mModel != null) {
            mEffectsHorizontalScrollView.addEffects(mEffects);
            mEffectsHorizontalScrollView.setOnEffectClickListener(this);

            // The detail, mix and video strips are not filled here, but they share this fragment
            // as their listener so their clicks arrive at onEffectClick.
            mDetailHorizontalScrollView.setOnEffectClickListener(this);
            mMixHorizontalScrollView.setOnEffectClickListener(this);
            mVideoHorizontalScrollView.setOnEffectClickListener(this);

            // The selection is only set when there are effects; mSelectedEffect itself may still
            // be null.
            if (mEffects.length > 0) {
                mEffectsHorizontalScrollView.setSelectedEffect(mSelectedEffect);
            }
            // A FreeEffectException from refreshing the strip is only printed, so
            // setSelectedEffect below still runs.
            try {
                mModel.updateEffectsHorizontalScrollView();
            } catch (FreeEffectException e) {
                e.printStackTrace();
            }
            mModel.setSelectedEffect();
        }
    }

    /**
     * Gated modes (707, 705, 709, 708, 706 and 741) check their own preference flag, which reads 0
     * when unset. With 0 the reward dialog opens and nothing is applied yet; any other value
     * applies the effect and hides the lock icon. Any other mode applies at once and rebuilds the
     * video strip's highlight. Always returns true.
     */
    @Override
    public boolean onEffectClick(Effect effect, EffectView effectView) {
        // Stored before any branch so the reward callback can later apply this effect and hide the
        // lock icon on this view.
        this.effectViewtemp = effectView;
        this.effecttemp = effect;
        effectMode = effect.getEffectMode(true);
        Log.e(TAG, "onEffectClick: " + effectMode);
        // The six gated branches differ only in the preference key. For example, mode 708 with
        // Constant.is708 still at 0 opens the dialog; after a reward has saved 1, the same tap
        // applies the effect directly.
        if (effectMode == 707) {
            Log.e(TAG, "onEffectClick70: " + NewPhotoActivity.preference.get_INT(Constant.is707, 0));
            if (NewPhotoActivity.preference.get_INT(Constant.is707, 0) == 0) {
                showRewardedDialog();
            } else {
                mSelectedEffect = effect;
                mModel.setEffect(effect);
                effectView.findViewById(R.id.lockimage).setVisibility(View.GONE);
            }
        } else if (effectMode == 705) {
            Log.e(TAG, "onEffectClick705: " + NewPhotoActivity.preference.get_INT(Constant.is705, 0));
            if (NewPhotoActivity.preference.get_INT(Constant.is705, 0) == 0) {
                showRewardedDialog();
            } else {
                mSelectedEffect = effect;
                mModel.setEffect(effect);
                effectView.findViewById(R.id.lockimage).setVisibility(View.GONE);
            }
        } else if (effectMode == 709) {
            Log.e(TAG, "onEffectClick709: " + NewPhotoActivity.preference.get_INT(Constant.is709, 0));
            if (NewPhotoActivity.preference.get_INT(Constant.is709, 0) == 0) {
                showRewardedDialog();
            } else {
                mSelectedEffect = effect;
                mModel.setEffect(effect);
                effectView.findViewById(R.id.lockimage).setVisibility(View.GONE);
            }
        } else if (effectMode == 708) {
            Log.e(TAG, "onEffectClick708: " + NewPhotoActivity.preference.get_INT(Constant.is708, 0));
            if (NewPhotoActivity.preference.get_INT(Constant.is708, 0) == 0) {
                showRewardedDialog();
            } else {
                mSelectedEffect = effect;
                mModel.setEffect(effect);
                effectView.findViewById(R.id.lockimage).setVisibility(View.GONE);
            }
        } else if (effectMode == 706) {
            Log.e(TAG, "onEffectClick706: " + NewPhotoActivity.preference.get_INT(Constant.is706, 0));
            if (NewPhotoActivity.preference.get_INT(Constant.is706, 0) == 0) {
                showRewardedDialog();
            } else {
                mSelectedEffect = effect;
                mModel.setEffect(effect);
                effectView.findViewById(R.id.lockimage).setVisibility(View.GONE);
            }
        } else if (effectMode == 741) {
            Log.e(TAG, "onEffectClick741: " + NewPhotoActivity.preference.get_INT(Constant.is741, 0));
            if (NewPhotoActivity.preference.get_INT(Constant.is741, 0) == 0) {
                showRewardedDialog();
            } else {
                mSelectedEffect = effect;
                mModel.setEffect(effect);
                effectView.findViewById(R.id.lockimage).setVisibility(View.GONE);
            }

        } else {
            mSelectedEffect = effect;
            mModel.setEffect(effect);
            // Looks the video strip up in the activity's layout and refills it on every ungated
            // click. update() runs only when the container already has children.
            EffectsHorizontalScrollView mVideoHorizontalScrollView = getActivity().findViewById(R.id.video_scroll_view);
            Effect[] videoeffect = OldifyEffectFactory.getVideoEffects();
            mVideoHorizontalScrollView.addEffects(videoeffect);
            LinearLayout yearsButtonScrollView = mVideoHorizontalScrollView.getContainer();
            if (yearsButtonScrollView != null && yearsButtonScrollView.getChildCount() > 0) {
                mVideoHorizontalScrollView.update();
            }
            if (yearsButtonScrollView != null && yearsButtonScrollView.getChildCount() > 0) {
                // Two passes over the strip's children. First every button is reset to its
                // unselected look, then the button whose effect mode equals effectMode is shown as
                // selected. Each child is cast to EffectView, so the container must hold only
                // EffectViews.
                int selectedIndex = 0;

                for (int index = 0; index < yearsButtonScrollView.getChildCount(); ++index) {
                    EffectView yearButton = (EffectView) yearsButtonScrollView.getChildAt(index);
                    if (yearButton != null) {

                        yearButton.findViewById(R.id.selectionView).setVisibility(View.GONE);
                        yearButton.findViewById(R.id.effect_imageselected).setVisibility(View.GONE);
                        yearButton.findViewById(R.id.effectyeartextselectd).setVisibility(View.GONE);
                        yearButton.findViewById(R.id.effectyeartext).setVisibility(View.VISIBLE);
                        yearButton.findViewById(R.id.effect_text).setVisibility(View.VISIBLE);
                        yearButton.findViewById(R.id.effect_textselected).setVisibility(View.GONE);

                        // When several buttons match, the last one wins. When none match,
                        // selectedIndex stays 0: modes [a, b, c] with effectMode b highlight index
                        // 1, while a mode not in the list highlights index 0.
                        if (yearButton.getEffect().getEffectMode(true) == effectMode) {
                            selectedIndex = index;
                        }
                    }
                }
                Log.e(TAG, "selectVideoButtonAtIndex: " + selectedIndex);
                // Selection shows both the selected image and the normal effect image, and swaps
                // the year and effect texts to their selected versions.
                EffectView yearButton = (EffectView) yearsButtonScrollView.getChildAt(selectedIndex);
                if (yearButton != null) {
                    yearButton.findViewById(R.id.selectionView).setVisibility(View.VISIBLE);
                    yearButton.findViewById(R.id.effect_imageselected).setVisibility(View.VISIBLE);
                    yearButton.findViewById(R.id.effectyeartextselectd).setVisibility(View.VISIBLE);
                    yearButton.findViewById(R.id.effectyeartext).setVisibility(View.GONE);
                    yearButton.findViewById(R.id.effect_text).setVisibility(View.GONE);
                    yearButton.findViewById(R.id.effect_textselected).setVisibility(View.VISIBLE);
                    yearButton.findViewById(R.id.effect_image).setVisibility(View.VISIBLE);
                }
            }
        }
        return true;
    }

    /**
     * Shows the ad only when it has loaded. Otherwise the call does nothing and no reward follows.
     */
    public void showRewardedVideo() {
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        }
    }

    /**
     * The ad unit ID comes from a string resource. Loading is skipped while an ad is already
     * loaded, so repeated calls do not start a second request.
     */
    public void loadRewardedVideoAd() {
        if (!rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.loadAd(getActivity().getResources().getString(R.string.Google_rewardedvideo_Ad_ID), new AdRequest.Builder().build());
        }
    }

    /**
     * Gets the rewarded ad instance for the activity, sets a listener that carries the unlock
     * logic, and starts the first load. Called from onCreateView, so rewardedVideoAd exists before
     * any click handler uses it.
     */
    public void setUpRewardedVideoAd(Activity activity) {

        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {

            }

            // When the ad opens, the video strip is refilled and the button matching effectMode is
            // highlighted, the same way an ungated click does it. This happens before any reward
            // is granted.
            @Override
            public void onRewardedVideoAdOpened() {

                EffectsHorizontalScrollView mVideoHorizontalScrollView = getActivity().findViewById(R.id.video_scroll_view);
                Effect[] videoeffect = OldifyEffectFactory.getVideoEffects();
                mVideoHorizontalScrollView.addEffects(videoeffect);
                LinearLayout yearsButtonScrollView = mVideoHorizontalScrollView.getContainer();
                if (yearsButtonScrollView != null && yearsButtonScrollView.getChildCount() > 0) {
                    mVideoHorizontalScrollView.update();
                }

                if (yearsButtonScrollView != null && yearsButtonScrollView.getChildCount() > 0) {
                    int selectedIndex = 0;

                    for (int index = 0; index < yearsButtonScrollView.getChildCount(); ++index) {
                        EffectView yearButton = (EffectView) yearsButtonScrollView.getChildAt(index);
                        if (yearButton != null) {

                            yearButton.findViewById(R.id.selectionView).setVisibility(View.GONE);
                            yearButton.findViewById(R.id.effect_imageselected).setVisibility(View.GONE);
                            yearButton.findViewById(R.id.effectyeartextselectd).setVisibility(View.GONE);
                            yearButton.findViewById(R.id.effectyeartext).setVisibility(View.VISIBLE);
                            yearButton.findViewById(R.id.effect_text).setVisibility(View.VISIBLE);
                            yearButton.findViewById(R.id.effect_textselected).setVisibility(View.GONE);

                            if (yearButton.getEffect().getEffectMode(true) == effectMode) {
                                selectedIndex = index;
                            }
                        }
                    }
                    Log.e(TAG, "selectVideoButtonAtIndex: " + selectedIndex);
                    EffectView yearButton = (EffectView) yearsButtonScrollView.getChildAt(selectedIndex);
                    if (yearButton != null) {
                        yearButton.findViewById(R.id.selectionView).setVisibility(View.VISIBLE);
                        yearButton.findViewById(R.id.effect_imageselected).setVisibility(View.VISIBLE);
                        yearButton.findViewById(R.id.effectyeartextselectd).setVisibility(View.VISIBLE);
                        yearButton.findViewById(R.id.effectyeartext).setVisibility(View.GONE);
                        yearButton.findViewById(R.id.effect_text).setVisibility(View.GONE);
                        yearButton.findViewById(R.id.effect_textselected).setVisibility(View.VISIBLE);
                        yearButton.findViewById(R.id.effect_image).setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onRewardedVideoStarted() {

            }

            // Starts loading the next ad as soon as one closes, so a later locked effect can show
            // an ad.
            @Override
            public void onRewardedVideoAdClosed() {
                loadRewardedVideoAd();
            }

            // Runs when the user earns the reward. effectMode chooses the preference key set to 1.
            // The preference object is then rebuilt and the key read back: a 0 shows the lock
            // again, and any other value hides it, applies effecttemp and refreshes the video
            // strip highlight. A mode outside the six gated ones changes nothing.
            @Override
            public void onRewarded(RewardItem rewardItem) {

                if (effectMode == 707) {
                    NewPhotoActivity.preference.save_INT(Constant.is707, 1);
                    // NewPhotoActivity.preference is shared and static, so the rebuilt object
                    // replaces the one every later onEffectClick reads from.
                    NewPhotoActivity.preference = new PrefrenceADS(getActivity());
                    if (NewPhotoActivity.preference.get_INT(Constant.is707, 0) == 0) {
                        effectViewtemp.findViewById(R.id.lockimage).setVisibility(View.VISIBLE);
                    } else {
                        effectViewtemp.findViewById(R.id.lockimage).setVisibility(View.GONE);
                        mSelectedEffect = effecttemp;
                        mModel.setEffect(effecttemp);

                        EffectsHorizontalScrollView mVideoHorizontalScrollView = getActivity().findViewById(R.id.video_scroll_view);
                        Effect[] videoeffect = OldifyEffectFactory.getVideoEffects();
                        mVideoHorizontalScrollView.addEffects(videoeffect);
                        LinearLayout yearsButtonScrollView = mVideoHorizontalScrollView.getContainer();
                        if (yearsButtonScrollView != null && yearsButtonScrollView.getChildCount() > 0) {
                            mVideoHorizontalScrollView.update();
                        }

                        if (yearsButtonScrollView != null && yearsButtonScrollView.getChildCount() > 0) {
                            int selectedIndex = 0;

                            for (int index = 0; index < yearsButtonScrollView.getChildCount(); ++index) {
                                EffectView yearButton = (EffectView) yearsButtonScrollView.getChildAt(index);
                                if (yearButton != null) {

                                    yearButton.findViewById(R.id.selectionView).setVisibility(View.GONE);
                                    yearButton.findViewById(R.id.effect_imageselected).setVisibility(View.GONE);
                                    yearButton.findViewById(R.id.effectyeartextselectd).setVisibility(View.GONE);
                                    yearButton.findViewById(R.id.effectyeartext).setVisibility(View.VISIBLE);
                                    yearButton.findViewById(R.id.effect_text).setVisibility(View.VISIBLE);
                                    yearButton.findViewById(R.id.effect_textselected).setVisibility(View.GONE);

                                    if (yearButton.getEffect().getEffectMode(true) == effectMode) {
                                        selectedIndex = index;
                                    }
                                }
                            }
                            Log.e(TAG, "selectVideoButtonAtIndex: " + selectedIndex);
                            EffectView yearButton = (EffectView) yearsButtonScrollView.getChildAt(selectedIndex);
                            if (yearButton != null) {
                                yearButton.findViewById(R.id.selectionView).setVisibility(View.VISIBLE);
                                yearButton.findViewById(R.id.effect_imageselected).setVisibility(View.VISIBLE);
                                yearButton.findViewById(R.id.effectyeartextselectd).setVisibility(View.VISIBLE);
                                yearButton.findViewById(R.id.effectyeartext).setVisibility(View.GONE);
                                yearButton.findViewById(R.id.effect_text).setVisibility(View.GONE);
                                yearButton.findViewById(R.id.effect_textselected).setVisibility(View.VISIBLE);
                                yearButton.findViewById(R.id.effect_image).setVisibility(View.VISIBLE);
                            }
                        }

                    }
                } else if (effectMode == 705) {
                    // Same unlock sequence as the branch above, but for Constant.is705. The other
                    // gated branches below follow the same pattern with their own keys.
                    NewPhotoActivity.preference.save_INT(Constant.is705, 1);
                    NewPhotoActivity.preference = new PrefrenceADS(getActivity());
                    if (NewPhotoActivity.preference.get_INT(Constant.is705, 0) == 0) {
                        effectViewtemp.findViewById(R.id.lockimage).setVisibility(View.VISIBLE);
                    } else {
                        effectViewtemp.findViewById(R.id.lockimage).setVisibility(View.GONE);
                        mSelectedEffect = effecttemp;
                        mModel.setEffect(effecttemp);

                        EffectsHorizontalScrollView mVideoHorizontalScrollView = getActivity().findViewById(R.id.video_scroll_view);
                        Effect[] videoeffect = OldifyEffectFactory.getVideoEffects();
                        mVideoHorizontalScrollView.addEffects(videoeffect);
                        LinearLayout yearsButtonScrollView = mVideoHorizontalScrollView.getContainer();
                        if (yearsButtonScrollView != null && yearsButtonScrollView.getChildCount() > 0) {
                            mVideoHorizontalScrollView.update();
                        }

                        if (yearsButtonScrollView != null && yearsButtonScrollView.getChildCount() > 0) {
                            int selectedIndex = 0;

                            for (int index = 0; index < yearsButtonScrollView.getChildCount(); ++index) {
                                EffectView yearButton = (EffectView) yearsButtonScrollView.getChildAt(index);
                                if (yearButton != null) {

                                    yearButton.findViewById(R.id.selectionView).setVisibility(View.GONE);
                                    yearButton.findViewById(R.id.effect_imageselected).setVisibility(View.GONE);
                                    yearButton.findViewById(R.id.effectyeartextselectd).setVisibility(View.GONE);
                                    yearButton.findViewById(R.id.effectyeartext).setVisibility(View.VISIBLE);
                                    yearButton.findViewById(R.id.effect_text).setVisibility(View.VISIBLE);
                                    yearButton.findViewById(R.id.effect_textselected).setVisibility(View.GONE);

                                    if (yearButton.getEffect().getEffectMode(true) == effectMode) {
                                        selectedIndex = index;
                                    }
                                }
                            }
                            Log.e(TAG, "selectVideoButtonAtIndex: " + selectedIndex);
                            EffectView yearButton = (EffectView) yearsButtonScrollView.getChildAt(selectedIndex);
                            if (yearButton != null) {
                                yearButton.findViewById(R.id.selectionView).setVisibility(View.VISIBLE);
                                yearButton.findViewById(R.id.effect_imageselected).setVisibility(View.VISIBLE);
                                yearButton.findViewById(R.id.effectyeartextselectd).setVisibility(View.VISIBLE);
                                yearButton.findViewById(R.id.effectyeartext).setVisibility(View.GONE);
                                yearButton.findViewById(R.id.effect_text).setVisibility(View.GONE);
                                yearButton.findViewById(R.id.effect_textselected).setVisibility(View.VISIBLE);
                                yearButton.findViewById(R.id.effect_image).setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else if (effectMode == 709) {
                    NewPhotoActivity.preference.save_INT(Constant.is709, 1);
                    NewPhotoActivity.preference = new PrefrenceADS(getActivity());
                    if (NewPhotoActivity.preference.get_INT(Constant.is709, 0) == 0) {
                        effectViewtemp.findViewById(R.id.lockimage).setVisibility(View.VISIBLE);
                    } else {
                        effectViewtemp.findViewById(R.id.lockimage).setVisibility(View.GONE);
                        mSelectedEffect = effecttemp;
                        mModel.setEffect(effecttemp);
                        EffectsHorizontalScrollView mVideoHorizontalScrollView = getActivity().findViewById(R.id.video_scroll_view);
                        Effect[] videoeffect = OldifyEffectFactory.getVideoEffects();
                        mVideoHorizontalScrollView.addEffects(videoeffect);
                        LinearLayout yearsButtonScrollView = mVideoHorizontalScrollView.getContainer();
                        if (yearsButtonScrollView != null && yearsButtonScrollView.getChildCount() > 0) {
                            mVideoHorizontalScrollView.update();
                        }

                        if (yearsButtonScrollView != null && yearsButtonScrollView.getChildCount() > 0) {
                            int selectedIndex = 0;

                            for (int index = 0; index < yearsButtonScrollView.getChildCount(); ++index) {
                                EffectView yearButton = (EffectView) yearsButtonScrollView.getChildAt(index);
                                if (yearButton != null) {

                                    yearButton.findViewById(R.id.selectionView).setVisibility(View.GONE);
                                    yearButton.findViewById(R.id.effect_imageselected).setVisibility(View.GONE);
                                    yearButton.findViewById(R.id.effectyeartextselectd).setVisibility(View.GONE);
                                    yearButton.findViewById(R.id.effectyeartext).setVisibility(View.VISIBLE);
                                    yearButton.findViewById(R.id.effect_text).setVisibility(View.VISIBLE);
                                    yearButton.findViewById(R.id.effect_textselected).setVisibility(View.GONE);

                                    if (yearButton.getEffect().getEffectMode(true) == effectMode) {
                                        selectedIndex = index;
                                    }
                                }
                            }
                            Log.e(TAG, "selectVideoButtonAtIndex: " + selectedIndex);
                            EffectView yearButton = (EffectView) yearsButtonScrollView.getChildAt(selectedIndex);
                            if (yearButton != null) {
                                yearButton.findViewById(R.id.selectionView).setVisibility(View.VISIBLE);
                                yearButton.findViewById(R.id.effect_imageselected).setVisibility(View.VISIBLE);
                                yearButton.findViewById(R.id.effectyeartextselectd).setVisibility(View.VISIBLE);
                                yearButton.findViewById(R.id.effectyeartext).setVisibility(View.GONE);
                                yearButton.findViewById(R.id.effect_text).setVisibility(View.GONE);
                                yearButton.findViewById(R.id.effect_textselected).setVisibility(View.VISIBLE);
                                yearButton.findViewById(R.id.effect_image).setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else if (effectMode == 708) {
                    NewPhotoActivity.preference.save_INT(Constant.is708, 1);
                    NewPhotoActivity.preference = new PrefrenceADS(getActivity());
                    if (NewPhotoActivity.preference.get_INT(Constant.is708, 0) == 0) {
                        effectViewtemp.findViewById(R.id.lockimage).setVisibility(View.VISIBLE);
                    } else {
                        effectViewtemp.findViewById(R.id.lockimage).setVisibility(View.GONE);
                        mSelectedEffect = effecttemp;
                        mModel.setEffect(effecttemp);

                        EffectsHorizontalScrollView mVideoHorizontalScrollView = getActivity().findViewById(R.id.video_scroll_view);
                        Effect[] videoeffect = OldifyEffectFactory.getVideoEffects();
                        mVideoHorizontalScrollView.addEffects(videoeffect);
                        LinearLayout yearsButtonScrollView = mVideoHorizontalScrollView.getContainer();
                        if (yearsButtonScrollView != null && yearsButtonScrollView.getChildCount() > 0) {
                            mVideoHorizontalScrollView.update();
                        }

                        if (yearsButtonScrollView != null && yearsButtonScrollView.getChildCount() > 0) {
                            int selectedIndex = 0;

                            for (int index = 0; index < yearsButtonScrollView.getChildCount(); ++index) {
                                EffectView yearButton = (EffectView) yearsButtonScrollView.getChildAt(index);
                                if (yearButton != null) {

                                    yearButton.findViewById(R.id.selectionView).setVisibility(View.GONE);
                                    yearButton.findViewById(R.id.effect_imageselected).setVisibility(View.GONE);
                                    yearButton.findViewById(R.id.effectyeartextselectd).setVisibility(View.GONE);
                                    yearButton.findViewById(R.id.effectyeartext).setVisibility(View.VISIBLE);
                                    yearButton.findViewById(R.id.effect_text).setVisibility(View.VISIBLE);
                                    yearButton.findViewById(R.id.effect_textselected).setVisibility(View.GONE);

                                    if (yearButton.getEffect().getEffectMode(true) == effectMode) {
                                        selectedIndex = index;
                                    }
                                }
                            }
                            Log.e(TAG, "selectVideoButtonAtIndex: " + selectedIndex);
                            EffectView yearButton = (EffectView) yearsButtonScrollView.getChildAt(selectedIndex);
                            if (yearButton != null) {
                                yearButton.findViewById(R.id.selectionView).setVisibility(View.VISIBLE);
                                yearButton.findViewById(R.id.effect_imageselected).setVisibility(View.VISIBLE);
                                yearButton.findViewById(R.id.effectyeartextselectd).setVisibility(View.VISIBLE);
                                yearButton.findViewById(R.id.effectyeartext).setVisibility(View.GONE);
                                yearButton.findViewById(R.id.effect_text).setVisibility(View.GONE);
                                yearButton.findViewById(R.id.effect_textselected).setVisibility(View.VISIBLE);
                                yearButton.findViewById(R.id.effect_image).setVisibility(View.VISIBLE);
                            }
                        }

                    }
                } else if (effectMode == 706) {
                    NewPhotoActivity.preference.save_INT(Constant.is706, 1);
                    NewPhotoActivity.preference = new PrefrenceADS(getActivity());
                    if (NewPhotoActivity.preference.get_INT(Constant.is706, 0) == 0) {
                        effectViewtemp.findViewById(R.id.lockimage).setVisibility(View.VISIBLE);
                    } else {
                        effectViewtemp.findViewById(R.id.lockimage).setVisibility(View.GONE);
                        mSelectedEffect = effecttemp;
                        mModel.setEffect(effecttemp);
                        EffectsHorizontalScrollView mVideoHorizontalScrollView = getActivity().findViewById(R.id.video_scroll_view);
                        Effect[] videoeffect = OldifyEffectFactory.getVideoEffects();
                        mVideoHorizontalScrollView.addEffects(videoeffect);
                        LinearLayout yearsButtonScrollView = mVideoHorizontalScrollView.getContainer();
                        if (yearsButtonScrollView != null && yearsButtonScrollView.getChildCount() > 0) {
                            mVideoHorizontalScrollView.update();
                        }

                        if (yearsButtonScrollView != null && yearsButtonScrollView.getChildCount() > 0) {
                            int selectedIndex = 0;

                            for (int index = 0; index < yearsButtonScrollView.getChildCount(); ++index) {
                                EffectView yearButton = (EffectView) yearsButtonScrollView.getChildAt(index);
                                if (yearButton != null) {

                                    yearButton.findViewById(R.id.selectionView).setVisibility(View.GONE);
                                    yearButton.findViewById(R.id.effect_imageselected).setVisibility(View.GONE);
                                    yearButton.findViewById(R.id.effectyeartextselectd).setVisibility(View.GONE);
                                    yearButton.findViewById(R.id.effectyeartext).setVisibility(View.VISIBLE);
                                    yearButton.findViewById(R.id.effect_text).setVisibility(View.VISIBLE);
                                    yearButton.findViewById(R.id.effect_textselected).setVisibility(View.GONE);

                                    if (yearButton.getEffect().getEffectMode(true) == effectMode) {
                                        selectedIndex = index;
                                    }
                                }
                            }
                            Log.e(TAG, "selectVideoButtonAtIndex: " + selectedIndex);
                            EffectView yearButton = (EffectView) yearsButtonScrollView.getChildAt(selectedIndex);
                            if (yearButton != null) {
                                yearButton.findViewById(R.id.selectionView).setVisibility(View.VISIBLE);
                                yearButton.findViewById(R.id.effect_imageselected).setVisibility(View.VISIBLE);
                                yearButton.findViewById(R.id.effectyeartextselectd).setVisibility(View.VISIBLE);
                                yearButton.findViewById(R.id.effectyeartext).setVisibility(View.GONE);
                                yearButton.findViewById(R.id.effect_text).setVisibility(View.GONE);
                                yearButton.findViewById(R.id.effect_textselected).setVisibility(View.VISIBLE);
                                yearButton.findViewById(R.id.effect_image).setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else if (effectMode == 741) {
                    NewPhotoActivity.preference.save_INT(Constant.is741, 1);
                    NewPhotoActivity.preference = new PrefrenceADS(getActivity());
                    if (NewPhotoActivity.preference.get_INT(Constant.is741, 0) == 0) {
                        effectViewtemp.findViewById(R.id.lockimage).setVisibility(View.VISIBLE);
                    } else {
                        effectViewtemp.findViewById(R.id.lockimage).setVisibility(View.GONE);
                        mSelectedEffect = effecttemp;
                        mModel.setEffect(effecttemp);
                        EffectsHorizontalScrollView mVideoHorizontalScrollView = getActivity().findViewById(R.id.video_scroll_view);
                        Effect[] videoeffect = OldifyEffectFactory.getVideoEffects();
                        mVideoHorizontalScrollView.addEffects(videoeffect);
                        LinearLayout yearsButtonScrollView = mVideoHorizontalScrollView.getContainer();
                        if (yearsButtonScrollView != null && yearsButtonScrollView.getChildCount() > 0) {
                            mVideoHorizontalScrollView.update();
                        }

                        if (yearsButtonScrollView != null && yearsButtonScrollView.getChildCount() > 0) {
                            int selectedIndex = 0;

                            for (int index = 0; index < yearsButtonScrollView.getChildCount(); ++index) {
                                EffectView yearButton = (EffectView) yearsButtonScrollView.getChildAt(index);
                                if (yearButton != null) {

                                    yearButton.findViewById(R.id.selectionView).setVisibility(View.GONE);
                                    yearButton.findViewById(R.id.effect_imageselected).setVisibility(View.GONE);
                                    yearButton.findViewById(R.id.effectyeartextselectd).setVisibility(View.GONE);
                                    yearButton.findViewById(R.id.effectyeartext).setVisibility(View.VISIBLE);
                                    yearButton.findViewById(R.id.effect_text).setVisibility(View.VISIBLE);
                                    yearButton.findViewById(R.id.effect_textselected).setVisibility(View.GONE);

                                    if (yearButton.getEffect().getEffectMode(true) == effectMode) {
                                        selectedIndex = index;
                                    }
                                }
                            }
                            Log.e(TAG, "selectVideoButtonAtIndex: " + selectedIndex);
                            EffectView yearButton = (EffectView) yearsButtonScrollView.getChildAt(selectedIndex);
                            if (yearButton != null) {
                                yearButton.findViewById(R.id.selectionView).setVisibility(View.VISIBLE);
                                yearButton.findViewById(R.id.effect_imageselected).setVisibility(View.VISIBLE);
                                yearButton.findViewById(R.id.effectyeartextselectd).setVisibility(View.VISIBLE);
                                yearButton.findViewById(R.id.effectyeartext).setVisibility(View.GONE);
                                yearButton.findViewById(R.id.effect_text).setVisibility(View.GONE);
                                yearButton.findViewById(R.id.effect_textselected).setVisibility(View.VISIBLE);
                                yearButton.findViewById(R.id.effect_image).setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }


            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            // Only the error code is logged. No ad is loaded afterwards, so showRewardedVideo does
            // nothing until onRewardedVideoAdClosed or another call to loadRewardedVideoAd starts
            // a new load.
            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                Log.e(TAG, "onRewardedVideoAdFailedToLoad: " + i);
            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });

        loadRewardedVideoAd();
    }

    /**
     * Marks a purchase flow as showing, shows the effect demo, starts the timer that clears the
     * mark, then unlocks the effect. A FreeEffectException from unlocking is only printed.
     */
    public void purchaseEffect(Effect effect) {
        isShowingIAP = true;
        mModel.showEffectDemo(effect);

        enableShowingIAP();

        try {
            mModel.unlockEffect(effect);
        } catch (FreeEffectException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sleeps 500 ms on a worker thread, then posts the reset through the handler so isShowingIAP
     * is written on the handler's thread. If the sleep is interrupted, the catch swallows it and
     * the flag stays true.
     */
    public void enableShowingIAP() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            isShowingIAP = false;
                        }
                    });
                } catch (Exception e) {

                }
            }
        }).start();
    }

    /**
     * Opens the confirmation dialog. Deletion happens only through its positive button.
     */
    @OnClick(R.id.delete)
    public void buttonDeleteClick() {
        DialogFragment confirmDialog = new ConfirmDialog();
        confirmDialog.show(getFragmentManager(), "confirm_delete_dialog");
    }

    /**
     * If the model accepts the edit, the feature points are saved and the native edit is applied.
     * A loaded photo also gets its feature points written next to the image and is marked edited,
     * and the model is told to leave edit mode. Otherwise the model leaves edit mode, the native
     * edit is cancelled and FLAG_NOT_TOUCHABLE is cleared so the window takes touches again.
     */
    @OnClick(R.id.edit_apply_button)
    public void editApplyButtonClick() {
        if (mModel.didEditEnough()) {
            mModel.showProgressBar();
            mModel.saveFeaturePoints();
            mModel.getEngine().getGl2jniLib().applyEditResult();
            if (mPathFromIntent != null) {
                DataManager.saveWorkingFeaturePoints(new File(mPathFromIntent));
                mModel.didEdit = true;
            }
            mModel.shouldExitEditMode = true;
            mModel.hideProgressBar();

        } else {
            mModel.exitEditMode();
            mModel.getEngine().getGl2jniLib().cancelEditResult();
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * Asks for a snapshot, then polls every 50 ms on a worker thread until the model reports it,
     * with no time limit. Then it writes the working image, stops the native effect and posts the
     * finish back to the handler.
     */
    @OnClick(R.id.save)
    public void buttonSaveClick() {
        mModel.takeSnapshot();
        new Thread() {
            public void run() {
                while (!mModel.hasTakenSnapshot()) {
                    try {
                        Thread.sleep(50);
                    } catch (Exception e) {

                    }
                }
                // A loaded photo is written back to the path it came from; a new photo goes to
                // DataManager's default location.
                if (mPathFromIntent != null) {
                    DataManager.saveWorkingImage(new File(mPathFromIntent));
                } else {
                    DataManager.saveWorkingImage();
                }

                mModel.getEngine().getGl2jniLib().stopWolfifyFullMoon();

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Guarded because the activity may already be gone by the time this posted
                        // runnable runs.
                        if (getActivity() != null) {
                            getActivity().setResult(Activity.RESULT_OK, new Intent());
                            getActivity().finish();
                            getActivity().overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                        }
                    }
                });
            }
        }.

                start();
    }

    /**
     * Waits for the share snapshot the same way save does, polling every 50 ms, and then opens the
     * save dialog on the handler's thread.
     */
    @OnClick(R.id.shareButton)
    public void shareButtonClick() {
        mModel.takeSnapshotForShare();
        new Thread() {
            public void run() {
                while (!mModel.hasTakenSnapshot()) {
                    try {
                        Thread.sleep(50);
                    } catch (Exception e) {

                    }
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showsavedialog();
                    }
                });
            }
        }.

                start();
    }

    /**
     * Builds a native ad loader for a fixed ad unit ID with default options and starts one load.
     * The loaded-ad and failure callbacks have empty bodies, so the result is not kept or shown.
     */
    private void LoadNativeAd() {

        AdLoader.Builder builder = new AdLoader.Builder(getActivity(), "ca-app-pub-3940256099942544/2247696110");
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                   @Override
                   public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                   }
               }
        ).withAdListener(new AdListener() {
                             @Override
                             public void onAdFailedToLoad(int errorCode) {
                             }
                         }
        ).withNativeAdOptions(new NativeAdOptions.Builder()
                        .build()
        );
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Offers image or video export. The dialog cannot be cancelled; only the close button or one
     * of the two choices dismisses it. The banner ad loads only when Constant.isOnline reports a
     * connection.
     */
    public void showsavedialog() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.savedialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        Button saveimage = dialog.findViewById(R.id.saveimage);
        Button video = dialog.findViewById(R.id.savevideo);
        AdView adView = dialog.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        View close = dialog.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        if (Constant.isOnline(getActivity())) {
            adView.loadAd(adRequest);
        }
        saveimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two Constant flags are always set as opposite values, so exactly one of them
                // is true after either choice.
                Constant.isfromimage = true;
                Constant.isfromvideo = false;
                saveImage();

                dialog.dismiss();

            }
        });

        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.isfromvideo = true;
                Constant.isfromimage = false;
                saveVideo();

                // Waits one second before checking isSavingVideo, then polls every second while it
                // stays true. If the flag is still false after the first wait, the loop exits at
                // once. An exception ends the wait early, and the share still opens.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);

                            while (mModel.isSavingVideo) {
                                Thread.sleep(1000);
                            }
                        } catch (Exception e) {

                        }

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Builds the share path from the export root, a Video folder and
                                // the model's current video name; for example, root "/x" and name
                                // "a.mp4" give "/x/Video/a.mp4".
                                Uri uri = Uri.parse(DataManager.getExportPath() + "/Video/" + mModel.currentVideoName);
                                Intent intent = new Intent(getActivity(), ShareActivity.class);
                                intent.putExtra("shareimagepath", uri.toString());
                                startActivity(intent);
                                getActivity().finish();
                            }
                        });
                    }
                }.start();
                // The dialog closes right away while the wait thread keeps running, and
                // ShareActivity opens when the thread finishes.
                dialog.dismiss();

            }
        });

        dialog.show();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Saves through the model and moves to ShareActivity only when mSaveImageToGallery is true
     * afterwards, passing the path under the export root's Image folder. If it is false, the
     * screen stays as it is.
     */
    public void saveImage() {

        mModel.saveImageToGallery();
        if (mModel.mSaveImageToGallery == true) {
            Uri uri = Uri.parse(DataManager.getExportPath() + "/Image/" + mModel.currentJpegName);
            Intent intent = new Intent(getActivity(), ShareActivity.class);
            intent.putExtra("shareimagepath", uri.toString());
            startActivity(intent);
            getActivity().finish();

        } else {

        }

    }

    public void saveVideo() {
        mModel.saveVideo();
    }

    /**
     * Static, so the fragment manager can recreate it without an outer fragment instance.
     */
    public static class ConfirmDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.delete_title);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setMessage(R.string.delete_message);
            builder.setPositiveButton(R.string.delete,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // When the intent has extras, the positive button deletes the file or
                            // folder named by "load_image" recursively, then finishes the activity
                            // with RESULT_OK. A new photo, started without extras, has nothing to
                            // delete and only finishes.
                            if (getActivity().getIntent().getExtras() != null) {
                                StorageHelper.deleteRecursive(new File(getActivity().getIntent().getExtras().get("load_image").toString()));
                            }
                            if (getActivity() != null) {
                                getActivity().setResult(Activity.RESULT_OK, new Intent());
                                getActivity().finish();
                            }
                        }
                    }
            );
            // The cancel button does nothing extra; the dialog closes on its own after the click.
            builder.setNegativeButton(R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }
            );
            return builder.create();
        }
    }

    public Model getModel() {
        return mModel;
    }

    /**
     * Resets the model's snapshot state each time the screen comes back. The save and share waits
     * poll hasTakenSnapshot, so they depend on this state.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mModel != null) {
            mModel.resetSnapshot();
        }
    }

    /**
     * Shows one CustomData per row with its bitmap and text, using the image_list_view layout.
     */
    public class CustomAdapter extends ArrayAdapter<CustomData> {
        private LayoutInflater layoutInflater_;

        public CustomAdapter(Context context, int textViewResourceId, List<CustomData> objects) {
            super(context, textViewResourceId, objects);
            layoutInflater_ = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CustomData item = getItem(position);
            // A recycled row is reused as it is, and only its image and text are replaced. A new
            // row is inflated without a parent, so the list view gives it its own layout params.
            if (null == convertView) {
                convertView = layoutInflater_.inflate(R.layout.image_list_view, null);
            }
            ImageView imageView = convertView.findViewById(R.id.image);
            imageView.setImageBitmap(item.getImageData());
            TextView textView = convertView.findViewById(R.id.text);
            textView.setText(item.getTextData());
            return convertView;
        }
    }

    /**
     * Holds a bitmap and a label for one CustomAdapter row. Both fields can only be read through
     * these getters.
     */
    public class CustomData {

        private Bitmap imageData_;
        private String textData_;

        public Bitmap getImageData() {
            return imageData_;
        }

        public String getTextData() {
            return textData_;
        }
    }

    /**
     * The three export kinds: a still photo, a video and a GIF.
     */
    enum ShareMode {
        PHOTO, VIDEO, GIF
    }
}
