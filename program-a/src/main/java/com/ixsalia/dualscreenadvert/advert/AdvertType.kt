package com.ixsalia.dualscreenadvert.advert

/**
 * Kind of an advert's creative; type is the code the second screen's controller takes
 * (1 shows an image, 2 plays a video, anything else shows nothing new).
 */
enum class AdvertType(val type: Int) {
    UNKNOWN(0),
    IMAGE(1),
    VIDEO(2)
}
