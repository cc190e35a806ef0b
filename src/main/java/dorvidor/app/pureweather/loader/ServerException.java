/*
 * Checked failure that WeatherLoader.fetchJson throws; the fetch tasks catch it and pass its
 * message on.
 */
package dorvidor.app.pureweather.loader;

/**
 * A failed fetch; the message is shown to the user as it is.
 */
class ServerException extends Exception {

    ServerException(String message) {
        super(message);
    }
}
