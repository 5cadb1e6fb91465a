package tech.brivozo.mockmap.ui

import com.king.zxing.CaptureActivity

/**
 * 扫码页，结果由 com.king.zxing.a_2.n(intent) 读取
 */
class ScanQrCodeActivity : CaptureActivity()
