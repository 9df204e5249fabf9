/*
 * Holds only static final String literals, which Java copies into every class that reads them, so
 * a class using a changed value must be rebuilt to see the change. The keys fall into groups:
 * phone number, count-down, origin and call-back screens, third-party login data, bind outcomes,
 * and flags.
 */
package com.pribevan.xsb.loginregister.constant;

/**
 * Extra keys of the login screens. The phone number travels under one key whatever the flow
 * (login, register, reset password, bind phone), so each screen finds the number the one before it
 * put; likewise the remaining count-down of the "get code" button.
 */
public class Constants {
    /**
     * Every alias equals this literal, so code that puts two of the aliases into one Intent writes
     * the same entry twice, and the later value wins.
     */
    public static final String PHONE_NUMBER = "phone_number";
    public static final String K_PHONE_NUMBER = PHONE_NUMBER;
    public static final String KEY_PHONE_NUMBER = PHONE_NUMBER;
    public static final String RESET_PHONE_NUMBER = PHONE_NUMBER;
    public static final String KEY_RESET_PHONE_NUMBER = PHONE_NUMBER;
    public static final String KEY_REGISTER_PHONE_NUMBER = PHONE_NUMBER;
    public static final String REGISTER_PHONE = PHONE_NUMBER;
    public static final String LOGIN_PHONE = PHONE_NUMBER;
    public static final String FIND_PASSWORD_PHONE = PHONE_NUMBER;
    public static final String BIND_PHONE = PHONE_NUMBER;
    public static final String KEY_PHONE = PHONE_NUMBER;
    public static final String KEY_MOBILE = PHONE_NUMBER;
    public static final String KEY_USER_PHONE = PHONE_NUMBER;

    /**
     * ResetInputSmsActivity stores CountDownButton.getMillisUntilFinished under this key; its
     * three aliases read the same entry.
     */
    public static final String K_COUNT_DOWN_TIME = "count_down_time";
    public static final String KEY_COUNT_DOWN_TIME = K_COUNT_DOWN_TIME;
    public static final String KEY_COUNT_DOWN_MILLIS = K_COUNT_DOWN_TIME;
    public static final String KEY_MILLIS_UNTIL_FINISHED = K_COUNT_DOWN_TIME;

    /** The screen the flow started from (canonical class name). */
    public static final String KEY_FROM = "from";
    /**
     * These three are KEY_FROM under other names, while K_CALL_BACK is a separate key, so "from"
     * and "call back" can name different screens.
     */
    public static final String EXTRA_FROM = KEY_FROM;
    public static final String FROM_ACTIVITY = KEY_FROM;
    public static final String SOURCE_CLASS = KEY_FROM;
    /** The screen to give the result back to (canonical class name). */
    public static final String K_CALL_BACK = "call_back";

    /** Third-party login: the platform's user id, the platform type and its access token. */
    public static final String KEY_UID = "uid";
    public static final String KEY_TYPE = "type";
    public static final String KEY_ACCESS_TOKEN = "access_token";
    public static final String KEY_THIRD_PARTY_BUNDLE = "third_party_bundle";
    public static final String KEY_EXTRA_BUNDLE = "extra_bundle";
    public static final String KEY_AUTO_REGISTER = "auto_register";

    /**
     * Unlike the phone and count-down keys, each key from here down has its own literal, so none
     * of them can overwrite another.
     */
    public static final String KEY_IS_CHANGE_PHONE = "is_change_phone";
    public static final String KEY_REBIND = "rebind";
    public static final String KEY_BIND_SUCCESS = "bind_success";
    public static final String KEY_BIND_FAIL = "bind_fail";

    public static final String EXTRA_FIRST_FLAG = "first_flag";
    public static final String EXTRA_SECOND_FLAG = "second_flag";
    public static final String EXTRA_BACK_FLAG = "back_flag";
}
