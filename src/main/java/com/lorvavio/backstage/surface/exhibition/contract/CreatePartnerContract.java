package com.lorvavio.backstage.surface.exhibition.contract;

/**
 * Contract for building or updating a partner from its gong, mu, category, product and chain
 * selections.
 */
public interface CreatePartnerContract {

  /**
   * get select partner data
   *
   * @param isGong is the select gong or mu
   */
  void getPartnerSelect(boolean isGong);

  /**
   * get select category or product data
   *
   * @param category is category or product
   * @param id the partner code
   * @param type the product type
   */
  void getCategoryOrProduce(boolean category, long id, int type);

  /**
   * submit create partner data to server
   *
   * @param title the title of partner
   * @param gong the gong id of partner
   * @param mu the mu id of partner
   * @param category the category id of partner
   * @param product the product id of partner
   * @param chain the chain id of partner
   * @param remark the remark of partner
   * @param price the price of partner
   * @param order the order of partner
   * @param isUpdate is this is an update partner
   */
  void submitPartner(String title, long gong, long mu, long category, long product, long chain,
      String remark, long price, long order, boolean isUpdate);
}
