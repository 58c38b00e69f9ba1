/*
 * Callbacks for removing, adding or updating a single gift ladder entry.
 */
package com.ixsalia.promotion.spendingcredits;

import com.ixsalia.entity.GiftPlayLadderEntity;

public interface LadderChangeListener {
    void removeLadder(GiftPlayLadderEntity entity);

    void addLadder(GiftPlayLadderEntity entity);

    void updateLadder(GiftPlayLadderEntity entity);
}
