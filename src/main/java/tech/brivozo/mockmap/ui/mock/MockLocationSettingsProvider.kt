package tech.brivozo.mockmap.ui.mock

/**
 * Supplies interval, target coordinates, jitter switch and mode to the mock executor.
 */
interface MockLocationSettingsProvider {
    /**
     * 两次模拟的间隔，毫秒
     */
    fun frequency(): Int

    /**
     * [纬度, 经度]
     */
    fun location(): DoubleArray

    fun mockJitterEnabled(): Boolean

    fun mockMode(): Int
}
