package com.lorvavio.backstage.surface.business.model;

/**
 * 鸽业活动商品列表的应答 (gy/pro_sel.asp); 调用方只订阅请求, 不读取内容
 */
public class GYActiveProdcutListBean {
}
