/*
 * ObjectBox entity pairing a wish id with a keep count, plus the inherited id and myUserId.
 */
package cn.obrilia.comm.bean;

import io.objectbox.annotation.Entity;

@Entity
public class WishNewKeepBean extends BaseBoxBean{

    public String wishId;
    public int keepCount;

}
