package com.selteza.sports.model.config;

/**
 * This field has package-private access, not private, so code in the same package can read it
 * directly without the getter.
 */
public class PolarPolls {

    String account;

    /**
     * @return The account
     */
    public String getAccount() {
        return account;
    }

    /**
     * @param account The account
     */
    public void setAccount(String account) {
        this.account = account;
    }

}
