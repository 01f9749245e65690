/*
 * Shows one withdrawal record as read-only text. A caller builds the intent with createIntent, and
 * onCreate colors the header from the type extra. initView then looks up the text views, and
 * initData fills them from the Withdraw passed in the intent. initView must run before initData
 * because initData writes into the views that initView finds. The type value is the one the record
 * list screen passes along, so the detail header matches the list it was opened from.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.model.Withdraw;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;

public class WithdrawDetailActivity extends AbstractActivity {

	private ImageView imageView;

	private TextView tvKhm;
	private TextView tvKhyh;
	private TextView tvYhwd;
	private TextView tvKhzh;
	private TextView tvIdh;
	private TextView tvHym;
	private TextView tvSqsj;
	private TextView tvTxje;
	private TextView tvYdje;
	private TextView tvSzje;
	private TextView tvClzt;
	private TextView tvWzClsj;
	private TextView tvBz;

	/**
	 * Header style index from the intent, 0 when the extra is missing. Values 0 to 4 each pick a
	 * header color, and any other value leaves the layout's default. Value 2 also switches the
	 * title and back icon to dark variants.
	 */
	private int type = 0;

	/**
	 * The extra keys "type" and "withDraw" must match the ones read in onCreate and initData. The
	 * Withdraw object goes in as a Serializable extra.
	 */
	public static Intent createIntent(Context context, int type, Withdraw withdraw) {
		return new Intent(context, WithdrawDetailActivity.class).putExtra("type", type).putExtra("withDraw", withdraw);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before the findViewById calls below, or the lookups find
		// nothing.
		setContentView(R.layout.activity_pm_withdrawdetail);
		this.type = getIntent().getIntExtra("type", 0);
		switch (this.type) {
			case 0:
				findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg);
				break;
			case 1:
				findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_ztbg_blue);
				break;
			case 2:
				findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg_white);
				break;
			case 3:
				findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
				break;
			case 4:
				findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
				break;
			default:
				break;
		}
		initView();
		initData();
		initEvent();
	}

	@Override
	public void initView() {
		imageView = (ImageView)findViewById(R.id.common_header_back_iv);
		tvKhm = (TextView)findViewById(R.id.wd_khm);
		tvKhyh = (TextView)findViewById(R.id.wd_khyh);
		tvYhwd = (TextView)findViewById(R.id.wd_yhwd);
		tvKhzh = (TextView)findViewById(R.id.wd_khzh);
		tvIdh = (TextView)findViewById(R.id.wd_idh);
		tvHym = (TextView)findViewById(R.id.wd_hym);
		tvSqsj = (TextView)findViewById(R.id.wd_sqsj);
		tvTxje = (TextView)findViewById(R.id.wd_txje);
		tvYdje = (TextView)findViewById(R.id.wd_ydje);
		tvSzje = (TextView)findViewById(R.id.wd_szje);
		tvClzt = (TextView)findViewById(R.id.wd_clzt);
		tvWzClsj = (TextView)findViewById(R.id.wd_wzclsj);
		tvBz = (TextView)findViewById(R.id.wd_bz);
	}

	@Override
	public void initData() {
		tvBaseTitle.setText("提现详情");
		// Type 2 uses the white header, so the title turns gray and the back arrow black to stay
		// visible on it.
		if (this.type == 2) {
			tvBaseTitle.setTextColor(getResources().getColor(R.color.gray_4));
			imageView.setImageResource(R.mipmap.icon_back_black);
		}
		// Read back from the extra written by createIntent. Each text view is then filled from one
		// of its fields.
		Withdraw withdraw = (Withdraw)getIntent().getSerializableExtra("withDraw");
		tvKhm.setText(withdraw.bank_uname);
		tvKhyh.setText(withdraw.bank_name);
		tvYhwd.setText(withdraw.bank_netPoint);
		tvKhzh.setText(withdraw.bank_accounts);
		tvIdh.setText(withdraw.myID);
		// This value comes from the signed-in user, not from the withdrawal record.
		tvHym.setText(MasterApplication.getInstance().getCurrentUser().bindname);
		tvSqsj.setText(withdraw.adddate);
		// Amounts show as their string form followed by 元; for example, a value of 12.5 becomes
		// 12.5元.
		tvTxje.setText(String.format("%s元", withdraw.getmoney));
		tvYdje.setText(String.format("%s元", withdraw.truemoney));
		tvSzje.setText(String.format("%s元", withdraw.szmoney));
		tvWzClsj.setText(withdraw.okdate);
		// The note is parsed as HTML, so markup in it renders as styled text rather than as
		// literal tags.
		tvBz.setText(Html.fromHtml(withdraw.beizhu));
		tvClzt.setText(withdraw.stdes);
	}

	@Override
	public void initEvent() {

	}
}
