/*
 * Plain fields for one account choice. currentLogin and the BindingLogoMap flags are Boolean
 * objects, so each can be null as well as true or false. The counts default to 0.
 */
package com.pribevan.xsb.loginregister.response;

/** One of the accounts a third-party login found for the user, as the choose-account page shows it. */
public class CandidateAccount {
    public String accountId;
    public String nickName;
    public String accountLogo;
    public Boolean currentLogin;
    public int userIntegral;
    public int collectArticleNum;
    public int commentNum;
    public BindingLogoMap bindingLogoMap;

    /** The sign-in ways bound to the account. */
    public static class BindingLogoMap {
        public Boolean phone_number;
        public Boolean weChat;
        public Boolean qq;
        public Boolean weibo;
        public Boolean dingTalk;
    }
}
