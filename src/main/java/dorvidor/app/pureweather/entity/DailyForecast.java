/*
 * Immutable holder filled by AreaSelector.getDailyForecasts from one element of the document's
 * daily array. Every value stays as the server's text, so temperatures and precipitation need
 * parsing before any arithmetic, and a missing field arrives as "" rather than null.
 */
package dorvidor.app.pureweather.entity;

/**
 * 每日预报: one day's forecast. week is the Chinese weekday name ("周日".."周六").
 */
public class DailyForecast {

    private final String date;
    private final String week;
    /**
     * Read from the day's type field, the same field name WeatherInfo's weather type comes from.
     */
    private final String weatherType;
    private final String lowTemp;
    private final String highTemp;
    private final String wind;
    private final String precipitation;

    public DailyForecast(String date, String week, String weatherType, String lowTemp, String highTemp,
                         String wind, String precipitation) {
        this.date = date;
        this.week = week;
        this.weatherType = weatherType;
        this.lowTemp = lowTemp;
        this.highTemp = highTemp;
        this.wind = wind;
        this.precipitation = precipitation;
    }

    public String getDate() {
        return date;
    }

    public String getWeek() {
        return week;
    }

    public String getWeatherType() {
        return weatherType;
    }

    public String getLowTemp() {
        return lowTemp;
    }

    public String getHighTemp() {
        return highTemp;
    }

    public String getWind() {
        return wind;
    }

    public String getPrecipitation() {
        return precipitation;
    }
}
