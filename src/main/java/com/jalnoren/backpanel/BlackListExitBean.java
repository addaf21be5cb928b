/*
 * Pairs a package name with how many times the exit panel has shown it. ExitBlackList stores lists
 * of these as JSON through Gson.
 */
package com.jalnoren.backpanel;

/**
 * 描述：退出面板已展示过的应用及展示次数
 */
public class BlackListExitBean {
    private String packageName;
    /**
     * Number of showings, starting at 1 when ExitBlackList first records a package.
     */
    private int times;

    public BlackListExitBean(String packageName, int times) {
        this.packageName = packageName;
        this.times = times;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getTimes() {
        return times;
    }

    /**
     * ExitBlackList increments the count through this setter.
     */
    public void setTimes(int times) {
        this.times = times;
    }
}
