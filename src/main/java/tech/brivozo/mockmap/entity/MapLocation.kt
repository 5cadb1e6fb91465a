/*
 * A mutable fix whose coordinates default to 0.0 and whose address defaults to an empty string.
 */
package tech.brivozo.mockmap.entity

/**
 * 定位结果，经 EventBus 发给各界面
 */
class MapLocation {
    var latitude = 0.0
    var longitude = 0.0
    var address: String = ""
}
