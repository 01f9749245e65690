/*
 * Runs a form that creates or edits a pairing of one male and one female product, each chosen from
 * a category list and then that category's product list. loadData reads the optional Partner and
 * the pairing count from the Intent, then asks the presenter for both top-level category lists and
 * the order options. The presenter's replies arrive through the CreatePartnerView callbacks and
 * fill the lists behind the picker dialogs. Each picker's choice comes back through
 * onDialogItemClick, and submit checks the form and passes it to the presenter.
 */
package com.lorvavio.backstage.surface.exhibition.surface;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.exhibition.enumeration.Gander;
import com.lorvavio.backstage.surface.exhibition.model.Category;
import com.lorvavio.backstage.surface.exhibition.model.Partner;
import com.lorvavio.backstage.surface.exhibition.presenter.CreatePartnerPresenter;
import com.lorvavio.backstage.surface.exhibition.view.CreatePartnerView;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.widget.dialog.ItemDialog;
import com.dravavik.common.basic.BaseActivity;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view, the dialog item listener and the toggle listener at once, so all
 * three write into the same fields that submit reads.
 */
public class CreatePartnerActivity extends BaseActivity<CreatePartnerPresenter> implements CreatePartnerView,
        ItemDialog.OnDialogItemClickListener, ToggleButton.OnCheckedChangeListener {

    /**
     * Extra keys shared by startCustomActivity and loadData; if they differ, loadData reads null
     * and 0 and the form opens in create mode.
     */
    private static final String INTENT_EXTRA_PARTNER_ENTITY = "partnerEntity";
    private static final String INTENT_EXTRA_PARTNER_TOTAL = "partnerTotal";

    /**
     * Codes handed to each ItemDialog and passed back to onDialogItemClick; they only choose the
     * switch branch, so each must be distinct.
     */
    private static final int REQUEST_CODE_INDEX_SELECT = 0x1030;
    private static final int REQUEST_CODE_MALE_CATEGORY = 0x1010;
    private static final int REQUEST_CODE_MALE_PRODUCE = 0x1011;
    private static final int REQUEST_CODE_FEMALE_CATEGORY = 0x1020;
    private static final int REQUEST_CODE_FEMALE_PRODUCE = 0x1021;
    /**
     * Sale flag sent on submit: copied from the Partner in edit mode, then set to 0 or 1 by the
     * toggle; a new pairing starts at 0.
     */
    private long status;
    /**
     * Ids of the chosen male and female products; -1 means nothing has been chosen yet, and submit
     * refuses to proceed.
     */
    private long maleId = -1;
    private long femaleId = -1;
    @BindView(R.id.common_header_back_iv)
    ImageView commonHeaderBackTv;
    @BindView(R.id.common_header_title_tv)
    TextView commonHeaderTitleTv;
    @BindView(R.id.common_header_option_tv)
    TextView commonHeaderOptionTv;
    @BindView(R.id.common_header_root)
    RelativeLayout commonHeaderRoot;
    @BindView(R.id.partner_name_editor)
    EditText partnerNameEditor;
    @BindView(R.id.partner_male_category)
    TextView partnerMaleCategory;
    @BindView(R.id.partner_male_produce)
    TextView partnerMaleProduce;
    @BindView(R.id.partner_female_category)
    TextView partnerFemaleCategory;
    @BindView(R.id.partner_female_produce)
    TextView partnerFemaleProduce;
    @BindView(R.id.partner_index_select)
    TextView partnerIndexSelect;
    @BindView(R.id.partner_vip_editor)
    EditText partnerVipEditor;
    @BindView(R.id.partner_price_editor)
    EditText partnerPriceEditor;
    @BindView(R.id.partner_purchase_switch)
    ToggleButton partnerPurchaseSwitch;
    @BindView(R.id.partner_describe_editor)
    EditText partnerDescribeEditor;
    @BindView(R.id.partner_submit_button)
    TextView partnerSubmitButton;
    /**
     * orderId holds the Partner's order in edit mode or the id of the picked index entry; partId
     * is the Partner's own id and stays 0 for a new pairing.
     */
    private long orderId;
    private long partId;
    private Partner partner;
    /**
     * True only when a Partner extra was supplied; it decides between edit and create behaviour in
     * prefill, order arithmetic and submit.
     */
    private boolean editEnable;
    private int total;
    /**
     * Set through setClassCount and added to orderId for a new pairing on submit.
     */
    private int classCount;
    /**
     * Lists behind the picker dialogs; a dialog position indexes straight into its list, so a list
     * must not change between opening a dialog and handling its pick.
     */
    private List<Category> maleCategory = new ArrayList<>();
    private List<Category> maleProduce = new ArrayList<>();
    private List<Category> femaleCategory = new ArrayList<>();
    private List<Category> femaleProduce = new ArrayList<>();
    private List<Category> indexCategory = new ArrayList<>();

    /**
     * Opens the form for a result; a null partner means create, an existing one means edit, and
     * total is the current pairing count used for the default index label.
     */
    public static void startCustomActivity(Activity activity, Partner partner, int total, int requestCode) {
        Intent intent = new Intent(activity, CreatePartnerActivity.class);
        intent.putExtra(INTENT_EXTRA_PARTNER_ENTITY, partner);
        intent.putExtra(INTENT_EXTRA_PARTNER_TOTAL, total);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected CreatePartnerPresenter initPresenter() {
        return new CreatePartnerPresenter();
    }

    @Override
    protected int getPlatformType() {
        return MasterPreferencesUtils.getInstance(getContext()).getPlatform();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_partner;
    }

    /**
     * Reads the extras, then requests the male and female top-level categories with parent id 0
     * and the index options. The replies come back through getCategoryOrProduceResult and
     * getPartnerSelectedResult.
     */
    @Override
    public void loadData() {
        partner = getIntent().getParcelableExtra(INTENT_EXTRA_PARTNER_ENTITY);
        editEnable = !EmptyUtils.isObjectEmpty(partner);
        total = getIntent().getIntExtra(INTENT_EXTRA_PARTNER_TOTAL, 0);

        presenter.getCategoryOrProduce(true, 0, Gander.MALE.getCode());
        presenter.getCategoryOrProduce(true, 0, Gander.FEMALE.getCode());

        presenter.getPartnerSelect(editEnable);
    }

    /**
     * In edit mode this copies the Partner into the form and into the ids used on submit, so an
     * untouched edit resubmits the same male, female, order and sale values. The female category
     * label is filled later, when the female category list arrives. For a new pairing the index
     * label is formatted with total + 1; for example, total 3 shows 4. The toggle listener is
     * attached after setChecked, so the prefill does not pass through onCheckedChanged.
     */
    @SuppressLint("DefaultLocale")
    @Override
    public void bindView() {
        commonHeaderBackTv.setVisibility(View.VISIBLE);
        commonHeaderTitleTv.setText(EmptyUtils.isObjectEmpty(partner) ? "新增配对" : "修改配对");
        if (!EmptyUtils.isObjectEmpty(partner)) {
            partnerNameEditor.setText(EmptyUtils.isObjectEmpty(partner.getPdName()) ? "" : partner.getPdName());
            partnerVipEditor.setText(String.valueOf(partner.getPriceMember()));
            partnerPriceEditor.setText(String.valueOf(partner.getPrice()));

            partnerIndexSelect.setSelected(partner.getSale() >= 1);

            orderId = partner.getOrderId();
            partId = partner.getiD();
            status = partner.getSale();
            maleId = partner.getGongid();
            femaleId = partner.getMuid();

            partnerDescribeEditor.setText(EmptyUtils.isObjectEmpty(partner.getRemark()) ? "" : partner.getRemark());
            partnerPurchaseSwitch.setChecked(status >= 1);

            partnerMaleCategory.setText(partner.getOrder());
            partnerMaleProduce.setText(partner.getGongName());

            partnerFemaleProduce.setText(partner.getMuName());
        }
        if (!editEnable) {
            partnerIndexSelect.setText(String.format("第%d配对", total + 1));
        }
        partnerPurchaseSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * Handles the header back arrow, the five pickers and submit. Each picker copies titles (order
     * labels for the index) into an array in list order, so a dialog position maps to the same
     * list index. An empty list gives an empty array, shown with a placeholder string.
     */
    @OnClick({R.id.common_header_back_iv, R.id.partner_male_category, R.id.partner_male_produce,
            R.id.partner_female_category, R.id.partner_female_produce, R.id.partner_index_select, R.id.partner_submit_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_header_back_iv:
                finish();
                break;
            case R.id.partner_male_category:
                String[] maleClass = new String[maleCategory.size()];
                for (int index = 0; index < maleCategory.size(); index++) {
                    maleClass[index] = maleCategory.get(index).getTitle();
                }
                new ItemDialog(getContext(), maleClass, "选择配对目录", REQUEST_CODE_MALE_CATEGORY, "暂无选项", this).show();
                break;
            case R.id.partner_male_produce:
                String[] maleProduce = new String[this.maleProduce.size()];
                for (int index = 0; index < maleProduce.length; index++) {
                    maleProduce[index] = this.maleProduce.get(index).getTitle();
                }
                new ItemDialog(getContext(), maleProduce, "选择配对展品", REQUEST_CODE_MALE_PRODUCE, "暂无选项", this).show();
                break;
            case R.id.partner_female_category:
                String[] femaleClass = new String[femaleCategory.size()];
                for (int index = 0; index < femaleCategory.size(); index++) {
                    femaleClass[index] = femaleCategory.get(index).getTitle();
                }
                new ItemDialog(getContext(), femaleClass, "选择配对目录", REQUEST_CODE_FEMALE_CATEGORY, "暂无选项", this).show();
                break;
            case R.id.partner_female_produce:
                String[] femaleProduce = new String[this.femaleProduce.size()];
                for (int index = 0; index < femaleProduce.length; index++) {
                    femaleProduce[index] = this.femaleProduce.get(index).getTitle();
                }
                new ItemDialog(getContext(), femaleProduce, "选择配对展品", REQUEST_CODE_FEMALE_PRODUCE, "暂无选项", this).show();
                break;
            case R.id.partner_index_select:
                String[] partner = new String[indexCategory.size()];
                for (int index = 0; index < indexCategory.size(); index++) {
                    partner[index] = indexCategory.get(index).getOrder();
                }
                new ItemDialog(getContext(), partner, "选择配对序号", REQUEST_CODE_INDEX_SELECT, "暂无选项", this).show();
                break;
            // Checks run in this order: name required, market price not below member price, both
            // parents chosen, male different from female. The first failure shows a message and
            // stops. A blank price counts as 0: price 100 with member price 80 passes, but a blank
            // price with member price 80 compares 0 < 80 and is rejected.
            case R.id.partner_submit_button:
                String describe = EmptyUtils.isObjectEmpty(partnerDescribeEditor.getText()) ? "" :
                        partnerDescribeEditor.getText().toString().trim();
                String vipPrice = EmptyUtils.isObjectEmpty(partnerVipEditor.getText()) ? "0"
                        : partnerVipEditor.getText().toString().trim();
                String price = EmptyUtils.isObjectEmpty(partnerPriceEditor.getText()) ? "0"
                        : partnerPriceEditor.getText().toString().trim();
                String name = EmptyUtils.isObjectEmpty(partnerNameEditor.getText()) ? ""
                        : partnerNameEditor.getText().toString().trim();
                if (EmptyUtils.isObjectEmpty(name)) {
                    showMessage("请输入配对名称");
                    return;
                }
                if (EmptyUtils.isObjectEmpty(price)) {
                    price = "0";
                }
                if (EmptyUtils.isObjectEmpty(vipPrice)) {
                    vipPrice = "0";
                }
                if (Long.parseLong(price) < Long.parseLong(vipPrice)) {
                    showMessage("市场价小于会员价");
                    return;
                }
                if (maleId == -1 || femaleId == -1) {
                    showMessage("还未选择父母鸽，请先选择父母鸽");
                    return;
                }
                if (maleId == femaleId) {
                    showMessage("雄鸽雌鸽不能为同一展品");
                    return;
                }
                // order value: edits add one to the stored order, new pairings add the class count
                presenter.submitPartner(name, maleId, femaleId, Long.parseLong(vipPrice), Long.parseLong(price),
                        status, describe, editEnable ? orderId + 1 : orderId + (long) classCount, partId, editEnable);
                break;
        }
    }

    /**
     * Replaces the index options as a whole, so positions in the index dialog refer to the latest
     * reply.
     */
    @Override
    public void getPartnerSelectedResult(List<Category> list) {
        if (!EmptyUtils.isObjectEmpty(indexCategory)) {
            indexCategory.clear();
        }
        indexCategory.addAll(list);
    }

    /**
     * Routes a reply by parentID. Above 0 it is the product list for a category picked in
     * onDialogItemClick, and 0 is a top-level category list from loadData. A list EmptyUtils
     * reports empty is ignored, which leaves the earlier products in place. Category lists are
     * appended, not replaced. In edit mode the label shows the title of the first category whose
     * id matches the Partner's; with no match the label stays as it was.
     */
    @Override
    public void getCategoryOrProduceResult(long parentID, int gender, List<Category> list) {
        if (EmptyUtils.isObjectEmpty(list)) {
            return;
        }
        if (parentID > 0) {
            if (gender == Gander.MALE.getCode()) {
                // Each result replaces the previous products, so positions in the produce dialog
                // cover only the category chosen last.
                maleProduce.clear();
                maleProduce.addAll(list);
            } else {
                femaleProduce.clear();
                femaleProduce.addAll(list);
            }
        } else {
            if (gender == Gander.MALE.getCode()) {
                maleCategory.addAll(list);
                if (editEnable && list.size() > 0) {
                    for (Category category : list) {
                        if (category.getId() == partner.getGong_muluid()) {
                            partnerMaleCategory.setText(category.getTitle());
                            return;
                        }
                    }
                }
            } else {
                femaleCategory.addAll(list);
                if (editEnable && list.size() > 0) {
                    for (Category category : list) {
                        if (category.getId() == partner.getMu_muluid()) {
                            partnerFemaleCategory.setText(category.getTitle());
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Only a true result closes the form with RESULT_OK; on false the form stays open with its
     * inputs.
     */
    @Override
    public void submitPartnerResult(boolean result) {
        if (!result)
            return;
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Presenter-supplied count used in the order value for a new pairing; it stays 0 until called.
     */
    @Override
    public void setClassCount(int count) {
        this.classCount = count;
    }

    /**
     * Maps a pick back to state by its request code. A category pick only updates the label and
     * requests that category's products; only a product pick sets maleId or femaleId, so each
     * keeps its earlier value until a new product is chosen. An index pick stores the entry's id,
     * not its position.
     */
    @Override
    public void onDialogItemClick(int requestCode, int position, String item) {
        switch (requestCode) {
            case REQUEST_CODE_MALE_CATEGORY:
                partnerMaleCategory.setText(item);
                presenter.getCategoryOrProduce(false, maleCategory.get(position).getId(), Gander.MALE.getCode());
                break;
            case REQUEST_CODE_MALE_PRODUCE:
                partnerMaleProduce.setText(item);
                maleId = maleProduce.get(position).getId();
                break;
            case REQUEST_CODE_FEMALE_CATEGORY:
                partnerFemaleCategory.setText(item);
                presenter.getCategoryOrProduce(false, femaleCategory.get(position).getId(), Gander.FEMALE.getCode());
                break;
            case REQUEST_CODE_FEMALE_PRODUCE:
                partnerFemaleProduce.setText(item);
                femaleId = femaleProduce.get(position).getId();
                break;
            case REQUEST_CODE_INDEX_SELECT:
                partnerIndexSelect.setText(item);
                orderId = indexCategory.get(position).getId();
                break;
        }
    }

    /**
     * Checked becomes sale flag 1 and unchecked 0, and submit sends whichever was set last.
     */
    @Override
    public void onCheckedChanged(ToggleButton toggleButton, boolean checked) {
        status = checked ? 1 : 0;
    }
}
