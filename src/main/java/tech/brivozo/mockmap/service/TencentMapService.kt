package tech.brivozo.mockmap.service

/**
 * 腾讯定位服务（地图SDK不可用，与其他定位服务一样从系统定位取点）
 */
class TencentMapService : AbstractLocationService()
