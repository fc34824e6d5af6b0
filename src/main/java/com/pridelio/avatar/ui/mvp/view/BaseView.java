/*
 * Minimal view contract: implementers refresh themselves when updateView is called.
 */
package com.pridelio.avatar.ui.mvp.view;

public interface BaseView {

    /**
     * 通用接口
     */
    void updateView();

}
