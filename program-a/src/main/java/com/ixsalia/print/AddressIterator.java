/*
 * Hands out, one per call, the next address from an ordered set that is not in use.
 */
package com.ixsalia.print;

import com.ixsalia.util.NetworkUtil;

import java.util.Iterator;
import java.util.LinkedHashSet;

public class AddressIterator {
  LinkedHashSet<Long> range;
  Iterator<Long> iter;

  public AddressIterator(LinkedHashSet<Long> range) {
    this.range = range;
    iter = range.iterator();
  }

  public Long nextAddress() {
    while (iter.hasNext()) {
      Long next = iter.next();
      // 返回第一个未被占用的地址
      if (!NetworkUtil.isAddressInUse(NetworkUtil.longToIp(next), 10)) {
        return next;
      }
    }
    // Null once the set is exhausted; addresses already checked are not revisited.
    return null;
  }
}
