/*
 * Draws a title bar entirely in code: the constructor creates a left icon area, a centred
 * single-line title and a right area holding an icon and a text button, and the public methods
 * fill these in and attach click listeners. The right icon and the right text both start hidden
 * and appear only once setRightImageResource or showRightText is called. All sizes are given in dp
 * and converted to pixels through dp().
 */
package com.lorvavio.backstage.surface.chitchat.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 标题栏: 左侧按钮 (图标), 居中标题, 右侧按钮 (图标或文字)
 */
public class EaseTitleBar extends RelativeLayout {

    /**
     * Created once in the constructor and never reassigned, so subclasses such as EaseTitleBar2
     * can use them directly.
     */
    protected LinearLayout leftLayout;
    protected ImageView leftImage;
    protected LinearLayout rightLayout;
    protected ImageView rightImage;
    protected TextView righttext;
    protected TextView titleView;

    public EaseTitleBar(Context context) {
        // Delegates with null attributes, so both constructors build the same children.
        this(context, null);
    }

    public EaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Left and right areas get this fixed height, and the bar's minimum height keeps it at
        // least as tall.
        int height = dp(48);
        int padding = dp(12);
        setMinimumHeight(height);

        leftLayout = new LinearLayout(context);
        leftLayout.setGravity(Gravity.CENTER_VERTICAL);
        leftLayout.setPadding(padding, 0, padding, 0);
        leftImage = new ImageView(context);
        // The icon is fixed at 24 dp square inside the padded area, so the tappable layout is
        // wider than the icon itself.
        leftLayout.addView(leftImage, dp(24), dp(24));
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(leftLayout, leftParams);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(Color.BLACK);
        titleView.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred in the whole bar, not between the two side areas.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        rightLayout = new LinearLayout(context);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        rightLayout.setPadding(padding, 0, padding, 0);
        rightImage = new ImageView(context);
        rightImage.setVisibility(GONE);
        rightLayout.addView(rightImage, dp(24), dp(24));
        righttext = new TextView(context);
        righttext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        righttext.setVisibility(GONE);
        rightLayout.addView(righttext);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightLayout, rightParams);
    }

    private int dp(int value) {
        // Converts dp to pixels with the display density and truncates; e.g. at density 2.75, 48
        // dp becomes 132 px and 12 dp becomes 33 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setLeftImageResource(int resId) {
        leftImage.setImageResource(resId);
    }

    public void setLeftLayoutClickListener(View.OnClickListener listener) {
        // The listener sits on the whole padded layout, not only on the icon, so taps on the
        // padding count too.
        leftLayout.setOnClickListener(listener);
    }

    public void setRightImageResource(int resId) {
        rightImage.setImageResource(resId);
        // Setting an image also reveals the icon, which starts GONE.
        rightImage.setVisibility(VISIBLE);
    }

    public void setRightLayoutClickListener(View.OnClickListener listener) {
        rightLayout.setOnClickListener(listener);
    }

    public TextView getRighttext() {
        return righttext;
    }

    /**
     * 右侧显示文字按钮
     */
    public void showRightText() {
        righttext.setVisibility(VISIBLE);
    }
}
