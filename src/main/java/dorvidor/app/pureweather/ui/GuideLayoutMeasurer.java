/*
 * Snapshots the measured geometry of the guide screen, copying the left and right edges of the
 * four text, second text and icon views, plus the pager width, into plain fields of GuideActivity.
 */
package dorvidor.app.pureweather.ui;

class GuideLayoutMeasurer implements Runnable {

    final GuideActivity activity;

    GuideLayoutMeasurer(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // getLeft and getRight are relative to each view's parent and stay 0 until layout has run,
        // so this snapshot is only useful once the views have been laid out.
        activity.tv1Left = activity.mTv1.getLeft();
        activity.tv1Right = activity.mTv1.getRight();
        activity.tvT1Left = activity.mTvT1.getLeft();
        activity.tvT1Right = activity.mTvT1.getRight();
        activity.iv1Left = activity.mIv1.getLeft();
        activity.iv1Right = activity.mIv1.getRight();

        activity.tv2Left = activity.mTv2.getLeft();
        activity.tv2Right = activity.mTv2.getRight();
        activity.tvT2Left = activity.mTvT2.getLeft();
        activity.tvT2Right = activity.mTvT2.getRight();
        activity.iv2Left = activity.mIv2.getLeft();
        activity.iv2Right = activity.mIv2.getRight();

        activity.tv3Left = activity.mTv3.getLeft();
        activity.tv3Right = activity.mTv3.getRight();
        activity.tvT3Left = activity.mTvT3.getLeft();
        activity.tvT3Right = activity.mTvT3.getRight();
        activity.iv3Left = activity.mIv3.getLeft();
        activity.iv3Right = activity.mIv3.getRight();

        activity.tv4Left = activity.mTv4.getLeft();
        activity.tv4Right = activity.mTv4.getRight();
        activity.tvT4Left = activity.mTvT4.getLeft();
        activity.tvT4Right = activity.mTvT4.getRight();
        activity.iv4Left = activity.mIv4.getLeft();
        activity.iv4Right = activity.mIv4.getRight();

        activity.pageWidth = activity.mViewPager.getWidth();
    }

}
