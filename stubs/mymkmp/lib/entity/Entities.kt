// Stands in for the maker's mymkmp.lib.entity classes: the data its server API sends and takes.
package mymkmp.lib.entity

import androidx.lifecycle.Observer

class UserInfo {
    var id: String? = null
    var username: String? = null
    var nickname: String? = null
    var vipExpires: Long? = null
    var figureUrl: String? = null
}

class LoginRespData {
    /** 0: password, 1: QQ, 2: WeChat, 3: Douyin */
    var loginType: Int? = null
    var canAuthPwdLoginDev: Boolean? = null
    var token: String? = null
    var userInfo: UserInfo? = null
}

class UserLocation {
    var lat: String = "0"
    var lng: String = "0"
    var address: String? = null
}

class Couple {
    var id: Int? = null
    var uid1: String? = null
    var uid2: String? = null
    var u1Username: String? = null
    var u2Username: String? = null
    var u1Nickname: String? = null
    var u2Nickname: String? = null
    var u1VipExpires: Long? = null
    var u2VipExpires: Long? = null
    var u1Location: UserLocation? = null
    var u2Location: UserLocation? = null
}

class OtherHalfInfo {
    var coupleId: Int? = null
    var id: String? = null
    var username: String? = null
    var nickname: String? = null
    var vipExpires: Long? = null
    var location: UserLocation? = null
}

class MyNotification {
    var id: Int? = null
    var title: String? = null
    var content: String? = null
    var extras: String? = null
}

class MyPage<T> {
    var total: Int = 0
    var records: List<T>? = null
}

/** type 1: bind request, extras {"requesterId", "requesterUsername"} */
class Msg {
    var id: Int = 0
    var type: Int = 0
    var content: String? = null
    var extras: String? = null
    var time: Long = 0
}

class AppGoods {
    var id: Int = 0
    var name: String? = null
    var price: Double = 0.0
    var originPrice: Double = 0.0
    /** VIP days the goods give */
    var days: Int = 0
    var checked: Boolean = false
}

/** status 0: unpaid, 1: paid, 2: refunded */
class AppOrder {
    var id: String? = null
    var goodsId: Int = 0
    var amount: Double = 0.0
    var payMethod: String? = null
    var status: Int = 0
    var payTime: Long? = null
}

class Feedback {
    var content: String? = null
    var channel: String? = null
    var userId: String? = null
    var time: Long = 0
}

class PermissionItem(val permission: String, val name: String, val desc: String)

class PreLoginCheckResult {
    var verifyCodeRequired: Boolean? = null
}

class PwdLoginAuthRequest {
    var username: String? = null
    var devId: String? = null
    var brand: String? = null
    var model: String? = null
    var manufacturer: String? = null
    /** time in ms after which the request is void */
    var expires: Long = 0

    fun expired() = System.currentTimeMillis() > expires
}

class PwdLoginAuthedDevInfo {
    var devId: String? = null
    var brand: String? = null
    var model: String? = null
    var manufacturer: String? = null
    var authTime: Long = 0
}

/** A value that is handled once (a LiveData event). */
open class Event<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? = if (hasBeenHandled) null else {
        hasBeenHandled = true
        content
    }
}

class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        value.getContentIfNotHandled()?.let(onEventUnhandledContent)
    }
}
