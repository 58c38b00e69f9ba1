/*
 * Sets the member-count label to a prepared text unless the stored pay way is 1 or 2, in which
 * case the label is left as it is.
 */
package com.ixsalia.member;

import com.ixsalia.basic.RootApplication;

class MemberQuantityUpdater implements Runnable {
    final MemberListActivity memberListActivity;
    final String memberCountText;
    MemberQuantityUpdater(MemberListActivity memberListActivity, String memberCountText) {
        this.memberListActivity = memberListActivity;
        this.memberCountText = memberCountText;
    }

    @Override
    public void run() {

        int _nPayWay = RootApplication.getIxsaliaPreferenceManager().getPayWay();
        // For example, a getPayWay() of 0 or 3 updates the text, while 1 or 2 skips it.
        if(_nPayWay!=1 && _nPayWay!=2){
          memberListActivity.memberQuantityTV.setText(memberCountText);
      }

    }
}
