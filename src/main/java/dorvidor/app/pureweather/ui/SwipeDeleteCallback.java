/*
 * Removes a city from the managed list when its row is swiped. It keeps the current area and the
 * "area_selected" flag consistent, offers an undo snackbar, then refreshes city, weather and
 * widget data. Dragging is disabled.
 */
package dorvidor.app.pureweather.ui;

import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.entity.Area;
import dorvidor.app.pureweather.util.AppRefresher;
import dorvidor.app.pureweather.data.local.AreaSelector;
import dorvidor.app.pureweather.util.ColorUtils;
import dorvidor.app.pureweather.util.PreferenceUtils;
import dorvidor.app.pureweather.util.SnackbarFactory;

class SwipeDeleteCallback extends ItemTouchHelper.SimpleCallback {
  final CityManageActivity activity;

  SwipeDeleteCallback(CityManageActivity activity, int dragDirs, int swipeDirs) {
    super(dragDirs, swipeDirs);
    this.activity = activity;
  }

  @Override
  public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    int position = viewHolder.getAdapterPosition();
    // The area is read before removeItem, so it is still at hand for the snackbar message and for
    // undo.
    Area area = this.activity.cities.get(position);
    this.activity.adapter.removeItem(position);
    String currentId = this.activity.areaManager.getCurrentAreaId();
    String areaId = area.getId();
    // The row is already gone from the adapter. Both branches reload cities from storage, so a
    // failed removal brings the row back.
    if (this.activity.areaManager.removeArea(areaId)) {
      this.activity.loadCities();
      // With no cities left, the selected flag is cleared and the activity refreshes. Otherwise,
      // deleting the current area makes the first remaining city current.
      if (this.activity.cities.size() == 0) {
        PreferenceUtils.putBoolean(this.activity, "area_selected", false);
        this.activity.refresh();
      } else if (areaId.equals(currentId)) {
        this.activity.areaManager.setCurrentArea(this.activity.cities.get(0).getId(), 1);
      }
      Snackbar snackbar = Snackbar.make(this.activity.addCityButton,
          String.format(this.activity.getString(R.string.activity_city_manage_tip_city_delete_success), area.getName()), Snackbar.LENGTH_LONG);
      SnackbarFactory.style(snackbar, ColorUtils.getThemeColor(this.activity), Color.WHITE, Color.WHITE);
      snackbar.setAction(R.string.activity_city_manage_action_restore, new UndoDeleteClickListener(this, area));
      snackbar.show();
    } else {
      this.activity.loadCities();
      SnackbarFactory.make(this.activity, this.activity.addCityButton, R.string.activity_city_manage_tip_city_delete_fail).show();
    }

    // These refreshes run whether or not the removal succeeded.
    AppRefresher.refreshCityData(this.activity);
    AppRefresher.refreshWeatherData(this.activity);
    AppRefresher.refreshWidgets(this.activity);
    AreaSelector.getInstance(this.activity).reload();
  }

  @Override
  public boolean onMove(RecyclerView recyclerView,
                        RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
    // Returning false rejects every drag move.
    return false;
  }
}
