package com.lorvivan.tvlive.bean

import com.pribevan.xsb_news_common.bean.NewsBean

/** A radio station as an entry of the audio player's playlist (its audio_url is the station's link). */
class AudioBean : NewsBean()
