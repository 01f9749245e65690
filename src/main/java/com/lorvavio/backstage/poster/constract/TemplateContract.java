/*
 * Declares the request for one page of poster templates, implemented by PosterTemplatePresenter.
 */
package com.lorvavio.backstage.poster.constract;

public interface TemplateContract {

    void getTemplateList(int fid, int cpage, String sid, long tp);

}
