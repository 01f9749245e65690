/*
 * Lets the user pick one of three expansion tiers and confirm a request that, per the dialog text,
 * deducts ad points. onCreate sets the layout, reads the platform type, binds views and runs
 * initView, which tints the header and buy button and shows the point balance stored for platform
 * 3, platform 4 or any other value. Taps on a tier update choiced and needNums and restyle the
 * tiers through check; the cz view opens AdvertisePointerActivity with the stored points and
 * charge total; the buy view confirms, then calls HttpRequest.galleryAdd with choiced and closes
 * the screen when the reply's error_code is 200.
 */
package com.lorvavio.backstage.surface.gallery;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.advertise.surface.AdvertisePointerActivity;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.SecurePreferences;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.dravavik.common.utility.EmptyUtils;

import java.util.List;

public class GalleryExpansionActivity extends AbstractActivity {
	@BindView(R.id.common_header_root)
	RelativeLayout rlRoot;
	@BindView(R.id.expansion_buy)
	TextView tvBuy;
	@BindView(R.id.expansion_neednums)
	TextView tvNeedNums;
	@BindView(R.id.expansion_adnums)
	TextView tvAdNums;
	@BindView(R.id.expansion_introduce)
	TextView tvIntro;

	@BindViews({ R.id.expansion_layout1, R.id.expansion_layout2, R.id.expansion_layout3 })
	List<RelativeLayout> expLayouts;
	@BindViews({ R.id.expansion_image1, R.id.expansion_image2, R.id.expansion_image3 })
	List<ImageView> expImages;
	@BindViews({ R.id.expansion_rongliang1, R.id.expansion_rongliang2, R.id.expansion_rongliang3 })
	List<TextView> expRongliangs;
	@BindViews({ R.id.expansion_num1, R.id.expansion_num2, R.id.expansion_num3 })
	List<TextView> expNums;
	@BindViews({ R.id.expansion_danwei1, R.id.expansion_danwei2, R.id.expansion_danwei3 })
	List<TextView> expDanWeis;
	@BindViews({ R.id.expansion_need1, R.id.expansion_need2, R.id.expansion_need3 })
	List<TextView> expNeeds;
	/**
	 * Points shown as needed for the chosen tier: 30, 50 or 90 for tiers 0, 1 and 2; the initial
	 * 30 matches choiced starting at 0.
	 */
	private int needNums = 30;
	/**
	 * Index 0 to 2 of the selected tier, used both to pick which entry of the bound lists is
	 * highlighted and as the tier sent to galleryAdd.
	 */
	private int choiced = 0;
	private int platformType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_expansion);

		// Read before initView because its switch on platformType picks the colors and preference
		// keys.
		this.platformType = MasterPreferencesUtils.getInstance(getContext())
				.getPlatform();
		// 绑定控件
		ButterKnife.bind(this);
		// Must follow ButterKnife.bind, since initView writes to the bound fields and they are
		// null before it.
		initView();
	}

	@Override
	public void initEvent() {

	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		// A missing point key reads as 0, so the balance then shows "0 个".
		SecurePreferences preferences = new SecurePreferences(this);
		switch (platformType) {
			case 3:
				rlRoot.setBackgroundResource(R.color.topbar_xhbg);
				tvBuy.setBackgroundResource(R.drawable.btn_xh_selector);
				tvAdNums.setText(preferences.getInt("POINT_XH", 0) + " 个");
				break;
			case 4:
				rlRoot.setBackgroundResource(R.color.topbar_jlbbg);
				tvBuy.setBackgroundResource(R.drawable.btn_jlb_selector);
				tvAdNums.setText(preferences.getInt("POINT_JLB", 0) + " 个");
				break;
			default:
				rlRoot.setBackgroundResource(R.color.common_color_green_dark);
				tvBuy.setBackgroundResource(R.drawable.btn_gp_selector);
				tvAdNums.setText(preferences.getInt("POINT_GP", 0) + " 个");
				break;
		}

		tvIntro.setText(getIntent().getStringExtra("txt"));
	}

	@OnClick({ R.id.common_header_back_iv, R.id.expansion_buy, R.id.expansion_cz, R.id.expansion_layout1,
			R.id.expansion_layout2, R.id.expansion_layout3 })
	void onClick(View v) {
		switch (v.getId()) {
			case R.id.common_header_back_iv:
				finish();
				break;
			case R.id.expansion_cz:
				// Uses the same platform-to-key mapping as initView, adding the stored charge
				// total; both fall back to 0.
				SecurePreferences preferences = new SecurePreferences(this);
				int now = 0, total = 0;
				switch (platformType) {
					case 3:
						now = preferences.getInt("POINT_XH", 0);
						total = preferences.getInt("CHARGE_MONEY_XH", 0);
						break;
					case 4:
						now = preferences.getInt("POINT_JLB", 0);
						total = preferences.getInt("CHARGE_MONEY_JLB", 0);
						break;
					default:
						now = preferences.getInt("POINT_GP", 0);
						total = preferences.getInt("CHARGE_MONEY_GP", 0);
						break;
				}
				toActivity(AdvertisePointerActivity.createIntent(context, now, total, platformType));
				break;
			case R.id.expansion_layout1:
				// Tapping the tier already chosen returns early, so check is not rerun.
				if (choiced == 0) {
					return;
				}
				choiced = 0;
				needNums = 30;
				check();
				break;
			case R.id.expansion_layout2:
				if (choiced == 1) {
					return;
				}
				choiced = 1;
				needNums = 50;
				check();
				break;
			case R.id.expansion_layout3:
				if (choiced == 2) {
					return;
				}
				choiced = 2;
				needNums = 90;
				check();
				break;
			case R.id.expansion_buy:
				CustomDialog dialogMaterial = new CustomDialog(this);
				dialogMaterial.setTitle("温馨提示")
						.setMessage("您确定要扩充空间吗？将会扣除您对应的广告点数！")
						.setOnNegativeClick((dialog, which) -> dialog.dismiss())
						.setOnPositiveClick((dialog, which) -> {
							showProgressDialog("正在提交...");
							// Re-reads the platform from preferences rather than using
							// platformType, and sends choiced; choosing the third tier sends 2.
							HttpRequest.galleryAdd(
									MasterPreferencesUtils.getInstance(getActivity()).getPlatform(),
									MasterApplication.getInstance().getCurrentUserId(), choiced, 200,
									(s, s1, throwable) -> {
										// Dismissed before parsing so the progress dialog closes
										// on every reply path, including failed parses.
										dismissProgressDialog();
										// A null result from the generic parse ends the callback
										// with the get_failed toast before the typed parse is
										// tried.
										JSONObject jsonObject = JsonUtils.parseObject(s1, JSONObject.class);
										if (jsonObject == null) {
											showShortToast(R.string.get_failed);
											return;
										}
										PictureError resultGroup = JsonUtils.parseObject(s1, PictureError.class);
										if (EmptyUtils.isObjectEmpty(resultGroup)) {
											showShortToast(R.string.get_failed);
											return;
										}
										// Only code 200 finishes the activity; with no return
										// after it, the server's reason is shown for success and
										// failure alike.
										if (resultGroup.error_code == 200) {
											// 扩充成功，关闭页面
											finish();
										}
										showMessage(resultGroup.reason);
									});
						}).show();

				break;
		}
	}

	/**
	 * Restyles all three tiers from choiced: the index equal to choiced gets expansion_shape1 and
	 * a visible image, the others expansion_shape2 and a hidden image, with text colors switched
	 * per view. For choiced 1, only the second layout is highlighted and the needed count reads
	 * "50 个". The loop runs to expImages.size() and indexes every other list with it, so all six
	 * lists must hold the same number of views.
	 */
	private void check() {
		for (int i = 0; i < expImages.size(); i++) {
			expLayouts.get(i).setBackgroundResource(i == choiced ? R.drawable.expansion_shape1 : R.drawable.expansion_shape2);
			expImages.get(i).setVisibility(i == choiced ? View.VISIBLE : View.GONE);
			expRongliangs.get(i)
					.setTextColor(Color.parseColor(i == choiced ? "#B6853A" : "#222222"));
			expNums.get(i)
					.setTextColor(Color.parseColor(i != choiced ? "#B6853A" : "#222222"));
			expDanWeis.get(i)
					.setTextColor(Color.parseColor(i != choiced ? "#B6853A" : "#222222"));
			expNeeds.get(i).setTextColor(Color.parseColor(i == choiced ? "#B6853A" : "#222222"));
		}
		tvNeedNums.setText(String.format("%d 个", needNums));
	}

}
