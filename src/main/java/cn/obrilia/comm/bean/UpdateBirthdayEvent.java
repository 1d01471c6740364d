package cn.obrilia.comm.bean;

/**
 * 用户更新生日
 */
public class UpdateBirthdayEvent {
}
