/*
 * Lists study courses in a two-column grid, one page at a time. loadData builds the query from the
 * route's type and category plus an offset and sends it with request code 0. The load type travels
 * with the request back to onCourses or onCoursesFail, which tell the list how to take the page or
 * show the error. Pull-to-refresh and load-more come back through XRecyclerViewListener.
 */
package com.torsadex.familyeducation.activity;

import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.torsadex.familyeducation.FamilyEductionUtils;
import com.torsadex.familyeducation.R;
import com.torsadex.familyeducation.api.ApiUtils;
import com.torsadex.familyeducation.response.GetCourseResponse;
import com.torsadex.widgetadapter.CourseGridAdapter;
import com.torsadex.widgetadapter.TorsaDexBaseAdapter;
import com.torsadex.widgetadapter.bean.TorsaDexBaseGridData;

import java.util.HashMap;
import java.util.Map;

/**
 * 课程: the courses of a section of the study page (extras "categoryId" and its "bean"), or of the
 * route's "type" (classroom for classes), in two columns, a page at a time.
 */
public class FamilyEducationCourseActivity extends BaseActivity<IBasePresenter> implements XRecyclerView.XRecyclerViewListener {
    XRecyclerView xrv_content;
    LoadingView loadingView;
    CourseGridAdapter adapter;
    String categoryId;
    String type;

    @Override
    public int layoutId() {
        return R.layout.family_education_course_activity;
    }

    @Override
    public void initView(IBasePresenter presenter) {
        xrv_content = findViewById(R.id.xrv_content);
        loadingView = findViewById(R.id.loadingView);
        // Either extra may be missing; loadData then sends the default type and no category.
        categoryId = JumpUtils.getString("categoryId", getIntent());
        type = JumpUtils.getString("type", getIntent());
        TorsaDexBaseGridData bean = getIntent().getParcelableExtra("bean");
        // The title comes from the passed item only when both it and the inherited titleView
        // exist; otherwise the layout's title stays.
        if (titleView != null && bean != null) {
            titleView.setTitle(bean.title);
        }
        adapter = new CourseGridAdapter();
        adapter.setLayout(TorsaDexBaseAdapter.GRID_LAYOUT);
        xrv_content.setAdapter(adapter);
        xrv_content.setLayoutManager(new GridLayoutManager(this, 2));
        xrv_content.setXRecyclerViewListener(this);
        // The reload button repeats a first load, with the loading view shown.
        loadingView.setReloadListener(v -> {
            loadData(LoadType.LOAD);
            return true;
        });
        loadData(LoadType.LOAD);
    }

    public void loadData(LoadType loadType) {
        Map<String, String> params = new HashMap<>();
        // An empty or missing type falls back to defaultType.
        params.put("type", TextUtils.isEmpty(type) ? defaultType() : type);
        if (!TextUtils.isEmpty(categoryId)) {
            params.put("categoryId", categoryId);
        }
        // Paging is by offset: loading more after 20 courses asks from offset 20, while a first
        // load or a refresh starts at 0.
        params.put("offset", String.valueOf(loadType == LoadType.MORE ? Utils.getListSize(adapter.getData()) : 0));
        // Only a first load shows the loading view; refresh and load-more use the list's own
        // indicators.
        if (loadType == LoadType.LOAD) {
            loadingView.startLoading();
        }
        // loadType goes along with the request so the result handlers know which kind of load
        // answered.
        getHttpData(ApiUtils.instance.getApi().getCourseSets(params), loadType, 0);
    }

    /** What is listed when the route names no type: courses here, classes in the class list. */
    public String defaultType() {
        return "course";
    }

    @MvpNetResult(netRequestCode = 0)
    public void onCourses(GetCourseResponse response, LoadType loadType) {
        loadingView.stopLoading();
        // Without paging info the limit is -1, so hasMore reports no further page; with limit 10,
        // a full page of 10 allows another.
        xrv_content.notifyComplete(loadType, response.data, FamilyEductionUtils.hasMore(response.data,
                response.paging == null ? -1 : response.paging.limit));
        // Only an empty first load shows the empty page, and it has no reload button.
        if (loadType == LoadType.LOAD && Utils.getListSize(response.data) == 0) {
            FamilyEductionUtils.showLoadingFail(loadingView, "暂无课程", 0, false);
        }
    }

    @MvpNetResult(netRequestCode = 0, isSuccess = false)
    public void onCoursesFail(String msg, int code, LoadType loadType) {
        // A failed first load gets the error page with reload; a failed refresh or load-more keeps
        // the list and shows the message through it.
        if (loadType == LoadType.LOAD) {
            FamilyEductionUtils.showLoadingError(loadingView, msg, code, true);
        } else {
            xrv_content.stopFlashOrLoad(loadType, msg);
        }
    }

    @Override
    public void onFlash() {
        loadData(LoadType.FLASH);
    }

    @Override
    public void loadMore() {
        loadData(LoadType.MORE);
    }
}
