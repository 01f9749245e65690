/*
 * Declares loading a page of complaints for an oid and deleting one by oid and id.
 */
package com.lorvavio.backstage.order.contract;

public interface ComplaintContract {
    void getComplaintList(int page, long oid);

    void delComment(long oid, long id);
}
