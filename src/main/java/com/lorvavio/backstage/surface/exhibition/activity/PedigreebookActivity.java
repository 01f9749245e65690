/*
 * Lets the user edit the pedigree of one product, picked by the id extra, in one of three modes,
 * and then submit it. After binding views, initData loads the product. On success setProductInfo
 * fills the form, restores the mode and the stored parent ids, and requests the catalogue list and
 * the pedigree-library list, whose callbacks build the dialog name arrays. Picking a catalogue
 * calls getPigeons, whose results feed the pigeon dialog in choicePigeon. The mode in iszg, the
 * four parent ids and xt_id are shared state that submit checks per mode before subAll sends
 * everything after a confirmation.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.model.GzInfo;
import com.lorvavio.backstage.surface.exhibition.model.PricePigeon;
import com.lorvavio.backstage.surface.exhibition.model.ProductInform;
import com.lorvavio.backstage.surface.exhibition.model.TypeList;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.lorvavio.backstage.widget.dialog.ItemDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dravavik.common.entity.ListEntity;
import com.dravavik.common.utility.EmptyUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Relies on AbstractActivity for context, toasts, progress dialogs and runUiThread. Any bound view
 * may only be touched after ButterKnife.bind in onCreate.
 */
public class PedigreebookActivity extends AbstractActivity {

	/**
	 * The three mode tabs. Each tab's list index equals the iszg value it selects, and clearBg
	 * relies on that.
	 */
	@BindViews({R.id.pedigree_gszy,R.id.pedigree_wbyj,R.id.pedigree_xtk})
	List<TextView> textViews;
	/**
	 * Index 0 shows the father catalogue name and index 1 the chosen father pigeon. Index 2 shows
	 * the mother catalogue name and index 3 the chosen mother pigeon. Every method addresses them
	 * by these positions.
	 */
	@BindViews({R.id.gszy_mulu1,R.id.gszy_fu,R.id.gszy_mulu2,R.id.gszy_mu})
	List<TextView> fumuGezi;
	@BindView(R.id.gzxt_layout)
	RelativeLayout llXuetong;
	@BindView(R.id.xtk_layout)
	LinearLayout xtk_layout;
	@BindView(R.id.xtk_title)
	TextView xtk_title;
	/**
	 * Fourteen free-text ancestor fields. setProductInfo fills them from the product, and subAll
	 * sends them in father/mother pairs by generation.
	 */
	@BindView(R.id.father_info)
	EditText father_info;
	@BindView(R.id.mother_info)
	EditText mother_info;
	@BindView(R.id.father2_1_info)
	EditText father2_1_info;
	@BindView(R.id.father2_2_info)
	EditText father2_2_info;
	@BindView(R.id.mother2_1_info)
	EditText mother2_1_info;
	@BindView(R.id.mother2_2_info)
	EditText mother2_2_info;
	@BindView(R.id.father3_1_info)
	EditText father3_1_info;
	@BindView(R.id.father3_2_info)
	EditText father3_2_info;
	@BindView(R.id.father3_3_info)
	EditText father3_3_info;
	@BindView(R.id.father3_4_info)
	EditText father3_4_info;
	@BindView(R.id.mother3_1_info)
	EditText mother3_1_info;
	@BindView(R.id.mother3_2_info)
	EditText mother3_2_info;
	@BindView(R.id.mother3_3_info)
	EditText mother3_3_info;
	@BindView(R.id.mother3_4_info)
	EditText mother3_4_info;
	
	@OnClick({R.id.pedigree_gszy,R.id.pedigree_wbyj,R.id.pedigree_xtk,
		R.id.gszy_fu,R.id.gszy_mu,R.id.gszy_mulu1,R.id.gszy_mulu2,R.id.xtk_title})
	void onClick(View view){
		// A tab click returns early when that tab is already active, so clearBg only runs on a
		// real mode change.
		switch (view.getId()) {
		case R.id.gszy_mulu1:
			getMuLu(0);
			break;
		case R.id.gszy_mulu2:
			getMuLu(1);
			break;
		case R.id.gszy_fu:
			choicePigeon(0);
			break;
		case R.id.gszy_mu:
			choicePigeon(1);
			break;
		case R.id.pedigree_gszy:
			if(iszg == 0){
				return;
			}
			iszg = 0;
			clearBg();
			break;
		case R.id.pedigree_wbyj:
			if(iszg == 1){
				return;
			}
			iszg = 1;
			clearBg();
			break;
		case R.id.pedigree_xtk:
			if(iszg == 2){
				return;
			}
			iszg = 2;
			clearBg();
			break;
		case R.id.xtk_title:
			shouGzkList();
			break;

		default:
			break;
		}
	}
	
	private void shouGzkList(){
		// gzkNames stays null until the library request succeeds.
		if(gzkNames == null|| gzkNames.length == 0){
			showShortToast("暂无可选信息");
			return;
		}
		new ItemDialog(context)
		.setItems(gzkNames)
		.setOnDialogItemClickListener((Dialog, which, name) -> {
			// The index maps straight into gzInfos because setGzkList builds gzkNames in the same
			// order.
			xt_id = gzInfos.get(which).id;
			xtk_title.setText(gzkNames[which]);
		}).show();
	}
	
	private void choicePigeon(int parent){
		if(parent == 0){
			// Zero means no catalogue has been chosen. The field starts at zero and is set only by
			// a catalogue pick or by the loaded product.
			if(fumlId == 0){
				showShortToast("请先选择父亲目录");
				return;
			}
			
			// The names array is null before the first pigeon response, so the dialog is skipped
			// without a message.
			if(fuListNames == null||fuListNames.length == 0){
				return;
			}
			
			new ItemDialog(context)
			.setItems(fuListNames)
			.setOnDialogItemClickListener((Dialog, which, name) -> {
				fuId = fuPigeonList.get(which).id;
				fumuGezi.get(1).setText(fuListNames[which]);
			}).show();

		}else if(parent == 1){
			if(mumlId == 0){
				showShortToast("请先选择母亲目录");
				return;
			}
			if(muListNames == null||muListNames.length == 0){
				return;
			}
			new ItemDialog(context)
			.setItems(muListNames)
			.setOnDialogItemClickListener((Dialog, which, name) -> {
				muId = muPigeonList.get(which).id;
				fumuGezi.get(3).setText(muListNames[which]);				
			}).show();

		}
	}

	
	/**
	 * Loads the pigeons of the chosen catalogue for one parent. Mode 0, after a fresh catalogue
	 * pick, selects the first pigeon. Mode 1, when restoring a loaded product, keeps the stored
	 * pigeon id and only relabels it. Example: with results [id 5, id 9], mode 0 sets fuId to 5,
	 * while mode 1 with fuId 9 shows the second entry's label and leaves fuId at 9.
	 */
	private void getPigeons(int parent,int mode){
		if(parent == 0){//父
			// The list is cleared before the request starts and again when a response arrives.
			// A response for a catalogue that is no longer chosen is ignored.
			if(fuPigeonList.size() >0){
				fuPigeonList.clear();
			}
			
			// Captured so the callback can compare. If catalogue 3 is picked and then 4, the first
			// callback holds reqMlId 3, which no longer equals fumlId 4, so it returns.
			final long reqMlId = fumlId;
			HttpRequest.searchPricePigeon(1, 1, "", "&type_id="+reqMlId, 200, (task, response,err) -> {
				if (EmptyUtils.isObjectEmpty(response) || reqMlId != fumlId) {
					return;
				}

				Type type = new TypeToken<ListEntity<PricePigeon>>() {
				}.getType();
				Gson gson = new Gson();
				ListEntity<PricePigeon> ml = gson.fromJson(response, type);

				List<PricePigeon> menuList = ml.getData();
				fuPigeonList.clear();
				fuPigeonList.addAll(menuList);
				// Names are rebuilt in list order, so a dialog index maps directly into
				// fuPigeonList.
				fuListNames = new String[fuPigeonList.size()];
				for (int i = 0; i < fuPigeonList.size(); i++) {
					PricePigeon tl = fuPigeonList.get(i);
					if(mode == 1){
						if(tl.id == fuId){
							fumuGezi.get(1).setText("名称："+tl.name+"，性别："+tl.sex);
						}							
					}
					fuListNames[i] = "名称："+tl.name+"，性别："+tl.sex;
				}
				// The emptiness check keeps index 0 valid when the catalogue has no pigeons.
				if(mode == 0 && !fuPigeonList.isEmpty()){
					fuId = fuPigeonList.get(0).id;
					fumuGezi.get(1).setText(fuListNames[0]);
				}
					
			});
		}else if(parent == 1){//母
			if(muPigeonList.size() >0){
				muPigeonList.clear();
			}
			final long reqMlId = mumlId;
			// Same flow as the father branch, using the mother's list, ids and labels. Only the
			// first request argument differs.
			HttpRequest.searchPricePigeon(0, 1, "", "&type_id="+reqMlId, 200, (task, response,err) -> {
				if (EmptyUtils.isObjectEmpty(response) || reqMlId != mumlId) {
					return;
				}

				Type type = new TypeToken<ListEntity<PricePigeon>>() {
				}.getType();
				Gson gson = new Gson();
				ListEntity<PricePigeon> ml = gson.fromJson(response, type);

				List<PricePigeon> menuList = ml.getData();
				muPigeonList.clear();
				muPigeonList.addAll(menuList);
				muListNames = new String[muPigeonList.size()];
				for (int i = 0; i < muPigeonList.size(); i++) {
					PricePigeon tl = muPigeonList.get(i);
					if(mode == 1){
						if(tl.id == muId){
							fumuGezi.get(3).setText("名称："+tl.name+"，性别："+tl.sex);
						}							
					}
					muListNames[i] = "名称："+tl.name+"，性别："+tl.sex;
				}
				if(mode == 0 && !muPigeonList.isEmpty()){
					muId = muPigeonList.get(0).id;
					fumuGezi.get(3).setText(muListNames[0]);
				}
			});
		}
	}
	
	/**
	 * Father and mother catalogue ids, then the chosen father and mother pigeon ids. Zero means
	 * not chosen, which choicePigeon and subGszy test.
	 */
	private long fumlId;
	private long mumlId;
	private long fuId;
	private long muId;
	
	/**
	 * Shows the shared catalogue list for either parent. setTypeList builds typeListNames in the
	 * same order as typeLists, so the picked index selects the matching entry.
	 */
	private void getMuLu(int parent){
		if(typeLists == null || typeLists.size() == 0){
			return;
		}
		
		new ItemDialog(context)
		.setItems(typeListNames)
		.setOnDialogItemClickListener((Dialog, which, name) -> {
			if(parent == 0){
				fumlId = typeLists.get(which).id;
				fumuGezi.get(0).setText(typeLists.get(which).name);
				// Changing the catalogue reloads the pigeons and auto-selects the first one,
				// replacing any earlier pigeon choice.
				getPigeons(0,0);
			}else if(parent == 1){
				mumlId = typeLists.get(which).id;
				fumuGezi.get(2).setText(typeLists.get(which).name);
				getPigeons(1,0);
			}
		}).show();	
	}
	
	/**
	 * Id of the chosen pedigree-library entry. Zero means none, which subXtk rejects.
	 */
	private long xt_id;
	
	@Override
	public void onForwardClick(View view) {
		super.onForwardClick(view);
		// The toolbar forward action is what triggers submission.
		submit();
	}
	
	/**
	 * Each mode checks only what it uses before reaching the shared subAll. Mode 1 has no required
	 * selection.
	 */
	private void submit(){
		if(iszg == 0){//纯种
			subGszy();
		}else if(iszg == 2){
			subXtk();//血统库
		}else if(iszg == 1){
			subAll();//外部引进
		}
	}

	
	private void subXtk(){
		if(xt_id == 0){
			showShortToast("请选择鸽子血统库");
			return;
		}
		subAll();
	}
	
	
	private void subAll(){
		// Nothing is sent until the user confirms. On cancel the form stays as it is.
		CustomDialog dialog = new CustomDialog(getContext(), "", "您确定提交吗？", true, 0, (requestCode, bool) -> {
			if(bool){
				runOnUiThread(() ->{
					showProgressDialog("正在提交");						
				
					// Every mode sends the same fields together with iszg, including ids and texts
					// that the mode did not use.
					HttpRequest.setPedigree1(ad_id, id, fuId, muId, iszg, xt_id,
							StringUtils.getString(father_info),
							StringUtils.getString(mother_info),
							StringUtils.getString(father2_1_info),
							StringUtils.getString(mother2_1_info),
							StringUtils.getString(father2_2_info),
							StringUtils.getString(mother2_2_info),
							StringUtils.getString(father3_1_info),
							StringUtils.getString(mother3_1_info),
							StringUtils.getString(father3_2_info),
							StringUtils.getString(mother3_2_info),
							StringUtils.getString(father3_3_info),
							StringUtils.getString(mother3_3_info),
							StringUtils.getString(father3_4_info),
							StringUtils.getString(mother3_4_info),200, (task, response,err) -> {
								// An empty, non-object or unparsable reply closes the screen with
								// a generic failure message. Error_code 200 also closes it. Every
								// parsed reply shows the server's reason, so any other code keeps
								// the form open for correction.
								dismissProgressDialog();
								if (EmptyUtils.isObjectEmpty(response)) {
									finish();
									showMessage(getContext().getResources().getString(R.string.get_failed));
									return;
								}
								JSONObject jo = JSONObject.parseObject(response);
								if (null == jo) {
									finish();
									showMessage(getContext().getResources().getString(R.string.get_failed));
									return;
								}

								PictureError data = JsonUtils.parseObject(response, PictureError.class);
								if (EmptyUtils.isObjectEmpty(data)) {
									finish();
									showMessage(getContext().getResources().getString(R.string.get_failed));
									return;
								}
								
								if(data.error_code == 200){
									finish();
								}					
								showMessage(data.reason);
							});
				});
			}
		});
		dialog.show();
	}
	/**
	 * Mode 0 needs both catalogues and both pigeons. The father checks run first, so only the
	 * first missing item is reported.
	 */
	private void subGszy(){
		if(fumlId == 0){
			showShortToast("请选择展品父亲目录");
			return;
		}
		if(fuId == 0){
			showShortToast("请选择展品父亲配对展品");
			return;
		}
		if(mumlId == 0){
			showShortToast("请选择展品母亲目录");
			return;
		}
		
		if(muId == 0){
			showShortToast("请选择展品母亲配对展品");
			return;
		}
		
		subAll();
	}
	
	/**
	 * Syncs tabs and panels with iszg: the active tab gets white text and the others the blue
	 * colour. Mode 0 hides both extra panels, mode 1 shows gzxt_layout and mode 2 shows the
	 * library picker. A value outside 0..2 only turns every tab's text blue.
	 */
	private void clearBg(){
		for(int i =0;i<textViews.size();i++){
			TextView tv = textViews.get(i);
			if(i == iszg){
				tv.setTextColor(0xffffffff);
			}else{
				tv.setTextColor(getResources().getColor(R.color.topbar_ztbg_blue));
			}
		}
		
		switch (iszg) {
		case 0:
			xtk_layout.setVisibility(View.GONE);
			llXuetong.setVisibility(View.GONE);
			// The two end tabs use shaped backgrounds, while the middle tab uses a plain colour.
			textViews.get(0).setBackgroundResource(R.drawable.pedigree_options_shape1);
			textViews.get(1).setBackgroundResource(R.color.transparent);
			textViews.get(2).setBackgroundResource(R.color.transparent);
			break;
		case 1:
			llXuetong.setVisibility(View.VISIBLE);
			xtk_layout.setVisibility(View.GONE);
			textViews.get(1).setBackgroundResource(R.color.topbar_ztbg_blue);
			textViews.get(0).setBackgroundResource(R.color.transparent);
			textViews.get(2).setBackgroundResource(R.color.transparent);
			break;
			
		case 2:
			xtk_layout.setVisibility(View.VISIBLE);
			llXuetong.setVisibility(View.GONE);
			textViews.get(2).setBackgroundResource(R.drawable.pedigree_options_shape2);
			textViews.get(1).setBackgroundResource(R.color.transparent);
			textViews.get(0).setBackgroundResource(R.color.transparent);
			break;
		default:
			break;
		}
	}


	
	@BindView(R.id.gzxt_info)
	LinearLayout gzxt_info;
	/**
	 * These are looked up inside gzxt_info by initView rather than bound by ButterKnife.
	 */
	private LinearLayout info_add;
	private TextView info_huanhao,info_name,info_intro;

	/**
	 * The product id from the intent, followed by the current user id. Both go into the product
	 * load and the submit.
	 */
	private long id;
	private ProductInform p_info = null;
	private long ad_id;
	private int iszg = 0;//0、纯种，1、外部引进 2、谱系库
	private List<TypeList> typeLists = new ArrayList<>();
	private String[] typeListNames;
	private List<PricePigeon> fuPigeonList = new ArrayList<>();
	private String[] fuListNames;
	private List<PricePigeon> muPigeonList = new ArrayList<>();
	private String[] muListNames;
	private List<GzInfo> gzInfos = new ArrayList<>();
	private String[] gzkNames;
	
	/**
	 * initData reads this extra back with getLong, so the activity expects to be started with it.
	 */
	public static Intent createIntent(Context context, long id) {
		return new Intent(context, PedigreebookActivity.class).putExtra("id",
				id);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pedigreebook);
		ButterKnife.bind(this);

		// initView must follow ButterKnife.bind because it searches inside the bound gzxt_info.
		initView();
		initData();
		initEvent();
	}

	@Override
	public void initView() {
		info_add = (LinearLayout) gzxt_info.findViewById(R.id.xuetong_add_layout);
		
		info_huanhao = (TextView) gzxt_info.findViewById(R.id.huanhao);
		info_name = (TextView) gzxt_info.findViewById(R.id.name);
		info_intro = (TextView) gzxt_info.findViewById(R.id.intro);

	}

	
	@Override
	public void initData() {
		id = getIntent().getExtras().getLong("id");
		ad_id = MasterApplication.getInstance().getCurrentUserId();
		showProgressDialog(R.string.loading);
		// Every later request is chained from this reply, so nothing else loads unless it returns
		// error_code 200.
		HttpRequest.getztProductInfo(ad_id, id, 200, (task, response, err) -> {
			dismissProgressDialog();
			JSONObject jo = JSONObject.parseObject(response);
			if (jo == null) {
				showShortToast(R.string.get_failed);
				return;
			}
			PictureError data = JSON.parseObject(jo.toString(),
					PictureError.class);
			if (data.error_code == 200) {
				p_info = JSON.parseObject(jo.getJSONObject("data").toString(),
						ProductInform.class);
				// UI work from this callback is posted through runUiThread.
				runUiThread(() -> {
					setProductInfo();
				});
			} else {
				showShortToast(data.reason);
			}
		});
		
	}
	
	private void setGzkList(){
		// Rebuilds the dialog labels and sets the title of the stored library entry. If xt_id
		// matches no entry, the title is left unchanged.
		gzkNames = new String[gzInfos.size()];
		for(int i =0;i<gzInfos.size();i++){
			if(this.xt_id == gzInfos.get(i).id){
				xtk_title.setText("编号："+gzInfos.get(i).id+"，名称："+gzInfos.get(i).name);
			}
			gzkNames[i] = "编号："+gzInfos.get(i).id+"，名称："+gzInfos.get(i).name;
		}
	}

	private void setProductInfo(){
		info_add.setVisibility(View.GONE);
		info_name.setText(p_info.name);
		info_huanhao.setText(p_info.type_name);
		info_intro.setText(p_info.inf);
		Drawable drawable = null;
		// Only sex values 0, 1 and 3 have icons. Any other value leaves the name without one.
		switch (p_info.p_sex) {
		case 0:
			drawable = getResources().getDrawable(
					R.drawable.gzk_pdlist_ci2);
			break;
		case 1:
			drawable = getResources().getDrawable(
					R.drawable.gzk_pdlist_xiong2);
			break;
		case 3:
			drawable = getResources().getDrawable(
					R.drawable.gzk_sex3);
			break;
		}
		if(drawable != null){
			// Bounds must be set because setCompoundDrawables draws the drawable within its own
			// bounds.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());				
			info_name.setCompoundDrawables(drawable,null,null, null);
		}
		xt_id = p_info.xt_id;
		// The stored mode is restored before clearBg so that the tabs and panels match the
		// product.
		iszg = p_info.zg_flag;
		clearBg();
		
		// Parent ids are restored only for mode 0. Other modes start with zero ids, which must be
		// picked again if the user switches to mode 0.
		if(p_info.zg_flag == 0){
			fumlId = p_info.father_typeid;
			mumlId = p_info.mother_typeid;
			fuId = p_info.father_id;
			muId = p_info.mother_id;
		}
		
		// Only father1 is null-checked; when it is present, the other thirteen fields are set as
		// well.
		if(p_info.father1 != null){
			father_info.setText(p_info.father1);
			mother_info.setText(p_info.mother1);
			father2_1_info.setText(p_info.father2_1);
			mother2_1_info.setText(p_info.mother2_1);
			father2_2_info.setText(p_info.father2_2);
			mother2_2_info.setText(p_info.mother2_2);
			father3_1_info.setText(p_info.father3_1);
			mother3_1_info.setText(p_info.mother3_1);
			father3_3_info.setText(p_info.father3_3);
			mother3_3_info.setText(p_info.mother3_3);
			father3_2_info.setText(p_info.father3_2);
			mother3_2_info.setText(p_info.mother3_2);
			father3_4_info.setText(p_info.father3_4);
			mother3_4_info.setText(p_info.mother3_4);
		}
		
		
		// The catalogue and library lists load independently. The catalogue reply counts as
		// success on error_code 200, the library reply on 0.
		HttpRequest.getztType(ad_id, "publish",200 , (task,response,err) -> {
			JSONObject jo = JSONObject.parseObject(response);
			if (jo == null) {
				showShortToast(R.string.get_failed);
				return;
			}
			PictureError data = JSON.parseObject(jo.toString(),PictureError.class);
			if (data.error_code == 200) {
				typeLists = JSON.parseArray(jo.getJSONArray("data").toString(), TypeList.class);
				runUiThread(() -> {
					setTypeList();
				});
			} else {
				showShortToast(data.reason);
			}
		});
		
		HttpRequest.getgzkList(MasterApplication.getInstance().getCurrentUser().bindid,200, (task,response,err) -> {
			JSONObject jo = JSONObject.parseObject(response);
			if (jo == null) {
				showShortToast(R.string.get_failed);
				return;
			}
			PictureError data = JSON.parseObject(jo.toString(),PictureError.class);
			if (data.error_code == 0) {
				gzInfos = JSON.parseArray(jo.getJSONArray("list").toString(), GzInfo.class);
				runUiThread(() -> {
					setGzkList();
				});
			} else {
				showShortToast(data.reason);
			}
		});
	}
	
	
	private void setTypeList(){
		typeListNames = new String[typeLists.size()];
		for(int i=0;i<typeLists.size();i++){
			// Restoring the catalogue labels here lets them use catalogue names, and the mode 1
			// pigeon load it starts relabels the stored pigeon.
			if(fumlId == typeLists.get(i).id){
				fumuGezi.get(0).setText(typeLists.get(i).name);
				getPigeons(0,1);
			}
			
			if(mumlId == typeLists.get(i).id){
				fumuGezi.get(2).setText(typeLists.get(i).name);
				getPigeons(1,1);
			}
			typeListNames[i] = typeLists.get(i).name;			
		}
	}
	
	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public void initEvent() {
		
	}
}
