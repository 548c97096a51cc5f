// Stand-in for the NetEase UI kit's TeamHelper: the contact-picker option for creating a team.
package com.netease.nim.uikit.business.team.helper;

import com.netease.nim.uikit.business.contact.selector.activity.ContactSelectActivity;

import java.util.ArrayList;

public class TeamHelper {
    public static ContactSelectActivity.Option getCreateContactSelectOption(ArrayList<String> selected, int max) {
        ContactSelectActivity.Option option = new ContactSelectActivity.Option();
        option.maxSelectNum = max;
        if (selected != null) option.alreadySelectedAccounts = selected;
        return option;
    }
}
