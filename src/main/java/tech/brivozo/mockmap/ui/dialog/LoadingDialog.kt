package tech.brivozo.mockmap.ui.dialog

/**
 * Lets code that uses the name LoadingDialog get LoadDialog.
 */
typealias LoadingDialog = LoadDialog
