package com.pribevan.view.xrecyclerview;

/**
 * Why a list asks for data: the first load, a pull to refresh, the next page, a refresh whose rows
 * go on top, or another reason.
 */
public enum LoadType {
    LOAD, FLASH, MORE, FLASH_INSERT_TOP, OTHER
}
