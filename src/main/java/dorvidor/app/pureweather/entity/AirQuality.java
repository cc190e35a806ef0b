/*
 * Immutable holder built by AreaSelector.getAirQuality from the aqi section of a weather document.
 * A field absent there arrives as 0 or "" rather than null, since the builder reads it with JSON
 * opt defaults.
 */
package dorvidor.app.pureweather.entity;

/**
 * 空气质量: AQI with its level text and the pollutant readings.
 */
public class AirQuality {

    private final int aqi;
    private final String quality;
    private final int pm25;
    private final int pm10;
    private final int so2;
    private final int no2;

    public AirQuality(int aqi, String quality, int pm25, int pm10, int so2, int no2) {
        this.aqi = aqi;
        this.quality = quality;
        this.pm25 = pm25;
        this.pm10 = pm10;
        this.so2 = so2;
        this.no2 = no2;
    }

    public int getAqi() {
        return aqi;
    }

    public String getQuality() {
        return quality;
    }

    public int getPm25() {
        return pm25;
    }

    public int getPm10() {
        return pm10;
    }

    public int getSo2() {
        return so2;
    }

    public int getNo2() {
        return no2;
    }
}
