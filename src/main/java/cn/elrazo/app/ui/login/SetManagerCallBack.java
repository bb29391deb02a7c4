/*
 * Implemented by MyStaffActivity, which registers with StaffAdapter and sends the member's open id
 * to the presenter.
 */
package cn.elrazo.app.ui.login;

import com.meltavel.sc.basenetworkframe.bean.login.TeamStaffListBean;

public interface SetManagerCallBack {

    public void setManager(TeamStaffListBean.ListDataBean bean);

    public void cancelManager(TeamStaffListBean.ListDataBean bean);

}
