// Stands in for the maker's mymkmp.lib.net.callback types (answers of the maker's server API).
package mymkmp.lib.net.callback

interface SimpleRespCallback {
    fun onResponse(success: Boolean, code: Int, msg: String)
}

abstract class RespDataCallback<T> {
    abstract fun onResponse(success: Boolean, code: Int, msg: String, data: T?)
}

abstract class ResultCallback {
    abstract fun onResult(tokenExpired: Boolean)
}
