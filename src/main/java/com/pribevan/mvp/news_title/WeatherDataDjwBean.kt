package com.pribevan.mvp.news_title

/**
 * The weather data of the news title bar (Api); its fields come in with the code that reads them.
 */
class WeatherDataDjwBean
