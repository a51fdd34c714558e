/*
 * Shows a purchase offer for one effect, passed in through the fragment arguments, and removes
 * itself once either button is tapped. onCreateView fills the title, a price line and an optional
 * preview image from that effect. The yes handler finds the effects screen by its tag and asks it
 * to buy the same effect. The no handler only closes the offer.
 */
package com.example.asp_win_7.makemeold.newphoto;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.asp_win_7.makemeold.model.Effect;
import com.example.asp_win_7.makemeold.model.FreeEffectException;
import com.wok.makemeold.R;

import java.util.Locale;

/**
 * The offer for a paid effect, shown over the effects screen: yes buys it through
 * EffectsFragment.purchaseEffect, no closes the offer. Bound by the checked-in
 * ProductInterstitialFragment_ViewBinding.
 */
public class ProductInterstitialFragment extends Fragment {
    private static final String TAG = "ProductInterstitialFragment";
    private static final String ARG_EFFECT = "effect";

    /**
     * These views are left non-private and are filled in by ButterKnife.bind in onCreateView, so
     * they are null before that call and after onDestroyView.
     */
    TextView descriptionTextView;
    HorizontalScrollView productImageScrollView;
    TextView titleTextView;

    private Unbinder mUnbinder;
    private Effect mEffect;

    /**
     * The effect travels as a Serializable argument, so onCreateView can read it back even when
     * the system recreates the fragment. Create the fragment only through this method, because
     * onCreateView assumes the argument is present.
     */
    public static ProductInterstitialFragment newInstance(Effect effect) {
        ProductInterstitialFragment fragment = new ProductInterstitialFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_EFFECT, effect);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_product_interstitial, container, false);
        mUnbinder = ButterKnife.bind(this, v);
        mEffect = (Effect) getArguments().getSerializable(ARG_EFFECT);
        titleTextView.setText(mEffect.getTitle());
        String description;
        try {
            // getPrice throws FreeEffectException for a free effect, and the catch then writes the
            // free text instead. Locale.US keeps a dot as the decimal mark, so a price of 0.5
            // shows as "$0.50".
            description = String.format(Locale.US, "Unlock %s for $%.2f", mEffect.getTitle(), mEffect.getPrice());
        } catch (FreeEffectException e) {
            description = mEffect.getTitle() + " is free";
        }
        descriptionTextView.setText(description);
        // The layout must give the scroll view a LinearLayout as its first child, and the preview
        // image is appended to it. A resource id of 0 means the effect has no preview, so nothing
        // is added.
        LinearLayout images = (LinearLayout) productImageScrollView.getChildAt(0);
        if (mEffect.getImageResource() != 0) {
            ImageView image = new ImageView(getActivity());
            image.setImageResource(mEffect.getImageResource());
            images.addView(image);
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    void onYesClick() {
        // The lookup uses the same fragment manager and the tag of EffectsFragment. If that screen
        // is not found, no purchase is made, but the offer still closes.
        EffectsFragment effectsFragment = (EffectsFragment) getFragmentManager().findFragmentByTag(EffectsFragment.TAG);
        if (effectsFragment != null) {
            effectsFragment.purchaseEffect(mEffect);
        }
        close();
    }

    void onNoClick() {
        close();
    }

    private void close() {
        // commit() only schedules the removal, so the fragment leaves on a later pass of the main
        // thread.
        getFragmentManager().beginTransaction().remove(this).commit();
    }
}
