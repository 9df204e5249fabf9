/*
 * Robolectric tests show ForumTransferDialog for post 6002 over a bare activity and check which
 * circles it lists, what it hands to its confirm callback, and the toast when no circle is chosen.
 * Each test signs in through open with its own account, so the listed circles depend on the
 * account used. Setup only starts the server and publishes its URL, while teardown also clears the
 * account and session that open created.
 */
package com.tormenix.xsb_richEditText;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.tormenix.xsb_richEditTex.R;
import com.tormenix.xsb_richEditText.dialog.ForumTransferDialog;
import com.tormenix.xsb_richEditText.models.ForumDetailData;
import com.tormenix.xsb_richEditText.request.ForumTransferRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** Moving a post: the dialog lists the circles its moderator may move it into, and asks for a circle first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class ForumTransferDialogTest {
    /**
     * A new server per test, started on a free port in start.
     */
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
    }

    @After
    public void stop() {
        // Signing in happens per test, so the account and session are cleared here for the next
        // one.
        XSBCoreApplication.getInstance().clearAccount();
        XSBCoreApplication.getInstance().clearSessionId();
        System.clearProperty("xsb.server");
        server.stop();
    }

    /** Signs in, opens the dialog for post 6002 and waits until it is added. */
    private ForumTransferDialog open(String phone, String password,
                                     kotlin.jvm.functions.Function1<ForumTransferRequest, kotlin.Unit> onConfirm) throws Exception {
        // The sign-in comes before the dialog, so the circle request runs as this account.
        ForumScreens.signIn(server.url(), phone, password);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Only the id and post type are set on the post passed to the dialog.
        ForumDetailData post = new ForumDetailData();
        post.id = "6002";
        post.setPostType(0);
        ForumTransferDialog.Companion.showDialog(host, post, onConfirm);
        // showDialog commits asynchronously, so the test waits until the tag resolves.
        ForumScreens.waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("ForumTransferDialog") != null);
        return (ForumTransferDialog) host.getSupportFragmentManager().findFragmentByTag("ForumTransferDialog");
    }

    @Test
    public void theModeratorsCirclesAreListed() throws Exception {
        ForumTransferDialog dialog = open("13800000001", "pass1001", null);
        RecyclerView circles = dialog.mBinding.rvCircles;
        // The adapter already holds both circles while the list is hidden.
        ForumScreens.waitFor(() -> circles.getAdapter() != null && circles.getAdapter().getItemCount() == 2);

        dialog.mBinding.tvSelectCircles.performClick();
        // Rows are laid out only after the tap reveals the list, so the test waits for two
        // children.
        ForumScreens.waitFor(() -> circles.getChildCount() == 2);
        assertEquals(View.VISIBLE, circles.getVisibility());
        assertEquals("城市漫步", ((TextView) circles.getChildAt(0).findViewById(R.id.textView)).getText().toString());
        assertEquals("随手拍", ((TextView) circles.getChildAt(1).findViewById(R.id.textView)).getText().toString());
    }

    @Test
    public void aUserWhoModeratesNoCircleGetsNone() throws Exception {
        ForumTransferDialog dialog = open("13800000002", "pass1002", null);
        // Waiting for isRequestingCircles to go false ensures the empty list is the answer and not
        // a request still in flight.
        ForumScreens.waitFor(() -> !dialog.isRequestingCircles());

        assertEquals(0, dialog.mBinding.rvCircles.getAdapter().getItemCount());
    }

    @Test
    public void confirmHandsOnThePostAndTheTappedCircle() throws Exception {
        List<ForumTransferRequest> sent = new ArrayList<>();
        // The callback records each request and returns Unit because it is a Kotlin function type.
        ForumTransferDialog dialog = open("13800000001", "pass1001", request -> { sent.add(request); return kotlin.Unit.INSTANCE; });
        RecyclerView circles = dialog.mBinding.rvCircles;
        ForumScreens.waitFor(() -> !dialog.isRequestingCircles());

        dialog.mBinding.tvSelectCircles.performClick();
        ForumScreens.waitFor(() -> circles.getChildCount() == 2);
        // Taps the second circle, which the label then shows by name.
        circles.getChildAt(1).performClick();
        assertEquals("随手拍", dialog.mBinding.tvSelectCircles.getText().toString());
        dialog.mBinding.tvConfirm.performClick();

        assertEquals(1, sent.size());
        // ids carries the post id as the string given to the dialog.
        assertEquals("6002", sent.get(0).getIds());
        // s3 is the subject id the backend gives the tapped circle.
        assertEquals("s3", sent.get(0).getSubjectId());
    }

    @Test
    public void confirmWithoutACircleAsksForOne() throws Exception {
        // A null callback is passed, since the test stops at the toast.
        ForumTransferDialog dialog = open("13800000001", "pass1001", null);

        dialog.mBinding.tvConfirm.performClick();

        // Confirming with no circle tapped raises this toast.
        assertEquals("请选择圈子", ShadowToast.getTextOfLatestToast());
    }
}
