package tech.brivozo.mockmap.ui.pay

import com.github.authpay.pay.AbstractPayViewModel

/**
 * Pay screen logic comes entirely from AbstractPayViewModel.
 */
class PayViewModel : AbstractPayViewModel()
