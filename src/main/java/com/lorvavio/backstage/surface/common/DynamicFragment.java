/*
 * Shows a paged feed of circle news posts in a pull-to-refresh list and lets the user publish new
 * posts. The platform type passed through createInstance picks the header style and the "tp" code
 * sent with each request. Data moves one way: refresh, load-more, tab switches and resumes all
 * call loadData, which fetches a page on a pool thread and posts it to myHandler. myHandler then
 * updates the shared list and the adapter on the UI side. The page counter cpage and the tab value
 * classify are shared by every path and decide what the next request asks for.
 */
package com.lorvavio.backstage.surface.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.Parameter;
import com.lorvavio.backstage.surface.business.adapter.CircleNewsAdapter;
import com.lorvavio.backstage.surface.business.model.CircleNews;
import com.lorvavio.backstage.surface.dynamic.CircleDetailActivity;
import com.lorvavio.backstage.surface.dynamic.PublishActivity;
import com.lorvavio.backstage.surface.exhibition.surface.PublishDynamicActivity;
import com.lorvavio.backstage.surface.uibase.AbstractFragment;
import com.lorvavio.backstage.utility.CommonConstant;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.widget.custom.AutoListView;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.lorvavio.backstage.widget.dialog.ItemDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.liteav.common.LiveAVApplication;
import com.tencent.liteav.common.entity.VideoRes;
import com.tencent.liteav.videorecord.TCVideoRecordActivity;
import com.dravavik.common.manager.ThreadManager;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Listens for its own header clicks and for the list's refresh, load-more and item-click events,
 * so every user action comes back into this class.
 */
public class DynamicFragment extends AbstractFragment implements View.OnClickListener, AutoListView.OnRefreshListener,
        AutoListView.OnLoadListener, AdapterView.OnItemClickListener {
    private static final String TAG = DynamicFragment.class.getSimpleName();

	/**
	 * Bundle key under which createInstance stores the platform type; initData reads it back with
	 * the same key.
	 */
	private static final String ARGUMENT_PLATFORM_TYPE = "platformType";
    /**
     * Request code for the video recorder screen; onActivityResult acts on this code even when the
     * result is not RESULT_OK.
     */
    private static final int REQUEST_CODE_RECORDER = 0x303;
    /**
     * Request code for both publish screens; an OK result under this code switches the feed to the
     * "2" tab.
     */
    private static final int REQUEST_CODE_PIC = 0x304;

	/**
	 * Chooses both the header style and the request "tp" code; values other than 1 to 4, including
	 * 0 when no arguments were given, fall to the default branches.
	 */
	private int platformType;
	private AutoListView autoListView;
	// 动态
	private ArrayList<CircleNews> circleNewsArrayList = new ArrayList<>();
	private CircleNewsAdapter circleNewsAdapter;
	/**
	 * Rebuilt from scratch by every loadData task on a pool thread, so it only holds the
	 * parameters of the most recent request.
	 */
	private List<NameValuePair> params = new ArrayList<>();

	/**
	 * One-based page of the last request: loadData(1) increments it, loadData(0) resets it to 1,
	 * and a failed load-more steps it back.
	 */
	private int cpage = 1;
	/**
	 * Sent as "classfy"; the first header tab sets "12" and the second sets "2".
	 */
	private String classify = "12";
	private TextView gequan_gpdt, gequan_wddt;
	private RelativeLayout relativeLayout;
	private View statusBarView;
	//认证
	private boolean hasAuth;
	/**
	 * Storing the type in the arguments Bundle lets initData read it back when it runs.
	 */
	public static DynamicFragment createInstance(int platformType) {
		DynamicFragment fragment = new DynamicFragment();
		Bundle args = new Bundle();
		args.putInt(ARGUMENT_PLATFORM_TYPE, platformType);
		fragment.setArguments(args);
		return fragment;
	}

	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// Hides the loading view that initView showed, whichever mode or result arrives.
			hideLoadingView();
			List<CircleNews> circleNewses = (List<CircleNews>) msg.obj;
			switch (msg.what) {
				case 0:
					autoListView.onRefreshComplete();
					// On a refresh the old items are cleared even if the result is null, and the
					// adapter is notified either way.
					circleNewsArrayList.clear();
					if (circleNewses != null) {
						circleNewsArrayList.addAll(circleNewses);
					}
					circleNewsAdapter.notifyDataSetChanged();
					break;
				case 1:
					autoListView.onLoadComplete();
					if (circleNewses != null) {
						circleNewsArrayList.addAll(circleNewses);
						circleNewsAdapter.notifyDataSetChanged();
					} else {
						// Undoes the increment made in loadData, so the next load-more asks for
						// the same page again.
						cpage--;
					}
					break;
				default:
					break;
			}
			// Reports page size, loaded count and total from the first item's string fields; with
			// pgsize "10", rscount "25" and 20 items loaded this passes (10, 20, 25).
			if (circleNewses == null) {
				autoListView.setResultSize2(0, 0, 0);
			} else {
				int countSize = circleNewsArrayList.size() == 0 ? 0
						: Integer.parseInt(circleNewsArrayList.get(0).rscount);
				int pageSize = circleNewsArrayList.size() == 0 ? 0
						: Integer.parseInt(circleNewsArrayList.get(0).pgsize);
				autoListView.setResultSize2(pageSize,
						circleNewsArrayList.size(), countSize);
			}
		}

	};

	@Override
	public void initView() {
		LogUtils.i("initView");
		// Only looks up views and shows the loading indicator; styling waits for initData.
		autoListView = (AutoListView) findViewById(R.id.mListView);
		relativeLayout = (RelativeLayout) findViewById(R.id.common_header_root);
		statusBarView=findViewById(R.id.statusBarView);
		gequan_gpdt = (TextView) findViewById(R.id.gequan_gpdt);
		gequan_wddt = (TextView) findViewById(R.id.gequan_wddt);
		
		showLoadingView();
	}

	@Override
	public void initData() {
		// The adapter wraps the same list that myHandler fills, so calling notifyDataSetChanged is
		// enough to show new items.
		circleNewsAdapter = new CircleNewsAdapter(getActivity(), circleNewsArrayList, 2);
		Bundle args = getArguments();
		if (!EmptyUtils.isObjectEmpty(args)) {
			platformType = args.getInt(ARGUMENT_PLATFORM_TYPE);
		}
		autoListView.setAdapter(circleNewsAdapter);
		// Cases 1, 3 and 4 and the default set a header colour and title; case 2 instead uses a
		// drawable and makes the header 45dp plus the status bar height, with the spacer view
		// sized to that height.
		switch (platformType) {
		case 1:
			relativeLayout.setBackgroundColor(getResources().getColor(R.color.common_color_blue_dark));
			gequan_gpdt.setText("展厅动态");
			break;
		case 2:
			relativeLayout.setBackgroundResource(R.drawable.gy_header2);
			int h=getStatusBarHeight();
			LinearLayout.LayoutParams linearParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,CommonTools.dp2px(getActivity(),45)+h);
			relativeLayout.setLayoutParams(linearParams);
			statusBarView.getLayoutParams().height=h;
			gequan_gpdt.setText("鸽业动态");
			break;
		case 3:
			relativeLayout.setBackgroundColor(getResources().getColor(R.color.topbar_xhbg));
			gequan_gpdt.setText("协会动态");
			break;
		case 4:
			relativeLayout.setBackgroundColor(getResources().getColor(R.color.topbar_jlbbg));
			gequan_gpdt.setText("俱乐部动态");
			break;
		default:
			relativeLayout.setBackgroundColor(getResources().getColor(R.color.topbar_bg));
			gequan_gpdt.setText("公棚动态");
			break;
		}
	}

	@Override
	public void initEvent() {
		// These three ids are the ones that onClick handles.
		findViewById(R.id.common_header_option_search_iv, this);
		findViewById(R.id.gequan_gpdt, this);
		findViewById(R.id.gequan_wddt, this);

		autoListView.setOnRefreshListener(this);
		autoListView.setOnLoadListener(this);
		autoListView.setOnItemClickListener(this);
	}

	private void loadData(final int refreshMode) {
		// Runs on a pool thread because getCircleNewsList blocks; the result, null or a list,
		// reaches myHandler as msg.obj.
		ThreadManager.getThreadPollProxy().execute(() -> {
            Message msg = myHandler.obtainMessage();
            msg.what = refreshMode;
            if (refreshMode == 1) {
                cpage++;
            } else {
                cpage = 1;
            }
            if (params.size() > 0) {
                params.clear();
            }
            // Page size is fixed at 10 here, while onLoad and myHandler read the page size from
            // the server's pgsize field.
            params.add(new BasicNameValuePair("Pgsize", String.valueOf(10)));
            params.add(new BasicNameValuePair("classfy", classify));
            params.add(new BasicNameValuePair("cpage", String.valueOf(cpage)));
            // Maps platformType to tp: 1→2, 2→3, 3→5, 4→6, anything else→4; circle_auth uses the
            // same codes for stored platforms 0 to 4.
            int tp = 4;
            switch (platformType) {
                case 2:
                    tp = 3;
                    break;
                case 1:
                    tp = 2;
                    break;
                case 3:
                    tp = 5;
                    break;
                case 4:
                    tp = 6;
                    break;
                default:
                    break;
            }
            params.add(new BasicNameValuePair("tp", String.valueOf(tp)));
            // Both ac_id and my_id carry the current user's id.
            params.add(
                    new BasicNameValuePair("ac_id", String.valueOf(MasterApplication.getInstance().getCurrentUser().id)));
            params.add(
                    new BasicNameValuePair("my_id", String.valueOf(MasterApplication.getInstance().getCurrentUser().id)));

            msg.obj = CommonConstant.getCircleNewsList(params);
            myHandler.sendMessage(msg);
        });
	}

	@SuppressLint("CheckResult")
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.common_header_option_search_iv) {// 发布
			// The item index decides the action: 1 opens video recording, 2 opens the live preview
			// page, and any other index opens picture publishing.
			String[] stringItems = { "图片", "视频", "发布直播预告" };
			final ItemDialog dialog = new ItemDialog(getActivity(), stringItems, null, 0,
					(which, itemIndex, item) -> {
                        if (itemIndex == 1) {
                            // On Android 11 and later, all-files access is checked before asking
                            // for runtime permissions; without it the user goes to the system
                            // settings and must pick the item again.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                if (!Environment.isExternalStorageManager()) {//是否获取了访问外部存储的全部权限
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                    intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                                    startActivity(intent);
                                    return;
                                }
                            }
                            RxPermissions rxPermissions = new RxPermissions(getActivity());
                            rxPermissions.request(Manifest.permission.CAMERA,
                                    Manifest.permission.RECORD_AUDIO,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ).subscribe(granted -> {
                                if (granted) {
                                    // Checked a second time because the user may have revoked
                                    // all-files access while the permission prompt was open.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                        if (!Environment.isExternalStorageManager()) {//是否获取了访问外部存储的全部权限
                                            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                            intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                                            startActivity(intent);
                                            return;
                                        }
                                    }
                                    // The recorder's result comes back through onActivityResult
                                    // with REQUEST_CODE_RECORDER.
                                    Intent intent = new Intent(getContext(), TCVideoRecordActivity.class);
                                    intent.setAction("com.lorvavio.ACTION.RECORDER");
                                    intent.putExtra("flag", 5);
                                    intent.putExtra("platformType", platformType);
                                    startActivityForResult(intent, REQUEST_CODE_RECORDER);
                                } else {
                                    // When any permission is denied, this dialog offers to open
                                    // the app's settings page instead of recording.
                                    CustomDialog dialog1 = new CustomDialog(context);
                                    dialog1.setTitle("温馨提示");
                                    dialog1.setMessage("如果没有相机权限、录音权限、存储权限将不能使用该功能");
                                    dialog1.setPositiveText("去设置");
                                    dialog1.setOnPositiveClick((dialog1s, which1) -> {
                                        dialog1s.dismiss();
                                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                    });
                                    dialog1.show();
                                }
                            });
                        } else if (itemIndex == 2) {
                            toActivity(WebViewActivity.createIntent(getActivity(), "直播预告", "https://h5.pigeon-portal.example/zhibo/zbyg.asp", 2, true));
                        } else {
                            // Picture publishing; an OK result under REQUEST_CODE_PIC switches the
                            // feed to the "2" tab.
                            Intent intent = new Intent(getActivity(), PublishActivity.class);
                            intent.putExtra("flag", 5);
                            intent.putExtra("platformType", platformType);
                            startActivityForResult(intent, REQUEST_CODE_PIC);
                        }
                    });
			dialog.show();
		} else if (id == R.id.gequan_gpdt) {
			// Tapping the tab that is already selected does nothing, so it triggers no reload.
			if (classify.equals("12")) {
				return;
			}
			classify = "12";
			gequan_gpdt.setBackgroundResource(R.drawable.common_shape_circle_orange_solid_dark);
			gequan_wddt.setBackgroundResource(R.drawable.common_shape_circle_grey_dark_solid);
			loadData(0);
		} else if (id == R.id.gequan_wddt) {
			toMine();
		}
	}

	/**
	 * Also called after a successful publish, which selects the "2" tab and restarts the feed at
	 * page 1.
	 */
	private void toMine() {
		if (classify.equals("2")) {
			return;
		}
		classify = "2";
		gequan_wddt.setBackgroundResource(R.drawable.common_shape_circle_orange_solid_dark);
		gequan_gpdt.setBackgroundResource(R.drawable.common_shape_circle_grey_dark_solid);
		loadData(0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The recorded video is read from shared application state, not from the result Intent;
		// when none is present nothing follows, and otherwise it goes to the publish screen.
		if (requestCode == REQUEST_CODE_RECORDER) {//视频录制
            VideoRes videoRes = LiveAVApplication.getInstance().getVideoRes();
            if (EmptyUtils.isObjectEmpty(videoRes)) {
                return;
            }
            Intent intent = new Intent(context, PublishDynamicActivity.class);
            intent.putExtra("videoUrl", videoRes);
            intent.putExtra("platformType", platformType);
            startActivityForResult(intent, REQUEST_CODE_PIC);
		} else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_PIC) {
			toMine();
		}
	}

	@Override
	public void onRefresh() {
		// Has no effect on the request itself, since loadData(0) sets cpage to 1 again on its
		// worker thread.
		cpage = 1;
		loadData(0);
	}

	@Override
	public void onLoad() {
		// With an empty list nothing loads; otherwise loading stops once cpage × pageSize reaches
		// the total. With pageSize 10 and total 25, cpage 2 gives 20 and loads page 3, and cpage 3
		// gives 30 and stops.
		if (circleNewsArrayList != null && circleNewsArrayList.size() > 0) {
			int pageSize = Integer.parseInt(circleNewsArrayList.get(0).pgsize);// 每页显示多少个
			int zjzssize = Integer.parseInt(circleNewsArrayList.get(0).rscount);
			if (cpage * pageSize >= zjzssize) {// 如果当前页，称以每页显示多少个大于总记录数，说明查完了
				return;
			}
			loadData(1);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A null item, or any item whose islive is not 0, opens nothing.
		CircleNews circleNews = (CircleNews) parent.getItemAtPosition(position);
		if (circleNews == null) {
			return;
		}
		if (circleNews.islive == 0) {
			Intent intent = new Intent(getActivity(), CircleDetailActivity.class);
			intent.putExtra("newsid", circleNews.id);
			startActivity(intent);
		}
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The order matters: initData uses views found in initView, and initEvent attaches
		// listeners only after the adapter is set.
		super.onCreateView(inflater, container, savedInstanceState);
		setContentView(R.layout.fragment_dynamic);
		initView();
		initData();
		initEvent();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The first resume sends the auth request, and its callback loads the list; later resumes
		// reload only while on page 1, so a list the user paged further through is kept.
		circle_auth();
	}

	/**
	 * 鸽圈申请认证
	 */
	private void circle_auth() {
		if(hasAuth){
			if (cpage == 1) {
				loadData(0);
			}
			return;
		}
		hasAuth=true;
		int tp = 0;
		// Maps the stored platform to tp (1→2, 0→4, 2→3, 3→5, 4→6); any other value leaves tp at
		// 0.
		int identify = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
		if (identify == 1) {
			tp = 2;
		}else if (identify == 0){
			tp = 4;
		}else if (identify == 2){
			tp = 3;
		}
		else if (identify == 3){
			tp = 5;
		}else if (identify == 4){
			tp = 6;
		}
			
		// Sent as us_id, this is the user's bindid, not the id that loadData sends.
		long checkid = MasterApplication.getInstance().getCurrentUser().bindid;
		List<Parameter> params = new ArrayList<>();
		addExistParameter(params, "us_id", checkid);
		addExistParameter(params, "tp", tp);

		// The callback logs only the message and reloads page 1 whatever the code or exception, so
		// the feed still appears when auth fails.
		HttpRequest.circle_auth(params, 1, (code, msg, ex) -> {
            LogUtils.i("认证 result=" + msg);
            if (cpage == 1) {
                loadData(0);
            }
        });
	}
}
