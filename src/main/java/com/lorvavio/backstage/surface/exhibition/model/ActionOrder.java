/*
 * Holds one order row as public display strings plus integer status codes, keyed by the inherited
 * id. The full constructor chains through the id-only constructor, which chains through the empty
 * one, so id is set before the other arguments are copied. address, moneyother, sell_memo,
 * procuct_Url and sell_m_flag stay null or 0 until assigned directly. isCorrect accepts the object
 * only when id is positive, and toString prints every field except moneyother.
 */
package com.lorvavio.backstage.surface.exhibition.model;

import com.lorvavio.backstage.surface.uibase.BaseModel;

public class ActionOrder extends BaseModel {
    private static final long serialVersionUID = 1L;

    public String st1;//团队名称 String
    public String adddate;//截止日期
    public String buy_webname;
    public String ImagesUrl;//图片
    public String moneyall;//金额
    public int Audit;//审核状态
    public int result;//拍卖结果
    public String title;//标题

    public String address;
    public String moneyother;
    public String zfst;
    public String sell_memo;
    public String procuct_Url;
    public int sell_m_flag;

    public ActionOrder() {
    }

    public ActionOrder(long id) {
        this();
        this.id = id;
    }

    /**
     * The parameter order differs from the field order: zfst comes second, and title follows
     * moneyall. Since audit and result are both int, swapping them still compiles.
     */
    public ActionOrder(long id, String zfst, String st1, String adddate, String buy_webname, String imagesUrl, String moneyall, String title, int audit, int result) {
        this(id);
        this.zfst = zfst;
        this.st1 = st1;
        this.adddate = adddate;
        this.buy_webname = buy_webname;
        ImagesUrl = imagesUrl;
        this.moneyall = moneyall;
        Audit = audit;
        this.title = title;
        this.result = result;
    }

    @Override
    protected boolean isCorrect() {
        // A zero or negative id fails this check, and so does the default 0 left by the empty
        // constructor.
        return id > 0;
    }

    @Override
    public String toString() {
        return "ActionOrder{" +
                "st1='" + st1 + '\'' +
                ", adddate='" + adddate + '\'' +
                ", buy_webname='" + buy_webname + '\'' +
                ", ImagesUrl='" + ImagesUrl + '\'' +
                ", moneyall='" + moneyall + '\'' +
                ", title='" + title + '\'' +
                ", zfst='" + zfst + '\'' +
                ", address='" + address + '\'' +
                ", sell_memo='" + sell_memo + '\'' +
                ", procuct_Url='" + procuct_Url + '\'' +
                ", Audit=" + Audit +
                ", result=" + result +
                ", sell_m_flag=" + sell_m_flag +
                '}';
    }
}
