/*
 * Collects a phone number and an SMS verification code, then submits them through the presenter.
 * Pressing the obtain button checks the number and starts a 60-second countdown on that button. It
 * also records the number and asks the presenter for a code, which comes back through
 * obtainVerifyCodeResult. The host calls submitData with a callback. That callback gets false at
 * once if the number or code check fails; otherwise it gets the outcome later through
 * submitDataResult.
 */
package com.lorvavio.backstage.surface.exhibition.surface;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.exhibition.model.Introduce;
import com.lorvavio.backstage.surface.exhibition.presenter.TelephonePresenter;
import com.lorvavio.backstage.surface.exhibition.view.TelephoneView;
import com.lorvavio.backstage.utility.TimeCountUtils;
import com.dravavik.common.basic.BaseFragment;
import com.dravavik.common.callback.OnActivityToFragment;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.RegexUtils;

public class TelephoneFragment extends BaseFragment<TelephonePresenter> implements TelephoneView {
    /**
     * Total countdown in milliseconds; with the 1000 ms tick passed alongside it, the button
     * counts down 60 steps.
     */
    private static final long MILLIS_IN_FUTURE = 60000;
    private static final String ARGUMENT_FROM_TYPE = "fromType";
    private int fromType;
    private Introduce introduce;
    private OnActivityToFragment onActivityToFragment;
    private TimeCountUtils timeCountUtils;

    @BindView(R.id.information_normal_name)
    TextView informationNormalName;
    @BindView(R.id.information_normal_province)
    TextView informationNormalProvince;
    @BindView(R.id.information_normal_contact)
    EditText informationNormalContact;
    @BindView(R.id.information_introduce_obtain)
    TextView informationIntroduceObtain;
    @BindView(R.id.information_normal_verify)
    EditText informationNormalVerify;


    /**
     * Stays null until the presenter reports a code, so a submit before that arrives fails the
     * match.
     */
    private String verifyCode;
    /**
     * Number the latest code was requested for; submitData rejects a contact that differs from it.
     */
    private String verifyPhone;

    public void setIntroduce(Introduce introduce) {
        this.introduce = introduce;
        // The field is stored even when empty, but the views are only filled for a non-empty
        // value, and null members show as blank text.
        if (EmptyUtils.isObjectEmpty(introduce)) return;
        informationNormalName.setText(EmptyUtils.isObjectEmpty(introduce.vShopName) ? "" : introduce.vShopName);
        informationNormalProvince.setText(EmptyUtils.isObjectEmpty(introduce.vmobilephone) ? "" : introduce.vmobilephone);
    }

    /**
     * Puts fromType into the arguments Bundle, where loadData reads it back.
     */
    public TelephoneFragment createInstance(int fromType) {
        TelephoneFragment fragment = new TelephoneFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(ARGUMENT_FROM_TYPE, fromType);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void bindView() {

    }

    public int getFromType() {
        return fromType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_information_telephone;
    }

    @Override
    protected TelephonePresenter initPresenter() {
        return new TelephonePresenter();
    }

    @Override
    public void loadData() {
        // Without arguments, fromType keeps its default of 0.
        Bundle arguments = getArguments();
        if (!EmptyUtils.isObjectEmpty(arguments)) {
            fromType = arguments.getInt(ARGUMENT_FROM_TYPE);
        }
    }

    public void submitData(OnActivityToFragment onActivityToFragment) {
        // Kept so submitDataResult can report the result that arrives later from the presenter.
        this.onActivityToFragment = onActivityToFragment;
        String contact = EmptyUtils.getEditorText(informationNormalContact, true);
        if (!RegexUtils.isMobile(contact)) {
            showMessage("手机号码格式错误，请重新填写");
            onActivityToFragment.onCallback(false);
            return;
        }
        String verify = EmptyUtils.getEditorText(informationNormalVerify, true);
        // Example: a code requested for one number, then a different number typed, fails here even
        // with the right code; verify.equals(null) is false, so it also fails before a code
        // arrives.
        if (!verify.equals(verifyCode) || !contact.equals(verifyPhone)) {
            showMessage("验证码失效");
            onActivityToFragment.onCallback(false);
            return;
        }
        presenter.submitTelephoneData(contact, verify);
    }

    @OnClick({R.id.information_introduce_obtain})
    public void onClick(View view) {
        if (view.getId() == R.id.information_introduce_obtain) {
            String contact = EmptyUtils.getEditorText(informationNormalContact, true);
            if (!RegexUtils.isMobile(contact)) {
                showMessage("手机号码格式错误，请重新填写");
                return;
            }
            // A new timer is built on each valid press, ticking the obtain button every 1000 ms
            // for 60000 ms.
            timeCountUtils = new TimeCountUtils(getContext(), MILLIS_IN_FUTURE, 1000, informationIntroduceObtain);
            timeCountUtils.start();
            timeCountUtils.setTimerEnable(true);
            // Clears any earlier code so it cannot match while a new request is pending.
            verifyCode = null;
            verifyPhone = contact;
            presenter.obtainVerifyCode(contact);
        }
    }

    @Override
    public void obtainVerifyCodeResult(String data) {
        verifyCode = data;
    }

    @Override
    public void submitDataResult(boolean succeed) {
        // Null if submitData never ran, so there is no one to notify.
        if (onActivityToFragment != null) {
            onActivityToFragment.onCallback(succeed);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown, runs its finish handler and drops the reference so it does not
        // outlive the fragment.
        if (!EmptyUtils.isObjectEmpty(timeCountUtils)) {
            timeCountUtils.stop();
            timeCountUtils.onFinish();
            timeCountUtils = null;
        }
    }
}
