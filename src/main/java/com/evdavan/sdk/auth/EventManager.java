package com.evdavan.sdk.auth;

import android.content.Context;

import com.evdavan.sdk.CorePlatform;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.db.AccountDao;
import com.evdavan.sdk.util.EmojiUtil;
import com.evdavan.sdk.util.StringUtil;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the logged-in account (in memory and in the local account list) and tells the open
 * account screens when its data changes.
 */
public class EventManager {
    private static final EventManager INSTANCE = new EventManager();
    private static final int NICKNAME_MAX_LENGTH = 16;

    private final List<AccountListener> accountListeners = new CopyOnWriteArrayList<>();
    private final List<AccountDataListener> dataListeners = new CopyOnWriteArrayList<>();

    private EventManager() {
    }

    public static EventManager getInstance() {
        return INSTANCE;
    }

    /** Makes the account the logged-in one and stores it. */
    public void saveAccount(Context context, Account account) {
        AccountDao.getInstance(context).saveAccount(account);
        AppPreferences.getInstance().saveLastLoginUserId(context, account.getUserId());
        CorePlatform.getInstance().setAccount(account);
    }

    public void setCurrentAccount(Account account) {
        CorePlatform.getInstance().setAccount(account);
    }

    /** Writes the changed data of the account to the local list. */
    public void syncAccount(Context context, Account account) {
        AccountDao.getInstance(context).updateAccount(account);
    }

    public void updateAccount(Context context, Account account) {
        CorePlatform.getInstance().setAccount(account);
        syncAccount(context, account);
    }

    public void updateAccount(Account account) {
        CorePlatform.getInstance().setAccount(account);
    }

    public Account getLastLoginAccount(Context context) {
        return AccountDao.getInstance(context).getLastAccount();
    }

    /** Takes the account off the device; when it is the logged-in one, the session ends too. */
    public void removeAccount(Context context, long userId) {
        Account current = CorePlatform.getInstance().getAccount(context);
        if (current != null && current.getUserId() == userId) {
            CorePlatform.getInstance().setAccount(null);
            CorePlatform.getInstance().setToken(null);
        }
        AccountDao.getInstance(context).deleteByUserId(userId);
    }

    public void removeAccount(Context context, Account account) {
        if (account != null) {
            removeAccount(context, account.getUserId());
        }
    }

    /** Ends the session of the given account (the logged-in one for null) without telling the game. */
    public void logout(Context context, Account account) {
        Account target = account != null ? account : CorePlatform.getInstance().getAccount(context);
        if (target != null) {
            CorePlatform.getInstance().clearSession(context, target);
        }
    }

    public void addListener(AccountListener listener) {
        accountListeners.add(listener);
    }

    public void addListener(AccountDataListener listener) {
        dataListeners.add(listener);
    }

    public void removeListener(AccountListener listener) {
        accountListeners.remove(listener);
    }

    public void removeListener(AccountDataListener listener) {
        dataListeners.remove(listener);
    }

    /** Tells the open account screens that the account changed. */
    public void notifyAccountChanged(Account account) {
        for (AccountListener listener : accountListeners) {
            listener.onAccountChanged(account);
        }
        postAccountUpdate(account);
    }

    /** Tells the open screens that show the account's data (avatar, nick...) to show it again. */
    public void postAccountUpdate(Account account) {
        for (AccountDataListener listener : dataListeners) {
            listener.onAccountDataUpdate(account);
        }
    }

    /** The account as the game gets it (a copy). */
    public static Account convert(Account account) {
        return Account.newAccount(account);
    }

    /** The account as the headless API hands it out: a copy without the server's login tickets. */
    public static Account toPublicAccount(Account account) {
        Account copy = Account.newAccount(account);
        if (copy != null) {
            copy.setTicket(null);
            copy.setThirdLoginTicket(null);
            copy.setFacialTicket(null);
        }
        return copy;
    }

    /** An avatar to upload must be an existing image file. */
    public static boolean isValidAvatarPath(String path) {
        if (StringUtil.isEmpty(path) || !new File(path).isFile()) {
            return false;
        }
        String lower = path.toLowerCase();
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png");
    }

    /** A new nick must differ from the current one, be at most 16 characters and hold no emoji. */
    public static boolean isValidNickname(Context context, String nickname, String currentNick) {
        if (StringUtil.isBlank(nickname) || nickname.equals(currentNick)) {
            return false;
        }
        return nickname.trim().length() <= NICKNAME_MAX_LENGTH && !EmojiUtil.containsEmoji(nickname);
    }

    /** Whether this SDK offers the login option of the server's list (QR -100, e-mail 0, QQ 1, Weibo 2, WeChat 13, TapTap 19, passport 93). */
    public static boolean isLoginTypeEnabled(int type) {
        switch (type) {
            case -100:
            case 0:
            case 1:
            case 2:
            case 13:
            case 19:
            case 93:
                return true;
            default:
                return false;
        }
    }

    public interface AccountListener {
        void onAccountChanged(Account account);
    }

    public interface AccountDataListener {
        void onAccountDataUpdate(Account account);
    }
}
