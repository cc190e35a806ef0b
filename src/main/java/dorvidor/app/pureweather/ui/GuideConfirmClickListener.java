/*
 * Sends confirm button clicks on the guide screen to GuideActivity.onConfirmButtonClick. Butter
 * Knife's debouncing base class drops a click that follows another too closely and calls doClick
 * for the rest.
 */
package dorvidor.app.pureweather.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GuideConfirmClickListener extends DebouncingOnClickListener {

    final GuideActivityUnbinder guideUnbinder;
    final GuideActivity activity;

    GuideConfirmClickListener(GuideActivityUnbinder guideUnbinder, GuideActivity activity) {
        this.guideUnbinder = guideUnbinder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onConfirmButtonClick();
    }

}
