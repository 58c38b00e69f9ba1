/*
 * A Gson type token whose captured type is Any.
 */
package com.ixsalia.ui.recycleview.pagingrecyclerview

import com.google.gson.reflect.TypeToken

class ResultTypeToken : TypeToken<Any>()
