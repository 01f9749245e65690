/*
 * Runs the password-reset screen: it reads the telephone, platform type and user id passed in by
 * startCustomActivity, checks the two typed passwords, and hands the telephone, password and user
 * id to the presenter. The presenter's answer comes back through resetPasswordResult, which opens
 * the login screen on success. A click handler switches the first field between masked and plain
 * text.
 */
package com.lorvavio.backstage.profile.surface;

import android.content.Context;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.profile.presenter.ResetPasswordPresenter;
import com.lorvavio.backstage.profile.view.ResetPasswordView;
import com.dravavik.common.basic.BaseActivity;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.RegexUtils;

public class ResetPasswordActivity extends BaseActivity<ResetPasswordPresenter> implements ResetPasswordView {

    /**
     * These extra keys are written by startCustomActivity and read back by loadData, so changing a
     * key on one side alone loses that value.
     */
    private static final String INTENT_EXTRA_TELEPHONE = "telephone";
    private static final String INTENT_EXTRA_PLATFORM_TYPE = "platformType";
    private static final String INTENT_EXTRA_USER_ID = "userId";

    @BindView(R.id.common_header_back_iv) ImageView commonHeaderBackTv;
    @BindView(R.id.common_header_title_tv) TextView commonHeaderTitleTv;
    @BindView(R.id.common_header_option_tv) TextView commonHeaderOptionTv;
    @BindView(R.id.reset_password_first) EditText resetPasswordFirst;
    @BindView(R.id.reset_password_show) ImageView resetPasswordShow;
    @BindView(R.id.reset_password_confirm) EditText resetPasswordConfirm;

    private String telephone;
    private int platformType;
    private String userId;

    /**
     * Starts false, and each tap on the eye icon flips it.
     */
    private boolean shownPassword;

    public static void startCustomActivity(Context context, String telephone, int platformType, String userId) {
        final Intent intent = new Intent(context, ResetPasswordActivity.class);
        intent.putExtra(INTENT_EXTRA_TELEPHONE, telephone);
        intent.putExtra(INTENT_EXTRA_PLATFORM_TYPE, platformType);
        intent.putExtra(INTENT_EXTRA_USER_ID, userId);
        context.startActivity(intent);
    }

    @Override
    protected ResetPasswordPresenter initPresenter() {
        return new ResetPasswordPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    /**
     * If an extra is missing, telephone and userId stay null and platformType falls back to 0,
     * which is later passed to LoginActivity as "flag".
     */
    @Override
    public void loadData() {
        telephone = getIntent().getStringExtra(INTENT_EXTRA_TELEPHONE);
        platformType = getIntent().getIntExtra(INTENT_EXTRA_PLATFORM_TYPE, 0);
        userId = getIntent().getStringExtra(INTENT_EXTRA_USER_ID);
    }

    /**
     * Sets the header title to "Reset password" and shows the option text "Confirm", which works
     * as the submit button.
     */
    @Override
    public void bindView() {
        commonHeaderBackTv.setVisibility(View.VISIBLE);
        commonHeaderTitleTv.setText("重置密码");
        commonHeaderOptionTv.setVisibility(View.VISIBLE);
        commonHeaderOptionTv.setText("确定");
    }

    @OnClick({R.id.common_header_back_iv, R.id.common_header_option_tv, R.id.reset_password_show})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_header_back_iv:
                if (!isFinishing()) {
                    finish();
                }
                break;
            case R.id.common_header_option_tv:
                // Both values are trimmed, so surrounding spaces neither count toward the checks
                // nor make the two entries differ.
                final String first = resetPasswordFirst.getText().toString().trim();
                final String confirm = resetPasswordConfirm.getText().toString().trim();
                // Both fields must pass EmptyUtils.isEditorRegex with 5 and RegexUtils.isPassword;
                // if any of the four checks fails, one combined message ("shorter than 5
                // characters or too simple") is shown and nothing is sent.
                if (!(EmptyUtils.isEditorRegex(resetPasswordFirst, 5) && RegexUtils.isPassword(first)
                        && EmptyUtils.isEditorRegex(resetPasswordConfirm, 5) && RegexUtils.isPassword(confirm))) {
                    showMessage("密码长度少于5位， 或者密码过于简单");
                    return;
                }

                // The comparison uses the trimmed text, so "abc123 " and "abc123" count as a
                // match. If they still differ, a "passwords do not match" message is shown.
                if (!first.equals(confirm)) {
                    showMessage("两次输入的密码不一致，请确认后再提交");
                    return;
                }
                // platformType is not sent here; it is kept only for the redirect in
                // resetPasswordResult.
                presenter.resetPassword(telephone, first, userId);
                break;
            // When the flag was true it becomes false and the first field gets
            // HideReturnsTransformationMethod (plain text). Otherwise it becomes true and the
            // field gets PasswordTransformationMethod (masked). Only resetPasswordFirst changes,
            // not the confirm field.
            case R.id.reset_password_show:
                if (shownPassword) {
                    shownPassword = false;
                    resetPasswordFirst.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    resetPasswordShow.setImageResource(R.drawable.icon_password_visible);
                } else {
                    shownPassword = true;
                    resetPasswordFirst.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    resetPasswordShow.setImageResource(R.drawable.icon_password_invisible);
                }
                break;
        }
    }

    /**
     * On failure the screen stays open for another try. On success LoginActivity gets the stored
     * platformType as "flag", and finish() removes this screen from the back stack.
     */
    @Override
    public void resetPasswordResult(boolean isSuccess) {
        if (!isSuccess) {
            return;
        }

        final Intent intent = new Intent(getContext(), LoginActivity.class);
        intent.putExtra("flag", platformType);
        startActivity(intent);
        finish();
    }

    /**
     * Returns the constant 1, whatever platformType the intent carried.
     */
    @Override
    protected int getPlatformType() {
        return 1;
    }
}
