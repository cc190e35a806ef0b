/*
 * Forwards a click on the about screen's QQ group item to AboutInfoActivity.onQQGroupItemClick,
 * using butterknife's debouncing so that rapid repeated taps are dropped.
 */
package dorvidor.app.pureweather.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AboutQQGroupItemClickListener extends DebouncingOnClickListener {

    final AboutInfoActivityUnbinder owner;

    final AboutInfoActivity activity;

    AboutQQGroupItemClickListener(AboutInfoActivityUnbinder owner, AboutInfoActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onQQGroupItemClick();
    }
}
