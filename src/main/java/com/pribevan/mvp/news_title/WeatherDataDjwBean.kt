package com.pribevan.mvp.news_title

/**
 * The weather data of the news title bar (Api.getDjwWeather): the current weather, the weather
 * warnings in force and the page that shows the full forecast.
 */
class WeatherDataDjwBean {
    var weather: weather = weather()
    var warn_list: List<Any>? = null
    var h5_share_url: String? = null
}

/** One entry of the weather header: the temperature (or a warning text when type is 1) and its icon. */
class weather(var tem: String? = null, var weather_file: String? = null, var type: Int? = null)
