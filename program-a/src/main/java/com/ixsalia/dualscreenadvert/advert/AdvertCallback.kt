/*
 * Interface with no members, parameterised by the advert payload type.
 */
package com.ixsalia.dualscreenadvert.advert

interface AdvertCallback<T>
