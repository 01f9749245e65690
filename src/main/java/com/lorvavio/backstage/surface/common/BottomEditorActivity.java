/*
 * Shows a bottom window where one text value is edited and handed back to the caller through the
 * activity result. Callers build the launch Intent with a createIntent overload, which carries an
 * edit type, a position or id, a title key and the current value. onCreate then runs initView,
 * initData and initEvent in that order. initData sets a length limit, input type, hint and
 * reminder from the type, and for the two address types it opens a place picker whose joined
 * result is shown above the text box. onForwardClick checks the input and may ask for
 * confirmation, then setResult packs the value, position, id, type and show toggle for the caller.
 */
package com.lorvavio.backstage.surface.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.uibase.BaseWindowActivity;
import com.lorvavio.backstage.utility.CommonUtils;
import com.lorvavio.backstage.utility.EditTextUtils;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.widget.PlacePickerWindow;
import com.lorvavio.backstage.widget.dialog.CustomDialog;

import java.util.List;

/**底部弹出的文本编辑页
 * 结果通过 onActivityResult 返回，RESULT_TYPE 为传入的编辑类型
 */
public class BottomEditorActivity extends BaseWindowActivity implements OnClickListener{

	/**
	 * Position-only variant: the type extra is 0, so no type case in initData matches and the
	 * default 30-character limit applies.
	 */
	public static Intent createIntent(Context context, int position, String key, String value) {
		return createIntent(context, position, key, value, "zuo.biao.library");
	}
	public static Intent createIntent(Context context,int position, String key, String value, String packageName) {
		return createIntent(context, 0, position, key, value, packageName);
	}
	
	/**
	 * Same as the position-only form but with an explicit edit type, which selects the case in
	 * initData and is echoed back as RESULT_TYPE.
	 */
	public static Intent createIntent(Context context,int type, int position, String key, String value) {
		return createIntent(context,type, position, key, value, "zuo.biao.library");
	}
	/**
	 * Every overload ends here or in the id variant below; the position is returned unchanged as
	 * RESULT_POSITION.
	 */
	public static Intent createIntent(Context context,int type, int position, String key, String value, String packageName) {
		return new Intent(context, BottomEditorActivity.class)
		.putExtra(INTENT_TYPE, type)
		.putExtra(INTENT_POSITION, position)
		.putExtra(INTENT_KEY, key)
		.putExtra(INTENT_VALUE, value)
		.putExtra(INTENT_PACKAGE_NAME, packageName);
	}
	/**
	 * Id variant: no position extra is written, so initData reads position 0, and the id comes
	 * back as RESULT_ID (initData defaults it to -1 when absent).
	 */
	public static Intent createIntent(Context context,int type, long id, String key, String value, String packageName) {
		return new Intent(context, BottomEditorActivity.class)
		.putExtra(INTENT_TYPE, type)
		.putExtra(INTENT_ID, id)
		.putExtra(INTENT_KEY, key)
		.putExtra(INTENT_VALUE, value)
		.putExtra(INTENT_PACKAGE_NAME, packageName);
	}
	
	//Intent请求参数<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
	public static final String INTENT_POSITION = "INTENT_POSITION";
	public static final String INTENT_KEY = "INTENT_KEY";
	public static final String INTENT_VALUE = "INTENT_VALUE";
	public static final String INTENT_PACKAGE_NAME = "INTENT_PACKAGE_NAME";
	public static final String INTENT_TYPE = "EXTRA_INTENT_TYPE";
	public static final String INTENT_ID = "EXTRA_INTENT_ID";
	
	
	//Intent返回值<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
	public static final String RESULT_TYPE = "RESULT_TYPE";
	public static final String RESULT_VALUE = "RESULT_VALUE";
	public static final String RESULT_POSITION = "RESULT_POSITION";
    public static final String RESULT_BX = "RESULT_BX";//原内容为空时为0，否则为1
	public static final String RESULT_ID = "RESULT_ID";
	public static final String RESULT_RUPENGID = "RESULT_rupengID";//入榜显示(0)或不显示(1)的返回值
    public static final String RESULT_IMAGE_URL = "RESULT_IMAGE_URL";
    public static final String RESULT_URL = "RESULT_URL";
    public static final String RESULT_KEY = "RESULT_KEY";
	

	/**编辑类型
	 *   编号如下
	 */
	private int rupengID = 0 ;
	public static final int TYPE_NICK = 200 ;
	public static final int TYPE_NAME = 201;
	public static final int TYPE_PHONE = 203;
	public static final int TYPE_WEBSITE = 204;
	public static final int TYPE_EMAIL = 205;
	public static final int TYPE_FAX = 206;
	public static final int TYPE_USUALADDRESS = 207;
	public static final int TYPE_MAILADDRESS = 208;
	public static final int TYPE_SCHOOL = 209;
	public static final int TYPE_COMPANY = 210;
    public static final int TYPE_PROFESSION = 211;
    public static final int TYPE_NOTE = 212; //简介
    public static final int TYPE_ORDER = 213; //按编号排序
    public static final int TYPE_ZTNUMBER = 214; //展厅扩充
    public static final int TYPE_RUPENG = 215; //入榜
    public static final int TYPE_REFUND1 = 216; //原因
    public static final int TYPE_RUPENG_ADD =217; //入榜添加
    public static final int TYPE_GYNUMBER =218; //工艺扩充
    private TextView tvEditTextInfoRemind;

	//UI显示区(findView)<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
    private LinearLayout linear_rupeng_model;
    protected LinearLayout layout_showtrue,layout_showfalse;
    protected ImageView img_show_true,img_show_false;
    private TextView tvEditTextInfoPlace;
	private EditText etEditTextInfo;
	private View ivEditTextInfoClear;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there depends on it.
        setContentView(R.layout.edit_text_info_window);

		// Order matters: initData uses the views found here, and initEvent sets the initial text
		// only after initData has set the length filter, so that value is cut to the type's limit.
		initView();
		initData();
		initEvent();
	}
    //UI显示区>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>

	@Override
	public void initView() {
		super.initView();
        linear_rupeng_model = (LinearLayout)findViewById(R.id.linear_rupeng_model);
        layout_showtrue = (LinearLayout)findViewById(R.id.layout_showtrue);
        layout_showfalse = (LinearLayout)findViewById(R.id.layout_showfalse);
        img_show_true = (ImageView) findViewById(R.id.img_show_true);
        img_show_false = (ImageView)findViewById(R.id.img_show_false);
		tvEditTextInfoPlace = (TextView) findViewById(R.id.tvEditTextInfoPlace);
        tvEditTextInfoPlace.setVisibility(View.GONE);
		etEditTextInfo = (EditText) findViewById(R.id.etEditTextInfo);
		ivEditTextInfoClear = findViewById(R.id.ivEditTextInfoClear);
        tvEditTextInfoRemind = (TextView)findViewById(R.id.tvEditTextInfoRemind);
	}

	//Intent传值初始化
    private String packageName;
    private int intentType = 0 ;//这个是用来根据修改数据的类型
    private int position ;
    private long id ;
    private String editedValue;
    private String inputedString;
    /**
     * Character limit passed to the LengthFilter; 30 stays for types without a case below, such as
     * TYPE_NAME, TYPE_FAX, TYPE_SCHOOL, TYPE_COMPANY and TYPE_USUALADDRESS.
     */
    private int maxEms = 30;


	@Override
	public void initData() {
		super.initData();
		intent = getIntent();
		packageName = intent.getStringExtra(INTENT_PACKAGE_NAME);
        intentType = intent.getIntExtra(INTENT_TYPE, 0);
        position = intent.getIntExtra(INTENT_POSITION, 0);
        // -1 marks that the caller used a position-based overload and sent no id.
        id = intent.getLongExtra(INTENT_ID, -1);
		// Only a non-empty key changes the title, and the text is read back through
		// StringUtils.getCurrentString().
		if (StringUtils.isNotEmpty(intent.getStringExtra(INTENT_KEY), true)) {
			tvBaseTitle.setText(StringUtils.getCurrentString());
		}
        //简介设置多行
        etEditTextInfo.setSingleLine(intentType != TYPE_NOTE);

		// Each case may change maxEms, the single-line mode, the input type, the hint or the
		// reminder; TYPE_REFUND1 turns multi-line on again after the line above made it
		// single-line.
		switch (intentType){
            case TYPE_REFUND1:
                etEditTextInfo.setSingleLine(false);
                maxEms = 100;
                break;
            case TYPE_RUPENG_ADD:
                maxEms = 40;
                linear_rupeng_model.setVisibility(View.VISIBLE);
                etEditTextInfo.setHint("\u6b64\u5904\u8f93\u5165\u6807\u9898");
                break;
            case TYPE_RUPENG :
                maxEms = 40;
                break;
            case TYPE_NOTE :
                maxEms = 100;
                break;

            case TYPE_NICK :
                maxEms = 20;
                break;

			case TYPE_PHONE :
                maxEms = 11;
                etEditTextInfo.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case TYPE_GYNUMBER :
                maxEms = 3;
                break;
            case TYPE_ZTNUMBER :
                maxEms = 3;
                break;
            case TYPE_PROFESSION :
                maxEms = 15;
                tvEditTextInfoRemind.setText("\u6240\u5c5e\u884c\u4e1a");
			break;
			case TYPE_WEBSITE :
                maxEms = 200;
				etEditTextInfo.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT);
                break;
            case TYPE_EMAIL :
                maxEms = 60;
           		etEditTextInfo.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;

			case TYPE_MAILADDRESS :
				maxEms = 60;
				break;
            case TYPE_ORDER :
                maxEms = 2;
                break;
		}

        // setFilters replaces any earlier filters and runs after the switch, so it uses the final
        // maxEms, e.g. 11 characters for TYPE_PHONE.
        etEditTextInfo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxEms)});
        if (intentType == TYPE_ORDER){
            tvEditTextInfoRemind.setText("\u9650\u8f93\u51651-60");
        }else if (intentType == TYPE_ZTNUMBER){
            etEditTextInfo.setHint("\u8bf7\u8f93\u5165\u8981\u6269\u5145\u7684\u5c55\u54c1\u6570");
            tvEditTextInfoRemind.setText("\u6bcf\u6269\u51451\u4e2a\u5c55\u54c1\u9700\u8981\u6263\u96641\u4e2a\u5e7f\u544a\u70b9\u6570");
            // Numbers only, and with maxEms 3 the count can go up to 999.
            etEditTextInfo.setInputType(InputType.TYPE_CLASS_NUMBER);
        }else if (intentType == TYPE_GYNUMBER){
            etEditTextInfo.setHint("\u8bf7\u8f93\u5165\u8981\u6269\u5145\u7684\u4ea7\u54c1\u6570");
            tvEditTextInfoRemind.setText("\u6bcf\u6269\u51451\u4e2a\u4ea7\u54c1\u9700\u8981\u6263\u96641\u4e2a\u5e7f\u544a\u70b9\u6570");
            etEditTextInfo.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        else{
            // Puts the limit into the reminder, e.g. 30 for TYPE_NAME or 200 for TYPE_WEBSITE.
            tvEditTextInfoRemind.setText("\u9650" + maxEms + "\u4e2a\u5b57");
        }

		//当是地址时，先打开地址选择
		if(intentType == TYPE_MAILADDRESS||intentType == TYPE_USUALADDRESS){
            // Address types get a separate place line that later becomes the start of the returned
            // value.
            tvEditTextInfoPlace.setVisibility(View.VISIBLE);
       	    // The picker opens at once; its answer arrives in onActivityResult with
       	    // REQUEST_TO_PLACE_PICKER.
       	    CommonUtils.toActivity(context, PlacePickerWindow.createIntent(context,packageName,2), REQUEST_TO_PLACE_PICKER, false);
		}

	}
    @Override
    protected void setResult() {
        intent = new Intent();
        // The type is read again from the launch Intent with -1 as default, while intentType
        // defaults to 0.
        intent.putExtra(RESULT_TYPE, getIntent().getIntExtra(INTENT_TYPE,-1));
        intent.putExtra(RESULT_VALUE, editedValue);
        intent.putExtra(RESULT_POSITION, position);
        intent.putExtra(RESULT_ID, id);
        intent.putExtra(RESULT_RUPENGID,rupengID);
        // RESULT_BX is 0 only when the original value was exactly the empty string.
        if (getIntent().getStringExtra(INTENT_VALUE).equals("")){
            intent.putExtra(RESULT_BX, 0);
        }else{
            intent.putExtra(RESULT_BX, 1);
        }
        setResult(RESULT_OK, intent);
    }

	@Override
	public void initEvent() {
		super.initEvent();
		tvEditTextInfoPlace.setOnClickListener(this);

		// The watcher shows the clear icon only while the trimmed text is non-empty, so a text of
		// spaces only keeps it hidden.
		etEditTextInfo.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				inputedString = StringUtils.getTrimedString(s);
				if (StringUtils.isNotEmpty(inputedString, true)) {
					ivEditTextInfoClear.setVisibility(View.VISIBLE);
				} else {
					ivEditTextInfoClear.setVisibility(View.GONE);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});

		ivEditTextInfoClear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Setting empty text fires the watcher, which then hides this icon.
				etEditTextInfo.setText("");
			}
		});

		findViewById(R.id.tvBaseViewBottomWindowReturn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onReturnClick(v);
			}
		});
		findViewById(R.id.tvBaseViewBottomWindowForward).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onForwardClick(v);
			}
		});

		// This runs after the watcher is added, so the clear icon already matches the starting
		// value.
		etEditTextInfo.setText(StringUtils.getTrimedString(getIntent().getStringExtra(INTENT_VALUE)));
        etEditTextInfo.setSelectAllOnFocus(true);
		// Puts the cursor at the end of the trimmed starting text.
		etEditTextInfo.setSelection(StringUtils.getLength(etEditTextInfo, true));
        //显示或者不显示
        layout_showtrue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // rupengID 0 means show and 1 means hide; it starts at 0 and is sent as
                // RESULT_RUPENGID whatever the type.
                rupengID = 0 ;
                img_show_true.setBackground(getResources().getDrawable(R.drawable.ischoiced2));
                img_show_false.setBackground(getResources().getDrawable(R.drawable.nochoiced2));
            }
        });
        layout_showfalse.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rupengID = 1;
                img_show_false.setBackground(getResources().getDrawable(R.drawable.ischoiced2));
                img_show_true.setBackground(getResources().getDrawable(R.drawable.nochoiced2));
            }
        });
	}

	@Override
	public void onForwardClick(View v) {
		// The place text is put before the typed text, so for an address type a new place alone
		// makes the value count as changed.
		editedValue =  StringUtils.getTrimedString(tvEditTextInfoPlace) + StringUtils.getTrimedString(etEditTextInfo);
        // Count types must not be empty; this check comes first, so an empty entry gets this
        // message and not the unchanged one.
        if(intentType == TYPE_ZTNUMBER || intentType ==TYPE_GYNUMBER){
            if (editedValue.equals("")){
                CommonUtils.showShortToast(context, "\u8bf7\u8f93\u5165\u6269\u5145\u6570\u91cf");
                return;
            }
        }
        //原因，内容在这里必须填写
        //除原因字段之外的校验
		if(intentType!=TYPE_REFUND1 && editedValue.equals("" + getIntent().getStringExtra(INTENT_VALUE))){
            CommonUtils.showShortToast(context, "\u5185\u5bb9\u6ca1\u6709\u6539\u53d8\u54e6~");
            return;
		}
        //判断输入内容，“判断内容是否为空”的提示
        else if (intentType == TYPE_REFUND1 && editedValue.equals("")){
            CommonUtils.showShortToast(context, "\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a\u54e6~");
            return;
        }
        // Count changes need a confirmation; only the positive button returns the result, and a
        // negative answer leaves the window open.
        if(intentType ==TYPE_ZTNUMBER||intentType ==TYPE_GYNUMBER) {
            CustomDialog tempDialog = new CustomDialog(context, "", "\u60a8\u786e\u5b9a\u8981\u6269\u5145\u5417\uff1f",
                    true, 0,
                    (requestCode, isPositive) -> {
                        if (isPositive) {
                            setResult();
                            finish();
                        }
                    });
            tempDialog.show();
        }else{
            setResult();
            finish();
        }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvEditTextInfoPlace :
            // A tap on the place line opens the picker again so the place can be changed.
            CommonUtils.toActivity(context, PlacePickerWindow.createIntent(context,packageName,2), REQUEST_TO_PLACE_PICKER, false);
			break;
		default:
			break;
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish, calling showKeyboard with false on the edit box.
		EditTextUtils.showKeyboard(context, etEditTextInfo, false);
	}


	public static final int REQUEST_TO_PLACE_PICKER = 11;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled picker is ignored here, so the place line keeps its last text.
		if (resultCode == RESULT_OK) {
			List<String> nameList = data == null ? null : data.getStringArrayListExtra(
                "RESULT_PLACE_LIST");
			switch (requestCode) {
			case REQUEST_TO_PLACE_PICKER:
				// Fewer than two names, or no data at all, shows a toast and opens the picker
				// again, so an address type keeps asking until a full place is chosen.
				if (nameList != null && nameList.size() >= 2) {
					String name = "";
					// Names are joined with no separator, e.g. ["A","B","C"] gives "ABC".
					for (String n : nameList) {
						name += n;
					}
					tvEditTextInfoPlace.setText(name);
				} else {
					CommonUtils.showShortToast(context, "\u8bf7\u5148\u9009\u62e9\u5730\u5740\u54e6~");
                    CommonUtils.toActivity(context, PlacePickerWindow.createIntent(context,packageName,2), REQUEST_TO_PLACE_PICKER, false);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public Activity getActivity() {
		// Returns this activity to the base window class that asks for it.
		return this;
	}

}
