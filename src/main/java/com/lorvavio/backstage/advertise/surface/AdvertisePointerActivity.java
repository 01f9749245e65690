/*
 * Lets the signed-in user buy advertising points: it shows the account name and current point
 * count, offers three preset quantities plus a typed one, and keeps the selected total price in
 * money. The price is always a quantity times ch_money, so money / ch_money gives the quantity
 * back when the order is sent. The buy button opens a confirmation CustomDialog. On confirmation,
 * onDialogClick sends a platform-specific request, stores the parsed reply in errorInfo, and toCz
 * hands off to WXPayEntryActivity with a signed description. The platform value cached in onCreate
 * picks colours, intro text, the request method and the payment type code.
 */
package com.lorvavio.backstage.advertise.surface;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.EditTextUtils;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.Md5Utils;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.lorvavio.backstage.wxapi.WXPayEntryActivity;
import com.dravavik.common.utility.StatusBarUtils;

/**
 * 为广告点充值
 */

public class AdvertisePointerActivity extends AbstractActivity implements View.OnClickListener, CustomDialog.OnDialogClickListener, TextWatcher {

    private ImageView commonHeaderBackTv;
    private TextView commonHeaderTitleTv;
    private TextView commonHeaderOptionTv;
    private TextView tv_intro;
    /**
     * Intent extra keys read in initData; a missing key reads as 0 through Bundle.getInt.
     */
    public static final String POINT_NUM = "POINT_NUM";
    public static final String CH_MONEY = "CH_MONEY";
    /**
     * Point count from the launching intent, shown in adp_num and not changed afterwards.
     */
    private int pointes;
    /**
     * Total price for the current choice, recalculated on each preset tap or edit of adp_num4; 0
     * means nothing is chosen, and the buy button refuses that state.
     */
    private int money = 0;
    /**
     * Per-point multiplier from the launching intent, used both to build money and to divide it
     * back into a quantity.
     */
    private int ch_money;
    private TextView adp_num1, adp_num2, adp_num3, adp_num, adp_name, adp_price;
    private EditText adp_num4;
    private Button advertiseBuy;
    private String bindname;
    private long bindid;
    /**
     * Dialog ids compared in onDialogClick; the confirmation dialog built in onClick passes 1, so
     * confirming it takes the LJGM branch.
     */
    public static final int ZHCZ = 0;
    public static final int LJGM = 1;
    /**
     * Copy of the preference platform taken once in onCreate; values 1 to 4 get their own styling
     * and requests, and any other value uses the default branch.
     */
    private int platformType;
    /**
     * Extra key written only by the four-argument createIntent.
     */
    public static final String INTENT_TYPE = "EXTRA_INTENT_TYPE";
    /**
     * Last parsed server reply; toCz reads its reason and money, so a reply must have been parsed
     * before toCz runs.
     */
    private PictureError errorInfo;

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public int getPlatformType() {
        // Reads preferences on every call, while the rest of the activity uses the platformType
        // copy taken in onCreate.
        return MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
    }

    public static Intent createIntent(Context context, int mPointes, int chMoney) {
        return new Intent(context, AdvertisePointerActivity.class).putExtra(POINT_NUM, mPointes).putExtra(CH_MONEY, chMoney);
    }

    public static Intent createIntent(Context context, int mPointes, int chMoney, int intentType) {
        return new Intent(context, AdvertisePointerActivity.class)
                .putExtra(POINT_NUM, mPointes)
                .putExtra(CH_MONEY, chMoney)
                .putExtra(INTENT_TYPE, intentType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the header lookup below, or findViewById returns null.
        setContentView(R.layout.activity_advertise_pointer);
        // platformType must be set before initData and initEvent, because both branch on it.
        platformType = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
        if (platformType == 1) {
            findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_ztbg_blue);
        } else if (platformType == 2) {
            findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_white);
            StatusBarUtils.setStatusBarMode(getActivity(), true, R.color.common_color_white);
        } else if (platformType == 3) {
            findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
        } else if (platformType == 4) {
            findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
        } else {
            findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg);
        }
        // Order matters: initData and initEvent use the views that initView binds.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        adp_name = findViewById(R.id.adp_name);
        adp_num = findViewById(R.id.adp_num);
        adp_num1 = findViewById(R.id.adp_num1);
        adp_num2 = findViewById(R.id.adp_num2);
        adp_num3 = findViewById(R.id.adp_num3);
        adp_num4 = findViewById(R.id.adp_num4);
        adp_price = findViewById(R.id.adp_price);
        tv_intro = findViewById(R.id.tv_intro);
        advertiseBuy = findViewById(R.id.adp_buy);
        commonHeaderOptionTv = findViewById(R.id.common_header_option_tv);
        commonHeaderBackTv = findViewById(R.id.common_header_back_iv);
        commonHeaderTitleTv = findViewById(R.id.common_header_title_tv);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        if (platformType == 1) {
            tv_intro.setText("小贴士：广告点可用来推荐展品-推荐信息-刷新排序等，广告点10元/个。");
        } else if (platformType == 2) {
            // The text is parsed as HTML so the link becomes a URLSpan, which the block below
            // replaces with an in-app span.
            tv_intro.setText(Html.fromHtml("小贴士：广告点可用来推荐信息-排序刷新-店铺推荐-商品推荐等，广告点10元/个。<a href=\"\"http://help.shop.example/helphtml/397.html\"\" target=\"\"_blank\"\" style=\"\" text-decoration:underline;color:#3366cc\"\">推荐说明</a>"));
            tv_intro.setMovementMethod(LinkMovementMethod.getInstance());//设置html文本可点击
            // Spans are rebuilt so that a tap opens WebViewActivity through MyURLSpan instead of
            // the default URL handling.
            CharSequence text = tv_intro.getText();
            if (text instanceof Spannable) {
                int end = text.length();
                Spannable sp = (Spannable) tv_intro.getText();
                URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                // Without clearing, the original URLSpan would stay next to the new span, and both
                // would react to a tap.
                style.clearSpans();//should clear old spans
                for (URLSpan url : urls) {
                    MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
                    // Each replacement span keeps the exact start and end of the URLSpan it
                    // replaces, read from the original Spannable.
                    style.setSpan(myURLSpan, sp.getSpanStart(url),
                            sp.getSpanEnd(url),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                tv_intro.setText(style);
            }
        } else if (platformType == 3) {
            tv_intro.setText("小贴士：广告点可用来推荐信息-排序刷新-推荐海报等，广告点10元/个。");
        } else if (platformType == 4) {
            tv_intro.setText("小贴士：广告点可用来推荐信息-排序刷新-推荐海报等，广告点10元/个。");
        }
        bindname = MasterApplication.getInstance().getCurrentUser().bindname;
        bindid = MasterApplication.getInstance().getCurrentUser().bindid;
        // Both values come from extras set by createIntent; a missing key reads as 0.
        pointes = this.getIntent().getExtras().getInt(POINT_NUM);
        ch_money = this.getIntent().getExtras().getInt(CH_MONEY);
        adp_name.setText(bindname);
        adp_num.setText(pointes + "个");
        // Matches the first preset, which initEvent highlights on start; for example, ch_money 10
        // gives an opening price of 100.
        money = ch_money * 10;
        adp_price.setText(money + "");
    }

    @Override
    public void initEvent() {
        findViewById(R.id.adp_buy).setOnClickListener(this);
        findViewById(R.id.adp_log).setOnClickListener(this);
        adp_num1.setOnClickListener(this);
        adp_num2.setOnClickListener(this);
        adp_num3.setOnClickListener(this);
        adp_num4.setOnClickListener(this);
        adp_num4.addTextChangedListener(this);
        commonHeaderOptionTv.setOnClickListener(this);
        if (platformType == 1) {
            advertiseBuy.setBackgroundResource(R.drawable.common_shape_round_blue_dark_solid);
            adp_num1.setBackgroundResource(R.drawable.common_shape_round_blue_dark_solid);
        } else if (platformType == 2) {
            commonHeaderBackTv.setImageResource(R.mipmap.icon_back_black);
            commonHeaderTitleTv.setTextColor(getResources().getColor(R.color.common_color_black_light));
            commonHeaderOptionTv.setTextColor(getResources().getColor(R.color.common_color_black_light));
            advertiseBuy.setBackgroundResource(R.drawable.common_shape_round_orange_light_solid);
            adp_num1.setBackgroundResource(R.drawable.common_shape_round_orange_light_solid);
        } else if (platformType == 3) {
            advertiseBuy.setBackgroundResource(R.drawable.common_shape_round_blue_sky_solid);
            adp_num1.setBackgroundResource(R.drawable.common_shape_round_blue_sky_solid);
        } else if (platformType == 4) {
            advertiseBuy.setBackgroundResource(R.drawable.common_shape_round_purple_dark_solid);
            adp_num1.setBackgroundResource(R.drawable.common_shape_round_purple_dark_solid);
        } else {
            advertiseBuy.setBackgroundResource(R.drawable.common_shape_round_green_dark_solid);
            adp_num1.setBackgroundResource(R.drawable.common_shape_round_green_dark_solid);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.adp_buy://购买广告点按钮
                // money is 0 when the custom field is empty or was cleared after typing a lone 0.
                if (money == 0) {
                    showShortToast("请选择需要购买的数量");
                    return;
                }
                EditTextUtils.hideKeyboard(this, adp_num4);
                // The dialog id 1 equals LJGM, so a confirm press in onDialogClick starts the
                // purchase request.
                CustomDialog cd = new CustomDialog(context, "", "您确定购买吗？", true, 1, this);
                cd.show();
                break;

            case R.id.adp_log://广告点记录按钮
                // No action here; the point record screen opens from the header option button
                // below.
                break;

            case R.id.common_header_option_tv:
                PointerLoggerActivity.startCustomActivity(context);
                break;
            // Each preset calls clearAndResetBackground with its index, and that method sets money
            // and highlights the chosen button.
            case R.id.adp_num1:
                clearAndResetBackground(1);
                break;
            case R.id.adp_num2:
                clearAndResetBackground(2);
                break;
            case R.id.adp_num3:
                clearAndResetBackground(3);
                break;
            case R.id.adp_num4:
                clearAndResetBackground(4);
                break;
            default:
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void clearAndResetBackground(int index) {
        // Every option is first reset to the unselected look, so only the branch below highlights
        // a single choice.
        adp_num1.setBackgroundResource(R.drawable.common_round_selector);
        adp_num1.setTextColor(getResources().getColor(R.color.gray_3));
        adp_num2.setBackgroundResource(R.drawable.common_round_selector);
        adp_num2.setTextColor(getResources().getColor(R.color.gray_3));
        adp_num3.setBackgroundResource(R.drawable.common_rounded_black_shape);
        adp_num3.setTextColor(getResources().getColor(R.color.gray_3));
        // Taking focus away keeps the custom field from receiving input while a preset is active;
        // case 4 restores it.
        adp_num4.setFocusable(false);
        switch (index) {
            case 1:
                // The presets multiply ch_money by 10, 20 and 100; with ch_money 10 they give 100,
                // 200 and 1000, so money / ch_money sends 10, 20 or 100 points.
                money = ch_money * 10;
                if (platformType == 1) {
                    adp_num1.setBackgroundResource(R.drawable.common_shape_round_blue_dark_solid);
                } else if (platformType == 2) {
                    adp_num1.setBackgroundResource(R.drawable.common_shape_round_orange_light_solid);
                } else if (platformType == 3) {
                    adp_num1.setBackgroundResource(R.drawable.common_shape_round_blue_sky_solid);
                } else if (platformType == 4) {
                    adp_num1.setBackgroundResource(R.drawable.common_shape_round_blue_dark_solid);
                } else {
                    adp_num1.setBackgroundResource(R.drawable.common_shape_round_green_dark_solid);
                }
                adp_num1.setTextColor(getResources().getColor(R.color.white));
                EditTextUtils.hideKeyboard(context, adp_num4);
                break;
            case 2:
                money = ch_money * 20;
                if (platformType == 1) {
                    adp_num2.setBackgroundResource(R.drawable.common_shape_round_blue_dark_solid);
                } else if (platformType == 2) {
                    adp_num2.setBackgroundResource(R.drawable.common_shape_round_orange_light_solid);
                } else if (platformType == 3) {
                    adp_num2.setBackgroundResource(R.drawable.common_shape_round_blue_sky_solid);
                } else if (platformType == 4) {
                    adp_num2.setBackgroundResource(R.drawable.common_shape_round_blue_dark_solid);
                } else {
                    adp_num2.setBackgroundResource(R.drawable.common_shape_round_green_dark_solid);
                }
                adp_num2.setTextColor(getResources().getColor(R.color.white));
                EditTextUtils.hideKeyboard(context, adp_num4);
                break;
            case 3:
                money = ch_money * 100;
                if (platformType == 1) {
                    adp_num3.setBackgroundResource(R.drawable.common_shape_round_blue_dark_solid);
                } else if (platformType == 2) {
                    adp_num3.setBackgroundResource(R.drawable.common_shape_round_orange_light_solid);
                } else if (platformType == 3) {
                    adp_num3.setBackgroundResource(R.drawable.common_shape_round_blue_sky_solid);
                } else if (platformType == 4) {
                    adp_num3.setBackgroundResource(R.drawable.common_shape_round_blue_dark_solid);
                } else {
                    adp_num3.setBackgroundResource(R.drawable.common_shape_round_green_dark_solid);
                }
                adp_num3.setTextColor(getResources().getColor(R.color.white));
                EditTextUtils.hideKeyboard(context, adp_num4);
                break;
            case 4:
                // Focus must be turned back on before requestFocus, because the reset above made
                // the field non-focusable.
                adp_num4.setFocusable(true);
                adp_num4.setFocusableInTouchMode(true);
                adp_num4.requestFocus();
                // Recomputes the price from whatever is already typed; for example, "5" with
                // ch_money 10 gives 50, and an empty field gives 0.
                money = StringUtils.getString(adp_num4).equals("") ? 0 : Integer.parseInt(StringUtils.getString(adp_num4)) * ch_money;
                EditTextUtils.showKeyboard(context, adp_num4);
                break;
            default:
                break;
        }
        // Every branch ends here, so the shown price always matches money after a tap.
        adp_price.setText(Integer.toString(money));
    }

    @Override
    public void onDialogClick(int dialogId, boolean isRight) {
        // ZHCZ skips the request and goes straight to toCz, which depends on errorInfo already
        // holding a parsed reply.
        if (dialogId == ZHCZ) {
            if (isRight) {
                toCz();
            }
        } else if (dialogId == LJGM) {
            if (isRight) {
                showProgressDialog(R.string.loading);
                if (platformType == 1) {
                    // Platform 1 sends only the quantity, money / ch_money; platforms 2 to 4 also
                    // send the total money.
                    HttpRequest.paypoint_zt("sy_buypoint", bindname, money / ch_money, 0, (iMethodName, response, e) -> {
                        // The progress dialog is dismissed before parsing, so it closes whether
                        // the reply parses or not.
                        dismissProgressDialog();
                        JSONObject json = JSONObject.parseObject(response);
                        // A null parse result shows a generic failure and leaves the screen open
                        // for another try.
                        if (json == null) {
                            showShortToast(R.string.get_failed);
                        } else {
                            errorInfo = JSON.parseObject(json.toString(), PictureError.class);
                            // Code 10000 counts as success on platforms 1 to 4 and moves on to
                            // payment; code 200 shows the reason and closes the screen; any other
                            // code only shows the reason.
                            if (errorInfo.error_code == 10000) {
                                toCz();
                            } else {
                                showShortToast(errorInfo.reason);
                                if (errorInfo.error_code == 200) {
                                    finish();
                                }
                            }
                        }
                    });
                } else if (platformType == 2) {
                    HttpRequest.paypoint_gy("sy_buypoint", bindname, money, money / ch_money, 0, (iMethodName, response, e) -> {
                        dismissProgressDialog();
                        JSONObject json = JSONObject.parseObject(response);
                        if (json == null) {
                            showShortToast(R.string.get_failed);
                        } else {
                            errorInfo = JSON.parseObject(json.toString(), PictureError.class);
                            if (errorInfo.error_code == 10000) {
                                toCz();
                            } else {
                                showShortToast(errorInfo.reason);
                                if (errorInfo.error_code == 200) {
                                    finish();
                                }
                            }
                        }
                    });
                } else if (platformType == 3) {
                    HttpRequest.paypoint_xh("sy_buypoint", bindname, money, money / ch_money, 0, (iMethodName, response, e) -> {
                        dismissProgressDialog();
                        JSONObject json = JSONObject.parseObject(response);
                        if (json == null) {
                            showShortToast(R.string.get_failed);
                        } else {
                            errorInfo = JSON.parseObject(json.toString(), PictureError.class);
                            if (errorInfo.error_code == 10000) {
                                toCz();
                            } else {
                                showShortToast(errorInfo.reason);
                                if (errorInfo.error_code == 200) {
                                    finish();
                                }
                            }
                        }
                    });
                } else if (platformType == 4) {
                    HttpRequest.paypoint_jlb("sy_buypoint", bindname, money, money / ch_money, 0, (iMethodName, response, e) -> {
                        dismissProgressDialog();
                        JSONObject json = JSONObject.parseObject(response);
                        if (json == null) {
                            showShortToast(R.string.get_failed);
                        } else {
                            errorInfo = JSON.parseObject(json.toString(), PictureError.class);
                            if (errorInfo.error_code == 10000) {
                                toCz();
                            } else {
                                showShortToast(errorInfo.reason);
                                if (errorInfo.error_code == 200) {
                                    finish();
                                }
                            }
                        }
                    });
                } else {
                    // The default platform sends bindid instead of bindname, and divides by a
                    // fixed 10 rather than ch_money; for example, money 200 sends 20.
                    HttpRequest.paypoint("sy_buypoint", bindid, money / 10, 0, (iMethodName, response, e) -> {
                        dismissProgressDialog();
                        JSONObject json = JSONObject.parseObject(response);
                        if (json == null) {
                            showShortToast(R.string.get_failed);
                        } else {
                            errorInfo = JSON.parseObject(json.toString(), PictureError.class);
                            // On this branch, success is code 201 rather than 10000; code 200
                            // still closes the screen.
                            if (errorInfo.error_code == 201) {
                                toCz();
                            } else {
                                showShortToast(errorInfo.reason);
                                if (errorInfo.error_code == 200) {
                                    finish();
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    private void toCz() {
        // The reason text of the successful reply is shown before payment starts.
        showShortToast(errorInfo.reason);
        long ad_id = MasterApplication.getInstance().getCurrentUserId();
        String act = "sy_buypoint";
        // The signature is the MD5 of the current user id followed by a fixed suffix, so it
        // changes only when the user changes.
        String zxw_sign = ad_id + "YOUR_SIGN_SALT";
        zxw_sign = Md5Utils.getMd5(zxw_sign);
        // pl_number is the point quantity, money / ch_money; for example, money 200 with ch_money
        // 10 sends pl_number=20.
        String description = "act=" + act + "&ad_id=" + ad_id + "&zxw_sign=" + zxw_sign + "&pl_number=" + (money / ch_money) + "&us_name=" + bindname;
        // The payment type code is 23 for the default platform and is replaced by a per-platform
        // code for platforms 1 to 4.
        String type = "23";
        if (platformType == 1) {
            type = "26";
        } else if (platformType == 2) {
            type = "27";
        } else if (platformType == 3) {
            type = "24";
        } else if (platformType == 4) {
            type = "25";
        }
        // The charged amount is the local money value, while errorInfo.money from the reply is
        // parsed as a double and passed separately; the class name is passed along as well.
        toActivity(WXPayEntryActivity.createIntent(context, type, money + "", description, Double.parseDouble(errorInfo.money), true, getClass().getName()));
    }

    @Override
    public void finish() {
        // adp_num4 is null if finish runs before initView has bound the views.
        if (null != adp_num4) {
            // The keyboard is hidden before closing so it does not stay open over the previous
            // screen.
            EditTextUtils.hideKeyboard(context, adp_num4);
        }
        super.finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String num = s.toString();
        // A lone 0 is cleared; the edit fires this watcher again with empty text, which sets money
        // to 0.
        if (s.toString().length() == 1 && num.equals("0")) {
            s.clear();
        }
        // Uses the same formula as case 4 of clearAndResetBackground, so typing and tapping the
        // field give the same price.
        money = StringUtils.getString(adp_num4).equals("") ? 0 : Integer.parseInt(StringUtils.getString(adp_num4)) * ch_money;
        adp_price.setText(money + "");
    }

    /**
     * Replaces the HTML link spans so the intro link uses a custom colour without underline and
     * opens inside the app.
     */
    private class MyURLSpan extends ClickableSpan {
        private String mUrl;

        MyURLSpan(String url) {
            mUrl = url;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Drawing is set here instead of in the text, so the colour applies whatever the
            // TextView's link colour is.
            ds.setColor(Color.parseColor("#6CACC9"));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // Opens WebViewActivity with a fixed title and address, passing platformType so the
            // web screen can follow the same platform.
            toActivity(WebViewActivity.createIntent(context, "推荐说明", "http://help.shop.example/helphtml/397.html", platformType));
        }
    }
}
