package com.lorvavio.backstage.surface.exhibition.contract;

/**
 * Contract for binding an exhibition telephone through a verify code.
 */
public interface TelephoneContract {

  /**
   * obtain verify code for telephone
   *
   * @param telephone the telephone of exhibition
   */
  void obtainVerifyCode(String telephone);

  /**
   * submit telephone data to server
   *
   * @param telephone the telephone of exhibition
   * @param verify the verify code of exhibition
   */
  void submitTelephoneData(String telephone, String verify);
}
