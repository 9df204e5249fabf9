package com.pribevan.xsb_mine.utils

/** A colour as "#RRGGBB". */
fun getColorHexByColor(color: Int): String = String.format("#%06X", 0xFFFFFF and color)
