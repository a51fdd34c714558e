/*
 * Binds the views of the eyes-and-mouth fragment's layout to the fragment and routes their clicks
 * to its handler methods. The constructor looks up each view in the supplied root view and stores
 * it in a field of the fragment. It also attaches debounced click listeners that call the fragment
 * directly. unbind() reverses this by nulling the fragment's view fields and detaching every
 * listener. It must run at most once per binding, after the constructor.
 */
package com.example.asp_win_7.makemeold.newphoto;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.asp_win_7.makemeold.EyesAndMouthView;
import com.wok.makemeold.R;

public class EyesAndMouthFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; set by the constructor and cleared by unbind, so null means the
   * binding has already been released.
   */
  private EyesAndMouthFragment target;

  /**
   * These views are kept only so unbind can detach their click listeners; the fragment's own
   * fields are cleared separately.
   */
  private View selectionImageButton0View;
  private View selectionImageButton1View;
  private View selectionImageButton2View;
  private View selectionImageButton3View;
  private View selectionImageButton4View;
  private View selectionImageButton5View;
  private View backButtonView;
  private View heWolfButtonView;
  private View sheWolfButtonView;
  private View nextButtonView;

  /**
   * source is the root of the inflated layout, which must contain all 17 ids used here; each
   * Butter Knife Utils lookup throws if an id is absent or of the wrong type, and the quoted
   * description names the field or method in that error.
   */
  public EyesAndMouthFragment_ViewBinding(final EyesAndMouthFragment target, View source) {
    this.target = target;

    View view;
    target.mEyesAndMouthTouchView = Utils.findRequiredViewAsType(source, R.id.eyes_and_mouth_touch_view, "field 'mEyesAndMouthTouchView'", EyesAndMouthView.class);
    target.previewImageView = Utils.findRequiredViewAsType(source, R.id.preview_image, "field 'previewImageView'", ImageView.class);
    target.selectionBottomTextView = Utils.findRequiredViewAsType(source, R.id.selectionBottomTextView, "field 'selectionBottomTextView'", TextView.class);
    // findRequiredView and castView are used separately here because this view is both stored in a
    // typed fragment field and given a click listener; the untyped reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.selectionImageButton0, "field 'selectionImageButton0' and method 'onSkinTone0Click'");
    target.selectionImageButton0 = Utils.castView(view, R.id.selectionImageButton0, "field 'selectionImageButton0'", ImageButton.class);
    selectionImageButton0View = view;
    // The anonymous listener captures target, so clicks go straight to the fragment; Butter
    // Knife's DebouncingOnClickListener drops a click arriving while an earlier one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkinTone0Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.selectionImageButton1, "field 'selectionImageButton1' and method 'onSkinTone1Click'");
    target.selectionImageButton1 = Utils.castView(view, R.id.selectionImageButton1, "field 'selectionImageButton1'", ImageButton.class);
    selectionImageButton1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkinTone1Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.selectionImageButton2, "field 'selectionImageButton2' and method 'onSkinTone2Click'");
    target.selectionImageButton2 = Utils.castView(view, R.id.selectionImageButton2, "field 'selectionImageButton2'", ImageButton.class);
    selectionImageButton2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkinTone2Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.selectionImageButton3, "field 'selectionImageButton3' and method 'onSkinTone3Click'");
    target.selectionImageButton3 = Utils.castView(view, R.id.selectionImageButton3, "field 'selectionImageButton3'", ImageButton.class);
    selectionImageButton3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkinTone3Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.selectionImageButton4, "field 'selectionImageButton4' and method 'onSkinTone4Click'");
    target.selectionImageButton4 = Utils.castView(view, R.id.selectionImageButton4, "field 'selectionImageButton4'", ImageButton.class);
    selectionImageButton4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkinTone4Click();
      }
    });
    // Buttons 0 to 5 map in order to onSkinTone0Click through onSkinTone5Click, so swapping ids in
    // the layout changes which tone a button selects.
    view = Utils.findRequiredView(source, R.id.selectionImageButton5, "field 'selectionImageButton5' and method 'onSkinTone5Click'");
    target.selectionImageButton5 = Utils.castView(view, R.id.selectionImageButton5, "field 'selectionImageButton5'", ImageButton.class);
    selectionImageButton5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkinTone5Click();
      }
    });
    target.selectionTitleTextView = Utils.findRequiredViewAsType(source, R.id.selectionTitleTextView, "field 'selectionTitleTextView'", TextView.class);
    target.selectionView = Utils.findRequiredViewAsType(source, R.id.selectionView, "field 'selectionView'", FrameLayout.class);
    target.iv_true = Utils.findRequiredViewAsType(source, R.id.iv_true, "field 'iv_true'", ImageView.class);
    target.pb_process = Utils.findRequiredViewAsType(source, R.id.pb_process, "field 'pb_process'", ProgressBar.class);
    // The back, he-wolf, she-wolf and next buttons are looked up only to receive clicks; the
    // fragment holds no field for them.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'backClicked'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_he_wolf, "method 'onHeWolfClick'");
    heWolfButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeWolfClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_she_wolf, "method 'onSheWolfClick'");
    sheWolfButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSheWolfClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onNextClick'");
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The field is nulled before anything else, so a second call hits the null check and throws
    // instead of touching views again.
    EyesAndMouthFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields read null, so fragment code that runs after unbind
    // must not assume they are set.
    target.mEyesAndMouthTouchView = null;
    target.previewImageView = null;
    target.selectionBottomTextView = null;
    target.selectionImageButton0 = null;
    target.selectionImageButton1 = null;
    target.selectionImageButton2 = null;
    target.selectionImageButton3 = null;
    target.selectionImageButton4 = null;
    target.selectionImageButton5 = null;
    target.selectionTitleTextView = null;
    target.selectionView = null;
    target.iv_true = null;
    target.pb_process = null;

    // Each listener holds a reference to the fragment, so removing them stops a still-referenced
    // view from keeping the fragment reachable or delivering clicks to it after unbind.
    selectionImageButton0View.setOnClickListener(null);
    selectionImageButton0View = null;
    selectionImageButton1View.setOnClickListener(null);
    selectionImageButton1View = null;
    selectionImageButton2View.setOnClickListener(null);
    selectionImageButton2View = null;
    selectionImageButton3View.setOnClickListener(null);
    selectionImageButton3View = null;
    selectionImageButton4View.setOnClickListener(null);
    selectionImageButton4View = null;
    selectionImageButton5View.setOnClickListener(null);
    selectionImageButton5View = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    heWolfButtonView.setOnClickListener(null);
    heWolfButtonView = null;
    sheWolfButtonView.setOnClickListener(null);
    sheWolfButtonView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
