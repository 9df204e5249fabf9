/*
 * Public mutable fields only and no logic, so callers fill and read each column value directly.
 */
package com.renvanex.woa.guid;

/**
 * One row of GuidDbHelper's guids table.
 */
public class GuidEntity {
    public int id;
    public String guid;
    public long guidTime;
    public String key;
    public String country;
    public int isDualCard;
    public int isRegistered;
    public int strongLogin;
    public long timeoutToExp;
    public String fastCallBack;
    public String createTime;
}
