/*
 * Hides the soft keyboard as soon as the user starts dragging the city list; scroll positions are
 * ignored.
 */
package dorvidor.app.pureweather.ui;

import android.widget.AbsListView;

import dorvidor.app.pureweather.util.ColorUtils;

class CityListScrollListener implements AbsListView.OnScrollListener {
  final ChooseCityActivity activity;

  CityListScrollListener(ChooseCityActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem,
                       int visibleItemCount, int totalItemCount) {
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    // Only a finger-driven drag triggers this, not a fling or an idle state.
    if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
      ColorUtils.hideKeyboard(this.activity);
    }
  }
}
