package com.selverel.loreal.swatchbook.data.local

/**
 * Body of UserApi.editPassword. The forgotten-password link sends token and newPassword; a logged
 * in user sends the current password and the new one as newPasswordConfirmation.
 */
data class ResetPassword(
    val token: String? = null,
    val newPassword: String? = null,
    val newPasswordConfirmation: String? = null,
    val password: String = ""
)
