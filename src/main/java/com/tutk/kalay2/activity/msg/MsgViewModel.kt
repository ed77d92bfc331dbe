/*
 * Declares MsgViewModel, a BaseViewModel subclass that adds no members of its own.
 */
package com.tutk.kalay2.activity.msg

import com.tutk.kalay2.base.BaseViewModel

class MsgViewModel:BaseViewModel()
