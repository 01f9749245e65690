/*
 * First step of password recovery: the user enters a member name and phone number, and tapping the
 * header option validates both and asks VerifyPresenter to send a code. The values are kept in
 * fields at tap time. When the presenter later calls obtainVerifyResult with a non-empty user id,
 * those values are forwarded with the platform type to ForgotNextActivity. Nothing navigates when
 * the request fails or returns an empty id.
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
import com.dravavik.common.basic.BaseActivity;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.RegexUtils;

public class ForgotActivity extends BaseActivity<VerifyPresenter> implements VerifyView {
    private static final String INTENT_EXTRA_PLATFORM_TYPE = "platformType";

    @BindView(R.id.common_header_back_iv)
    ImageView commonHeaderBackTv;
    @BindView(R.id.common_header_title_tv)
    TextView commonHeaderTitleTv;
    @BindView(R.id.common_header_option_tv)
    TextView commonHeaderOptionTv;

    @BindView(R.id.forgot_username_editor)
    EditText forgotUsernameEditor;
    @BindView(R.id.forgot_telephone_editor)
    EditText forgotTelephoneEditor;

    private String username;
    private String telephone;
    private int platformType;

    /**
     * Launch helper; platformType travels as an int extra and is read back in loadData.
     */
    public static void startCustomActivity(Context context, int platformType) {
        Intent intent = new Intent(context, ForgotActivity.class);
        intent.putExtra(INTENT_EXTRA_PLATFORM_TYPE, platformType);

        context.startActivity(intent);
    }

    @Override
    protected VerifyPresenter initPresenter() {
        return new VerifyPresenter();
    }

    @Override
    protected int getPlatformType() {
        // Returns a fixed 1 to the base class regardless of the platformType extra carried in the
        // intent.
        return 1;
    }

    @Override
    public void loadData() {
        // Falls back to 0 when the starting intent carries no platformType extra.
        platformType = getIntent().getIntExtra(INTENT_EXTRA_PLATFORM_TYPE, 0);
    }

    @Override
    public void bindView() {
        commonHeaderBackTv.setVisibility(View.VISIBLE);
        commonHeaderTitleTv.setText("找回密码");

        commonHeaderOptionTv.setVisibility(View.VISIBLE);
        commonHeaderOptionTv.setText("下一步");
    }

    @OnClick({R.id.common_header_back_iv, R.id.common_header_option_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_back_iv:
                // Skips finish when the activity is already finishing, so repeated taps do not
                // finish it twice.
                if (!isFinishing()) {
                    finish();
                }
                break;
            case R.id.common_header_option_tv:
                if (!EmptyUtils.isEditorRegex(forgotUsernameEditor, 1)) {
                    showMessage("会员名不能为空");
                    return;
                }

                if (!EmptyUtils.isEditorRegex(forgotTelephoneEditor, 11) && !RegexUtils.isMobile(forgotTelephoneEditor.getText().toString().trim())) {
                    showMessage("手机号码格式错误");
                    return;
                }

                // Trimmed copies are stored here and are not read from the editors again, so the
                // next screen receives exactly what was sent in this request even if the fields
                // are edited afterwards.
                username = forgotUsernameEditor.getText().toString().trim();
                telephone = forgotTelephoneEditor.getText().toString().trim();

                presenter.obtainVerify(username, telephone);
                break;
        }
    }

    @Override
    public void obtainVerifyResult(String userId) {
        // An empty id stops the flow here without any message.
        if (EmptyUtils.isObjectEmpty(userId)) {
            return;
        }

        ForgotNextActivity.startCustomActivity(getContext(), username, telephone, platformType, userId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forgot;
    }
}
