/*
 * Second step of password recovery: shows a code entry field and a resend control driven by a
 * countdown that starts as soon as the views are bound. Tapping the header option stops the
 * countdown, checks the entered code and opens ResetPasswordActivity with the phone, platform type
 * and user id. Tapping resend while the timer is enabled does nothing. Otherwise it asks
 * VerifyPresenter for a new code, and a non-empty id in the reply replaces the one received from
 * the intent.
 */
package com.lorvavio.backstage.profile.surface;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.profile.presenter.VerifyPresenter;
import com.lorvavio.backstage.profile.view.VerifyView;
import com.lorvavio.backstage.utility.TimeCountUtils;
import com.dravavik.common.basic.BaseActivity;
import com.dravavik.common.utility.EmptyUtils;

public class ForgotNextActivity extends BaseActivity<VerifyPresenter> implements VerifyView {
    /**
     * 2 * 60 * 1000 = 120000 ms, which is two minutes; with the 1000 ms interval used in bindView
     * that is 120 ticks.
     */
    private static final long MILLIS_IN_FUTURE = 2 * 60 * 1000;

    private static final String INTENT_EXTRA_USERNAME = "username";
    private static final String INTENT_EXTRA_TELEPHONE = "telephone";
    private static final String INTENT_EXTRA_PLATFORM_TYPE = "platformType";
    private static final String INTENT_EXTRA_USER_ID = "userId";

    @BindView(R.id.common_header_back_iv)
    ImageView commonHeaderBackTv;
    @BindView(R.id.common_header_title_tv)
    TextView commonHeaderTitleTv;
    @BindView(R.id.common_header_option_tv)
    TextView commonHeaderOptionTv;

    @BindView(R.id.forgot_verify_editor)
    EditText forgotVerifyEditor;
    @BindView(R.id.forgot_verify_obtain)
    TextView forgotVerifyObtain;

    private String username;
    private String telephone;
    private int platformType;
    private String userId;

    /**
     * Created in bindView, so onClick must not run before bindView or this field is still null.
     */
    private TimeCountUtils timeCountUtils;

    public static void startCustomActivity(Context context, String username, String telephone, int platformType, String userId) {
        Intent intent = new Intent(context, ForgotNextActivity.class);
        intent.putExtra(INTENT_EXTRA_USERNAME, username);
        intent.putExtra(INTENT_EXTRA_TELEPHONE, telephone);
        intent.putExtra(INTENT_EXTRA_PLATFORM_TYPE, platformType);
        intent.putExtra(INTENT_EXTRA_USER_ID, userId);

        context.startActivity(intent);
    }

    @Override
    protected VerifyPresenter initPresenter() {
        return new VerifyPresenter();
    }

    @Override
    protected int getPlatformType() {
        return 1;
    }

    @Override
    public void loadData() {
        username = getIntent().getStringExtra(INTENT_EXTRA_USERNAME);
        telephone = getIntent().getStringExtra(INTENT_EXTRA_TELEPHONE);
        // Missing string extras come back null, and a missing platformType becomes 0.
        platformType = getIntent().getIntExtra(INTENT_EXTRA_PLATFORM_TYPE, 0);
        userId = getIntent().getStringExtra(INTENT_EXTRA_USER_ID);
    }

    @Override
    public void bindView() {
        commonHeaderBackTv.setVisibility(View.VISIBLE);
        commonHeaderTitleTv.setText("手机验证");

        commonHeaderOptionTv.setVisibility(View.VISIBLE);
        commonHeaderOptionTv.setText("下一步");

        // start and setTimerEnable(true) both run here, so the resend control is locked from the
        // moment the screen opens.
        timeCountUtils = new TimeCountUtils(getContext(), MILLIS_IN_FUTURE, 1000L, forgotVerifyObtain);
        timeCountUtils.start();
        timeCountUtils.setTimerEnable(true);
    }

    @OnClick({R.id.common_header_back_iv, R.id.common_header_option_tv, R.id.forgot_verify_obtain})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_back_iv:
                if (!isFinishing()) {
                    finish();
                }
                break;
            case R.id.common_header_option_tv:
                // The countdown is stopped before the code check, so even a rejected code ends it.
                if (timeCountUtils.isTimerEnable()) {
                    timeCountUtils.stop();
                }

                if (!EmptyUtils.isEditorRegex(forgotVerifyEditor, 4)) {
                    showMessage("验证码不正确，请重新输入");
                    return;
                }

                // username is not passed on; only telephone, platformType and the current userId
                // are, and a resend may have replaced that userId.
                ResetPasswordActivity.startCustomActivity(getContext(), telephone, platformType, userId);
                break;
            case R.id.forgot_verify_obtain:
                // While the countdown reports enabled, resend taps return without sending any
                // request.
                if (timeCountUtils.isTimerEnable()) {
                    return;
                }

                presenter.obtainVerify(username, telephone);
                break;
        }
    }

    @Override
    public void obtainVerifyResult(String userId) {
        if (EmptyUtils.isObjectEmpty(userId)) {
            return;
        }

        // Empty ids are ignored above, so an earlier valid id is never overwritten by an empty
        // one.
        this.userId = userId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forgot_next;
    }
}
