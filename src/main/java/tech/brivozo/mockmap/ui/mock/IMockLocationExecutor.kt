package tech.brivozo.mockmap.ui.mock

/**
 * Start and stop are one toggle, and running state can be queried.
 */
interface IMockLocationExecutor {
    fun isRunning(): Boolean

    fun setCallback(callback: MockLocationCallback?)

    fun setSettingsProvider(settingsProvider: MockLocationSettingsProvider?)

    /**
     * 未运行时开始模拟，运行中则停止
     */
    fun changeMockStatus()

    fun destroy()
}
