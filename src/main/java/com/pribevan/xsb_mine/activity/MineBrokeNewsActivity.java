/*
 * A paged list with pull-to-refresh and load-more, driven by one reusable request object whose
 * page number, current, is the shared state. loadData sets that number, and the LoadType travels
 * through getHttpData, so onList and onListFailed know which kind of load ended. Deletes go out
 * under their own request code with the item attached, so onDeleted removes exactly that item.
 * When the list is empty after a load, the loading view becomes an empty page or, on failure, an
 * error page with a retry.
 */
package com.pribevan.xsb_mine.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.adapter.MineBrokeNewsAdapter;
import com.pribevan.xsb_mine.bean.MineBrokeNewsBean;
import com.pribevan.xsb_mine.request.MineBrokeNewsRequest;
import com.pribevan.xsb_mine.response.MineBrokeNewsListResponse;
import com.pribevan.xsb_mine.utils.ApiUtil;
import com.pribevan.xsb_mine.utils.RecyclerViewUtil;

/** 我的爆料: the member's tips, page by page (MineBrokeNewsAdapter); a tip's delete mark removes it. */
public class MineBrokeNewsActivity extends BaseActivity<IBasePresenter> {
    private static final int REQUEST_LIST = 0;
    private static final int REQUEST_DELETE = 1;
    XRecyclerView xrv_content;
    LoadingView lv_loading;
    final MineBrokeNewsAdapter adapter = new MineBrokeNewsAdapter();
    /**
     * One request is reused for every page, so current carries over between loads.
     */
    final MineBrokeNewsRequest request = new MineBrokeNewsRequest();

    @Override
    public void initView(IBasePresenter presenter) {
        xrv_content = findViewById(R.id.xrv_content);
        lv_loading = findViewById(R.id.lv_loading);
        xrv_content.setLayoutManager(new LinearLayoutManager(this));
        xrv_content.setAdapter(adapter);
        xrv_content.setXRecyclerViewListener(new XRecyclerView.XRecyclerViewListener() {
            @Override
            public void onFlash() {
                loadData(LoadType.FLASH);
            }

            @Override
            public void loadMore() {
                loadData(LoadType.MORE);
            }
        });
        adapter.setDelListener((position, item, itemView) -> {
            // The right button deletes; the left one only closes the dialog.
            XSBDialog dialog = XSBDialog.create(this, getString(R.string.xsb_mine_submit_delete), "",
                    getString(R.string.xsb_mine_operate_cancel), getString(R.string.xsb_mine_operate_delete));
            dialog.setOnDialogClickListener((d, isRight) -> {
                d.dismiss();
                if (isRight) {
                    // A fresh request carries only the id, leaving the list request's page number
                    // untouched.
                    MineBrokeNewsRequest delete = new MineBrokeNewsRequest();
                    delete.id = item.id;
                    // item travels with the call and comes back to onDeleted or onDeleteFailed.
                    getHttpData(ApiUtil.api().deleteMcnNews(delete), item, REQUEST_DELETE);
                }
            });
            dialog.show();
        });
        loadData(LoadType.LOAD);
    }

    void loadData(LoadType loadType) {
        if (loadType == LoadType.LOAD) {
            // Only the first load shows the full-screen spinner; refresh and load-more rely on the
            // list's own indicators.
            lv_loading.startLoading();
        }
        // After pages 1 and 2, MORE asks for page 3, while FLASH or LOAD asks for page 1 again.
        request.current = loadType == LoadType.MORE ? request.current + 1 : 1;
        getHttpData(ApiUtil.api().getMcnRevelationList(request), loadType, REQUEST_LIST);
    }

    @MvpNetResult(netRequestCode = REQUEST_LIST)
    public void onList(MineBrokeNewsListResponse response, LoadType loadType) {
        lv_loading.stopLoading();
        // The list view gets the load type together with the page and has_more, and merges the
        // items on that basis.
        xrv_content.notifyComplete(loadType, response.list, response.has_more);
        // Checked after the merge, so only a list with no items at all shows the empty page.
        if (adapter.getItemCount() == 0) {
            RecyclerViewUtil.showErrorLayout(lv_loading, 0, R.mipmap.defaultpage_news, getString(R.string.xsb_mine_submit_list_empty), null, null);
        }
    }

    @MvpNetResult(netRequestCode = REQUEST_LIST, isSuccess = false)
    public void onListFailed(String errorMsg, int errorCode, LoadType loadType) {
        if (loadType == LoadType.MORE) {
            // Undoes the increment from loadData: a failed page 3 leaves current at 2, so the next
            // load-more asks for page 3 again.
            request.current = request.current - 1;
        }
        lv_loading.stopLoading();
        xrv_content.stopFlashOrLoad(loadType, null);
        if (adapter.getItemCount() == 0) {
            // The retry starts a full LOAD from page 1, spinner included.
            RecyclerViewUtil.showErrorLayout(lv_loading, errorCode, R.mipmap.defaultpage_news, errorMsg, null, loadview -> {
                loadData(LoadType.LOAD);
                return true;
            });
        }
    }

    @MvpNetResult(netRequestCode = REQUEST_DELETE)
    public void onDeleted(Object response, MineBrokeNewsBean item) {
        // Removes the item by equality from the adapter's list, then redraws every row; the list
        // is not fetched again.
        adapter.getData().remove(item);
        adapter.notifyDataSetChanged();
    }

    @MvpNetResult(netRequestCode = REQUEST_DELETE, isSuccess = false)
    public void onDeleteFailed(String errorMsg, int errorCode, MineBrokeNewsBean item) {
        // The item stays in the list, and only the server's message is shown.
        ToastUtils.showTopText(this, errorMsg);
    }
}
