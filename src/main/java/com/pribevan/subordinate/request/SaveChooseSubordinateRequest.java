/*
 * A plain holder sent with the save; area_id is null until assigned.
 */
package com.pribevan.subordinate.request;

/** Saves the area (subordinate unit) the user picked: area_id. */
public class SaveChooseSubordinateRequest {
    public String area_id;
}
