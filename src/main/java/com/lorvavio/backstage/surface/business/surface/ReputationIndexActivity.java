/*
 * Shows a shop's credit index screen: loadData asks the presenter for a Reputation, and the
 * presenter answers through either getReputationIndexResult or showShopHiddenDialog. A result
 * fills the header name and portrait, a row of level icons built by convertLevelStringToImage,
 * three texts, three rating bars parsed from exponent strings, shop details and nine count cells.
 * The last non-empty result, with its company name, cover and icon, is kept in fields. The
 * favorable-rate layout and the shop card read those fields when they open follow-up screens, so
 * those clicks depend on a result having arrived first.
 */
package com.lorvavio.backstage.surface.business.surface;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.business.model.Reputation;
import com.lorvavio.backstage.surface.business.presenter.ReputationIndexPresenter;
import com.lorvavio.backstage.surface.business.view.ReputationIndexView;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.dravavik.common.basic.BaseActivity;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.ImageFillUtils;
import com.dravavik.common.widget.ImageRatingBar;

/**
 * 信用指数
 */
public class ReputationIndexActivity extends BaseActivity<ReputationIndexPresenter> implements ReputationIndexView {

    /**
     * Each bound field below is set by ReputationIndexActivity_ViewBinding from the view with the
     * matching ID and set back to null on unbind, so none of them may be touched after unbinding.
     */
    @BindView(R.id.common_header_back_iv)
    ImageView commonHeaderBackTv;
    @BindView(R.id.common_header_title_tv)
    TextView commonHeaderTitleTv;
    @BindView(R.id.common_header_option_tv)
    TextView commonHeaderOptionTv;
    @BindView(R.id.common_header_root)
    RelativeLayout commonHeaderRoot;
    @BindView(R.id.reputation_portrait_image)
    ImageView reputationPortraitImage;
    @BindView(R.id.reputation_username_text)
    TextView reputationUsernameText;
    @BindView(R.id.reputation_index_layout)
    LinearLayout reputationIndexLayout;
    @BindView(R.id.reputation_favorable_text)
    TextView reputationFavorableText;
    @BindView(R.id.reputation_favorable_layout)
    LinearLayout reputationFavorableLayout;
    @BindView(R.id.reputation_aftersale_text)
    TextView reputationAftersaleText;
    @BindView(R.id.reputation_aftersale_layout)
    LinearLayout reputationAftersaleLayout;
    @BindView(R.id.reputation_dispute_text)
    TextView reputationDisputeText;
    @BindView(R.id.reputation_dispute_layout)
    LinearLayout reputationDisputeLayout;
    @BindView(R.id.reputation_coincide_rating)
    ImageRatingBar reputationCoincideRating;
    @BindView(R.id.reputation_coincide_text)
    TextView reputationCoincideText;
    @BindView(R.id.reputation_service_rating)
    ImageRatingBar reputationServiceRating;
    @BindView(R.id.reputation_service_text)
    TextView reputationServiceText;
    @BindView(R.id.reputation_delivery_rating)
    ImageRatingBar reputationDeliveryRating;
    @BindView(R.id.reputation_delivery_text)
    TextView reputationDeliveryText;
    @BindView(R.id.reputation_shop_year)
    TextView reputationShopYear;
    @BindView(R.id.reputation_shop_address)
    TextView reputationShopAddress;
    @BindView(R.id.reputation_shop_type)
    TextView reputationShopType;
    @BindView(R.id.reputation_shop_author)
    TextView reputationShopAuthor;
    @BindView(R.id.reputation_shop_card)
    TextView reputationShopCard;
    @BindView(R.id.reputation_good_shop)
    ImageView reputationGoodShop;
    /**
     * The nine cNow, cNom and cNo6m text views each show the value of the Reputation getter with
     * the same name, and nothing else reads them.
     */
    @BindView(R.id.cNow0)
    TextView cNow0;
    @BindView(R.id.cNow1)
    TextView cNow1;
    @BindView(R.id.cNow2)
    TextView cNow2;
    @BindView(R.id.cNom0)
    TextView cNom0;
    @BindView(R.id.cNom1)
    TextView cNom1;
    @BindView(R.id.cNom2)
    TextView cNom2;
    @BindView(R.id.cNo6m0)
    TextView cNo6m0;
    @BindView(R.id.cNo6m1)
    TextView cNo6m1;
    @BindView(R.id.cNo6m2)
    TextView cNo6m2;

    /**
     * Stays null until a non-empty result arrives; onClick checks it before opening the favorable
     * screen.
     */
    private Reputation reputation = null;
    /**
     * shopName and shopPortrait are copied from each result and handed to ShopCardActivity, and
     * they hold null until the first result.
     */
    private String shopName;
    private String shopCover;
    private String shopPortrait;

    /**
     * Starts the screen with no extras, because every value shown is fetched afterwards through
     * the presenter.
     */
    public static void startCustomActivity(Context context) {
        Intent intent = new Intent(context, ReputationIndexActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected ReputationIndexPresenter initPresenter() {
        return new ReputationIndexPresenter();
    }

    /**
     * The presenter's reply comes back through one of the ReputationIndexView callbacks below,
     * either a result or the hidden-shop dialog.
     */
    @Override
    public void loadData() {
        presenter.getReputationIndex();
    }

    /**
     * Shows the back arrow, sets the title and puts up the loading view while the request runs;
     * the option text view keeps whatever the layout gives it.
     */
    @Override
    public void bindView() {
        commonHeaderBackTv.setVisibility(View.VISIBLE);
        commonHeaderTitleTv.setText("信用指数");

        showLoadingView();
    }

    /**
     * Reads the platform value from the shared preferences singleton on each call rather than
     * caching it.
     */
    @Override
    protected int getPlatformType() {
        return MasterPreferencesUtils.getInstance(getContext()).getPlatform();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_index_reputation;
    }

    /**
     * One handler serves the three views that the binding class wires to onClick; any other ID
     * falls through the switch and does nothing.
     */
    @OnClick({R.id.common_header_back_iv, R.id.reputation_favorable_layout, R.id.reputation_shop_card})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_header_back_iv:
                finish();
                break;
            case R.id.reputation_favorable_layout:
                // Before a result arrives there are no counts to pass on, so a tap here is
                // silently ignored.
                if(reputation == null) {
                    return;
                }
                // Passes the four counts getNo1 to getNo4 in that order as separate arguments.
                ReputationFavorableActivity.startCustomActivity(getContext(), reputation.getNo1(), reputation.getNo2(), reputation.getNo3(), reputation.getNo4());
                break;
            case R.id.reputation_shop_card:
                // There is no result check on this path, so before the first result the name and
                // portrait go to ShopCardActivity as null.
                ShopCardActivity.startCustomActivity(getContext(), shopName, shopPortrait);
                break;
        }
    }

    @Override
    public void getReputationIndexResult(Reputation reputation) {
        // An empty result returns at once, leaving the screen and the fields from any earlier
        // result as they were.
        if(EmptyUtils.isObjectEmpty(reputation)) {
            return;
        }
        // The fields are stored before any view is filled, so the click handlers see this result
        // even if a later parse step throws.
        this.reputation = reputation;
        this.shopName = reputation.getCompanyName();
        this.shopCover = reputation.getUserCover();
        this.shopPortrait = reputation.getIcon();
        // An empty company name shows as blank text instead of being passed straight to the view.
        reputationUsernameText.setText(EmptyUtils.isObjectEmpty(reputation.getCompanyName()) ? "" : reputation.getCompanyName());
        ImageFillUtils.displayImage(getContext(), reputation.getIcon(), reputationPortraitImage);

        // Rebuilds the level icon row from the credit count code; see convertLevelStringToImage
        // for how each code maps to icons.
        convertLevelStringToImage(reputation.getCreditCount());

        reputationFavorableText.setText(reputation.getShopHpl());
        // The after-sale and dispute texts both add the same getTsldata value after a space, so
        // values "1.2" and "X" give "1.2 X".
        reputationAftersaleText.setText(String.format("%s %s", reputation.getShopTkl(), reputation.getTsldata()));
        reputationDisputeText.setText(String.format("%s %s", reputation.getShopTsl(), reputation.getTsldata()));

        // exponents end with a unit character that is stripped before parsing
        float coincide = Float.parseFloat(reputation.getProductExponent().substring(0, reputation.getProductExponent().length() - 1));
        // Each exponent string needs a number that parseFloat accepts before its last character;
        // if not, parseFloat throws and none of the later views are filled.
        float service = Float.parseFloat(reputation.getServiceExponent().substring(0, reputation.getServiceExponent().length() - 1));
        float delivery = Float.parseFloat(reputation.getDeliverExponent().substring(0, reputation.getDeliverExponent().length() - 1));
        // The rating bars get the parsed numbers, while the text views below keep the full
        // strings, so "4.5X" puts 4.5 on the bar and "4.5X" in the text.
        reputationCoincideRating.setRating(coincide);
        reputationServiceRating.setRating(service);
        reputationDeliveryRating.setRating(delivery);
        reputationCoincideText.setText(reputation.getProductExponent());
        reputationServiceText.setText(reputation.getServiceExponent());
        reputationDeliveryText.setText(reputation.getDeliverExponent());

        reputationShopYear.setText(String.valueOf(reputation.getCreatday()));
        reputationShopAddress.setText(String.valueOf(reputation.getCity()));
        reputationShopType.setText(reputation.getMebertypea());
        // Only the value 3 counts as verified; any other getBflag value shows the unverified text.
        reputationShopAuthor.setText(reputation.getBflag() == 3 ? "已实名认证" : "未实名认证");
        // The badge shows only when getIsGood is 1; otherwise it is GONE, so it takes no space in
        // the layout.
        reputationGoodShop.setVisibility(reputation.getIsGood() == 1 ? View.VISIBLE : View.GONE);

        // String.valueOf turns whatever type each getter returns into text for the cell.
        cNow0.setText(String.valueOf(reputation.getcNow0()));
        cNow1.setText(String.valueOf(reputation.getcNow1()));
        cNow2.setText(String.valueOf(reputation.getcNow2()));

        cNom0.setText(String.valueOf(reputation.getcNom0()));
        cNom1.setText(String.valueOf(reputation.getcNom1()));
        cNom2.setText(String.valueOf(reputation.getcNom2()));

        cNo6m0.setText(String.valueOf(reputation.getcNo6m0()));
        cNo6m1.setText(String.valueOf(reputation.getcNo6m1()));
        cNo6m2.setText(String.valueOf(reputation.getcNo6m2()));
    }

    /**
     * Called by the presenter in place of a result; the dialog has only a positive button, which
     * just dismisses it and leaves this screen open.
     */
    @Override
    public void showShopHiddenDialog() {
        new CustomDialog(getContext())
                .setTitle("温馨提示")
                .setMessage("该店铺已被影藏或者发生其他故障，请联系管理员")
                .setNegativeEnable(false)
                .setOnPositiveClick((dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Turns a level code into a row of icons: "s0" adds one geye_grade0, "s1" to "s3" add one to
     * three geye_grade1_4, "s4" to "s8" add one to five geye_grade5_8, "s9" to "s11" add one to
     * three geye_grade9_12, and "s12" adds one geye_grade12. So "s6" gives three geye_grade5_8
     * icons.
     */
    private void convertLevelStringToImage(String level) {
        // Clearing first stops a repeated result from adding a second set of icons after the
        // first.
        if(0 < reputationIndexLayout.getChildCount()) {
            reputationIndexLayout.removeAllViews();
        }
        // One params object is shared by every icon added, and each one gets a 2 dp right margin
        // as spacing.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, CommonTools.dp2px(getActivity(), 2), 0);
        int count;
        ImageView imageView;
        // A switch on a String matches with equals, so the code must match exactly, including its
        // case.
        switch (level) {
            case "s0":
                count = 1;
                for (int i = 0; i < count; i++) {
                    imageView = new ImageView(getContext());
                    imageView.setLayoutParams(layoutParams);
                    imageView.setBackgroundResource(R.drawable.geye_grade0);
                    reputationIndexLayout.addView(imageView);
                }
                break;
            case "s1":
                count = 1;
                for (int i = 0; i < count; i++) {
                    imageView = new ImageView(getContext());
                    imageView.setLayoutParams(layoutParams);
                    imageView.setBackgroundResource(R.drawable.geye_grade1_4);
                    reputationIndexLayout.addView(imageView);
                }
                break;
            case "s2":
                count = 2;
                for (int i = 0; i < count; i++) {
                    imageView = new ImageView(getContext());
                    imageView.setLayoutParams(layoutParams);
                    imageView.setBackgroundResource(R.drawable.geye_grade1_4);
                    reputationIndexLayout.addView(imageView);
                }
                break;
            case "s3":
                count = 3;
                for (int i = 0; i < count; i++) {
                    imageView = new ImageView(getContext());
                    imageView.setLayoutParams(layoutParams);
                    imageView.setBackgroundResource(R.drawable.geye_grade1_4);
                    reputationIndexLayout.addView(imageView);
                }
                break;
            case "s4":
                count = 1;
                for (int i = 0; i < count; i++) {
                    imageView = new ImageView(getContext());
                    imageView.setLayoutParams(layoutParams);
                    imageView.setBackgroundResource(R.drawable.geye_grade5_8);
                    reputationIndexLayout.addView(imageView);
                }
                break;
            case "s5":
                count = 2;
                for (int i = 0; i < count; i++) {
                    imageView = new ImageView(getContext());
                    imageView.setLayoutParams(layoutParams);
                    imageView.setBackgroundResource(R.drawable.geye_grade5_8);
                    reputationIndexLayout.addView(imageView);
                }
                break;
            case "s6":
                count = 3;
                for (int i = 0; i < count; i++) {
                    imageView = new ImageView(getContext());
                    imageView.setLayoutParams(layoutParams);
                    imageView.setBackgroundResource(R.drawable.geye_grade5_8);
                    reputationIndexLayout.addView(imageView);
                }
                break;
            case "s7":
                count = 4;
                for (int i = 0; i < count; i++) {
                    imageView = new ImageView(getContext());
                    imageView.setLayoutParams(layoutParams);
                    imageView.setBackgroundResource(R.drawable.geye_grade5_8);
                    reputationIndexLayout.addView(imageView);
                }
                break;
            case "s8":
                count = 5;
                for (int i = 0; i < count; i++) {
                    imageView = new ImageView(getContext());
                    imageView.setLayoutParams(layoutParams);
                    imageView.setBackgroundResource(R.drawable.geye_grade5_8);
                    reputationIndexLayout.addView(imageView);
                }
                break;
            case "s9":
                count = 1;
                for (int i = 0; i < count; i++) {
                    imageView = new ImageView(getContext());
                    imageView.setLayoutParams(layoutParams);
                    imageView.setBackgroundResource(R.drawable.geye_grade9_12);
                    reputationIndexLayout.addView(imageView);
                }
                break;
            case "s10":
                count = 2;
                for (int i = 0; i < count; i++) {
                    imageView = new ImageView(getContext());
                    imageView.setLayoutParams(layoutParams);
                    imageView.setBackgroundResource(R.drawable.geye_grade9_12);
                    reputationIndexLayout.addView(imageView);
                }
                break;
            case "s11":
                count = 3;
                for (int i = 0; i < count; i++) {
                    imageView = new ImageView(getContext());
                    imageView.setLayoutParams(layoutParams);
                    imageView.setBackgroundResource(R.drawable.geye_grade9_12);
                    reputationIndexLayout.addView(imageView);
                }
                break;
            case "s12":
                count = 1;
                for (int i = 0; i < count; i++) {
                    imageView = new ImageView(getContext());
                    imageView.setLayoutParams(layoutParams);
                    imageView.setBackgroundResource(R.drawable.geye_grade12);
                    reputationIndexLayout.addView(imageView);
                }
                break;
            // An unknown code adds nothing, and because the row was already cleared it stays
            // empty.
            default:
                break;
        }
    }
}
