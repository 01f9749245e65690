/*
 * Hosts a rich-text editing screen: callers build a launch Intent with one of the createIntent
 * overloads, onCreate reads the extras and tints the header by the platform stored in preferences,
 * then initView, initData and initEvent bind views, load the HTML into the RichWebEditor and
 * register this activity as the click listener. Toolbar buttons toggle bold, open a font-size
 * popup or a text-color popup, or select all text, and each popup is built once and reused.
 * Tapping the header option returns the edited HTML along with the received position and edit type
 * through setResult, while back finishes without setting a result.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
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
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.widget.custom.RichWebEditor;
import com.dravavik.common.utility.KeyboardUtils;
import com.dravavik.common.utility.LogUtils;

/**
 * One onClick handles every toolbar and header tap by switching on the view id, so each new button
 * needs its own case there as well as a listener in initEvent.
 */
public class EditTextActivity extends AbstractActivity implements View.OnClickListener {
    private LinearLayout linearLayout;
    private ImageButton undo;
    private RichWebEditor editText_edit;
    private ImageButton redo;
    private ImageButton bold;
    private PopupWindow popupWindow;
    private PopupWindow popupWindow2;
    private int boldState = 0;//bold不为0 说明bold被选中
    private int color = 0;

    private int size = 14;
    private boolean isshow = false;
    /**
     * Position and type are taken from the launch Intent and echoed back unchanged in the result,
     * so the caller can tell which item the edited text belongs to.
     */
    private int position;
    private String url;
    private String videoUrl;
    /**
     * Intent extra keys shared with callers; the result carries RESULT_CONTENT, POSITION and TYPE,
     * and TYPE holds the value that was received under EDITTYPE.
     */
    public static final String RESULT_CONTENT = "RESULT_CONTENT";
    public static final String POSITION = "INTENT_EXTRA_POSITION";
    public static final String URL = "INTENT_EXTRA_URL";
    public static final String URL_VIDEO = "INTENT_EXTRA_videoUrl";
    public static final String CONTENT = "INTENT_EXTRA_CONTENT";
    public static final String EDITTYPE = "INTENT_EXTRA_editType";
    public static final String TYPE = "INTENT_EXTRA_TYPE";
    private String content;
    private int type;
    private int fromType;
    private ImageView commonHeaderBackTv;
    private TextView commonHeaderTitleTv;
    private TextView commonHeaderOptionTv;

    /**
     * Minimal launch Intent; with no EDITTYPE extra, onCreate falls back to 0 for the edit type.
     */
    public static Intent createIntent(Context context, int position, String content) {
        return new Intent(context, EditTextActivity.class)
                .putExtra(POSITION, position)
                .putExtra(CONTENT, content);
    }

    public static Intent createIntent(Context context, int position, String content, int platformType) {
        return new Intent(context, EditTextActivity.class)
                .putExtra(POSITION, position)
                .putExtra(CONTENT, content)
                .putExtra("platformType", platformType);
    }

    public static Intent createIntent(Context context, int position, String content, int platformType, int editType) {
        return new Intent(context, EditTextActivity.class)
                .putExtra(POSITION, position)
                .putExtra(CONTENT, content)
                .putExtra(EDITTYPE, editType)
                .putExtra("platformType", platformType);
    }


    /**
     * Fullest overload, which also carries image and video URLs alongside the text and edit type.
     */
    public static Intent createIntent(Context context, int position, String content, String url, String urlVideo, int platformType, int editType) {
        return new Intent(context, EditTextActivity.class)
                .putExtra(POSITION, position)
                .putExtra(CONTENT, content)
                .putExtra(URL, url)
                .putExtra(URL_VIDEO, urlVideo)
                .putExtra("platformType", platformType)
                .putExtra(EDITTYPE, editType);
    }

    /**
     * Sends no POSITION extra, so the result reports position 0.
     */
    public static Intent createIntent(Context context, String content, int fromType, int platformType) {
        return new Intent(context, EditTextActivity.class)
                .putExtra(CONTENT, content)
                .putExtra("platformType", platformType)
                .putExtra("fromType", fromType);
    }
    /**
     * Starts the screen with startActivity rather than for a result, so the edited HTML set in
     * onClick reaches no caller.
     */
    public static void startCustomActivity(Context context, String content, int platformType) {
        Intent intent = new Intent(context, EditTextActivity.class);
        intent.putExtra(CONTENT, content);
        intent.putExtra("platformType",platformType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i("onCreate");
        // Missing int extras default to 0, so a launch without POSITION or EDITTYPE still returns
        // 0 for both.
        position = getIntent().getIntExtra(POSITION, 0);
        url = getIntent().getStringExtra(URL);
        videoUrl = getIntent().getStringExtra(URL_VIDEO);
        content = getIntent().getStringExtra(CONTENT);
        type = getIntent().getIntExtra(EDITTYPE,0);
        // The header colour follows the platform saved in preferences, not the platformType extra
        // placed by the createIntent overloads.
        int platformType = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
        fromType = getIntent().getIntExtra("fromType", 0);

        setContentView(R.layout.activity_edittext);
        // Platforms 0 to 4 each get their own header colour; any other value leaves the layout's
        // default header.
        if (platformType == 0) {
            findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_green_dark);
        } else if (platformType == 1) {
            findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_blue_dark);
        } else if (platformType == 2) {
            ((TextView)findViewById(R.id.common_header_title_tv)).setTextColor(getActivity().getResources().getColor(R.color.common_color_black_dark));
            ((TextView)findViewById(R.id.common_header_option_tv)).setTextColor(getActivity().getResources().getColor(R.color.common_color_orange_dark));
            findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_white);
        } else if (platformType == 3) {
            findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_blue_sky);
        } else if (platformType == 4) {
            findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
        }
        // The order matters: initData and initEvent use the fields that initView assigns, so
        // calling them earlier would fail on null views.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        editText_edit = (RichWebEditor) findViewById(R.id.editText_edit);
        undo = (ImageButton) findViewById(R.id.action_heading1);
        redo = (ImageButton) findViewById(R.id.action_heading2);
        bold = (ImageButton) findViewById(R.id.action_heading3);
        linearLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        commonHeaderBackTv = findViewById(R.id.common_header_back_iv);
        commonHeaderTitleTv = findViewById(R.id.common_header_title_tv);
        commonHeaderOptionTv = findViewById(R.id.common_header_option_tv);
    }

    @Override
    public void initData() {
        // Platform 2 has a white header, so the back arrow is swapped for a black icon to stay
        // visible.
        if (MasterPreferencesUtils.getInstance(getActivity()).getPlatform() == 2) {
            commonHeaderBackTv.setImageResource(R.mipmap.icon_back_black);
        }
        commonHeaderTitleTv.setText(getActivity().getResources().getText(R.string.edit_text));
        commonHeaderOptionTv.setText(getActivity().getResources().getString(R.string.done));
        // The base font size is set before setHtml so the loaded content is shown at the
        // resource's default size.
        int defaultFontSize = getResources().getInteger(R.integer.editor_default_font_size);
        editText_edit.setEditorFontSize(defaultFontSize);
        editText_edit.setHtml(content);
    }

    @Override
    public void initEvent() {
        findViewById(R.id.action_all).setOnClickListener(this);
        commonHeaderBackTv.setVisibility(View.VISIBLE);
        commonHeaderOptionTv.setVisibility(View.VISIBLE);
        commonHeaderBackTv.setOnClickListener(this);
        commonHeaderOptionTv.setOnClickListener(this);
        undo.setOnClickListener(this);
        redo.setOnClickListener(this);
        bold.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_back_iv:
                finish();
                break;
            // Both the done id and the header option tv share one path: hide the keyboard, pack
            // the result and finish.
            case R.id.edittext_done:
            case R.id.common_header_option_tv:
                KeyboardUtils.hideSoftInput(context,editText_edit);
                intent = new Intent();
                // String.replace changes every occurrence, e.g. "a<br>b<br>" becomes
                // "a<br/>b<br/>".
                intent.putExtra(RESULT_CONTENT, editText_edit.getHtml().replace("<br>", "<br/>"));
                intent.putExtra(POSITION, position);
                intent.putExtra(TYPE, type);
                setResult(RESULT_OK, intent);
                finish();
                break;

            case R.id.action_heading1:
                // The undo field is bound to action_heading1, and this case flips boldState
                // between 0 and 1 to switch the button between its highlighted white and plain
                // grey looks.
                if (boldState == 0) {
                    boldState = 1;
                    undo.setImageResource(R.drawable.icon_b_white);
                    undo.setBackgroundResource(R.drawable.actionall_shape2);
                } else {
                    boldState = 0;
                    undo.setImageResource(R.drawable.icon_b_grey);
                    undo.setBackgroundResource(R.color.transparent);
                }
                // setBold is called on both branches, so the editor receives the same call whether
                // the button is turning on or off.
                editText_edit.setBold();
                break;
            case R.id.action_heading2:
                // new Handler() binds to the main looper here, so the popup opens 100 ms later,
                // after this click has finished being handled.
                new Handler().postDelayed(() -> showWindow(v), 100);
                break;
            case R.id.action_heading3:
                new Handler().postDelayed(() -> showWindow2(v), 100);
                break;
            case R.id.action_all:
                editText_edit.selectAll();
                break;

        }
    }


    /**
     * Shows the font-size popup above the tapped button and highlights the redo button until the
     * popup is dismissed.
     */
    private void showWindow(View parent) {

        redo.setImageResource(R.drawable.icon_a_white);
        redo.setBackgroundResource(R.drawable.actionall_shape2);

        // The popup and its dismiss listener are built only on first use or after onPause cleared
        // the field; later calls reuse the same window.
        if (popupWindow == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

            rootView = layoutInflater.inflate(R.layout.group_list, null);

            popupWindow = new PopupWindow(rootView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            // The dismiss listener restores the redo button to its grey, transparent look,
            // whichever way the popup was closed.
            popupWindow.setOnDismissListener(() -> {
                popupWindow.dismiss();
                redo.setImageResource(R.drawable.icon_a_grey);
                redo.setBackgroundResource(R.color.transparent);
            });
        }

        final TextView view1 = (TextView) rootView.findViewById(R.id.tv1);
        final TextView view2 = (TextView) rootView.findViewById(R.id.tv2);
        final TextView view3 = (TextView) rootView.findViewById(R.id.tv3);
        // Listeners are attached again on every call; each option highlights itself, greys out the
        // other two with #979DAD text, and dismisses the popup.
        view1.setOnClickListener(v -> {
            view1.setBackgroundResource(R.drawable.action_left_shape);
            view1.setTextColor(getResources().getColor(R.color.white));
            view2.setBackgroundResource(R.color.transparent);
            view2.setTextColor(Color.parseColor("#979DAD"));
            view3.setBackgroundResource(R.color.transparent);
            view3.setTextColor(Color.parseColor("#979DAD"));
            // The first, second and third options pass 4, 5 and 6 to setFontSize.
            editText_edit.setFontSize(4);
            popupWindow.dismiss();
        });

        view2.setOnClickListener(v -> {
            view2.setBackgroundResource(R.color.edt_blue);
            view2.setTextColor(getResources().getColor(R.color.white));
            view1.setBackgroundResource(R.color.transparent);
            view1.setTextColor(Color.parseColor("#979DAD"));
            view3.setBackgroundResource(R.color.transparent);
            view3.setTextColor(Color.parseColor("#979DAD"));
            editText_edit.setFontSize(5);
            popupWindow.dismiss();
        });

        view3.setOnClickListener(v -> {
            view3.setBackgroundResource(R.drawable.action_right_shape);
            view3.setTextColor(getResources().getColor(R.color.white));
            view1.setBackgroundResource(R.color.transparent);
            view1.setTextColor(Color.parseColor("#979DAD"));
            view2.setBackgroundResource(R.color.transparent);
            view2.setTextColor(Color.parseColor("#979DAD"));
            editText_edit.setFontSize(6);
            popupWindow.dismiss();
        });

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A non-null background set together with focusable and outside-touchable lets a tap
        // outside the popup close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        int[] location = new int[2];
        parent.getLocationOnScreen(location);

        // The y position is the button's top minus the height of the bottom bar, e.g. a button at
        // y 1800 with a 120 px bar puts the popup at y 1680.
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, location[0] - (popupWindow.getWidth() / 2), location[1] - linearLayout.getHeight());
    }

    /**
     * Holds the colour popup's inflated content for reuse; showWindow2 has a local view2 that
     * hides this field, hence the explicit this.view2.
     */
    private View view2 = null;

    /**
     * Shows the text-colour popup in the same way as showWindow, keeping the bold button
     * highlighted while it is open.
     */
    private void showWindow2(View parent) {

        bold.setBackgroundResource(R.drawable.actionall_shape2);

        if (popupWindow2 == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

            this.view2 = layoutInflater.inflate(R.layout.group_list2, null);

            popupWindow2 = new PopupWindow(this.view2, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            popupWindow2.setOnDismissListener(() -> {
                popupWindow2.dismiss();
                bold.setBackgroundResource(R.color.transparent);
            });
        }

        final ImageView view1 = (ImageView) this.view2.findViewById(R.id.iv1);
        final ImageView view2 = (ImageView) this.view2.findViewById(R.id.iv2);
        final ImageView view3 = (ImageView) this.view2.findViewById(R.id.iv3);
        view1.setOnClickListener(v -> {
            view1.setBackgroundResource(R.drawable.action_left_shape);
            view2.setBackgroundResource(R.color.transparent);
            view3.setBackgroundResource(R.color.transparent);
            // The three icons map, in order, to black, red and blue text colour.
            editText_edit.setTextColor(Color.BLACK);
            popupWindow2.dismiss();
        });

        view2.setOnClickListener(v -> {
            view2.setBackgroundResource(R.color.edt_blue);
            view1.setBackgroundResource(R.color.transparent);
            view3.setBackgroundResource(R.color.transparent);
            editText_edit.setTextColor(Color.RED);
            popupWindow2.dismiss();
        });

        view3.setOnClickListener(v -> {
            view3.setBackgroundResource(R.drawable.action_right_shape);
            view1.setBackgroundResource(R.color.transparent);
            view2.setBackgroundResource(R.color.transparent);
            editText_edit.setTextColor(Color.BLUE);
            popupWindow2.dismiss();
        });

        popupWindow2.setFocusable(true);
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setBackgroundDrawable(new BitmapDrawable());

        int[] location = new int[2];
        parent.getLocationOnScreen(location);

        popupWindow2.showAtLocation(parent, Gravity.NO_GRAVITY, location[0] - (popupWindow2.getWidth() / 2), location[1] - linearLayout.getHeight());
    }

    /**
     * A popup that is showing is dismissed before its field is cleared, because the dismiss
     * listener reads that same field; the next tap then builds a fresh window.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (null != popupWindow) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        }
        if (null != popupWindow2) {
            if (popupWindow2.isShowing()) {
                popupWindow2.dismiss();
                popupWindow2 = null;
            }
        }
    }

    /**
     * Runs the same cleanup as onPause; a popup already cleared there is skipped by the null
     * check.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != popupWindow) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        }
        if (null != popupWindow2) {
            if (popupWindow2.isShowing()) {
                popupWindow2.dismiss();
                popupWindow2 = null;
            }
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
