/*
 * Shows a poster-sharing screen with three selectable category tabs, each backed by a
 * PosterListFragment in a pager that cannot be swiped. One of the static starters packs the launch
 * arguments into the Intent. loadData reads them back and builds one fragment per tab, and
 * bindView attaches the adapter, colours the header and selects the first tab. The platform value
 * cached in bindView drives the header colour, the tab highlight drawable and the help page picked
 * in onClick, so bindView must run after loadData and before any click is handled.
 */
package com.lorvavio.backstage.poster.surface;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.poster.PosterConstants;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.dravavik.common.adapter.FragmentAdapter;
import com.dravavik.common.basic.BaseActivity;
import com.dravavik.common.mvp.BaseContract;
import com.dravavik.common.utility.StatusBarUtils;
import com.dravavik.common.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class PosterCategoryActivity extends BaseActivity {

    /**
     * Extra keys shared by the starters and loadData; any key a starter does not put is read back
     * as its default value in loadData.
     */
    private static final String INTENT_EXTRA_FROM_TYPE = "fromType";
    private static final String INTENT_EXTRA_SHOP_ID = "shopId";
    private static final String INTENT_EXTRA_TITLE = "title";
    private static final String INTENT_EXTRA_ID = "id";
    private static final String INTENT_EXTRA_WITHOUT_TITLE = "withoutTitle";
    private static final String INTENT_EXTRA_IMAGE_PATH = "imagePath";


    @BindView(R.id.common_header_back_iv)
    ImageView commonHeaderBackTv;
    @BindView(R.id.common_header_title_tv)
    TextView commonHeaderTitleTv;
    @BindView(R.id.common_header_option_tv)
    TextView common_header_option_tv;
    @BindView(R.id.common_header_root)
    RelativeLayout commonHeaderRoot;
    @BindView(R.id.special_template_poster)
    TextView specialTemplatePoster;
    @BindView(R.id.custom_picture_poster)
    TextView customPicturePoster;
    @BindView(R.id.custom_characters_poster)
    TextView customCharactersPoster;
    @BindView(R.id.customViewPager)
    CustomViewPager customViewPager;

    /**
     * Entry i of this list is pager page i and belongs to tab i of textViewList.
     */
    private List<Fragment> fragmentList;
    private FragmentAdapter fragmentAdapter;
    /**
     * The order of this list fixes each tab's index; onClick and chooseTextView depend on it
     * matching fragmentList.
     */
    private List<TextView> textViewList;

    /**
     * Cached in bindView and read by chooseTextView and onClick; until bindView assigns it, it is
     * 0 and those methods take their default branches.
     */
    private int platform;

    @Override
    protected int getPlatformType() {
        // Reads the preference on each call rather than using the cached platform field.
        return MasterPreferencesUtils.getInstance(getContext()).getPlatform();
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_activity_share_poster;
    }


    /**
     * 海报分类界面
     */
    public static void startCustomActivity(Context context, int fromType, String shopId, String title, long id) {
        // This starter never puts imagePath or withoutTitle, so the fragments receive null and
        // false for them.
        Intent intent = new Intent(context, PosterCategoryActivity.class);
        intent.putExtra(INTENT_EXTRA_FROM_TYPE, fromType);
        intent.putExtra(INTENT_EXTRA_SHOP_ID, shopId);
        intent.putExtra(INTENT_EXTRA_TITLE, title);
        intent.putExtra(INTENT_EXTRA_ID, id);
        context.startActivity(intent);
    }

    /**
     * 海报分类界面
     */
    public static void startCustomActivity(Context context, int fromType, String shopId, long id, boolean withoutTitle) {
        // No title or image path is put, so loadData passes null for both to every fragment.
        Intent intent = new Intent(context, PosterCategoryActivity.class);
        intent.putExtra(INTENT_EXTRA_FROM_TYPE, fromType);
        intent.putExtra(INTENT_EXTRA_SHOP_ID, shopId);
        intent.putExtra(INTENT_EXTRA_ID, id);
        intent.putExtra(INTENT_EXTRA_WITHOUT_TITLE, withoutTitle);
        context.startActivity(intent);
    }

    /**
     * 发送带有海报和图片界面
     */
    public static void startCustomActivity(Context context, int fromType, String shopId, String title, String imagePath, long id) {
        // This is the only starter that supplies imagePath; withoutTitle is not put and reads back
        // as false.
        Intent intent = new Intent(context, PosterCategoryActivity.class);
        intent.putExtra(INTENT_EXTRA_FROM_TYPE, fromType);
        intent.putExtra(INTENT_EXTRA_SHOP_ID, shopId);
        intent.putExtra(INTENT_EXTRA_TITLE, title);
        intent.putExtra(INTENT_EXTRA_IMAGE_PATH, imagePath);
        intent.putExtra(INTENT_EXTRA_ID, id);
        context.startActivity(intent);
    }

    @Override
    public void loadData() {
        // Missing extras fall back to 0 for fromType and id, false for withoutTitle and null for
        // the strings.
        int fromType = getIntent().getIntExtra(INTENT_EXTRA_FROM_TYPE, 0);
        String shopId = getIntent().getStringExtra(INTENT_EXTRA_SHOP_ID);
        String title = getIntent().getStringExtra(INTENT_EXTRA_TITLE);
        String imagePath = getIntent().getStringExtra(INTENT_EXTRA_IMAGE_PATH);
        long id = getIntent().getLongExtra(INTENT_EXTRA_ID, 0);
        boolean withoutTitle = getIntent().getBooleanExtra(INTENT_EXTRA_WITHOUT_TITLE, false);

        // The add order gives the tabs indexes 0, 1 and 2, which later select both the pager page
        // and the poster type.
        textViewList = new ArrayList<>();
        textViewList.add(specialTemplatePoster);
        textViewList.add(customPicturePoster);
        textViewList.add(customCharactersPoster);

        fragmentList = new ArrayList<>();
        // The loop runs over the tab count, so POSTER_TYPE_ARRAY must hold at least three entries
        // or indexing throws; for example tab 1, customPicturePoster, gets POSTER_TYPE_ARRAY[1].
        for (int i = 0; i < textViewList.size(); i++) {
            fragmentList.add(PosterListFragment.createInstance(
                    fromType,
                    PosterConstants.POSTER_TYPE_ARRAY[i],
                    shopId,
                    title,
                    withoutTitle,
                    imagePath,
                    id));
        }

        // bindView reads fragmentAdapter and fragmentList, so it hits null if it runs before this
        // method.
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
        fragmentAdapter.setFragmentList(fragmentList);

    }

    @Override
    public void bindView() {
        // Must be assigned before chooseTextView(0) below, which picks the highlight drawable from
        // platform.
        platform = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
        commonHeaderBackTv.setVisibility(View.VISIBLE);
        commonHeaderTitleTv.setText("分享海报");
        common_header_option_tv.setVisibility(View.VISIBLE);
        common_header_option_tv.setText("帮助");
        // With swiping off, pages change only through chooseTextView, so the highlighted tab and
        // the visible page stay in step.
        customViewPager.setScrollEnable(false);
        customViewPager.setAdapter(fragmentAdapter);
        // The limit equals the fragment count (3), so the pager keeps every page alive and
        // switching tabs does not rebuild a list.
        customViewPager.setOffscreenPageLimit(fragmentList.size());
        chooseTextView(0);

        // Platforms 1 to 4 get their own header colour and anything else gets the green default;
        // platform 2 has a white header, so it also restyles the status bar and uses a black back
        // icon.
        switch (platform) {
            case 1:
                commonHeaderRoot.setBackgroundColor(getContext().getResources().getColor(R.color.common_color_blue_dark));
                break;
            case 2:
                StatusBarUtils.setStatusBarMode(this, false, R.color.common_color_white);
                commonHeaderRoot.setBackgroundColor(getContext().getResources().getColor(R.color.common_color_white));
                commonHeaderBackTv.setImageResource(R.mipmap.icon_back_black);
                commonHeaderTitleTv.setTextColor(getContext().getResources().getColor(R.color.common_color_white));
                commonHeaderTitleTv.setTextColor(getContext().getResources().getColor(R.color.common_color_black_light));
                break;
            case 3:
                commonHeaderRoot.setBackgroundColor(getResources().getColor(R.color.common_color_blue_sky));
                break;
            case 4:
                commonHeaderRoot.setBackgroundColor(getResources().getColor(R.color.common_color_purple_dark));
                break;
            default:
                commonHeaderRoot.setBackgroundColor(getResources().getColor(R.color.common_color_green_dark));
                break;
        }
    }

    @Override
    protected BaseContract initPresenter() {
        return null;
    }


    /**
     * All five bound views route here, each through the debouncing listener set up in the binding
     * class.
     */
    @OnClick({R.id.common_header_back_iv, R.id.common_header_option_tv, R.id.special_template_poster, R.id.custom_picture_poster, R.id.custom_characters_poster})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_header_back_iv:
                // The guard keeps a repeated back tap from calling finish on an activity that is
                // already finishing.
                if (!PosterCategoryActivity.this.isFinishing()) {
                    PosterCategoryActivity.this.finish();
                }
                break;
            case R.id.common_header_option_tv:
                // This default page is kept for any platform outside 1 to 4; the cases below
                // replace it.
                String helpUrl = "https://m.poster-help.example/androidapk/backstage/notices.asp?id=1594";//默认
                switch (platform) {
                    case 1:
                        helpUrl = "https://h5.poster-help.example/h5/help/wshow.asp?id=1448";
                        break;
                    case 2:
                        helpUrl = "https://h5.poster-help.example/h5/help/wshow.asp?id=1420";
                        break;
                    case 3:
                        helpUrl = "https://m.poster-help.example/androidapk/backstage/notices.asp?id=1595";
                        break;
                    case 4:
                        helpUrl = "https://m.poster-help.example/androidapk/backstage/notices.asp?id=1596";
                        break;
                }
                // The platform is passed on to the web screen along with the title text and the
                // chosen URL.
                startActivity(WebViewActivity.createIntent(PosterCategoryActivity.this, "帮助", helpUrl, platform));
                break;
            case R.id.special_template_poster:
            case R.id.custom_picture_poster:
            case R.id.custom_characters_poster:
                // indexOf works because the bound fields and the textViewList entries are the same
                // view objects, so the tapped tab maps to 0, 1 or 2.
                chooseTextView(textViewList.indexOf(view));
                break;
        }
    }

    /**
     * Moves the pager to index and restyles every tab: the selected one gets the platform drawable
     * and the rest get the grey outline; for example, index 2 on platform 3 shows page 2, gives
     * customCharactersPoster the sky-blue drawable and greys the other two.
     */
    private void chooseTextView(int index) {
        customViewPager.setCurrentItem(index);
        for (int i = 0; i < textViewList.size(); i++) {
            if (index == i) {
                textViewList.get(i).setSelected(true);
                switch (platform) {
                    case 1:
                        textViewList.get(i).setBackgroundResource(R.drawable.common_shape_round_blue_dark_solid);
                        break;
                    case 2:
                        textViewList.get(i).setBackgroundResource(R.drawable.common_shape_round_orange_light_solid);
                        break;
                    case 3:
                        textViewList.get(i).setBackgroundResource(R.drawable.common_shape_round_blue_sky_solid);
                        break;
                    case 4:
                        textViewList.get(i).setBackgroundResource(R.drawable.common_shape_round_purple_dark_solid);
                        break;
                    default:
                        textViewList.get(i).setBackgroundResource(R.drawable.common_shape_round_green_dark_solid);
                        break;
                }
            } else {
                textViewList.get(i).setSelected(false);
                textViewList.get(i).setBackgroundResource(R.drawable.common_shape_round_grey_light_empty);
            }
        }
    }

}
