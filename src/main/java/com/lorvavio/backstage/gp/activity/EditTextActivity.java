/*
 * Lets the user edit one piece of HTML content in a RichEditor, then hands the edited HTML back to
 * the caller with the position it was opened for. createIntent packs the position and the starting
 * HTML as extras. onCreate inflates the layout, then runs initView, initData and initEvent in that
 * order. A bottom toolbar toggles bold, opens a font-size popup and opens a text-colour popup.
 * Each popup is built once and reused, its dismiss listener resets the toolbar button that opened
 * it, and pressing done returns RESULT_OK with the HTML and finishes.
 */
package com.lorvavio.backstage.gp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.widget.RichEditor;

import zuo.biao.library.base.BaseActivity;

@SuppressLint("InlinedApi")
public class EditTextActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 提供一个创建本类Intent的方法而不是直接new对象
	 */
	public static Intent createIntent(Context context, int position, String content) {
		// The returned intent is what this activity expects to be started with, because initData
		// reads both extras through getExtras() and needs them to be present.
		return new Intent(context, EditTextActivity.class).putExtra(POSITION, position)
				.putExtra(CONTENT, content);
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		parent = getLayoutInflater().inflate(R.layout.activity_edittext, null);
		setContentView(parent);
		// Order matters: initData writes into editText_edit and initEvent attaches listeners to
		// the buttons, and both use the views that initView looks up.
		initView();
		initData();
		initEvent();
	}

	/**
	 * Extra keys shared with callers: POSITION and CONTENT go in, and RESULT_CONTENT and POSITION
	 * come back in the result intent.
	 */
	public static final String POSITION = "POSITION";
	public static final String CONTENT = "CONTENT";
	public static final String RESULT_CONTENT = "RESULT_CONTENT";

	private RichEditor editText_edit;
	private LinearLayout editText_layout;
	private int position;
	private String content;
	private ImageButton undo,redo,bold;
	private int boldState = 0;  //0:不加粗;1:加粗
	private int color = 0;
	private int size = 14;
	private PopupWindow popupWindow,popupWindow2;
	private View parent;
	private LinearLayout ll_bottom;
	private boolean isshow = false;

	@Override
	public void initView(){
		editText_edit = (RichEditor) findViewById(R.id.editText_edit);
		// The three toolbar buttons are stored under these names but handled by id in onClick:
		// action_heading1 toggles bold, action_heading2 opens the font-size popup and
		// action_heading3 opens the colour popup.
		undo = (ImageButton) findViewById(R.id.action_heading1);
		redo = (ImageButton) findViewById(R.id.action_heading2);
		bold = (ImageButton) findViewById(R.id.action_heading3);
		editText_layout = (LinearLayout) findViewById(R.id.editText_layout);
		ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
	}

	@Override
	public void initData(){
		// The position is only carried through and returned unchanged on done, so the caller can
		// match the result to the item it opened.
		position = getIntent().getExtras().getInt(POSITION);
		content = getIntent().getExtras().getString(CONTENT);
		// The incoming HTML seeds the editor, and the edited text is read back with getHtml() only
		// when done is pressed.
		editText_edit.setHtml(content);
	}

	@Override
	public void initEvent(){
		findViewById(R.id.edittext_done).setOnClickListener(this);
		findViewById(R.id.action_all).setOnClickListener(this);
		undo.setOnClickListener(this);
		redo.setOnClickListener(this);
		bold.setOnClickListener(this);
		// The text-change listener only logs each new text; nothing is copied out of the editor
		// until done.
		editText_edit.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
			
			@Override
			public void onTextChange(String text) {
				Log.e("onTextChange", text);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edittext_done:
			// Every <br> in the editor's HTML is rewritten to the self-closing <br/>, so "a<br>b"
			// comes back as "a<br/>b"; other markup passes through as getHtml() returns it.
			intent = new Intent()
			.putExtra(RESULT_CONTENT, editText_edit.getHtml().replace("<br>", "<br/>"))
			.putExtra(POSITION, position);
			// The result is set before finish() so the caller receives this intent with RESULT_OK.
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.action_all:
			editText_edit.selectAll();
			break;
		case R.id.action_heading1:
			// boldState only tracks which icon to show and flips on every tap; setBold() is called
			// in both branches, so the icon and the editor are toggled together without reading
			// the editor's actual state.
			if(boldState==0){
				boldState=1;
				undo.setImageResource(R.drawable.b_1);
				undo.setBackgroundResource(R.drawable.actionall_shape2);
			}else{
				boldState=0;
				undo.setImageResource(R.drawable.b);
				undo.setBackgroundResource(R.color.transparent);
			}
			editText_edit.setBold();
			break;
		case R.id.action_heading2:
			showWindow(v);
			break;
		case R.id.action_heading3:
			showWindow2(v);
			break;
		default:
			break;
		}
	}
	
	// 弹出字体大小选择框
	private void showWindow(View v) {
		// The button is highlighted on each open and reset by the dismiss listener below, so any
		// way of closing the popup restores the icon, whether a choice or an outside touch.
		redo.setImageResource(R.drawable.a_1);
		redo.setBackgroundResource(R.drawable.actionall_shape2);
		// The popup and its content view are created once and reused; later calls skip this block
		// and work on the same view.
		if (popupWindow == null) {
			view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.group_list, null);
			popupWindow = new PopupWindow(view,
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				
				@Override
				public void onDismiss() {
					redo.setImageResource(R.drawable.a);
					redo.setBackgroundResource(R.color.transparent);
				}
			});
		}

		// Listeners are reattached on every open, and setOnClickListener replaces the previous
		// one, so a choice still runs only once.
		final TextView tv1 = (TextView)view.findViewById(R.id.tv1);
		final TextView tv2 = (TextView)view.findViewById(R.id.tv2);
		final TextView tv3 = (TextView)view.findViewById(R.id.tv3);
		tv1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each size option highlights itself, greys out the other two, sends its size to
				// the editor (2, 4 or 5 for the three options) and closes the popup, which fires
				// the dismiss listener.
				tv1.setBackgroundResource(R.drawable.action_left_shape);
				tv1.setTextColor(getResources().getColor(R.color.white));
				tv2.setBackgroundResource(R.color.transparent);
				tv2.setTextColor(Color.parseColor("#979DAD"));
				tv3.setBackgroundResource(R.color.transparent);
				tv3.setTextColor(Color.parseColor("#979DAD"));
				editText_edit.setFontSize(2);
				popupWindow.dismiss();
			}
		});
		tv2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tv2.setBackgroundResource(R.color.edt_blue);
				tv2.setTextColor(getResources().getColor(R.color.white));
				tv1.setBackgroundResource(R.color.transparent);
				tv1.setTextColor(Color.parseColor("#979DAD"));
				tv3.setBackgroundResource(R.color.transparent);
				tv3.setTextColor(Color.parseColor("#979DAD"));
				editText_edit.setFontSize(4);
				popupWindow.dismiss();
			}
		});
		tv3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tv3.setBackgroundResource(R.drawable.action_right_shape);
				tv3.setTextColor(getResources().getColor(R.color.white));
				tv1.setBackgroundResource(R.color.transparent);
				tv1.setTextColor(Color.parseColor("#979DAD"));
				tv2.setBackgroundResource(R.color.transparent);
				tv2.setTextColor(Color.parseColor("#979DAD"));
				editText_edit.setFontSize(5);
				popupWindow.dismiss();
			}
		});  
		// Focusable plus outside-touchable, together with a background drawable, lets a tap
		// outside the popup dismiss it.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// The popup is placed at absolute screen coordinates taken from the tapped button: shifted
		// left of its x by half of what getWidth() reports, and raised above its y by the bottom
		// bar's height.
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		popupWindow.showAtLocation(v, Gravity.NO_GRAVITY,
				location[0] - popupWindow.getWidth() / 2,
				location[1] - ll_bottom.getHeight());
	}

	// 弹出文字颜色选择框
	private void showWindow2(View v) {

		// Unlike the font-size button, only the background is changed here and restored on
		// dismiss; the icon stays as it is.
		bold.setBackgroundResource(R.drawable.actionall_shape2);
		if (popupWindow2 == null) {
			view2 = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.group_list2, null);
			popupWindow2 = new PopupWindow(view2,
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			popupWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					bold.setBackgroundResource(R.color.transparent);
				}
			});
		}

		// Like the size options, these are reattached on each open; the three colour options set
		// black, red or blue on the editor, highlight the chosen one and clear the other two.
		final ImageView iv1 = (ImageView)view2.findViewById(R.id.iv1);
		final ImageView iv2 = (ImageView)view2.findViewById(R.id.iv2);
		final ImageView iv3 = (ImageView)view2.findViewById(R.id.iv3);
		iv1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				iv1.setBackgroundResource(R.drawable.action_left_shape);
				iv2.setBackgroundResource(R.color.transparent);
				iv3.setBackgroundResource(R.color.transparent);
				editText_edit.setTextColor(Color.BLACK);
				popupWindow2.dismiss();
			}
		});
		iv2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				iv2.setBackgroundResource(R.color.edt_blue);
				iv1.setBackgroundResource(R.color.transparent);
				iv3.setBackgroundResource(R.color.transparent);
				editText_edit.setTextColor(Color.RED);
				popupWindow2.dismiss();
			}
		});
		iv3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				iv3.setBackgroundResource(R.drawable.action_right_shape);
				iv1.setBackgroundResource(R.color.transparent);
				iv2.setBackgroundResource(R.color.transparent);
				editText_edit.setTextColor(Color.BLUE);
				popupWindow2.dismiss();
			}
		});  
		popupWindow2.setFocusable(true);
		popupWindow2.setOutsideTouchable(true);
		popupWindow2.setBackgroundDrawable(new BitmapDrawable());
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		popupWindow2.showAtLocation(v, Gravity.NO_GRAVITY,
				location[0] - popupWindow2.getWidth() / 2,
				location[1] - ll_bottom.getHeight());
	}

	/**
	 * Holds the colour popup's content view; it is null until the first showWindow2 call inflates
	 * it, and is kept afterwards so the same views receive the listeners.
	 */
	private View view2=null;
}
