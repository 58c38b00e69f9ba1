/*
 * Lists the screen updates a register view accepts, from showing the page through errors, area
 * choice and success to hiding it; its lifecycle events are fragment events.
 */
package com.ixsalia.print.dualscreen

import com.ixsalia.dualscreenadvert.base.BaseView
import com.ixsalia.dualscreenadvert.entity.RegisterPageData
import com.ixsalia.dualscreenadvert.room.entity.Area
import com.ixsalia.dualscreenadvert.room.entity.City
import com.ixsalia.dualscreenadvert.room.entity.Province
import com.trello.rxlifecycle2.android.FragmentEvent

interface RegisterView : BaseView<FragmentEvent> {

    fun showRegisterPage(pageData: RegisterPageData)

    fun showRegisterError()

    fun showAreaSelection(data: Triple<Province, City, Area>?)


    fun showRegisterSuccess()

    fun hideRegisterPage()
}
