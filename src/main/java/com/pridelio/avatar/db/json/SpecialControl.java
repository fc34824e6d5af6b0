package com.pridelio.avatar.db.json;

/**
 * Both flags default to false until they are set.
 */
public class SpecialControl {
    boolean isAllFree;  //定义免费需要关闭支付
    boolean isShowFunction;  //特殊功能是否显示

    public boolean isAllFree() {
        return isAllFree;
    }

    public boolean isShowFunction() {
        return isShowFunction;
    }

    public void setAllFree(boolean allFree) {
        isAllFree = allFree;
    }

    public void setShowFunction(boolean showFunction) {
        isShowFunction = showFunction;
    }
}
