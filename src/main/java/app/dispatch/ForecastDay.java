package app.dispatch;

/**
 * One day of the weather service's forecast as the weather screen lists it (ForecastAdapter): the
 * day's short name, its high and low in Fahrenheit (numbers only, "72") and its icon code, an index
 * into WeatherData.getIconResources().
 */
public final class ForecastDay {
    public String dayName;
    public String highTemp;
    public String lowTemp;
    public int iconIndex;
}
