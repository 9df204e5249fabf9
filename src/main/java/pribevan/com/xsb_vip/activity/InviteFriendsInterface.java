/*
 * View side for a presenter that makes a QR bitmap and passes it through setQrCode.
 */
package pribevan.com.xsb_vip.activity;

import android.app.Activity;
import android.graphics.Bitmap;

/** A page showing an invitation QR code that FriendPresenter makes. */
public interface InviteFriendsInterface {
    Activity getActivity();

    void setQrCode(Bitmap bitmap);
}
