package com.evdavan.sdk.ui.login;

/**
 * The password login of an account that already has a password (argument "account"), shown when a
 * phone login finds one.
 */
public class SetPasswordFragment extends LocalLoginFragment {
}
