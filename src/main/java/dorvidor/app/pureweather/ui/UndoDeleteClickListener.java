/*
 * Undo action for a swipe deletion: it saves the removed area again and re-adds it to the list
 * adapter.
 */
package dorvidor.app.pureweather.ui;

import android.view.View;

import dorvidor.app.pureweather.data.local.AreaSelector;
import dorvidor.app.pureweather.entity.Area;

class UndoDeleteClickListener implements View.OnClickListener {
  final SwipeDeleteCallback callback;
  final Area area;

  UndoDeleteClickListener(SwipeDeleteCallback callback, Area area) {
    this.callback = callback;
    this.area = area;
  }

  @Override
  public void onClick(View view) {
    AreaSelector.addArea(callback.activity, this.area);
    callback.activity.adapter.addItem(this.area);

    // When the list holds exactly one city, the empty placeholder is hidden and the list is shown
    // again.
    if (callback.activity.cities.size() == 1) {
      callback.activity.emptyView.setVisibility(View.INVISIBLE);
      callback.activity.recyclerView.setVisibility(View.VISIBLE);
    }
  }
}
