/*
 * Interface with no methods, implemented by FloatingWindowManager.
 */
package com.ixsalia.dualscreenadvert.floatingview;

public interface FloatingTarget  {

}
