package cn.obrilia.comm.manger.box

/**
 * Declares an empty singleton object with no state or members.
 */
object CustomHeadNewBoxManger
