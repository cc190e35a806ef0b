package dorvidor.app.pureweather.ui;

import android.view.View;

import butterknife.a.a_2;

class GuideConfirmClickListener extends a_2 {

    final GuideActivityUnbinder guideUnbinder;
    final GuideActivity activity;

    GuideConfirmClickListener(GuideActivityUnbinder guideUnbinder, GuideActivity activity) {
        this.guideUnbinder = guideUnbinder;
        this.activity = activity;
    }

    /**
     * Forwards every click to the activity's onConfirmButtonClick.
     */
    @Override
    public void a(View p0) {
        activity.onConfirmButtonClick();
    }

}
