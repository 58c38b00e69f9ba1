/*
 * Carries the List<String> type so fastjson parses arrays into string lists.
 */
package com.ixsalia.util.message.request

import com.alibaba.fastjson.TypeReference

class StringListType internal constructor() : TypeReference<List<String>>()
