package com.pribevan.view.xrecyclerview;

/**
 * Why a list asked for data: its first load, a pull to refresh (replacing the items, or putting
 * the new ones on top), the next page, or something else.
 */
public enum LoadType {
    LOAD, FLASH, FLASH_INSERT_TOP, MORE, OTHER
}
