// Stands in for the maker's server behind mymkmp.lib's API: an in-process replacement that keeps its
// state in a JSON file in the app's files dir (so it survives restarts) and computes every answer from it.
package mymkmp.lib.net

import android.app.ActivityThread
import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import mymkmp.lib.entity.AppGoods
import mymkmp.lib.entity.AppOrder
import mymkmp.lib.entity.Feedback
import mymkmp.lib.entity.MyNotification
import mymkmp.lib.entity.PwdLoginAuthedDevInfo
import java.io.File
import java.util.UUID

object LocalServer {
    const val TOKEN_VALID_MILLIS = 30 * 24 * 3600 * 1000L

    class User {
        var id = ""
        var phone: String? = null
        var openid: String? = null
        var password: String? = null
        var nickname: String? = null
        var vipExpires: Long? = null
        var lat: String? = null
        var lng: String? = null
        var address: String? = null
        var devices = mutableListOf<PwdLoginAuthedDevInfo>()
    }

    class Token(var userId: String = "", var expires: Long = 0)
    class CoupleRec(var id: Int = 0, var uid1: String = "", var uid2: String = "")
    class MsgRec(var id: Int = 0, var toUserId: String = "", var type: Int = 0, var content: String? = null,
                 var extras: String? = null, var read: Boolean = false, var answered: Boolean = false,
                 var time: Long = System.currentTimeMillis())
    class NoticeRec(var userId: String? = null, var notice: MyNotification = MyNotification(), var readBy: MutableSet<String> = mutableSetOf())
    class OrderRec(var userId: String = "", var days: Int = 0, var order: AppOrder = AppOrder())

    class State {
        var nextId = 1
        var users = mutableListOf<User>()
        var tokens = mutableMapOf<String, Token>()
        var couples = mutableListOf<CoupleRec>()
        var msgs = mutableListOf<MsgRec>()
        var notices = mutableListOf<NoticeRec>()
        var feedback = mutableListOf<Feedback>()
        var orders = mutableListOf<OrderRec>()
    }

    private val gson: Gson = GsonBuilder().create()

    val context: Context get() = ActivityThread.currentApplication()

    private fun file() = File(context.filesDir, "mkmp_server.json")

    /** Reads the state, lets [block] change it and writes it back. */
    @Synchronized
    fun <R> tx(block: (State) -> R): R {
        val f = file()
        val state = if (f.exists()) gson.fromJson(f.readText(), State::class.java) else State()
        val r = block(state)
        f.writeText(gson.toJson(state))
        return r
    }

    /** App info, config and goods from the data file on the class path. */
    val appData: JsonObject by lazy {
        val text = LocalServer::class.java.getResourceAsStream("/mymkmp/lib/mkmp_app_data.json")!!
            .bufferedReader(Charsets.UTF_8).use { it.readText() }
        gson.fromJson(text, JsonObject::class.java)
    }

    fun goods(): List<AppGoods> = gson.fromJson(appData["goods"], Array<AppGoods>::class.java).toList()

    fun State.userByPhone(phone: String?) = users.firstOrNull { phone != null && it.phone == phone }
    fun State.userById(id: String?) = users.firstOrNull { it.id == id }
    fun State.userByToken(token: String?): User? {
        val t = tokens[token ?: return null] ?: return null
        return if (t.expires > System.currentTimeMillis()) userById(t.userId) else null
    }
    fun State.coupleOf(userId: String) = couples.firstOrNull { it.uid1 == userId || it.uid2 == userId }

    fun State.newUser(phone: String?, password: String?, nickname: String?): User {
        val u = User()
        u.id = (nextId++).toString()
        u.phone = phone
        u.password = password
        u.nickname = nickname
        users.add(u)
        return u
    }

    fun State.newToken(userId: String): String {
        val token = UUID.randomUUID().toString()
        tokens[token] = Token(userId, System.currentTimeMillis() + TOKEN_VALID_MILLIS)
        return token
    }

    /** Extends the order's user's VIP by the goods' days and marks it paid. */
    fun State.payOrder(rec: OrderRec) {
        if (rec.order.status != 0) return
        val u = userById(rec.userId) ?: return
        val from = maxOf(u.vipExpires ?: 0L, System.currentTimeMillis())
        u.vipExpires = from + rec.days * 24 * 3600 * 1000L
        rec.order.status = 1
        rec.order.payTime = System.currentTimeMillis()
    }

    // ---- test hooks ----

    /** Adds a user who logs in with [phone] and [password]; returns the user id. */
    @JvmStatic
    fun addUser(phone: String, password: String, nickname: String? = null): String =
        tx { it.newUser(phone, password, nickname).id }

    @JvmStatic
    fun setVipExpires(phone: String, millis: Long?) = tx { it.userByPhone(phone)!!.vipExpires = millis }

    @JvmStatic
    fun getVipExpires(phone: String): Long? = tx { it.userByPhone(phone)?.vipExpires }

    @JvmStatic
    fun hasUser(phone: String): Boolean = tx { it.userByPhone(phone) != null }

    /** Phone of the user bound with [phone], or null. */
    @JvmStatic
    fun getPartnerPhone(phone: String): String? = tx { s ->
        val u = s.userByPhone(phone) ?: return@tx null
        val c = s.coupleOf(u.id) ?: return@tx null
        s.userById(if (c.uid1 == u.id) c.uid2 else c.uid1)?.phone
    }

    /** Adds an unread notification for the user with [phone] (null: for everyone); returns its id. */
    @JvmStatic
    fun addNotification(phone: String?, title: String, content: String, extras: String? = null): Int = tx { s ->
        val n = MyNotification()
        n.id = s.nextId++
        n.title = title
        n.content = content
        n.extras = extras
        s.notices.add(NoticeRec(phone?.let { s.userByPhone(it)!!.id }, n))
        n.id!!
    }

    /** The payment arrives for this order: VIP is extended by the goods' days. */
    @JvmStatic
    fun markOrderPaid(orderId: String) = tx { s -> s.payOrder(s.orders.first { it.order.id == orderId }) }

    @JvmStatic
    fun getOrders(phone: String): List<AppOrder> = tx { s ->
        val u = s.userByPhone(phone)
        s.orders.filter { it.userId == u?.id }.map { it.order }
    }

    @JvmStatic
    fun getFeedback(): List<Feedback> = tx { it.feedback.toList() }

    /** Makes every token of the user with [phone] expired. */
    @JvmStatic
    fun expireTokens(phone: String) = tx { s ->
        val id = s.userByPhone(phone)?.id
        s.tokens.values.filter { it.userId == id }.forEach { it.expires = 0 }
    }
}
