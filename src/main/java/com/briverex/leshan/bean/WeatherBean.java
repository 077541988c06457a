package com.briverex.leshan.bean;

import java.io.Serializable;

/**
 * 天气（不在统一返回格式中，status 为 200 时有效）
 */
public class WeatherBean implements Serializable {

    /**
     * An int code, unlike the string-based results elsewhere. Read data only when it equals 200.
     */
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * Check both data and observe for null before reading degree.
         */
        private ObserveBean observe;

        public ObserveBean getObserve() {
            return observe;
        }
    }

    public static class ObserveBean implements Serializable {

        private String degree;
        private String weather_short;

        public String getDegree() {
            return degree;
        }

        public String getWeather_short() {
            return weather_short;
        }
    }
}
