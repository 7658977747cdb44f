/*
 * Stand-in for the host platform's account lookup. The accounts of the environment come from the
 * system property kd.env.accounts, written as tenantId:accountId pairs separated by commas.
 */
package kd.bos.dc.utils;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dc.api.model.Account;

public class AccountUtils {

    public static List<Account> getAllAccountsOfCurrentEnv() {
        List<Account> accounts = new ArrayList<>();
        for (String pair : System.getProperty("kd.env.accounts", "").split(",")) {
            String[] parts = pair.trim().split(":");
            if (parts.length == 2) {
                accounts.add(new Account(parts[0], parts[1]));
            }
        }
        return accounts;
    }
}
