/*
 * Carries three integer counts with getters only; any count that is never filled in stays 0.
 */
package com.brataza.ui.igo.main_shop.bean;

/**
 * The account's standing: lucky codes held in open rounds, goods entered, prizes won.
 */
public class EquityBean {
    private int codeNum;
    private int partakeNum;
    private int winNum;

    public int getCodeNum() {
        return codeNum;
    }

    public int getPartakeNum() {
        return partakeNum;
    }

    public int getWinNum() {
        return winNum;
    }
}
