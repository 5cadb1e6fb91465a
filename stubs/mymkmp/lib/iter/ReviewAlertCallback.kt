// Stands in for the maker's mymkmp.lib.iter.ReviewAlertCallback (choices of AppUtils.checkAndShowReviewAlert).
package mymkmp.lib.iter

interface ReviewAlertCallback {
    fun goPay()
    fun watchAd()
}
