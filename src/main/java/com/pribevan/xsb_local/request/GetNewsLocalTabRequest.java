/*
 * Plain request body; LocalChangeCityPresenter and LocalFragment fill its public fields before it
 * is sent.
 */
package com.pribevan.xsb_local.request;

/**
 * The areas (cities or subordinate units) a user can pick and their tabs: type 1 cities, 2
 * subordinate units; city_name is the area chosen, userId the signed-in user (null when signed out).
 */
public class GetNewsLocalTabRequest {
    public int type;
    public String userId;
    public String city_name;
}
