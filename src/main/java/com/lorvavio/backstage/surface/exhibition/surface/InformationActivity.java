/*
 * Runs a three-tab editor for exhibition details and saves the tab the user is on. loadData builds
 * the tab titles and three fragments into a pager adapter, then asks the presenter for the
 * exhibition data. bindView relies on loadData having filled fragmentList first. The data comes
 * back through getExhibitionIntroduceResult, which hands one Introduce object to all three
 * fragments. The header's save button sends it to the current tab's fragment, whose callback
 * dismisses the loading dialog and finishes the activity on success.
 */
package com.lorvavio.backstage.surface.exhibition.surface;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.exhibition.model.Introduce;
import com.lorvavio.backstage.surface.exhibition.presenter.InformationPresenter;
import com.lorvavio.backstage.surface.exhibition.view.InformationView;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.dravavik.common.adapter.FragmentAdapter;
import com.dravavik.common.basic.BaseActivity;
import com.dravavik.common.callback.OnActivityToFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InformationActivity extends BaseActivity<InformationPresenter> implements InformationView,
        TabLayout.BaseOnTabSelectedListener, ViewPager.OnPageChangeListener {

    private static final String TAG = "InformationActivity";

    /**
     * TitleBar begin
     */
    @BindView(R.id.common_header_back_iv)
    ImageView commonHeaderBackTv;
    @BindView(R.id.common_header_title_tv)
    TextView commonHeaderTitleTv;
    @BindView(R.id.common_header_option_tv)
    TextView commonHeaderOptionTv;
    @BindView(R.id.common_header_root)
    RelativeLayout commonHeaderRoot;
    /**
     * TitleBar end
     */

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private List<String> titleList;
    private List<Fragment> fragmentList;
    private FragmentAdapter fragmentAdapter;

    private InformationFragment informationFragment;
    private IntroduceFragment introduceFragment;
    private TelephoneFragment telephoneFragment;

    /**
     * Position of the current tab: 0 is information, 1 is introduce, 2 is telephone. Both the tab
     * and page listeners keep it in step, so it follows taps as well as swipes.
     */
    private int index;

    /**
     * Stays null until getExhibitionIntroduceResult has applied the fetched data, and a save click
     * is ignored while it is null.
     */
    private Introduce mIntroduce;

    /**
     * Starts the screen with no extras; everything it shows is fetched by the presenter in
     * loadData.
     */
    public static void startCustomActivity(Context context) {
        Intent intent = new Intent(context, InformationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected InformationPresenter initPresenter() {
        return new InformationPresenter();
    }

    @Override
    protected int getPlatformType() {
        // Platform type is read from stored preferences on every call rather than fixed per class.
        return MasterPreferencesUtils.getInstance(getContext()).getPlatform();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exhibation_information_activity;
    }

    @Override
    public void loadData() {
        titleList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager());

        // The titles and the fragments are both handed to the adapter, and the fragments are added
        // below in information, introduce, telephone order, so the string array is read in that
        // same order.
        String[] strings = getContext().getResources().getStringArray(R.array.information_tab_names);
        titleList.addAll(Arrays.asList(strings));

        fragmentAdapter.setStringList(titleList);
        informationFragment = new InformationFragment();
        fragmentList.add(informationFragment);
        introduceFragment = new IntroduceFragment();
        fragmentList.add(introduceFragment);
        telephoneFragment = new TelephoneFragment();
        fragmentList.add(telephoneFragment);
        fragmentAdapter.setFragmentList(fragmentList);

        // The reply arrives asynchronously in getExhibitionIntroduceResult.
        presenter.getExhibitionIntroduce();
    }

    @Override
    public void bindView() {
        commonHeaderBackTv.setVisibility(View.VISIBLE);
        commonHeaderTitleTv.setText("展厅资料");
        commonHeaderOptionTv.setText("保存");
        commonHeaderOptionTv.setVisibility(View.VISIBLE);

        // Keeps all three pages alive so each fragment's views exist when submitData reaches it,
        // even on a tab never shown.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        fragmentAdapter.setFragmentList(fragmentList);
        viewPager.setAdapter(fragmentAdapter);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setLayoutMode(TabLayout.GRAVITY_FILL);
        // Links tab selection and pager paging, so a tab tap moves the pager and a swipe moves the
        // tab.
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.addOnTabSelectedListener(this);
        viewPager.addOnPageChangeListener(this);


        showLoadingView();
    }

    @OnClick({R.id.common_header_back_iv, R.id.common_header_option_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_header_back_iv:
                finish();
                break;
            case R.id.common_header_option_tv:
                // Nothing to save until data has arrived; no message is shown in that case.
                if (mIntroduce == null) {
                    return;
                }
                showLoading("正在提交，请稍后......");
                // Case 1 goes to the introduce tab and case 2 to the telephone tab; index 0, and
                // any other value, falls to the information tab.
                switch (index) {//保存数据
                    case 1:
                        // Each callback dismisses the dialog shown above; on failure the activity
                        // stays open so the user can retry.
                        introduceFragment.submitData((OnActivityToFragment<Boolean>) success -> {
                            dismissLoading();
                            if (success) {
                                finish();
                            }
                        });
                        break;
                    case 2:
                        telephoneFragment.submitData((OnActivityToFragment<Boolean>) success -> {
                            dismissLoading();
                            if (success) {
                                finish();
                            }
                        });
                        break;
                    default:
                        informationFragment.submitData((OnActivityToFragment<Boolean>) success -> {
                            dismissLoading();
                            if (success) {
                                finish();
                            }
                        });
                        break;
                }
                break;
        }
    }

    @Override
    public void getExhibitionIntroduceResult(Introduce introduce) {
        // The tabs' views come with the pager's first layout, which the data may precede.
        if (informationFragment.getView() == null) {
            // Re-posting repeats the check on each later message-loop pass until the view exists,
            // and mIntroduce stays null meanwhile.
            viewPager.post(() -> getExhibitionIntroduceResult(introduce));
            return;
        }
        // The same Introduce reference goes to every tab, so edits one tab writes into it are seen
        // by the others.
        mIntroduce = introduce;
        informationFragment.setIntroduce(mIntroduce);
        introduceFragment.setIntroduce(mIntroduce);
        telephoneFragment.setIntroduce(mIntroduce);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Stores the new position so a later save targets this tab.
        index = tab.getPosition();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Same update as onTabSelected, for pages changed by swiping.
        index = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
