/*
 * Sends each of the four actions registered by WidgetNoClockTinyService to the matching service
 * method: weather redraw, text color, click actions or next city.
 */
package dorvidor.app.pureweather.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NoClockTinyReceiver extends BroadcastReceiver {

    final WidgetNoClockTinyService service;

    NoClockTinyReceiver(WidgetNoClockTinyService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Only one branch runs per broadcast, chosen by exact action match. The city-change action
        // comes from tapping the city name on the tiny widget, and unmatched actions do nothing.
        if (action.equals("dorvidor.app.pureweather.action_update_widget_weather")) {
            //刷新组件天气信息
            this.service.updateWidget();
        } else if (action.equals("dorvidor.app.pureweather.action_update_widget_text_color")) {
            //更新文字颜色
            this.service.applyTextColor();
        } else if (action.equals("dorvidor.app.pureweather.action_set_widget_click_listener")) {
            //设置点击监听
            this.service.setClickActions();
        } else if (action.equals("dorvidor.app.pureweather.action_change_current_city_widget_no_clock_tiny")) {
            //切换到下一个城市
            this.service.cycleCity();
        }
    }
}
