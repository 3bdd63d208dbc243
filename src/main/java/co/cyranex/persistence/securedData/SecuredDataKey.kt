package co.cyranex.persistence.securedData

enum class SecuredDataKey {
    /**
     * The signed-in user's access token.
     */
    Token
}
