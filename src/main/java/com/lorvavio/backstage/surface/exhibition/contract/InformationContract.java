/*
 * Declares one request, with no return value, for the exhibition introduction.
 */
package com.lorvavio.backstage.surface.exhibition.contract;

public interface InformationContract {

  /**
   * obtain exhibition introduce
   */
  void getExhibitionIntroduce();
}
