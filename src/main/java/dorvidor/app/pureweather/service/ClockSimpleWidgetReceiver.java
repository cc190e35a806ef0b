/*
 * Dispatches broadcasts to a WidgetClockSimpleService. Each known action string calls one service
 * method: refreshing weather, recoloring text, resetting click actions, switching city, changing
 * the clock font or updating the clock.
 */
package dorvidor.app.pureweather.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ClockSimpleWidgetReceiver extends BroadcastReceiver {

    final WidgetClockSimpleService service;

    ClockSimpleWidgetReceiver(WidgetClockSimpleService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Actions are checked by exact string match in this order, and at most one branch runs.
        // ACTION_TIME_TICK is the system broadcast sent each minute, and any other action does
        // nothing.
        if (action.equals("dorvidor.app.pureweather.action_update_widget_weather")) {
            //刷新组件天气信息
            this.service.updateWidget();
        } else if (action.equals("dorvidor.app.pureweather.action_update_widget_text_color")) {
            //更新文字颜色
            this.service.applyTextColor();
        } else if (action.equals("dorvidor.app.pureweather.action_set_widget_click_listener")) {
            //设置点击监听
            this.service.setClickActions();
        } else if (action.equals("dorvidor.app.pureweather.action_change_current_city_widget_clock_simple")) {
            //切换当前城市
            this.service.cycleCity();
        } else if (action.equals("dorvidor.app.pureweather.action_widget_clock_font_style_change")) {
            //时钟字体改变
            this.service.applyClockFont();
        } else if (action.equals(Intent.ACTION_TIME_TICK)) {
            //时钟每分钟广播
            this.service.updateClock();
        }
    }
}
