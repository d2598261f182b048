package org.cocos2dx.javascript

import com.zendera.module_base.retrofit.Subscriber
import com.zendera.module_base.utils.ToastUtils

/**
 * Request subscriber that shows a fixed confirmation toast for any result and ignores the result
 * value.
 */
class ClipContentSubscriber : Subscriber<Any>() {
    override fun onResult(t: Any?) {
        ToastUtils.show("绑定成功")
    }
}
