/*
 * Lists courses or classes in two columns and pages through them. When the view is created, it
 * sets up the grid and the empty and loading views, then starts the first load. Every request
 * comes from loadData: the arguments choose courses or classes, a teacher's or the user's own, and
 * the sort, while the load type sets the offset. The load type goes with the request, so the
 * result methods know whether to replace the list, refresh it or append to it.
 */
package com.torsadex.familyeducation.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.presenter.IBasePresenter;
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

import java.util.HashMap;
import java.util.Map;

/**
 * Courses (isCurrentCourse, or FRAGMENT_TYPE_KEY 1) or classes (2) in two columns: a teacher's
 * (teacherId), or, without one, the signed-in user's own; sorted by "sort", a page at a time.
 */
public class FamilyEducationCourseClassifiesFragment extends BaseFragment<IBasePresenter> implements XRecyclerView.XRecyclerViewListener {
    XRecyclerView xrv_content;
    LoadingView loadingView;
    CourseGridAdapter adapter;

    @Override
    public void initView(View view, IBasePresenter presenter) {
        xrv_content = view.findViewById(R.id.xrv_content);
        loadingView = view.findViewById(R.id.loadingView);
        // Arguments may be missing; an empty Bundle gives every default.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        xrv_content.setPadding(0, args.getInt("paddingTop", 0), 0, 0);
        // Show type 0 for courses, 1 for classes.
        adapter = new CourseGridAdapter().setShowType(isCourse() ? 0 : 1);
        adapter.setLayout(TorsaDexBaseAdapter.GRID_LAYOUT);
        xrv_content.setAdapter(adapter);
        xrv_content.setLayoutManager(new GridLayoutManager(getContext(), 2));
        xrv_content.setXRecyclerViewListener(this);
        // Retrying from the error view starts a full first load again.
        loadingView.setReloadListener(v -> {
            loadData(LoadType.LOAD);
            return true;
        });
        loadData(LoadType.LOAD);
    }

    private boolean isCourse() {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // isCurrentCourse decides when present. Otherwise FRAGMENT_TYPE_KEY does, and it defaults
        // to 1 (courses): a value of 2 gives classes.
        return args.containsKey("isCurrentCourse") ? args.getBoolean("isCurrentCourse") : args.getInt("FRAGMENT_TYPE_KEY", 1) == 1;
    }

    /**
     * Ignored until initView has bound the list.
     */
    public void setIsHuiTan(boolean isHuiTan) {
        if (xrv_content != null) {
            xrv_content.setIsHuiTan(isHuiTan);
        }
    }

    public void loadData(LoadType loadType) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        Map<String, String> params = new HashMap<>();
        params.put("type", isCourse() ? "course" : "classroom");
        // With a teacherId the teacher's items are asked for; without one, mine=1 asks for the
        // user's own.
        if (args.getString("teacherId") != null) {
            params.put("teacherId", args.getString("teacherId"));
        } else {
            params.put("mine", "1");
        }
        if (args.getString("sort") != null) {
            params.put("sort", args.getString("sort"));
        }
        // Paging by count: MORE starts after the items already shown, so 20 shown rows give offset
        // 20; LOAD and FLASH start at 0.
        params.put("offset", String.valueOf(loadType == LoadType.MORE ? Utils.getListSize(adapter.getData()) : 0));
        if (loadType == LoadType.LOAD) {
            // Only the first load covers the page with the loading view; refresh and load-more use
            // the list's own indicators.
            loadingView.startLoading();
        }
        // Request code 0 ties the reply to onCourses and onCoursesFail; loadType comes back as
        // their last argument.
        getHttpData(ApiUtils.instance.getApi().getCourseSets(params), loadType, 0);
    }

    @MvpNetResult(netRequestCode = 0)
    public void onCourses(GetCourseResponse response, LoadType loadType) {
        loadingView.stopLoading();
        // Whether more pages exist comes from the page size and the server's limit, with -1 when
        // no paging came back.
        xrv_content.notifyComplete(loadType, response.data, FamilyEductionUtils.hasMore(response.data,
                response.paging == null ? -1 : response.paging.limit));
        // An empty first page shows an empty-state message ("no courses" or "no classes").
        if (loadType == LoadType.LOAD && Utils.getListSize(response.data) == 0) {
            FamilyEductionUtils.showLoadingFail(loadingView, isCourse() ? "暂无课程" : "暂无班级", 0, false);
        }
    }

    @MvpNetResult(netRequestCode = 0, isSuccess = false)
    public void onCoursesFail(String msg, int code, LoadType loadType) {
        // A failed first load shows the error on the loading view; a failed refresh or load-more
        // only stops the list's indicator with the message.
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
