/*
 * Holds the emulator-check level, read through getCheckLevel; toString prints only that level.
 */
package cn.obrilia.comm.bean;

/**
 * 模拟器检测配置: 0 不检测, 1 到 3 逐级增加检测手段
 */
public class CheckEmulatorBean {
    private int checkLevel;

    public int getCheckLevel() {
        return checkLevel;
    }

    @Override
    public String toString() {
        return "CheckEmulatorBean{checkLevel=" + checkLevel + '}';
    }
}
