/*
 * Shows the newspaper's department, directory and read-index dialogs over the article page opened
 * by SubordinateChangeTest.open. All of them share the page's NewsPaperViewModel. The tests feed
 * the model directly, with a department list or changeDepartment, and wait for the directory it
 * loads from a local BackendServer. Then they tap each dialog's first row and check the model's
 * paper id, its read index or the article intent that was started. firstRow is the shared step
 * that waits for a dialog's list and lays it out.
 */
package com.lorvivan.newspaper.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivan.newspaper.bean.NewsPaperDepartmentBean;
import com.lorvivan.newspaper.ui.NewsPaperViewModel;
import com.pellavia.www.company.young.R;
import com.pribevan.subordinate.activity.SubordinateChangeTest;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import backend.BackendServer;

/**
 * The newspaper's dialogs over its article page (nothing in the app opens them; the test shows them
 * on the page whose view model they share): a department picked loads its directory from the server,
 * an article of the directory opens on the article page, a read index is kept.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class NewsPaperDialogsTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
    }

    @After
    public void stop() {
        System.clearProperty("xsb.server");
        server.stop();
    }

    /**
     * Waits until the dialog's list has items, then measures and lays it out at 1080×1920 so rows
     * exist as children, and returns the first one.
     */
    private static View firstRow(View dialogRoot) throws InterruptedException {
        RecyclerView list = dialogRoot.findViewById(R.id.recyclerView);
        SubordinateChangeTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }

    @Test
    public void aDepartmentsDirectoryOpensItsArticle() throws Exception {
        FragmentActivity page = (FragmentActivity) SubordinateChangeTest.open("/newspaper/detail");
        // Scoped to the page activity, this is the model the dialogs read, so values set here
        // reach them.
        NewsPaperViewModel model = new ViewModelProvider(page).get(NewsPaperViewModel.class);
        NewsPaperDepartmentBean one = new NewsPaperDepartmentBean();
        one.setId(1);
        one.setName("第01版");
        // A single department, id 1, for the department dialog to list.
        model.getDepartmentListLiveData().setValue(Arrays.asList(one));

        NewsPaperDepartmentDialog departments = new NewsPaperDepartmentDialog();
        departments.show(page.getSupportFragmentManager(), "departments");
        SubordinateChangeTest.waitFor(() -> departments.getView() != null);
        // Tapping the first department's title selects it; the model then loads that department's
        // directory from the server, and its id, 1, becomes the current paper id.
        firstRow(departments.getView()).findViewById(R.id.title).performClick();
        SubordinateChangeTest.waitFor(() -> model.getCurrentDirectoryListDataLiveData().getValue() != null);
        assertEquals(1, model.getCurrentPaperId());

        NewsPaperDirectoryListDialogFragment directory = new NewsPaperDirectoryListDialogFragment();
        directory.show(page.getSupportFragmentManager(), "directory");
        SubordinateChangeTest.waitFor(() -> directory.getView() != null);
        View section = firstRow(directory.getView());
        // The section header joins the department's name with the section name from the server.
        assertEquals("第01版 要闻", ((TextView) section.findViewById(R.id.index)).getText().toString());
        ((android.view.ViewGroup) section.findViewById(R.id.content)).getChildAt(0).performClick();

        // The first article of the first section starts the article page, with the article id and
        // paper id as extras.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("9001", next.getStringExtra("id"));
        assertEquals("20250101", next.getStringExtra("paper_id"));
    }

    @Test
    public void theReadIndexKeepsTheSectionPicked() throws Exception {
        FragmentActivity page = (FragmentActivity) SubordinateChangeTest.open("/newspaper/detail");
        NewsPaperViewModel model = new ViewModelProvider(page).get(NewsPaperViewModel.class);
        NewsPaperDepartmentBean two = new NewsPaperDepartmentBean();
        two.setId(2);
        // Changing the department alone is enough to start the directory load awaited next.
        model.changeDepartment(two);
        SubordinateChangeTest.waitFor(() -> model.getCurrentDirectoryListDataLiveData().getValue() != null);

        NewsPaperReadIndexDialogFragment index = new NewsPaperReadIndexDialogFragment();
        index.show(page.getSupportFragmentManager(), "index");
        SubordinateChangeTest.waitFor(() -> index.getView() != null);
        View cell = firstRow(index.getView());
        // The first cell reads "01" while the index stored below is 0: the label counts from one
        // in two digits, the index from zero.
        assertEquals("01", ((TextView) cell.findViewById(R.id.index)).getText().toString());
        cell.performClick();

        // The read index is held as an Integer, hence the boxed expected value.
        assertEquals(Integer.valueOf(0), model.getCurrentReadIndex().get());
    }
}
