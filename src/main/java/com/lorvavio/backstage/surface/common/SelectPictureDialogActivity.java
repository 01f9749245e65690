/*
 * Shows a two-item chooser (gallery or camera) as a list dialog and returns the chosen picture's
 * absolute file path to the caller. onCreate fixes the camera output file, initData reads the
 * caller's position and type, and initEvent builds the dialog whose items launch a picker for a
 * result. onActivityResult turns the returned file or content Uri into a result Intent carrying
 * RESULT_PICTURE_PATH, POSOTION and TYPE, then closes the screen. Dismissing the dialog without
 * choosing, tapping the background, or a non-OK picker result closes it with no result set.
 */
package com.lorvavio.backstage.surface.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.shelter.adapter.QPListAdapter;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.AlertDialogUtils;
import com.lorvavio.backstage.utility.CommonUtils;
import com.lorvavio.backstage.utility.DataKeeper;
import com.dravavik.common.utility.LogUtils;
import com.dravavik.common.utility.ToastTools;

import java.io.File;
import java.util.ArrayList;

public class SelectPictureDialogActivity extends AbstractActivity implements View.OnClickListener {

  /**
   * Request codes for the camera and gallery pickers; a REQUEST_TO_BOTTOM_MENU result re-launches
   * one of them according to its RESULT_ITEM_ID.
   */
  public static final int REQUEST_CODE_CAMERA = 0x12;
  public static final int REQUEST_CODE_LOCAL = 0x13;
  public static final int REQUEST_TO_BOTTOM_MENU = 10;

  /**
   * These keys are used both by createIntent and by the result Intent, so the caller gets back the
   * position and type it passed in along with the path.
   */
  public static final String POSOTION = "POSOTION";
  public static final String RESULT_PICTURE_PATH = "RESULT_PICTURE_PATH";
  public static final String TYPE = "RESULT_PICTURETYPE";

  private AlertDialog dialog;
  private int position = -1;
  private int type = 0;
  private String picturePath = "";
  /**
   * Set to true once a dialog item is chosen, so the dialog's own dismissal does not finish the
   * activity while the picker is open.
   */
  private boolean isClickButton = false;

  /**
   * Bundle key that keeps mImageFilePath across recreation, so the file handed to the camera and
   * the file checked afterwards stay the same.
   */
  public final static String IMAGEFILEPATH = "ImageFilePath";
  private String mImageFilePath;
  private File cameraFile;

  public static Intent createIntent(final Context context) {
    return new Intent(context, SelectPictureDialogActivity.class);
  }

  public static Intent createIntent(final Context context, final int posotion) {
    return new Intent(context, SelectPictureDialogActivity.class).putExtra(POSOTION, posotion);
  }

  public static Intent createIntent(final Context context, final int posotion, final int type) {
    return new Intent(context, SelectPictureDialogActivity.class)
      .putExtra(POSOTION, posotion)
      .putExtra(TYPE, type);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LogUtils.i("onCreate");
    setContentView(R.layout.select_picture_activity);

    // A new path of the form imagePath + "photo" + millis + ".jpg" is built only on first
    // creation; on restore the saved path is reused.
    if (savedInstanceState != null) {
      mImageFilePath = savedInstanceState.getString(IMAGEFILEPATH);
    } else {
      mImageFilePath = DataKeeper.imagePath + "photo" + System.currentTimeMillis() + ".jpg";
    }
    cameraFile = new File(mImageFilePath);
    // Creates the parent folder so the camera app can write the file there; the boolean result is
    // not checked.
    cameraFile.getParentFile().mkdirs();
    initView();
    initData();
    initEvent();
  }

  @Override
  public void initView() {
  }

  @Override
  public void initData() {
    // Without extras, position stays -1 and type stays 0; getInt also gives 0 for a key that is
    // absent.
    if (getIntent().getExtras() != null) {
      this.position = getIntent().getExtras().getInt(POSOTION);
      this.type = getIntent().getExtras().getInt(TYPE);
    }
  }

  public void selectPicFromCamera() {
    if (!CommonUtils.isSdcardExits()) {
      showShortToast("SD卡不存在，不能拍照");
      return;
    }

    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

    // 拍照保存照片
    Uri uri;
    if (Build.VERSION.SDK_INT >= 24) {
      uri = FileProvider.getUriForFile(context, "com.lorvavio.backstage.fileProvider", cameraFile);
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
      grantUriPermission(getPackageName(), uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    } else {
      uri = Uri.fromFile(cameraFile);
    }
    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
    toActivity(intent, REQUEST_CODE_CAMERA);
  }

  public void selectPicFromLocal() {
    Intent intent;
    // Below API 19 a generic GET_CONTENT picker is used; from 19 on, the user picks directly from
    // the MediaStore external images.
    if (Build.VERSION.SDK_INT < 19) {
      intent = new Intent(Intent.ACTION_GET_CONTENT);
      intent.setType("image/*");

    } else {
      intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
      intent.setType("image/*");
    }
    toActivity(intent, REQUEST_CODE_LOCAL);
  }

  /**
   * Resolves a picked Uri to a file path through the MediaStore DATA column when a cursor is
   * returned, or otherwise by treating the Uri path as a file path. On failure it only shows a
   * toast and returns without calling setResult, and the caller still finishes.
   */
  private void sendPicByUri(Uri selectedImage) {
    Cursor cursor = getContentResolver().query(selectedImage, null, null, null, null);
    if (cursor != null) {
      // Cleared first so that a missing row or column is caught by the check below instead of an
      // earlier path being kept.
      picturePath = null;
      if (cursor.moveToFirst()) {
        int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        if (columnIndex >= 0) {
          picturePath = cursor.getString(columnIndex);
        }
      }
      cursor.close();

      if (picturePath == null || picturePath.equals("null")) {
        ToastTools.showCenterToast(context, "找不到图片");
        return;
      }
    } else {
      File file = new File(selectedImage.getPath());
      if (!file.exists()) {
        ToastTools.showCenterToast(context, "找不到图片");
        return;
      }
      picturePath = file.getAbsolutePath();
    }
    Intent data = new Intent();
    data.putExtra(RESULT_PICTURE_PATH, picturePath);
    data.putExtra(POSOTION, position);
    data.putExtra(TYPE, type);

    setResult(RESULT_OK, data);
  }

  @Override
  public void initEvent() {
    findViewById(R.id.llSelectPictureBg).setOnClickListener(this);


    ArrayList<String> s = new ArrayList<String>();
    String textName[] = {
      "相册",
      "相机"
    };
    for (int i = 0; i < textName.length; i++) {
      s.add(textName[i]);
    }
    // Items map by index: 0 opens the gallery and 1 the camera, matching the order of textName.
    if (dialog == null) {
      dialog = AlertDialogUtils.showListAlertDialog(context, s, new QPListAdapter.OnViewClickListener() {
        @Override
        public void OnItemClick(View v, int position) {
          isClickButton = true;
          if (position == 0) {
            selectPicFromLocal();

          } else if (position == 1) {
            selectPicFromCamera();
          }
        }
      });
    }
    // A dismissal that no item choice caused, such as back or a touch outside, closes the whole
    // activity.
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialogInterface) {
        if (!isClickButton) {
          dialogInterface.dismiss();
          finish();
        }
        LogUtils.i("onDismiss");
      }
    });
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.llSelectPictureBg) {
      if (dialog != null && dialog.isShowing()) {
        dialog.dismiss();
        LogUtils.i("llSelectPictureBg");
      }
      finish();
    }
  }

  /**
   * The camera result is read from cameraFile because EXTRA_OUTPUT was set, and gallery results
   * come from data.getData(). Unless a bottom-menu item re-launches a picker and returns early,
   * every path ends by dismissing the dialog and finishing, so a cancelled picker closes this
   * activity with no result.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case REQUEST_CODE_CAMERA:
          // A camera result that used EXTRA_OUTPUT may carry no Uri, so success is judged by
          // whether the file exists.
          if (cameraFile != null && cameraFile.exists()) {
            picturePath = cameraFile.getAbsolutePath();
            if (picturePath != null) {
              Intent data2 = new Intent();
              data2.putExtra(RESULT_PICTURE_PATH, picturePath);
              data2.putExtra(POSOTION, position);
              data2.putExtra(TYPE, type);

              setResult(RESULT_OK, data2);
            }
          }
          // falls through: a returned content Uri is handled as well

        case REQUEST_CODE_LOCAL:
          if (data != null) {
            Uri selectedImage = data.getData();
            if (selectedImage != null) {
              sendPicByUri(selectedImage);
            }
          }

          break;

        case REQUEST_TO_BOTTOM_MENU:
          if (data != null) {
            // The returns skip the finish below so that this activity stays alive to receive the
            // new picker's result; -1 and any other ids reach finish.
            switch (data.getIntExtra("RESULT_ITEM_ID", -1)) {
              // 相册
              case 0:
                selectPicFromLocal();
                return;

              // 相机
              case 1:
                selectPicFromCamera();
                return;

              default:
                break;
            }
          }
          break;

        default:
          break;
      }
    }
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
    finish();
  }

  @Override
  public void finish() {
    // All exits, including the dialog and background handlers, pass through here, so both
    // transition animations are set to null_anim before closing.
    enterAnim = R.anim.null_anim;
    exitAnim = R.anim.null_anim;
    super.finish();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString(IMAGEFILEPATH, "" + mImageFilePath);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  @Override
  protected void onRestoreInstanceState(Bundle bundle) {
    super.onRestoreInstanceState(bundle);

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    LogUtils.i("onDestroy");
  }

  @Override
  public Activity getActivity() {
    return this;
  }
}
