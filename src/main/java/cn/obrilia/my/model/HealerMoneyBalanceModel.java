package cn.obrilia.my.model;

import cn.obrilia.comm.base.imp.BaseModel;

/**
 * Has no members; everything it offers comes from BaseModel.
 */
public class HealerMoneyBalanceModel extends BaseModel {

}
