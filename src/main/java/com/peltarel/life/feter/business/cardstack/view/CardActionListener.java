/*
 * Callbacks a card view raises: fetching a profile's mutual friends, reporting a user with reason
 * text and id, and tapping an avatar.
 */
package com.peltarel.life.feter.business.cardstack.view;

import com.peltarel.life.feter.business.account.model.MutualFriends;
import com.peltarel.life.feter.business.account.model.UserProfile;

public interface CardActionListener {
    void requestMutualFriends(UserProfile userProfile);
    void onReport(String targetUserId,String reason,int reasonId);
    void clickAvatar(MutualFriends fbUsers);
}
