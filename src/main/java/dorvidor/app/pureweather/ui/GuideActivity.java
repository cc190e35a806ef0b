/*
 * Runs a four-page fullscreen introduction whose icons and texts live in the activity's own layout
 * and are moved and faded by hand as the pager scrolls. onCreate binds views with ButterKnife,
 * defers measuring to GuideLayoutMeasurer and sets up the pager and indicator. onPageScrolled
 * slides the outgoing page's views left and brings the incoming ones in from the right. The
 * confirm button is clickable only on the last page and, with back disabled, is the way out.
 */
package dorvidor.app.pureweather.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.util.ColorUtils;
import dorvidor.app.pureweather.util.PreferenceUtils;
import dorvidor.app.pureweather.ui.fragment.GuidePageFragment;
import dorvidor.app.pureweather.widget.IndicatorView;

import java.util.ArrayList;

public class GuideActivity extends AppCompatActivity {

    @BindView(R.id.container_guide)
    RelativeLayout mRootLayout;
    @BindView(R.id.vp_guide)
    ViewPager mViewPager;
    @BindView(R.id.iv_guide_icon_1)
    ImageView mIv1;
    @BindView(R.id.tv_guide_text_1)
    TextView mTv1;
    @BindView(R.id.iv_guide_icon_2)
    ImageView mIv2;
    @BindView(R.id.tv_guide_text_2)
    TextView mTv2;
    @BindView(R.id.iv_guide_icon_3)
    ImageView mIv3;
    @BindView(R.id.tv_guide_text_3)
    TextView mTv3;
    @BindView(R.id.iv_guide_icon_4)
    ImageView mIv4;
    @BindView(R.id.tv_guide_text_4)
    TextView mTv4;
    @BindView(R.id.bt_guide_confirm)
    TextView mConfirmButton;
    @BindView(R.id.iv_guide)
    IndicatorView mIndicatorView;
    @BindView(R.id.tv_guide_text_t1)
    TextView mTvT1;
    @BindView(R.id.tv_guide_text_t2)
    TextView mTvT2;
    @BindView(R.id.tv_guide_text_t3)
    TextView mTvT3;
    @BindView(R.id.tv_guide_text_t4)
    TextView mTvT4;

    ArrayList<Fragment> fragments;
    int[] backgroundColors;

    /**
     * Measured width and each view's resting horizontal bounds, the base for every shift in
     * onPageScrolled; while still zero, views would be laid out from x = 0.
     */
    int pageWidth;
    int tv1Left, tv2Left, tv3Left, tv4Left, tvT1Left, tvT2Left, tvT3Left, tvT4Left,
            iv1Left, iv2Left, iv3Left, iv4Left;
    int tv1Right, tv2Right, tv3Right, tv4Right, tvT1Right, tvT2Right, tvT3Right, tvT4Right,
            iv1Right, iv2Right, iv3Right, iv4Right;

    public static void start(Context context) {
        context.startActivity(new Intent(context, GuideActivity.class));
    }

    /**
     * position is the leftmost page being shown; positionOffset runs 0 to 1 and
     * positionOffsetPixels is the same distance in pixels.
     */
    final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int qw = pageWidth / 4;/* qw = quarter of the width */
        int sw = pageWidth / 6;/* sw = sixth of the width */
        int ew = pageWidth / 8;/* ew = eighth of the width */
        // mTv rows move by a quarter of the scroll, mTvT rows by a sixth and icons by an eighth,
        // giving parallax. With pageWidth 1080 at 540 px, tqw is 135: mTv1 sits 135 px left of
        // rest, while mTv2 starts qw = 270 px right and has 135 px left to go.
        int tqw = positionOffsetPixels / 4;/* t stand for transform */
        int tsw = positionOffsetPixels / 6;
        int tew = positionOffsetPixels / 8;
        // Cleared on every scroll step; only case 3 sets it back.
        mConfirmButton.setClickable(false);
        switch (position) {
            case 0:
                // Outgoing views fade as 1 - positionOffset and slide left; incoming views fade in
                // as positionOffset and reach their resting bounds when positionOffsetPixels
                // equals pageWidth.
                mTv1.setAlpha(1 - positionOffset);
                mTv1.layout(tv1Left - tqw, mTv1.getTop(), tv1Right - tqw, mTv1.getBottom());
                mTvT1.setAlpha(1 - positionOffset);
                mTvT1.layout(tvT1Left - tsw, mTvT1.getTop(), tvT1Right - tsw, mTvT1.getBottom());
                mIv1.setAlpha(1 - positionOffset);
                mIv1.layout(iv1Left - tew, mIv1.getTop(), iv1Right - tew, mIv1.getBottom());
                mTv2.setAlpha(positionOffset);
                mTv2.layout(tv2Left + (qw - tqw), mTv2.getTop(), qw - tqw + tv2Right, mTv2.getBottom());
                mTvT2.setAlpha(positionOffset);
                mTvT2.layout(tvT2Left + (sw - tsw), mTvT2.getTop(), sw - tsw + tvT2Right, mTvT2.getBottom());
                mIv2.setAlpha(positionOffset);
                mIv2.layout(iv2Left + (ew - tew), mIv2.getTop(), ew - tew + iv2Right, mIv2.getBottom());
                // Pages outside this scroll are hidden outright, so a fast fling leaves none of
                // their views showing.
                mTv3.setAlpha(0);
                mTvT3.setAlpha(0);
                mIv3.setAlpha(0f);
                mTv4.setAlpha(0);
                mTvT4.setAlpha(0);
                mIv4.setAlpha(0f);
                mConfirmButton.setAlpha(0);
                break;
            case 1:
                mTv2.setAlpha(1 - positionOffset);
                mTv2.layout(tv2Left - tqw, mTv2.getTop(), tv2Right - tqw, mTv2.getBottom());
                mTvT2.setAlpha(1 - positionOffset);
                mTvT2.layout(tvT2Left - tsw, mTvT2.getTop(), tvT2Right - tsw, mTvT2.getBottom());
                mIv2.setAlpha(1 - positionOffset);
                mIv2.layout(iv2Left - tew, mIv2.getTop(), iv2Right - tew, mIv2.getBottom());
                mTv3.setAlpha(positionOffset);
                mTv3.layout(tv3Left + (qw - tqw), mTv3.getTop(), qw - tqw + tv3Right, mTv3.getBottom());
                mTvT3.setAlpha(positionOffset);
                mTvT3.layout(tvT3Left + (sw - tsw), mTvT3.getTop(), sw - tsw + tvT3Right, mTvT3.getBottom());
                mIv3.setAlpha(positionOffset);
                mIv3.layout(iv3Left + (ew - tew), mIv3.getTop(), ew - tew + iv3Right, mIv3.getBottom());
                mTv1.setAlpha(0);
                mTvT1.setAlpha(0);
                mIv1.setAlpha(0f);
                mTv4.setAlpha(0);
                mTvT4.setAlpha(0);
                mIv4.setAlpha(0f);
                mConfirmButton.setAlpha(0);
                break;
            case 2:
                mTv3.setAlpha(1 - positionOffset);
                mTv3.layout(tv3Left - tqw, mTv3.getTop(), tv3Right - tqw, mTv3.getBottom());
                mTvT3.setAlpha(1 - positionOffset);
                mTvT3.layout(tvT3Left - tsw, mTvT3.getTop(), tvT3Right - tsw, mTvT3.getBottom());
                mIv3.setAlpha(1 - positionOffset);
                mIv3.layout(iv3Left - tew, mIv3.getTop(), iv3Right - tew, mIv3.getBottom());
                mTv4.setAlpha(positionOffset);
                mTv4.layout(tv4Left + (qw - tqw), mTv4.getTop(), qw - tqw + tv4Right, mTv4.getBottom());
                mTvT4.setAlpha(positionOffset);
                mTvT4.layout(tvT4Left + (sw - tsw), mTvT4.getTop(), sw - tsw + tvT4Right, mTvT4.getBottom());
                mIv4.setAlpha(positionOffset);
                mIv4.layout(iv4Left + (ew - tew), mIv4.getTop(), ew - tew + iv4Right, mIv4.getBottom());
                // The button fades in with the last page's views but stays unclickable until the
                // scroll settles on page 3.
                mConfirmButton.setAlpha(positionOffset);
                mTv1.setAlpha(0);
                mTvT1.setAlpha(0);
                mIv1.setAlpha(0f);
                mTv2.setAlpha(0);
                mTvT2.setAlpha(0);
                mIv2.setAlpha(0f);
                break;
            // Page 3 is the last, so only positionOffset 0 reaches here; page 3's leftover views
            // are hidden and the button becomes clickable.
            case 3:
                mTv3.setAlpha(0);
                mTvT3.setAlpha(0);
                mIv3.setAlpha(0f);
                mConfirmButton.setClickable(true);
                break;
        }
    }

    @OnClick(R.id.bt_guide_confirm)
    void onConfirmButtonClick() {
        // The app's version code is stored as a string under "guide", next to the "guide_shown"
        // flag.
        String versionCode = String.valueOf(ColorUtils.getVersionCode(this));
        PreferenceUtils.putString(this, "guide", versionCode);
        PreferenceUtils.putBoolean(this, "guide_shown", true);
        finish();
    }

    private void setupPages() {
        fragments = new ArrayList<>();
        fragments.add(new GuidePageFragment());
        fragments.add(new GuidePageFragment());
        fragments.add(new GuidePageFragment());
        fragments.add(new GuidePageFragment());
        mViewPager.setAdapter(new GuidePagerAdapter(this, getSupportFragmentManager()));
        mViewPager.addOnPageChangeListener(new GuidePageChangeListener(this));
        mIndicatorView.setViewPager(mViewPager, false);
        // onPageScrolled handles exactly positions 0 to 3, so adding a page needs a new case there
        // too.
        mIndicatorView.setCount(fragments.size());
    }

    private void playEntryAnimation() {
        // Posting to mIv4 delays GuideLayoutMeasurer until after onCreate returns, when views can
        // have real sizes and positions.
        mIv4.post(new GuideLayoutMeasurer(this));
    }

    public void onBackPressed() {
        //forbid back
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager
                .LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        // Binding the click listener made the button clickable; only the last page enables it.
        mConfirmButton.setClickable(false);
        playEntryAnimation();
        // Read before setupPages attaches the pager and its page-change listener.
        backgroundColors = getResources().getIntArray(R.array.array_guide_background_color);
        setupPages();
    }
}
