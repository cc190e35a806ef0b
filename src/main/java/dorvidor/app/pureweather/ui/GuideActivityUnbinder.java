/*
 * Binds the guide screen for Butter Knife. The constructor fills the activity's pager, indicator,
 * root layout, twelve text and icon views and confirm button, and hooks the confirm click to
 * GuideConfirmClickListener. GuideLayoutMeasurer and GuidePageChangeListener read these fields, so
 * they depend on binding having run and on unbind not yet having cleared them. unbind nulls all
 * sixteen activity fields and may be called only once.
 */
package dorvidor.app.pureweather.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.widget.IndicatorView;

public class GuideActivityUnbinder implements Unbinder {
  protected GuideActivity activity;

  /**
   * Kept only so unbind can detach the confirm listener.
   */
  private View confirmButtonView;

  protected GuideActivityUnbinder(final GuideActivity activity, Finder finder, Object source) {
    this.activity = activity;

    // Each required lookup fails at bind time if its id is missing or the view is not of the given
    // class; the quoted text only labels that error.
    activity.mViewPager = finder.findRequiredViewAsType(source, R.id.vp_guide, "field 'mViewPager'", ViewPager.class);
    activity.mIndicatorView = finder.findRequiredViewAsType(source, R.id.iv_guide, "field 'mIndicatorView'", IndicatorView.class);
    activity.mRootLayout = finder.findRequiredViewAsType(source, R.id.container_guide, "field 'mRootLayout'", RelativeLayout.class);
    // These twelve views, in four groups of text, second text and icon, are the ones whose left
    // and right edges GuideLayoutMeasurer records.
    activity.mTv1 = finder.findRequiredViewAsType(source, R.id.tv_guide_text_1, "field 'mTv1'", TextView.class);
    activity.mTvT1 = finder.findRequiredViewAsType(source, R.id.tv_guide_text_t1, "field 'mTvT1'", TextView.class);
    activity.mIv1 = finder.findRequiredViewAsType(source, R.id.iv_guide_icon_1, "field 'mIv1'", ImageView.class);
    activity.mTv2 = finder.findRequiredViewAsType(source, R.id.tv_guide_text_2, "field 'mTv2'", TextView.class);
    activity.mTvT2 = finder.findRequiredViewAsType(source, R.id.tv_guide_text_t2, "field 'mTvT2'", TextView.class);
    activity.mIv2 = finder.findRequiredViewAsType(source, R.id.iv_guide_icon_2, "field 'mIv2'", ImageView.class);
    activity.mTv3 = finder.findRequiredViewAsType(source, R.id.tv_guide_text_3, "field 'mTv3'", TextView.class);
    activity.mTvT3 = finder.findRequiredViewAsType(source, R.id.tv_guide_text_t3, "field 'mTvT3'", TextView.class);
    activity.mIv3 = finder.findRequiredViewAsType(source, R.id.iv_guide_icon_3, "field 'mIv3'", ImageView.class);
    activity.mTv4 = finder.findRequiredViewAsType(source, R.id.tv_guide_text_4, "field 'mTv4'", TextView.class);
    activity.mTvT4 = finder.findRequiredViewAsType(source, R.id.tv_guide_text_t4, "field 'mTvT4'", TextView.class);
    activity.mIv4 = finder.findRequiredViewAsType(source, R.id.iv_guide_icon_4, "field 'mIv4'", ImageView.class);
    // bt_guide_confirm is both the mConfirmButton field and the click target. castView on the next line
    // fails at bind time if that view is not a TextView.
    confirmButtonView = finder.findRequiredView(source, R.id.bt_guide_confirm, "field 'mConfirmButton' and method 'onConfirmButtonClick'");
    activity.mConfirmButton = finder.castView(confirmButtonView, R.id.bt_guide_confirm, "field 'mConfirmButton'");
    confirmButtonView.setOnClickListener(new GuideConfirmClickListener(this,activity));
  }

  @Override
  public void unbind() {
    GuideActivity activity = this.activity;
    // activity is null only after an earlier unbind, so a second call throws.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");

    activity.mViewPager = null;
    activity.mIndicatorView = null;
    activity.mRootLayout = null;
    activity.mTv1 = null;
    activity.mTvT1 = null;
    activity.mIv1 = null;
    activity.mTv2 = null;
    activity.mTvT2 = null;
    activity.mIv2 = null;
    activity.mTv3 = null;
    activity.mTvT3 = null;
    activity.mIv3 = null;
    activity.mTv4 = null;
    activity.mTvT4 = null;
    activity.mIv4 = null;
    activity.mConfirmButton = null;

    // Removing the listener releases its references to this unbinder and the activity.
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;

    // Cleared last so that the guard above catches any repeated call.
    this.activity = null;
  }
}
