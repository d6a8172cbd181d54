/*
 * Logs in with an AuthCodeInfo by passing its auth code and user id to
 * LoginManager.loginWithTicket, labelled PLATFORM_TICKET, and leaves the rest of the flow to
 * AbstractUserLoginTask.
 */
package com.evdavan.sdk.ui.login.task;

import android.app.Activity;

import com.evdavan.sdk.auth.LoginManager;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.AuthCodeInfo;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.util.ResourceUtil;

public class TicketLoginTask extends AbstractUserLoginTask {
    private final AuthCodeInfo ticket;

    public TicketLoginTask(Activity activity, AuthCodeInfo ticket) {
        super(activity, ResourceUtil.getString(activity, "lib_login_tips"), true, true);
        this.ticket = ticket;
    }

    @Override
    BaseResult<Account> requestLogin(Activity activity) {
        // The ticket is read only when the request runs, so a null ticket fails here rather than
        // in the constructor.
        return LoginManager.getInstance().loginWithTicket(activity, ticket.getAuthCode(), ticket.getUserId());
    }

    @Override
    String getPlatformName() {
        return CommonParams.PLATFORM_TICKET;
    }
}
