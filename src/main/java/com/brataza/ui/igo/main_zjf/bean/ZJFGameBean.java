package com.brataza.ui.igo.main_zjf.bean;

import com.brataza.ui.bean.GameBean;

import java.util.List;

public class ZJFGameBean {
    private List<GameBean> list;

    public List<GameBean> getList() {
        return list;
    }
}
