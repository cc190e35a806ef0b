/*
 * Immutable snapshot built by AreaSelector.getWeatherInfo from one cached weather document. Most
 * readings stay as the server's text; only windSpeedKmh and the hourly temperatures are numbers.
 * The three lists are kept as given, not copied, so a change made through a getter shows in this
 * object too. Missing fields arrive as "" or 0 rather than null.
 */
package dorvidor.app.pureweather.entity;

import java.util.ArrayList;

/**
 * 实时天气: the current conditions of one area, with its hourly values and living indexes.
 */
public class WeatherInfo {

    private final String weatherType;
    private final String temperature;
    private final String realFeel;
    private final String humidity;
    private final String windDirection;
    /**
     * Text from the document's windLevel field; windSpeedKmh holds the separate numeric windKmh
     * value.
     */
    private final String windSpeed;
    private final int windSpeedKmh;
    private final String sunrise;
    private final String sunset;
    /**
     * The document's own updateTime text, not the time the weather was fetched.
     */
    private final String updateTime;
    private final String source;
    /**
     * Parallel to hourlyTemps: entry i of each describes the same hour, so both lists have equal
     * length when built by AreaSelector.
     */
    private final ArrayList<String> hourlyTimes;
    private final ArrayList<Integer> hourlyTemps;
    /** Each entry is {name, level, description}. */
    private final ArrayList<String[]> livingIndexes;

    public WeatherInfo(String weatherType, String temperature, String realFeel, String humidity,
                       String windDirection, String windSpeed, int windSpeedKmh, String sunrise,
                       String sunset, String updateTime, String source, ArrayList<String> hourlyTimes,
                       ArrayList<Integer> hourlyTemps, ArrayList<String[]> livingIndexes) {
        this.weatherType = weatherType;
        this.temperature = temperature;
        this.realFeel = realFeel;
        this.humidity = humidity;
        this.windDirection = windDirection;
        this.windSpeed = windSpeed;
        this.windSpeedKmh = windSpeedKmh;
        this.sunrise = sunrise;
        this.sunset = sunset;
        this.updateTime = updateTime;
        this.source = source;
        this.hourlyTimes = hourlyTimes;
        this.hourlyTemps = hourlyTemps;
        this.livingIndexes = livingIndexes;
    }

    public String getWeatherType() {
        return weatherType;
    }

    /** Same as getWeatherType. */
    public String getType() {
        return weatherType;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getRealFeel() {
        return realFeel;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public String getWindSpeed() {
        return windSpeed;
    }

    public int getWindSpeedKmh() {
        return windSpeedKmh;
    }

    public String getSunrise() {
        return sunrise;
    }

    public String getSunset() {
        return sunset;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getSource() {
        return source;
    }

    public ArrayList<String> getHourlyTimes() {
        return hourlyTimes;
    }

    public ArrayList<Integer> getHourlyTemps() {
        return hourlyTemps;
    }

    public ArrayList<String[]> getLivingIndexes() {
        // Returns the stored list itself, so editing it or its arrays changes this snapshot.
        return livingIndexes;
    }
}
