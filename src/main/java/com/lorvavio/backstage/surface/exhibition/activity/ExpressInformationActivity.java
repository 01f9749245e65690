/*
 * Shows one order's logistics screen and lets the user edit the logistics text and replace its
 * picture before submitting both. The order and a preview image URL arrive as intent extras
 * through startCustomActivity, and initData fills the views from them. A picture picked through
 * the ivPic click lands in picturePath via onActivityResult. Submitting from the header option
 * either uploads that file on a pool thread or skips the upload, and both paths end in message 1
 * on handler, which sends the delivery update. On a response with error_code 200 the screen closes
 * itself, and also closes the OrderDetailActivity instance with RESULT_OK if one exists.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.Order;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.business.activity.OrderDetailActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.ImageLoaderUtils;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.utility.UploadUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dravavik.common.manager.ThreadManager;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.gallery.entity.ImageEntity;
import com.dravavik.gallery.helper.ImagePicker;
import com.dravavik.gallery.surface.ImagePickerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ExpressInformationActivity extends AbstractActivity implements View.OnClickListener {
  private ImageView commonHeaderBackTv;
  private TextView commonHeaderTitletv;
  private TextView commonHeaderOptionTv;
  @BindView(R.id.ivImage)
  ImageView ivImage;
  @BindView(R.id.ivPic)
  ImageView ivPic;
  @BindView(R.id.tvPrice)
  TextView tvPrice;
  @BindView(R.id.edtContent)
  EditText edtContent;
  /**
   * Order read from the intent in initData; handler message 1 takes its nid and, when no picture
   * string is given, its i_pic, so it must be set before any submit.
   */
  private Order order;
  /**
   * Local path of a newly picked picture; stays empty until onActivityResult sets it, and onClick
   * uploads only when it is non-empty.
   */
  private String picturePath = "";

  @SuppressLint("HandlerLeak")
  public static void startCustomActivity(Context context, String name, String id, String addr, String imgUrl, Order order) {
    context.startActivity(new Intent(context, ExpressInformationActivity.class)
            .putExtra("name", name)
            .putExtra("id", id)
            .putExtra("addr", addr)
            .putExtra("order", order)
            .putExtra("imgurl", imgUrl)
    );
  }

  @SuppressLint("HandlerLeak")
  private android.os.Handler handler=new android.os.Handler(){
    @Override
    public void handleMessage(Message msg) {
      // msg.obj carries the uploaded-picture string for messages 0 and 1 and is null for messages
      // sent with sendEmptyMessage.
      String str = (String) msg.obj;
      Message imgMsg;
      switch (msg.what) {
        //上传 图片 失败
        case 404:
          dismissProgressDialog();
          showShortToast("上传失败，请重试");
          break;
        //图片上传 成功
        case 0:{
          if(str != null){
            imgMsg=new Message();
            imgMsg.obj=str;
            imgMsg.what=1;
            // Re-posting as message 1 instead of sending the request here keeps one path for the
            // delivery update, shared with the no-new-picture case from onClick.
            handler.sendMessage(imgMsg);
          } else{
            dismissProgressDialog();
            showShortToast("上传失败，请重试");
          }
          break;
        }
        case 1:{
          // When the trimmed string is empty, the order's current i_pic is sent instead, so the
          // request still carries the existing picture.
          str = StringUtils.getTrimedString(str).equals("") ? order.i_pic : str;
          // Only the picture string and the trimmed edtContent text change between submits; the
          // other arguments are fixed.
          HttpRequest.setOrderDelivery(1,
                  MasterApplication.getInstance().getCurrentUserId(), order.nid, str,
                  StringUtils.getTrimedString(edtContent), 0L, "edit", 0, new HttpManager.OnResponseListener() {
                    @Override
                    public void onResponse(int taskid, String content, Exception error) {
                      // Dismissed before any parsing so the progress dialog shown in onClick
                      // closes whichever branch follows.
                      dismissProgressDialog();
                      JSONObject obj = JSONObject.parseObject(content);
                      if (obj == null) {
                        showShortToast(R.string.get_failed);
                        return;
                      }
                      // The same response is re-read as PictureError; its reason is toasted for
                      // any code, but only error_code 200 closes the screens.
                      PictureError pictureError = JSON.parseObject(obj.toString(), PictureError.class);
                      if (pictureError != null) {
                        showShortToast(pictureError.reason);
                        if (pictureError.error_code == 200) {
                          // The detail screen is reached through its static instance; finishing it
                          // with RESULT_OK reports success to the screen that opened it, and a
                          // null instance just skips that step.
                          if (OrderDetailActivity.instanse != null) {
                            OrderDetailActivity.instanse.setResult(Activity.RESULT_OK);
                            OrderDetailActivity.instanse.finish();
                          }
                          finish();
                        }
                      }
                    }
                  });
        }
        break;
        default:
          break;
      }
    }

  };
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ztexpinfo);
    ButterKnife.bind(this);
    // initView must run before initEvent, because initEvent sets text and listeners on the header
    // views that initView looks up.
    initView();
    initData();
    initEvent();
  }

  @Override
  public void initView() {
    commonHeaderBackTv = (ImageView) findViewById(R.id.common_header_back_iv);
    commonHeaderTitletv = (TextView) findViewById(R.id.common_header_title_tv);
    commonHeaderOptionTv = (TextView) findViewById(R.id.common_header_option_tv);
  }

  @Override
  public void initData() {
    order = (Order) getIntent().getSerializableExtra("order");
    String imgUrl = getIntent().getStringExtra("imgurl");
    ImageLoaderUtils.loadImage(ivImage, imgUrl );
    // Only a non-empty i_pic_url is loaded, so ivPic keeps its layout image when the order has no
    // picture.
    if(!order.i_pic_url.equals(""))
    ImageLoaderUtils.loadImage(ivPic,  order.i_pic_url );
    // The price is shown after a yuan sign; for example, an ncountprice of 12.5 is shown as ¥12.5.
    tvPrice.setText(String.format("¥%s", order.ncountprice));
    edtContent.setText(order.logistics);
  }

  @Override
  public void initEvent() {
    commonHeaderBackTv.setVisibility(View.VISIBLE);
    commonHeaderOptionTv.setVisibility(View.VISIBLE);
    commonHeaderTitletv.setText("物流信息");
    commonHeaderOptionTv.setText("修改");
    commonHeaderBackTv.setOnClickListener(this);
    commonHeaderOptionTv.setOnClickListener(this);
    // Only the back, option and ivPic views get this listener, so onClick handles exactly those
    // three ids.
    ivPic.setOnClickListener(this);

  }

  @Override
  @SuppressLint("CheckResult")
  public void onClick(View v) {
    if (v.getId() == R.id.common_header_back_iv) {
      finish();

    } else if (v.getId() == R.id.common_header_option_tv) {
      // The dialog stays up until a handler message or the network response dismisses it.
      showProgressDialog(R.string.saving);
      if (picturePath != null && !picturePath.equals("")) {//用户更新了图片
        // The picked file is passed to the upload under the form field name Filedata.
        Map<String, File> fileMap = new HashMap<>();
        File file = new File(picturePath);
        fileMap.put("Filedata", file);
        // Network upload must not run on the main thread, so it runs on the pool and reports back
        // through handler. If it throws, a 404 message is posted so the progress dialog is
        // dismissed.
        ThreadManager.getThreadPollProxy().execute(()->{
          try {
            String fileStr = UploadUtils.post("http://pic6.upload.example/application/jlupload_xgfh_app.asp?", null, fileMap);
            // An empty upload reply counts as a failure and posts 404, which only dismisses the
            // dialog and shows a toast.
            if(EmptyUtils.isObjectEmpty(fileStr)){
              handler.sendEmptyMessage(404);
            } else {
              Message msg = new Message();
              msg.what = 0;
              msg.obj = fileStr;
              handler.sendMessage(msg);
            }
          } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(404);
          }
        });

      } else {
        // No new picture, so the upload is skipped and message 1 is posted with no picture string,
        // which makes the handler fall back to the order's picture.
        handler.sendEmptyMessage(1);
      }

    }else if(v.getId()== R.id.ivPic){
      // On API 30 and above without all-files access, the user is sent to that settings page and
      // this click ends; the picker opens only on a later tap once access is granted.
      if (Build.VERSION.SDK_INT >= 30) {
        if (!Environment.isExternalStorageManager()) {
          Intent intent=new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
          intent.setData(Uri.parse("package:"+getPackageName()));
          startActivity(intent);
          return ;
        }
      }

      // RxPermissions emits true only when all three permissions are granted; any denial shows the
      // dialog that opens this app's settings page.
      new RxPermissions(this).request( Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
        if (granted) {
          // ImagePicker is a shared instance, so single mode, a limit of one and no crop are set
          // on every open before the picker starts.
          ImagePicker.getInstance().setMultiMode(false);
          ImagePicker.getInstance().setSelectLimit(1);
          ImagePicker.getInstance().setCrop(false);
          Intent intent1 = new Intent(context, ImagePickerActivity.class);
          intent1.putExtra("cropperEnable", false);
          startActivityForResult(intent1, REQUEST_TO_SELECT_PICTURE);

        } else {
          new CustomDialog(context)
                  .setTitle("温馨提示")
                  .setMessage("如果没有相机权限、存储权限将不能使用该功能")
                  .setPositiveText("去设置")
                  .setOnPositiveClick((dialog, which) -> {
                    dialog.dismiss();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                  })
                  .show();
        }
      });
    }

  }
  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUEST_TO_SELECT_PICTURE) {
      // RESULT_CODE_ITEMS is the result code this screen accepts from the picker. Any other result code, or no
      // data, leaves picturePath unchanged.
      if (data != null && resultCode == ImagePickerActivity.RESULT_CODE_ITEMS) {
        //返回多选/单选图片
        ArrayList<ImageEntity> images = (ArrayList<ImageEntity>) data.getSerializableExtra("extraResultItems");
        // Only the first returned entry is used, which matches the limit of one set before the
        // picker opened.
        picturePath = images.get(0).getPath();
        ImageLoaderUtils.loadImage(ivPic,picturePath);
      }
    }
  }
  /**
   * Request code that onActivityResult matches to recognise the picker result.
   */
  public static  final int REQUEST_TO_SELECT_PICTURE = 0x66;// 选择图片

  @Override
  public Activity getActivity() {
    return this;
  }


}
