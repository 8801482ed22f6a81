/*
 * Declares a view that takes the top category list, the child categories of one category and a
 * list of specials, and supplies the name sent with child category requests.
 */
package com.brataza.ui.request;

import com.brataza.base.IBasePresenter;
import com.brataza.base.IBaseView;
import com.brataza.ui.igo.main_haohuo.bean.HHTitleBean;
import com.brataza.ui.igo.main_shop.bean.HaoHuoBean;

import java.util.List;

public interface HaoHuoContract {
    interface View extends IBaseView {
        void setList(List<HHTitleBean> data);

        void setContentList(List<HHTitleBean> data);

        void setDate(List<HaoHuoBean> specials);

        String getName();
    }

    interface Presenter extends IBasePresenter {

    }
}
