/*
 * Shows and edits two text fields of an Introduce record and sends them through
 * IntroducePresenter. A caller fills the editors with setIntroduce, then calls submitData with a
 * callback. The presenter's answer returns through submitIntroduceDataResult, which hands the
 * success flag to that stored callback. The fromType value travels in the fragment arguments:
 * createInstance stores it and loadData reads it back.
 */
package com.lorvavio.backstage.surface.exhibition.surface;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.exhibition.model.Introduce;
import com.lorvavio.backstage.surface.exhibition.presenter.IntroducePresenter;
import com.lorvavio.backstage.surface.exhibition.view.IntroduceView;
import com.dravavik.common.basic.BaseFragment;
import com.dravavik.common.callback.OnActivityToFragment;
import com.dravavik.common.utility.EmptyUtils;

public class IntroduceFragment extends BaseFragment<IntroducePresenter>
        implements IntroduceView {
    private static final String ARGUMENT_FROM_TYPE = "fromType";

    /**
     * Stays zero until loadData finds arguments.
     */
    private int fromType;

    @BindView(R.id.information_introduce_notice)
    EditText informationIntroduceNotice;
    @BindView(R.id.information_introduce_describe)
    EditText informationIntroduceDescribe;

    private Introduce introduce;
    private OnActivityToFragment onActivityToFragment;

    /**
     * Expects both editors to be bound already. A record that EmptyUtils reports empty is stored
     * but leaves the editors untouched. Each empty text becomes "", and each carriage return
     * becomes a line feed, so "a\r\nb" shows as "a\n\nb".
     */
    public void setIntroduce(Introduce introduce) {
        this.introduce = introduce;
        if (EmptyUtils.isObjectEmpty(introduce))
            return;
        String vProductAbout = EmptyUtils.isObjectEmpty(introduce.vProductAbout) ? "" : introduce.vProductAbout;
        if (vProductAbout.contains("\r"))
            vProductAbout = vProductAbout.replace("\r", "\n");
        informationIntroduceNotice.setText(vProductAbout);
        String inf = EmptyUtils.isObjectEmpty(introduce.inf) ? "" : introduce.inf;
        if (inf.contains("\r"))
            inf = inf.replace("\r", "\n");
        informationIntroduceDescribe.setText(inf);
    }

    /**
     * Builds a new fragment rather than configuring this one. The value reaches the new fragment
     * only through its arguments bundle, which that fragment's loadData reads.
     */
    public IntroduceFragment createInstance(int fromType) {
        IntroduceFragment fragment = new IntroduceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARGUMENT_FROM_TYPE, fromType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public int getFromType() {
        return this.fromType;
    }

    @Override
    protected IntroducePresenter initPresenter() {
        return new IntroducePresenter();
    }

    @Override
    public void loadData() {
        Bundle bundle = getArguments();
        // Without arguments, fromType keeps its previous value, which is zero for a fresh
        // fragment.
        if (!EmptyUtils.isObjectEmpty(bundle)) {
            fromType = bundle.getInt(ARGUMENT_FROM_TYPE);
        }
    }

    @Override
    public void bindView() {

    }

    public void submitData(OnActivityToFragment onActivityToFragment) {
        // Kept so submitIntroduceDataResult can reach the caller once the presenter answers. A
        // later submit replaces it.
        this.onActivityToFragment = onActivityToFragment;
        String fNotice = EmptyUtils.getEditorText(informationIntroduceNotice, true);
        String fDescribe = EmptyUtils.getEditorText(informationIntroduceDescribe, true);
        presenter.submitIntroduceData(fNotice, fDescribe);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_information_introduce;
    }

    @Override
    public void submitIntroduceDataResult(boolean flag) {
        // A result that arrives before any submitData call is dropped.
        if (onActivityToFragment != null) {
            onActivityToFragment.onCallback(flag);
        }
    }

}
