/*
 * Declares what the rank detail presenter can ask of its screen: showing the account and discount
 * as doubles, the rank name and messages, checking inputs, and leaving either with a save prompt
 * or after saving the discount list.
 */
package com.ixsalia.member.setting.rank;

import com.ixsalia.db.entity.MemberRankDiscount;
import com.ixsalia.member.setting.TypedCallback;

import java.util.ArrayList;

public interface MemberRankView extends TypedCallback<MemberRankPresenter> {


    void showAccount(double account);

    void showDiscount(double discount);


    void showRankName(String data);

    void saveOrNot(ArrayList<MemberRankDiscount> data);

    void back();

    void saveBack(ArrayList<MemberRankDiscount> data);

    void showMessage(String message);

    boolean checkValues();
}
