/*
 * Loads, shows, edits and submits a seller's auction verification record, and can file a
 * qualification request once that record exists. onCreate finds the views, fills the user's name
 * and shop and the province list, and starts loading the bank list. initEvent then wires the
 * listeners. Each onResume fetches the saved record, and setInfo copies it into the views and into
 * the fields check() and the save request use. Dialog picks and spinner changes write those fields
 * straight away; check() reads the text fields on save. The province and city spinners share
 * provincePosition and cityPosition, which index the parallel province and city tables.
 */
package com.lorvavio.backstage.zt.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.model.ErrorInfo;
import com.lorvavio.backstage.util.HttpRequest;
import com.lorvavio.backstage.widget.ReboundScrollView;
import com.lorvavio.backstage.zt.model.Bank_info;
import com.lorvavio.backstage.zt.model.PM_Auth;

import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.manager.HttpManager.OnHttpResponseListener;
import zuo.biao.library.manager.SystemBarTintManager;
import zuo.biao.library.ui.AlertDialog;
import zuo.biao.library.ui.ItemDialog;
import zuo.biao.library.util.StringUtil;

/** 
 * 第一次身份认证资料页面
 */
@SuppressLint("InlinedApi")
public class AuthOneActivity extends BaseActivity implements OnClickListener, OnFocusChangeListener{
	
	/**
	 * Builds a plain explicit intent with no extras; the screen loads all its data itself from the
	 * current user.
	 */
	public static Intent createIntent(Context context)
	{
		return new Intent(context, AuthOneActivity.class);
	}
	
	@Override
	public Activity getActivity() {
		return this;
	}
	
	/**
	 * Stays null until the first record request in onResume succeeds, so code that reads it must
	 * allow for null until then.
	 */
	private PM_Auth info = null;
	
	private TextView authone_aptitude;//申请资质
	private TextView authone_name;//姓名
	private TextView authone_shopname;//店铺名称
	private TextView authone_tname; //客户姓名
	private TextView authone_bname; //开户账户名字
	private ReboundScrollView authone_scrollview;
	private EditText authone_shrname;//收货人姓名
	private TextView authone_sex; //收货人性别
	private EditText authone_phone;//联系电话
	private EditText authone_telphone;//手机号码
	private EditText authone_email;//邮箱
	private EditText authone_qq;    //QQ
	private TextView authone_ddxd; //短信通知
	private EditText authone_address;   //联系地址
	private EditText authone_zip;      //邮政编码
	private EditText authone_bankname;//银行网点
	private TextView authone_bank;    //开户银行
	private EditText authone_bno;   //银行账号
	private LinearLayout authone_layout1;
	private LinearLayout authone_layout2;
	private LinearLayout authone_layout3;
	private LinearLayout authone_layout4;
	private LinearLayout authone_layout5;
	private LinearLayout authone_layout6;
	private LinearLayout authone_layout7;
	private LinearLayout authone_layout8;
	private LinearLayout authone_layout9;
	private LinearLayout authone_layout10;
	private LinearLayout authone_layout11;
	private LinearLayout authone_layout12;
	private LinearLayout authone_layout13;
	private LinearLayout authone_layout14;
	/**
	 * Index order matters: the sex dialog maps position 0 to sex 1 and position 1 to sex 0, and
	 * setInfo shows code 0 as the second name.
	 */
	private String sexNames[] = { "男", "女" };
	/**
	 * Position 0 here is stored as notice_phone 1 and position 1 as 0, matching how setInfo shows
	 * a loaded value.
	 */
	private String noticeNames[] = {"接收短信","不接收短信"};
	
	/**
	 * Rebuilt on each bank click with the placeholder at index 0, so dialog position p names
	 * banks.get(p - 1).
	 */
	private String bankNames[] = null; //开户银行
	/**
	 * Starts empty and is replaced only when the bank request succeeds; while it is empty, the
	 * bank click shows a failure toast instead of a dialog.
	 */
	private List<Bank_info> banks = new ArrayList<Bank_info>(); //开户银行
	private Spinner provinceSpinner = null;
	private Spinner citySpinner = null;
	private ArrayAdapter<String> provinceAdapter = null;
	private ArrayAdapter<String> cityAdapter = null;
	/**
	 * Index into province and the first index into city; 0 is the placeholder entry, which check()
	 * rejects.
	 */
	private int provincePosition = 0;
	/**
	 * Index into city[provincePosition]; reset to 0 whenever the province list is rebuilt by a
	 * user change.
	 */
	private int cityPosition = 0;
	
	/**
	 * Parallel to city: entry i names the province whose cities are city[i], 36 rows each, with
	 * the placeholder at 0.
	 */
	public static String[] province = new String[] {"请选择","安徽","北京","重庆","福建","甘肃","广东","广西","贵州","海南","河北","黑龙江","河南","湖北","湖南","江苏","江西","吉林","辽宁","内蒙古","宁夏","青海","山东","上海","山西","陕西", "四川","天津","新疆","西藏","云南","浙江","香港","澳门","台湾","国外"};
	/**
	 * Row i lists the cities of province[i]; for example, index 2 is 北京 with the single city 北京.
	 * Some names repeat within a row, such as 大理 at 1 and 4 in row 30.
	 */
	public static String[][] city = new String[][]{
		{"请选择"},//请选择，adapter用
		{"合肥","安庆","蚌埠","亳州","巢湖","滁州","阜阳", "贵池", "淮北","淮化", "淮南", "黄山", "九华山", "六安","马鞍山","宿州","铜陵","屯溪","芜湖","池州","宣城"},//安徽
		{"北京"},  //北京
		{"重庆"},  //重庆
		{"福州","福安","龙岩","南平","宁德","莆田","泉州","三明","邵武","石狮","永安", "武夷山", "厦门","漳州"},   //福建
		{"兰州","白银","定西","敦煌","甘南","金昌","酒泉","临夏","平凉","天水","武都","西峰","嘉峪关","武威","庆阳","陇南","临夏回族", "甘南藏族", "张掖"},  //甘肃
		{"广州", "潮阳", "潮州", "澄海", "东莞", "佛山", "河源", "惠州", "江门", "揭阳", "开平", "茂名", "梅州", "清远", "汕头", "汕尾", "韶关", "深圳", "顺德","阳江", "英德", "云浮","增城","湛江","肇庆","中山","珠海"},    //广东
		{"南宁","百色","北海","桂林","防城港","河池","柳州","钦州","梧州","贺州","贵港","来宾","崇左","玉林"},    //广西
		{"贵阳","安顺","毕节","都匀","凯里","六盘水","铜仁","兴义","玉屏","黔西","黔东","黔南","遵义"},   //贵州
		{"海口", "儋县", "陵水", "琼海", "三亚", "通什", "五指山", "儋州", "文昌", "东方", "万宁"},   //海南
		{"石家庄", "保定", "北戴河", "沧州", "承德", "丰润", "邯郸", "衡水", "廊坊", "南戴河", "秦皇岛", "唐山", "新城", "邢台", "张家口"},   //河北
		{"哈尔滨", "大庆", "大兴安岭", "鹤岗", "黑河", "佳木斯", "鸡西", "牡丹江", "齐齐哈尔", "七台河","双鸭山", "绥化", "伊春"},   //黑龙江
		{"郑州", "安阳", "鹤壁", "潢川", "焦作", "开封", "漯河", "洛阳", "南阳", "平顶山", "濮阳", "三门峡", "商丘", "新乡", "信阳", "许昌", "周口", "济源", "驻马店"},   //河南
		{"武汉", "恩施", "鄂州", "黄冈", "黄石", "荆门", "荆州", "潜江", "十堰", "随州", "武穴", "仙桃", "咸宁", "襄阳", "孝感", "天门", "恩施土家族", "神农架林区", "宜昌"},   //湖北
		{"长沙", "常德", "郴州", "衡阳", "怀化", "吉首", "娄底", "邵阳", "湘潭", "益阳", "岳阳", "永州", "张家界", "湘西土家族", "株洲"},   //湖南
		{"南京", "常熟", "常州", "海门", "淮安", "江都", "江阴", "昆山","连云港", "南通", "启东", "沭阳","苏州", "太仓", "泰州", "同里","无锡", "徐州", "盐城", "扬州","宜兴", "仪征", "张家港", "镇江","宿迁","周庄"},   //江苏
		{"南昌", "抚州", "赣州", "吉安", "景德镇", "井冈山","九江", "庐山", "萍乡", "上饶", "新余", "宜春","鹰潭"},   //江西
		{"长春", "白城", "白山", "辽源", "梅河", "吉林", "四平","松原", "通化", "延边朝鲜族"},   //吉林
		{"沈阳", "鞍山", "本溪", "朝阳", "大连", "丹东","抚顺", "阜新", "葫芦岛", "锦州", "辽阳", "盘锦","铁岭", "营口"},   //辽宁
		{"呼和浩特", "阿拉善盟", "包头", "赤峰","兴安盟", "通辽", "乌海", "乌兰浩特","鄂尔多斯", "呼伦贝尔", "巴彦淖尔","乌兰察布", "锡林郭勒"},    //内蒙古
		{"银川", "固源", "中卫", "石嘴山", "吴忠"},    //宁夏
		{"西宁", "德令哈", "格尔木", "果洛","海东", "海北","海西", "黄南", "海晏","玛沁", "同仁", "玉树"},  //青海
		{"济南", "滨州", "兖州", "德州","东营", "菏泽","济宁", "莱芜", "聊城","临沂", "蓬莱", "青岛", "曲阜", "日照", "泰安","潍坊","威海", "烟台", "枣庄", "淄博"}, //山东
		{"上海","崇明","朱家角"},   //上海
		{"太原","长治","大同","候马","晋城","晋中","吕梁市", "临汾", "宁武", "朔州", "忻州", "阳泉", "榆次", "运城"},  //山西
		{"西安", "安康", "宝鸡", "汉中", "渭南", "商洛", "绥德", "铜川", "咸阳", "延安", "榆林"},   //陕西
		{"成都","巴中","达州","德阳","都江堰","眉山","涪陵","广安","广元","九寨沟","康定","乐山","泸州","马尔康","绵阳","南充","内江","攀枝花","遂宁","汶川", "西昌","雅安","宜宾","资阳","阿坝","甘孜","凉山","自贡"},  //四川
		{"天津"}, //天津
		{"乌鲁木齐", "阿克苏", "阿勒泰", "阿图什", "博乐", "昌吉", "哈密", "和田", "喀什", "克拉玛依", "库尔勒", "奎屯", "石河子", "塔城", "吐鲁番", "阿拉尔", "图木舒克", "五家渠", "阜康", "米泉", "乌苏", "伊宁"}, //新疆 
		{"拉萨", "阿里", "昌都", "林芝", "那曲", "日喀则", "山南"},    //西藏
		{"昆明", "大理", "保山", "楚雄","大理", "东川", "个旧", "景洪", "开远", "临沧", "丽江", "六库", "潞西", "曲靖", "思茅", "文山", "西双版纳", "玉溪", "中甸", "红河", "德宏", "怒江", "迪庆", "昭通"},  //云南
		{"杭州", "安吉", "慈溪", "定海", "奉化", "海盐", "黄岩", "湖州", "嘉兴", "金华", "临安", "临海", "丽水", "宁波", "瓯海", "平湖", "千岛湖", "衢州", "瑞安", "绍兴", "嵊州", "台州", "温岭", "舟山", "温州"},  //浙江
		{"香港", "九龙"},
		{"澳门"},
		{"台北", "基隆", "台南", "高雄", "嘉义", "新竹", "台中"}, //台湾
		{"其它","英国","美国","德国","法国","荷兰","新加坡","新西兰","比利时","意大利"}, //国外
	};
	
	/**
	 * Values sent by the save request; setInfo loads some of them, the dialogs set others, and
	 * check() reads the rest from the views.
	 */
	private String qq;
	private String email; //联系邮箱
	private String phone; //联系电话
	private String zip;   //邮政编码
	private String tpl_city; //城市
	private String tpl_prov; //省份
	private String address; //联系地址。
	private String tname;   //客户姓名
	private String shopname;   //店铺名称
	private String shrname;  //收货人姓名
	private int sex;   //性别
	private String telphone; //手机号码
	private int notice_phone; // 短信通知
	private String bankname; //银行网点
	private String bank; //开户银行
	private String bno; //银行账号
	private String bank_name;  //开户银行账户名字
	
	/**
	 * The layout must be set before any findViewById, and initView must run before initData and
	 * initEvent because both use the fields it fills.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zt_authone);
        // The translucent status bar flag exists only from API 19 on; the tint manager then
        // colours the area behind it to match the top bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {  
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);  
        }  
        SystemBarTintManager tintManager = new SystemBarTintManager(this);  
        tintManager.setStatusBarTintEnabled(true);  
        tintManager.setStatusBarTintResource(R.color.topbar_ztbg_blue);//通知栏所需颜色
        
        findViewById(R.id.topbar).setBackgroundResource(R.color.topbar_ztbg_blue);
        
        initView();
        initData();
        initEvent();
    }

    /**
     * Caches every view reference once. The layout rows are kept only as scroll targets for
     * onFocusChange.
     */
    public void initView(){
    	authone_aptitude = (TextView) findViewById(R.id.authone_aptitude);
    	authone_name = (TextView) findViewById(R.id.authone_name);
    	authone_shopname = (TextView) findViewById(R.id.authone_shopname);
    	authone_tname = (TextView) findViewById(R.id.authone_tname);
    	authone_bname = (TextView) findViewById(R.id.authone_bname);
    	
    	authone_scrollview = (ReboundScrollView) findViewById(R.id.authone_scrollview);
    	authone_shrname = (EditText) findViewById(R.id.authone_shrname);
    	authone_sex = (TextView) findViewById(R.id.authone_sex);
    	authone_phone = (EditText) findViewById(R.id.authone_phone);
    	authone_telphone = (EditText) findViewById(R.id.authone_telphone);
    	authone_email = (EditText) findViewById(R.id.authone_email);
    	authone_qq = (EditText) findViewById(R.id.authone_qq);
    	authone_ddxd = (TextView) findViewById(R.id.authone_ddxd);
    	authone_address = (EditText) findViewById(R.id.authone_address);     
    	authone_zip = (EditText) findViewById(R.id.authone_zip);
    	authone_bno = (EditText) findViewById(R.id.authone_bno);
    	authone_bankname = (EditText) findViewById(R.id.authone_bankname);
    	authone_bank = (TextView) findViewById(R.id.authone_bank);
    	
    	
    	authone_layout1 = (LinearLayout) findViewById(R.id.authone_layout1);
    	authone_layout2 = (LinearLayout) findViewById(R.id.authone_layout2);
    	authone_layout3 = (LinearLayout) findViewById(R.id.authone_layout3);
    	authone_layout4 = (LinearLayout) findViewById(R.id.authone_layout4);
    	authone_layout5 = (LinearLayout) findViewById(R.id.authone_layout5);
    	authone_layout6 = (LinearLayout) findViewById(R.id.authone_layout6);
    	authone_layout7 = (LinearLayout) findViewById(R.id.authone_layout7);
    	authone_layout8 = (LinearLayout) findViewById(R.id.authone_layout8);
    	authone_layout9 = (LinearLayout) findViewById(R.id.authone_layout9);
    	authone_layout10 = (LinearLayout) findViewById(R.id.authone_layout10);
    	authone_layout11 = (LinearLayout) findViewById(R.id.authone_layout11);
    	authone_layout12 = (LinearLayout) findViewById(R.id.authone_layout12);
    	authone_layout13 = (LinearLayout) findViewById(R.id.authone_layout13);
    	authone_layout14 = (LinearLayout) findViewById(R.id.authone_layout14);
    	
    	provinceSpinner = (Spinner)findViewById(R.id.spin_province);
		citySpinner = (Spinner) findViewById(R.id.spin_city);
    }
    
    /**
     * Fills only what the current user object already holds. The rest of the form waits for the
     * record request made in onResume.
     */
    public void initData(){
    	tvBaseTitle.setText("卖方拍卖认证资料管理");
    	authone_name.setText(BackStageApplication.getInstance_2().getCurrentUser().name);
    	shopname = BackStageApplication.getInstance_2().getCurrentUser().shopname;
    	authone_shopname.setText(shopname);
    	
    	provinceAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, province);
		provinceSpinner.setAdapter(provinceAdapter);
		// Runs once per creation, unlike the record request, which repeats on every resume.
		getBankArray(); //获取开户银行
    }
    
    /**
	 * 获取开户行
	 */
	private void getBankArray(){
		// Here success is error_code 0, not the 200 the other requests in this class check. On
		// success the "result" array becomes the banks list.
		HttpRequest.getZTBanks(1, new OnHttpResponseListener(){

			@Override
			public void onHttpResponse(int requestCode, String resultJson, Exception exception) {
				dismissProgressDialog();
				JSONObject myObj = JSONObject.parseObject(resultJson);
				// A null parse result covers an empty or unparseable response body, which the
				// toast reports as a failed fetch.
				if (myObj == null) {
					showShortToast(R.string.get_failed);
				} else {
					ErrorInfo errorInfo = JSON.parseObject(myObj.toString(), ErrorInfo.class);
					if (errorInfo.error_code == 0) {
						JSONArray jb_info = myObj.getJSONArray("result");
						banks = JSON.parseArray(jb_info.toJSONString(), Bank_info.class);
					} else {
						showShortToast(errorInfo.reason);
					}
				}
			}
		});
	}
    
    /**
     * Refetches on every resume, so returning to the screen reloads the saved record into the form
     * and overwrites unsaved edits.
     */
    @Override
    protected void onResume() {
    	super.onResume();
    	showProgressDialog(R.string.loading);
    	HttpRequest.getZTPMAuth(BackStageApplication.getInstance_2().getCurrentUserId(), 2, 1, new OnHttpResponseListener() {

			@Override
			public void onHttpResponse(int requestCode, String resultJson, Exception exception) {
				dismissProgressDialog();
				JSONObject myObj = JSONObject.parseObject(resultJson);
				if (myObj == null) {
					showShortToast(R.string.get_failed);
				} else {
					ErrorInfo errorInfo = JSON.parseObject(myObj.toString(), ErrorInfo.class);
					// On success the "data" object becomes info, and setInfo runs through
					// runUiThread because it touches views.
					if (errorInfo.error_code == 200) {
						JSONObject jb_info = myObj.getJSONObject("data");
						info = JSON.parseObject(jb_info.toJSONString(), PM_Auth.class);
						runUiThread(new Runnable(){
							@Override
							public void run() {
								setInfo();
							}});
					} else {
						showShortToast(errorInfo.reason);
					}
				}
			}
		});
    }
    
    /**
     * Copies info into the views and into the fields that are not read back from the text boxes:
     * sex, notice flag, bank, account name, province and city. It then rebuilds both spinners to
     * match the stored place.
     */
    @SuppressLint("SimpleDateFormat")
	private void setInfo(){
    	authone_tname.setText(info.mname);
    	bank_name = info.mbank_uname;
    	authone_bname.setText(bank_name);
    	authone_shrname.setText(info.shname);
    	
    	// A stored sex of 0 shows 女 and any other value shows 男, which is the reverse order of
    	// sexNames.
    	sex = info.msex;
    	if(sex == 0){
    		authone_sex.setText("女");
    	}else{
    		authone_sex.setText("男");
    	}
    	
    	authone_phone.setText(info.mtel);
    	authone_telphone.setText(info.movtel);
        authone_email.setText(info.memail);
        authone_qq.setText(info.muserqq);
        // Only 0 means no text messages; any other value shows the receive option.
        notice_phone = info.notice_phone;
        if(notice_phone == 0){
        	authone_ddxd.setText("不接收短信");
        }else{
        	authone_ddxd.setText("接收短信");
        }
        
        tpl_prov = info.mtpl_prov; //省份
        tpl_city = info.mtpl_city; //城市
        authone_address.setText(info.maddr);   //联系地址
        authone_zip.setText(info.mzip);   //邮政编码
        authone_bno.setText(info.maccounts);  //银行账号
        authone_bankname.setText(info.mbank); //银行网点名称
        bank = info.bank_name;
        // A null bank shows the placeholder, and check() later refuses that placeholder.
        if(bank == null){
        	authone_bank.setText("请选择");
        }else{
        	authone_bank.setText(bank);
        }
        provinceAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, province);
		provinceSpinner.setAdapter(provinceAdapter);
		// If the stored province name is not in the table, the current provincePosition is kept.
		// On a first load that is 0, the placeholder.
		provincePosition = getProvincePosition(info.mtpl_prov);
		provinceSpinner.setSelection(provincePosition,true);
		
		// The city list is built here before the province listener sees the new selection, so that
		// listener finds a matching position and keeps the stored city.
		cityAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, city[provincePosition]);
		citySpinner.setAdapter(cityAdapter);
		// Same rule as the province: the last matching index is used, or the current cityPosition
		// if none matches.
		cityPosition = getCityPosition(provincePosition, info.mtpl_city);
		citySpinner.setSelection(cityPosition,true);
		
		// Only fgaudit 1 counts as approved, shown in green; any other value shows not approved in
		// red.
		if(info.fgaudit == 1){
			authone_aptitude.setText("已通过");
			authone_aptitude.setTextColor(Color.parseColor("#008000"));
		}else{
			authone_aptitude.setText("未通过");
			authone_aptitude.setTextColor(getResources().getColor(R.color.red));
		}
    }
    
    /**
     * Buttons open pickers or submit, text fields scroll their row into view on focus, and the
     * spinners keep the position fields in step.
     */
    public void initEvent(){
    	authone_sex.setOnClickListener(this);
    	authone_ddxd.setOnClickListener(this);
    	authone_bank.setOnClickListener(this);
    	findViewById(R.id.authone_save).setOnClickListener(this);
    	authone_aptitude.setOnClickListener(this);
    	
    	authone_shrname.setOnFocusChangeListener(this);
    	authone_phone.setOnFocusChangeListener(this);
    	authone_telphone.setOnFocusChangeListener(this);
    	authone_email.setOnFocusChangeListener(this);
    	authone_qq.setOnFocusChangeListener(this);
    	authone_address.setOnFocusChangeListener(this);
    	authone_zip.setOnFocusChangeListener(this);
    	authone_bankname.setOnFocusChangeListener(this);
    	authone_bno.setOnFocusChangeListener(this);
    	
    	//省份变化触发事件
    	provinceSpinner
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						// A selection that matches the list already built (as set by setInfo) keeps the chosen city.
						if (cityAdapter != null && position == provincePosition) {
							return;
						}
						// A user-chosen province always starts at its first city, since the old
						// city index may not exist in the new row.
						cityPosition = 0;
						cityAdapter = new ArrayAdapter<String>(context,
								android.R.layout.simple_spinner_item,
								city[position]);
						citySpinner.setAdapter(cityAdapter);
						// Set only after the new list is attached, so the guard above compares
						// against the list now showing.
						provincePosition = position;
						citySpinner.setSelection(cityPosition);
					}

					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
		// Tracks the chosen city so that check() can read city[provincePosition][cityPosition]
		// without asking the spinner.
		citySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				cityPosition = position;
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
    }
    
    /**
     * One handler for all clicks, picked by view id. The bank case needs the banks list to be
     * loaded first.
     */
    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.authone_save://保存信息
			// check() both validates and fills the fields passed below, so it must run first. On
			// false it has already shown a toast.
			if(check()){
				showProgressDialog(R.string.saving);
				HttpRequest.authOne(BackStageApplication.getInstance_2().getCurrentUserId(), 
						BackStageApplication.getInstance_2().getCurrentUser().bindid, 
						BackStageApplication.getInstance_2().getCurrentUser().bindname, 
						"regInfo", shopname, tname, shrname, email, phone, tpl_prov, tpl_city, address, zip, 
						qq, telphone, bankname, bank_name, bank, bno, notice_phone, sex, 0, 1,  new OnHttpResponseListener(){

							@Override
							public void onHttpResponse(int requestCode,
									String resultJson, Exception exception) {
								dismissProgressDialog();
								JSONObject myObj = JSONObject
										.parseObject(resultJson);
								if (myObj == null) {
									showShortToast(R.string.save_failed);
								} else {
									ErrorInfo errorInfo = JSON.parseObject(
											myObj.toString(), ErrorInfo.class);
									// On success the screen closes, and the server's reason is
									// shown as a toast whether or not the save succeeded.
									if (errorInfo.error_code == 200) {
										finish();
									}
									showShortToast(errorInfo.reason);
								}
							}
						});
			}
			break;
		case R.id.authone_aptitude://申请资质
			// A qualification request needs a saved record, judged by a non-empty customer name in
			// the loaded info.
			if(info == null || StringUtil.getString(info.mname).equals("")){
				showShortToast("请先提交资料再申请");
				return;
			}
			if(info.fgaudit == 1){
				showShortToast("您已通过申请");
				return;
			}
			// The request is sent only after the user confirms; on success the screen closes and
			// the reason toast is still shown.
			new AlertDialog(context, "", "您确定提交资质申请吗？", true, 0, new AlertDialog.OnDialogButtonClickListener() {
				@Override
				public void onDialogButtonClick(int requestCode, boolean isPositive) {
					if (isPositive) {
						showProgressDialog(R.string.adding);
						HttpRequest.ZTPMSQ(BackStageApplication.getInstance_2().getCurrentUserId(), 0, new OnHttpResponseListener(){

							@Override
							public void onHttpResponse(int requestCode, String resultJson, Exception exception){
								dismissProgressDialog();
								JSONObject myObj = JSONObject.parseObject(resultJson);
								if (myObj == null) {
									showShortToast(R.string.save_failed);
								} else {
									ErrorInfo errorInfo = JSON.parseObject(myObj.toString(), ErrorInfo.class);
									if (errorInfo.error_code == 200) {
										finish();
									} 
									showShortToast(errorInfo.reason);
								}
							}
						});
					}
				}
			}).show();
			break;
		case R.id.authone_sex:
			new ItemDialog(context, sexNames, 0, new ItemDialog.OnDialogItemClickListener() {
				@Override
				public void onDialogItemClick(int requestCode,int position, String item) {
					// Picking 男 (position 0) stores 1 and 女 (position 1) stores 0, the same codes
					// setInfo reads.
					switch (position) {
					case 0:
						sex = 1;
						break;
					case 1:
						sex = 0;
						break;
					default:
						break;
					}
					authone_sex.setText(sexNames[position]);
				}
			}).show();
			break;
		case R.id.authone_ddxd:
			new ItemDialog(context, noticeNames, 0, new ItemDialog.OnDialogItemClickListener() {
				@Override
				public void onDialogItemClick(int requestCode,int position, String item) {
					// Picking 接收短信 stores 1 and 不接收短信 stores 0.
					switch (position) {
					case 0:
						notice_phone = 1;
						break;
					case 1:
						notice_phone = 0;
						break;
					default:
						break;
					}
					authone_ddxd.setText(noticeNames[position]);
				}
			}).show();
			break;
		case R.id.authone_bank:
			if(banks == null || banks.size() == 0){
				showShortToast("信息获取失败");
			}else{
				// The array has one more slot than banks for the leading placeholder. With 3 banks
				// it holds 4 names, and position 2 names banks.get(1).
				bankNames = new String[banks.size()+1];
				bankNames[0] = "请选择";
				for(int i = 0; i< banks.size(); i++){
					bankNames[i+1] = banks.get(i).bank_name;
				}
				
				new ItemDialog(context, bankNames, 0, new ItemDialog.OnDialogItemClickListener() {
					@Override
					public void onDialogItemClick(int requestCode,int position, String item) {
						// Stores the display name, so picking the placeholder sets bank to 请选择,
						// which check() rejects.
						bank = bankNames[position];
						authone_bank.setText(bankNames[position]);
					}
				}).show();
			}
			break;
		}
	}

	/**
     * 判断数据是否完善
     */
    private boolean check(){
    	// The validations run in a fixed order and stop at the first failure, which shows its own
    	// toast. Each check that passes writes its field, so a failed run can leave earlier fields
    	// updated.
    	boolean result = false;
		// Read from a display view that setInfo fills; the user cannot type it here.
		tname = StringUtil.getTrimedString(authone_tname);
    	shrname = StringUtil.getTrimedString(authone_shrname);
    	if (shrname.equals("")) {
			showShortToast("收货人姓名不能为空");
		}else {
			phone = StringUtil.getTrimedString(authone_phone);
        	// Only length is tested: "12345" fails, while any seven characters after trimming
        	// pass.
        	if (phone.length() < 7) {
    			showShortToast("请输入正确的联系电话号码");
    		}else {
    			telphone = StringUtil.getTrimedString(authone_telphone);
            	if (!StringUtil.isPhone(telphone)) {
        			showShortToast("请输入正确的手机号码");
        		}else {
        			qq = StringUtil.getTrimedString(authone_qq);
                	// QQ and zip are optional, but when given they must be numeric.
                	if(!qq.equals("") && !StringUtil.isNumer(qq)){
                		showShortToast("联系QQ不正确，只能填数字");
        			}else {
        				// Position 0 is the placeholder, so no province has been chosen.
        				if(provincePosition == 0){
        					showShortToast("请选择所在省份");
        					return result;
        				}
    					// Derived from the spinner positions, not from the stored text. For
    					// example, positions 30 and 4 give 云南 and 大理.
    					tpl_prov = province[provincePosition];
        				tpl_city = city[provincePosition][cityPosition];
        				// Email is only trimmed; it is not checked for format.
        				email = StringUtil.getTrimedString(authone_email);
    					address = StringUtil.getTrimedString(authone_address);
    					// Two trimmed characters is the minimum, so "北京" passes and "京" fails.
    					if (address.length() < 2) {
    		    			showShortToast("联系地址不能为空且不能少于两个字");
    					}else {
    						zip = StringUtil.getTrimedString(authone_zip);
    						if(!zip.equals("") && !StringUtil.isNumer(zip)){
    							showShortToast("邮政编码只能填数字");
    	        			}else{
    	        				// The trimmed-empty test comes first so a null bank never reaches
    	        				// equals; the placeholder also counts as unset.
    	        				if(StringUtil.getTrimedString(bank).equals("") || bank.equals("请选择")){
									showShortToast("请选择开户银行");
									return result;
								}else{
									bankname = StringUtil.getTrimedString(authone_bankname);
									if (bankname.equals("")) {
										showShortToast("银行网点不能为空");
									}else{
										bno = StringUtil.getTrimedString(authone_bno);
										if(bno.equals("")){
											showShortToast("银行账号不能为空");
										}else{
											result = true;
										}
									}
								}
    	        			}
    					}
        			}
        		}
    		}
		}
    	return result;
    }
    
    /**
     * Adds nothing beyond the superclass; no other screen's result is handled here.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * The top bar's return button asks before leaving, like the back key below.
     */
    @Override
	public void onReturnClick(View v) {
    	new AlertDialog(context, "", "您确定退出吗?", true, 0, new AlertDialog.OnDialogButtonClickListener() {
			@Override
			public void onDialogButtonClick(int requestCode, boolean isPositive) {
				if (isPositive) {//现在就退出
					finish();
				}
			}
    	}).show();
	}
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			new AlertDialog(context, "", "您确定退出吗?", true, 0, new AlertDialog.OnDialogButtonClickListener() {
				@Override
				public void onDialogButtonClick(int requestCode, boolean isPositive) {
					if (isPositive) {//现在就退出
						finish();
					}
				}
			}).show();
			// Returning true consumes the back key, so the activity closes only through the
			// dialog's positive button.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
    
    /**
     * 根据不同的焦点，改变父控件的位置
     */
    @Override
	public void onFocusChange(View v, boolean hasFocus) {
    	// Each field scrolls its own row to the top of the scroll view. The phone fields go to
    	// rows 3 and 4 and the bank fields to rows 12 and 14. Rows with no editable field get no
    	// case.
    	switch(v.getId()){
		case R.id.authone_shrname: //收货人姓名
			if(hasFocus){
				// post queues the scroll on the view's message queue, so it runs after the current
				// focus event has finished.
				authone_scrollview.post(new Runnable(){
				 @Override
				 public void run() {
					authone_scrollview.smoothScrollTo(0, authone_layout1.getTop());
				 }
			   });
			}
			
			break;
		case R.id.authone_phone: //联系电话
			if(hasFocus){
				authone_scrollview.post(new Runnable(){
				 @Override
				 public void run() {
					authone_scrollview.smoothScrollTo(0, authone_layout3.getTop());
				 }
			   });
			}
			
			break;
			
		case R.id.authone_telphone: //联系手机
			if(hasFocus){
				authone_scrollview.post(new Runnable(){
				 @Override
				 public void run() {
					authone_scrollview.smoothScrollTo(0, authone_layout4.getTop());
				 }
			   });
			}
			
			break;
			
		case R.id.authone_email: //联系邮箱
			if(hasFocus){
				authone_scrollview.post(new Runnable(){
				 @Override
				 public void run() {
					authone_scrollview.smoothScrollTo(0, authone_layout5.getTop());
				 }
			   });
			}
			break;
			
		case R.id.authone_qq://联系QQ
			if(hasFocus){
				authone_scrollview.post(new Runnable(){
				 @Override
				 public void run() {
					authone_scrollview.smoothScrollTo(0, authone_layout6.getTop());
				 }
			   });
			}
			break;
			
		case R.id.authone_address://联系地址
			if(hasFocus){
				authone_scrollview.post(new Runnable(){
				 @Override
				 public void run() {
					authone_scrollview.smoothScrollTo(0, authone_layout9.getTop());
				 }
			   });
			}
			break;	
			
		case R.id.authone_zip://邮政编码
			if(hasFocus){
				authone_scrollview.post(new Runnable(){
				 @Override
				 public void run() {
					authone_scrollview.smoothScrollTo(0, authone_layout10.getTop());
				 }
			   });
			}
			break;
			
		case R.id.authone_bankname://银行网点
			if(hasFocus){
				authone_scrollview.post(new Runnable(){
				 @Override
				 public void run() {
					authone_scrollview.smoothScrollTo(0, authone_layout12.getTop());
				 }
			   });
			}
			break;
			
		case R.id.authone_bno://银行账号
			if(hasFocus){
				authone_scrollview.post(new Runnable(){
				 @Override
				 public void run() {
					authone_scrollview.smoothScrollTo(0, authone_layout14.getTop());
				 }
			   });
			}
			break;
		}
    }
    
	/**
     * 获取省份的下标
     */
    private int getProvincePosition(String name){
    	// No break: the last match wins, and when nothing matches, the field's current value is
    	// returned unchanged.
    	for(int i = 0; i < province.length; i++){
    		if(province[i].equals(name)){
    			// Writes the shared field as well as returning it, so the spinner listeners see
    			// the same value.
    			provincePosition = i;
    		}
    	}
		return provincePosition;
    }
    
    /**
     * 获取城市的下标
     */
    private int getCityPosition(int i, String name){
    	// With a repeated name the later index wins; 大理 in row 30 gives 4, not 1.
    	for(int i1 = 0; i1 < city[i].length; i1++){
    		if(city[i][i1].equals(name)){
    			cityPosition = i1;
    		}
    	}
		return cityPosition;
    }
    
}
