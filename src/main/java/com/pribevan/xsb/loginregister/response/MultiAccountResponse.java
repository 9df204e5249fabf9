/*
 * Carries the two accounts of a bind answer between screens as a Parcelable. Both AccountInfoBean
 * values are written as Serializable objects in a fixed order, and the Parcel constructor that
 * CREATOR calls reads them back in that same order. The nested beans are Serializable, so a whole
 * account travels as one value together with its binding flags.
 */
package com.pribevan.xsb.loginregister.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** A bind answer: the signed-in account and, when another account holds the number, that one. */
public class MultiAccountResponse implements Parcelable {
    public AccountInfoBean current_account;
    public AccountInfoBean candidate_account;

    public static class AccountInfoBean implements Serializable {
        public String passport_id;
        public String image_url;
        public String nick_name;
        public BindingLogoMap binding_logo_map;
        public int total_score;
        public int favorite_size;
        public int comment_size;
    }

    /** The sign-in ways bound to an account. */
    public static class BindingLogoMap implements Serializable {
        public boolean phone_number;
        public boolean qq;
        public boolean wei_xin;
        public boolean wei_bo;
        public boolean ding_ding;
    }

    public MultiAccountResponse() {
    }

    protected MultiAccountResponse(Parcel in) {
        // Reads in the order writeToParcel writes: current first, candidate second. Changing the
        // order on only one side would swap the two accounts.
        current_account = (AccountInfoBean) in.readSerializable();
        candidate_account = (AccountInfoBean) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(current_account);
        dest.writeSerializable(candidate_account);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MultiAccountResponse> CREATOR = new Creator<MultiAccountResponse>() {
        @Override
        public MultiAccountResponse createFromParcel(Parcel in) {
            return new MultiAccountResponse(in);
        }

        @Override
        public MultiAccountResponse[] newArray(int size) {
            return new MultiAccountResponse[size];
        }
    };
}
