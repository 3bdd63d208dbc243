// Stand-in for Intercom's UserAttributes: the user attributes the app sends.
package io.intercom.android.sdk

class UserAttributes private constructor(val userId: String?, val email: String?) {

    class Builder {
        private var userId: String? = null
        private var email: String? = null

        fun withUserId(userId: String?) = apply { this.userId = userId }

        fun withEmail(email: String?) = apply { this.email = email }

        fun build() = UserAttributes(userId, email)
    }
}
