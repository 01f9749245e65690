/*
 * Lists the current user's photo albums, shows used and remaining space, and lets the user open an
 * album or rename it. The base list activity calls getListAsync, which requests the albums once;
 * the reply is parsed by parseArray and handed to setList, which stores the items, builds a
 * comma-joined id string and a name array, and creates or refreshes the adapter. A tap opens the
 * album's photos, a long press opens a text editor for the name, and onActivityResult sends the
 * new name and updates the row when the server answers 200. The top-right button switches the
 * adapter into an editing state.
 */
package com.lorvavio.backstage.zt.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.model.ErrorInfo;
import com.lorvavio.backstage.util.HttpRequest;
import com.lorvavio.backstage.zt.adapter.GalleryAdapter;
import com.lorvavio.backstage.zt.model.Gallery;

import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseHttpListActivity;
import zuo.biao.library.interfaces.AdapterCallBack;
import zuo.biao.library.interfaces.CacheCallBack;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.manager.SystemBarTintManager;
import zuo.biao.library.ui.EditTextInfoWindow;
import zuo.biao.library.util.Json;

/**
 * 相册列表
 *
 */
@TargetApi(19)
public class GalleryActivity extends BaseHttpListActivity<Gallery, GalleryAdapter> implements View.OnClickListener, CacheCallBack<Gallery> {

    /**
     * Request code for the album-name editor; its result is handled in onActivityResult.
     */
    public static final int REQUEST_TO_EDIT_TEXT_INFO = 101;
    /**
     * Request code used when opening an album's photo screen; onActivityResult has no branch for
     * it.
     */
    public static final int REQUEST_TO_EDIT_PIC_INFO = 102;

    /**
     * Static, so it is shared by every instance; setList refills it with album names in list
     * order.
     */
    public static String[] name_array =null;
    private TextView intro;
    private Button edit;
    private long ad_id;
    private List<Gallery> lists=new ArrayList<>();
    /**
     * -1 before the top-right button is pressed, 1 afterwards; the adapter is redrawn on the
     * switch.
     */
    private int isEdit = -1;
    /**
     * Album ids joined by commas, e.g. ids 5 and 8 give "5,8".
     */
    private StringBuffer ids;
    private StringBuffer names;
    private ErrorInfo errorInfo = null;
    public static Intent createIntent(Context context) {
        return new Intent(context, GalleryActivity.class);
    }

    @Override
    public Activity getActivity() {
        return this;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zt_gallery);

        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.topbar_ztbg_blue);//通知栏所需颜色
        findViewById(R.id.topbar).setBackgroundResource(R.color.topbar_ztbg_blue);
        initView();
        initData();
        initEvent();
        // Starts the first load by hand because pull refresh and load are switched off in setList.
        lvBaseList.onRefresh();
    }

    @Override
    public void initView() {
        super.initView();
        intro = (TextView) findViewById(R.id.gallery_intro);
        edit = (Button) findViewById(R.id.top_right_btn);
    }

    @Override
    public void initData() {
        super.initData();
        ad_id= BackStageApplication.getInstance_2().getCurrentUserId();
        tvBaseTitle.setText("相册管理");

    }

    @Override
    public void initEvent()  {
        super.initEvent();
        edit.setOnClickListener(this);
        lvBaseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read from the parent view rather than from list, so the position is
                // the one the list view reports.
                Gallery item = (Gallery) parent.getItemAtPosition(position);
                if(item != null) {
                    toActivity(GalleryPhotoActivity.createIntent(context, item.lmmc, item.id), REQUEST_TO_EDIT_PIC_INFO, false);
                }
            }
        });
        lvBaseList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Gallery item = (Gallery) parent.getItemAtPosition(position);
                if (item == null) {
                    return false;
                }
                // Passes the long-pressed position so the editor returns it, letting
                // onActivityResult find the album again.
                toActivity(EditTextInfoWindow.createIntent(context, 200, position, "相册名称", item.lmmc, context.getPackageName()), REQUEST_TO_EDIT_TEXT_INFO, false);
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_right_btn:
                // Nothing to edit when no albums are loaded.
                if(list == null || list.size() == 0) {
                    break;
                }
                if(isEdit == -1) {
                    isEdit = 1;
                    edit.setText("完成");
                    adapter.notifyDataSetChanged();
                }else if(isEdit == 1) {
                    // Rebuilds the comma-joined name string from name_array, e.g. names "a" and
                    // "b" give "a,b".
                    names = new StringBuffer();
                    for(int j=0;j<name_array.length;j++){
                        if (names.length() == 0) {
                            names.append(name_array[j]);
                        } else {
                            names.append("," + name_array[j]);
                        }
                    }
                }

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
            case REQUEST_TO_EDIT_TEXT_INFO:
                if(data != null) {
                    final String content = data.getStringExtra("RESULT_VALUE");
                    // The position returned by the editor is shifted down by one before indexing
                    // list, e.g. 3 reads list.get(2); a shifted value of -1 sends nothing.
                    final int position = data.getIntExtra("RESULT_POSITION", -1) - 1;
                    if(position == -1) {
                        return;
                    }

                    // The album id is taken before the request so the server call targets the row
                    // that was long-pressed.
                    long id =list.get(position).id;
                    HttpRequest.zt_galleryup(id,content,0,new HttpManager.OnHttpResponseListener() {
                        @Override
                        public void onHttpResponse(int requestCode, String resultJson, Exception e) {
                            JSONObject myObj = JSONObject.parseObject(resultJson);
                            if(myObj == null) {
                                showShortToast(R.string.get_failed);
                            }else {
                                errorInfo = Json.parseObject(resultJson, ErrorInfo.class);
                                // On 200 the local name is changed and the adapter redrawn, so the
                                // new name shows without reloading; the reason is toasted either
                                // way.
                                if(errorInfo.error_code == 200){
                                    list.get(position).lmmc = content;
                                    adapter.notifyDataSetChanged();
                                }
                                showShortToast(errorInfo.reason);
                            }
                        }
                    });


                }
                break;
            default:
                break;
        }
    }

    @Override
    public Class<Gallery> getCacheClass() {
        return Gallery.class;
    }

    @Override
    public String getCacheGroup() {
        // Includes the user id so each user's cached albums are kept apart.
        return "gallery"+ad_id;
    }

    @Override
    public List<Gallery> parseArray(String json) {
        return Json.parseArray(json,Gallery.class);
    }

    @Override
    public void setList(List<Gallery> list) {
        // An empty or null reply leaves the previous albums, ids and names in place while the
        // adapter is still refreshed below.
        if(list != null && list.size() > 0) {
            if(lists.size() > 0) {
                lists.clear();
            }
            lists=list;
            // Space figures are read from the first album only.
            intro.setText("已使用："+lists.get(0).onsize+"    剩余："+lists.get(0).sitesize);
            ids = new StringBuffer();
            name_array=new String[list.size()];
            for(int i=0;i<list.size();i++) {
                if (ids.length() == 0) {
                    ids.append(list.get(i).id);
                } else {
                    ids.append("," + list.get(i).id);
                }
                name_array[i]=list.get(i).lmmc;
            }
        }

        // The base class creates the adapter through createAdapter the first time and afterwards
        // calls refreshAdapter with the new lists.
        this.setList(new AdapterCallBack<GalleryAdapter>() {
            @Override
            public GalleryAdapter createAdapter() {
                return new GalleryAdapter(context, lists);
            }
            @Override
            public void refreshAdapter() {
                adapter.refresh(lists);
            }
        });

        // All albums arrive in one response, so pulling to refresh or to load more is disabled.
        lvBaseList.setPullRefreshEnable(false);
        lvBaseList.setPullLoadEnable(false);
    }

    @Override
    public void getListAsync(int page) {
        // Only the first page triggers a request; any later page number does nothing.
        if(page == 1) {
            HttpRequest.getGallery(ad_id, 200, this);
        }
    }

    @Override
    public String getCacheId(Gallery data) {
        // Cached entries are keyed by the album id as a string; a null item has no key.
        return data == null ? null : data.getId()+"";
    }
}
