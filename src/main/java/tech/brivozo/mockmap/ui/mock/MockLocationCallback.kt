package tech.brivozo.mockmap.ui.mock

/**
 * Receives mock status changes, new mocked coordinates, and the need for setup.
 */
interface MockLocationCallback {
    /**
     * 需要在开发者选项中选择本应用为模拟位置应用
     */
    fun onDevelopmentRequired()

    fun onMockLocationChange(latitude: Double, longitude: Double)

    fun onStatusChange(running: Boolean)
}
