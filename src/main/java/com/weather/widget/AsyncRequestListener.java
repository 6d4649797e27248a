package com.weather.widget;

/** Told how a WeatherFetchTask ended: the service's answer with the task's request code, or the error. */
public interface AsyncRequestListener {
    void asyncRequestError(Exception e);

    void asyncRequestSuccess(String data, int code);
}
