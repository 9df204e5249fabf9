/*
 * Base fragment that inflates a subclass layout and shows or hides load states, either through an
 * older empty/error layout or through StateView, chosen by isStateNew. It also runs runtime
 * permission checks and forwards dialogs, errors and navigation to the host activity. Lifecycle
 * callbacks are wrapped with performance and analytics tracking calls. Subclasses supply the
 * layout id, initData (run in onCreate, before any view exists) and initView (run in onCreateView
 * after the root view and empty layout are found). Because stateInject runs right after initView,
 * isStateNew and injectView must be set by then.
 */
package com.melnefen.jxttn.newsdetail;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.app.utils.kt.KtUtilsKt;
import com.github.nukc.stateview.StateView;
import com.melnefen.jxttn.djh.R;
import com.melnefen.jxttn.djh.bean.StatsBean;
import com.melnefen.jxttn.djh.bean.StatsPostBean;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.quick.qt.analytics.autotrack.FragmentTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 基类Fragment
 *
 */

@NBSInstrumented
public abstract class BaseFragment<T> extends Fragment  {

	private   int mRequestTypeId ;

	private String mTitle = "";

	protected boolean  isPullRefresh = true;
	
	public void  setPullRefresh( boolean   isPullRefresh  ){
		this.isPullRefresh =isPullRefresh;
	}


	private int marginTop;

	/**所需参数*/
	private String mParam;

	protected String mRequestType;

	/**
	 * Bundle key that newInstance writes the title under and onCreateView reads back into
	 * mSessionName.
	 */
	private static final String KEY_ARGS_NAME = "key_args_name";
	protected View mRootView;
	/**
	 * Per-view cache used by findView, keyed by view id; it is rebuilt on every onCreateView so it
	 * never holds views from an older root.
	 */
	private SparseArray<View> mViews;
	protected Activity mActivity;
	private String mSessionName;
	protected EmptyLayout mEmptyLayout;
	protected StateView mStateView;
	/**
	 * 判断属性动画版本还是StateView
	 */
	protected boolean isStateNew;
	/**
	 * 是否是StateView注入布局
	 */
	protected boolean injectView;
	protected boolean isFirst;
	protected boolean isReload;


	/**
	 * The view with id view_holder; the older empty-layout path shows or hides it next to
	 * mEmptyLayout.
	 */
	protected View mSuccessView;

	/**
	 * Runs newInstance when the fragment is built, so arguments always exist with the title
	 * current at that moment; mTitle is still "" here unless changed later through setmTitle,
	 * which does not update the bundle.
	 */
	public BaseFragment() {
		newInstance();
	}

	protected  void  statsCallBack( StatsBean  StatsBean ){
	}
	protected  void  visableShadow(){

	}

	/**
	 * Does nothing while detached; otherwise the host must be a BaseActivity or the cast throws
	 * ClassCastException.
	 */
	protected void  shouCustomProgressDialog(){
		if( getActivity() !=null   ){
			(  (BaseActivity)getActivity()      ).shouCustomProgressDialog();
		}
	}
	protected  void  dissmisCustomProgressDialog(){
		if( getActivity() !=null   ){
			(  (BaseActivity)getActivity()      ).dissmisCustomProgressDialog();
		}
	}



	/**
	 * Closes the progress dialog first, so a failed request never leaves it showing, then lets the
	 * host activity handle the exception.
	 */
	public void error(Throwable e) {

		dissmisCustomProgressDialog();
		if( getActivity() !=null   ){
			(  (BaseActivity)getActivity()      ).rxHttpException(e);
		}
	}


	protected  void permissionIsGranted( String  permission ,boolean   isGranted   ){

	}

	public void getContentStats(StatsPostBean   statsPostBean   ){

	}


	private void initEmptyLayout() {
		if (mEmptyLayout != null) {
			mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
				@Override
				@QtDataInstrumented
				public void onClick(View v) {
					// The click is wrapped in tracking enter/exit calls around the subclass hook
					// emptyLayoutClick.
					NBSActionInstrumentation.onClickEventEnter(v);
					emptyLayoutClick();
					ClickTracker.trackViewOnClick(v);
					NBSActionInstrumentation.onClickEventExit();
				}
			});
			mEmptyLayout.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					// Returning false leaves the touch unconsumed, so the click listener above
					// still receives the tap.
					return false;
				}
			});
		}
	}



	protected void emptyLayoutClick() {}

	public void changTopBar() {
	}

	/**
	 * Checks storage and camera permissions; if all are granted it reports permissionIsGranted("",
	 * true), otherwise it shows the host's hint for the denied ones and asks only for those.
	 */
	public void hasPermission() {
		String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
		List<String> denyPermissionList = new ArrayList<>();
		for (int i = 0, len = permissions.length; i < len; i++) {
			String permission = permissions[i];
			if (ContextCompat.checkSelfPermission(requireActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
				//当前所需要的权限还没有被允许，就加入到需申请的权限列表中
				denyPermissionList.add(permission);
			}
		}
		if (denyPermissionList.isEmpty()) {
			//当前所有权限都已授权
			permissionIsGranted("", true);
		} else {
			//当权限组列表里面有权限没有被授权，则调用系统框申请授权
			((BaseActivity) requireActivity()).NopermissionHintTips(denyPermissionList);

			// Request code 1001 marks this fixed set, as opposed to 1002 used by the array
			// overload.
			requestPermissions(denyPermissionList.toArray(new String[0]), 1001);

		}
	}

	/**
	 * 向用户请求尚未授予的权限，并提示所需的权限
	 * @param permission 需要申请的权限
	 */
	@SuppressLint("WrongConstant")
	public void hasPermission(String[] permission) {
		// Example: asking for CAMERA and READ_EXTERNAL_STORAGE with only CAMERA granted puts just
		// READ_EXTERNAL_STORAGE in this list.
		List<String> denyPermissionList = new ArrayList<>();
		for (String s : permission) {
			if (ContextCompat.checkSelfPermission(requireActivity(), s) != PackageManager.PERMISSION_GRANTED) {
				//当前所需要的权限还没有被允许，就加入到需申请的权限列表中
				denyPermissionList.add(s);
			}
		}

		if (denyPermissionList.isEmpty()) {
			//所需要权限都已授权
			permissionIsGranted("", true);
		} else {
			//当权限组列表里面有权限没有被授权，则调用系统框申请授权
			List<String> denyPermissionTips = new ArrayList<>();
			// The hint list takes every non-null, non-empty requested permission, granted or not,
			// while the request below uses only the denied ones.
			for (String s : permission) {
				if (s != null && !s.isEmpty()) {
					denyPermissionTips.add(s);
				}
			}
			((BaseActivity) getActivity()).NopermissionHintTips(denyPermissionTips);
			requestPermissions(denyPermissionList.toArray(new String[0]), 1002);
		}
	}

	/**
	 * Shows a dialog naming the app and the denied permission; confirming opens the app's settings
	 * page and cancelling does nothing.
	 */
	private void showDeniedPermissionNerver(String deniedPermission) {

		KtUtilsKt.showAlertDialog(requireActivity(), "权限申请", String.format("在设置 - 应用 - %s - 权限中开启%s权限，以正常使用相关功能", AppconfigBase.getAppName(), deniedPermission), () -> {
			PermissionUtils.toAppSetting(getActivity());
			// The callbacks are Kotlin Function0<Unit>, so returning null serves as Unit from
			// Java.
			return null;
		}, new Function0<Unit>() {
			@Override
			public Unit invoke() {
				return null;
			}
		}, "确定", "取消");

	}

	public void setMarginTop(int marginTop) {
		this.marginTop = marginTop;
	}

	public int getMarginTop() {
		return marginTop;
	}

	@CallSuper
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Assumes the context passed at attach time is an Activity; mActivity stays set after
		// later detach.
		mActivity = (Activity) context;
	}

	public void initRequest() {
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData runs before onCreateView, so subclass data setup here cannot touch views.
		initData();
	}

	@CallSuper
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
		// Arguments are normally present because the constructor always sets them.
		if (getArguments() != null) {
			mSessionName = getArguments().getString(KEY_ARGS_NAME);
		}
		mViews = new SparseArray<>();
		mRootView = inflater.inflate(initLayoutRes(), container, false);
		// Both lookups may return null when the layout lacks error_layout or view_holder;
		// initEmptyLayout checks for this.
		mEmptyLayout = mRootView.findViewById(R.id.error_layout);
		mSuccessView = mRootView.findViewById(R.id.view_holder);
		initEmptyLayout();
		initView();
		// Injects StateView around the root only when isStateNew is set and injectView is not,
		// using flags a subclass must have set in initData or initView.
		stateInject();
		// Top padding is applied only for a positive marginTop, which must be set before the view
		// is created.
		if (marginTop > 0) {
			mRootView.setPadding(mRootView.getLeft(), marginTop, mRootView.getRight(), mRootView.getBottom());
		}
		NBSFragmentSession.fragmentOnCreateViewEnd(this);
		return mRootView;
	}

	/**
	 * Used when injectView is true: the subclass calls this with the view StateView should wrap
	 * instead of the whole root.
	 */
	protected void stateInject(View view) {
		if (isStateNew && injectView) {
			mStateView = StateView.inject(view);
			initStateInject();
		}
	}

	protected void stateInject() {
		if (isStateNew && !injectView && mRootView != null) {
			mStateView = StateView.inject(mRootView);
			initStateInject();
		}
	}

	protected void initStateInject() {
		if (mStateView != null) {
			// A retry tap goes to the same emptyLayoutClick hook as a click on the older empty
			// layout, so subclasses handle both paths once.
			mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
				@Override
				public void onRetryClick() {
					emptyLayoutClick();
				}
			});
		}
	}

	protected HashMap<String, String> getPageInfo() {
		return null;
	}

	protected abstract void init();

	/**
	 * Returns null before the view exists; otherwise answers from mViews or finds the view and
	 * caches it. A null result is cached too, but since get returns null it is looked up again on
	 * the next call.
	 */
	protected <E extends View> E findView(int id) {
		E item = null;
		if (mRootView != null) {
			View wrapper = mViews.get(id);
			if (wrapper != null) {
				item = (E) wrapper;
			} else {
				item = (E) mRootView.findViewById(id);
				mViews.put(id, item);
			}
		}

		return item;
	}

	/**
	 * @return 获取布局 ID
	 */
	@LayoutRes
	protected abstract int initLayoutRes();

	/**
	 * 初始化布局
	 * */
	protected abstract void initView();


	/**
	 * 初始化逻辑
	 */
	protected abstract void initData();

	public void click(View view) {

	}


	/**
	 * 显示加载框
	 */
	protected void requestData() {
		// Only opens the progress dialog; subclasses add the actual request.
		shouCustomProgressDialog();
	}



	@Override
	@QtDataInstrumented
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		FragmentTracker.trackOnHiddenChanged(this, hidden);
		FragmentTrackHelper.trackOnHiddenChanged(this, hidden);

	}

	@Override
	@QtDataInstrumented
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		FragmentTracker.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
		FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);

	}

	public void  completeAutoRefresh( ){

	}

	public void onStart() {
		NBSFragmentSession.fragmentStartBegin(this);
		super.onStart();

		NBSFragmentSession.fragmentStartEnd(this);
	}

	@CallSuper
	@Override
	@QtDataInstrumented
	public void onResume() {
		NBSFragmentSession.fragmentResumeBegin(this);
		super.onResume();
		FragmentTracker.trackFragmentResume(this);

		NBSFragmentSession.fragmentResumeEnd(this);
	}


	@Override
	@QtDataInstrumented
	public void onPause() {
		super.onPause();
		// Runs the local upload hook before pause tracking calls.
		uploadEguanInfo();
		FragmentTracker.trackFragmentPause(this);
		FragmentTrackHelper.trackFragmentPause(this);

	}

	private void uploadEguanInfo() {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}



	@Override
	@QtDataInstrumented
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		FragmentTracker.onFragmentViewCreated(this, view, savedInstanceState);
		FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);

	}

	public boolean autoRefresh() {
		return false;
	}
	/**
	 * Maps a state code to a display: 0 content, 1 empty, 3 loading, and 2, 5 and 6 retry; any
	 * other value changes nothing. With the older layout the same codes set an error type on
	 * mEmptyLayout and hide mSuccessView, e.g. state 1 gives error type 5 with the content gone.
	 */
	protected  void  isVisableView( int state ){
		if (isStateNew) {
			if (state == 0) {
				stateContent();
			} else if (state == 1) {
				stateEmpty();
			} else if (state == 2) {
				stateRetry();
			} else if (state == 3) {
				stateLoading();
			} else if (state == 5) {
				stateRetry();
			} else if (state == 6) {
				stateRetry();
			}
		} else {
			// Without an empty layout this path does nothing; mSuccessView is used without a null
			// check.
			if (mEmptyLayout != null) {
				if (state == 0) {
					mEmptyLayout.setErrorType(4);
					mSuccessView.setVisibility(View.VISIBLE);
				} else if (state == 1) {
					mEmptyLayout.setErrorType(5);
					mSuccessView.setVisibility(View.GONE);
				} else if (state == 2) {
					mEmptyLayout.setErrorType(1);
					mSuccessView.setVisibility(View.GONE);
				} else if (state == 3) {
					mEmptyLayout.setErrorType(2);
					mSuccessView.setVisibility(View.GONE);
				} else if (state == 5) {
					mEmptyLayout.setErrorType(7);
					mSuccessView.setVisibility(View.GONE);
				} else if (state == 6) {
					// Unlike state 5, which shares error type 7, state 6 keeps the content view
					// visible.
					mEmptyLayout.setErrorType(7);
					mSuccessView.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	protected void stateEmpty() {
		if (mStateView != null) {
			mStateView.showEmpty();
		}
	}

	protected void stateLoading() {
		if (mStateView != null) {
			mStateView.showLoading();
		}
	}

	protected void stateRetry() {
		if (mStateView != null) {
			mStateView.showRetry();
		}
	}

	protected void stateContent() {
		if (mStateView != null) {
			mStateView.showContent();
		}
	}

	public void NopermissionHint(List<String> strings) {
	}

	protected void startMyActivity(Class<?> cls) {
		((AppBaseActivity) getActivity()).startMyActivity(cls);
	}

	protected void startMyActivity(Intent intent, Class<?> cls) {
		((AppBaseActivity) getActivity()).startMyActivity(intent, cls);
	}
	public void startMyActivity(Intent intent) {
		((AppBaseActivity) getActivity()).startMyActivity(intent);
	}


	public String getTitle() {
		return mTitle;
	}

	/**
	 * Stores the current title in a fresh arguments bundle; calling it again replaces the earlier
	 * bundle.
	 */
	protected void newInstance() {
		Bundle arg = new Bundle();
		arg.putString(KEY_ARGS_NAME, getTitle());
		setArguments(arg);
	}


	public int getmRequestTypeId() {
		return mRequestTypeId;
	}

	public void setmRequestTypeId(int mRequestTypeId) {
		this.mRequestTypeId = mRequestTypeId;
	}

	public String getmTitle() {
		return mTitle;
	}

	public void setmTitle(String mTitle) {
		this.mTitle = mTitle;
	}

	public String getmParam() {
		return mParam;
	}

	public void setmParam(String   mCurrentUid) {
		this.mParam = mCurrentUid;
	}
	/**
	 * True when there is no empty layout or it is not visible, i.e. no empty or error overlay is
	 * showing.
	 */
	public boolean     isCreate( ){
		if(mEmptyLayout   ==null)return  true;
		return mEmptyLayout.getVisibility() != View.VISIBLE;

	}
}
