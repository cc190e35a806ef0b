/*
 * Binds the about screen's views for Butter Knife. The constructor stores the collapsing toolbar
 * and version text view into the activity's fields, looks up eight clickable rows, and gives each
 * row its own click listener object built from this unbinder and the activity. unbind reverses
 * that work and may be called only once, after which the activity's two view fields are null
 * again.
 */
package dorvidor.app.pureweather.ui;

import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import dorvidor.app.pureweather.R;

public class AboutInfoActivityUnbinder implements Unbinder {
  /**
   * Held until unbind; setting it to null last is what marks the bindings as cleared.
   */
  protected AboutInfoActivity activity;

  /**
   * Each row view is kept only so unbind can detach its listener; guideItemView is one of eight
   * such fields.
   */
  private View guideItemView;

  private View qqGroupItemView;

  private View feedbackItemView;

  private View weiboItemView;

  private View rateItemView;

  private View donateItemView;

  private View emailItemView;

  private View proVersionItemView;

  protected AboutInfoActivityUnbinder(final AboutInfoActivity activity, Finder finder, Object source) {
    this.activity = activity;

    // findRequiredView and findRequiredViewAsType fail at bind time if the id is missing from
    // source, and the typed lookup also fails if the view has another class; the quoted string
    // only names the target in that error.
    activity.mCollapsingToolbarLayout = finder.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    activity.mVersionInfoTextView = finder.findRequiredViewAsType(source, R.id.tv_version_info, "field 'mVersionInfoTextView'", TextView.class);
    guideItemView = finder.findRequiredView(source, R.id.rl_guide, "method 'onGuideItemClick'");
    guideItemView.setOnClickListener(new AboutGuideItemClickListener(this,activity));
    qqGroupItemView = finder.findRequiredView(source, R.id.rl_qq_group, "method 'onQQGroupItemClick'");
    qqGroupItemView.setOnClickListener(new AboutQQGroupItemClickListener(this,activity));
    feedbackItemView = finder.findRequiredView(source, R.id.rl_feedback, "method 'onFeedbackItemClick'");
    feedbackItemView.setOnClickListener(new FeedbackClickListener(this,activity));
    weiboItemView = finder.findRequiredView(source, R.id.rl_weibo, "method 'onWeiboItemClick'");
    weiboItemView.setOnClickListener(new WeiboClickListener(this,activity));
    rateItemView = finder.findRequiredView(source, R.id.rl_rate, "method 'onRateItemClick'");
    rateItemView.setOnClickListener(new RateClickListener(this,activity));
    donateItemView = finder.findRequiredView(source, R.id.rl_donate, "method 'onDonateItemClick'");
    donateItemView.setOnClickListener(new DonateClickListener(this,activity));
    emailItemView = finder.findRequiredView(source, R.id.rl_email, "method 'onEmailItemClick'");
    emailItemView.setOnClickListener(new EmailClickListener(this,activity));
    proVersionItemView = finder.findRequiredView(source, R.id.rl_pro_version, "method 'onProVersionItemClick'");
    proVersionItemView.setOnClickListener(new ProVersionClickListener(this,activity));
  }

  @Override
  public void unbind() {
    AboutInfoActivity activity = this.activity;
    // A second call finds activity null and throws, so each bind must be paired with exactly one
    // unbind.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");

    activity.mCollapsingToolbarLayout = null;
    activity.mVersionInfoTextView = null;

    // Detaching each listener drops that listener's references to this unbinder and the activity
    // before the view references are released.
    guideItemView.setOnClickListener(null);
    guideItemView = null;
    qqGroupItemView.setOnClickListener(null);
    qqGroupItemView = null;
    feedbackItemView.setOnClickListener(null);
    feedbackItemView = null;
    weiboItemView.setOnClickListener(null);
    weiboItemView = null;
    rateItemView.setOnClickListener(null);
    rateItemView = null;
    donateItemView.setOnClickListener(null);
    donateItemView = null;
    emailItemView.setOnClickListener(null);
    emailItemView = null;
    proVersionItemView.setOnClickListener(null);
    proVersionItemView = null;

    this.activity = null;
  }
}
