/*
 * Contract for requesting a web address from a tp and an id value.
 */
package com.lorvavio.backstage.mvp;

public interface WebContract {

    void getWebUrl(int tp, int id);
}
