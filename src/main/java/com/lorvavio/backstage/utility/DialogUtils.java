/*
 * Builds and shows the app's modal dialogs, each from its own inflated layout, through static
 * methods that return nothing and keep no state between calls. Each method inflates a layout,
 * wraps it in an AlertDialog or a plain Dialog, finds the views, attaches click handlers and
 * finally calls show(). Most handlers dismiss the dialog first and then forward the click to the
 * caller's listener, so callers learn the user's choice only through those callbacks. Each dialog
 * is reachable only from the closures attached to its own views.
 */
package com.lorvavio.backstage.utility;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.common.model.ADListBean;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.dravavik.common.utility.ToastTools;

public class DialogUtils {
    /**
     * Gets the entered name and address from the link dialog; the name falls back to the address
     * when the name field is left blank.
     */
    public interface OnClickClickListener {
        void onClickLink(String name, String address);
    }


    /**
     * Shows a form with name and address fields, optionally prefilled with a name, and reports
     * both fields to positiveListener only when an address was entered.
     */
    public static void showNewLink(final Context context, String name, OnClickClickListener positiveListener) {
        View view = View.inflate(context, R.layout.dialog_news_link, null);
        // Not cancelable, so back presses and outside taps leave it open and only the two buttons
        // can close it; the same holds for every AlertDialog built below.
        final AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false).setView(view).create();
        Window window = dialog.getWindow();
        // A transparent window background means only the inflated layout's own background is
        // drawn, not the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button positiveButton = view.findViewById(R.id.btn_positive);
        Button negativeButton = view.findViewById(R.id.btn_negative);
        EditText et_name = view.findViewById(R.id.et_name);
        final EditText et_address = view.findViewById(R.id.et_address);
        // Only the name is prefilled; the address field always starts empty.
        if (!TextUtils.isEmpty(name))
            et_name.setText(name);

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String eName = et_name.getText().toString();
                String eAddress = et_address.getText().toString();
                // Example: name blank and address "a" gives onClickLink("a", "a"); name "n" and
                // address "a" gives onClickLink("n", "a").
                if (!TextUtils.isEmpty(eAddress)) {
                    dialog.dismiss();
                    positiveListener.onClickLink(TextUtils.isEmpty(eName) ? eAddress : eName, eAddress);
                } else {
                    // An empty address keeps the dialog open and shows a centered toast, so the
                    // user can fill it in and press again.
                    ToastTools.showCenterToast("请输入地址");
                }
            }
        });
        dialog.show();
    }

    /**
     * Shows a notice whose text holds two tappable links; both closing views dismiss it and pass
     * the clicked view to the same listener, so a caller must compare v.getId() to tell them
     * apart.
     */
    public static void showPrvate(final Context context, View.OnClickListener listener) {
        View view = View.inflate(context, R.layout.dialog_private, null);
        final AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false).setView(view).create();
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView positiveButton = view.findViewById(R.id.btn_positive);
        TextView textView = view.findViewById(R.id.tv_private);
        // The text is 21 characters long: 0–7 plain, 8–13 the first bracketed title, 14 a joining
        // character, 15–20 the second bracketed title; the span offsets below depend on this exact
        // layout.
        SpannableString spannableString = new SpannableString("您可以查看完整版《隐私政策》和《用户协议》");


        // Covers offsets 8 to 14 (end exclusive), the first bracketed title including its
        // brackets, and opens it in WebViewActivity.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = WebViewActivity.createIntent(context, "隐私政策", "https://m.pigeon-mall.example/H5/help/bussiness_privacy.asp");
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Overriding without calling super skips ClickableSpan's default link color and
                // underline, so the color comes only from the ForegroundColorSpans set below.
                ds.setUnderlineText(false);
            }
        }, 8, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Covers offset 15 to the end (21), the second bracketed title, and opens it in
        // WebViewActivity.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = WebViewActivity.createIntent(context, "用户协议", "https://h5.pigeon-mall.example/h5/help/wshow.asp?id=70");
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 15, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Four color runs cover the whole text with no gaps: 0–8 dark, 8–14 blue, 14–15 dark,
        // 15–21 blue, matching the clickable ranges.
        spannableString
                .setSpan(new ForegroundColorSpan(Color.parseColor("#222222")), 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 添加可点击内容的样式
        spannableString
                .setSpan(new ForegroundColorSpan(Color.parseColor("#3792F9")), 8, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString
                .setSpan(new ForegroundColorSpan(Color.parseColor("#222222")), 14, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString
                .setSpan(new ForegroundColorSpan(Color.parseColor("#3792F9")), 15, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);

        // Without LinkMovementMethod the TextView does not route taps to the ClickableSpans, so
        // the links would do nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        TextView notkonwit = view.findViewById(R.id.notkonwit);
        // This view and the positive button behave the same: they dismiss the dialog, then call
        // the listener.
        notkonwit.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onClick(v);
        });
        positiveButton.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onClick(v);
        });
        dialog.show();
    }

    /**
     * Two-button confirmation: the negative button only dismisses, and only the positive button
     * reaches positiveListener.
     */
    public static void showMessage(final Context context, String message, View.OnClickListener positiveListener) {
        View view = View.inflate(context, R.layout.dialog_message, null);
        final AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false).setView(view).create();
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button negativeButton = view.findViewById(R.id.btn_negative);
        Button positiveButton = view.findViewById(R.id.btn_positive);
        TextView tv_message = view.findViewById(R.id.tv_message);
        tv_message.setText(message);

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                positiveListener.onClick(v);
            }
        });
        dialog.show();
    }

    /**
     * Single-button notice; since it is not cancelable, the positive button is the only way to
     * close it, and it always calls positiveListener.
     */
    public static void showPosMessage(final Context context, String message, View.OnClickListener positiveListener) {
        View view = View.inflate(context, R.layout.dialog_positive_message, null);
        final AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false).setView(view).create();
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button positiveButton = view.findViewById(R.id.btn_positive);
        TextView tv_message = view.findViewById(R.id.tv_message);
        tv_message.setText(message);

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                positiveListener.onClick(v);
            }
        });
        dialog.show();
    }

    /**
     * Bottom sheet offering picture or video upload, styled by ActionSheetDialogStyle; the cancel
     * text only dismisses.
     */
    public static void showPigeonModified(final Context context, View.OnClickListener picListener, View.OnClickListener videoListener) {
        View view = View.inflate(context, R.layout.dialog_pigeon, null);
        final Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        LinearLayout layout_uploadPic = view.findViewById(R.id.layout_uploadPic);
        LinearLayout layout_uploadVideo = view.findViewById(R.id.layout_uploadVideo);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        layout_uploadPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                picListener.onClick(v);
            }
        });

        layout_uploadVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                videoListener.onClick(v);
            }
        });
        // The content view is set before the window attributes are read and changed below.
        dialog.setContentView(view);
        //将属性设置给窗体
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM); //显示在底部
        Display d = dialogWindow.getWindowManager().getDefaultDisplay(); //获取屏幕宽、高用
        android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes(); //获取对话框当前的参值

        // Stretches the sheet to the full display width; the changed params take effect only once
        // passed back through setAttributes on the next line.
        lp.width = d.getWidth(); //宽度为屏幕宽度
        dialog.getWindow().setAttributes(lp);
        // Unlike the AlertDialogs in this class, this sheet closes on back press or an outside
        // tap, and then no listener is called.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    /**
     * 添加优惠券弹框
     */
    public static void addCoupton(final Context context, View.OnClickListener add, View.OnClickListener give, View.OnClickListener red, View.OnClickListener fgq) {
        // Four options, each of which dismisses and then calls its own listener; the cancel button
        // only dismisses and reports nothing.
        View view = View.inflate(context, R.layout.dialog_add_coupton, null);
        final AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false).setView(view).create();
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        LinearLayout layout_add = view.findViewById(R.id.layout_add);
        LinearLayout layout_give = view.findViewById(R.id.layout_give);
        LinearLayout layout_add_red = view.findViewById(R.id.layout_add_red);
        LinearLayout layout_add_fgq = view.findViewById(R.id.layout_add_fgq);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        layout_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                add.onClick(v);
            }
        });

        layout_give.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                give.onClick(v);
            }
        });

        layout_add_red.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                red.onClick(v);
            }
        });

        layout_add_fgq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                fgq.onClick(v);
            }
        });
        dialog.show();
    }


    /**
     * 广告弹窗
     */
    public static void showAD(final Context context, ADListBean.ListBean bean, ADListBean.ListBean floatBean, View.OnClickListener cancel, View.OnClickListener ad, View.OnClickListener float_ad) {
        // Shows an ad image with an optional floating second image; bean is read with no null
        // check, while floatBean may be null.
        View view = View.inflate(context, R.layout.dialog_show_ad, null);
        final AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false).setView(view).create();
        Window window = dialog.getWindow();
        // Zero padding and a transparent decor background let the ad layout reach the window edges
        // with no default frame.
        window.getDecorView().setPadding(0,0,0,0);
        window.getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
        Button btn_closeAd = view.findViewById(R.id.btn_closeAd);
        ImageView img_ad = view.findViewById(R.id.img_ad);
        ImageView img_float_ad = view.findViewById(R.id.img_float_ad);
        ImageLoadUtil.load(context, bean.getImg1(), img_ad);
        // With no floatBean the floating image is GONE, and a GONE view gets no clicks, so
        // float_ad is not called in that case.
        if (floatBean == null) {
            img_float_ad.setVisibility(View.GONE);
        } else {
            img_float_ad.setVisibility(View.VISIBLE);
            ImageLoadUtil.load(context, floatBean.getImg1(), img_float_ad);
        }
        img_float_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                float_ad.onClick(v);
            }
        });

        // Unlike the cancel buttons of the other dialogs, this close button also reports to the
        // caller through the cancel listener.
        btn_closeAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                cancel.onClick(v);
            }
        });

        img_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ad.onClick(v);
            }
        });
        dialog.show();

    }
}
