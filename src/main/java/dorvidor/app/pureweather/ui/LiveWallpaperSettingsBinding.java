/*
 * Wires the live wallpaper settings layout into LiveWallpaperSettingsActivity. The constructor
 * finds three required views, stores them in the activity's fields and gives each a debounced
 * click listener; unbind undoes all of that. The binding keeps its own view references so it can
 * still detach the listeners after the activity fields are nulled. unbind can succeed only once; a
 * second call throws IllegalStateException.
 */
package dorvidor.app.pureweather.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import dorvidor.app.pureweather.R;

public class LiveWallpaperSettingsBinding implements Unbinder {

    protected LiveWallpaperSettingsActivity target;

    private View followWeatherTypeView;

    private View assignWeatherTypeView;

    private View enableButtonView;

    protected LiveWallpaperSettingsBinding(LiveWallpaperSettingsActivity target, Finder sourceFinder,
                                           Object source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, naming the field and method in
        // its message. A layout that lacks any of these three ids therefore fails at bind time,
        // not at the first click.
        view = sourceFinder.findRequiredView(source, R.id.item_follow_current_weather_type,
                "field 'mFollowCurrentWeatherTypeItem' and method 'onFollowCurrentWeatherTypeItemClick'");
        target.mFollowCurrentWeatherTypeItem = sourceFinder.castView(view, R.id.item_follow_current_weather_type,
                "field 'mFollowCurrentWeatherTypeItem'");
        followWeatherTypeView = view;
        view.setOnClickListener(new LiveWallpaperFollowWeatherTypeClickListener(this, target));

        view = sourceFinder.findRequiredView(source, R.id.item_assign_weather_type,
                "field 'mAssignWeatherTypeItem' and method 'onAssignWeatherTypeItemClick'");
        target.mAssignWeatherTypeItem = sourceFinder.castView(view, R.id.item_assign_weather_type,
                "field 'mAssignWeatherTypeItem'");
        assignWeatherTypeView = view;
        view.setOnClickListener(new LiveWallpaperAssignWeatherTypeClickListener(this, target));

        view = sourceFinder.findRequiredView(source, R.id.tv_enable, "field 'mEnableButton' and method 'onEnableButtonClick'");
        target.mEnableButton = sourceFinder.castView(view, R.id.tv_enable, "field 'mEnableButton'");
        enableButtonView = view;
        view.setOnClickListener(new LiveWallpaperEnableButtonClickListener(this, target));
    }

    @Override
    public void unbind() {
        LiveWallpaperSettingsActivity target = this.target;
        // target serves as the bound flag: it is non-null from construction until the first unbind
        // completes.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mFollowCurrentWeatherTypeItem = null;
        target.mAssignWeatherTypeItem = null;
        target.mEnableButton = null;

        // Listeners are detached so the views stop holding the listener objects, which reference
        // the activity.
        followWeatherTypeView.setOnClickListener(null);
        followWeatherTypeView = null;
        assignWeatherTypeView.setOnClickListener(null);
        assignWeatherTypeView = null;
        enableButtonView.setOnClickListener(null);
        enableButtonView = null;

        this.target = null;
    }
}
