package dorvidor.app.pureweather.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.c;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.widget.IndicatorView;

/**
 * Binds GuideActivity's pager, indicator and root layout, plus a text view, title view and image
 * view for each of the four pages.
 */
public class GuideActivityUnbinder implements Unbinder {
  protected GuideActivity activity;

  private View confirmButtonView;

  protected GuideActivityUnbinder(final GuideActivity activity, c finder, Object source) {
    this.activity = activity;

    activity.mViewPager = finder.a(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    activity.mIndicatorView = finder.a(source, R.id.indicator_view, "field 'mIndicatorView'", IndicatorView.class);
    activity.mRootLayout = finder.a(source, R.id.root_layout, "field 'mRootLayout'", RelativeLayout.class);
    // GuideLayoutMeasurer reads the left and right edges of these same twelve views, so they must
    // be bound before it runs.
    activity.mTv1 = finder.a(source, R.id.tv_1, "field 'mTv1'", TextView.class);
    activity.mTvT1 = finder.a(source, R.id.tv_t1, "field 'mTvT1'", TextView.class);
    activity.mIv1 = finder.a(source, R.id.iv_1, "field 'mIv1'", ImageView.class);
    activity.mTv2 = finder.a(source, R.id.tv_2, "field 'mTv2'", TextView.class);
    activity.mTvT2 = finder.a(source, R.id.tv_t2, "field 'mTvT2'", TextView.class);
    activity.mIv2 = finder.a(source, R.id.iv_2, "field 'mIv2'", ImageView.class);
    activity.mTv3 = finder.a(source, R.id.tv_3, "field 'mTv3'", TextView.class);
    activity.mTvT3 = finder.a(source, R.id.tv_t3, "field 'mTvT3'", TextView.class);
    activity.mIv3 = finder.a(source, R.id.iv_3, "field 'mIv3'", ImageView.class);
    activity.mTv4 = finder.a(source, R.id.tv_4, "field 'mTv4'", TextView.class);
    activity.mTvT4 = finder.a(source, R.id.tv_t4, "field 'mTvT4'", TextView.class);
    activity.mIv4 = finder.a(source, R.id.iv_4, "field 'mIv4'", ImageView.class);
    // tv_confirm is both the mConfirmButton field and the click target. The cast on the next line
    // fails at bind time if that view is not a TextView.
    confirmButtonView = finder.a(source, R.id.tv_confirm, "field 'mConfirmButton' and method 'onConfirmButtonClick'");
    activity.mConfirmButton = (TextView) finder.a(confirmButtonView, R.id.tv_confirm, "field 'mConfirmButton'");
    confirmButtonView.setOnClickListener(new GuideConfirmClickListener(this,activity));
  }
}
