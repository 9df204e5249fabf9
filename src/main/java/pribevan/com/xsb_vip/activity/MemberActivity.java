package pribevan.com.xsb_vip.activity;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * The member centre's class, for what its presenter (com.tormenix.presenter.MemberPresenter) calls on
 * it. The member centre screen is not in the app: the member centre is the web page /member/center.
 */
public class MemberActivity extends Activity {
    /** Shows the member's QR code. */
    public void setQrCode(Bitmap bitmap) {
    }
}
