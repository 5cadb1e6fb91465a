// Stands in for the maker's server API of mymkmp.lib (MKMP.api()): each call is answered by LocalServer,
// with the saved login token as the caller's identity, and the answer arrives on the main thread.
package mymkmp.lib.net

import android.os.Handler
import android.os.Looper
import com.github.authpay.WeChat
import com.google.gson.JsonObject
import mymkmp.lib.entity.AppGoods
import mymkmp.lib.entity.AppOrder
import mymkmp.lib.entity.Couple
import mymkmp.lib.entity.Feedback
import mymkmp.lib.entity.LoginRespData
import mymkmp.lib.entity.Msg
import mymkmp.lib.entity.MyNotification
import mymkmp.lib.entity.MyPage
import mymkmp.lib.entity.PreLoginCheckResult
import mymkmp.lib.entity.PwdLoginAuthedDevInfo
import mymkmp.lib.entity.UserInfo
import mymkmp.lib.entity.UserLocation
import mymkmp.lib.net.LocalServer.coupleOf
import mymkmp.lib.net.LocalServer.newToken
import mymkmp.lib.net.LocalServer.newUser
import mymkmp.lib.net.LocalServer.userById
import mymkmp.lib.net.LocalServer.userByPhone
import mymkmp.lib.net.LocalServer.userByToken
import mymkmp.lib.net.callback.RespDataCallback
import mymkmp.lib.net.callback.ResultCallback
import mymkmp.lib.net.callback.SimpleRespCallback
import mymkmp.lib.utils.AppUtils
import java.util.UUID
import kotlin.random.Random

class Api {
    private class Fail(val code: Int, msg: String) : Exception(msg)

    private val main = Handler(Looper.getMainLooper())

    /** Runs [work] on the server state as the logged-in user and posts the answer to the main thread. */
    private fun <T> call(cb: RespDataCallback<T>?, work: LocalServer.State.(LocalServer.User?) -> T?) {
        var code = 200
        var msg = "成功"
        val data = try {
            LocalServer.tx { s -> s.work(s.userByToken(AppUtils.loginRespData?.token)) }
        } catch (e: Fail) {
            code = e.code
            msg = e.message!!
            null
        }
        main.post { cb?.onResponse(code == 200, code, msg, data) }
    }

    private fun simple(cb: SimpleRespCallback?, work: LocalServer.State.(LocalServer.User) -> Unit) =
        call(object : RespDataCallback<Unit>() {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: Unit?) {
                cb?.onResponse(success, code, msg)
            }
        }) { work(it ?: throw Fail(401, "登录已失效，请重新登录")) }

    private fun LocalServer.User?.required() = this ?: throw Fail(401, "登录已失效，请重新登录")

    private fun LocalServer.State.loginData(u: LocalServer.User, loginType: Int = 0): LoginRespData {
        val data = LoginRespData()
        data.loginType = loginType
        data.canAuthPwdLoginDev = !u.password.isNullOrEmpty()
        data.token = newToken(u.id)
        data.userInfo = userInfo(u)
        return data
    }

    private fun userInfo(u: LocalServer.User) = UserInfo().apply {
        id = u.id
        username = u.phone
        nickname = u.nickname
        vipExpires = u.vipExpires
    }

    private fun LocalServer.User.location() = if (lat == null || lng == null) null else UserLocation().also {
        it.lat = lat!!
        it.lng = lng!!
        it.address = address
    }

    /** Answers true when the saved token is no longer valid; [refresh] renews a valid one and refreshes the saved user info. */
    fun checkTokenExpires(refresh: Boolean, callback: ResultCallback) {
        val login = AppUtils.loginRespData
        val info = LocalServer.tx { s ->
            val u = s.userByToken(login?.token) ?: return@tx null
            if (refresh) s.tokens[login!!.token]!!.expires = System.currentTimeMillis() + LocalServer.TOKEN_VALID_MILLIS
            userInfo(u)
        }
        if (info != null) {
            login!!.userInfo = info
            AppUtils.saveLoginRespData(login)
        }
        main.post { callback.onResult(info == null) }
    }

    /** Logs in with phone (username) and password, saving the login data. */
    fun login(username: String, password: String, callback: RespDataCallback<LoginRespData>) = call(saving(callback)) {
        val u = userByPhone(username)
        if (u == null || u.password != password) throw Fail(400, "用户名或密码错误")
        loginData(u)
    }

    /** Registers a new user with phone and password and logs in, saving the login data. */
    fun register(phone: String, password: String, callback: RespDataCallback<LoginRespData>) = call(saving(callback)) {
        if (!AppUtils.isPhoneNumRight(phone, true)) throw Fail(400, "手机号格式错误")
        if (password.length < 6) throw Fail(400, "密码至少6位")
        if (userByPhone(phone) != null) throw Fail(409, "该手机号已注册")
        loginData(newUser(phone, password, null))
    }

    /** Logs in with a WeChat auth code (creating the WeChat account the first time), saving the login data. */
    fun loginByWeChat(code: String, callback: RespDataCallback<LoginRespData>) = call(saving(callback)) {
        val openid = WeChat.openid(code) ?: throw Fail(400, "微信授权失败")
        val u = users.firstOrNull { it.openid == openid } ?: newUser(null, null, "微信用户" + openid.takeLast(4)).also { it.openid = openid }
        loginData(u, 2)
    }

    private fun saving(callback: RespDataCallback<LoginRespData>) = object : RespDataCallback<LoginRespData>() {
        override fun onResponse(success: Boolean, code: Int, msg: String, data: LoginRespData?) {
            if (success && data != null) AppUtils.saveLoginRespData(data)
            callback.onResponse(success, code, msg, data)
        }
    }

    /** Sets a new password for the user of [phone] (the caller has verified an SMS code for it). */
    fun resetPassword(phone: String, password: String, callback: SimpleRespCallback) = call(object : RespDataCallback<Unit>() {
        override fun onResponse(success: Boolean, code: Int, msg: String, data: Unit?) = callback.onResponse(success, code, msg)
    }) {
        if (password.length < 6) throw Fail(400, "密码至少6位")
        (userByPhone(phone) ?: throw Fail(404, "该手机号未注册")).password = password
        tokens.values.removeAll { it.userId == userByPhone(phone)!!.id }
        Unit
    }

    fun preLoginCheck(phone: String, callback: RespDataCallback<PreLoginCheckResult>) = call(callback) {
        PreLoginCheckResult().apply { verifyCodeRequired = userByPhone(phone) == null }
    }

    /** Binds [phone] as the logged-in user's username; [password], when given, becomes the login password. */
    fun bindPhone(phone: String, password: String?, callback: SimpleRespCallback) = simple(callback) { u ->
        val owner = userByPhone(phone)
        if (owner != null && owner.id != u.id) throw Fail(409, "该手机号已绑定其他账号")
        u.phone = phone
        if (!password.isNullOrEmpty()) u.password = password
    }

    fun queryUnreadNotifications(page: Int, size: Int, callback: RespDataCallback<MyPage<MyNotification>>) = call(callback) { u ->
        val uid = u.required().id
        val all = notices.filter { uid !in it.readBy && (it.userId == null || it.userId == uid) }.map { it.notice }
        MyPage<MyNotification>().apply {
            total = all.size
            records = all.drop((page - 1) * size).take(size)
        }
    }

    fun markNotificationAsRead(ids: List<Int>, callback: SimpleRespCallback) = simple(callback) { u ->
        notices.filter { it.notice.id in ids && (it.userId == null || it.userId == u.id) }.forEach { it.readBy.add(u.id) }
    }

    fun getCouple(callback: RespDataCallback<Couple>) = call(callback) { u ->
        val c = coupleOf(u.required().id) ?: throw Fail(404, "未绑定")
        val u1 = userById(c.uid1)!!
        val u2 = userById(c.uid2)!!
        Couple().apply {
            id = c.id
            uid1 = u1.id
            uid2 = u2.id
            u1Username = u1.phone
            u2Username = u2.phone
            u1Nickname = u1.nickname
            u2Nickname = u2.nickname
            u1VipExpires = u1.vipExpires
            u2VipExpires = u2.vipExpires
            u1Location = u1.location()
            u2Location = u2.location()
        }
    }

    /** Sends a bind request (a type 1 message) to the user of [phone]; code 307 when no user has that phone. */
    fun bindCouple(phone: String, callback: SimpleRespCallback) = simple(callback) { u ->
        val other = userByPhone(phone) ?: throw Fail(307, "对方不是本应用的用户")
        if (other.id == u.id) throw Fail(400, "不能绑定自己")
        if (coupleOf(u.id) != null) throw Fail(400, "你已绑定好友，请先解绑")
        if (coupleOf(other.id) != null) throw Fail(400, "对方已绑定好友")
        val extras = JsonObject()
        extras.addProperty("requesterId", u.id)
        extras.addProperty("requesterUsername", u.phone ?: u.nickname)
        msgs.add(LocalServer.MsgRec(nextId++, other.id, 1, "绑定申请", extras.toString()))
    }

    fun unbindCouple(coupleId: Int, callback: SimpleRespCallback) = simple(callback) { u ->
        if (!couples.removeAll { it.id == coupleId && (it.uid1 == u.id || it.uid2 == u.id) }) throw Fail(404, "未绑定")
    }

    fun getUnreadMessages(page: Int, size: Int, callback: RespDataCallback<List<Msg>>) = call(callback) { u ->
        val uid = u.required().id
        msgs.filter { it.toUserId == uid && !it.read && !it.answered }.drop((page - 1) * size).take(size).map { r ->
            Msg().apply {
                id = r.id
                type = r.type
                content = r.content
                extras = r.extras
                time = r.time
            }
        }
    }

    fun markMessageRead(ids: List<Int>, callback: SimpleRespCallback) = simple(callback) { u ->
        msgs.filter { it.id in ids && it.toUserId == u.id }.forEach { it.read = true }
    }

    /** Answers the pending bind request of [reqUserId]; agreeing makes the couple. */
    fun replyBindCoupleRequest(reqUserId: String, agree: Boolean, callback: SimpleRespCallback) = simple(callback) { u ->
        val reqs = msgs.filter {
            it.type == 1 && it.toUserId == u.id && !it.answered && it.extras?.contains("\"requesterId\":\"$reqUserId\"") == true
        }
        if (reqs.isEmpty()) throw Fail(404, "申请不存在")
        if (agree) {
            if (userById(reqUserId) == null) throw Fail(404, "对方账号不存在")
            if (coupleOf(u.id) != null || coupleOf(reqUserId) != null) throw Fail(400, "一方已绑定好友")
            couples.add(LocalServer.CoupleRec(nextId++, reqUserId, u.id))
        }
        reqs.forEach { it.answered = true }
    }

    fun submitFeedback(feedback: Feedback, callback: SimpleRespCallback) = simple(callback) { u ->
        if (feedback.content.isNullOrBlank()) throw Fail(400, "内容不能为空")
        feedback.userId = u.id
        feedback.time = System.currentTimeMillis()
        this.feedback.add(feedback)
    }

    /** Deletes the logged-in user with the user's couple, messages and tokens. */
    fun deleteAccount(callback: SimpleRespCallback) = simple(callback) { u ->
        users.remove(u)
        couples.removeAll { it.uid1 == u.id || it.uid2 == u.id }
        msgs.removeAll { it.toUserId == u.id }
        tokens.values.removeAll { it.userId == u.id }
    }

    /** Authorises (or revokes) a device to log in to this account with the password. */
    fun authPwdLoginDevice(devId: String, brand: String, model: String, manufacturer: String?, authorized: Boolean,
                           callback: RespDataCallback<PwdLoginAuthedDevInfo>) = call(callback) { u ->
        val user = u.required()
        user.devices.removeAll { it.devId == devId }
        PwdLoginAuthedDevInfo().also {
            it.devId = devId
            it.brand = brand
            it.model = model
            it.manufacturer = manufacturer
            it.authTime = System.currentTimeMillis()
            if (authorized) user.devices.add(it)
        }
    }

    /** Postpones VIP by a random 1 to 3 days (the reward of a watched ad); answers the new expiry. */
    fun randomPostponeVip(callback: RespDataCallback<Long?>) = call(callback) { u ->
        val user = u.required()
        val from = maxOf(user.vipExpires ?: 0L, System.currentTimeMillis())
        user.vipExpires = from + Random.nextLong(24 * 3600 * 1000L, 3 * 24 * 3600 * 1000L)
        user.vipExpires
    }

    /** Stores the logged-in user's own position, which the bound friend reads through getCouple. */
    fun reportLocation(lat: String, lng: String, address: String?, callback: SimpleRespCallback?) = simple(callback) { u ->
        u.lat = lat
        u.lng = lng
        u.address = address
    }

    fun getGoodsList(callback: RespDataCallback<List<AppGoods>>) = call(callback) { LocalServer.goods() }

    /** Places an unpaid order for the goods. */
    fun placeOrder(goodsId: Int, payMethod: String, callback: RespDataCallback<AppOrder>) = call(callback) { u ->
        val user = u.required()
        val goods = LocalServer.goods().firstOrNull { it.id == goodsId } ?: throw Fail(404, "商品不存在")
        val order = AppOrder().apply {
            id = UUID.randomUUID().toString().replace("-", "")
            this.goodsId = goodsId
            amount = goods.price
            this.payMethod = payMethod
        }
        orders.add(LocalServer.OrderRec(user.id, goods.days, order))
        order
    }

    fun queryOrder(orderId: String, callback: RespDataCallback<AppOrder>) = call(callback) { u ->
        val uid = u.required().id
        (orders.firstOrNull { it.order.id == orderId && it.userId == uid } ?: throw Fail(404, "订单不存在")).order
    }

    /** Refunds the logged-in user's latest paid order; the VIP time it gave is taken back. */
    fun refund(reason: String?, callback: SimpleRespCallback) = simple(callback) { u ->
        val rec = orders.lastOrNull { it.userId == u.id && it.order.status == 1 } ?: throw Fail(404, "没有可退订的订单")
        rec.order.status = 2
        u.vipExpires = (u.vipExpires ?: 0L) - rec.days * 24 * 3600 * 1000L
    }
}
