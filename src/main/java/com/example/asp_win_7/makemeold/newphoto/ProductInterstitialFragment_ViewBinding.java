/*
 * Binds a ProductInterstitialFragment's views and clicks to a layout root, and later undoes that
 * binding. The constructor fills the fragment's title, description and horizontal image-scroll
 * fields, and wires the no and yes buttons to onNoClick and onYesClick. unbind then nulls those
 * fields and detaches both listeners, and it can run only once per binding.
 */
package com.example.asp_win_7.makemeold.newphoto;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wok.makemeold.R;

public class ProductInterstitialFragment_ViewBinding implements Unbinder {
    private ProductInterstitialFragment target;
    private View noButtonView;
    private View yesButtonView;

    /**
     * Each lookup throws an exception naming the field or method when its id is absent from
     * source, so a layout missing any of these five views fails here rather than at first use.
     */
    public ProductInterstitialFragment_ViewBinding(final ProductInterstitialFragment target, View source) {
        this.target = target;
        target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.descriptionTextView, "field 'descriptionTextView'", TextView.class);
        target.productImageScrollView = Utils.findRequiredViewAsType(source, R.id.productImageScrollView, "field 'productImageScrollView'", HorizontalScrollView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        this.noButtonView = Utils.findRequiredView(source, R.id.noButton, "method 'onNoClick'");
        // The debouncing listener ignores clicks that follow an accepted one until the main thread
        // re-enables it, so a fast double tap calls onNoClick once.
        this.noButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onNoClick();
            }
        });
        this.yesButtonView = Utils.findRequiredView(source, R.id.yesButton, "method 'onYesClick'");
        this.yesButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onYesClick();
            }
        });
    }

    @Override
    public void unbind() {
        ProductInterstitialFragment target = this.target;
        // Clearing target before the other steps makes a second unbind call throw here instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.descriptionTextView = null;
        target.productImageScrollView = null;
        target.titleTextView = null;

        // The anonymous listeners hold the fragment, so removing them means the views no longer
        // reach it after unbind.
        this.noButtonView.setOnClickListener(null);
        this.noButtonView = null;

        this.yesButtonView.setOnClickListener(null);
        this.yesButtonView = null;
    }
}
